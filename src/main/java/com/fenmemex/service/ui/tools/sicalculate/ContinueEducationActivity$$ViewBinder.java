/*
 * Connects the continue-education screen's views to the matching fields of the target activity,
 * and clears them again. `bind` looks up each view by resource id in `source` and casts it to the
 * field's type before assigning it. `unbind` sets the same ten fields back to null. The activity
 * must be bound before it reads any of these fields, and after `unbind` they are null again.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.view.View;

import com.fenmemex.service.R;

public class ContinueEducationActivity$$ViewBinder<T extends com.fenmemex.service.ui.tools.sicalculate.ContinueEducationActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs `findRequiredView` with `castView`, using the same id and a field description.
   * With ButterKnife, `findRequiredView` throws if the id is missing from the layout, so a removed
   * view fails here rather than later as a null field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textMoney, "field 'textMoney'");

    target.textMoney = finder.castView(view, R.id.textMoney, "field 'textMoney'");
    view = finder.findRequiredView(source, R.id.textAcademicEducation, "field 'textAcademicEducation'");

    target.textAcademicEducation = finder.castView(view, R.id.textAcademicEducation, "field 'textAcademicEducation'");
    view = finder.findRequiredView(source, R.id.textContinueEducation, "field 'textContinueEducation'");

    target.textContinueEducation = finder.castView(view, R.id.textContinueEducation, "field 'textContinueEducation'");
    view = finder.findRequiredView(source, R.id.textMonth, "field 'textMonth'");

    target.textMonth = finder.castView(view, R.id.textMonth, "field 'textMonth'");
    view = finder.findRequiredView(source, R.id.textYear, "field 'textYear'");

    target.textYear = finder.castView(view, R.id.textYear, "field 'textYear'");
    view = finder.findRequiredView(source, R.id.textFather, "field 'textFather'");

    target.textFather = finder.castView(view, R.id.textFather, "field 'textFather'");
    view = finder.findRequiredView(source, R.id.textMother, "field 'textMother'");

    target.textMother = finder.castView(view, R.id.textMother, "field 'textMother'");
    view = finder.findRequiredView(source, R.id.textSelf, "field 'textSelf'");

    target.textSelf = finder.castView(view, R.id.textSelf, "field 'textSelf'");
    view = finder.findRequiredView(source, R.id.relativeAcademic, "field 'relativeAcademic'");

    target.relativeAcademic = finder.castView(view, R.id.relativeAcademic, "field 'relativeAcademic'");
    view = finder.findRequiredView(source, R.id.textDes, "field 'textDes'");

    target.textDes = finder.castView(view, R.id.textDes, "field 'textDes'");
  }

  /**
   * Clears exactly the fields that `bind` set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.textMoney = null;
    target.textAcademicEducation = null;
    target.textContinueEducation = null;
    target.textMonth = null;
    target.textYear = null;
    target.textFather = null;
    target.textMother = null;
    target.textSelf = null;
    target.relativeAcademic = null;
    target.textDes = null;
  }
}
