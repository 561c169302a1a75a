/*
 * Shows withdrawal records as rows with the amount, a destination label, a coloured status and the
 * creation time. TypeId picks the label, with a generic withdrawal text as fallback. Status picks
 * the status text and colour. The last row hides its bottom view.
 */
package com.fenmemex.service.adapter.account;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.account.EntityNewWithdrawRecord;

import java.util.Collection;

public class WithdrawRecordAdapter extends MAdapter<EntityNewWithdrawRecord> {

    /**
     * Resolved once from the list's context: orange for in progress, green for credited, red for
     * failed.
     */
    private int processingColor;
    private int successColor;
    private int failColor;

    public WithdrawRecordAdapter(AbsListView listView, Collection<EntityNewWithdrawRecord> data, int itemLayoutRes) {
        super(listView, data, itemLayoutRes);
        Context context = listView.getContext();
        processingColor = ContextCompat.getColor(context, R.color.color_ff9100);
        successColor = ContextCompat.getColor(context, R.color.green);
        failColor = ContextCompat.getColor(context, R.color.red_fc3e30);
    }

    @Override
    public void convert(AdapterHolder holder, EntityNewWithdrawRecord item, boolean isScrolling, int position) {
        bindRecord(holder, item, isScrolling, position);
    }

    public void bindRecord(AdapterHolder holder, EntityNewWithdrawRecord item, boolean isScrolling, int position) {
        // The amount is formatted by NumberUtils and prefixed with the yuan sign.
        holder.setText(R.id.textMoney, "￥" + NumberUtils.formatFloatNumber(item.Amount));
        if (item.TypeId == 2) {
            holder.setText(R.id.textName, "提现到银行卡");
        }else if (item.TypeId == 3) {
            holder.setText(R.id.textName, "转到余额");
        }
        else if (item.TypeId == 3) {
            holder.setText(R.id.textName, "提现到微信");
        }
         else {
            holder.setText(R.id.textName, "提现");
        }
        // Statuses 0, 3 and 4 all show as in progress, 1 as credited and 2 as failed. Any other
        // value matches no case and leaves the status text and colour untouched.
        switch (item.Status) {
            case 0:
            case 3:
            case 4:
                holder.setText(R.id.textStatus, "处理中");
                holder.setTextColor(R.id.textStatus, processingColor);
                break;
            case 1:
                holder.setText(R.id.textStatus, "已到账");
                holder.setTextColor(R.id.textStatus, successColor);
                break;
            case 2:
                holder.setText(R.id.textStatus, "提现失败");
                holder.setTextColor(R.id.textStatus, failColor);
        }

        // CreateTime is shown exactly as received, with no date formatting.
        holder.setText(R.id.textDate, item.CreateTime);
        View viewBottom = holder.getView(R.id.viewBottom);
        // Example: with 5 records only position 4 hides viewBottom; the else branch shows it again
        // on recycled rows.
        if (position == getCount() - 1) {
            viewBottom.setVisibility(View.GONE);
        } else {
            viewBottom.setVisibility(View.VISIBLE);
        }
    }
}
