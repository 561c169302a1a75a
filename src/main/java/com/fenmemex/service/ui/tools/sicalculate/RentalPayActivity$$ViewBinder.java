package com.fenmemex.service.ui.tools.sicalculate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R.ViewIds;

/**
 * Binds each RentalPayActivity view field to its layout id; the quoted field names appear only in
 * the error raised for a missing or mistyped view.
 */
public class RentalPayActivity$$ViewBinder<T extends RentalPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view, including relativeCouple, is required, so the layout must contain all fourteen
    // ids or binding fails.
    view = finder.findRequiredView(source, ViewIds.textMoney, "field 'textMoney'");
    target.textMoney = finder.castView(view, ViewIds.textMoney, "field 'textMoney'");
    view = finder.findRequiredView(source, ViewIds.textSingle, "field 'textSingle'");
    target.textSingle = finder.castView(view, ViewIds.textSingle, "field 'textSingle'");
    view = finder.findRequiredView(source, ViewIds.textMarriage, "field 'textMarriage'");
    target.textMarriage = finder.castView(view, ViewIds.textMarriage, "field 'textMarriage'");
    view = finder.findRequiredView(source, ViewIds.textLocal, "field 'textLocal'");
    target.textLocal = finder.castView(view, ViewIds.textLocal, "field 'textLocal'");
    view = finder.findRequiredView(source, ViewIds.textNotLocal, "field 'textNotLocal'");
    target.textNotLocal = finder.castView(view, ViewIds.textNotLocal, "field 'textNotLocal'");
    // castView must produce a RelativeLayout here, so the id has to be on a RelativeLayout or a
    // subclass.
    view = finder.findRequiredView(source, ViewIds.relativeCouple, "field 'relativeCouple'");
    target.relativeCouple = finder.castView(view, ViewIds.relativeCouple, "field 'relativeCouple'");
    view = finder.findRequiredView(source, ViewIds.textSelf, "field 'textSelf'");
    target.textSelf = finder.castView(view, ViewIds.textSelf, "field 'textSelf'");
    view = finder.findRequiredView(source, ViewIds.textCouple, "field 'textCouple'");
    target.textCouple = finder.castView(view, ViewIds.textCouple, "field 'textCouple'");
    view = finder.findRequiredView(source, ViewIds.textMonth, "field 'textMonth'");
    target.textMonth = finder.castView(view, ViewIds.textMonth, "field 'textMonth'");
    view = finder.findRequiredView(source, ViewIds.textYear, "field 'textYear'");
    target.textYear = finder.castView(view, ViewIds.textYear, "field 'textYear'");
    view = finder.findRequiredView(source, ViewIds.textCenterCity, "field 'textCenterCity'");
    target.textCenterCity = finder.castView(view, ViewIds.textCenterCity, "field 'textCenterCity'");
    view = finder.findRequiredView(source, ViewIds.textDistrictMoreThan, "field 'textDistrictMoreThan'");
    target.textDistrictMoreThan = finder.castView(view, ViewIds.textDistrictMoreThan, "field 'textDistrictMoreThan'");
    view = finder.findRequiredView(source, ViewIds.textDistrictLessThan, "field 'textDistrictLessThan'");
    target.textDistrictLessThan = finder.castView(view, ViewIds.textDistrictLessThan, "field 'textDistrictLessThan'");
    view = finder.findRequiredView(source, ViewIds.textDes, "field 'textDes'");
    target.textDes = finder.castView(view, ViewIds.textDes, "field 'textDes'");
  }

  /**
   * Clears all bound fields; update methods called after this would hit null views.
   */
  @Override public void unbind(T target) {
    target.textMoney = null;
    target.textSingle = null;
    target.textMarriage = null;
    target.textLocal = null;
    target.textNotLocal = null;
    target.relativeCouple = null;
    target.textSelf = null;
    target.textCouple = null;
    target.textMonth = null;
    target.textYear = null;
    target.textCenterCity = null;
    target.textDistrictMoreThan = null;
    target.textDistrictLessThan = null;
    target.textDes = null;
  }
}
