/*
 * Connects the resume preview screen's fields to the views of its layout and wires its click
 * handlers, in the form that ButterKnife's older ViewBinder API expects. bind looks up each view
 * by resource id in the source, casts it to the field's declared type and stores it on the target.
 * Four of the views also get a debouncing click listener that forwards to the target's single
 * onViewClicked handler. unbind sets the same fields back to null so the target stops holding the
 * views. Both methods rely on the target's fields being non-private and in the same package, which
 * lets this class assign them directly.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

/**
 * The bound type is PreviewResumeActivity or a subclass of it, so every field assignment below is
 * checked against that activity's field declarations.
 */
public class PreviewResumeActivity$$ViewBinder<T extends PreviewResumeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception carrying the description string when the id is missing
    // from the source. castView fails the same way when the view's class does not match the field.
    // A layout change that drops or retypes one of these views therefore surfaces here at bind
    // time, not later as a null field.
    view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
    target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_base_info, "field 'tvBaseInfo'");
    target.tvBaseInfo = finder.castView(view, R.id.tv_base_info, "field 'tvBaseInfo'");
    view = finder.findRequiredView(source, R.id.tv_base_work_info, "field 'tvBaseWorkInfo'");
    target.tvBaseWorkInfo = finder.castView(view, R.id.tv_base_work_info, "field 'tvBaseWorkInfo'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_self_introduction, "field 'tvSelfIntroduction'");
    target.tvSelfIntroduction = finder.castView(view, R.id.tv_self_introduction, "field 'tvSelfIntroduction'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tv_hope_work, "field 'tvHopeWork'");
    target.tvHopeWork = finder.castView(view, R.id.tv_hope_work, "field 'tvHopeWork'");
    view = finder.findRequiredView(source, R.id.tv_salary, "field 'tvSalary'");
    target.tvSalary = finder.castView(view, R.id.tv_salary, "field 'tvSalary'");
    view = finder.findRequiredView(source, R.id.tv_hope_salary, "field 'tvHopeSalary'");
    target.tvHopeSalary = finder.castView(view, R.id.tv_hope_salary, "field 'tvHopeSalary'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_hope_city, "field 'tvHopeCity'");
    target.tvHopeCity = finder.castView(view, R.id.tv_hope_city, "field 'tvHopeCity'");
    view = finder.findRequiredView(source, R.id.tv_place, "field 'tvPlace'");
    target.tvPlace = finder.castView(view, R.id.tv_place, "field 'tvPlace'");
    view = finder.findRequiredView(source, R.id.tv_hope_place, "field 'tvHopePlace'");
    target.tvHopePlace = finder.castView(view, R.id.tv_hope_place, "field 'tvHopePlace'");
    view = finder.findRequiredView(source, R.id.tv_no_work_info, "field 'tvNoWorkInfo'");
    target.tvNoWorkInfo = finder.castView(view, R.id.tv_no_work_info, "field 'tvNoWorkInfo'");
    view = finder.findRequiredView(source, R.id.rv_work_list, "field 'rvWorkList'");
    target.rvWorkList = finder.castView(view, R.id.rv_work_list, "field 'rvWorkList'");
    view = finder.findRequiredView(source, R.id.tv_no_app_info, "field 'tvNoAppInfo'");
    target.tvNoAppInfo = finder.castView(view, R.id.tv_no_app_info, "field 'tvNoAppInfo'");
    view = finder.findRequiredView(source, R.id.rv_app_list, "field 'rvAppList'");
    target.rvAppList = finder.castView(view, R.id.rv_app_list, "field 'rvAppList'");
    view = finder.findRequiredView(source, R.id.tv_no_study_info, "field 'tvNoStudyInfo'");
    target.tvNoStudyInfo = finder.castView(view, R.id.tv_no_study_info, "field 'tvNoStudyInfo'");
    view = finder.findRequiredView(source, R.id.rv_study_list, "field 'rvStudyList'");
    target.rvStudyList = finder.castView(view, R.id.rv_study_list, "field 'rvStudyList'");
    view = finder.findRequiredView(source, R.id.tv_no_skill_info, "field 'tvNoSkillInfo'");
    target.tvNoSkillInfo = finder.castView(view, R.id.tv_no_skill_info, "field 'tvNoSkillInfo'");
    view = finder.findRequiredView(source, R.id.labels, "field 'labels'");
    target.labels = finder.castView(view, R.id.labels, "field 'labels'");
    // This view is needed both as a field and as a click target, so its description names both,
    // and the listener goes on the same view just assigned to llDownResume.
    view = finder.findRequiredView(source, R.id.ll_down_resume, "field 'llDownResume' and method 'onViewClicked'");
    target.llDownResume = finder.castView(view, R.id.ll_down_resume, "field 'llDownResume'");
    // ButterKnife's debouncing listener ignores clicks that arrive before its posted re-enable has
    // run, so a fast double tap reaches onViewClicked once. The handler receives the clicked view,
    // which it uses to choose an action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_resume, "field 'noResume'");
    target.noResume = finder.castView(view, R.id.rl_no_resume, "field 'noResume'");
    view = finder.findRequiredView(source, R.id.rl_data, "field 'rlData'");
    target.rlData = finder.castView(view, R.id.rl_data, "field 'rlData'");
    // The edit, share and open-app views are bound only for clicks and have no field. unbind has
    // nothing to clear for them, and their listeners stay on the views.
    view = finder.findRequiredView(source, R.id.ll_edit_resume, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_resume, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_open_hrs100, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears all 27 fields that bind set, so any later use of them on the target sees null. The
   * click listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.relativeTitle = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvBaseInfo = null;
    target.tvBaseWorkInfo = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvSelfIntroduction = null;
    target.tv = null;
    target.tvHopeWork = null;
    target.tvSalary = null;
    target.tvHopeSalary = null;
    target.tvCity = null;
    target.tvHopeCity = null;
    target.tvPlace = null;
    target.tvHopePlace = null;
    target.tvNoWorkInfo = null;
    target.rvWorkList = null;
    target.tvNoAppInfo = null;
    target.rvAppList = null;
    target.tvNoStudyInfo = null;
    target.rvStudyList = null;
    target.tvNoSkillInfo = null;
    target.labels = null;
    target.llDownResume = null;
    target.noResume = null;
    target.rlData = null;
  }
}
