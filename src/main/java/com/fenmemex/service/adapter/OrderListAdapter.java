/*
 * Binds rows of the order list: convert casts each item to EntityGeneralOrderList and bindOrder
 * fills in the product name, status, creation time, a fee total, the logo and the bottom divider.
 * tokenType is personal by default and changed through setTokenType. It chooses the status
 * background style for every row, while AgencyOrderStatusStyler sets the status text from the code
 * and name.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.entity.EntityGeneralOrderList;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.squareup.picasso.Picasso;

import java.util.Collection;

/**
 * @Description 订单列表适配器
 */
public class OrderListAdapter extends MAdapter {

    private ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;
    private final Context context;

    /**
     * @param container 父容器
     * @param datas     数据源
     * @param layoutID  布局文件ID
     */
    public OrderListAdapter(AbsListView container, Collection datas, int layoutID) {
        super(container, datas, layoutID);
        context = container.getContext();
    }

    /**
     * Does not refresh the list; rows take the new style when they are next bound.
     */
    public void setTokenType(ConstantTokenType tokenType) {
        this.tokenType = tokenType;
    }

    @Override
    public void convert(AdapterHolder holder, Object data, boolean isScrolling, int position) {
        EntityGeneralOrderList entityGeneralOrderList = (EntityGeneralOrderList) data;
        bindOrder(holder, entityGeneralOrderList, isScrolling, position);
    }

    public void bindOrder(AdapterHolder holder, EntityGeneralOrderList entityGeneralOrderList, boolean isScrolling, int position) {
        holder.setText(R.id.textOrderType, entityGeneralOrderList.productShortName);

        TextView statusTxt = (TextView) holder.getView(R.id.textOrderStatus);
        // Enterprise tokens get a dot background; any other token, including the default personal
        // one, gets an icon background.
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            AgencyOrderStatusStyler.setStatusDotBackgroundByCode(entityGeneralOrderList.status, statusTxt);
        } else {
            AgencyOrderStatusStyler.setStatusIconBackgroundByCode(entityGeneralOrderList.status, statusTxt);
        }
        AgencyOrderStatusStyler.setStatusTextByCode(entityGeneralOrderList.status, statusTxt, entityGeneralOrderList.statusName);

        holder.setText(R.id.textTime,
                ServiceDateUtils.toMinuteTime(entityGeneralOrderList.createdDate));

        // The total adds both net amounts: a pay total of 100 less a refund of 20, plus 50 paid
        // less 0 refunded, gives 130, shown after "费用总计：￥". Unlike OrderDescAdapter, it is shown
        // even when zero.
        double financeMoney = NumberUtils.formatStringToDouble(entityGeneralOrderList.payTotalMoney) - NumberUtils.formatStringToDouble(entityGeneralOrderList.refundTotalMoney);
        double paidMoney = NumberUtils.formatStringToDouble(entityGeneralOrderList.payPaidMoney) - NumberUtils.formatStringToDouble(entityGeneralOrderList.refundPaidMoney);
        holder.setText(R.id.textOrderMoney,
                "费用总计：￥" + NumberUtils.formatFloatNumber(financeMoney + paidMoney));

        // A failed logo load shows the default order logo, and an empty logo path loads that
        // drawable directly.
        if (!TextUtils.isEmpty(entityGeneralOrderList.logo)) {
            String logoUrl = BaseApplication.getApiUrl(entityGeneralOrderList.logo);
            Picasso.get().load(logoUrl).error(R.drawable.ic_default_order_logo)
                    .into((ImageView) holder.getView(R.id.imageLogo));
        } else {
            Picasso.get().load(R.drawable.ic_default_order_logo)
                    .into((ImageView) holder.getView(R.id.imageLogo));
        }

        // The last row keeps its divider's space but hides the divider with INVISIBLE.
        if (position == getCount() - 1) {
            holder.getView(R.id.viewDividerBottom).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.viewDividerBottom).setVisibility(View.VISIBLE);
        }
    }

}
