/*
 * Binds the relativeTitle view of a CreateQuestionActivity: bind looks up the required view by id
 * in the source and casts it into the target's field, and unbind sets that field back to null.
 */
package com.fenmemex.service.ui.question;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.view.MyRelativeTitle;

public class CreateQuestionActivity$$ViewBinder<T extends CreateQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
    target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
  }

  @Override public void unbind(T target) {
    target.relativeTitle = null;
  }
}
