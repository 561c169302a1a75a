package com.fenmemex.service.ui.tools.sicalculate;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R.ViewIds;

/**
 * Binds each LoanPayActivity view field to its id; the field name strings appear only in the error
 * for a missing or mistyped view.
 */
public class LoanPayActivity$$ViewBinder<T extends LoanPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is required, so the layout must contain all six ids or binding fails.
    view = finder.findRequiredView(source, ViewIds.textMoney, "field 'textMoney'");
    target.textMoney = finder.castView(view, ViewIds.textMoney, "field 'textMoney'");
    view = finder.findRequiredView(source, ViewIds.textSelf, "field 'textSelf'");
    target.textSelf = finder.castView(view, ViewIds.textSelf, "field 'textSelf'");
    view = finder.findRequiredView(source, ViewIds.textCouple, "field 'textCouple'");
    target.textCouple = finder.castView(view, ViewIds.textCouple, "field 'textCouple'");
    view = finder.findRequiredView(source, ViewIds.textMonth, "field 'textMonth'");
    target.textMonth = finder.castView(view, ViewIds.textMonth, "field 'textMonth'");
    view = finder.findRequiredView(source, ViewIds.textYear, "field 'textYear'");
    target.textYear = finder.castView(view, ViewIds.textYear, "field 'textYear'");
    view = finder.findRequiredView(source, ViewIds.textDes, "field 'textDes'");
    target.textDes = finder.castView(view, ViewIds.textDes, "field 'textDes'");
  }

  /**
   * Clears every bound field; views used after this point are null.
   */
  @Override public void unbind(T target) {
    target.textMoney = null;
    target.textSelf = null;
    target.textCouple = null;
    target.textMonth = null;
    target.textYear = null;
    target.textDes = null;
  }
}
