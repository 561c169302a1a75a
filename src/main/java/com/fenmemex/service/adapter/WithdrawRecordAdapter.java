/*
 * Shows withdrawal records as rows with an amount, a method label, a coloured status, the apply
 * date and a bottom divider. The three status colours are resolved once in the constructor from
 * the list's context. convert casts each item to EntityWithdrawRecord and hands it to bindRecord,
 * which fills the row's views by id and hides the divider on the last row.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.EntityWithdrawRecord;

import java.util.Collection;

public class WithdrawRecordAdapter extends MAdapter {

	/**
	 * Resolved once in the constructor so binding a row needs no resource lookups.
	 */
	private int processingColor, successColor, failedColor;

	public WithdrawRecordAdapter(AbsListView view, Collection mDatas, int itemLayoutId) {
		super(view, mDatas, itemLayoutId);
		// Colours come from the list view's context, so the list must exist before the adapter is
		// built.
		Context context = view.getContext();
		processingColor = ContextCompat.getColor(context, R.color.color_ff9100);
		successColor = ContextCompat.getColor(context, R.color.green);
		failedColor = ContextCompat.getColor(context, R.color.red_fc3e30);
	}

	@Override
	public void convert(AdapterHolder holder, Object t, boolean isSelected, int position) {
		EntityWithdrawRecord record = (EntityWithdrawRecord) t;
		bindRecord(holder, record, isSelected, position);
	}
	
	public void bindRecord(AdapterHolder holder, EntityWithdrawRecord record, boolean isSelected, int position) {
		// The amount is formatted by NumberUtils and prefixed with a currency sign.
		holder.setText(R.id.textMoney, "\uFFE5"+NumberUtils.formatFloatNumber(record.money));

		// cashType is compared with each of the three WithdrawType constants' values and the
		// matching constant's name() becomes the label; any other value gets a fixed generic
		// label.
		if (ConstantsState.WithdrawType.转到余额.getValue() == record.cashType) {
			holder.setText(R.id.textName, ConstantsState.WithdrawType.转到余额.name());
		}else if (ConstantsState.WithdrawType.提现到微信.getValue() == record.cashType) {
			holder.setText(R.id.textName, ConstantsState.WithdrawType.提现到微信.name());
		}else if (ConstantsState.WithdrawType.提现到银行卡.getValue() == record.cashType) {
			holder.setText(R.id.textName, ConstantsState.WithdrawType.提现到银行卡.name());
		}else {
			holder.setText(R.id.textName, "提现");
		}
		// States 1, 2 and 3 each set both the status text and its colour; any other state sets
		// neither.
		if(record.state == 1){
			holder.setText(R.id.textStatus, "处理中");
			holder.setTextColor(R.id.textStatus, processingColor);
		}else if(record.state == 2){
			holder.setText(R.id.textStatus, "已到账");
			holder.setTextColor(R.id.textStatus, successColor);
		}else if(record.state == 3){
			holder.setText(R.id.textStatus, "提现失败");
			holder.setTextColor(R.id.textStatus, failedColor);
		}
		holder.setText(R.id.textDate, record.applyDate);
		
		View view = holder.getView(R.id.viewBottom);
		// Hides the divider only on the last row: with 5 records, position 4 equals getCount() - 1
		// and its divider is gone, while positions 0 to 3 show it.
		if(position == getCount() - 1){
			view.setVisibility(View.GONE);
		}else{
			view.setVisibility(View.VISIBLE);
		}
	}

}
