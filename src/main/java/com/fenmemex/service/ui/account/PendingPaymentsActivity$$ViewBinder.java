/*
 * Binds six views from the layout into PendingPaymentsActivity's fields, and clears them on
 * unbind. Each id is fetched with findRequiredView and converted with castView, which reports the
 * quoted field name if the view is missing or has the wrong type. unbind nulls all six fields so
 * the activity keeps no view references.
 */
package com.fenmemex.service.ui.account;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class PendingPaymentsActivity$$ViewBinder<T extends PendingPaymentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_payment, "field 'rvPayment'");
    target.rvPayment = finder.castView(view, R.id.rv_payment, "field 'rvPayment'");
    view = finder.findRequiredView(source, R.id.relativeNoData, "field 'relativeNoData'");
    target.relativeNoData = finder.castView(view, R.id.relativeNoData, "field 'relativeNoData'");
    // The smartRefreshLayout field is looked up under the id NestedScrollView. The view with that
    // id must therefore be a SmartRefreshLayout for castView to succeed.
    view = finder.findRequiredView(source, R.id.NestedScrollView, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.NestedScrollView, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_item_time, "field 'tvItemTime'");
    target.tvItemTime = finder.castView(view, R.id.tv_item_time, "field 'tvItemTime'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
  }

  /**
   * Nulls every field that bind assigned, and no others.
   */
  @Override
  public void unbind(T target) {
    target.rvPayment = null;
    target.relativeNoData = null;
    target.smartRefreshLayout = null;
    target.tvItemTime = null;
    target.llTime = null;
    target.myTitle = null;
  }
}
