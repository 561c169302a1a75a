/*
 * Connects the house-rental screen's views to the matching fields of the target activity, and
 * clears them again. `bind` finds each of the six views by id in `source` and casts it to its
 * field's type. `unbind` sets those same six fields to null, so `bind` must run before the fields
 * are used.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.view.View;

import com.fenmemex.service.R;

public class HouseRentalActivity$$ViewBinder<T extends com.fenmemex.service.ui.tools.sicalculate.HouseRentalActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * With ButterKnife, `findRequiredView` throws when an id is missing from the layout. A layout
   * without one of these views therefore fails at bind time.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");

    target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
    view = finder.findRequiredView(source, R.id.textProject1, "field 'textProject1'");

    target.textProject1 = finder.castView(view, R.id.textProject1, "field 'textProject1'");
    view = finder.findRequiredView(source, R.id.textRentalPay, "field 'textRentalPay'");

    target.textRentalPay = finder.castView(view, R.id.textRentalPay, "field 'textRentalPay'");
    view = finder.findRequiredView(source, R.id.textProject2, "field 'textProject2'");

    target.textProject2 = finder.castView(view, R.id.textProject2, "field 'textProject2'");
    view = finder.findRequiredView(source, R.id.textLoansPay, "field 'textLoansPay'");

    target.textLoansPay = finder.castView(view, R.id.textLoansPay, "field 'textLoansPay'");
    view = finder.findRequiredView(source, R.id.btnSure, "field 'btnSure'");

    target.btnSure = finder.castView(view, R.id.btnSure, "field 'btnSure'");
  }

  /**
   * Nulls exactly the fields `bind` assigned.
   */
  @Override public void unbind(T target) {
    target.relativeTitle = null;
    target.textProject1 = null;
    target.textRentalPay = null;
    target.textProject2 = null;
    target.textLoansPay = null;
    target.btnSure = null;
  }
}
