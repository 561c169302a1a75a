/*
 * Wires the six TextView fields of LoanPayActivity to views looked up by id, and releases them
 * again. bind fetches each required view through the finder, naming the field in its error text,
 * then casts it to the field's type. unbind nulls the same six fields so the activity stops
 * holding its views.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R.id;

public class LoanPayActivity$$ViewBinder<T extends LoanPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are looked up and assigned one by one in this order, so a missing id stops binding at
   * that field and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, id.textMoney, "field 'textMoney'");
    target.textMoney = finder.castView(view, id.textMoney, "field 'textMoney'");
    view = finder.findRequiredView(source, id.textSelf, "field 'textSelf'");
    target.textSelf = finder.castView(view, id.textSelf, "field 'textSelf'");
    view = finder.findRequiredView(source, id.textCouple, "field 'textCouple'");
    target.textCouple = finder.castView(view, id.textCouple, "field 'textCouple'");
    view = finder.findRequiredView(source, id.textMonth, "field 'textMonth'");
    target.textMonth = finder.castView(view, id.textMonth, "field 'textMonth'");
    view = finder.findRequiredView(source, id.textYear, "field 'textYear'");
    target.textYear = finder.castView(view, id.textYear, "field 'textYear'");
    view = finder.findRequiredView(source, id.textDes, "field 'textDes'");
    target.textDes = finder.castView(view, id.textDes, "field 'textDes'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.textMoney = null;
    target.textSelf = null;
    target.textCouple = null;
    target.textMonth = null;
    target.textYear = null;
    target.textDes = null;
  }
}
