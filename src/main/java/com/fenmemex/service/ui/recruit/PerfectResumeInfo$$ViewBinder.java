/*
 * Wires the resume-completion activity to its layout. The desired-job, desired-city and job-status
 * text views are stored in the target's fields. Those three, plus the save button, get debounced
 * click listeners that call onViewClicked. The save button is looked up only to attach its
 * listener and is never kept in a field, so unbind clears just the three stored views.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class PerfectResumeInfo$$ViewBinder<T extends PerfectResumeInfo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hope_work, "field 'tvHopeWork' and method 'onViewClicked'");
    target.tvHopeWork = finder.castView(view, R.id.tv_hope_work, "field 'tvHopeWork'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hope_city, "field 'tvHopeCity' and method 'onViewClicked'");
    target.tvHopeCity = finder.castView(view, R.id.tv_hope_city, "field 'tvHopeCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_statue, "field 'tvWorkStatue' and method 'onViewClicked'");
    target.tvWorkStatue = finder.castView(view, R.id.tv_work_statue, "field 'tvWorkStatue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names only the method, since btn_save has no field. A missing btn_save still
    // fails the lookup, but nothing is assigned to the target.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvHopeWork = null;
    target.tvHopeCity = null;
    target.tvWorkStatue = null;
  }
}
