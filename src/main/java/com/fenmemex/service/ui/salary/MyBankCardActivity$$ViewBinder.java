/*
 * Connects MyBankCardActivity's four annotated views to its layout. bind looks up each required id
 * in the source and casts it to the field's type, and unbind sets the same four fields back to
 * null. The field tvBankCard maps to the id tv_bank_card, so the quoted name differs from the id.
 */
package com.fenmemex.service.ui.salary;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class MyBankCardActivity$$ViewBinder<T extends com.fenmemex.service.ui.salary.MyBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listMyCard, "field 'listMyCard'");
    target.listMyCard = finder.castView(view, R.id.listMyCard, "field 'listMyCard'");
    view = finder.findRequiredView(source, R.id.tv_bank_card, "field 'tvBankCard'");
    target.tvBankCard = finder.castView(view, R.id.tv_bank_card, "field 'tvBankCard'");
    view = finder.findRequiredView(source, R.id.textCreateCard, "field 'textCreateCard'");
    target.textCreateCard = finder.castView(view, R.id.textCreateCard, "field 'textCreateCard'");
    view = finder.findRequiredView(source, R.id.relativeCreateCard, "field 'relativeCreateCard'");
    target.relativeCreateCard = finder.castView(view, R.id.relativeCreateCard, "field 'relativeCreateCard'");
  }

  @Override
  public void unbind(T target) {
    target.listMyCard = null;
    target.tvBankCard = null;
    target.textCreateCard = null;
    target.relativeCreateCard = null;
  }
}
