/*
 * Connects MyBankInfoActivity's five annotated views to its layout. bind finds each id in the
 * source, fails through findRequiredView if any is missing, and casts the view to the field's
 * declared type; unbind nulls the same five fields. linearNotSure is bound as a LinearLayout, so
 * the layout view with that id must be one.
 */
package com.fenmemex.service.ui.salary;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class MyBankInfoActivity$$ViewBinder<T extends com.fenmemex.service.ui.salary.MyBankInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textAccountNum, "field 'textAccountNum'");
    target.textAccountNum = finder.castView(view, R.id.textAccountNum, "field 'textAccountNum'");
    view = finder.findRequiredView(source, R.id.textName, "field 'textName'");
    target.textName = finder.castView(view, R.id.textName, "field 'textName'");
    view = finder.findRequiredView(source, R.id.textIdentityNum, "field 'textIdentityNum'");
    target.textIdentityNum = finder.castView(view, R.id.textIdentityNum, "field 'textIdentityNum'");
    view = finder.findRequiredView(source, R.id.textPhoneNum, "field 'textPhoneNum'");
    target.textPhoneNum = finder.castView(view, R.id.textPhoneNum, "field 'textPhoneNum'");
    view = finder.findRequiredView(source, R.id.linearNotSure, "field 'linearNotSure'");
    target.linearNotSure = finder.castView(view, R.id.linearNotSure, "field 'linearNotSure'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, so a new binding needs its own null assignment too.
    target.textAccountNum = null;
    target.textName = null;
    target.textIdentityNum = null;
    target.textPhoneNum = null;
    target.linearNotSure = null;
  }
}
