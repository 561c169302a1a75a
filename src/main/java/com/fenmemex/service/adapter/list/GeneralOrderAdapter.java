/*
 * Binds one general-order row: the product name, status text and color from
 * AgencyOrderStatusStyler, the last message or a placeholder, and the time of that message. The
 * current year is computed once when the adapter is built and is used to shorten message times
 * that fall in that year.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R.id;
import com.fenmemex.service.entity.EntityGeneralOrderList;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class GeneralOrderAdapter extends MAdapter {
    private final Context context;
    private final int     currentYear;

    @Override
    public void convert(AdapterHolder holder,Object obj, boolean isSelected, int position) {
        bindOrder(holder,(EntityGeneralOrderList)obj,isSelected,position);
    }

    public GeneralOrderAdapter(AbsListView absListView, Collection listInfo, int resource) {
        super(absListView, listInfo, resource);
        context = absListView.getContext();
        // Read once, so every row is compared against the year at the time this adapter was
        // created.
        currentYear = DateUtils.getYear(System.currentTimeMillis());
    }

    public void bindOrder(AdapterHolder holder, EntityGeneralOrderList item,boolean isSelected, int position){
        holder.setText(id.textBusinessName,item.productOuterName);
        TextView textStatus = (TextView)holder.getView(id.textStatus);
        // Both styler calls are keyed by item.status; only the text call also receives statusName
        // to display.
        AgencyOrderStatusStyler.setStatusTextColorByCode(context,item.status,textStatus);
        AgencyOrderStatusStyler.setStatusTextByCode(item.status,textStatus,item.statusName);
        holder .setText(id.textDes,
                TextUtils.isEmpty(item.lastCommunicationContent) ? "未留言" : item.lastCommunicationContent);
        // The time text set here is always replaced by the block below, which makes the final
        // choice of format.
        holder.setText(id.textTime,
                TextUtils.isEmpty(item.lastCommunicationTime) ? "无" : ServiceDateUtils.toMinuteTime(item.lastCommunicationTime));


        if (!TextUtils.isEmpty(item.lastCommunicationTime)) {
            String date = ServiceDateUtils.getYear(item.lastCommunicationTime);
            // If the year parsed from lastCommunicationTime equals currentYear, the shorter
            // month-day-time form is shown. Otherwise the full date from ServiceDateUtils.getDate
            // is shown, so messages from other years stay distinguishable.
            if (currentYear == NumberUtils.formatStringToInt(date)) {
                holder.setText(id.textTime,ServiceDateUtils.toMonthDayTime(item.lastCommunicationTime));
            } else {
                holder.setText(id.textTime,ServiceDateUtils.getDate(item.lastCommunicationTime));
            }
        } else {
            holder.setText(id.textTime,"无");
        }

    }
}
