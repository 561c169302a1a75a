/*
 * Binds a CreatePayBackOrderActivity's views to its fields. bind looks up each of thirteen view
 * ids in the source, casts the view to the field's type and stores it in the target. unbind sets
 * the same thirteen fields back to null. bind needs the layout holding all these ids to be in
 * place already, since every lookup is required rather than optional.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

/**
 * The type parameter lets the binder write straight into the package-private fields of the
 * activity or of a subclass.
 */
public class CreatePayBackOrderActivity$$ViewBinder<T extends CreatePayBackOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is found, then cast and assigned before the
    // next lookup overwrites it.
    View view;
    // ButterKnife's findRequiredView throws if the id is absent, and the quoted field description
    // goes into that error message.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    // castView casts to the field's declared type, for example TextView here, and reports the same
    // field description if the view is of another type.
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.iv_statue1, "field 'ivStatue1'");
    target.ivStatue1 = finder.castView(view, R.id.iv_statue1, "field 'ivStatue1'");
    view = finder.findRequiredView(source, R.id.tv_desc1, "field 'tvDesc1'");
    target.tvDesc1 = finder.castView(view, R.id.tv_desc1, "field 'tvDesc1'");
    view = finder.findRequiredView(source, R.id.iv_statue2, "field 'ivStatue2'");
    target.ivStatue2 = finder.castView(view, R.id.iv_statue2, "field 'ivStatue2'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.tv_desc2, "field 'tvDesc2'");
    target.tvDesc2 = finder.castView(view, R.id.tv_desc2, "field 'tvDesc2'");
    view = finder.findRequiredView(source, R.id.rl_item2, "field 'rlItem2'");
    target.rlItem2 = finder.castView(view, R.id.rl_item2, "field 'rlItem2'");
    view = finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
    target.llInfo = finder.castView(view, R.id.ll_info, "field 'llInfo'");
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1'");
    target.tvTitle1 = finder.castView(view, R.id.tv_title1, "field 'tvTitle1'");
    view = finder.findRequiredView(source, R.id.rl_item1, "field 'rlItem1'");
    target.rlItem1 = finder.castView(view, R.id.rl_item1, "field 'rlItem1'");
    view = finder.findRequiredView(source, R.id.btn_advisory, "field 'btnAdvisory'");
    target.btnAdvisory = finder.castView(view, R.id.btn_advisory, "field 'btnAdvisory'");
    view = finder.findRequiredView(source, R.id.step1, "field 'step1'");
    target.step1 = finder.castView(view, R.id.step1, "field 'step1'");
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
  }

  @Override
  public void unbind(T target) {
    // Once these references are cleared, the activity no longer holds its views, and any later use
    // of these fields would hit null.
    target.tvCity = null;
    target.ivStatue1 = null;
    target.tvDesc1 = null;
    target.ivStatue2 = null;
    target.tvTitle2 = null;
    target.tvDesc2 = null;
    target.rlItem2 = null;
    target.llInfo = null;
    target.tvTitle1 = null;
    target.rlItem1 = null;
    target.btnAdvisory = null;
    target.step1 = null;
    target.tip = null;
  }
}
