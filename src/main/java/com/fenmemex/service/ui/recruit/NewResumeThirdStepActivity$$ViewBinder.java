/*
 * Wires the views of the third resume step screen onto the target activity's fields and sends
 * clicks on all five of them to its single onViewClicked handler, which then switches on the
 * clicked view's id. bind looks up each view by id, fails with the quoted description if a
 * required view is absent, casts it to the field's type and attaches a debouncing click listener.
 * unbind clears the same five fields.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class NewResumeThirdStepActivity$$ViewBinder<T extends NewResumeThirdStepActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in source, so the layout must contain every one
    // of these ids; the description string names the field and method for that error.
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
    // DebouncingOnClickListener ignores repeat clicks until the current one has been dispatched,
    // so a quick double tap on finish reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hope_work, "field 'tvHopeWork' and method 'onViewClicked'");
    target.tvHopeWork = finder.castView(view, R.id.tv_hope_work, "field 'tvHopeWork'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hope_salary, "field 'tvHopeSalary' and method 'onViewClicked'");
    target.tvHopeSalary = finder.castView(view, R.id.tv_hope_salary, "field 'tvHopeSalary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hope_city, "field 'tvHopeCity' and method 'onViewClicked'");
    target.tvHopeCity = finder.castView(view, R.id.tv_hope_city, "field 'tvHopeCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The edit text gets the click listener too, so tapping it also reaches onViewClicked.
    view = finder.findRequiredView(source, R.id.et_work_place, "field 'etWorkPlace' and method 'onViewClicked'");
    target.etWorkPlace = finder.castView(view, R.id.et_work_place, "field 'etWorkPlace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvFinish = null;
    target.tvHopeWork = null;
    target.tvHopeSalary = null;
    target.tvHopeCity = null;
    target.etWorkPlace = null;
  }
}
