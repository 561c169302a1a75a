/*
 * Binds the views of the project-entry form to NewAppInfoActivity and routes four clicks to its
 * onViewClicked. bind finds each view by id, failing with the quoted description if it is missing,
 * and casts it to the field's type. The two date fields, btn_delete and btn_save get click
 * listeners. unbind nulls only the fields; it does not remove the listeners.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class NewAppInfoActivity$$ViewBinder<T extends NewAppInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_app_name, "field 'etAppName'");
    target.etAppName = finder.castView(view, R.id.et_app_name, "field 'etAppName'");
    view = finder.findRequiredView(source, R.id.et_work_position, "field 'etWorkPosition'");
    target.etWorkPosition = finder.castView(view, R.id.et_work_position, "field 'etWorkPosition'");
    view = finder.findRequiredView(source, R.id.tv_text_num, "field 'tvTextNum'");
    target.tvTextNum = finder.castView(view, R.id.tv_text_num, "field 'tvTextNum'");
    view = finder.findRequiredView(source, R.id.tv_text_num_two, "field 'tvTextNumTwo'");
    target.tvTextNumTwo = finder.castView(view, R.id.tv_text_num_two, "field 'tvTextNumTwo'");
    // This view is both stored in a field and given a click handler, so the message names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.tv_work_start_time, "field 'tvWorkStartTime' and method 'onViewClicked'");
    target.tvWorkStartTime = finder.castView(view, R.id.tv_work_start_time, "field 'tvWorkStartTime'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_end_time, "field 'tvWorkEndTime' and method 'onViewClicked'");
    target.tvWorkEndTime = finder.castView(view, R.id.tv_work_end_time, "field 'tvWorkEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_work_duty, "field 'etWorkDuty'");
    target.etWorkDuty = finder.castView(view, R.id.et_work_duty, "field 'etWorkDuty'");
    view = finder.findRequiredView(source, R.id.et_work_content, "field 'etWorkContent'");
    target.etWorkContent = finder.castView(view, R.id.et_work_content, "field 'etWorkContent'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_save has a handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the nine bound fields in the same order that bind assigned them.
   */
  @Override
  public void unbind(T target) {
    target.etAppName = null;
    target.etWorkPosition = null;
    target.tvTextNum = null;
    target.tvTextNumTwo = null;
    target.tvWorkStartTime = null;
    target.tvWorkEndTime = null;
    target.etWorkDuty = null;
    target.etWorkContent = null;
    target.btnDelete = null;
  }
}
