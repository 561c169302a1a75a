/*
 * Binds the six views of the bank card screen into the activity's fields by resource id, and
 * clears them again on unbind. The views are looked up in the given source, so bind has to run
 * after that layout exists.
 */
package com.fenmemex.service.ui.insured;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovel.utils.view.ClearEditText;
import com.fenmemex.service.R;

public class CreateAndEditBankCardActivity$$ViewBinder<T extends com.fenmemex.service.ui.insured.CreateAndEditBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for each lookup. Every id goes through findRequiredView and
    // then castView. The quoted field name is the text ButterKnife puts in its error when the view
    // is absent or of another type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_insured_name, "field 'tvInsuredName'");
    target.tvInsuredName = (TextView) finder.castView(view, R.id.tv_insured_name, "field 'tvInsuredName'");
    view = (View) finder.findRequiredView(source, R.id.cet_insured_identity_card, "field 'cetInsuredIdentityCard'");
    target.cetInsuredIdentityCard = (ClearEditText) finder.castView(view, R.id.cet_insured_identity_card, "field 'cetInsuredIdentityCard'");
    view = (View) finder.findRequiredView(source, R.id.cet_insured_bank_card, "field 'cetInsuredBankCard'");
    target.cetInsuredBankCard = (ClearEditText) finder.castView(view, R.id.cet_insured_bank_card, "field 'cetInsuredBankCard'");
    view = (View) finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = (EditText) finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = (TextView) finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    view = (View) finder.findRequiredView(source, R.id.cet_bank_card_mobile, "field 'cetBankCardMobile'");
    target.cetBankCardMobile = (ClearEditText) finder.castView(view, R.id.cet_bank_card_mobile, "field 'cetBankCardMobile'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references to the bound views, so it no longer
    // holds the old view tree after unbind.
    target.tvInsuredName = null;
    target.cetInsuredIdentityCard = null;
    target.cetInsuredBankCard = null;
    target.tvBankName = null;
    target.tv_submit = null;
    target.cetBankCardMobile = null;
  }
}
