/*
 * Binds special service orders: convert casts each item to EntitySpecialServiceOrder, and
 * bindSpecialOrder shows the product name, fee label, payment status, creation date and fee
 * amount. AgencyOrderStatusStyler sets the status text color from the status code, while the text
 * itself comes from statusName.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntitySpecialServiceOrder;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class SpecialServiceOrderAdapter extends MAdapter {

    private Context context;

    /**
     * @param container 父容器
     * @param datas     数据源
     * @param layoutID  布局文件ID
     */
    public SpecialServiceOrderAdapter(AbsListView container, Collection datas, int layoutID) {
        super(container, datas, layoutID);
        context = container.getContext();
    }

    @Override
    public void convert(AdapterHolder holder, Object data, boolean isScrolling, int position) {
        EntitySpecialServiceOrder entitySpecialServiceOrder = (EntitySpecialServiceOrder) data;
        bindSpecialOrder(holder, entitySpecialServiceOrder, isScrolling, position);
    }

    public void bindSpecialOrder(AdapterHolder holder, EntitySpecialServiceOrder entitySpecialServiceOrder, boolean isScrolling, int position) {
        holder.setText(R.id.textAccountName, entitySpecialServiceOrder.productName);
        // itemNominal serves as the fee label, followed by a full-width colon.
        holder.setText(R.id.textServiceFeeTag, entitySpecialServiceOrder.itemNominal + "：");

        TextView statusTxt = (TextView) holder.getView(R.id.textPayStatus);
        AgencyOrderStatusStyler.setStatusTextColorByCode(context,
                String.valueOf(entitySpecialServiceOrder.status), statusTxt);
        holder.setText(R.id.textPayStatus, entitySpecialServiceOrder.statusName);

        holder.setText(R.id.textTime, ServiceDateUtils.getDate(entitySpecialServiceOrder.createdDate));
        // The amount goes through formatFloatNumber and has "元" appended.
        holder.setText(R.id.textServiceFee, NumberUtils.formatFloatNumber(entitySpecialServiceOrder.money) + "元");
    }

}
