/*
 * Connects the twelve bound view fields of IntegralMainActivity to the views of its layout, and
 * clears them again. bind looks up each id in source through the Finder and casts the view to the
 * field's declared type. unbind sets the same twelve fields to null so the activity stops holding
 * them. Both method bodies have to list the same fields as the activity's @Bind declarations, in
 * any order.
 */
package com.fenmemex.service.ui.integral;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

/**
 * The bound on T lets the binder assign the activity's fields directly; this works only because
 * those fields are package-private and this class is in the same package.
 */
public class IntegralMainActivity$$ViewBinder<T extends com.fenmemex.service.ui.integral.IntegralMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is stored in its field straight after the
    // cast, so nothing else depends on it.
    View view;
    // findRequiredView throws when the id is not in source, and the quoted field name goes into
    // the error message; castView then casts to the field's type and fails the same way if the
    // layout's view has another class.
    view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
    target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
    view = finder.findRequiredView(source, R.id.tv_available_integral, "field 'tvAvailableIntegral'");
    target.tvAvailableIntegral = finder.castView(view, R.id.tv_available_integral, "field 'tvAvailableIntegral'");
    view = finder.findRequiredView(source, R.id.iv_integral_level, "field 'ivIntegralLevel'");
    target.ivIntegralLevel = finder.castView(view, R.id.iv_integral_level, "field 'ivIntegralLevel'");
    view = finder.findRequiredView(source, R.id.tv_integral_use, "field 'tvIntegralUse'");
    target.tvIntegralUse = finder.castView(view, R.id.tv_integral_use, "field 'tvIntegralUse'");
    view = finder.findRequiredView(source, R.id.tv_integral_detail, "field 'tvIntegralDetail'");
    target.tvIntegralDetail = finder.castView(view, R.id.tv_integral_detail, "field 'tvIntegralDetail'");
    view = finder.findRequiredView(source, R.id.pb_integral, "field 'pbIntegral'");
    target.pbIntegral = finder.castView(view, R.id.pb_integral, "field 'pbIntegral'");
    view = finder.findRequiredView(source, R.id.tv_overdue_integral, "field 'tvOverdueIntegral'");
    target.tvOverdueIntegral = finder.castView(view, R.id.tv_overdue_integral, "field 'tvOverdueIntegral'");
    view = finder.findRequiredView(source, R.id.rv_daily_task, "field 'rvDailyTask'");
    target.rvDailyTask = finder.castView(view, R.id.rv_daily_task, "field 'rvDailyTask'");
    view = finder.findRequiredView(source, R.id.rv_novice_task, "field 'rvNoviceTask'");
    target.rvNoviceTask = finder.castView(view, R.id.rv_novice_task, "field 'rvNoviceTask'");
    view = finder.findRequiredView(source, R.id.iv_integral_level_icon, "field 'ivIntegralLevelIcon'");
    target.ivIntegralLevelIcon = finder.castView(view, R.id.iv_integral_level_icon, "field 'ivIntegralLevelIcon'");
    view = finder.findRequiredView(source, R.id.rl_integral_level, "field 'rlIntegralLevel'");
    target.rlIntegralLevel = finder.castView(view, R.id.rl_integral_level, "field 'rlIntegralLevel'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    // Every field bound above is cleared here, so any code that touches these views after unbind
    // must expect null.
    target.relativeTitle = null;
    target.tvAvailableIntegral = null;
    target.ivIntegralLevel = null;
    target.tvIntegralUse = null;
    target.tvIntegralDetail = null;
    target.pbIntegral = null;
    target.tvOverdueIntegral = null;
    target.rvDailyTask = null;
    target.rvNoviceTask = null;
    target.ivIntegralLevelIcon = null;
    target.rlIntegralLevel = null;
    target.scrollView = null;
  }
}
