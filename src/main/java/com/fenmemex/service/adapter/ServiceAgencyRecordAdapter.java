/*
 * Binds one EntityServiceAgencyRecordItem per row, showing target province and city, billing month
 * and payment amount; convert casts the item and passes it to bindRecord.
 */
package com.fenmemex.service.adapter;

import android.widget.AbsListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityServiceAgencyRecordItem;

import java.util.Collection;

public class ServiceAgencyRecordAdapter extends MAdapter {

	public ServiceAgencyRecordAdapter(AbsListView absListView,
			Collection<?> data, int itemLayoutId) {
		super(absListView, data, itemLayoutId);
		 
	}

	@Override
	public void convert(AdapterHolder holder, Object item, boolean selected,
			int position) {
		EntityServiceAgencyRecordItem policy = (EntityServiceAgencyRecordItem) item;
		bindRecord(holder, policy, selected, position);
	}

	public void bindRecord(AdapterHolder holder, EntityServiceAgencyRecordItem policy, boolean selected,
			int position) {
		// Province and city are joined with a space; the amount is formatted by
		// NumberUtils.formatFloatNumber and prefixed with the full-width yuan sign.
		holder.setText(R.id.textTargetCity, policy.toProvinceName + " " + policy.toCityName);
		holder.setText(R.id.textMonth, policy.bilingDate);
		holder.setText(R.id.textPayment, "￥" + NumberUtils.formatFloatNumber(policy.paymentAmount));
	}
}
