/*
 * Connects NewStudyInfoActivity's layout to its fields and click handler. bind looks up six views
 * by id in the source and stores five of them in the activity's fields. It routes clicks on all
 * six through the one onViewClicked method, which tells them apart by view id. unbind clears the
 * same five fields, and the activity's initData depends on bind having filled them first.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class NewStudyInfoActivity$$ViewBinder<T extends NewStudyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one view variable is reused for every lookup, so each listener uses the view it is
    // handed rather than this variable.
    View view;
    view = finder.findRequiredView(source, R.id.et_school_name, "field 'etSchoolName'");
    target.etSchoolName = finder.castView(view, R.id.et_school_name, "field 'etSchoolName'");
    view = finder.findRequiredView(source, R.id.et_major_name, "field 'etMajorName'");
    target.etMajorName = finder.castView(view, R.id.et_major_name, "field 'etMajorName'");
    // The description strings only feed the error that findRequiredView raises when the layout
    // lacks the id.
    view = finder.findRequiredView(source, R.id.tv_education, "field 'tvEducation' and method 'onViewClicked'");
    target.tvEducation = finder.castView(view, R.id.tv_education, "field 'tvEducation'");
    // DebouncingOnClickListener drops a further click that arrives before the first has been
    // handled, so a quick double tap does not open two pickers or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_study_start_time, "field 'tvStudyStartTime' and method 'onViewClicked'");
    target.tvStudyStartTime = finder.castView(view, R.id.tv_study_start_time, "field 'tvStudyStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_study_end_time, "field 'tvStudyEndTime' and method 'onViewClicked'");
    target.tvStudyEndTime = finder.castView(view, R.id.tv_study_end_time, "field 'tvStudyEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // btn_save gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the listeners set in bind stay on the views.
    target.etSchoolName = null;
    target.etMajorName = null;
    target.tvEducation = null;
    target.tvStudyStartTime = null;
    target.tvStudyEndTime = null;
    target.btnDelete = null;
  }
}
