/*
 * Binds UploadResumeActivity's layout. The tip text view is stored in newResumeTip. Four buttons
 * or cards without fields each route taps to onViewClicked, which branches on the view id.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class UploadResumeActivity$$ViewBinder<T extends UploadResumeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_resume_tip, "field 'newResumeTip'");
    target.newResumeTip = finder.castView(view, R.id.new_resume_tip, "field 'newResumeTip'");
    // Each listener passes the tapped view through, so one handler can serve all four ids. The
    // debouncing base class ignores rapid repeat taps, which avoids launching the same screen
    // twice.
    view = finder.findRequiredView(source, R.id.card_upload_attachment, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_new_phone_resume, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_new_pc_resume, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_leave_message, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only newResumeTip is a field, so it is the only reference cleared.
   */
  @Override public void unbind(T target) {
    target.newResumeTip = null;
  }
}
