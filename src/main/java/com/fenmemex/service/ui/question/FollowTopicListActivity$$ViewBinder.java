/*
 * Looks up six views by id in the given source, casts each to the type of the matching activity
 * field and stores it there. Unbind sets the same six fields back to null, so the activity must
 * not touch them after unbinding. findRequiredView fails with the quoted field name when an id is
 * missing from the layout.
 */
package com.fenmemex.service.ui.question;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class FollowTopicListActivity$$ViewBinder<T extends FollowTopicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each found view is handed straight to castView,
    // which converts it to the field's declared type before the assignment.
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
    target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
    view = finder.findRequiredView(source, R.id.iv_desc_img, "field 'ivDescImg'");
    target.ivDescImg = finder.castView(view, R.id.iv_desc_img, "field 'ivDescImg'");
    view = finder.findRequiredView(source, R.id.tv_desc_text, "field 'tvDescText'");
    target.tvDescText = finder.castView(view, R.id.tv_desc_text, "field 'tvDescText'");
    view = finder.findRequiredView(source, R.id.rl_no_question, "field 'rlNoQuestion'");
    target.rlNoQuestion = finder.castView(view, R.id.rl_no_question, "field 'rlNoQuestion'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references releases the views when the activity's layout goes away.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.relativeTitle = null;
    target.ivDescImg = null;
    target.tvDescText = null;
    target.rlNoQuestion = null;
  }
}
