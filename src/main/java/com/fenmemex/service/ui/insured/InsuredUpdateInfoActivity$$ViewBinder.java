/*
 * Binds seven views of the target activity and releases them. bind looks up each view by id in the
 * source, casts it to the target field's type and assigns it. unbind clears the same fields so the
 * activity keeps no view references.
 */
package com.fenmemex.service.ui.insured;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class InsuredUpdateInfoActivity$$ViewBinder<T extends com.fenmemex.service.ui.insured.InsuredUpdateInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair does a required lookup that fails with the quoted field description if the id is
    // missing. It then casts the view to the field's declared type. The single view variable is
    // reused for every lookup.
    view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
    target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
    view = finder.findRequiredView(source, R.id.editInsuredName, "field 'editInsuredName'");
    target.editInsuredName = finder.castView(view, R.id.editInsuredName, "field 'editInsuredName'");
    view = finder.findRequiredView(source, R.id.editInsuredPhone, "field 'editInsuredPhone'");
    target.editInsuredPhone = finder.castView(view, R.id.editInsuredPhone, "field 'editInsuredPhone'");
    view = finder.findRequiredView(source, R.id.editInsuredIdNum, "field 'editInsuredIdNum'");
    target.editInsuredIdNum = finder.castView(view, R.id.editInsuredIdNum, "field 'editInsuredIdNum'");
    view = finder.findRequiredView(source, R.id.textCity, "field 'textCity'");
    target.textCity = finder.castView(view, R.id.textCity, "field 'textCity'");
    view = finder.findRequiredView(source, R.id.textRegisteredType, "field 'textRegisteredType'");
    target.textRegisteredType = finder.castView(view, R.id.textRegisteredType, "field 'textRegisteredType'");
    view = finder.findRequiredView(source, R.id.buttonSave, "field 'buttonSave'");
    target.buttonSave = finder.castView(view, R.id.buttonSave, "field 'buttonSave'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the seven fields that bind assigned, in the same order.
    target.relativeTitle = null;
    target.editInsuredName = null;
    target.editInsuredPhone = null;
    target.editInsuredIdNum = null;
    target.textCity = null;
    target.textRegisteredType = null;
    target.buttonSave = null;
  }
}
