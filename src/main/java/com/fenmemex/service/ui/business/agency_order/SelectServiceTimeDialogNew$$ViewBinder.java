/*
 * Binds the service-duration dialog's cancel button, confirm button and duration list from its
 * content view into the dialog's fields. Clicks on both buttons go to the dialog's one
 * onViewClicked handler through debouncing listeners, and unbind nulls the same three fields.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class SelectServiceTimeDialogNew$$ViewBinder<T extends SelectServiceTimeDialogNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks the id, and the description text
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvServiceTime = finder.castView(finder.findRequiredView(source, R.id.rv_service_time, "field 'rvServiceTime'"), R.id.rv_service_time, "field 'rvServiceTime'");
  }

  @Override
  public void unbind(T target) {
    target.tvCancel = null;
    target.tvSure = null;
    target.rvServiceTime = null;
  }
}
