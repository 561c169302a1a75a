/*
 * Binds one EntityVipServicePeriod per row: its date range, an active or inactive status with
 * matching background and label colours, head count, fee, description and creation time. convert
 * casts the item and delegates to bindPeriod; the two label colours are resolved once in the
 * constructor.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.AbsListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityVipServicePeriod;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

/**
 * 服务套餐期限的Adapter
 */
public class VipServicePeriodAdapter extends MAdapter {

	private int deepHintColor;
	private int textColor;

	public VipServicePeriodAdapter(AbsListView listview, Collection data,
			int itemLayoutId) {
		super(listview, data, itemLayoutId);

		Context context = listview.getContext();
		deepHintColor = ContextCompat.getColor(context, R.color.text_hint_color_deep);
		textColor = ContextCompat.getColor(context, R.color.text_color);
	}

	@Override
	public void convert(AdapterHolder holder, Object item, boolean selected,
			int position) {
		EntityVipServicePeriod period = (EntityVipServicePeriod) item;
		bindPeriod(holder, period, selected, position);
	}

	public void bindPeriod(AdapterHolder holder, EntityVipServicePeriod period, boolean selected,
			int position) {

		String beginDate = ServiceDateUtils.getDate(period.beginDate);
		String endDate = ServiceDateUtils.getDate(period.endDate);
		// Start and end dates are each formatted by ServiceDateUtils.getDate and joined with "至".
		String text = beginDate + "至" + endDate;
		holder.setText(R.id.textDeadline, text);
		
		// Only status 1 counts as active: "已生效", a blue gradient and the normal text colour. Any
		// other status, including 0, shows "已失效" with a gray background and the deep hint colour.
		// Both branches set all three tag colours, so recycled rows do not keep the previous
		// state.
		if(period.status == 1){
			holder.setText(R.id.textStatus, "已生效");
			holder.setViewBackground(R.id.relativeDeadline, R.drawable.btn_background_half_circle_gradient_blue);
			holder.setTextColor(R.id.textServiceCountTag, textColor);
			holder.setTextColor(R.id.textVipMoneyTag, textColor);
			holder.setTextColor(R.id.textServiceDesTag, textColor);
		}else{
			holder.setText(R.id.textStatus, "已失效");
			holder.setViewBackground(R.id.relativeDeadline, R.drawable.btn_background_half_circle_gray);
			holder.setTextColor(R.id.textServiceCountTag, deepHintColor);
			holder.setTextColor(R.id.textVipMoneyTag, deepHintColor);
			holder.setTextColor(R.id.textServiceDesTag, deepHintColor);
		}
		// The head count gets "人" appended, and the fee is formatted by
		// NumberUtils.formatFloatNumber with "元" appended.
		holder.setText(R.id.textServiceCount, period.person + "人");
		holder.setText(R.id.textVipMoney, NumberUtils.formatFloatNumber(period.vipFee) + "元");
		holder.setText(R.id.textServiceDes, period.description);
		holder.setText(R.id.textCreateDate, ServiceDateUtils.toMinuteTime(period.createDate));
	}
}
