/*
 * Fills the three bound view fields of RemittanceRecordNewActivity from the layout by id, and sets
 * them to null on unbind. Both activities inflate activity_remittance_record, but this binder has
 * no title view, unlike the one for the paged screen.
 */
package com.fenmemex.service.ui.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RemittanceRecordNewActivity$$ViewBinder<T extends RemittanceRecordNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relativeNoData, "field 'relativeNoData'");
    target.relativeNoData = finder.castView(view, R.id.relativeNoData, "field 'relativeNoData'");
    view = finder.findRequiredView(source, R.id.listRecord, "field 'listRecord'");
    target.listRecord = finder.castView(view, R.id.listRecord, "field 'listRecord'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  /**
   * After this, the callbacks of that activity would meet null views.
   */
  @Override public void unbind(T target) {
    target.relativeNoData = null;
    target.listRecord = null;
    target.smartRefreshLayout = null;
  }
}
