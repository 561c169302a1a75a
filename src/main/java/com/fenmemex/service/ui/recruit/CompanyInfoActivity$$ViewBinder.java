package com.fenmemex.service.ui.recruit;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

/**
 * Binds every annotated view field of CompanyInfoActivity from the inflated layout.
 * ButterKnife.bind in onCreate calls it, so it must run after setContentView.
 */
public class CompanyInfoActivity$$ViewBinder<T extends CompanyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the given field description if an id is absent from the layout.
    // castView then converts the view to the field's declared type.
    target.relativeTitle = finder.castView(finder.findRequiredView(source, R.ViewIds.relativeTitle, "field 'relativeTitle'"), R.ViewIds.relativeTitle, "field 'relativeTitle'");
    target.tvCompanyName = finder.castView(finder.findRequiredView(source, R.ViewIds.tv_company_name, "field 'tvCompanyName'"), R.ViewIds.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyFullName = finder.castView(finder.findRequiredView(source, R.ViewIds.tv_company_full_name, "field 'tvCompanyFullName'"), R.ViewIds.tv_company_full_name, "field 'tvCompanyFullName'");
    target.tvCompanyAddress = finder.castView(finder.findRequiredView(source, R.ViewIds.tv_company_address, "field 'tvCompanyAddress'"), R.ViewIds.tv_company_address, "field 'tvCompanyAddress'");
    target.ivCompanyPhoto = finder.castView(finder.findRequiredView(source, R.ViewIds.iv_company_photo, "field 'ivCompanyPhoto'"), R.ViewIds.iv_company_photo, "field 'ivCompanyPhoto'");
    target.ivIsAuthentication = finder.castView(finder.findRequiredView(source, R.ViewIds.iv_is_authentication, "field 'ivIsAuthentication'"), R.ViewIds.iv_is_authentication, "field 'ivIsAuthentication'");
    target.tvRecruitPosition = finder.castView(finder.findRequiredView(source, R.ViewIds.tv_recruit_position, "field 'tvRecruitPosition'"), R.ViewIds.tv_recruit_position, "field 'tvRecruitPosition'");
    // The two indicator bars are declared as plain View, so they are assigned without a cast.
    target.viewRecruitPosition = finder.findRequiredView(source, R.ViewIds.view_recruit_position, "field 'viewRecruitPosition'");
    target.rlRecruitPosition = finder.castView(finder.findRequiredView(source, R.ViewIds.rl_recruit_position, "field 'rlRecruitPosition'"), R.ViewIds.rl_recruit_position, "field 'rlRecruitPosition'");
    target.tvCompanyDescTip = finder.castView(finder.findRequiredView(source, R.ViewIds.tv_company_desc_tip, "field 'tvCompanyDescTip'"), R.ViewIds.tv_company_desc_tip, "field 'tvCompanyDescTip'");
    target.viewCompanyDesc = finder.findRequiredView(source, R.ViewIds.view_company_desc, "field 'viewCompanyDesc'");
    target.rlCompanyDesc = finder.castView(finder.findRequiredView(source, R.ViewIds.rl_company_desc, "field 'rlCompanyDesc'"), R.ViewIds.rl_company_desc, "field 'rlCompanyDesc'");
    target.rlNoPosition = finder.castView(finder.findRequiredView(source, R.ViewIds.rl_no_position, "field 'rlNoPosition'"), R.ViewIds.rl_no_position, "field 'rlNoPosition'");
    target.rvPosition = finder.castView(finder.findRequiredView(source, R.ViewIds.rv_position, "field 'rvPosition'"), R.ViewIds.rv_position, "field 'rvPosition'");
    target.smartRefreshLayout = finder.castView(finder.findRequiredView(source, R.ViewIds.smartRefreshLayout, "field 'smartRefreshLayout'"), R.ViewIds.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.tvCompanyDesc = finder.castView(finder.findRequiredView(source, R.ViewIds.tv_company_desc, "field 'tvCompanyDesc'"), R.ViewIds.tv_company_desc, "field 'tvCompanyDesc'");
    target.llContent = finder.castView(finder.findRequiredView(source, R.ViewIds.ll_content, "field 'llContent'"), R.ViewIds.ll_content, "field 'llContent'");
  }

  /**
   * Clears every bound field so the views can be released. The activity's callbacks must not touch
   * these fields after unbinding.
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
