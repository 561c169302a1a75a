/*
 * Connects SelfIntroductionActivity's layout to its fields. bind looks up four views and stores
 * each in the matching target field. Taps on three of those views go to the single onViewClicked
 * handler. unbind clears the four fields again.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class SelfIntroductionActivity$$ViewBinder<T extends SelfIntroductionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the source has no view with this id,
    // so a layout without this id stops binding here.
    view = finder.findRequiredView(source, R.id.tv_text_num, "field 'tvTextNum' and method 'onViewClicked'");
    target.tvTextNum = finder.castView(view, R.id.tv_text_num, "field 'tvTextNum'");
    // The debouncing listener ignores repeated taps that arrive in quick succession, which keeps a
    // double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_see_others, "field 'tvSeeOthers' and method 'onViewClicked'");
    target.tvSeeOthers = finder.castView(view, R.id.tv_see_others, "field 'tvSeeOthers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text field gets no click listener; the activity tracks its edits through its own
    // TextWatcher callbacks instead.
    view = finder.findRequiredView(source, R.id.et_self_introduction, "field 'etSelfIntroduction'");
    target.etSelfIntroduction = finder.castView(view, R.id.et_self_introduction, "field 'etSelfIntroduction'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvTextNum = null;
    target.tvSeeOthers = null;
    target.btnSave = null;
    target.etSelfIntroduction = null;
  }
}
