/*
 * Binds the single FrameLayout with id main_content into InformationActivity.mainContent through
 * ButterKnife's finder, which fails if that view is missing; unbind sets the field back to null.
 */
package com.fenmemex.service.ui.integral;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class InformationActivity$$ViewBinder<T extends InformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mainContent = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.main_content,
        "field 'mainContent'"), R.id.main_content, "field 'mainContent'");
  }

  @Override public void unbind(T target) {
    target.mainContent = null;
  }
}
