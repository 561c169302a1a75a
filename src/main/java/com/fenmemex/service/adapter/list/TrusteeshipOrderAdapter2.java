/*
 * Binds managed-order rows with the employee name, a description of a base-number change, a status
 * dot and label, and the month the order takes effect. The description is chosen by comparing
 * accountType with the names of two EnterpriseBusinessRecordType constants.
 * AgencyOrderStatusStyler styles the status dot from orderStatus, and the label text comes
 * separately from orderStatusName.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.google.gson.Gson;
import com.fenmemex.service.R.id;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.EntityTrusteeshipOrderList;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class TrusteeshipOrderAdapter2 extends MAdapter<EntityTrusteeshipOrderList> {

    private final Context context;
    private final Gson gson;

    public TrusteeshipOrderAdapter2(AbsListView view, Collection<EntityTrusteeshipOrderList> data, @LayoutRes int layoutResId) {
        super(view, data, layoutResId);
        context = view.getContext();
        gson = new Gson();
    }

    @Override
    public void convert(AdapterHolder adapterHolder, EntityTrusteeshipOrderList data, boolean isScrolling, int position) {
        bind(adapterHolder, data, isScrolling, position);
    }

    public void bind(AdapterHolder holder, final EntityTrusteeshipOrderList orderList, boolean isScrolling, int position) {
        // Without orderInfo the name and description are cleared, so a recycled row does not keep
        // its previous text.
        if (orderList.orderInfo != null) {
            // The name comes from orderInfo, so a row with orderInfo present always overwrites the
            // previous name.
            holder.setText(id.textName, orderList.orderInfo.employeeName);
            // accountType is matched against enum constant names as strings, and TextUtils.equals
            // lets a null accountType match neither type. An old base of 5000 and a new base of
            // 6000 give "社保基数由5000调整为6000", with the numbers in formatFloatNumber's format.
            if (TextUtils.equals(orderList.accountType, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
                //社保基数调整
                holder.setText(id.textDes, "社保基数由"
                        + NumberUtils.formatFloatNumber(orderList.orderInfo.oldBaseNumber)
                        + "调整为"
                        + NumberUtils.formatFloatNumber(orderList.orderInfo.baseNumber));
            } else if (TextUtils.equals(orderList.accountType, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())) {
                //公积金基数调整
                holder.setText(id.textDes, "公积金基数由"
                        + NumberUtils.formatFloatNumber(orderList.orderInfo.oldBaseNumber)
                        + "调整为"
                        + NumberUtils.formatFloatNumber(orderList.orderInfo.baseNumber));
            }
        } else {
            holder.setText(id.textName, "");
            holder.setText(id.textDes, "");
        }

        // textStatus must be a TextView for this cast. The styler sets only the dot background
        // from orderStatus.
        TextView textView = (TextView) holder.getView(id.textStatus);
        AgencyOrderStatusStyler.setFiveLevelDotBackground(orderList.orderStatus, textView);

        // The label text is set separately from the style, so orderStatusName and orderStatus are
        // expected to describe the same state.
        holder.setText(id.textStatus, orderList.orderStatusName);
        // getYearMonth must return at least two hyphen-separated parts, or ymdArray[1] throws
        // ArrayIndexOutOfBoundsException. A result shaped YYYY-MM becomes YYYY年MM月生效.
        String[] ymdArray = ServiceDateUtils.getYearMonth(orderList.executionMonth).split("-");
        holder.setText(id.textDate, ymdArray[0] + "年" + ymdArray[1] + "月生效");
    }
}
