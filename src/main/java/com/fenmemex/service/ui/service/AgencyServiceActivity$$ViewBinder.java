/*
 * Looks up each view the agency service screen uses by its layout id and stores it in the matching
 * package-private field of AgencyServiceActivity, then clears those fields again on unbind.
 * ButterKnife drives it: bind receives a Finder and a source to search, and every field is filled
 * by the same two steps, a required lookup and then a cast to the field's declared type. Because
 * each lookup is required, bind either fills all thirty-four fields or stops with an exception at
 * the first missing or mistyped view, with the fields before it already set.
 */
package com.fenmemex.service.ui.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovel.utils.view.MGridView;
import com.fenmemex.service.R;

/**
 * The type parameter lets the same binder serve AgencyServiceActivity or any subclass of it. It
 * writes the fields directly, so they must stay non-private in the activity and keep the names
 * used here.
 */
public class AgencyServiceActivity$$ViewBinder<T extends AgencyServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind(this) in the activity's onCreate, after setContentView and
   * before init(), so every field below is set before later setup reads it. For an activity
   * target, source is the activity itself, which the Finder searches for each id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup and only carries the found view from
    // findRequiredView to castView.
    View view;
    // The quoted string names the field only for the error message raised when the layout has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    // castView converts the found view to the field's type (here ScrollView, inferred from the
    // assignment) and uses the same id and description to report a view whose class does not
    // match.
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.textCity, "field 'textCity'");
    target.textCity = finder.castView(view, R.id.textCity, "field 'textCity'");
    view = finder.findRequiredView(source, R.id.textSiOrderAndFee, "field 'textSiOrderAndFee'");
    target.textSiOrderAndFee = finder.castView(view, R.id.textSiOrderAndFee, "field 'textSiOrderAndFee'");
    view = finder.findRequiredView(source, R.id.textSiCreate, "field 'textSiCreate'");
    target.textSiCreate = finder.castView(view, R.id.textSiCreate, "field 'textSiCreate'");
    view = finder.findRequiredView(source, R.id.textSiTips, "field 'textSiTips'");
    target.textSiTips = finder.castView(view, R.id.textSiTips, "field 'textSiTips'");
    view = finder.findRequiredView(source, R.id.textAfOrderAndFee, "field 'textAfOrderAndFee'");
    target.textAfOrderAndFee = finder.castView(view, R.id.textAfOrderAndFee, "field 'textAfOrderAndFee'");
    view = finder.findRequiredView(source, R.id.textAfCreate, "field 'textAfCreate'");
    target.textAfCreate = finder.castView(view, R.id.textAfCreate, "field 'textAfCreate'");
    view = finder.findRequiredView(source, R.id.textAfTips, "field 'textAfTips'");
    target.textAfTips = finder.castView(view, R.id.textAfTips, "field 'textAfTips'");
    view = finder.findRequiredView(source, R.id.textItOrderAndFee, "field 'textItOrderAndFee'");
    target.textItOrderAndFee = finder.castView(view, R.id.textItOrderAndFee, "field 'textItOrderAndFee'");
    view = finder.findRequiredView(source, R.id.textItCreate, "field 'textItCreate'");
    target.textItCreate = finder.castView(view, R.id.textItCreate, "field 'textItCreate'");
    // gridSpecial and gridService are bound as MGridView; the activity attaches adapters to them
    // in initData, which relies on this binding having already run.
    view = finder.findRequiredView(source, R.id.gridSpecial, "field 'gridSpecial'");
    target.gridSpecial = finder.castView(view, R.id.gridSpecial, "field 'gridSpecial'");
    view = finder.findRequiredView(source, R.id.relativeSpecialService, "field 'relativeSpecialService'");
    target.relativeSpecialService = finder.castView(view, R.id.relativeSpecialService, "field 'relativeSpecialService'");
    view = finder.findRequiredView(source, R.id.textSiQueryRecord, "field 'textSiQueryRecord'");
    target.textSiQueryRecord = finder.castView(view, R.id.textSiQueryRecord, "field 'textSiQueryRecord'");
    view = finder.findRequiredView(source, R.id.textSiQueryDetail, "field 'textSiQueryDetail'");
    target.textSiQueryDetail = finder.castView(view, R.id.textSiQueryDetail, "field 'textSiQueryDetail'");
    view = finder.findRequiredView(source, R.id.linearQuery, "field 'linearQuery'");
    target.linearQuery = finder.castView(view, R.id.linearQuery, "field 'linearQuery'");
    view = finder.findRequiredView(source, R.id.relativeSiSearch, "field 'relativeSiSearch'");
    target.relativeSiSearch = finder.castView(view, R.id.relativeSiSearch, "field 'relativeSiSearch'");
    view = finder.findRequiredView(source, R.id.textAfQueryRecord, "field 'textAfQueryRecord'");
    target.textAfQueryRecord = finder.castView(view, R.id.textAfQueryRecord, "field 'textAfQueryRecord'");
    view = finder.findRequiredView(source, R.id.textAfQueryDetail, "field 'textAfQueryDetail'");
    target.textAfQueryDetail = finder.castView(view, R.id.textAfQueryDetail, "field 'textAfQueryDetail'");
    view = finder.findRequiredView(source, R.id.relativeAfSearch, "field 'relativeAfSearch'");
    target.relativeAfSearch = finder.castView(view, R.id.relativeAfSearch, "field 'relativeAfSearch'");
    view = finder.findRequiredView(source, R.id.gridService, "field 'gridService'");
    target.gridService = finder.castView(view, R.id.gridService, "field 'gridService'");
    view = finder.findRequiredView(source, R.id.linearOtherService, "field 'linearOtherService'");
    target.linearOtherService = finder.castView(view, R.id.linearOtherService, "field 'linearOtherService'");
    // The two counselor views are bound like the rest even though the activity only switches their
    // visibility, so a layout without them fails here rather than later.
    view = finder.findRequiredView(source, R.id.textBJSiCounselor, "field 'textBJSiCounselor'");
    target.textBJSiCounselor = finder.castView(view, R.id.textBJSiCounselor, "field 'textBJSiCounselor'");
    view = finder.findRequiredView(source, R.id.textBJAfCounselor, "field 'textBJAfCounselor'");
    target.textBJAfCounselor = finder.castView(view, R.id.textBJAfCounselor, "field 'textBJAfCounselor'");
    view = finder.findRequiredView(source, R.id.textEmployeeLogo, "field 'textEmployeeLogo'");
    target.textEmployeeLogo = finder.castView(view, R.id.textEmployeeLogo, "field 'textEmployeeLogo'");
    view = finder.findRequiredView(source, R.id.textEmployeeName, "field 'textEmployeeName'");
    target.textEmployeeName = finder.castView(view, R.id.textEmployeeName, "field 'textEmployeeName'");
    view = finder.findRequiredView(source, R.id.textEmployeeId, "field 'textEmployeeId'");
    target.textEmployeeId = finder.castView(view, R.id.textEmployeeId, "field 'textEmployeeId'");
    view = finder.findRequiredView(source, R.id.textWorkUnit, "field 'textWorkUnit'");
    target.textWorkUnit = finder.castView(view, R.id.textWorkUnit, "field 'textWorkUnit'");
    view = finder.findRequiredView(source, R.id.textWorkType, "field 'textWorkType'");
    target.textWorkType = finder.castView(view, R.id.textWorkType, "field 'textWorkType'");
    view = finder.findRequiredView(source, R.id.relativeEmployeeInfo, "field 'relativeEmployeeInfo'");
    target.relativeEmployeeInfo = finder.castView(view, R.id.relativeEmployeeInfo, "field 'relativeEmployeeInfo'");
    view = finder.findRequiredView(source, R.id.relativeContractManager, "field 'relativeContractManager'");
    target.relativeContractManager = finder.castView(view, R.id.relativeContractManager, "field 'relativeContractManager'");
    view = finder.findRequiredView(source, R.id.textFeeDetail, "field 'textFeeDetail'");
    target.textFeeDetail = finder.castView(view, R.id.textFeeDetail, "field 'textFeeDetail'");
    view = finder.findRequiredView(source, R.id.relativeFeeManager, "field 'relativeFeeManager'");
    target.relativeFeeManager = finder.castView(view, R.id.relativeFeeManager, "field 'relativeFeeManager'");
    view = finder.findRequiredView(source, R.id.textChangeEmployee, "field 'textChangeEmployee'");
    target.textChangeEmployee = finder.castView(view, R.id.textChangeEmployee, "field 'textChangeEmployee'");
    // Lookup order only decides which missing view is reported first; nothing reads a field while
    // bind is running.
    view = finder.findRequiredView(source, R.id.textItTips, "field 'textItTips'");
    target.textItTips = finder.castView(view, R.id.textItTips, "field 'textItTips'");
  }

  /**
   * Releases the view references held by the activity; only the fields are touched, and the views
   * themselves stay in the layout.
   */
  @Override
  public void unbind(T target) {
    // Each field bound above is reset here, one line per field. When a binding is added to bind,
    // add its reset here too so both lists keep the same thirty-four entries.
    target.scrollView = null;
    target.textCity = null;
    target.textSiOrderAndFee = null;
    target.textSiCreate = null;
    target.textSiTips = null;
    target.textAfOrderAndFee = null;
    target.textAfCreate = null;
    target.textAfTips = null;
    target.textItOrderAndFee = null;
    target.textItCreate = null;
    target.gridSpecial = null;
    target.relativeSpecialService = null;
    target.textSiQueryRecord = null;
    target.textSiQueryDetail = null;
    target.linearQuery = null;
    target.relativeSiSearch = null;
    target.textAfQueryRecord = null;
    target.textAfQueryDetail = null;
    target.relativeAfSearch = null;
    target.gridService = null;
    target.linearOtherService = null;
    target.textBJSiCounselor = null;
    target.textBJAfCounselor = null;
    target.textEmployeeLogo = null;
    target.textEmployeeName = null;
    target.textEmployeeId = null;
    target.textWorkUnit = null;
    target.textWorkType = null;
    target.relativeEmployeeInfo = null;
    target.relativeContractManager = null;
    target.textFeeDetail = null;
    target.relativeFeeManager = null;
    target.textChangeEmployee = null;
    target.textItTips = null;
  }
}
