/*
 * Implements ButterKnife's ViewBinder for the report activity. bind finds each of the five views
 * by ID on the source and casts it into the activity's matching field, failing with the quoted
 * field name if one is missing. unbind nulls the same five fields.
 */
package com.fenmemex.service.ui.question;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class QuestionReportActivity$$ViewBinder<T extends QuestionReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_name, "field 'questionName'");
    target.questionName = finder.castView(view, R.id.question_name, "field 'questionName'");
    view = finder.findRequiredView(source, R.id.ll_report_reason, "field 'llReportReason'");
    target.llReportReason = finder.castView(view, R.id.ll_report_reason, "field 'llReportReason'");
    view = finder.findRequiredView(source, R.id.et_report_reason_supplement, "field 'etReportReasonSupplement'");
    target.etReportReasonSupplement = finder.castView(view, R.id.et_report_reason_supplement, "field 'etReportReasonSupplement'");
    view = finder.findRequiredView(source, R.id.btn_report, "field 'btnReport'");
    target.btnReport = finder.castView(view, R.id.btn_report, "field 'btnReport'");
    view = finder.findRequiredView(source, R.id.tv_report_reason, "field 'tvReportReason'");
    target.tvReportReason = finder.castView(view, R.id.tv_report_reason, "field 'tvReportReason'");
  }

  /**
   * After this runs, any later use of these activity fields would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.questionName = null;
    target.llReportReason = null;
    target.etReportReasonSupplement = null;
    target.btnReport = null;
    target.tvReportReason = null;
  }
}
