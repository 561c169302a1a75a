/*
 * Binds one row of a balance-record detail list: the insurance category label and the enterprise
 * and personal payment amounts, each formatted by NumberUtils.formatFloatNumber. MAdapter passes
 * each element to convert, which casts it and hands it to bindDetail.
 */
package com.fenmemex.service.adapter.business.balance;

import android.content.Context;
import android.widget.AbsListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R.id;
import com.fenmemex.service.entity.business.order.EntityBalanceRecordDetailItem;

import java.util.Collection;

public class BalanceRecordDetailAdapter extends MAdapter {
    private Context context;

    @Override
    public void convert(AdapterHolder holder,Object obj, boolean isSelected, int position) {
        // The cast throws ClassCastException if the list holds any type other than
        // EntityBalanceRecordDetailItem.
        bindDetail(holder,(EntityBalanceRecordDetailItem) obj,isSelected,position);
    }

    public BalanceRecordDetailAdapter(AbsListView absListView, Collection listInfo, int resource) {
        super(absListView, listInfo, resource);
        context = absListView.getContext();
    }

    public void bindDetail(AdapterHolder holder, EntityBalanceRecordDetailItem item,boolean isSelected, int position){

        holder.setText(id.textProject,item.InsuranceCategoryValue);
        holder.setText(id.textCompany,NumberUtils.formatFloatNumber(item.EnterprisePayment));
        holder.setText(id.textPerson,NumberUtils.formatFloatNumber(item.PersonalPayment));

    }
}
