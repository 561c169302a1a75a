/*
 * Binds service fee order entries into list rows through MAdapter. Each row shows the employee
 * name and a service line built from the business code and the reason the order was created. It
 * also shows a charge or refund label with the formatted amount, and a status label whose text and
 * colour come from whether the order has been carried out.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.EntityServiceFeeOrders;

import java.util.Collection;

public class ServiceFeeOrdersAdapter extends MAdapter {
    //绿色
    private int greenColor;
    //橙色
    private int orangeColor;
    //第三种颜色
    private int thirdColor;

    public ServiceFeeOrdersAdapter(AbsListView absListView, Collection datas, int itemLayoutId) {
        super(absListView, datas, itemLayoutId);
        // The three status colours are resolved once from the list's context.
        Context context = absListView.getContext();
        greenColor = ContextCompat.getColor(context, R.color.green);
        orangeColor = ContextCompat.getColor(context, R.color.text_notice_orange);
        thirdColor=ContextCompat.getColor(context,R.color.text_third_color);
    }

    @Override
    public void convert(AdapterHolder holder, Object o, boolean selected, int position) {
        EntityServiceFeeOrders orders = (EntityServiceFeeOrders) o;
        bindOrderItem(holder, orders, selected, position);
    }

    public void bindOrderItem(AdapterHolder holder, EntityServiceFeeOrders orders, boolean selected, int position) {
        holder.setText(R.id.textName, orders.employeeName);
        // Starts empty, so an unrecognised biz code still yields a line with no type word between
        // the action and the period wording.
        String serviceType = "";
        // BZ0001 is social insurance, BZ0002 housing fund and BZ0003 income tax; other biz codes
        // leave the type text empty.
        if (TextUtils.equals(orders.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0001.name())) {
            //社保
            serviceType = "社保";
        } else if (TextUtils.equals(orders.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0002.name())) {
            //公积金
            serviceType = "公积金";
        } else if (TextUtils.equals(orders.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0003.name())) {
            //个税
            serviceType = "个税";
        }
        // createReason 1, 2 and 3 pick the apply, change and terminate wording; any other value
        // sets no text on this row. For example, reason 2 with BZ0002 gives "变更公积金服务期限".
        if (orders.createReason == 1) {
            //申请
            holder.setText(R.id.textServiceType, "申请" + serviceType + "服务期限");
        } else if (orders.createReason == 2) {
            //变更
            holder.setText(R.id.textServiceType, "变更" + serviceType + "服务期限");
        } else if (orders.createReason == 3) {
            //终止
            holder.setText(R.id.textServiceType, "终止" + serviceType + "服务期限");
        }
        // Only transactionType 1 counts as a charge. Every other value is labelled as a refund,
        // and the same split drives the status text below.
        if (orders.transactionType == 1) {
            //扣费
            holder.setText(R.id.textPayType, "扣费金额");
        } else {
            //退费
            holder.setText(R.id.textPayType, "退费金额");
        }
        holder.setText(R.id.textPayMoney, NumberUtils.formatFloatNumber(orders.money) + "元");
        // isImplemented 0 means pending and is shown in orange, 1 means done and is shown in
        // green, and 2 means deleted and uses the third colour. Any other value leaves the status
        // text and colour untouched.
        if (orders.isImplemented == 0) {
            //待扣费或者待退费
            if (orders.transactionType == 1) {
                holder.setText(R.id.textStatus, "待扣费");
                holder.setTextColor(R.id.textStatus, orangeColor);
            } else {
                holder.setText(R.id.textStatus, "待退费");
                holder.setTextColor(R.id.textStatus, orangeColor);
            }
        } else if (orders.isImplemented == 1) {
            //已扣费或者已退费
            if (orders.transactionType == 1) {
                holder.setText(R.id.textStatus, "已扣费");
                holder.setTextColor(R.id.textStatus, greenColor);
            } else {
                holder.setText(R.id.textStatus, "已退费");
                holder.setTextColor(R.id.textStatus, greenColor);
            }
        } else if (orders.isImplemented == 2) {
            //已删除
            holder.setText(R.id.textStatus, "已删除");
            holder.setTextColor(R.id.textStatus, thirdColor);
        }
    }
}
