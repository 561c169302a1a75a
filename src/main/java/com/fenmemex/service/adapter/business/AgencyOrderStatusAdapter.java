/*
 * Fills each row of an agency-order status list: insured name, fee, city, a combined year-month
 * tag, and a status label whose background style depends on the token type. MAdapter calls convert
 * per row, which casts to EntityAgencyOrder and delegates to bindOrder. bindOrder compares each
 * row with the previous one through getItem, so the month tag shows only at the start of each
 * year-month run. It also hides the bottom divider on the last row.
 */
package com.fenmemex.service.adapter.business;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;

import java.util.Collection;

/**
 * 代办业务记录的列表适配器.
 */
public class AgencyOrderStatusAdapter extends MAdapter {

    Collection<EntityAgencyOrder> items; //代办业务记录数据集合.
    /**
     * Chooses between the two AgencyOrderStatusStyler methods. Set it before the rows are bound,
     * because rows already on screen keep their old style until they are bound again.
     */
    private ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN; // token类型，个人（默认）、企业，用来绘制不同的状态背景

    /**
     * 构造.
     *
     * @param gridView     网格布局视图.
     * @param list         列表.
     * @param itemLayoutId 布局文件的id值.
     */
    public AgencyOrderStatusAdapter(AbsListView gridView, Collection list, int itemLayoutId) {
        super(gridView, list, itemLayoutId); //调用父类的构造方法.
        items = list; //获取列表.
    }

    public void setTokenType(ConstantTokenType tokenType) {
        this.tokenType = tokenType;
    }

    @Override
    public void convert(AdapterHolder holder, Object item, boolean isSelected, int position) {
        // A non-EntityAgencyOrder element throws ClassCastException here.
        EntityAgencyOrder model = (EntityAgencyOrder) item;
        bindOrder(holder, model, isSelected, position); //绑定数据.
    }


    /**
     * 绑定代办业务数据.
     *
     * @param holder   视图持有者.
     * @param item     绑定的列表项数据.
     * @param position 列表项的位置.
     */
    public void bindOrder(AdapterHolder holder, EntityAgencyOrder item, boolean isSelected, int position) {
        holder.setText(R.id.textInsuredName, item.personalName);
        holder.setText(R.id.textPayment, "费用：" + NumberUtils.formatFloatNumber(item.payment) + "元"); //显示金额.
        holder.setText(R.id.textCityName, item.toCityName);

        // Trimmed year and month joined with their suffixes. The same text is built for the
        // previous row below, and equal strings mean the same period.
        String tagTime = item.excuteYear.trim() + "年" + item.excuteMonth.trim() + "月";//用于标记、控制时间显示
        holder.setText(R.id.textMonth, tagTime);

        TextView statusText = holder.getView(R.id.textStatus);
        //设置状态背景颜色
        statusText.setText(item.currentStatusName); //设置状态名称.
        if (TextUtils.isEmpty(item.currentStatusName)) {
            statusText.setVisibility(View.GONE);
        } else {
            statusText.setVisibility(View.VISIBLE);
            int status = item.currentStatus;
            // Only ENTERPRISE_TOKEN uses the plain background style; the default personal type,
            // and any other value, uses the icon background.
            if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) { // 企业的状态背景
                AgencyOrderStatusStyler.setAgencyOrderStatusBackground(status, statusText);
            } else {
                AgencyOrderStatusStyler.setAgencyOrderStatusIconBackground(status, statusText);
            }
        }
        //是否隐藏最后一条的分割线
        if (position == getCount() - 1) {
            // getCount() - 1 is the last row, so no divider is drawn under the list's final entry.
            holder.getView(R.id.viewDividerBottom).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.viewDividerBottom).setVisibility(View.VISIBLE);
        }

        if (position >= 1) {
            String lastDate = "";
            if (position - 1 >= 0) {
                EntityAgencyOrder lastItem = (EntityAgencyOrder) getItem(position - 1);
                lastDate = lastItem.excuteYear.trim() + "年" + lastItem.excuteMonth.trim() + "月";
            }

            // For example, two consecutive rows in the same year and month give equal strings, so
            // the second row's month tag collapses (GONE).
            if (!lastDate.equals(tagTime)) {//与上一条记录不相同再展示时间标志
                holder.getView(R.id.textMonth).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.textMonth).setVisibility(View.GONE);
            }
        } else if (position == 0) {//第一条
            // The first row has no predecessor, so its month tag is always visible.
            holder.getView(R.id.textMonth).setVisibility(View.VISIBLE);
        }
    }

}
