/*
 * Attaches SelfIntroductionDialog's layout views to its fields. Seven views are looked up and
 * stored. The close button has no field and only gets a tap listener that calls onViewClicked.
 * unbind clears the seven fields.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;
import com.fenmemex.service.view.MyScrollView;

public class SelfIntroductionDialog$$ViewBinder<T extends SelfIntroductionDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the dialog layout must contain each id or binding fails with
    // the quoted description. The dialog runs this binding from its onCreate, after
    // setContentView.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_info_style_one, "field 'tvInfoStyleOne'");
    target.tvInfoStyleOne = finder.castView(view, R.id.tv_info_style_one, "field 'tvInfoStyleOne'");
    view = finder.findRequiredView(source, R.id.tv_info_one, "field 'tvInfoOne'");
    target.tvInfoOne = finder.castView(view, R.id.tv_info_one, "field 'tvInfoOne'");
    view = finder.findRequiredView(source, R.id.tv_info_style_two, "field 'tvInfoStyleTwo'");
    target.tvInfoStyleTwo = finder.castView(view, R.id.tv_info_style_two, "field 'tvInfoStyleTwo'");
    view = finder.findRequiredView(source, R.id.tv_info_two, "field 'tvInfoTwo'");
    target.tvInfoTwo = finder.castView(view, R.id.tv_info_two, "field 'tvInfoTwo'");
    view = finder.findRequiredView(source, R.id.myScrollView, "field 'myScrollView'");
    target.myScrollView = finder.castView(view, R.id.myScrollView, "field 'myScrollView'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    // The close button is looked up only to attach its listener. Its handler takes no view
    // argument, so p0 is not passed on.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * btn_close has no field, so nothing is cleared for it, and its listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvInfoStyleOne = null;
    target.tvInfoOne = null;
    target.tvInfoStyleTwo = null;
    target.tvInfoTwo = null;
    target.myScrollView = null;
    target.ll = null;
  }
}
