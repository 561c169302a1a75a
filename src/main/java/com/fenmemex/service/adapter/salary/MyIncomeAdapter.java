/*
 * Shows a two-level income list. Each MyIncomeBean row displays a month and its total pay and
 * hosts a nested RecyclerView, whose IncomeRecordAdapter lists that month's income entries.
 * Tapping an entry opens IncomeDetailActivity with the row's month, the entry's salary_id and the
 * idNo given to the outer constructor, which the inner class reads from its enclosing instance.
 */
package com.fenmemex.service.adapter.salary;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.entity.salary.MyIncomeBean;
import com.fenmemex.service.ui.salary.IncomeDetailActivity;

public class MyIncomeAdapter extends SimpleDataAdapter<MyIncomeBean> {

    private Context mContext ;
    /**
     * Holds only the inner adapter created by the most recent bindItem call; each month row gets
     * its own instance.
     */
    private IncomeRecordAdapter recordAdapter;
    private String idNo;

    public MyIncomeAdapter(Context context, int rids, String idNo) {
        super(context, rids);
        mContext = context;
        this.idNo = idNo;
    }

    //二级列表
    class IncomeRecordAdapter extends SimpleDataAdapter<MyIncomeBean.IncomeList> {
        /**
         * The month of the outer row this inner adapter was built for; it is passed to the detail
         * screen on every tap.
         */
        private int month;
        public IncomeRecordAdapter(Context context, int rids, int month) {
            super(context, rids);
            this.month =month;
        }
        @Override
        public void bindItem(SimpleRecyclerViewViewHolder holder, final MyIncomeBean.IncomeList income, final int pos) {
            RelativeLayout rlIncome = (RelativeLayout) holder.findViewById(R.id.rl_income);
            TextView textIncome = (TextView) holder.findViewById(R.id.textSalaryItem);
            TextView textMoney = (TextView) holder.findViewById(R.id.textItemMoney);
            textIncome.setText(income.description + "   |   " + income.company_abbr_name);
            // paid_salary is in hundredths, so 500000 is formatted from 5000.0.
            textMoney.setText(String.valueOf(NumberUtils.formatFloatNumber(income.paid_salary / 100.0)));

            rlIncome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,IncomeDetailActivity.class)
                            .putExtra("month",month)
                            .putExtra("salary_id",income.salary_id)
                            .putExtra("id_no",idNo));
                }
            });
        }
    }

    //一级月份item绑定
    @Override
    public void bindItem(SimpleRecyclerViewViewHolder holder, MyIncomeBean bean, int pos) {
        TextView textYear = (TextView) holder.findViewById(R.id.textYear);
        TextView textMonth = (TextView) holder.findViewById(R.id.textMonth);
        TextView textTotalMoney = (TextView) holder.findViewById(R.id.textTotalMoney);

        RecyclerView recordView = (RecyclerView) holder.findViewById(R.id.rv_detail);

        // Only position 0 shows the year. Every later row sets empty text, which also clears a
        // year left behind by a recycled view.
        if (pos == 0) {
            textYear.setText(bean.year + "");
        } else {
            textYear.setText("");
        }
        // Single-digit months get a leading zero: 3 gives "03月" and 12 gives "12月".
        textMonth.setText(bean.month < 10 ? "0" + bean.month + "月" : bean.month + "月");
        textTotalMoney.setText(String.valueOf(NumberUtils.formatFloatNumber(bean.paid_salary / 100.0)));

        // A new layout manager and a new inner adapter are created on every bind, so a recycled
        // row never keeps the previous month's entries or month value.
        recordView.setLayoutManager(new LinearLayoutManager(mContext));
        recordAdapter = new IncomeRecordAdapter(mContext, R.layout.list_item_salary_record_two,bean.month);
        recordView.setAdapter(recordAdapter);
        recordAdapter.setData(bean.list);

    }
}
