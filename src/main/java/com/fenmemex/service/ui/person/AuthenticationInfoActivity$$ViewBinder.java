/*
 * Connects the five text views of the verified-details screen to the activity's fields, and clears
 * them again. bind looks up each view by its resource id in the given source and casts it into the
 * matching field. unbind sets the same five fields back to null, so the activity no longer holds
 * the views.
 */
package com.fenmemex.service.ui.person;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class AuthenticationInfoActivity$$ViewBinder<T extends AuthenticationInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given field text if the id is not in the
    // source, so each of these five ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.textName, "field 'textName'");
    target.textName = finder.castView(view, R.id.textName, "field 'textName'");
    view = finder.findRequiredView(source, R.id.textGender, "field 'textGender'");
    target.textGender = finder.castView(view, R.id.textGender, "field 'textGender'");
    view = finder.findRequiredView(source, R.id.textBirth, "field 'textBirth'");
    target.textBirth = finder.castView(view, R.id.textBirth, "field 'textBirth'");
    view = finder.findRequiredView(source, R.id.textCardNo, "field 'textCardNo'");
    target.textCardNo = finder.castView(view, R.id.textCardNo, "field 'textCardNo'");
    view = finder.findRequiredView(source, R.id.textAuthType, "field 'textAuthType'");
    target.textAuthType = finder.castView(view, R.id.textAuthType, "field 'textAuthType'");
  }

  @Override public void unbind(T target) {
    target.textName = null;
    target.textGender = null;
    target.textBirth = null;
    target.textCardNo = null;
    target.textAuthType = null;
  }
}
