/*
 * Connects each view field of the topic detail screen to its layout view. bind looks up twelve
 * views by resource id in the given source and casts each one to the type of the target field it
 * is assigned to. unbind sets the same twelve fields back to null. ButterKnife.bind(this) in the
 * activity's onCreate leads to bind, so the activity's view fields are usable only after that call
 * returns.
 */
package com.fenmemex.service.ui.question;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is consumed by the castView call that
    // follows it, before the next lookup overwrites it.
    View view;
    // findRequiredView does not allow a missing id: ButterKnife fails with an error whose message
    // includes the given field description, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.iv_topic_bg, "field 'ivTopicBg'");
    // castView casts to the type of the field on the left, so a layout view of a different class
    // fails here under the same description.
    target.ivTopicBg = finder.castView(view, R.id.iv_topic_bg, "field 'ivTopicBg'");
    view = finder.findRequiredView(source, R.id.tv_topic_name, "field 'tvTopicName'");
    target.tvTopicName = finder.castView(view, R.id.tv_topic_name, "field 'tvTopicName'");
    view = finder.findRequiredView(source, R.id.tv_follow_topic, "field 'tvFollowTopic'");
    target.tvFollowTopic = finder.castView(view, R.id.tv_follow_topic, "field 'tvFollowTopic'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_topic_desc, "field 'tvTopicDesc'");
    target.tvTopicDesc = finder.castView(view, R.id.tv_topic_desc, "field 'tvTopicDesc'");
    view = finder.findRequiredView(source, R.id.rl_no_question, "field 'rlNoQuestion'");
    target.rlNoQuestion = finder.castView(view, R.id.rl_no_question, "field 'rlNoQuestion'");
    view = finder.findRequiredView(source, R.id.tv_desc_text, "field 'tvDescText'");
    target.tvDescText = finder.castView(view, R.id.tv_desc_text, "field 'tvDescText'");
    view = finder.findRequiredView(source, R.id.iv_cancel_follow_topic, "field 'ivCancelFollowTopic'");
    target.ivCancelFollowTopic = finder.castView(view, R.id.iv_cancel_follow_topic, "field 'ivCancelFollowTopic'");
    view = finder.findRequiredView(source, R.id.rl_question_more, "field 'rlQuestionMore'");
    target.rlQuestionMore = finder.castView(view, R.id.rl_question_more, "field 'rlQuestionMore'");
    view = finder.findRequiredView(source, R.id.iv_desc_img, "field 'ivDescImg'");
    target.ivDescImg = finder.castView(view, R.id.iv_desc_img, "field 'ivDescImg'");
    view = finder.findRequiredView(source, R.id.btn_cancel_follow, "field 'btnCancelFollow'");
    target.btnCancelFollow = finder.castView(view, R.id.btn_cancel_follow, "field 'btnCancelFollow'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are dropped; the views themselves are untouched, so the activity must
    // not use these fields after unbind.
    target.ivTopicBg = null;
    target.tvTopicName = null;
    target.tvFollowTopic = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvTopicDesc = null;
    target.rlNoQuestion = null;
    target.tvDescText = null;
    target.ivCancelFollowTopic = null;
    target.rlQuestionMore = null;
    target.ivDescImg = null;
    target.btnCancelFollow = null;
  }
}
