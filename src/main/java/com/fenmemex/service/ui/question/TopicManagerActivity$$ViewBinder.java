/*
 * Connects four views of TopicManagerActivity to its fields. bind looks up each id in the given
 * source with findRequiredView, casts the view to the field's type with castView and stores it.
 * unbind sets the same four fields back to null, so activity code that reads them depends on bind
 * having run first.
 */
package com.fenmemex.service.ui.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class TopicManagerActivity$$ViewBinder<T extends TopicManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when this id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.rv_follow_topic, "field 'rvFollowTopic'");
    target.rvFollowTopic = finder.castView(view, R.id.rv_follow_topic, "field 'rvFollowTopic'");
    view = finder.findRequiredView(source, R.id.rv_all_topic, "field 'rvAllTopic'");
    target.rvAllTopic = finder.castView(view, R.id.rv_all_topic, "field 'rvAllTopic'");
    view = finder.findRequiredView(source, R.id.tv_topic_edit, "field 'tvTopicEdit'");
    target.tvTopicEdit = finder.castView(view, R.id.tv_topic_edit, "field 'tvTopicEdit'");
    view = finder.findRequiredView(source, R.id.tv_no_follow, "field 'tvNoFollow'");
    target.tvNoFollow = finder.castView(view, R.id.tv_no_follow, "field 'tvNoFollow'");
  }

  @Override public void unbind(T target) {
    target.rvFollowTopic = null;
    target.rvAllTopic = null;
    target.tvTopicEdit = null;
    target.tvNoFollow = null;
  }
}
