/*
 * Binds the six views that MyBalanceActivity uses. For each one, bind looks up the view by its
 * resource id in the given source, casts it to the type of the matching field and assigns it.
 * unbind sets the same six fields back to null.
 */
package com.fenmemex.service.ui.account;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class MyBalanceActivity$$ViewBinder<T extends MyBalanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text names the field, so a failed lookup or cast reports which field was at fault;
   * findRequiredView fails rather than returning null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_balance, "field 'rvBalance'");
    target.rvBalance = finder.castView(view, R.id.rv_balance, "field 'rvBalance'");
    view = finder.findRequiredView(source, R.id.relativeNoData, "field 'relativeNoData'");
    target.relativeNoData = finder.castView(view, R.id.relativeNoData, "field 'relativeNoData'");
    // The view with id NestedScrollView goes into smartRefreshLayout, so the layout must give that
    // id a view that can be cast to the field's type.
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
   * Clearing the fields lets the views be released along with the layout.
   */
  @Override public void unbind(T target) {
    target.rvBalance = null;
    target.relativeNoData = null;
    target.smartRefreshLayout = null;
    target.tvItemTime = null;
    target.llTime = null;
    target.myTitle = null;
  }
}
