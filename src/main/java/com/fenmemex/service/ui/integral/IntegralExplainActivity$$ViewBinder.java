/*
 * Binds the six views of IntegralExplainActivity's two tabs into its fields with ButterKnife: for
 * each tab, a title TextView, a plain View and a BaseWebView. Every lookup is required, so a
 * missing id fails during bind.
 */
package com.fenmemex.service.ui.integral;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.view.BaseWebView;

public class IntegralExplainActivity$$ViewBinder<T extends IntegralExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvIntegralExplain = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_integral_explain, "field 'tvIntegralExplain'"), R.id.tv_integral_explain,
        "field 'tvIntegralExplain'");
    // integralExplain and gradeExplain are typed as View, so they skip the castView step and
    // accept any view class.
    target.integralExplain = (View) finder.findRequiredView(source, R.id.integral_explain, "field 'integralExplain'");
    target.tvGradeExplain = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_grade_explain,
        "field 'tvGradeExplain'"), R.id.tv_grade_explain, "field 'tvGradeExplain'");
    target.gradeExplain = (View) finder.findRequiredView(source, R.id.grade_explain, "field 'gradeExplain'");
    target.webViewIntegralExplain = (BaseWebView) finder.castView((View) finder.findRequiredView(source,
        R.id.webView_integral_explain, "field 'webViewIntegralExplain'"), R.id.webView_integral_explain,
        "field 'webViewIntegralExplain'");
    target.webViewGradeExplain = (BaseWebView) finder.castView((View) finder.findRequiredView(source,
        R.id.webView_grade_explain, "field 'webViewGradeExplain'"), R.id.webView_grade_explain,
        "field 'webViewGradeExplain'");
  }

  /**
   * After unbind the activity holds no view references, so any of its methods that touch these
   * fields would fail if called.
   */
  @Override public void unbind(T target) {
    target.tvIntegralExplain = null;
    target.integralExplain = null;
    target.tvGradeExplain = null;
    target.gradeExplain = null;
    target.webViewIntegralExplain = null;
    target.webViewGradeExplain = null;
  }
}
