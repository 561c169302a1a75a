/*
 * Connects the eight view fields of the support-elderly screen to the views of the inflated
 * layout, and releases them again. bind looks up each id through the finder and casts the view to
 * the field's declared type. unbind sets all eight fields back to null, so the activity keeps no
 * view references once unbound.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class SupportElderlyActivity$$ViewBinder<T extends SupportElderlyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted field
    // name goes into that error message; castView then assigns the view to the field's type.
    view = finder.findRequiredView(source, R.id.textMoney, "field 'textMoney'");
    target.textMoney = finder.castView(view, R.id.textMoney, "field 'textMoney'");
    view = finder.findRequiredView(source, R.id.textOne, "field 'textOne'");
    target.textOne = finder.castView(view, R.id.textOne, "field 'textOne'");
    view = finder.findRequiredView(source, R.id.textNotOne, "field 'textNotOne'");
    target.textNotOne = finder.castView(view, R.id.textNotOne, "field 'textNotOne'");
    view = finder.findRequiredView(source, R.id.editShouldPay, "field 'editShouldPay'");
    target.editShouldPay = finder.castView(view, R.id.editShouldPay, "field 'editShouldPay'");
    view = finder.findRequiredView(source, R.id.relativeShouldPay, "field 'relativeShouldPay'");
    target.relativeShouldPay = finder.castView(view, R.id.relativeShouldPay, "field 'relativeShouldPay'");
    view = finder.findRequiredView(source, R.id.textMonth, "field 'textMonth'");
    target.textMonth = finder.castView(view, R.id.textMonth, "field 'textMonth'");
    view = finder.findRequiredView(source, R.id.textYear, "field 'textYear'");
    target.textYear = finder.castView(view, R.id.textYear, "field 'textYear'");
    view = finder.findRequiredView(source, R.id.textDes, "field 'textDes'");
    target.textDes = finder.castView(view, R.id.textDes, "field 'textDes'");
  }

  /**
   * Clears the same eight fields that bind sets, so a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.textMoney = null;
    target.textOne = null;
    target.textNotOne = null;
    target.editShouldPay = null;
    target.relativeShouldPay = null;
    target.textMonth = null;
    target.textYear = null;
    target.textDes = null;
  }
}
