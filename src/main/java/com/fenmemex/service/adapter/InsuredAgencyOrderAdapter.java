/*
 * Lists agency orders with execution year and month, total payment, employing unit and a status
 * label colored by AgencyOrderStatusStyler. The color is chosen from the numeric currentStatus.
 * The last row hides its bottom view.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.entity.EntityInsuredAgencyOrder;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;

import java.util.Collection;

public class InsuredAgencyOrderAdapter extends MAdapter {
    private final Context context;
    private ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;

    public InsuredAgencyOrderAdapter(AbsListView gridView, Collection data, int layoutId) {
        super(gridView, data, layoutId);
        context = gridView.getContext();
    }

    public void setTokenType(ConstantTokenType tokenType) {
        this.tokenType = tokenType;
    }

    @Override
    public void convert(AdapterHolder holder, Object t, boolean scrolling, int position) {
        bindOrder(holder, (EntityInsuredAgencyOrder) t, scrolling, position);
    }

    public void bindOrder(AdapterHolder holder, EntityInsuredAgencyOrder data, boolean scrolling, int position) {
        // Year and month are trimmed, and a null or empty value becomes an empty string, so the
        // label always has both 年 and 月; year Y with no month gives "Y年月".
        String month = data.excuteMonth;
        if (TextUtils.isEmpty(data.excuteMonth)) {
            month = "";
        } else {
            month = data.excuteMonth.trim();
        }
        String year = data.excuteYear;
        if (TextUtils.isEmpty(data.excuteYear)) {
            year = "";
        } else {
            year = data.excuteYear.trim();
        }
        holder.setText(R.id.textMonth, year + "年" + month + "月");
        // The total is formatted by NumberUtils.formatFloatNumber behind a ￥ sign.
        holder.setText(R.id.textPayment, "￥" + NumberUtils.formatFloatNumber(data.totalPayment));
        holder.setText(R.id.textCompany, data.EmploymentUnit);
        TextView textView = (TextView) holder.getView(R.id.textStatus);
        holder.setText(R.id.textStatus, data.currentStatusName);
        int currentStatus = data.currentStatus;
        // Coloring goes by the numeric currentStatus, not by the currentStatusName text shown in
        // the same view.
        AgencyOrderStatusStyler.setAgencyPaymentStatusTextColor(context, currentStatus, textView);

        View bottomView = holder.getView(R.id.viewBottom);
        // Only the last item hides viewBottom; every other row sets it visible again, in case its
        // view was last used for the final item.
        if (position == getCount() - 1) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }
    }
}
