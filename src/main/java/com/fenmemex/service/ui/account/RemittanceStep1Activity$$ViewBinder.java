/*
 * Binds the eight views of RemittanceStep1Activity to its package-visible fields and releases them
 * again. bind finds each view by id in the source, casts it to the field's declared type and
 * assigns it. unbind sets the same eight fields back to null.
 */
package com.fenmemex.service.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovel.utils.view.ClearEditText;
import com.fenmemex.service.R;

public class RemittanceStep1Activity$$ViewBinder<T extends com.fenmemex.service.ui.account.RemittanceStep1Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused to hold each found view before it is cast and stored.
    View view;
    // The description string names the field in the error Butter Knife raises when this id is not
    // in the layout.
    view = finder.findRequiredView(source, R.id.et_remittance_amount, "field 'etRemittanceAmount'");
    // castView checks the view against the field's type and uses the same description if the cast
    // fails.
    target.etRemittanceAmount = (ClearEditText) finder.castView(view, R.id.et_remittance_amount, "field 'etRemittanceAmount'");
    view = finder.findRequiredView(source, R.id.et_remittance_account_num, "field 'etRemittanceAccountNum'");
    target.etRemittanceAccountNum = (ClearEditText) finder.castView(view, R.id.et_remittance_account_num, "field 'etRemittanceAccountNum'");
    view = finder.findRequiredView(source, R.id.tv_remittance_bank, "field 'tvRemittanceBank'");
    // This view is stored as an EditText to match the activity's field, so the layout element must
    // be an EditText or a subclass of it.
    target.tvRemittanceBank = (EditText) finder.castView(view, R.id.tv_remittance_bank, "field 'tvRemittanceBank'");
    view = finder.findRequiredView(source, R.id.et_remittance_account, "field 'etRemittanceAccount'");
    target.etRemittanceAccount = (ClearEditText) finder.castView(view, R.id.et_remittance_account, "field 'etRemittanceAccount'");
    view = finder.findRequiredView(source, R.id.tv_remittance_time, "field 'tvRemittanceTime'");
    target.tvRemittanceTime = (TextView) finder.castView(view, R.id.tv_remittance_time, "field 'tvRemittanceTime'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = (ClearEditText) finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.iv_remittance_account_num, "field 'ivRemittanceAccountNum'");
    target.ivRemittanceAccountNum = (ImageView) finder.castView(view, R.id.iv_remittance_account_num, "field 'ivRemittanceAccountNum'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = (TextView) finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so any later callback that touches them runs against
    // null references.
    target.etRemittanceAmount = null;
    target.etRemittanceAccountNum = null;
    target.tvRemittanceBank = null;
    target.etRemittanceAccount = null;
    target.tvRemittanceTime = null;
    target.etRemark = null;
    target.ivRemittanceAccountNum = null;
    target.tvSubmit = null;
  }
}
