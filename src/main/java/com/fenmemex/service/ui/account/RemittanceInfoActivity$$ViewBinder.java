/*
 * Wires the remittance-detail screen's layout views into the matching fields of a
 * RemittanceInfoActivity, and clears them again. bind looks up each required view by resource id
 * in the given source, casts it to the field's declared type and stores it on the target. unbind
 * sets the same fields back to null. The bind and unbind lists cover the same fields in the same
 * order as the activity declares them, so adding, removing or retyping an annotated field there
 * means changing both methods here.
 */
package com.fenmemex.service.ui.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

/**
 * The type parameter accepts the activity or any subclass, so one binder serves every subtype that
 * inherits these package-visible fields. The activity calls ButterKnife.bind(this) right after
 * setContentView, and that is how bind here gets invoked with the activity as both target and
 * source.
 */
public class RemittanceInfoActivity$$ViewBinder<T extends RemittanceInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind. Every lookup is required, so the layout must contain all of these ids. The
   * quoted text passed with each id only names the field in the error raised when a view is absent
   * or has the wrong type. The first such failure stops the method, and any fields after it stay
   * unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, because every found view is cast and stored before
    // the next lookup overwrites it.
    View view;
    // Each field takes a pair of calls: findRequiredView finds the view under the given id, and
    // castView converts it to the field type, such as TextView here. Renaming an id in the layout
    // breaks this line at bind time, not at compile time.
    view = finder.findRequiredView(source, R.id.tv_remittance_amount, "field 'tvRemittanceAmount'");
    target.tvRemittanceAmount = finder.castView(view, R.id.tv_remittance_amount, "field 'tvRemittanceAmount'");
    view = finder.findRequiredView(source, R.id.tv_remittance_amount_tag, "field 'tvRemittanceAmountTag'");
    target.tvRemittanceAmountTag = finder.castView(view, R.id.tv_remittance_amount_tag, "field 'tvRemittanceAmountTag'");
    view = finder.findRequiredView(source, R.id.tv_remittance_statue, "field 'tvRemittanceStatue'");
    target.tvRemittanceStatue = finder.castView(view, R.id.tv_remittance_statue, "field 'tvRemittanceStatue'");
    // The step-one views start here. initData and toggleDetailOne later change their visibility,
    // height and text, so they must be bound before those run.
    view = finder.findRequiredView(source, R.id.tv_step1, "field 'tvStep1'");
    target.tvStep1 = finder.castView(view, R.id.tv_step1, "field 'tvStep1'");
    view = finder.findRequiredView(source, R.id.tv_step1_tag, "field 'tvStep1Tag'");
    target.tvStep1Tag = finder.castView(view, R.id.tv_step1_tag, "field 'tvStep1Tag'");
    view = finder.findRequiredView(source, R.id.tv_apply_time, "field 'tvApplyTime'");
    target.tvApplyTime = finder.castView(view, R.id.tv_apply_time, "field 'tvApplyTime'");
    view = finder.findRequiredView(source, R.id.tv_repeal_apply, "field 'tvRepealApply'");
    target.tvRepealApply = finder.castView(view, R.id.tv_repeal_apply, "field 'tvRepealApply'");
    // The cast here targets ImageView, because toggleDetailOne swaps its drawable between the up
    // and down arrows.
    view = finder.findRequiredView(source, R.id.iv_see_detail_1, "field 'ivSeeDetail1'");
    target.ivSeeDetail1 = finder.castView(view, R.id.iv_see_detail_1, "field 'ivSeeDetail1'");
    view = finder.findRequiredView(source, R.id.tv_remittance_amount2, "field 'tvRemittanceAmount2'");
    target.tvRemittanceAmount2 = finder.castView(view, R.id.tv_remittance_amount2, "field 'tvRemittanceAmount2'");
    view = finder.findRequiredView(source, R.id.tv_remittance_account_num_tag, "field 'tvRemittanceAccountNumTag'");
    target.tvRemittanceAccountNumTag = finder.castView(view, R.id.tv_remittance_account_num_tag, "field 'tvRemittanceAccountNumTag'");
    view = finder.findRequiredView(source, R.id.tv_remittance_account_num, "field 'tvRemittanceAccountNum'");
    target.tvRemittanceAccountNum = finder.castView(view, R.id.tv_remittance_account_num, "field 'tvRemittanceAccountNum'");
    view = finder.findRequiredView(source, R.id.tv_remittance_bank_tag, "field 'tvRemittanceBankTag'");
    target.tvRemittanceBankTag = finder.castView(view, R.id.tv_remittance_bank_tag, "field 'tvRemittanceBankTag'");
    view = finder.findRequiredView(source, R.id.tv_remittance_bank, "field 'tvRemittanceBank'");
    target.tvRemittanceBank = finder.castView(view, R.id.tv_remittance_bank, "field 'tvRemittanceBank'");
    view = finder.findRequiredView(source, R.id.tv_remittance_account_tag, "field 'tvRemittanceAccountTag'");
    target.tvRemittanceAccountTag = finder.castView(view, R.id.tv_remittance_account_tag, "field 'tvRemittanceAccountTag'");
    view = finder.findRequiredView(source, R.id.tv_remittance_account, "field 'tvRemittanceAccount'");
    target.tvRemittanceAccount = finder.castView(view, R.id.tv_remittance_account, "field 'tvRemittanceAccount'");
    view = finder.findRequiredView(source, R.id.tv_remittance_time_tag, "field 'tvRemittanceTimeTag'");
    target.tvRemittanceTimeTag = finder.castView(view, R.id.tv_remittance_time_tag, "field 'tvRemittanceTimeTag'");
    view = finder.findRequiredView(source, R.id.tv_remittance_time, "field 'tvRemittanceTime'");
    target.tvRemittanceTime = finder.castView(view, R.id.tv_remittance_time, "field 'tvRemittanceTime'");
    view = finder.findRequiredView(source, R.id.tv_remittance_remarks_tag, "field 'tvRemittanceRemarksTag'");
    target.tvRemittanceRemarksTag = finder.castView(view, R.id.tv_remittance_remarks_tag, "field 'tvRemittanceRemarksTag'");
    view = finder.findRequiredView(source, R.id.tv_remittance_remarks, "field 'tvRemittanceRemarks'");
    target.tvRemittanceRemarks = finder.castView(view, R.id.tv_remittance_remarks, "field 'tvRemittanceRemarks'");
    view = finder.findRequiredView(source, R.id.tv_repeal_apply2, "field 'tvRepealApply2'");
    target.tvRepealApply2 = finder.castView(view, R.id.tv_repeal_apply2, "field 'tvRepealApply2'");
    // The three LinearLayout detail containers. The first two are shown and hidden by the
    // activity's toggle methods.
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
    target.llDetail = finder.castView(view, R.id.ll_detail, "field 'llDetail'");
    view = finder.findRequiredView(source, R.id.ll_detail2, "field 'llDetail2'");
    target.llDetail2 = finder.castView(view, R.id.ll_detail2, "field 'llDetail2'");
    view = finder.findRequiredView(source, R.id.ll_detail3, "field 'llDetail3'");
    target.llDetail3 = finder.castView(view, R.id.ll_detail3, "field 'llDetail3'");
    // Cast to RelativeLayout because the field has that type. A layout that declares a different
    // container type under this id makes the cast fail.
    view = finder.findRequiredView(source, R.id.rl_step1, "field 'rlStep1'");
    target.rlStep1 = finder.castView(view, R.id.rl_step1, "field 'rlStep1'");
    // The step-two views, including the copy buttons, are bound here. The activity's click handler
    // reads the text of the bank name, opening bank and card number views when a copy button is
    // tapped.
    view = finder.findRequiredView(source, R.id.tv_step2, "field 'tvStep2'");
    target.tvStep2 = finder.castView(view, R.id.tv_step2, "field 'tvStep2'");
    view = finder.findRequiredView(source, R.id.tv_step2_tag, "field 'tvStep2Tag'");
    target.tvStep2Tag = finder.castView(view, R.id.tv_step2_tag, "field 'tvStep2Tag'");
    view = finder.findRequiredView(source, R.id.tv_get_account, "field 'tvGetAccount'");
    target.tvGetAccount = finder.castView(view, R.id.tv_get_account, "field 'tvGetAccount'");
    view = finder.findRequiredView(source, R.id.iv_see_detail_2, "field 'ivSeeDetail2'");
    target.ivSeeDetail2 = finder.castView(view, R.id.iv_see_detail_2, "field 'ivSeeDetail2'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_bank_name_copy, "field 'tvBankNameCopy'");
    target.tvBankNameCopy = finder.castView(view, R.id.tv_bank_name_copy, "field 'tvBankNameCopy'");
    view = finder.findRequiredView(source, R.id.tv_opening_bank, "field 'tvOpeningBank'");
    target.tvOpeningBank = finder.castView(view, R.id.tv_opening_bank, "field 'tvOpeningBank'");
    view = finder.findRequiredView(source, R.id.tv_opening_bank_copy, "field 'tvOpeningBankCopy'");
    target.tvOpeningBankCopy = finder.castView(view, R.id.tv_opening_bank_copy, "field 'tvOpeningBankCopy'");
    view = finder.findRequiredView(source, R.id.tv_bank_card_num, "field 'tvBankCardNum'");
    target.tvBankCardNum = finder.castView(view, R.id.tv_bank_card_num, "field 'tvBankCardNum'");
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy'");
    target.tvCopy = finder.castView(view, R.id.tv_copy, "field 'tvCopy'");
    view = finder.findRequiredView(source, R.id.tv_remittance_tips, "field 'tvRemittanceTips'");
    target.tvRemittanceTips = finder.castView(view, R.id.tv_remittance_tips, "field 'tvRemittanceTips'");
    // The email and phone send views are bound here. The activity's click switch handles them by
    // these same ids.
    view = finder.findRequiredView(source, R.id.textViewSendTag, "field 'textViewSendTag'");
    target.textViewSendTag = finder.castView(view, R.id.textViewSendTag, "field 'textViewSendTag'");
    view = finder.findRequiredView(source, R.id.textSendMsgToEmail, "field 'textSendMsgToEmail'");
    target.textSendMsgToEmail = finder.castView(view, R.id.textSendMsgToEmail, "field 'textSendMsgToEmail'");
    view = finder.findRequiredView(source, R.id.textSendMsgToPhone, "field 'textSendMsgToPhone'");
    target.textSendMsgToPhone = finder.castView(view, R.id.textSendMsgToPhone, "field 'textSendMsgToPhone'");
    view = finder.findRequiredView(source, R.id.rl_step2, "field 'rlStep2'");
    target.rlStep2 = finder.castView(view, R.id.rl_step2, "field 'rlStep2'");
    view = finder.findRequiredView(source, R.id.tv_step3, "field 'tvStep3'");
    target.tvStep3 = finder.castView(view, R.id.tv_step3, "field 'tvStep3'");
    view = finder.findRequiredView(source, R.id.tv_step3_tag, "field 'tvStep3Tag'");
    target.tvStep3Tag = finder.castView(view, R.id.tv_step3_tag, "field 'tvStep3Tag'");
    // The step-three tip view. initData writes UpdateTime into it for status 2 and status 3.
    view = finder.findRequiredView(source, R.id.tv_remittance_statue_tip, "field 'tvRemittanceStatueTip'");
    target.tvRemittanceStatueTip = finder.castView(view, R.id.tv_remittance_statue_tip, "field 'tvRemittanceStatueTip'");
    view = finder.findRequiredView(source, R.id.iv_see_detail_3, "field 'ivSeeDetail3'");
    target.ivSeeDetail3 = finder.castView(view, R.id.iv_see_detail_3, "field 'ivSeeDetail3'");
    view = finder.findRequiredView(source, R.id.tv_arrive_amount_tag, "field 'tvArriveAmountTag'");
    target.tvArriveAmountTag = finder.castView(view, R.id.tv_arrive_amount_tag, "field 'tvArriveAmountTag'");
    view = finder.findRequiredView(source, R.id.tv_arrive_amount, "field 'tvArriveAmount'");
    target.tvArriveAmount = finder.castView(view, R.id.tv_arrive_amount, "field 'tvArriveAmount'");
    view = finder.findRequiredView(source, R.id.tv_arrive_time_tag, "field 'tvArriveTimeTag'");
    target.tvArriveTimeTag = finder.castView(view, R.id.tv_arrive_time_tag, "field 'tvArriveTimeTag'");
    view = finder.findRequiredView(source, R.id.tv_arrive_time, "field 'tvArriveTime'");
    target.tvArriveTime = finder.castView(view, R.id.tv_arrive_time, "field 'tvArriveTime'");
    // Confirmation and failure containers are bound even when only one applies to the record's
    // status.
    view = finder.findRequiredView(source, R.id.rl_remittance_confirm, "field 'rlRemittanceConfirm'");
    target.rlRemittanceConfirm = finder.castView(view, R.id.rl_remittance_confirm, "field 'rlRemittanceConfirm'");
    view = finder.findRequiredView(source, R.id.tv_fail_time_tag, "field 'tvFailTimeTag'");
    target.tvFailTimeTag = finder.castView(view, R.id.tv_fail_time_tag, "field 'tvFailTimeTag'");
    view = finder.findRequiredView(source, R.id.tv_fail_time, "field 'tvFailTime'");
    target.tvFailTime = finder.castView(view, R.id.tv_fail_time, "field 'tvFailTime'");
    view = finder.findRequiredView(source, R.id.tv_fail_reason, "field 'tvFailReason'");
    target.tvFailReason = finder.castView(view, R.id.tv_fail_reason, "field 'tvFailReason'");
    view = finder.findRequiredView(source, R.id.rl_remittance_fail, "field 'rlRemittanceFail'");
    target.rlRemittanceFail = finder.castView(view, R.id.rl_remittance_fail, "field 'rlRemittanceFail'");
    view = finder.findRequiredView(source, R.id.rl_step3, "field 'rlStep3'");
    target.rlStep3 = finder.castView(view, R.id.rl_step3, "field 'rlStep3'");
    // view1 and view2 are plain View fields, so the found view is stored without a castView call.
    // The activity resizes view1 through RelativeLayout.LayoutParams, which requires its parent to
    // be a RelativeLayout.
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    // Hidden by initData for statuses 1, 2 and 3.
    view = finder.findRequiredView(source, R.id.ll_repeal_apply, "field 'llRepealApply'");
    target.llRepealApply = finder.castView(view, R.id.ll_repeal_apply, "field 'llRepealApply'");
    // The last bound field. New fields should be appended here and in unbind, in the same place.
    view = finder.findRequiredView(source, R.id.rl_step33, "field 'rlStep33'");
    target.rlStep33 = finder.castView(view, R.id.rl_step33, "field 'rlStep33'");
  }

  /**
   * Sets every field bound above back to null, so the target stops holding view references after
   * it is unbound. Nothing is looked up here, so unbind works even if a layout id has since
   * changed.
   */
  @Override
  public void unbind(T target) {
    // Cleared in the same order bind assigns them, which makes it easy to confirm that no field
    // was missed.
    target.tvRemittanceAmount = null;
    target.tvRemittanceAmountTag = null;
    target.tvRemittanceStatue = null;
    target.tvStep1 = null;
    target.tvStep1Tag = null;
    target.tvApplyTime = null;
    target.tvRepealApply = null;
    target.ivSeeDetail1 = null;
    target.tvRemittanceAmount2 = null;
    target.tvRemittanceAccountNumTag = null;
    target.tvRemittanceAccountNum = null;
    target.tvRemittanceBankTag = null;
    target.tvRemittanceBank = null;
    target.tvRemittanceAccountTag = null;
    target.tvRemittanceAccount = null;
    target.tvRemittanceTimeTag = null;
    target.tvRemittanceTime = null;
    target.tvRemittanceRemarksTag = null;
    target.tvRemittanceRemarks = null;
    target.tvRepealApply2 = null;
    target.llDetail = null;
    target.llDetail2 = null;
    target.llDetail3 = null;
    target.rlStep1 = null;
    target.tvStep2 = null;
    target.tvStep2Tag = null;
    target.tvGetAccount = null;
    target.ivSeeDetail2 = null;
    target.tvBankName = null;
    target.tvBankNameCopy = null;
    target.tvOpeningBank = null;
    target.tvOpeningBankCopy = null;
    target.tvBankCardNum = null;
    target.tvCopy = null;
    target.tvRemittanceTips = null;
    target.textViewSendTag = null;
    target.textSendMsgToEmail = null;
    target.textSendMsgToPhone = null;
    target.rlStep2 = null;
    target.tvStep3 = null;
    target.tvStep3Tag = null;
    target.tvRemittanceStatueTip = null;
    target.ivSeeDetail3 = null;
    target.tvArriveAmountTag = null;
    target.tvArriveAmount = null;
    target.tvArriveTimeTag = null;
    target.tvArriveTime = null;
    target.rlRemittanceConfirm = null;
    target.tvFailTimeTag = null;
    target.tvFailTime = null;
    target.tvFailReason = null;
    target.rlRemittanceFail = null;
    target.rlStep3 = null;
    // The two plain View fields are cleared here as well, even though bind never cast them.
    target.view1 = null;
    target.view2 = null;
    target.llRepealApply = null;
    // After this line every field bound above is null, so any code that runs after unbind and
    // touches these fields will throw a NullPointerException.
    target.rlStep33 = null;
  }
}
