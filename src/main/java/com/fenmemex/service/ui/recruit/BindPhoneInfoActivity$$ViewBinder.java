/*
 * Binds the phone-binding screen's views into the activity's fields and routes two button clicks
 * to its onViewClicked handler. bind finds each required view by id in the source, casts it to the
 * field's type and assigns it. The send-again and submit buttons each get a debouncing listener
 * that passes the clicked view to onViewClicked. unbind clears the five view fields; the submit
 * button has no field, so there is nothing to clear for it.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class BindPhoneInfoActivity$$ViewBinder<T extends BindPhoneInfoActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textTips, "field 'textTips'");
    target.textTips = finder.castView(view, R.id.textTips, "field 'textTips'");
    view = finder.findRequiredView(source, R.id.editPhone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.editPhone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.editSecurityCode, "field 'editSecurityCode'");
    target.editSecurityCode = finder.castView(view, R.id.editSecurityCode, "field 'editSecurityCode'");
    // The description names both the field and the method because this one view is stored in a
    // field and also gets a click listener.
    view = finder.findRequiredView(source, R.id.btnSendAgain, "field 'btnSendAgain' and method 'onViewClicked'");
    target.btnSendAgain = finder.castView(view, R.id.btnSendAgain, "field 'btnSendAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonTips, "field 'buttonTips'");
    target.buttonTips = finder.castView(view, R.id.buttonTips, "field 'buttonTips'");
    // The submit button is looked up only to attach its listener, so no field is assigned.
    view = finder.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are released here; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.textTips = null;
    target.editPhone = null;
    target.editSecurityCode = null;
    target.btnSendAgain = null;
    target.buttonTips = null;
  }
}
