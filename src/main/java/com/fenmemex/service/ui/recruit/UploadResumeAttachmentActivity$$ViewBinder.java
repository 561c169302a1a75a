/*
 * Connects UploadResumeAttachmentActivity to its layout. bind finds the empty-state image and the
 * tip text by id and stores them in the activity's fields. It then wires both upload buttons to
 * onViewClicked. unbind clears only the two fields; the click listeners stay on the views.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class UploadResumeAttachmentActivity$$ViewBinder<T extends com.fenmemex.service.ui.recruit.UploadResumeAttachmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivNullResume = finder.castView((View) finder.findRequiredView(source, R.id.iv_null_resume, "field 'ivNullResume'"), R.id.iv_null_resume, "field 'ivNullResume'");
    target.tvAttachmentTip = finder.castView((View) finder.findRequiredView(source, R.id.tv_attachment_tip, "field 'tvAttachmentTip'"), R.id.tv_attachment_tip, "field 'tvAttachmentTip'");
    View view;
    // Both buttons share one handler, which tells them apart by view id. The debouncing listener
    // drops a repeat click that arrives before the previous one is handled.
    view = (View) finder.findRequiredView(source, R.id.bt_pc_upload, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt_phone_upload, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivNullResume = null;
    target.tvAttachmentTip = null;
  }
}
