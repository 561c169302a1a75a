/*
 * Binds other-fee rows with the business type name, a deduction or refund tag, the creation date
 * from ServiceDateUtils.getDate, the combined charge and the reason text.
 */
package com.fenmemex.service.adapter.list;

import android.support.annotation.LayoutRes;
import android.widget.AbsListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R.id;
import com.fenmemex.service.entity.EntityOtherFee;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class OtherFeeAdapter extends MAdapter<EntityOtherFee> {

    public OtherFeeAdapter(AbsListView view, Collection<EntityOtherFee> data, @LayoutRes int layoutResId) {
        super(view, data, layoutResId);
    }

    @Override
    public void convert(AdapterHolder adapterHolder, EntityOtherFee data, boolean isScrolling, int position) {
        bind(adapterHolder, data, isScrolling, position);
    }

    public void bind(AdapterHolder holder, final EntityOtherFee otherFee, boolean isScrolling, int position) {
        holder.setText(id.textTypeName, otherFee.bizCodeName);
        // Only dealType 1 selects the deduction tag; every other value, including 0, shows the
        // refund tag.
        if (otherFee.dealType == 1) {
            holder.setText(id.textPayTag, "扣费：");
        } else {
            holder.setText(id.textPayTag, "退费：");
        }
        holder.setText(id.textTime, ServiceDateUtils.getDate(otherFee.createDate));
        // The amount shown is fee plus serviceFee, so fee 100 and service fee 5 display as 105 in
        // formatFloatNumber's format, followed by 元.
        holder.setText(id.textPay, NumberUtils.formatFloatNumber(otherFee.fee + otherFee.serviceFee) + "元");
        holder.setText(id.textReason, otherFee.description);
    }

}
