/*
 * Connects the work-experience form activity to its layout. bind looks up each view by id and
 * stores it in the matching field of the target. For nine of the ten views it also attaches a
 * click listener that forwards to the target's onViewClicked. unbind clears the same ten fields,
 * so the target holds no view references afterwards.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

/**
 * The type parameter is bounded to the activity so the binder can write that activity's
 * package-private view fields directly.
 */
public class NewWorkInfoActivity$$ViewBinder<T extends NewWorkInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each block finds the view, casts it into its field,
    // then attaches the listener to that same view.
    View view;
    // findRequiredView fails with the given description when the layout has no view with this id,
    // so every id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.et_work_company, "field 'etWorkCompany' and method 'onViewClicked'");
    target.etWorkCompany = finder.castView(view, R.id.et_work_company, "field 'etWorkCompany'");
    // ButterKnife's debouncing listener suppresses rapid repeated clicks, so a quick double tap on
    // a field reaches onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_work_position, "field 'etWorkPosition' and method 'onViewClicked'");
    target.etWorkPosition = finder.castView(view, R.id.et_work_position, "field 'etWorkPosition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_work_place, "field 'etWorkPlace' and method 'onViewClicked'");
    target.etWorkPlace = finder.castView(view, R.id.et_work_place, "field 'etWorkPlace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_work_start_time, "field 'etWorkStartTime' and method 'onViewClicked'");
    target.etWorkStartTime = finder.castView(view, R.id.et_work_start_time, "field 'etWorkStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_work_end_time, "field 'etWorkEndTime' and method 'onViewClicked'");
    target.etWorkEndTime = finder.castView(view, R.id.et_work_end_time, "field 'etWorkEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_text_num, "field 'tvTextNum' and method 'onViewClicked'");
    target.tvTextNum = finder.castView(view, R.id.tv_text_num, "field 'tvTextNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_see_others, "field 'tvSeeOthers' and method 'onViewClicked'");
    target.tvSeeOthers = finder.castView(view, R.id.tv_see_others, "field 'tvSeeOthers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The content field is bound without a click listener; the activity tracks its input through a
    // text watcher instead.
    view = finder.findRequiredView(source, R.id.et_work_content, "field 'etWorkContent'");
    target.etWorkContent = finder.castView(view, R.id.et_work_content, "field 'etWorkContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned, but leaves the click listeners attached to the views
    // themselves.
    target.etWorkCompany = null;
    target.etWorkPosition = null;
    target.etWorkPlace = null;
    target.etWorkStartTime = null;
    target.etWorkEndTime = null;
    target.tvTextNum = null;
    target.tvSeeOthers = null;
    target.btnSave = null;
    target.btnDelete = null;
    target.etWorkContent = null;
  }
}
