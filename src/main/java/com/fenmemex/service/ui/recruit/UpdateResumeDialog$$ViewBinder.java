/*
 * Wires UpdateResumeDialog's layout. Three text views are stored in fields. The cancel and update
 * buttons have no fields, and both send taps to the single onViewClicked, which tells them apart
 * by view id.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class UpdateResumeDialog$$ViewBinder<T extends UpdateResumeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the dialog layout lacks any of these ids, binding fails with the quoted description.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_tip_detail, "field 'tvTipDetail'");
    target.tvTipDetail = finder.castView(view, R.id.tv_tip_detail, "field 'tvTipDetail'");
    // p0 is the tapped view, passed on so the handler can switch on its id.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_update, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the three text fields are cleared; the button listeners remain.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTip = null;
    target.tvTipDetail = null;
  }
}
