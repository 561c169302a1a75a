/*
 * Binds salary-record rows. convert casts each item to EntitySalaryRecord and bindRecord writes
 * the month through ServiceDateUtils, the due amount prefixed with ￥, the work unit and the status
 * name. The styler's it-order colour rule then colours the status label. The separator under the
 * row is hidden only on the last row.
 */
package com.fenmemex.service.adapter.agency;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.new_agency.EntitySalaryRecord;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class SalaryRecordAdapter extends MAdapter {
    /**
     * Kept only for the status colour call at the end of bindRecord.
     */
    private final Context context;

    public SalaryRecordAdapter(AbsListView listView, Collection listData, int layoutId) {
        super(listView, listData, layoutId);
        context = listView.getContext();
    }

    @Override
    public void convert(AdapterHolder holder, Object itemData, boolean isSelected, int position) {
        EntitySalaryRecord item = (EntitySalaryRecord) itemData;
        bindRecord(holder, item, isSelected, position);
    }

    public void bindRecord(AdapterHolder holder, EntitySalaryRecord item, boolean isSelected, int position) {
        holder.setText(R.id.textMonth, ServiceDateUtils.toChineseYearMonth(item.blongMonth));
        holder.setText(R.id.textMoney, "￥" + NumberUtils.formatFloatNumber(item.dueAmount));
        holder.setText(R.id.textWorkUnit, item.userAgentName);

        TextView textStatus = (TextView) holder.getView(R.id.textStatus);
        holder.setText(R.id.textStatus, item.statusName);
        View viewBottom = holder.getView(R.id.viewBottom);
        // Both visibility branches are set because row views are recycled; for 5 records only
        // position 4 hides the separator.
        if (position == getCount() - 1) {
            viewBottom.setVisibility(View.GONE);
        } else {
            viewBottom.setVisibility(View.VISIBLE);
        }

        // Runs after the text is set, and keys on the numeric status rather than statusName.
        AgencyOrderStatusStyler.setAgencyItOrderTextColor(context, item.status, textStatus);
    }
}
