/*
 * Copies four views from the inflated layout into the bound fields of RemittanceRecordActivity,
 * and clears them again. bind looks up each view by id with a required lookup, which fails when
 * the id is missing, and then casts it to the field's type. unbind sets the same four fields to
 * null, so the activity no longer holds references to those views.
 */
package com.fenmemex.service.ui.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.view.MyRelativeTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RemittanceRecordActivity$$ViewBinder<T extends RemittanceRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relativeNoData, "field 'relativeNoData'");
    target.relativeNoData = finder.castView(view, R.id.relativeNoData, "field 'relativeNoData'");
    view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
    target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
    view = finder.findRequiredView(source, R.id.listRecord, "field 'listRecord'");
    target.listRecord = finder.castView(view, R.id.listRecord, "field 'listRecord'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  /**
   * Call only after bind. After this runs, any code that touches these four fields will meet null.
   */
  @Override public void unbind(T target) {
    target.relativeNoData = null;
    target.relativeTitle = null;
    target.listRecord = null;
    target.smartRefreshLayout = null;
  }
}
