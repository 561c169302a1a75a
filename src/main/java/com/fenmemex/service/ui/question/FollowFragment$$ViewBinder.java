/*
 * Binds the follow fragment's view fields to the views in a layout, looked up by resource id, and
 * sends clicks on nine views to the fragment's single onViewClicked handler. bind finds each view
 * through the supplied Finder, casts it to the field's type and stores it on the target. For each
 * clickable view it also attaches a DebouncingOnClickListener. unbind clears the same nineteen
 * fields, so bind must run before the fragment reads them, and unbind runs once the view is gone.
 */
package com.fenmemex.service.ui.question;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

/**
 * The type bound on T lets bind write straight to the fragment's package-private fields, so those
 * fields must stay non-private.
 */
public class FollowFragment$$ViewBinder<T extends com.fenmemex.service.ui.question.FollowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each clickable view, so the same reference gets both cast into its
    // field and given a listener.
    View view;
    // findRequiredView fails if the layout lacks this id; the description string names the field
    // and method in that error, so it should match the real field name.
    view = finder.findRequiredView(source, R.id.iv_topic_manager, "field 'tvTopicManager' and method 'onViewClicked'");
    target.tvTopicManager = finder.castView(view, R.id.iv_topic_manager, "field 'tvTopicManager'");
    // ButterKnife's debouncing listener ignores a click that comes right after another, before it
    // is re-enabled, so a quick double tap opens a screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method, so the fragment tells the views apart only by
        // view.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_see_all_topic, "field 'tvSeeAllTopic' and method 'onViewClicked'");
    target.tvSeeAllTopic = finder.castView(view, R.id.tv_see_all_topic, "field 'tvSeeAllTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one expression, because no reference is
    // needed for a listener.
    target.llNoFollowTopic = finder.castView(finder.findRequiredView(source, R.id.ll_no_follow_topic, "field 'llNoFollowTopic'"), R.id.ll_no_follow_topic, "field 'llNoFollowTopic'");
    target.tvFollowQuestionNum = finder.castView(finder.findRequiredView(source, R.id.tv_follow_question_num, "field 'tvFollowQuestionNum'"), R.id.tv_follow_question_num, "field 'tvFollowQuestionNum'");
    view = finder.findRequiredView(source, R.id.rl_my_follow, "field 'rlMyFollow' and method 'onViewClicked'");
    target.rlMyFollow = finder.castView(view, R.id.rl_my_follow, "field 'rlMyFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyQuestionNum = finder.castView(finder.findRequiredView(source, R.id.tv_my_question_num, "field 'tvMyQuestionNum'"), R.id.tv_my_question_num, "field 'tvMyQuestionNum'");
    target.tvMyAnswerNum = finder.castView(finder.findRequiredView(source, R.id.tv_my_answer_num, "field 'tvMyAnswerNum'"), R.id.tv_my_answer_num, "field 'tvMyAnswerNum'");
    view = finder.findRequiredView(source, R.id.rl_my_answer, "field 'rlMyAnswer' and method 'onViewClicked'");
    target.rlMyAnswer = finder.castView(view, R.id.rl_my_answer, "field 'rlMyAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyCommentNum = finder.castView(finder.findRequiredView(source, R.id.tv_my_comment_num, "field 'tvMyCommentNum'"), R.id.tv_my_comment_num, "field 'tvMyCommentNum'");
    view = finder.findRequiredView(source, R.id.rl_my_comment, "field 'rlMyComment' and method 'onViewClicked'");
    target.rlMyComment = finder.castView(view, R.id.rl_my_comment, "field 'rlMyComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyLikeNum = finder.castView(finder.findRequiredView(source, R.id.tv_my_like_num, "field 'tvMyLikeNum'"), R.id.tv_my_like_num, "field 'tvMyLikeNum'");
    view = finder.findRequiredView(source, R.id.rl_my_like, "field 'rlMyLike' and method 'onViewClicked'");
    target.rlMyLike = finder.castView(view, R.id.rl_my_like, "field 'rlMyLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView casts to the field's declared type, so this id must point to a SmartRefreshLayout
    // in the layout or binding fails here.
    target.smartRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'"), R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.tvFollowTopicNum = finder.castView(finder.findRequiredView(source, R.id.tv_follow_topic_num, "field 'tvFollowTopicNum'"), R.id.tv_follow_topic_num, "field 'tvFollowTopicNum'");
    target.tvUpdateNum = finder.castView(finder.findRequiredView(source, R.id.tv_update_num, "field 'tvUpdateNum'"), R.id.tv_update_num, "field 'tvUpdateNum'");
    view = finder.findRequiredView(source, R.id.ll_topic, "field 'llTopic' and method 'onViewClicked'");
    target.llTopic = finder.castView(view, R.id.ll_topic, "field 'llTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFollowTopic = finder.castView(finder.findRequiredView(source, R.id.rl_follow_topic, "field 'rlFollowTopic'"), R.id.rl_follow_topic, "field 'rlFollowTopic'");
    view = finder.findRequiredView(source, R.id.rl_my_question, "field 'rlMyQuestion' and method 'onViewClicked'");
    target.rlMyQuestion = finder.castView(view, R.id.rl_my_question, "field 'rlMyQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNotLogin = finder.castView(finder.findRequiredView(source, R.id.ll_not_login, "field 'llNotLogin'"), R.id.ll_not_login, "field 'llNotLogin'");
    // The login button gets only a listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the fragment's hold on the destroyed view tree; after this every
    // bound field is null until bind runs again.
    target.tvTopicManager = null;
    target.tvSeeAllTopic = null;
    target.llNoFollowTopic = null;
    target.tvFollowQuestionNum = null;
    target.rlMyFollow = null;
    target.tvMyQuestionNum = null;
    target.tvMyAnswerNum = null;
    target.rlMyAnswer = null;
    target.tvMyCommentNum = null;
    target.rlMyComment = null;
    target.tvMyLikeNum = null;
    target.rlMyLike = null;
    target.smartRefreshLayout = null;
    target.tvFollowTopicNum = null;
    target.tvUpdateNum = null;
    target.llTopic = null;
    target.rlFollowTopic = null;
    target.rlMyQuestion = null;
    target.llNotLogin = null;
  }
}
