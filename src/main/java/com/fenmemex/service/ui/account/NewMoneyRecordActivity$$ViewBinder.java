/*
 * Binds the four views that NewMoneyRecordActivity needs from its layout into the activity's
 * fields, and clears them again. In bind, each id is fetched with findRequiredView, and castView
 * then assigns it as the field's type. The quoted field name is only used in the error message
 * when a view is missing. unbind nulls the same four fields, so the activity keeps no view
 * references after unbinding.
 */
package com.fenmemex.service.ui.account;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class NewMoneyRecordActivity$$ViewBinder<T extends NewMoneyRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The returned view is reused for each lookup. The target field is set only after the lookup
    // and the cast both succeed.
    view = finder.findRequiredView(source, R.id.rv_money_record, "field 'rvMoneyRecord'");
    target.rvMoneyRecord = finder.castView(view, R.id.rv_money_record, "field 'rvMoneyRecord'");
    view = finder.findRequiredView(source, R.id.relativeNoData, "field 'relativeNoData'");
    target.relativeNoData = finder.castView(view, R.id.relativeNoData, "field 'relativeNoData'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_item_time, "field 'tvItemTime'");
    target.tvItemTime = finder.castView(view, R.id.tv_item_time, "field 'tvItemTime'");
  }

  @Override
  public void unbind(T target) {
    target.rvMoneyRecord = null;
    target.relativeNoData = null;
    target.smartRefreshLayout = null;
    target.tvItemTime = null;
  }
}
