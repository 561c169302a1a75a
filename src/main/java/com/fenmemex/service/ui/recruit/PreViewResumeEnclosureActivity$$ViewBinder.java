/*
 * Binds the five views of the resume attachment preview screen to the activity's fields and clears
 * them again. bind looks up each id in source with findRequiredView, which fails if the id is
 * absent, and casts the result to the field's declared type. The description string is used only
 * in that failure message. unbind nulls the same five fields, so the two lists must stay in step
 * when a bound field is added or removed.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class PreViewResumeEnclosureActivity$$ViewBinder<T extends PreViewResumeEnclosureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_file, "field 'tvFile'");
    target.tvFile = finder.castView(view, R.id.tv_file, "field 'tvFile'");
    view = finder.findRequiredView(source, R.id.ll_refresh_resume, "field 'llRefreshResume'");
    target.llRefreshResume = finder.castView(view, R.id.ll_refresh_resume, "field 'llRefreshResume'");
    view = finder.findRequiredView(source, R.id.ll_down_resume, "field 'llDownResume'");
    target.llDownResume = finder.castView(view, R.id.ll_down_resume, "field 'llDownResume'");
    view = finder.findRequiredView(source, R.id.ll_edit_resume, "field 'llEditResume'");
    target.llEditResume = finder.castView(view, R.id.ll_edit_resume, "field 'llEditResume'");
    view = finder.findRequiredView(source, R.id.ll_delete_resume, "field 'llDeleteResume'");
    target.llDeleteResume = finder.castView(view, R.id.ll_delete_resume, "field 'llDeleteResume'");
  }

  /**
   * Clears only what bind assigned, so the activity no longer holds these views.
   */
  @Override public void unbind(T target) {
    target.tvFile = null;
    target.llRefreshResume = null;
    target.llDownResume = null;
    target.llEditResume = null;
    target.llDeleteResume = null;
  }
}
