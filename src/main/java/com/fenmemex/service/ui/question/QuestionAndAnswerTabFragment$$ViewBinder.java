/*
 * Connects the tab strip and the pager of QuestionAndAnswerTabFragment's layout to its two fields;
 * findRequiredView fails with an error naming the field when an id is missing. unbind nulls both
 * fields, and the fragment's onDestroyView reaches it through ButterKnife.unbind.
 */
package com.fenmemex.service.ui.question;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class QuestionAndAnswerTabFragment$$ViewBinder<T extends QuestionAndAnswerTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.content_viewPager, "field 'mContentViewPager'");
    target.mContentViewPager = finder.castView(view, R.id.content_viewPager, "field 'mContentViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mContentViewPager = null;
  }
}
