/*
 * Fills FaceCertificationStep2Activity's name TextView from R.id.tv_name when bound and sets it
 * back to null on unbind.
 */
package com.fenmemex.service.ui.face_certification;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class FaceCertificationStep2Activity$$ViewBinder<T extends FaceCertificationStep2Activity> implements ButterKnife.ViewBinder<T> {
  public FaceCertificationStep2Activity$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View)finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView)finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
  }
}
