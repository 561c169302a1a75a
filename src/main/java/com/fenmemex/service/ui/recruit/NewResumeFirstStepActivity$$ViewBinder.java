/*
 * Wires the views of the first resume step screen into its activity. bind looks up each view by id
 * in the given source, casts it and stores it in the matching field. Clicks on the sex, birthday,
 * native place, see-others, next and return views all go to the activity's single onViewClicked
 * handler, which tells them apart by view id. unbind clears the seven view fields again, while the
 * click listeners stay attached to their views.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class NewResumeFirstStepActivity$$ViewBinder<T extends NewResumeFirstStepActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is not found in
    // the source, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_self_introduction, "field 'etSelfIntroduction'");
    target.etSelfIntroduction = (EditText) finder.castView(view, R.id.et_self_introduction, "field 'etSelfIntroduction'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = (TextView) finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = (TextView) finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_native_place, "field 'tvNativePlace' and method 'onViewClicked'");
    target.tvNativePlace = (TextView) finder.castView(view, R.id.tv_native_place, "field 'tvNativePlace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = (EditText) finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.tv_see_others, "field 'tvSeeOthers' and method 'onViewClicked'");
    target.tvSeeOthers = (TextView) finder.castView(view, R.id.tv_see_others, "field 'tvSeeOthers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next and return views are looked up only to attach the listener and have no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonReturn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are reset here; each listener still holds the final target captured in bind for
    // as long as its view keeps it.
    target.etSelfIntroduction = null;
    target.etName = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvNativePlace = null;
    target.etEmail = null;
    target.tvSeeOthers = null;
  }
}
