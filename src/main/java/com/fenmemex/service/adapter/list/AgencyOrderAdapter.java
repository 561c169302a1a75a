/*
 * Renders agency order records in a list, one row per EntityAgencyOrder. Each row shows a status
 * label, the business month and the payment amount, with the label coloured by status. The
 * constructor resolves the status colours once and adds a header row. convert then passes every
 * element to bindOrder, which fills the row through the AdapterHolder.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class AgencyOrderAdapter extends MAdapter {
    private int colorGreenStatus;
    private int colorEmployeeTab;
    private int colorPinkIcon;
    private int colorGrayStatus;

    /**
     * 构造方法
     *
     * @param adapterView AbsListView
     * @param objects     数组对象
     */
    public AgencyOrderAdapter(AbsListView adapterView, Collection<?> objects, int layoutId) {
        super(adapterView, objects, layoutId);
        Context context = adapterView.getContext();
        colorGreenStatus = ContextCompat.getColor(context, R.color.bg_green_status);
        colorEmployeeTab = ContextCompat.getColor(context, R.color.text_employee_tab);
        colorPinkIcon = ContextCompat.getColor(context, R.color.item_icon_light_pink);
        colorGrayStatus = ContextCompat.getColor(context, R.color.bg_gray_status);
        // The cast requires the adapter view to be a ListView; any other AbsListView throws
        // ClassCastException here, because only ListView offers header views.
        ListView listView = (ListView) adapterView;
        listView.addHeaderView(View.inflate(context, R.layout.enterprise_agency_order_record_header, null));
    }

    public void bindOrder(AdapterHolder holder, EntityAgencyOrder data, boolean isScrolling, int position) {
        int status = data.currentStatus;
        // The label comes from the enum constant named "ID" plus the numeric status, so status 2
        // maps to ID2; a number with no such constant makes valueOf throw
        // IllegalArgumentException.
        holder.setText(R.id.textStatus, ConstantsState.EnterpriseBusinessRecordStatus.valueOf("ID" + status).status);

        // An empty date, or the literal text "null" or "NULL", is shown as the placeholder "-/-"
        // and never reaches the year-month formatter.
        if (TextUtils.isEmpty(data.srcDocBizDate) || TextUtils.equals(data.srcDocBizDate, "null") || TextUtils.equals(data.srcDocBizDate, "NULL"))
            holder.setText(R.id.textMonth, "-/-");
        else
            holder.setText(R.id.textMonth, ServiceDateUtils.getYearMonth(data.srcDocBizDate));
        // The formatted amount is followed by the yuan sign 元.
        holder.setText(R.id.textMoney, NumberUtils.formatFloatNumber(data.orderPayment) + "元");

        // Statuses matching the ids of ID1, ID2 and ID3 get the green, employee-tab and pink
        // colours; every other status falls back to gray, so each branch overwrites a recycled
        // row's colour.
        if (status == ConstantsState.EnterpriseBusinessRecordStatus.ID1.statusId) {
            holder.setTextColor(R.id.textStatus, colorGreenStatus);
        } else if (status == ConstantsState.EnterpriseBusinessRecordStatus.ID2.statusId) {
            holder.setTextColor(R.id.textStatus, colorEmployeeTab);
        } else if (status == ConstantsState.EnterpriseBusinessRecordStatus.ID3.statusId) {
            holder.setTextColor(R.id.textStatus, colorPinkIcon);
        } else {
            holder.setTextColor(R.id.textStatus, colorGrayStatus);
        }
    }

    @Override
    public void convert(AdapterHolder holder, Object object, boolean isScrolling, int position) {
        // Each list element must be an EntityAgencyOrder, otherwise the cast throws
        // ClassCastException.
        bindOrder(holder, (EntityAgencyOrder) object, isScrolling, position);
    }
}
