/*
 * Assigns the contract list screen's list view, empty-state panel and pull-to-refresh layout from
 * the inflated views by resource id, and clears them in unbind. Each lookup throws if its id is
 * missing or the view has the wrong type, so these three ids must stay in the list layout.
 */
package com.fenmemex.service.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class ContractListActivity$$ViewBinder<T extends com.fenmemex.service.ui.service.ContractListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.relativeNoData, "field 'relativeNoData'");
    target.relativeNoData = finder.castView(view, R.id.relativeNoData, "field 'relativeNoData'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.relativeNoData = null;
    target.swipeRefreshLayout = null;
  }
}
