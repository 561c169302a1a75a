/*
 * Copies views from the inflated layout into the view fields of CompanyInfoActivity and clears
 * them again, following ButterKnife's generated binder contract. bind receives a Finder and a
 * source, which is the activity itself when ButterKnife.bind(this) is used, and fills each field
 * by resource id. unbind resets the same fields to null so the activity stops holding its views.
 * Both methods list the same fields in the same order, so a field added to one must also be added
 * to the other.
 */
package com.fenmemex.service.ui.recruit;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

/**
 * The type bound T lets this binder serve CompanyInfoActivity or any subclass, because every field
 * it writes is declared on CompanyInfoActivity.
 */
public class CompanyInfoActivity$$ViewBinder<T extends CompanyInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. findRequiredView fails with an error that quotes the field
   * description when the id is absent, so the layout must contain all seventeen ids. castView then
   * converts the found View to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.relativeTitle = finder.castView(finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'"), R.id.relativeTitle, "field 'relativeTitle'");
    target.tvCompanyName = finder.castView(finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'"), R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyFullName = finder.castView(finder.findRequiredView(source, R.id.tv_company_full_name, "field 'tvCompanyFullName'"), R.id.tv_company_full_name, "field 'tvCompanyFullName'");
    target.tvCompanyAddress = finder.castView(finder.findRequiredView(source, R.id.tv_company_address, "field 'tvCompanyAddress'"), R.id.tv_company_address, "field 'tvCompanyAddress'");
    target.ivCompanyPhoto = finder.castView(finder.findRequiredView(source, R.id.iv_company_photo, "field 'ivCompanyPhoto'"), R.id.iv_company_photo, "field 'ivCompanyPhoto'");
    target.ivIsAuthentication = finder.castView(finder.findRequiredView(source, R.id.iv_is_authentication, "field 'ivIsAuthentication'"), R.id.iv_is_authentication, "field 'ivIsAuthentication'");
    target.tvRecruitPosition = finder.castView(finder.findRequiredView(source, R.id.tv_recruit_position, "field 'tvRecruitPosition'"), R.id.tv_recruit_position, "field 'tvRecruitPosition'");
    // viewRecruitPosition and viewCompanyDesc are declared as plain View, so the result of
    // findRequiredView is assigned without a castView step.
    target.viewRecruitPosition = finder.findRequiredView(source, R.id.view_recruit_position, "field 'viewRecruitPosition'");
    target.rlRecruitPosition = finder.castView(finder.findRequiredView(source, R.id.rl_recruit_position, "field 'rlRecruitPosition'"), R.id.rl_recruit_position, "field 'rlRecruitPosition'");
    target.tvCompanyDescTip = finder.castView(finder.findRequiredView(source, R.id.tv_company_desc_tip, "field 'tvCompanyDescTip'"), R.id.tv_company_desc_tip, "field 'tvCompanyDescTip'");
    target.viewCompanyDesc = finder.findRequiredView(source, R.id.view_company_desc, "field 'viewCompanyDesc'");
    target.rlCompanyDesc = finder.castView(finder.findRequiredView(source, R.id.rl_company_desc, "field 'rlCompanyDesc'"), R.id.rl_company_desc, "field 'rlCompanyDesc'");
    target.rlNoPosition = finder.castView(finder.findRequiredView(source, R.id.rl_no_position, "field 'rlNoPosition'"), R.id.rl_no_position, "field 'rlNoPosition'");
    target.rvPosition = finder.castView(finder.findRequiredView(source, R.id.rv_position, "field 'rvPosition'"), R.id.rv_position, "field 'rvPosition'");
    target.smartRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'"), R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.tvCompanyDesc = finder.castView(finder.findRequiredView(source, R.id.tv_company_desc, "field 'tvCompanyDesc'"), R.id.tv_company_desc, "field 'tvCompanyDesc'");
    target.llContent = finder.castView(finder.findRequiredView(source, R.id.ll_content, "field 'llContent'"), R.id.ll_content, "field 'llContent'");
  }

  /**
   * Drops every reference set in bind. After this call all seventeen fields are null, and the
   * activity must not touch them again.
   */
  @Override public void unbind(T target) {
    target.relativeTitle = null;
    target.tvCompanyName = null;
    target.tvCompanyFullName = null;
    target.tvCompanyAddress = null;
    target.ivCompanyPhoto = null;
    target.ivIsAuthentication = null;
    target.tvRecruitPosition = null;
    target.viewRecruitPosition = null;
    target.rlRecruitPosition = null;
    target.tvCompanyDescTip = null;
    target.viewCompanyDesc = null;
    target.rlCompanyDesc = null;
    target.rlNoPosition = null;
    target.rvPosition = null;
    target.smartRefreshLayout = null;
    target.tvCompanyDesc = null;
    target.llContent = null;
  }
}
