/*
 * Binds order rows that carry a description: convert casts each item to EntityGeneralOrderList,
 * and bindOrderWithDesc fills in the name, status, description, creation time and amounts.
 * AgencyOrderStatusStyler styles the status view, with tokenType choosing a dot background for
 * enterprise tokens and an icon background otherwise. The status text is then set from the status
 * code and name.
 */
package com.fenmemex.service.adapter;

import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.entity.EntityGeneralOrderList;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

/**
 * @Description 在线客服订单+描述适配器
 */
public class OrderDescAdapter extends MAdapter {

    /**
     * Defaults to personal, so rows use the icon style until setTokenType changes it; the change
     * shows only on rows bound after the call.
     */
    private ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;

    /**
     * @param container 父容器
     * @param datas     数据源
     * @param layoutID  布局文件ID
     */
    public OrderDescAdapter(AbsListView container, Collection datas, int layoutID) {
        super(container, datas, layoutID);
    }

    public void setTokenType(ConstantTokenType tokenType) {
        this.tokenType = tokenType;
    }

    @Override
    public void convert(AdapterHolder holder, Object data, boolean isScrolling, int position) {
        EntityGeneralOrderList entityGeneralOrderList = (EntityGeneralOrderList) data;
        bindOrderWithDesc(holder, entityGeneralOrderList, isScrolling, position);
    }

    public void bindOrderWithDesc(AdapterHolder holder, EntityGeneralOrderList entityGeneralOrderList, boolean isScrolling, int position) {
        holder.setText(R.id.textOrderType, entityGeneralOrderList.productShortName);
        TextView statusTxt = (TextView) holder.getView(R.id.textOrderStatus);
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            AgencyOrderStatusStyler.setStatusDotBackgroundByCode(entityGeneralOrderList.status, statusTxt);
        } else {
            AgencyOrderStatusStyler.setStatusIconBackgroundByCode(entityGeneralOrderList.status, statusTxt);
        }
        AgencyOrderStatusStyler.setStatusTextByCode(entityGeneralOrderList.status, statusTxt, entityGeneralOrderList.statusName);

        // An empty description shows the label followed by "无" instead of leaving it bare.
        holder.setText(R.id.textOrderDes,
                TextUtils.isEmpty(entityGeneralOrderList.orderDesc) ?
                        "订单说明：无" : "订单说明：" + entityGeneralOrderList.orderDesc);

        holder.setText(R.id.textTime,
                ServiceDateUtils.toMinuteTime(entityGeneralOrderList.createdDate));

        // finance is the pay total minus the refunded total, and paid is the paid amount minus the
        // refunded paid amount. For example, totals 100 and 20 with paid 50 and 0 give 80 and 50,
        // shown as "￥" plus the formatted 80, then "/￥" plus the formatted 50.
        double finance = NumberUtils.formatStringToDouble(entityGeneralOrderList.payTotalMoney) - NumberUtils.formatStringToDouble(entityGeneralOrderList.refundTotalMoney);
        double paid = NumberUtils.formatStringToDouble(entityGeneralOrderList.payPaidMoney) - NumberUtils.formatStringToDouble(entityGeneralOrderList.refundPaidMoney);
        // The amount is left blank only when both differences are exactly zero.
        if (finance == 0 && paid == 0) {
            holder.setText(R.id.textOrderMoney, "");
        } else {
            holder.setText(R.id.textOrderMoney, "￥" + NumberUtils.formatFloatNumber(finance) + "/￥" + NumberUtils.formatFloatNumber(paid));
        }
    }

}
