/*
 * Binds the single tip text view of the red packet explanation screen and clears it again in
 * unbind.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class RedPacketExplainActivity$$ViewBinder<T extends RedPacketExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
  }

  @Override public void unbind(T target) {
    target.tvTip = null;
  }
}
