/*
 * Copies every view the recruit screen works with out of an inflated layout into the fields of a
 * RecruitMainActivity, and clears those same fields again. bind walks the layout id by id, asks
 * the Finder for each required view and casts it to the type of the field it fills. unbind later
 * sets each of those fields back to null, so the activity stops holding the layout's views. Both
 * methods must name the same set of fields, so a field added to or removed from the activity's
 * @Bind list needs the matching pair of lines here.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

/**
 * T is bounded by RecruitMainActivity so bind and unbind can write its fields directly. This only
 * compiles because those fields are package-private and this class sits in the same package, so
 * making any of them private breaks the binder.
 */
public class RecruitMainActivity$$ViewBinder<T extends RecruitMainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the Finder searches for views, while target receives them, and one
     * local view is reused for every lookup. findRequiredView throws when an id is absent, so a
     * layout missing any of these ids stops binding at that line: the fields above it are already
     * set and the ones below stay null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the error message Finder produces when the view is
        // missing or has the wrong type; it does not affect which view is found.
        view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
        target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
        // The id and the field name differ here: rl_recruit_position fills llRecruitPosition,
        // whose declared type is RelativeLayout, so the cast follows the field type and not the
        // name prefix.
        view = finder.findRequiredView(source, R.id.rl_recruit_position, "field 'llRecruitPosition'");
        target.llRecruitPosition = finder.castView(view, R.id.rl_recruit_position, "field 'llRecruitPosition'");
        view = finder.findRequiredView(source, R.id.ll_recruit_my, "field 'llRecruitMy'");
        target.llRecruitMy = finder.castView(view, R.id.ll_recruit_my, "field 'llRecruitMy'");
        view = finder.findRequiredView(source, R.id.tv_main_position, "field 'tvMainPosition'");
        target.tvMainPosition = finder.castView(view, R.id.tv_main_position, "field 'tvMainPosition'");
        view = finder.findRequiredView(source, R.id.tv_main_my, "field 'tvMainMy'");
        target.tvMainMy = finder.castView(view, R.id.tv_main_my, "field 'tvMainMy'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.editSearch, "field 'editSearch'");
        target.editSearch = finder.castView(view, R.id.editSearch, "field 'editSearch'");
        view = finder.findRequiredView(source, R.id.ll_select_type_pop, "field 'selectTypePop'");
        target.selectTypePop = finder.castView(view, R.id.ll_select_type_pop, "field 'selectTypePop'");
        view = finder.findRequiredView(source, R.id.tv_select_type, "field 'selectType'");
        target.selectType = finder.castView(view, R.id.tv_select_type, "field 'selectType'");
        // line1 is declared as a plain View, so the found view is stored without castView; line2
        // and divider below are handled the same way.
        view = finder.findRequiredView(source, R.id.view1, "field 'line1'");
        target.line1 = view;
        view = finder.findRequiredView(source, R.id.tv_connected, "field 'connected'");
        target.connected = finder.castView(view, R.id.tv_connected, "field 'connected'");
        view = finder.findRequiredView(source, R.id.view2, "field 'line2'");
        target.line2 = view;
        view = finder.findRequiredView(source, R.id.rl_no_poster, "field 'rlNoPoster'");
        target.rlNoPoster = finder.castView(view, R.id.rl_no_poster, "field 'rlNoPoster'");
        // Each list has its own refresh layout and RecyclerView, one pair for the searchable list
        // and one for the connected list, because the activity drives them independently.
        view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rv_poster, "field 'rvPoster'");
        target.rvPoster = finder.castView(view, R.id.rv_poster, "field 'rvPoster'");
        view = finder.findRequiredView(source, R.id.rl_no_poster_connected, "field 'rlNoPosterConnected'");
        target.rlNoPosterConnected = finder.castView(view, R.id.rl_no_poster_connected, "field 'rlNoPosterConnected'");
        view = finder.findRequiredView(source, R.id.smartRefreshLayoutConnected, "field 'smartRefreshLayoutConnected'");
        target.smartRefreshLayoutConnected = finder.castView(view, R.id.smartRefreshLayoutConnected, "field 'smartRefreshLayoutConnected'");
        view = finder.findRequiredView(source, R.id.rv_poster_connected, "field 'rvPosterConnected'");
        target.rvPosterConnected = finder.castView(view, R.id.rv_poster_connected, "field 'rvPosterConnected'");
        view = finder.findRequiredView(source, R.id.ll_no_resume, "field 'llNoResume'");
        target.llNoResume = finder.castView(view, R.id.ll_no_resume, "field 'llNoResume'");
        view = finder.findRequiredView(source, R.id.rl_resume_not_active, "field 'rlResumeNotActive'");
        target.rlResumeNotActive = finder.castView(view, R.id.rl_resume_not_active, "field 'rlResumeNotActive'");
        view = finder.findRequiredView(source, R.id.ll_resume_activated, "field 'llResumeActivated'");
        target.llResumeActivated = finder.castView(view, R.id.ll_resume_activated, "field 'llResumeActivated'");
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
        view = finder.findRequiredView(source, R.id.iv_reward, "field 'ivReward'");
        target.ivReward = finder.castView(view, R.id.iv_reward, "field 'ivReward'");
        view = finder.findRequiredView(source, R.id.tv_reward_tip, "field 'tvRewardTip'");
        target.tvRewardTip = finder.castView(view, R.id.tv_reward_tip, "field 'tvRewardTip'");
        view = finder.findRequiredView(source, R.id.tv_reward_money, "field 'tvRewardMoney'");
        target.tvRewardMoney = finder.castView(view, R.id.tv_reward_money, "field 'tvRewardMoney'");
        view = finder.findRequiredView(source, R.id.tv_create_resume, "field 'tvCreateResume'");
        target.tvCreateResume = finder.castView(view, R.id.tv_create_resume, "field 'tvCreateResume'");
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
        target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
        target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
        target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
        target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
        view = finder.findRequiredView(source, R.id.tv_fail_reason, "field 'tvFailReason'");
        target.tvFailReason = finder.castView(view, R.id.tv_fail_reason, "field 'tvFailReason'");
        view = finder.findRequiredView(source, R.id.tv_mr_resume, "field 'tvMrResume'");
        target.tvMrResume = finder.castView(view, R.id.tv_mr_resume, "field 'tvMrResume'");
        view = finder.findRequiredView(source, R.id.tv_share_resume, "field 'tvShareResume'");
        target.tvShareResume = finder.castView(view, R.id.tv_share_resume, "field 'tvShareResume'");
        view = finder.findRequiredView(source, R.id.iv_activated_photo, "field 'ivActivatedPhoto'");
        target.ivActivatedPhoto = finder.castView(view, R.id.iv_activated_photo, "field 'ivActivatedPhoto'");
        view = finder.findRequiredView(source, R.id.tv_activated_name, "field 'tvActivatedName'");
        target.tvActivatedName = finder.castView(view, R.id.tv_activated_name, "field 'tvActivatedName'");
        view = finder.findRequiredView(source, R.id.tv_activated_position, "field 'tvActivatedPosition'");
        target.tvActivatedPosition = finder.castView(view, R.id.tv_activated_position, "field 'tvActivatedPosition'");
        view = finder.findRequiredView(source, R.id.tv_activated_info, "field 'tvActivatedInfo'");
        target.tvActivatedInfo = finder.castView(view, R.id.tv_activated_info, "field 'tvActivatedInfo'");
        view = finder.findRequiredView(source, R.id.tv_position_statue, "field 'tvPositionStatue'");
        target.tvPositionStatue = finder.castView(view, R.id.tv_position_statue, "field 'tvPositionStatue'");
        view = finder.findRequiredView(source, R.id.tv_personnel_recommend, "field 'tvPersonnelRecommend'");
        target.tvPersonnelRecommend = finder.castView(view, R.id.tv_personnel_recommend, "field 'tvPersonnelRecommend'");
        view = finder.findRequiredView(source, R.id.tv_headhunt_service, "field 'tvHeadhuntService'");
        target.tvHeadhuntService = finder.castView(view, R.id.tv_headhunt_service, "field 'tvHeadhuntService'");
        view = finder.findRequiredView(source, R.id.tv_job_consultant, "field 'tvJobConsultant'");
        target.tvJobConsultant = finder.castView(view, R.id.tv_job_consultant, "field 'tvJobConsultant'");
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
        // divider is the last plain View; the activity hides it together with the bottom tab bar
        // when only the resume page is shown.
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider = view;
        view = finder.findRequiredView(source, R.id.iv_activation_bonus, "field 'ivActivationBonus'");
        target.ivActivationBonus = finder.castView(view, R.id.iv_activation_bonus, "field 'ivActivationBonus'");
    }

    /**
     * Nulls each field that bind assigned, in the same order, so views from a destroyed layout are
     * no longer reachable through the activity; reading any of these fields after unbind yields
     * null.
     */
    @Override public void unbind(T target) {
        target.relativeTitle = null;
        target.llRecruitPosition = null;
        target.llRecruitMy = null;
        target.tvMainPosition = null;
        target.tvMainMy = null;
        target.tvCity = null;
        target.editSearch = null;
        target.selectTypePop = null;
        target.selectType = null;
        target.line1 = null;
        target.connected = null;
        target.line2 = null;
        target.rlNoPoster = null;
        target.smartRefreshLayout = null;
        target.rvPoster = null;
        target.rlNoPosterConnected = null;
        target.smartRefreshLayoutConnected = null;
        target.rvPosterConnected = null;
        target.llNoResume = null;
        target.rlResumeNotActive = null;
        target.llResumeActivated = null;
        target.tvTip = null;
        target.ivReward = null;
        target.tvRewardTip = null;
        target.tvRewardMoney = null;
        target.tvCreateResume = null;
        target.ivPhoto = null;
        target.tvName = null;
        target.tvPosition = null;
        target.tvInfo = null;
        target.tvPhone = null;
        target.tvEmail = null;
        target.tvFailReason = null;
        target.tvMrResume = null;
        target.tvShareResume = null;
        target.ivActivatedPhoto = null;
        target.tvActivatedName = null;
        target.tvActivatedPosition = null;
        target.tvActivatedInfo = null;
        target.tvPositionStatue = null;
        target.tvPersonnelRecommend = null;
        target.tvHeadhuntService = null;
        target.tvJobConsultant = null;
        target.llBottom = null;
        target.divider = null;
        target.ivActivationBonus = null;
    }
}
