/*
 * Looks up the HopeWorkActivity views in the given source and stores three TextViews and the
 * EditText in the activity's fields. It routes clicks on the three text fields and on the save
 * button to onViewClicked. bind must run after the layout is inflated, because every lookup is
 * required and fails if its id is absent. unbind clears the four stored fields afterwards.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class HopeWorkActivity$$ViewBinder<T extends HopeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hope_work, "field 'tvHopeWork' and method 'onViewClicked'");
    target.tvHopeWork = finder.castView(view, R.id.tv_hope_work, "field 'tvHopeWork'");
    // The debouncing listener collapses a burst of taps into one click, so a double tap opens one
    // picker or sends one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hope_salary, "field 'tvHopeSalary' and method 'onViewClicked'");
    target.tvHopeSalary = finder.castView(view, R.id.tv_hope_salary, "field 'tvHopeSalary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hope_city, "field 'tvHopeCity' and method 'onViewClicked'");
    target.tvHopeCity = finder.castView(view, R.id.tv_hope_city, "field 'tvHopeCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_work_place, "field 'etWorkPlace'");
    target.etWorkPlace = finder.castView(view, R.id.et_work_place, "field 'etWorkPlace'");
    // btn_save is bound only for its click and has no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvHopeWork = null;
    target.tvHopeSalary = null;
    target.tvHopeCity = null;
    target.etWorkPlace = null;
  }
}
