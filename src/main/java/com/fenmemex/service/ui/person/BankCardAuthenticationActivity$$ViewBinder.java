/*
 * Binds the bank card form of BankCardAuthenticationActivity. The card, name, ID and phone inputs
 * and the bank name field are each looked up by id and cast into the activity's fields. The next
 * button is wired to onViewClicked. unbind nulls the five view fields but leaves the click
 * listener on the button.
 */
package com.fenmemex.service.ui.person;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class BankCardAuthenticationActivity$$ViewBinder<T extends BankCardAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_bank_card_num, "field 'etBankCardNum'");
    target.etBankCardNum = finder.castView(view, R.id.et_bank_card_num, "field 'etBankCardNum'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_identity_card_num, "field 'etIdentityCardNum'");
    target.etIdentityCardNum = finder.castView(view, R.id.et_identity_card_num, "field 'etIdentityCardNum'");
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    // This view is found only so a listener can be attached, which is why the description names a
    // method instead of a field. DebouncingOnClickListener ignores further taps until the current
    // one has been handled, so a quick double tap runs onViewClicked once.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etBankCardNum = null;
    target.etName = null;
    target.etIdentityCardNum = null;
    target.etPhoneNum = null;
    target.tvBankName = null;
  }
}
