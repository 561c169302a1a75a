/*
 * Wires the views of a PreviewPosterActivity to its fields and releases them again. bind looks up
 * each of seventeen views by resource id in the given source, casts it to the field's type and
 * stores it on the target. unbind sets the same fields back to null. bind must run after the
 * layout holding these ids is in place, and the fields hold views only between the two calls.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.view.MyRelativeTitle;

/**
 * Butterknife 自动生成代码插件
 */
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class PreviewPosterActivity$$ViewBinder<T extends PreviewPosterActivity> implements ButterKnife.ViewBinder<T> {
  // Every lookup is required: if an id is missing from source, findRequiredView fails with a
  // message naming the field, so a layout lacking any of these ids stops binding. The same
  // description string goes to castView, so a view of the wrong type is reported under the same
  // field name.
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvCompanyName = finder.castView((View) finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'"), R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyDesc = finder.castView((View) finder.findRequiredView(source, R.id.tv_company_desc, "field 'tvCompanyDesc'"), R.id.tv_company_desc, "field 'tvCompanyDesc'");
    target.tvPositionName = finder.castView((View) finder.findRequiredView(source, R.id.tv_position_name, "field 'tvPositionName'"), R.id.tv_position_name, "field 'tvPositionName'");
    target.tvWelfareInfo = finder.castView((View) finder.findRequiredView(source, R.id.tv_welfare_info, "field 'tvWelfareInfo'"), R.id.tv_welfare_info, "field 'tvWelfareInfo'");
    target.tvCompanyAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_company_address, "field 'tvCompanyAddress'"), R.id.tv_company_address, "field 'tvCompanyAddress'");
    target.tvPositionDesc = finder.castView((View) finder.findRequiredView(source, R.id.tv_position_desc, "field 'tvPositionDesc'"), R.id.tv_position_desc, "field 'tvPositionDesc'");
    target.tvConnectUserName = finder.castView((View) finder.findRequiredView(source, R.id.tv_connect_user_name, "field 'tvConnectUserName'"), R.id.tv_connect_user_name, "field 'tvConnectUserName'");
    target.tvConnectUserPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_connect_user_phone, "field 'tvConnectUserPhone'"), R.id.tv_connect_user_phone, "field 'tvConnectUserPhone'");
    target.ivAuthentication = finder.castView((View) finder.findRequiredView(source, R.id.iv_authentication, "field 'ivAuthentication'"), R.id.iv_authentication, "field 'ivAuthentication'");
    target.ivSeeMoreDesc = finder.castView((View) finder.findRequiredView(source, R.id.iv_see_more_desc, "field 'ivSeeMoreDesc'"), R.id.iv_see_more_desc, "field 'ivSeeMoreDesc'");
    // relativeTitle is cast to the custom MyRelativeTitle type, so the view with this id must be
    // of that class or the cast fails.
    target.relativeTitle = finder.castView((View) finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'"), R.id.relativeTitle, "field 'relativeTitle'");
    target.tvTopTip = finder.castView((View) finder.findRequiredView(source, R.id.tv_top_tip, "field 'tvTopTip'"), R.id.tv_top_tip, "field 'tvTopTip'");
    target.rlTopTip = finder.castView((View) finder.findRequiredView(source, R.id.rl_top_tip, "field 'rlTopTip'"), R.id.rl_top_tip, "field 'rlTopTip'");
    target.tvIdentity = finder.castView((View) finder.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity'"), R.id.tv_identity, "field 'tvIdentity'");
    target.rlLayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'"), R.id.rl_layout, "field 'rlLayout'");
    // The field is named noPoster while its id is rl_no_poster; the description string follows the
    // field name, not the id.
    target.noPoster = finder.castView((View) finder.findRequiredView(source, R.id.rl_no_poster, "field 'noPoster'"), R.id.rl_no_poster, "field 'noPoster'");
    target.tvFollowPoster = finder.castView((View) finder.findRequiredView(source, R.id.tv_follow_poster, "field 'tvFollowPoster'"), R.id.tv_follow_poster, "field 'tvFollowPoster'");
  }

  // Clears the same seventeen fields that bind assigned, so the target no longer holds the views;
  // any code reading them afterwards gets null.
  @Override public void unbind(T target) {
    target.tvCompanyName = null;
    target.tvCompanyDesc = null;
    target.tvPositionName = null;
    target.tvWelfareInfo = null;
    target.tvCompanyAddress = null;
    target.tvPositionDesc = null;
    target.tvConnectUserName = null;
    target.tvConnectUserPhone = null;
    target.ivAuthentication = null;
    target.ivSeeMoreDesc = null;
    target.relativeTitle = null;
    target.tvTopTip = null;
    target.rlTopTip = null;
    target.tvIdentity = null;
    target.rlLayout = null;
    target.noPoster = null;
    target.tvFollowPoster = null;
  }
}
