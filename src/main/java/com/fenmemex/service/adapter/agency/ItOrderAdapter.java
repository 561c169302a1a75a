/*
 * Binds one salary-payment item to each list row. convert casts the item to EntityItOrder and
 * passes it to bindOrder, which fills the month, paid salary, deducted tax, work unit and two
 * status labels. AgencyOrderStatusStyler then colours each status label from its numeric code. The
 * bottom separator is hidden on the last row and shown on all others.
 */
package com.fenmemex.service.adapter.agency;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.new_agency.EntityItOrder;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;

import java.util.Collection;

public class ItOrderAdapter extends MAdapter {
    /**
     * Taken from the list view in the constructor and used only for the status colour calls.
     */
    private final Context context;


    public ItOrderAdapter(AbsListView listView, Collection listData, int layoutId) {
        super(listView, listData, layoutId);
        context = listView.getContext();
    }

    @Override
    public void convert(AdapterHolder holder, Object itemData, boolean isSelected, int position) {
        // Each list element must be an EntityItOrder; any other type makes this cast throw
        // ClassCastException.
        EntityItOrder item = (EntityItOrder) itemData;
        bindOrder(holder, item, isSelected, position);
    }

    public void bindOrder(AdapterHolder holder, EntityItOrder item, boolean isSelected, int position) {
        // blongMonth is expected as "year-month", for example "2023-05" becomes "2023年05月工资"; a
        // value without "-" is shown as it is. An empty month clears the previous row's text.
        String monthText = "";
        if (!TextUtils.isEmpty(item.blongMonth)) {
            String[] split = item.blongMonth.split("-");
            monthText = split.length >= 2 ? split[0] + "年" + split[1] + "月工资" : item.blongMonth;
        }
        holder.setText(R.id.textMonth, monthText);
        // Both amounts go through NumberUtils.formatFloatNumber and get the yuan sign 元 appended.
        holder.setText(R.id.textRealSalary, NumberUtils.formatFloatNumber(item.paySalaryAmount) + "元");
        holder.setText(R.id.textDeductMoney, NumberUtils.formatFloatNumber(item.payTaxAmount) + "元");
        holder.setText(R.id.textWorkUnit, item.userAgentName);

        TextView textIssueStatus = (TextView) holder.getView(R.id.textIssueStatus);
        holder.setText(R.id.textIssueStatus, item.salaryItemStatusName);
        // The colour is chosen from the numeric salaryItemStatus, not from the name text set just
        // above, so the two fields must agree.
        AgencyOrderStatusStyler.setAgencySalaryItemTextColor(context, item.salaryItemStatus, textIssueStatus);
        TextView textApplicationStatus = (TextView) holder.getView(R.id.textApplicationStatus);
        holder.setText(R.id.textApplicationStatus, item.salaryItemIncomeStatusName);
        AgencyOrderStatusStyler.setAgencyApplicationTextColor(context, item.salaryItemIncomeStatus, textApplicationStatus);

        View viewBottom = holder.getView(R.id.viewBottom);
        // Row views are reused, so both branches are needed; without the VISIBLE branch a reused
        // last-row view would keep its separator hidden. With 3 items, position 2 hides it and
        // positions 0 and 1 show it.
        if (position == getCount() - 1) {
            viewBottom.setVisibility(View.GONE);
        } else {
            viewBottom.setVisibility(View.VISIBLE);
        }
    }
}
