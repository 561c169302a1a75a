/*
 * Fills the two EditText fields of FaceCertificationStep1Activity from their layout ids when
 * bound, and sets both back to null on unbind.
 */
package com.fenmemex.service.ui.face_certification;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class FaceCertificationStep1Activity$$ViewBinder<T extends FaceCertificationStep1Activity> implements ButterKnife.ViewBinder<T> {
  public FaceCertificationStep1Activity$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is what the finder reports if the view is missing or cannot be cast to
    // the field's type.
    view = (View)finder.findRequiredView(source, R.id.et_true_name, "field 'etTrueName'");
    target.etTrueName = (EditText)finder.castView(view, R.id.et_true_name, "field 'etTrueName'");
    view = (View)finder.findRequiredView(source, R.id.et_identity_card_num, "field 'etIdentityCardNum'");
    target.etIdentityCardNum = (EditText)finder.castView(view, R.id.et_identity_card_num, "field 'etIdentityCardNum'");
  }

  @Override
  public void unbind(T target) {
    target.etTrueName = null;
    target.etIdentityCardNum = null;
  }
}
