/*
 * Binds the views of a WaitReviewQuestionDesActivity layout to that activity's fields and later
 * releases them. bind looks up each view by resource id through the ButterKnife finder, casts it
 * to the field's type and stores it on the target. unbind sets the same sixteen fields back to
 * null. bind can only succeed once the layout holding all sixteen ids exists in the source,
 * because every lookup is required.
 */
package com.fenmemex.service.ui.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovel.utils.view.MListView;
import com.ralrovel.utils.view.MyLabelsView;
import com.fenmemex.service.R;
import com.fenmemex.service.view.MyRelativeTitle;
import com.fenmemex.service.view.MyScrollView;

/**
 * The type bound T lets the same binder serve WaitReviewQuestionDesActivity and any subclass of
 * it, since the field assignments only need the fields declared there.
 */
public class WaitReviewQuestionDesActivity$$ViewBinder<T extends WaitReviewQuestionDesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field follows the same two steps. findRequiredView fails with the quoted field
   * description when the id is missing from source, and castView converts the plain View to the
   * field's declared type, such as MListView or MyScrollView.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as scratch for each lookup; only the target fields keep the results.
    View view;
    view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
    target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
    view = finder.findRequiredView(source, R.id.imageQuestionLogo, "field 'imageQuestionLogo'");
    target.imageQuestionLogo = finder.castView(view, R.id.imageQuestionLogo, "field 'imageQuestionLogo'");
    view = finder.findRequiredView(source, R.id.textQuestionName, "field 'textQuestionName'");
    target.textQuestionName = finder.castView(view, R.id.textQuestionName, "field 'textQuestionName'");
    view = finder.findRequiredView(source, R.id.textQuestionJob, "field 'textQuestionJob'");
    target.textQuestionJob = finder.castView(view, R.id.textQuestionJob, "field 'textQuestionJob'");
    view = finder.findRequiredView(source, R.id.imageQuestionVerify, "field 'imageQuestionVerify'");
    target.imageQuestionVerify = finder.castView(view, R.id.imageQuestionVerify, "field 'imageQuestionVerify'");
    // Some ids, such as tv_point_value, are spelled differently from their fields. The description
    // string names the Java field (tvPointValue), so a failure message points at the member rather
    // than the layout id.
    view = finder.findRequiredView(source, R.id.tv_point_value, "field 'tvPointValue'");
    target.tvPointValue = finder.castView(view, R.id.tv_point_value, "field 'tvPointValue'");
    view = finder.findRequiredView(source, R.id.textQuestion, "field 'textQuestion'");
    target.textQuestion = finder.castView(view, R.id.textQuestion, "field 'textQuestion'");
    view = finder.findRequiredView(source, R.id.textQuestionDes, "field 'textQuestionDes'");
    target.textQuestionDes = finder.castView(view, R.id.textQuestionDes, "field 'textQuestionDes'");
    view = finder.findRequiredView(source, R.id.listPic, "field 'listPic'");
    target.listPic = finder.castView(view, R.id.listPic, "field 'listPic'");
    view = finder.findRequiredView(source, R.id.listFile, "field 'listFile'");
    target.listFile = finder.castView(view, R.id.listFile, "field 'listFile'");
    view = finder.findRequiredView(source, R.id.labelsTopic, "field 'labelsTopic'");
    target.labelsTopic = finder.castView(view, R.id.labelsTopic, "field 'labelsTopic'");
    view = finder.findRequiredView(source, R.id.rl_label, "field 'rlLabel'");
    target.rlLabel = finder.castView(view, R.id.rl_label, "field 'rlLabel'");
    view = finder.findRequiredView(source, R.id.textTips, "field 'textTips'");
    target.textTips = finder.castView(view, R.id.textTips, "field 'textTips'");
    view = finder.findRequiredView(source, R.id.textDelete, "field 'textDelete'");
    target.textDelete = finder.castView(view, R.id.textDelete, "field 'textDelete'");
    view = finder.findRequiredView(source, R.id.scrView, "field 'scrView'");
    target.scrView = finder.castView(view, R.id.scrView, "field 'scrView'");
    view = finder.findRequiredView(source, R.id.iv_topic, "field 'ivTopic'");
    target.ivTopic = finder.castView(view, R.id.iv_topic, "field 'ivTopic'");
  }

  @Override
  public void unbind(T target) {
    target.relativeTitle = null;
    target.imageQuestionLogo = null;
    target.textQuestionName = null;
    target.textQuestionJob = null;
    target.imageQuestionVerify = null;
    target.tvPointValue = null;
    target.textQuestion = null;
    target.textQuestionDes = null;
    target.listPic = null;
    target.listFile = null;
    target.labelsTopic = null;
    target.rlLabel = null;
    target.textTips = null;
    target.textDelete = null;
    target.scrView = null;
    target.ivTopic = null;
  }
}
