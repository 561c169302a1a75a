/*
 * Binds the title bar, background image, tip text and operation button of the recruit service
 * screen, in the same way as the other binders. unbind nulls exactly the four fields that bind
 * set, so both lists must change together.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class RecruitServiceActivity$$ViewBinder<T extends RecruitServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
    target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
    view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg = finder.castView(view, R.id.bg, "field 'bg'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_operation, "field 'tvOperation'");
    target.tvOperation = finder.castView(view, R.id.tv_operation, "field 'tvOperation'");
  }

  @Override public void unbind(T target) {
    target.relativeTitle = null;
    target.bg = null;
    target.tvTip = null;
    target.tvOperation = null;
  }
}
