/*
 * Shows refund rows with the execution year and month, a signed amount and a status label. The
 * constructor resolves five colours once. bind negates the stored payment for display, colouring
 * non-negative results with the money colour and negative ones with the normal text colour. Status
 * codes 1 to 4 each map to a fixed label and colour.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.widget.AbsListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.R.id;
import com.fenmemex.service.entity.EntityOrderRefund;

import java.util.Collection;

public class OrderRefundAdapter extends MAdapter<EntityOrderRefund> {

    private int textColor;
    private int moneyColor;
    private int greenColor;
    private int blueColor;
    private int grayColor;

    public OrderRefundAdapter(AbsListView view, Collection<EntityOrderRefund> data, @LayoutRes int layoutResId) {
        super(view, data, layoutResId);
        Context context = view.getContext();
        textColor = ContextCompat.getColor(context, R.color.text_color);
        moneyColor = ContextCompat.getColor(context, R.color.text_money);
        greenColor = ContextCompat.getColor(context, R.color.green);
        blueColor = ContextCompat.getColor(context, R.color.text_blue);
        grayColor = ContextCompat.getColor(context, R.color.bg_gray_status);
    }

    @Override
    public void convert(AdapterHolder adapterHolder, EntityOrderRefund data, boolean isScrolling, int position) {
        bind(adapterHolder, data, isScrolling, position);
    }

    /**
     * The date is the year and month joined by a hyphen without zero padding, so month 3 shows as
     * "-3", not "-03".
     */
    public void bind(AdapterHolder holder, final EntityOrderRefund orderRefund, boolean isScrolling, int position) {
        //                    退款  : 退款时间（退款月份） 退款金额  状态
        holder.setText(id.textDate, orderRefund.excuteYear + "-" + orderRefund.excuteMonth);

        // The stored payment is negated. A payment of -50 gives 50, shown as "+50元" in the money
        // colour. A payment of 30 gives -30, shown without a plus in the text colour. Zero counts
        // as non-negative and gets a plus.
        double value = 0 - orderRefund.payment;
        if (value >= 0) {
            holder.setText(id.textMoney, "+" + NumberUtils.formatFloatNumber(value) + "元");
            holder.setTextColor(id.textMoney, moneyColor);
        } else {
            holder.setText(id.textMoney, NumberUtils.formatFloatNumber(value) + "元");
            holder.setTextColor(id.textMoney, textColor);
        }

        // Any status code outside 1 to 4 changes neither the text nor the colour of textStatus.
        switch (orderRefund.status) {
            case 1://  待审核
                holder.setText(id.textStatus, "待审核");
                holder.setTextColor(id.textStatus, greenColor);
                break;
            case 2://  已审核
                holder.setText(id.textStatus, "已审核");
                holder.setTextColor(id.textStatus, greenColor);
                break;
            case 3://  已完成
                holder.setText(id.textStatus, "已完成");
                holder.setTextColor(id.textStatus, blueColor);
                break;
            case 4://  已取消
                holder.setText(id.textStatus, "已取消");
                holder.setTextColor(id.textStatus, grayColor);
                break;
        }
    }

}
