/*
 * Fills each order payment row with the fee type name, its description and the amount behind a ￥
 * sign; convert casts every item to EntityGeneralOrderPaymentList and passes it to bindPayment.
 */
package com.fenmemex.service.adapter;

import android.widget.AbsListView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityGeneralOrderPaymentList;

import java.util.Collection;

public class GeneralOrderPaymentAdapter extends MAdapter {

    public GeneralOrderPaymentAdapter(AbsListView gridView, Collection data, int layoutId) {
        super(gridView, data, layoutId);
    }

    @Override
    public void convert(AdapterHolder holder, Object t, boolean scrolling, int position) {
        bindPayment(holder, (EntityGeneralOrderPaymentList) t, scrolling, position);
    }

    public void bindPayment(AdapterHolder holder, EntityGeneralOrderPaymentList data, boolean scrolling, int position) {
        // itemMoney is concatenated as it is, without NumberUtils formatting.
        holder.setText(R.id.textServiceFeeType, data.itemNominal)
                .setText(R.id.textPayDes, data.itemDesc)
                .setText(R.id.textPayment, "￥" + data.itemMoney);

    }
}
