/*
 * Binds one trusteeship fee row: a label and amount chosen by the adapter-wide paymentType, the
 * status text with a background from AgencyOrderStatusStyler, and the order reason. paymentType is
 * set through setPaymentType and applies to every row bound after the call.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.google.gson.Gson;
import com.fenmemex.service.R.id;
import com.fenmemex.service.entity.EntityTrusteeshipOrderList;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;

import java.util.Collection;

public class TrusteeshipFeeAdapter extends MAdapter {
    private final Context context;
    private final Gson gson;

    @Override
    public void convert(AdapterHolder holder,Object obj, boolean isSelected, int position) {
        bindOrder(holder,(EntityTrusteeshipOrderList)obj,isSelected,position);
    }

    public TrusteeshipFeeAdapter(AbsListView absListView, Collection listInfo, int resource) {
        super(absListView, listInfo, resource);
        context = absListView.getContext();
        gson = new Gson();
    }

    /**
     * Applies to every row. 6, the default, shows refundfee, 5 shows makeupfee and 7 shows
     * latefee, each as an amount followed by 元. Any other value leaves the tag and amount views
     * untouched.
     */
    private int paymentType=6;

    public void setPaymentType(int paymentType){
        this.paymentType = paymentType;
    }

    public void bindOrder(AdapterHolder holder, EntityTrusteeshipOrderList item,boolean isSelected, int position){
        // The amount and the reason both need orderInfo; when it is null those views keep whatever
        // text they already hold.
        if(item.orderInfo != null){

            if(this.paymentType == 6){
                holder.setText(id.textPaymentTag, "退费金额：");
                holder.setText(id.textPayment , NumberUtils.formatFloatNumber(item.orderInfo.refundfee) + "元");
            } else if(this.paymentType == 5){
                holder.setText(id.textPaymentTag, "补差金额：");
                holder.setText(id.textPayment , NumberUtils.formatFloatNumber(item.orderInfo.makeupfee) + "元");
            } else if(this.paymentType == 7){
                holder.setText(id.textPaymentTag, "滞纳金金额：");
                holder.setText(id.textPayment ,NumberUtils.formatFloatNumber(item.orderInfo.latefee) + "元");
            }
        }
        TextView  textStatus = (TextView)holder.getView(id.textStatus);
        // The background follows the numeric orderStatus, while the text shown is orderStatusName.
        AgencyOrderStatusStyler.setTrusteeshipStatusBackground(item.orderStatus,textStatus);
        holder.setText(id.textStatus,item.orderStatusName);
        if(item.orderInfo != null){ holder.setText(id.textDes,item.orderInfo.orderReason); }

    }


}
