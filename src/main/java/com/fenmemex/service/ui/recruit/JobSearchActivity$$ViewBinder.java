/*
 * Binds JobSearchActivity's search field, result list and no-result panel to its fields, and sends
 * taps on the back button and the cancel text to onViewClicked. Every lookup is required, so the
 * layout must contain all five ids. unbind clears only the three stored views, because the two
 * buttons are held only by their listeners.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class JobSearchActivity$$ViewBinder<T extends JobSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent'");
    target.etSearchContent = finder.castView(view, R.id.et_search_content, "field 'etSearchContent'");
    view = finder.findRequiredView(source, R.id.rv_job_list, "field 'rvJobList'");
    target.rvJobList = finder.castView(view, R.id.rv_job_list, "field 'rvJobList'");
    view = finder.findRequiredView(source, R.id.rl_no_result, "field 'rlNoResult'");
    target.rlNoResult = finder.castView(view, R.id.rl_no_result, "field 'rlNoResult'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    // Debounced, so a burst of taps reaches onViewClicked as a single click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etSearchContent = null;
    target.rvJobList = null;
    target.rlNoResult = null;
  }
}
