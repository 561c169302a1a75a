/*
 * Wires the fourteen view fields of RentalPayActivity, thirteen TextViews and one RelativeLayout,
 * to views looked up by id, and releases them. bind fetches each required view through the finder,
 * naming the field in any error text, and casts it to that field's type. unbind nulls every one of
 * those fields, so the activity no longer keeps its views after teardown.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R.id;

public class RentalPayActivity$$ViewBinder<T extends RentalPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order, so a missing id stops binding at that field and leaves every later
   * field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, id.textMoney, "field 'textMoney'");
    target.textMoney = finder.castView(view, id.textMoney, "field 'textMoney'");
    view = finder.findRequiredView(source, id.textSingle, "field 'textSingle'");
    target.textSingle = finder.castView(view, id.textSingle, "field 'textSingle'");
    view = finder.findRequiredView(source, id.textMarriage, "field 'textMarriage'");
    target.textMarriage = finder.castView(view, id.textMarriage, "field 'textMarriage'");
    view = finder.findRequiredView(source, id.textLocal, "field 'textLocal'");
    target.textLocal = finder.castView(view, id.textLocal, "field 'textLocal'");
    view = finder.findRequiredView(source, id.textNotLocal, "field 'textNotLocal'");
    target.textNotLocal = finder.castView(view, id.textNotLocal, "field 'textNotLocal'");
    // castView takes its result type from the target field, so the view with this id must be a
    // RelativeLayout for the cast to succeed.
    view = finder.findRequiredView(source, id.relativeCouple, "field 'relativeCouple'");
    target.relativeCouple = finder.castView(view, id.relativeCouple, "field 'relativeCouple'");
    view = finder.findRequiredView(source, id.textSelf, "field 'textSelf'");
    target.textSelf = finder.castView(view, id.textSelf, "field 'textSelf'");
    view = finder.findRequiredView(source, id.textCouple, "field 'textCouple'");
    target.textCouple = finder.castView(view, id.textCouple, "field 'textCouple'");
    view = finder.findRequiredView(source, id.textMonth, "field 'textMonth'");
    target.textMonth = finder.castView(view, id.textMonth, "field 'textMonth'");
    view = finder.findRequiredView(source, id.textYear, "field 'textYear'");
    target.textYear = finder.castView(view, id.textYear, "field 'textYear'");
    view = finder.findRequiredView(source, id.textCenterCity, "field 'textCenterCity'");
    target.textCenterCity = finder.castView(view, id.textCenterCity, "field 'textCenterCity'");
    view = finder.findRequiredView(source, id.textDistrictMoreThan, "field 'textDistrictMoreThan'");
    target.textDistrictMoreThan = finder.castView(view, id.textDistrictMoreThan, "field 'textDistrictMoreThan'");
    view = finder.findRequiredView(source, id.textDistrictLessThan, "field 'textDistrictLessThan'");
    target.textDistrictLessThan = finder.castView(view, id.textDistrictLessThan, "field 'textDistrictLessThan'");
    view = finder.findRequiredView(source, id.textDes, "field 'textDes'");
    target.textDes = finder.castView(view, id.textDes, "field 'textDes'");
  }

  /**
   * Has to clear the same fields that bind set. A field bound above but left out here would keep
   * its view referenced after unbinding.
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
