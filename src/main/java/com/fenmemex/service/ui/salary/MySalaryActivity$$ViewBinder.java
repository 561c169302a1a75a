/*
 * Wires the salary screen's views into the activity by resource id, and releases them again. bind
 * looks up each of the eight views in the given source, casts it to the field's declared type and
 * stores it on the target. unbind sets the same eight fields back to null. The two methods must
 * list the same fields, so adding a bound field means editing both.
 */
package com.fenmemex.service.ui.salary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;

@SuppressWarnings("all")
public class MySalaryActivity$$ViewBinder<T extends MySalaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buttonConsult, "field 'buttonConsult'");
    target.buttonConsult = finder.castView(view, R.id.buttonConsult, "field 'buttonConsult'");
    view = finder.findRequiredView(source, R.id.imageMessagePrompt, "field 'imageMessagePrompt'");
    target.imageMessagePrompt = finder.castView(view, R.id.imageMessagePrompt, "field 'imageMessagePrompt'");
    view = finder.findRequiredView(source, R.id.textItOrder, "field 'textItOrder'");
    target.textItOrder = finder.castView(view, R.id.textItOrder, "field 'textItOrder'");
    view = finder.findRequiredView(source, R.id.textSalaryRecord, "field 'textSalaryRecord'");
    target.textSalaryRecord = finder.castView(view, R.id.textSalaryRecord, "field 'textSalaryRecord'");
    view = finder.findRequiredView(source, R.id.textMySalaryCardDes, "field 'textMySalaryCardDes'");
    target.textMySalaryCardDes = finder.castView(view, R.id.textMySalaryCardDes, "field 'textMySalaryCardDes'");
    view = finder.findRequiredView(source, R.id.textApplicationAndCheck, "field 'textApplicationAndCheck'");
    target.textApplicationAndCheck = finder.castView(view, R.id.textApplicationAndCheck, "field 'textApplicationAndCheck'");
    view = finder.findRequiredView(source, R.id.ll_bank_card, "field 'llBankCard'");
    target.llBankCard = finder.castView(view, R.id.ll_bank_card, "field 'llBankCard'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.buttonConsult = null;
    target.imageMessagePrompt = null;
    target.textItOrder = null;
    target.textSalaryRecord = null;
    target.textMySalaryCardDes = null;
    target.textApplicationAndCheck = null;
    target.llBankCard = null;
    target.swipeRefreshLayout = null;
  }
}
