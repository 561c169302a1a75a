/*
 * Connects the views of MyPraiseActivity's layout to its five view fields, and clears those fields
 * again. bind looks up each id in source through the finder and casts the view to the field's
 * type. unbind sets the same five fields back to null, so any use of them after unbinding meets
 * null.
 */
package com.fenmemex.service.ui.question;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class MyPraiseActivity$$ViewBinder<T extends MyPraiseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from source, so
    // every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_desc_text, "field 'tvDescText'");
    target.tvDescText = finder.castView(view, R.id.tv_desc_text, "field 'tvDescText'");
    view = finder.findRequiredView(source, R.id.rl_no_question, "field 'rlNoQuestion'");
    target.rlNoQuestion = finder.castView(view, R.id.rl_no_question, "field 'rlNoQuestion'");
    view = finder.findRequiredView(source, R.id.iv_desc_img, "field 'ivDescImg'");
    target.ivDescImg = finder.castView(view, R.id.iv_desc_img, "field 'ivDescImg'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvDescText = null;
    target.rlNoQuestion = null;
    target.ivDescImg = null;
  }
}
