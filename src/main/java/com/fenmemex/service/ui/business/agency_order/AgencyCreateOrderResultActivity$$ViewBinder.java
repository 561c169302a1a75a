/*
 * Connects the views of the order-result screen to the public fields of an
 * AgencyCreateOrderResultActivity, and later clears them. bind looks up each view by its resource
 * id in the source through the ButterKnife Finder, casts it to the field's declared type and
 * stores it on the target. unbind sets the same fields back to null. The two methods must list the
 * same fields, so a view added to the activity needs a line in each. bind must run after the
 * layout holding every listed id is in place, because each lookup is required and fails when its
 * id is missing.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

/**
 * The type parameter accepts the activity or any subclass of it, so one binder fills the inherited
 * public fields of either.
 */
public class AgencyCreateOrderResultActivity$$ViewBinder<T extends AgencyCreateOrderResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The cast target comes from the assignment: castView yields an ImageView here because
    // buttonConsult is declared as ImageView. Changing the field type changes the cast without
    // editing this line.
    view = finder.findRequiredView(source, R.id.buttonConsult, "field 'buttonConsult'");
    target.buttonConsult = finder.castView(view, R.id.buttonConsult, "field 'buttonConsult'");
    view = finder.findRequiredView(source, R.id.imageMessagePrompt, "field 'imageMessagePrompt'");
    target.imageMessagePrompt = finder.castView(view, R.id.imageMessagePrompt, "field 'imageMessagePrompt'");
    // These identity rows (name, identity number, registered city) are each cast to TextView; a
    // layout that uses another widget class for any of these ids fails at castView.
    view = finder.findRequiredView(source, R.id.textUserName, "field 'textUserName'");
    target.textUserName = finder.castView(view, R.id.textUserName, "field 'textUserName'");
    view = finder.findRequiredView(source, R.id.textIdentityNum, "field 'textIdentityNum'");
    target.textIdentityNum = finder.castView(view, R.id.textIdentityNum, "field 'textIdentityNum'");
    view = finder.findRequiredView(source, R.id.textRegisterCity, "field 'textRegisterCity'");
    target.textRegisterCity = finder.castView(view, R.id.textRegisterCity, "field 'textRegisterCity'");
    view = finder.findRequiredView(source, R.id.textHandleUnit, "field 'textHandleUnit'");
    target.textHandleUnit = finder.castView(view, R.id.textHandleUnit, "field 'textHandleUnit'");
    // relativeHandleUnit is the only container in this first block. It is bound as a
    // RelativeLayout, so the layout must use that class or a subclass for this id.
    view = finder.findRequiredView(source, R.id.relativeHandleUnit, "field 'relativeHandleUnit'");
    target.relativeHandleUnit = finder.castView(view, R.id.relativeHandleUnit, "field 'relativeHandleUnit'");
    view = finder.findRequiredView(source, R.id.textServiceType, "field 'textServiceType'");
    target.textServiceType = finder.castView(view, R.id.textServiceType, "field 'textServiceType'");
    // The show-all and upload controls are declared as TextView fields, so they are cast as
    // TextView even though the activity treats them as click targets.
    view = finder.findRequiredView(source, R.id.btnShowAllInfo, "field 'btnShowAllInfo'");
    target.btnShowAllInfo = finder.castView(view, R.id.btnShowAllInfo, "field 'btnShowAllInfo'");
    view = finder.findRequiredView(source, R.id.btnUploadFile, "field 'btnUploadFile'");
    target.btnUploadFile = finder.castView(view, R.id.btnUploadFile, "field 'btnUploadFile'");
    // The remark label is also a click target: the activity's onClick opens the inline editor
    // bound just below when this view is tapped.
    view = finder.findRequiredView(source, R.id.textRemark, "field 'textRemark'");
    target.textRemark = finder.castView(view, R.id.textRemark, "field 'textRemark'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // The resource id uses underscores (et_remark) while the field is etRemark. The error string
    // names the field, not the id, so a failure message points at the Java member.
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.rl_remark_input, "field 'rlRemarkInput'");
    target.rlRemarkInput = finder.castView(view, R.id.rl_remark_input, "field 'rlRemarkInput'");
    // These salary-related text fields must exist in the inflated layout even when a given order
    // never shows them, because every lookup here is required.
    view = finder.findRequiredView(source, R.id.textBank, "field 'textBank'");
    target.textBank = finder.castView(view, R.id.textBank, "field 'textBank'");
    view = finder.findRequiredView(source, R.id.textWorkCity, "field 'textWorkCity'");
    target.textWorkCity = finder.castView(view, R.id.textWorkCity, "field 'textWorkCity'");
    view = finder.findRequiredView(source, R.id.textSalaryStandard, "field 'textSalaryStandard'");
    target.textSalaryStandard = finder.castView(view, R.id.textSalaryStandard, "field 'textSalaryStandard'");
    view = finder.findRequiredView(source, R.id.textSalaryBelongMonth, "field 'textSalaryBelongMonth'");
    target.textSalaryBelongMonth = finder.castView(view, R.id.textSalaryBelongMonth, "field 'textSalaryBelongMonth'");
    // Payment and cut-off text pairs for the Si, Af and It rows of the first fee section are bound
    // in that order.
    view = finder.findRequiredView(source, R.id.textSiPayment, "field 'textSiPayment'");
    target.textSiPayment = finder.castView(view, R.id.textSiPayment, "field 'textSiPayment'");
    view = finder.findRequiredView(source, R.id.textSiCutOffTime, "field 'textSiCutOffTime'");
    target.textSiCutOffTime = finder.castView(view, R.id.textSiCutOffTime, "field 'textSiCutOffTime'");
    view = finder.findRequiredView(source, R.id.textAfPayment, "field 'textAfPayment'");
    target.textAfPayment = finder.castView(view, R.id.textAfPayment, "field 'textAfPayment'");
    view = finder.findRequiredView(source, R.id.textAfCutOffTime, "field 'textAfCutOffTime'");
    target.textAfCutOffTime = finder.castView(view, R.id.textAfCutOffTime, "field 'textAfCutOffTime'");
    view = finder.findRequiredView(source, R.id.textItPayment, "field 'textItPayment'");
    target.textItPayment = finder.castView(view, R.id.textItPayment, "field 'textItPayment'");
    view = finder.findRequiredView(source, R.id.textItCutOffTime, "field 'textItCutOffTime'");
    target.textItCutOffTime = finder.castView(view, R.id.textItCutOffTime, "field 'textItCutOffTime'");
    // These are the four views of the first service-fee row. The activity's show* methods change
    // their text and visibility by fee type, so all four must be bound before any fee result is
    // drawn.
    view = finder.findRequiredView(source, R.id.textServiceFeeDate, "field 'textServiceFeeDate'");
    target.textServiceFeeDate = finder.castView(view, R.id.textServiceFeeDate, "field 'textServiceFeeDate'");
    view = finder.findRequiredView(source, R.id.textFreeDes, "field 'textFreeDes'");
    target.textFreeDes = finder.castView(view, R.id.textFreeDes, "field 'textFreeDes'");
    view = finder.findRequiredView(source, R.id.textServiceFeeMoneyTag, "field 'textServiceFeeMoneyTag'");
    target.textServiceFeeMoneyTag = finder.castView(view, R.id.textServiceFeeMoneyTag, "field 'textServiceFeeMoneyTag'");
    view = finder.findRequiredView(source, R.id.textServiceFee, "field 'textServiceFee'");
    target.textServiceFee = finder.castView(view, R.id.textServiceFee, "field 'textServiceFee'");
    // These are the containers of the first section: three fee rows, the service-fee row and the
    // LinearLayout around them.
    view = finder.findRequiredView(source, R.id.relativeSiOrderFee, "field 'relativeSiOrderFee'");
    target.relativeSiOrderFee = finder.castView(view, R.id.relativeSiOrderFee, "field 'relativeSiOrderFee'");
    view = finder.findRequiredView(source, R.id.relativeAfOrderFee, "field 'relativeAfOrderFee'");
    target.relativeAfOrderFee = finder.castView(view, R.id.relativeAfOrderFee, "field 'relativeAfOrderFee'");
    view = finder.findRequiredView(source, R.id.relativeItOrderFee, "field 'relativeItOrderFee'");
    target.relativeItOrderFee = finder.castView(view, R.id.relativeItOrderFee, "field 'relativeItOrderFee'");
    view = finder.findRequiredView(source, R.id.relativeServiceFee, "field 'relativeServiceFee'");
    target.relativeServiceFee = finder.castView(view, R.id.relativeServiceFee, "field 'relativeServiceFee'");
    view = finder.findRequiredView(source, R.id.linearOrderFee, "field 'linearOrderFee'");
    target.linearOrderFee = finder.castView(view, R.id.linearOrderFee, "field 'linearOrderFee'");
    // From here, each Hr group (Si, Af, It) binds the same set of views: payment, cut-off time,
    // service-fee date, free description, money tag, fee amount, a RelativeLayout row and a
    // LinearLayout block. The Si group lists its LinearLayout before its RelativeLayout and the
    // other two do the reverse; the order only decides which fields are already set when a lookup
    // fails.
    view = finder.findRequiredView(source, R.id.textHrSiPayment, "field 'textHrSiPayment'");
    target.textHrSiPayment = finder.castView(view, R.id.textHrSiPayment, "field 'textHrSiPayment'");
    view = finder.findRequiredView(source, R.id.textHrSiCutOffTime, "field 'textHrSiCutOffTime'");
    target.textHrSiCutOffTime = finder.castView(view, R.id.textHrSiCutOffTime, "field 'textHrSiCutOffTime'");
    view = finder.findRequiredView(source, R.id.textHrSiServiceFeeDate, "field 'textHrSiServiceFeeDate'");
    target.textHrSiServiceFeeDate = finder.castView(view, R.id.textHrSiServiceFeeDate, "field 'textHrSiServiceFeeDate'");
    view = finder.findRequiredView(source, R.id.textHrSiFreeDes, "field 'textHrSiFreeDes'");
    target.textHrSiFreeDes = finder.castView(view, R.id.textHrSiFreeDes, "field 'textHrSiFreeDes'");
    view = finder.findRequiredView(source, R.id.textHrSiServiceFeeMoneyTag, "field 'textHrSiServiceFeeMoneyTag'");
    target.textHrSiServiceFeeMoneyTag = finder.castView(view, R.id.textHrSiServiceFeeMoneyTag, "field 'textHrSiServiceFeeMoneyTag'");
    view = finder.findRequiredView(source, R.id.textHrSiServiceFee, "field 'textHrSiServiceFee'");
    target.textHrSiServiceFee = finder.castView(view, R.id.textHrSiServiceFee, "field 'textHrSiServiceFee'");
    view = finder.findRequiredView(source, R.id.linearHrSiOrderFee, "field 'linearHrSiOrderFee'");
    target.linearHrSiOrderFee = finder.castView(view, R.id.linearHrSiOrderFee, "field 'linearHrSiOrderFee'");
    view = finder.findRequiredView(source, R.id.relativeHrSiServiceFee, "field 'relativeHrSiServiceFee'");
    target.relativeHrSiServiceFee = finder.castView(view, R.id.relativeHrSiServiceFee, "field 'relativeHrSiServiceFee'");
    // The Af group mirrors the Si group field for field, using the Af prefix.
    view = finder.findRequiredView(source, R.id.textHrAfPayment, "field 'textHrAfPayment'");
    target.textHrAfPayment = finder.castView(view, R.id.textHrAfPayment, "field 'textHrAfPayment'");
    view = finder.findRequiredView(source, R.id.textHrAfCutOffTime, "field 'textHrAfCutOffTime'");
    target.textHrAfCutOffTime = finder.castView(view, R.id.textHrAfCutOffTime, "field 'textHrAfCutOffTime'");
    view = finder.findRequiredView(source, R.id.textHrAfServiceFeeDate, "field 'textHrAfServiceFeeDate'");
    target.textHrAfServiceFeeDate = finder.castView(view, R.id.textHrAfServiceFeeDate, "field 'textHrAfServiceFeeDate'");
    view = finder.findRequiredView(source, R.id.textHrAfFreeDes, "field 'textHrAfFreeDes'");
    target.textHrAfFreeDes = finder.castView(view, R.id.textHrAfFreeDes, "field 'textHrAfFreeDes'");
    view = finder.findRequiredView(source, R.id.textHrAfServiceFeeMoneyTag, "field 'textHrAfServiceFeeMoneyTag'");
    target.textHrAfServiceFeeMoneyTag = finder.castView(view, R.id.textHrAfServiceFeeMoneyTag, "field 'textHrAfServiceFeeMoneyTag'");
    view = finder.findRequiredView(source, R.id.textHrAfServiceFee, "field 'textHrAfServiceFee'");
    target.textHrAfServiceFee = finder.castView(view, R.id.textHrAfServiceFee, "field 'textHrAfServiceFee'");
    view = finder.findRequiredView(source, R.id.relativeHrAfServiceFee, "field 'relativeHrAfServiceFee'");
    target.relativeHrAfServiceFee = finder.castView(view, R.id.relativeHrAfServiceFee, "field 'relativeHrAfServiceFee'");
    view = finder.findRequiredView(source, R.id.linearHrAfOrderFee, "field 'linearHrAfOrderFee'");
    target.linearHrAfOrderFee = finder.castView(view, R.id.linearHrAfOrderFee, "field 'linearHrAfOrderFee'");
    // The It group has the same shape as the two groups before it.
    view = finder.findRequiredView(source, R.id.textHrItPayment, "field 'textHrItPayment'");
    target.textHrItPayment = finder.castView(view, R.id.textHrItPayment, "field 'textHrItPayment'");
    view = finder.findRequiredView(source, R.id.textHrItCutOffTime, "field 'textHrItCutOffTime'");
    target.textHrItCutOffTime = finder.castView(view, R.id.textHrItCutOffTime, "field 'textHrItCutOffTime'");
    view = finder.findRequiredView(source, R.id.textHrItServiceFeeDate, "field 'textHrItServiceFeeDate'");
    target.textHrItServiceFeeDate = finder.castView(view, R.id.textHrItServiceFeeDate, "field 'textHrItServiceFeeDate'");
    view = finder.findRequiredView(source, R.id.textHrItFreeDes, "field 'textHrItFreeDes'");
    target.textHrItFreeDes = finder.castView(view, R.id.textHrItFreeDes, "field 'textHrItFreeDes'");
    view = finder.findRequiredView(source, R.id.textHrItServiceFeeMoneyTag, "field 'textHrItServiceFeeMoneyTag'");
    target.textHrItServiceFeeMoneyTag = finder.castView(view, R.id.textHrItServiceFeeMoneyTag, "field 'textHrItServiceFeeMoneyTag'");
    view = finder.findRequiredView(source, R.id.textHrItServiceFee, "field 'textHrItServiceFee'");
    target.textHrItServiceFee = finder.castView(view, R.id.textHrItServiceFee, "field 'textHrItServiceFee'");
    view = finder.findRequiredView(source, R.id.relativeHrItServiceFee, "field 'relativeHrItServiceFee'");
    target.relativeHrItServiceFee = finder.castView(view, R.id.relativeHrItServiceFee, "field 'relativeHrItServiceFee'");
    view = finder.findRequiredView(source, R.id.linearHrItOrderFee, "field 'linearHrItOrderFee'");
    target.linearHrItOrderFee = finder.castView(view, R.id.linearHrItOrderFee, "field 'linearHrItOrderFee'");
    // This is the outer LinearLayout that holds the three Hr blocks.
    view = finder.findRequiredView(source, R.id.linearHrOrderFee, "field 'linearHrOrderFee'");
    target.linearHrOrderFee = finder.castView(view, R.id.linearHrOrderFee, "field 'linearHrOrderFee'");
    // The total and the service notice close the list; the notice is found by id tv_service_notice
    // for field tvServiceNotice.
    view = finder.findRequiredView(source, R.id.textTotalFee, "field 'textTotalFee'");
    target.textTotalFee = finder.castView(view, R.id.textTotalFee, "field 'textTotalFee'");
    view = finder.findRequiredView(source, R.id.tv_service_notice, "field 'tvServiceNotice'");
    target.tvServiceNotice = finder.castView(view, R.id.tv_service_notice, "field 'tvServiceNotice'");
  }

  /**
   * Reverses bind by dropping each view reference, in the same order, so the activity no longer
   * holds views after unbinding. It does not touch listeners or view state, and any field missed
   * here keeps its old view.
   */
  @Override
  public void unbind(T target) {
    target.buttonConsult = null;
    target.imageMessagePrompt = null;
    target.textUserName = null;
    target.textIdentityNum = null;
    target.textRegisterCity = null;
    target.textHandleUnit = null;
    target.relativeHandleUnit = null;
    target.textServiceType = null;
    target.btnShowAllInfo = null;
    target.btnUploadFile = null;
    target.textRemark = null;
    target.btnSubmit = null;
    target.etRemark = null;
    target.rlRemarkInput = null;
    target.textBank = null;
    target.textWorkCity = null;
    target.textSalaryStandard = null;
    target.textSalaryBelongMonth = null;
    target.textSiPayment = null;
    target.textSiCutOffTime = null;
    target.textAfPayment = null;
    target.textAfCutOffTime = null;
    target.textItPayment = null;
    target.textItCutOffTime = null;
    target.textServiceFeeDate = null;
    target.textFreeDes = null;
    target.textServiceFeeMoneyTag = null;
    target.textServiceFee = null;
    target.relativeSiOrderFee = null;
    target.relativeAfOrderFee = null;
    target.relativeItOrderFee = null;
    target.relativeServiceFee = null;
    target.linearOrderFee = null;
    target.textHrSiPayment = null;
    target.textHrSiCutOffTime = null;
    target.textHrSiServiceFeeDate = null;
    target.textHrSiFreeDes = null;
    target.textHrSiServiceFeeMoneyTag = null;
    target.textHrSiServiceFee = null;
    target.linearHrSiOrderFee = null;
    target.relativeHrSiServiceFee = null;
    target.textHrAfPayment = null;
    target.textHrAfCutOffTime = null;
    target.textHrAfServiceFeeDate = null;
    target.textHrAfFreeDes = null;
    target.textHrAfServiceFeeMoneyTag = null;
    target.textHrAfServiceFee = null;
    target.relativeHrAfServiceFee = null;
    target.linearHrAfOrderFee = null;
    target.textHrItPayment = null;
    target.textHrItCutOffTime = null;
    target.textHrItServiceFeeDate = null;
    target.textHrItFreeDes = null;
    target.textHrItServiceFeeMoneyTag = null;
    target.textHrItServiceFee = null;
    target.relativeHrItServiceFee = null;
    target.linearHrItOrderFee = null;
    target.linearHrOrderFee = null;
    // The last two lines mirror the last two fields of bind; keep both lists in step when fields
    // are added or removed.
    target.textTotalFee = null;
    target.tvServiceNotice = null;
  }
}
