/*
 * Binds six views of IntegralDetailActivity's layout into its fields with ButterKnife: the
 * available and cumulative point totals, the empty-state text and container, the RecyclerView and
 * the SmartRefreshLayout. Each lookup is required and is cast to the field's type, so a missing id
 * or a view of another class fails at bind time.
 */
package com.fenmemex.service.ui.integral;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralDetailActivity$$ViewBinder<T extends IntegralDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source views are searched when bind runs, so the target's content view must already be set
   * by then.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvAvailableIntegral = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_available_integral, "field 'tvAvailableIntegral'"), R.id.tv_available_integral,
        "field 'tvAvailableIntegral'");
    target.tvCumulativeIntegral = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_cumulative_integral, "field 'tvCumulativeIntegral'"), R.id.tv_cumulative_integral,
        "field 'tvCumulativeIntegral'");
    target.tvDescText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_desc_text,
        "field 'tvDescText'"), R.id.tv_desc_text, "field 'tvDescText'");
    target.rlNoQuestion = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.rl_no_question, "field 'rlNoQuestion'"), R.id.rl_no_question, "field 'rlNoQuestion'");
    target.rvIntegral = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_integral,
        "field 'rvIntegral'"), R.id.rv_integral, "field 'rvIntegral'");
    target.smartRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.smartRefreshLayout, "field 'smartRefreshLayout'"), R.id.smartRefreshLayout,
        "field 'smartRefreshLayout'");
  }

  /**
   * Clearing every field drops the view references, so the activity holds none after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvAvailableIntegral = null;
    target.tvCumulativeIntegral = null;
    target.tvDescText = null;
    target.rlNoQuestion = null;
    target.rvIntegral = null;
    target.smartRefreshLayout = null;
  }
}
