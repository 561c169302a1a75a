/*
 * Implements ButterKnife's ViewBinder for the poster dialog. bind looks up each of the nine views
 * by resource ID on the given source and casts it into the dialog's matching package-visible
 * field. unbind sets those same nine fields back to null. findRequiredView fails with the quoted
 * field description if an ID is absent, so bind must run after the layout has been set.
 */
package com.fenmemex.service.ui.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class QuestionPosterDialog$$ViewBinder<T extends QuestionPosterDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each find-then-cast pair takes its target type from the field's declared type. An ID that
   * points at a view of another class therefore fails here at bind time instead of later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.ll_no_answer, "field 'llNoAnswer'");
    target.llNoAnswer = finder.castView(view, R.id.ll_no_answer, "field 'llNoAnswer'");
    view = finder.findRequiredView(source, R.id.ll_answer, "field 'llAnswer'");
    target.llAnswer = finder.castView(view, R.id.ll_answer, "field 'llAnswer'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.ll_poster, "field 'llPoster'");
    target.llPoster = finder.castView(view, R.id.ll_poster, "field 'llPoster'");
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
    target.tvAnswer = finder.castView(view, R.id.tv_answer, "field 'tvAnswer'");
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode'");
    target.ivQrCode = finder.castView(view, R.id.iv_qr_code, "field 'ivQrCode'");
  }

  /**
   * Nulling the fields drops the dialog's references to the views of its old layout once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.llMain = null;
    target.llNoAnswer = null;
    target.llAnswer = null;
    target.tvSave = null;
    target.ivClose = null;
    target.llPoster = null;
    target.tvQuestion = null;
    target.tvAnswer = null;
    target.ivQrCode = null;
  }
}
