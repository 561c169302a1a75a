/*
 * Binds the four text fields and the Next button of the resume's second-step screen to the
 * activity. Each view is found by its layout id, and each text view is also cast into the matching
 * activity field. Every click on the five views is routed to the single onViewClicked method,
 * which switches on the view id. unbind releases only the four field references.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class NewResumeSecondStepActivity$$ViewBinder<T extends NewResumeSecondStepActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes findRequiredView fail, and the quoted description names the field and
    // method that needed it. Each DebouncingOnClickListener filters rapid repeat clicks before
    // calling onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_education, "field 'tvEducation' and method 'onViewClicked'");
    target.tvEducation = finder.castView(view, R.id.tv_education, "field 'tvEducation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity' and method 'onViewClicked'");
    target.tvIdentity = finder.castView(view, R.id.tv_identity, "field 'tvIdentity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState' and method 'onViewClicked'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_work_time, "field 'tvStartWorkTime' and method 'onViewClicked'");
    target.tvStartWorkTime = finder.castView(view, R.id.tv_start_work_time, "field 'tvStartWorkTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The Next button has no field, so it is only located and given the shared click handler.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvEducation = null;
    target.tvIdentity = null;
    target.tvState = null;
    target.tvStartWorkTime = null;
  }
}
