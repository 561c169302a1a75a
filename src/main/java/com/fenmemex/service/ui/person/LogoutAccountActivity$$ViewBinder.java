/*
 * Binds the tv_tip view from the inflated layout into the activity's tvTip field, failing when
 * that view is absent, and clears the field again on unbind.
 */
package com.fenmemex.service.ui.person;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class LogoutAccountActivity$$ViewBinder<T extends LogoutAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tvTip'");
  }

  @Override public void unbind(T target) {
    target.tvTip = null;
  }
}
