/*
 * Connects the six widget fields of SetBankInfoActivity to views in the inflated layout and
 * releases them again. bind looks up each view by its resource id and casts it to the field's
 * declared type. unbind clears the same six fields, so it belongs after bind and before the target
 * is discarded.
 */
package com.fenmemex.service.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovel.utils.view.ClearEditText;
import com.fenmemex.service.R;

public class SetBankInfoActivity$$ViewBinder<T extends SetBankInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so every listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.textName, "field 'textName'");
    target.textName = finder.castView(view, R.id.textName, "field 'textName'");
    view = finder.findRequiredView(source, R.id.textIdentityCard, "field 'textIdentityCard'");
    target.textIdentityCard = finder.castView(view, R.id.textIdentityCard, "field 'textIdentityCard'");
    view = finder.findRequiredView(source, R.id.textBankName, "field 'textBankName'");
    target.textBankName = finder.castView(view, R.id.textBankName, "field 'textBankName'");
    view = finder.findRequiredView(source, R.id.editBankNum, "field 'editBankNum'");
    target.editBankNum = finder.castView(view, R.id.editBankNum, "field 'editBankNum'");
    view = finder.findRequiredView(source, R.id.editMobile, "field 'editMobile'");
    target.editMobile = finder.castView(view, R.id.editMobile, "field 'editMobile'");
    view = finder.findRequiredView(source, R.id.textSubmit, "field 'textSubmit'");
    target.textSubmit = finder.castView(view, R.id.textSubmit, "field 'textSubmit'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the references lets the views be collected while the target object lives on.
    target.textName = null;
    target.textIdentityCard = null;
    target.textBankName = null;
    target.editBankNum = null;
    target.editMobile = null;
    target.textSubmit = null;
  }
}
