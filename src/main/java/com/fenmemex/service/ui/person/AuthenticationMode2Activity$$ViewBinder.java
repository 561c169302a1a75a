/*
 * Binds four views of AuthenticationMode2Activity. bind looks up each id with findRequiredView,
 * passing the quoted field description for the failure message, then casts the view to the field's
 * type. unbind nulls the same four fields so the activity stops holding the views.
 */
package com.fenmemex.service.ui.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class AuthenticationMode2Activity$$ViewBinder<T extends AuthenticationMode2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for each lookup before its cast.
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_identity_card_num, "field 'etIdentityCardNum'");
    target.etIdentityCardNum = (EditText) finder.castView(view, R.id.et_identity_card_num, "field 'etIdentityCardNum'");
    view = finder.findRequiredView(source, R.id.iv_identity_card, "field 'ivIdentityCard'");
    target.ivIdentityCard = (ImageView) finder.castView(view, R.id.iv_identity_card, "field 'ivIdentityCard'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  @Override
  public void unbind(T target) {
    target.etName = null;
    target.etIdentityCardNum = null;
    target.ivIdentityCard = null;
    target.btnNext = null;
  }
}
