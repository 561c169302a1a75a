/*
 * Connects ShouldPayTaxActivity's fifteen TextView fields to their layout ids and releases them.
 * The field names differ from the snake_case ids; for example, tv_total_money1_1 goes to
 * tvTotalMoney11. The description string in each call therefore carries the field name rather than
 * the id, and that name is what an error reports. bind assigns the fields in order and stops at
 * the first missing or mistyped view. unbind nulls all fifteen.
 */
package com.fenmemex.service.ui.business.it;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class ShouldPayTaxActivity$$ViewBinder<T extends ShouldPayTaxActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first group is the headline view tv_all_money, followed by tv_total_money1_1 to 1_7.
    view = finder.findRequiredView(source, R.id.tv_all_money, "field 'tvAllMoney'");
    target.tvAllMoney = finder.castView(view, R.id.tv_all_money, "field 'tvAllMoney'");
    view = finder.findRequiredView(source, R.id.tv_total_money1_1, "field 'tvTotalMoney11'");
    target.tvTotalMoney11 = finder.castView(view, R.id.tv_total_money1_1, "field 'tvTotalMoney11'");
    view = finder.findRequiredView(source, R.id.tv_total_money1_2, "field 'tvTotalMoney12'");
    target.tvTotalMoney12 = finder.castView(view, R.id.tv_total_money1_2, "field 'tvTotalMoney12'");
    view = finder.findRequiredView(source, R.id.tv_total_money1_3, "field 'tvTotalMoney13'");
    target.tvTotalMoney13 = finder.castView(view, R.id.tv_total_money1_3, "field 'tvTotalMoney13'");
    view = finder.findRequiredView(source, R.id.tv_total_money1_4, "field 'tvTotalMoney14'");
    target.tvTotalMoney14 = finder.castView(view, R.id.tv_total_money1_4, "field 'tvTotalMoney14'");
    view = finder.findRequiredView(source, R.id.tv_total_money1_5, "field 'tvTotalMoney15'");
    target.tvTotalMoney15 = finder.castView(view, R.id.tv_total_money1_5, "field 'tvTotalMoney15'");
    view = finder.findRequiredView(source, R.id.tv_total_money1_6, "field 'tvTotalMoney16'");
    target.tvTotalMoney16 = finder.castView(view, R.id.tv_total_money1_6, "field 'tvTotalMoney16'");
    view = finder.findRequiredView(source, R.id.tv_total_money1_7, "field 'tvTotalMoney17'");
    target.tvTotalMoney17 = finder.castView(view, R.id.tv_total_money1_7, "field 'tvTotalMoney17'");
    // The second group starts at tv_all_money2, followed by tv_total_money2_1 to 2_6. Both groups
    // are looked up under the same source.
    view = finder.findRequiredView(source, R.id.tv_all_money2, "field 'tvAllMoney2'");
    target.tvAllMoney2 = finder.castView(view, R.id.tv_all_money2, "field 'tvAllMoney2'");
    view = finder.findRequiredView(source, R.id.tv_total_money2_1, "field 'tvTotalMoney21'");
    target.tvTotalMoney21 = finder.castView(view, R.id.tv_total_money2_1, "field 'tvTotalMoney21'");
    view = finder.findRequiredView(source, R.id.tv_total_money2_2, "field 'tvTotalMoney22'");
    target.tvTotalMoney22 = finder.castView(view, R.id.tv_total_money2_2, "field 'tvTotalMoney22'");
    view = finder.findRequiredView(source, R.id.tv_total_money2_3, "field 'tvTotalMoney23'");
    target.tvTotalMoney23 = finder.castView(view, R.id.tv_total_money2_3, "field 'tvTotalMoney23'");
    view = finder.findRequiredView(source, R.id.tv_total_money2_4, "field 'tvTotalMoney24'");
    target.tvTotalMoney24 = finder.castView(view, R.id.tv_total_money2_4, "field 'tvTotalMoney24'");
    view = finder.findRequiredView(source, R.id.tv_total_money2_5, "field 'tvTotalMoney25'");
    target.tvTotalMoney25 = finder.castView(view, R.id.tv_total_money2_5, "field 'tvTotalMoney25'");
    view = finder.findRequiredView(source, R.id.tv_total_money2_6, "field 'tvTotalMoney26'");
    target.tvTotalMoney26 = finder.castView(view, R.id.tv_total_money2_6, "field 'tvTotalMoney26'");
  }

  /**
   * Nulls the fields in the same order as bind. The activity must not read these fields again
   * until bind runs once more.
   */
  @Override public void unbind(T target) {
    target.tvAllMoney = null;
    target.tvTotalMoney11 = null;
    target.tvTotalMoney12 = null;
    target.tvTotalMoney13 = null;
    target.tvTotalMoney14 = null;
    target.tvTotalMoney15 = null;
    target.tvTotalMoney16 = null;
    target.tvTotalMoney17 = null;
    target.tvAllMoney2 = null;
    target.tvTotalMoney21 = null;
    target.tvTotalMoney22 = null;
    target.tvTotalMoney23 = null;
    target.tvTotalMoney24 = null;
    target.tvTotalMoney25 = null;
    target.tvTotalMoney26 = null;
  }
}
