/*
 * Wires the views of an AgencyCreateOrderActivity to its public fields and clears them again. bind
 * looks up each view by resource id in source through the ButterKnife Finder, casts it to the
 * field's declared type and stores it on target. unbind sets those same 45 fields back to null.
 * bind has to run before any activity code reads these fields. Because each field assigned in bind
 * is nulled in unbind, both lists must be edited together whenever a bound view is added, renamed
 * or removed.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

/**
 * The binder is generic in T, so it also serves subclasses of AgencyCreateOrderActivity. It writes
 * the activity's fields directly, so each bound field must stay visible to this class (in the
 * activity they are public).
 */
public class AgencyCreateOrderActivity$$ViewBinder<T extends AgencyCreateOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One scratch View reference is reused for every lookup. Each pair of lines below first finds
    // the view in source, then casts it and stores it on the matching field of target.
    View view;
    // findRequiredView throws when source has no view with this id, and the quoted description
    // names the field in that error. Every id listed in this method must therefore exist in the
    // layout set as the activity's content before bind is called.
    view = finder.findRequiredView(source, R.id.buttonConsult, "field 'buttonConsult'");
    // castView casts the found view to the type of the target field, which is ImageView for
    // buttonConsult. If the layout declares a different widget class under this id, the cast fails
    // and the same description string appears in the error.
    target.buttonConsult = finder.castView(view, R.id.buttonConsult, "field 'buttonConsult'");
    view = finder.findRequiredView(source, R.id.imageMessagePrompt, "field 'imageMessagePrompt'");
    target.imageMessagePrompt = finder.castView(view, R.id.imageMessagePrompt, "field 'imageMessagePrompt'");
    view = finder.findRequiredView(source, R.id.textUserName, "field 'textUserName'");
    target.textUserName = finder.castView(view, R.id.textUserName, "field 'textUserName'");
    view = finder.findRequiredView(source, R.id.textIdentityNum, "field 'textIdentityNum'");
    target.textIdentityNum = finder.castView(view, R.id.textIdentityNum, "field 'textIdentityNum'");
    view = finder.findRequiredView(source, R.id.textRegisterCity, "field 'textRegisterCity'");
    target.textRegisterCity = finder.castView(view, R.id.textRegisterCity, "field 'textRegisterCity'");
    view = finder.findRequiredView(source, R.id.textHandleUnit, "field 'textHandleUnit'");
    target.textHandleUnit = finder.castView(view, R.id.textHandleUnit, "field 'textHandleUnit'");
    view = finder.findRequiredView(source, R.id.textServiceType, "field 'textServiceType'");
    target.textServiceType = finder.castView(view, R.id.textServiceType, "field 'textServiceType'");
    view = finder.findRequiredView(source, R.id.buttonCalculate, "field 'buttonCalculate'");
    target.buttonCalculate = finder.castView(view, R.id.buttonCalculate, "field 'buttonCalculate'");
    view = finder.findRequiredView(source, R.id.textBank, "field 'textBank'");
    target.textBank = finder.castView(view, R.id.textBank, "field 'textBank'");
    view = finder.findRequiredView(source, R.id.textWorkCity, "field 'textWorkCity'");
    target.textWorkCity = finder.castView(view, R.id.textWorkCity, "field 'textWorkCity'");
    view = finder.findRequiredView(source, R.id.textSalaryStandard, "field 'textSalaryStandard'");
    target.textSalaryStandard = finder.castView(view, R.id.textSalaryStandard, "field 'textSalaryStandard'");
    view = finder.findRequiredView(source, R.id.textSalaryBelongMonth, "field 'textSalaryBelongMonth'");
    target.textSalaryBelongMonth = finder.castView(view, R.id.textSalaryBelongMonth, "field 'textSalaryBelongMonth'");
    // The Si group starts here: checkbox, join-tips icon, three RadioButtons, the radioSiNewJoin
    // RadioGroup, the first-pay row, the overtime tip, and the scheme and base-number texts. The
    // activity's group listener switches on the radioSiYes and radioSiNo ids, so those buttons and
    // the group must all resolve.
    view = finder.findRequiredView(source, R.id.checkBoxSi, "field 'checkBoxSi'");
    target.checkBoxSi = finder.castView(view, R.id.checkBoxSi, "field 'checkBoxSi'");
    view = finder.findRequiredView(source, R.id.imageSiSelectJoinTips, "field 'imageSiSelectJoinTips'");
    target.imageSiSelectJoinTips = finder.castView(view, R.id.imageSiSelectJoinTips, "field 'imageSiSelectJoinTips'");
    view = finder.findRequiredView(source, R.id.radioSiAllNo, "field 'radioSiAllNo'");
    target.radioSiAllNo = finder.castView(view, R.id.radioSiAllNo, "field 'radioSiAllNo'");
    view = finder.findRequiredView(source, R.id.radioSiYes, "field 'radioSiYes'");
    target.radioSiYes = finder.castView(view, R.id.radioSiYes, "field 'radioSiYes'");
    view = finder.findRequiredView(source, R.id.radioSiNo, "field 'radioSiNo'");
    target.radioSiNo = finder.castView(view, R.id.radioSiNo, "field 'radioSiNo'");
    // radioSiNewJoin is bound as a RadioGroup, not a RadioButton. The cast only succeeds when the
    // layout uses a RadioGroup under this id.
    view = finder.findRequiredView(source, R.id.radioSiNewJoin, "field 'radioSiNewJoin'");
    target.radioSiNewJoin = finder.castView(view, R.id.radioSiNewJoin, "field 'radioSiNewJoin'");
    view = finder.findRequiredView(source, R.id.relativeSiFirstPay, "field 'relativeSiFirstPay'");
    target.relativeSiFirstPay = finder.castView(view, R.id.relativeSiFirstPay, "field 'relativeSiFirstPay'");
    view = finder.findRequiredView(source, R.id.textSiOverTimeTips, "field 'textSiOverTimeTips'");
    target.textSiOverTimeTips = finder.castView(view, R.id.textSiOverTimeTips, "field 'textSiOverTimeTips'");
    view = finder.findRequiredView(source, R.id.textSiScheme, "field 'textSiScheme'");
    target.textSiScheme = finder.castView(view, R.id.textSiScheme, "field 'textSiScheme'");
    view = finder.findRequiredView(source, R.id.textSiBaseNumber, "field 'textSiBaseNumber'");
    target.textSiBaseNumber = finder.castView(view, R.id.textSiBaseNumber, "field 'textSiBaseNumber'");
    // The Af group mirrors the Si group field for field, except that it has no first-pay row and
    // no overtime tip.
    view = finder.findRequiredView(source, R.id.checkBoxAf, "field 'checkBoxAf'");
    target.checkBoxAf = finder.castView(view, R.id.checkBoxAf, "field 'checkBoxAf'");
    view = finder.findRequiredView(source, R.id.imageAfSelectJoinTips, "field 'imageAfSelectJoinTips'");
    target.imageAfSelectJoinTips = finder.castView(view, R.id.imageAfSelectJoinTips, "field 'imageAfSelectJoinTips'");
    view = finder.findRequiredView(source, R.id.radioAfAllNo, "field 'radioAfAllNo'");
    target.radioAfAllNo = finder.castView(view, R.id.radioAfAllNo, "field 'radioAfAllNo'");
    view = finder.findRequiredView(source, R.id.radioAfYes, "field 'radioAfYes'");
    target.radioAfYes = finder.castView(view, R.id.radioAfYes, "field 'radioAfYes'");
    view = finder.findRequiredView(source, R.id.radioAfNo, "field 'radioAfNo'");
    target.radioAfNo = finder.castView(view, R.id.radioAfNo, "field 'radioAfNo'");
    view = finder.findRequiredView(source, R.id.radioAfNewJoin, "field 'radioAfNewJoin'");
    target.radioAfNewJoin = finder.castView(view, R.id.radioAfNewJoin, "field 'radioAfNewJoin'");
    view = finder.findRequiredView(source, R.id.textAfScheme, "field 'textAfScheme'");
    target.textAfScheme = finder.castView(view, R.id.textAfScheme, "field 'textAfScheme'");
    view = finder.findRequiredView(source, R.id.textAfBaseNumber, "field 'textAfBaseNumber'");
    target.textAfBaseNumber = finder.castView(view, R.id.textAfBaseNumber, "field 'textAfBaseNumber'");
    // The It group has a checkbox, the salary issue date and a scheme text, but no join radios and
    // no base number.
    view = finder.findRequiredView(source, R.id.checkBoxIt, "field 'checkBoxIt'");
    target.checkBoxIt = finder.castView(view, R.id.checkBoxIt, "field 'checkBoxIt'");
    view = finder.findRequiredView(source, R.id.textSalaryIssueDate, "field 'textSalaryIssueDate'");
    target.textSalaryIssueDate = finder.castView(view, R.id.textSalaryIssueDate, "field 'textSalaryIssueDate'");
    view = finder.findRequiredView(source, R.id.textItScheme, "field 'textItScheme'");
    target.textItScheme = finder.castView(view, R.id.textItScheme, "field 'textItScheme'");
    // These come in pairs per type: an order-state text and its pay row. The activity's
    // loadHaveOrderInfo shows one of each pair and hides the other, depending on the order-count
    // response.
    view = finder.findRequiredView(source, R.id.textHaveSiOrder, "field 'textHaveSiOrder'");
    target.textHaveSiOrder = finder.castView(view, R.id.textHaveSiOrder, "field 'textHaveSiOrder'");
    view = finder.findRequiredView(source, R.id.linearSiPay, "field 'linearSiPay'");
    target.linearSiPay = finder.castView(view, R.id.linearSiPay, "field 'linearSiPay'");
    view = finder.findRequiredView(source, R.id.textHaveAfOrder, "field 'textHaveAfOrder'");
    target.textHaveAfOrder = finder.castView(view, R.id.textHaveAfOrder, "field 'textHaveAfOrder'");
    view = finder.findRequiredView(source, R.id.linearAfPay, "field 'linearAfPay'");
    target.linearAfPay = finder.castView(view, R.id.linearAfPay, "field 'linearAfPay'");
    view = finder.findRequiredView(source, R.id.textHaveItOrder, "field 'textHaveItOrder'");
    target.textHaveItOrder = finder.castView(view, R.id.textHaveItOrder, "field 'textHaveItOrder'");
    view = finder.findRequiredView(source, R.id.linearItPay, "field 'linearItPay'");
    target.linearItPay = finder.castView(view, R.id.linearItPay, "field 'linearItPay'");
    // textAfMin and textSiMin are shown by the activity only when a computed base number equals
    // the scheme minimum.
    view = finder.findRequiredView(source, R.id.textAfMin, "field 'textAfMin'");
    target.textAfMin = finder.castView(view, R.id.textAfMin, "field 'textAfMin'");
    view = finder.findRequiredView(source, R.id.textSiMin, "field 'textSiMin'");
    target.textSiMin = finder.castView(view, R.id.textSiMin, "field 'textSiMin'");
    // The order-info block and the three per-type containers come last. The activity hides the
    // whole per-type container when that type is not supported.
    view = finder.findRequiredView(source, R.id.linearOrderInfo, "field 'linearOrderInfo'");
    target.linearOrderInfo = finder.castView(view, R.id.linearOrderInfo, "field 'linearOrderInfo'");
    view = finder.findRequiredView(source, R.id.linearSi, "field 'linearSi'");
    target.linearSi = finder.castView(view, R.id.linearSi, "field 'linearSi'");
    view = finder.findRequiredView(source, R.id.linearAf, "field 'linearAf'");
    target.linearAf = finder.castView(view, R.id.linearAf, "field 'linearAf'");
    view = finder.findRequiredView(source, R.id.linearIt, "field 'linearIt'");
    target.linearIt = finder.castView(view, R.id.linearIt, "field 'linearIt'");
  }

  /**
   * Drops every reference set in bind, so the activity no longer holds the view hierarchy once it
   * is unbound. After this call any code that reads one of these fields gets null.
   */
  @Override
  public void unbind(T target) {
    // The fields are nulled in the same order bind assigned them, which makes a missing or extra
    // entry easy to spot when the two lists are compared.
    target.buttonConsult = null;
    target.imageMessagePrompt = null;
    target.textUserName = null;
    target.textIdentityNum = null;
    target.textRegisterCity = null;
    target.textHandleUnit = null;
    target.textServiceType = null;
    target.buttonCalculate = null;
    target.textBank = null;
    target.textWorkCity = null;
    target.textSalaryStandard = null;
    target.textSalaryBelongMonth = null;
    target.checkBoxSi = null;
    target.imageSiSelectJoinTips = null;
    target.radioSiAllNo = null;
    target.radioSiYes = null;
    target.radioSiNo = null;
    target.radioSiNewJoin = null;
    target.relativeSiFirstPay = null;
    target.textSiOverTimeTips = null;
    target.textSiScheme = null;
    target.textSiBaseNumber = null;
    target.checkBoxAf = null;
    target.imageAfSelectJoinTips = null;
    target.radioAfAllNo = null;
    target.radioAfYes = null;
    target.radioAfNo = null;
    target.radioAfNewJoin = null;
    target.textAfScheme = null;
    target.textAfBaseNumber = null;
    target.checkBoxIt = null;
    target.textSalaryIssueDate = null;
    target.textItScheme = null;
    target.textHaveSiOrder = null;
    target.linearSiPay = null;
    target.textHaveAfOrder = null;
    target.linearAfPay = null;
    target.textHaveItOrder = null;
    target.linearItPay = null;
    target.textAfMin = null;
    target.textSiMin = null;
    target.linearOrderInfo = null;
    target.linearSi = null;
    target.linearAf = null;
    target.linearIt = null;
  }
}
