/*
 * ButterKnife binder that assigns NewWithdrawDepositRecordActivity's record list, swipe layout and
 * no-data panel from their view ids, and clears them again in unbind.
 */
package com.fenmemex.service.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;

public class NewWithdrawDepositRecordActivity$$ViewBinder<T extends com.fenmemex.service.ui.activity.NewWithdrawDepositRecordActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails when the id is absent from the layout, and the quoted field name
		// is used in that error message.
		target.listRecord = (MListView) finder.castView((View) finder.findRequiredView(source, R.id.listRecord, "field 'listRecord'"), R.id.listRecord, "field 'listRecord'");
		target.swipeRefreshLayout = (SuperSwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
		target.relativeNoData = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeNoData, "field 'relativeNoData'"), R.id.relativeNoData, "field 'relativeNoData'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields drops the activity's references to the views after unbinding.
		target.listRecord = null;
		target.swipeRefreshLayout = null;
		target.relativeNoData = null;
	}
}
