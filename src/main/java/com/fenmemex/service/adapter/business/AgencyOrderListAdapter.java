/*
 * Fills each row of the agency-order list from an EntityAgencyOrder: client name, formatted
 * payment, destination city, a status label coloured by status code, a back-pay tag, and
 * year/month headers. MAdapter calls convert once per row, and convert passes the cast item to
 * bindOrder. bindOrder reads the previous row through getItem, so the year and month headers
 * appear only where the period changes from the row above. The Context taken from the list view in
 * the constructor is used only to resolve colours.
 */
package com.fenmemex.service.adapter.business;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityAgencyOrder;

import java.util.Collection;

/**
 * 代办业务记录的列表适配器.
 */
public class AgencyOrderListAdapter extends MAdapter {
    /**
     * Taken from the list view at construction, so colours can be resolved while binding.
     */
    private Context context;
    Collection<EntityAgencyOrder> items; //代办业务记录数据集合.

    /**
     * 构造.
     *
     * @param gridView     网格布局视图.
     * @param list         列表.
     * @param itemLayoutId 布局文件的id值.
     */
    public AgencyOrderListAdapter(AbsListView gridView, Collection list, int itemLayoutId) {
        super(gridView, list, itemLayoutId); //调用父类的构造方法.
        items = list; //获取列表.
        context = gridView.getContext();
    }

    @Override
    public void convert(AdapterHolder holder, Object item, boolean isSelected, int position) {
        // Every element of the list must be an EntityAgencyOrder; any other type makes this cast
        // throw ClassCastException.
        EntityAgencyOrder model = (EntityAgencyOrder) item;
        bindOrder(holder, model, isSelected,position); //绑定数据.
    }


    /**
     * 绑定代办业务数据.
     *
     * @param holder   视图持有者.
     * @param item     绑定的列表项数据.
     * @param position 列表项的位置.
     */
    public void bindOrder(AdapterHolder holder, EntityAgencyOrder item, boolean isSelected, int position) {
        holder.setText(R.id.tv_name, item.personalName);
        holder.setText(R.id.tv_money, NumberUtils.formatFloatNumber(item.payment) + "元");
        holder.setText(R.id.tv_address, item.toCityName);
        TextView tv_state = holder.getView(R.id.tv_statue);
        tv_state.setText(item.currentStatusName);
        String year = "";
        String month = "";
        TextView tv_isPayBack = holder.getView(R.id.tv_is_pay_back);
        // The tag is shown only for back-pay orders (businessType 1). Every other value hides it.
        if (item.businessType == 1) {
            tv_isPayBack.setVisibility(View.VISIBLE);
        } else {
            tv_isPayBack.setVisibility(View.GONE);
        }
        // An empty or null status name hides the label, so the colour switch below runs only for
        // rows that show a status.
        if (TextUtils.isEmpty(item.currentStatusName)) {
            tv_state.setVisibility(View.GONE);
        } else {
            tv_state.setVisibility(View.VISIBLE);
            // Status codes fall into four colour groups. Any code not listed here falls to default
            // and gets the same gray as 1, 11 and 12.
            switch (item.currentStatus) {
                case 1:
                case 11:
                case 12:
                    tv_state.setTextColor(ContextCompat.getColor(context,R.color.bg_gray_status));
                    break;
                case 2:
                case 4:
                case 5:
                    tv_state.setTextColor(ContextCompat.getColor(context,R.color.green));
                    break;
                case 3:
                case 7:
                case 8:
                case 9:
                    tv_state.setTextColor(ContextCompat.getColor(context,R.color.bg_orange_status));
                    break;
                case 6:
                case 10:
                    tv_state.setTextColor(ContextCompat.getColor(context,R.color.text_blue));
                    break;
                default:
                    tv_state.setTextColor(ContextCompat.getColor(context,R.color.bg_gray_status));
                    break;
            }
            tv_state.setText(item.currentStatusName);
        }
        // Year and month are trimmed before the suffix is added, so a month of " 5 " becomes "5月".
        // A null excuteYear or excuteMonth throws NullPointerException here.
        year = item.excuteYear.trim() + "年";
        month = item.excuteMonth.trim() + "月";
        holder.setText(R.id.tv_year, item.excuteYear.trim());
        holder.setText(R.id.tv_month, month);
        // This shows the year label when it differs from the current year. It only has the final
        // say for row 0, because for later rows the comparison with the previous row below
        // overrides it.
        if (!TextUtils.equals(item.excuteYear.trim(), DateUtils.getNowDate("yyyy"))) {
            holder.getView(R.id.tv_year).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_year).setVisibility(View.GONE);
        }

        if (position >= 1) {
            String lastMonth = "";
            String lastYear = "";
            // Always true inside this branch; the previous row is read from the adapter's own
            // data.
            if (position - 1 >= 0) {
                EntityAgencyOrder lastItem = (EntityAgencyOrder) getItem(position - 1);
                lastYear = lastItem.excuteYear.trim() + "年";
                lastMonth = lastItem.excuteMonth.trim() + "月";
            }

            if (!lastYear.equals(year)) {//与上一条记录的年份不相同再展示
                holder.getView(R.id.tv_year).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_year).setVisibility(View.GONE);
            }

            // The month is shown when either the month or the year changes. INVISIBLE keeps its
            // space so rows stay aligned, while the year label uses GONE and collapses.
            if (!lastMonth.equals(month) || !lastYear.equals(year)) {//与上一条记录的年月不相同再展示
                holder.getView(R.id.tv_month).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_month).setVisibility(View.INVISIBLE);
            }
        } else if (position == 0) {//第一条
            // The first row always shows its month. Its year visibility is the current-year check
            // made above.
            holder.getView(R.id.tv_month).setVisibility(View.VISIBLE);
        }
    }

}
