/*
 * Binds IllnessActivity's amount display, input field and description text to the views with
 * matching ids, casting each one to its field type, and nulls those three fields on unbind.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class IllnessActivity$$ViewBinder<T extends IllnessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textMoney, "field 'textMoney'");
    target.textMoney = finder.castView(view, R.id.textMoney, "field 'textMoney'");
    view = finder.findRequiredView(source, R.id.editShouldPay, "field 'editShouldPay'");
    target.editShouldPay = finder.castView(view, R.id.editShouldPay, "field 'editShouldPay'");
    view = finder.findRequiredView(source, R.id.textDes, "field 'textDes'");
    target.textDes = finder.castView(view, R.id.textDes, "field 'textDes'");
  }

  /**
   * This clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.textMoney = null;
    target.editShouldPay = null;
    target.textDes = null;
  }
}
