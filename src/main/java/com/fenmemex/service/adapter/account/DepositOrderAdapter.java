/*
 * Renders deposit trade records as list rows, with bindOrder filling each row through the convert
 * override. The constructor resolves colours once from the list view's context. A row's status
 * text, sign and colours come from two fields. tradeState 0 means pending and any other value
 * means settled. tradeType 1 means a deduction shown with a minus sign, and any other value a
 * refund shown with a plus sign.
 */
package com.fenmemex.service.adapter.account;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.AbsListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityDepositOrder;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class DepositOrderAdapter extends MAdapter<EntityDepositOrder> {

    /**
     * Resolved once in the constructor from the list view's context, so binding a row does no
     * resource lookups.
     */
    private int settledColor;
    private int refundColor;
    private int incomeColor;
    private int pendingColor;
    private int amountColor;

    public DepositOrderAdapter(AbsListView listView, Collection<EntityDepositOrder> data, int itemLayoutRes) {
        super(listView, data, itemLayoutRes);
        Context context = listView.getContext();
        settledColor = ContextCompat.getColor(context, R.color.green);
        refundColor = ContextCompat.getColor(context, R.color.text_light_red);
        incomeColor = ContextCompat.getColor(context, R.color.text_light_blue);
        pendingColor = ContextCompat.getColor(context, R.color.green);
        amountColor = ContextCompat.getColor(context, R.color.text_money);
    }

    @Override
    public void convert(AdapterHolder holder, EntityDepositOrder item, boolean isScrolling, int position) {
        bindOrder(holder, item, isScrolling, position);
    }

    public void bindOrder(AdapterHolder holder, EntityDepositOrder item, boolean isScrolling, int position) {
        holder.setText(R.id.textType, item.businessName);

        // Example: tradeState 0 and tradeType 1 gives the pending-deduction label and "-" +
        // formatted tradeMoney + "元". tradeState 0 with tradeType 2 gives the pending-refund label
        // and a "+" prefix instead.
        if (item.tradeState == 0) {
            if (item.tradeType == 1) {
                holder.setText(R.id.textStatus, "待扣费");
                holder.setText(R.id.textPayment, "-" + NumberUtils.formatFloatNumber(item.tradeMoney) + "元");
            } else {
                holder.setText(R.id.textStatus, "待退费");
                holder.setText(R.id.textPayment, "+" + NumberUtils.formatFloatNumber(item.tradeMoney) + "元");
            }
            // Pending rows use one text colour and the orange dot whatever their tradeType.
            holder.setTextColor(R.id.textPayment, pendingColor);
            holder.setViewBackground(R.id.textStatus, R.drawable.dot_circle_background_light_orange);
        } else {
            if (item.tradeType == 1) {
                holder.setText(R.id.textStatus, "已扣费");
                holder.setViewBackground(R.id.textStatus, R.drawable.dot_circle_background_light_green);
                holder.setText(R.id.textPayment, "-" + NumberUtils.formatFloatNumber(item.tradeMoney) + "元");
            } else {
                holder.setText(R.id.textStatus, "已退费");
                holder.setText(R.id.textPayment, "+" + NumberUtils.formatFloatNumber(item.tradeMoney) + "元");
            }
            // Runs after both inner branches, so every settled row, deduction or refund, ends with
            // the green dot background and settledColor.
            holder.setTextColor(R.id.textPayment, settledColor);
            holder.setViewBackground(R.id.textStatus, R.drawable.dot_circle_background_light_green);
        }
        // tradeTime is turned into display text by ServiceDateUtils.getDate rather than shown raw.
        holder.setText(R.id.textTime, ServiceDateUtils.getDate(item.tradeTime));
    }
}
