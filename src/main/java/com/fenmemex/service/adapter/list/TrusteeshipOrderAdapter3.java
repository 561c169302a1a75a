/*
 * Lists employee change orders. convert casts each item to EntityTrusteeshipOrderList, and
 * bindOrderView fills the employee name, a month label for added or removed staff and a
 * new-employee tag. It also sets a status with a dot background from the styler and formats the
 * execution month through ServiceDateUtils. The label wording depends on changeType, which is
 * shared by every row and set through setChangeType.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityTrusteeshipOrderList;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class TrusteeshipOrderAdapter3 extends MAdapter {
    private final Context context;
    private final Gson gson;
    /**
     * Starts at 1, so rows read 增员月份 (month staff were added) until changed. Any value other than
     * 1 selects the 减员月份 (month staff were removed) label.
     */
    private int changeType = 1;

    public TrusteeshipOrderAdapter3(AbsListView listView, Collection listData, int layoutId) {
        super(listView, listData, layoutId);
        context = listView.getContext();
        gson = new Gson();
    }

    /**
     * 1=变更增员  2=变更减员
     */
    public void setChangeType(int changeType) {
        // Only stores the value; rows already on screen keep their old label until they are bound
        // again.
        this.changeType = changeType;
    }

    @Override
    public void convert(AdapterHolder holder, Object itemData, boolean isSelected, int position) {
        // Each list element must be an EntityTrusteeshipOrderList, or this cast throws
        // ClassCastException.
        EntityTrusteeshipOrderList item = (EntityTrusteeshipOrderList) itemData;
        bindOrderView(holder, item, isSelected, position);
    }

    public void bindOrderView(AdapterHolder holder, EntityTrusteeshipOrderList item, boolean isSelected, int position) {
        // When orderInfo is null the name is cleared, the month label follows changeType and the
        // new tag is hidden.
        if (item.orderInfo != null) {
            holder.setText(R.id.textName, item.orderInfo.employeeName);
            if (changeType == 1) {
                holder.setText(R.id.textMonthTag, "增员月份：");
            } else {
                holder.setText(R.id.textMonthTag, "减员月份：");
            }

            //是否是新员工：0-不是 1-是
            if (item.orderInfo.isNew == 1) {
                holder.getView(R.id.textIsNew).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.textIsNew).setVisibility(View.GONE);
            }
        } else {
            holder.setText(R.id.textName, "");
            holder.setText(R.id.textMonthTag, changeType == 1 ? "增员月份：" : "减员月份：");
            holder.getView(R.id.textIsNew).setVisibility(View.GONE);
        }
        TextView textStatus = (TextView) holder.getView(R.id.textStatus);
        // The dot background comes from the numeric orderStatus, and the visible text from
        // orderStatusName.
        AgencyOrderStatusStyler.setFiveLevelDotBackground(item.orderStatus, textStatus);
        holder.setText(R.id.textStatus, item.orderStatusName);
        // Unlike the name and tag, the month is written whether or not orderInfo is present.
        holder.setText(R.id.textMonth, ServiceDateUtils.getYearMonth(item.executionMonth));
    }
}
