/*
 * Binds one trusteeship order row: the employee name, the total payment with any late fee noted, a
 * handle-status text and color, and the execution month. orderInfo may be null, and the row then
 * shows an empty name and the bare total.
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
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class TrusteeshipOrderAdapter extends MAdapter {
    private final Context context;
    private final Gson gson;

    @Override
    public void convert(AdapterHolder holder,Object obj, boolean isSelected, int position) {
        bindOrder(holder,(EntityTrusteeshipOrderList)obj,isSelected,position);
    }

    public TrusteeshipOrderAdapter(AbsListView absListView, Collection listInfo, int resource) {
        super(absListView, listInfo, resource);
        context = absListView.getContext();
        gson = new Gson();
    }

    public void bindOrder(AdapterHolder holder, EntityTrusteeshipOrderList item,boolean isSelected, int position){
        if(item.orderInfo != null){
            holder.setText(id.textName,item.orderInfo.employeeName);

            // A positive late fee is added inside the money text. For example, totalPayment 1000
            // and latefee 20 give 1000元(含20滞纳金), with each number as formatFloatNumber renders it.
            // A zero or negative late fee shows the total alone.
            if(item.orderInfo.latefee>0){
                holder.setText(id.textMoney,NumberUtils.formatFloatNumber(item.totalPayment) + "元(含" + NumberUtils.formatFloatNumber(item.orderInfo.latefee) + "滞纳金)");
            }else{
                holder.setText(id.textMoney,NumberUtils.formatFloatNumber(item.totalPayment) + "元");
            }
        }else{
            // The name is cleared explicitly, so the view holds no leftover text when orderInfo is
            // missing.
            holder.setText(id.textName,"");
            holder.setText(id.textMoney,NumberUtils.formatFloatNumber(item.totalPayment) + "元");
        }
        TextView  textStatus = (TextView)holder.getView(id.textStatus);
        // The color follows handleStatus through the styler, and the text shown is
        // handleStatusName.
        AgencyOrderStatusStyler.setAgencyItOrderTextColor(context,item.handleStatus,textStatus);
        holder.setText(id.textStatus,item.handleStatusName);

        // executionMonth is reduced to a year-and-month form by ServiceDateUtils.getYearMonth.
        holder.setText(id.textDate, ServiceDateUtils.getYearMonth(item.executionMonth));

    }


}
