/*
 * Renders payment records with the item name, a status badge, the amount, the update time to the
 * minute, and a bottom divider hidden on the last row. The badge depends on two string codes:
 * paymentType "1" marks a payment and any other type a refund, and paymentStatus picks the state
 * within each. Every bind also logs its position and the item count through MLog.
 */
package com.fenmemex.service.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityGeneralOrderPaymentRecordList;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class PaymentRecordAdapter extends MAdapter {
    public PaymentRecordAdapter(AbsListView gridView, Collection data, int layoutId) {
        super(gridView, data, layoutId);
    }

    @Override
    public void convert(AdapterHolder holder, Object t, boolean scrolling, int position) {
        bindRecord(holder, (EntityGeneralOrderPaymentRecordList) t, scrolling, position);
    }

    public void bindRecord(AdapterHolder holder, EntityGeneralOrderPaymentRecordList data, boolean scrolling, int position) {
        holder.setText(R.id.textPayType, data.paymentItemNominal);
        // For a payment, status "1" shows 待付款 on orange, "2" shows 已付款 on green and "3" shows 付款失败
        // on gray; any other status sets neither text nor background.
        if (TextUtils.equals(data.paymentType, "1")) {
            if (TextUtils.equals(data.paymentStatus, "1")) {
                holder.setText(R.id.textPayStatus, "待付款");
                holder.setViewBackground(R.id.textPayStatus, R.drawable.ic_status_orange);
            } else if (TextUtils.equals(data.paymentStatus, "2")) {
                holder.setText(R.id.textPayStatus, "已付款");
                holder.setViewBackground(R.id.textPayStatus, R.drawable.ic_status_green);
            } else if (TextUtils.equals(data.paymentStatus, "3")) {
                holder.setText(R.id.textPayStatus, "付款失败");
                holder.setViewBackground(R.id.textPayStatus, R.drawable.ic_status_gray);
            }
        } else if (TextUtils.equals(data.paymentStatus, "1") || TextUtils.equals(data.paymentStatus, "3")) {
            holder.setText(R.id.textPayStatus, "待退费");
            holder.setViewBackground(R.id.textPayStatus, R.drawable.ic_status_orange);
        } else if (TextUtils.equals(data.paymentStatus, "2")) {
            holder.setText(R.id.textPayStatus, "已退费");
            holder.setViewBackground(R.id.textPayStatus, R.drawable.ic_status_green);
        }
        // paymentMoney is appended as it is, without number formatting.
        holder.setText(R.id.textPayment, "￥" + data.paymentMoney);
        holder.setText(R.id.textTime, ServiceDateUtils.toMinuteTime(data.updatedDate));
        MLog.i("PaymentRecordAdapter", " convert position = " + position + "  getCount = " + getCount());
        // getCount() - 1 is the final item, the only one whose divider is hidden.
        if (position == getCount() - 1) {
            holder.getView(R.id.viewDividerBottom).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.viewDividerBottom).setVisibility(View.VISIBLE);
        }
    }
}
