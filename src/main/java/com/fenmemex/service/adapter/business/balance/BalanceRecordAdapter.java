/*
 * Fills one row of a balance-record list from an EntityBalanceRecordItem: a title, a deadline
 * line, the formatted amount and a colored status name. The two status colors are resolved once in
 * the constructor and reused for every row. MAdapter passes each list element to convert, which
 * casts it and hands it to bindRecord.
 */
package com.fenmemex.service.adapter.business.balance;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.AbsListView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.R.id;
import com.fenmemex.service.entity.business.order.EntityBalanceRecordItem;

import java.util.Collection;

public class BalanceRecordAdapter extends MAdapter {
    private Context context;
    private int          orangeColor;//橙色
    private int greenColor;
    /**
     * Holds the same collection reference that is handed to MAdapter, kept under the element type.
     */
    Collection<EntityBalanceRecordItem> items;
    public BalanceRecordAdapter(AbsListView absListView, Collection listInfo, int resource) {
        super(absListView, listInfo, resource);
        this.items = listInfo;
        context = absListView.getContext();
        // Colors are looked up once here, so each bind only reads the cached ints.
        orangeColor = ContextCompat.getColor(context, R.color.text_notice_orange);
        greenColor = ContextCompat.getColor(context, R.color.green);

    }

    @Override
    public void convert(AdapterHolder holder,Object obj, boolean isSelected, int position) {
        // The cast assumes every list element is an EntityBalanceRecordItem; any other type throws
        // ClassCastException here.
        bindRecord(holder,(EntityBalanceRecordItem) obj,isSelected,position);
    }

    public void bindRecord(AdapterHolder holder, EntityBalanceRecordItem item,boolean isSelected, int position){
        if (item.Amount >= 0){
        }
        if (item.Amount >= 0){
            if (item.Status == 0){

            }else {

            }
        }else {
            if (item.Status == 0){

            }else {

            }
        }
        holder.setText(id.textMonth,item.title);
        // OrderStatus 3 takes the deadline from payDate, and every other status uses DueDate. The
        // sign of Amount picks the label: zero or more shows the refund-deadline label, negative
        // shows the top-up deadline label. For example, Amount -20 with OrderStatus 3 gives the
        // top-up label followed by the formatted payDate.
        if(item.OrderStatus ==3){
            holder.setText(id.textDate,item.Amount >= 0 ? "退费截止日期："+DateUtils.formatStringDate2(item.payDate):"补差截止日期："+DateUtils.formatStringDate2(item.payDate));
        }else{
            holder.setText(id.textDate,item.Amount >= 0 ? "退费截止日期："+DateUtils.formatStringDate2(item.DueDate):"补差截止日期："+DateUtils.formatStringDate2(item.DueDate));
        }

        holder.setText(id.textMoney,NumberUtils.formatFloatNumber(item.Amount));
        holder.setText(id.textStatus,item.OrderStatusName);
        // Status 0 shows the status name in orange; any other value, negative included, shows it
        // in green.
        if (item.Status == 0){
           holder.setTextColor(id.textStatus, orangeColor);
        }else {
            holder.setTextColor(id.textStatus, greenColor);
        }

    }
}
