/*
 * Binds the six text views of NewMoneyDetailActivity. bind finds each view by its resource id in
 * the source, casts it to the matching field's type and assigns it, and unbind clears the same six
 * fields to null.
 */
package com.fenmemex.service.ui.account;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class NewMoneyDetailActivity$$ViewBinder<T extends NewMoneyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null, and the quoted field name appears in the
    // failure message.
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_time_tag, "field 'tvTimeTag'");
    target.tvTimeTag = finder.castView(view, R.id.tv_time_tag, "field 'tvTimeTag'");
    view = finder.findRequiredView(source, R.id.tv_desc_tag, "field 'tvDescTag'");
    target.tvDescTag = finder.castView(view, R.id.tv_desc_tag, "field 'tvDescTag'");
  }

  /**
   * Setting the fields to null lets the views be released once the screen is gone.
   */
  @Override public void unbind(T target) {
    target.tvMoney = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvDesc = null;
    target.tvTimeTag = null;
    target.tvDescTag = null;
  }
}
