/*
 * Binds the two salary pickers and routes taps on the cancel and confirm buttons to onViewClicked,
 * which tells them apart by view id.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class SalarySelectDialog$$ViewBinder<T extends SalarySelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pv_start, "field 'pvStart'");
    target.pvStart = finder.castView(view, R.id.pv_start, "field 'pvStart'");
    view = finder.findRequiredView(source, R.id.pv_end, "field 'pvEnd'");
    target.pvEnd = finder.castView(view, R.id.pv_end, "field 'pvEnd'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another one,
    // so a double tap does not confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the picker fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.pvStart = null;
    target.pvEnd = null;
  }
}
