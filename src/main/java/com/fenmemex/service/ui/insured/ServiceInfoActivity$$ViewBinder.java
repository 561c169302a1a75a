/*
 * Binds a ServiceInfoActivity to its inflated layout. bind looks up eight required views by id in
 * the source, casts each into the matching field of the target, and gives the two change buttons
 * click listeners that forward to the activity's onViewClicked. unbind clears the same eight
 * fields. bind has to run before the activity touches any of these fields, or they are still null.
 */
package com.fenmemex.service.ui.insured;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class ServiceInfoActivity$$ViewBinder<T extends com.fenmemex.service.ui.insured.ServiceInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used in the error ButterKnife raises when this id is not
    // found in the source view tree.
    view = finder.findRequiredView(source, R.id.tv_insured_name, "field 'tvInsuredName'");
    target.tvInsuredName = finder.castView(view, R.id.tv_insured_name, "field 'tvInsuredName'");
    view = finder.findRequiredView(source, R.id.tv_insured_identity_card, "field 'tvInsuredIdentityCard'");
    target.tvInsuredIdentityCard = finder.castView(view, R.id.tv_insured_identity_card, "field 'tvInsuredIdentityCard'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType'");
    target.tvServiceType = finder.castView(view, R.id.tv_service_type, "field 'tvServiceType'");
    view = finder.findRequiredView(source, R.id.tv_handle_unit, "field 'tvHandleUnit'");
    target.tvHandleUnit = finder.castView(view, R.id.tv_handle_unit, "field 'tvHandleUnit'");
    view = finder.findRequiredView(source, R.id.tv_fee_standard, "field 'tvFeeStandard'");
    target.tvFeeStandard = finder.castView(view, R.id.tv_fee_standard, "field 'tvFeeStandard'");
    view = finder.findRequiredView(source, R.id.rl_salary, "field 'rlSalary'");
    target.rlSalary = finder.castView(view, R.id.rl_salary, "field 'rlSalary'");
    view = finder.findRequiredView(source, R.id.rv_service_list, "field 'rvServiceList'");
    target.rvServiceList = finder.castView(view, R.id.rv_service_list, "field 'rvServiceList'");
    // Both change buttons share one handler method, and the activity tells them apart by view id;
    // the debouncing listener drops a repeat tap that arrives before the previous click has been
    // processed.
    view = finder.findRequiredView(source, R.id.tv_change_city, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_fee, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind remain attached to their
    // views.
    target.tvInsuredName = null;
    target.tvInsuredIdentityCard = null;
    target.tvCity = null;
    target.tvServiceType = null;
    target.tvHandleUnit = null;
    target.tvFeeStandard = null;
    target.rlSalary = null;
    target.rvServiceList = null;
  }
}
