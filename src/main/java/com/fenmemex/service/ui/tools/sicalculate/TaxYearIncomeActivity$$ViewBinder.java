/*
 * Binds the single chart field of the yearly income screen from the layout id barChat to the field
 * barChart, and unbind clears that field to null.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.view.View;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.CombinedChart;
import com.fenmemex.service.R;

public class TaxYearIncomeActivity$$ViewBinder<T extends TaxYearIncomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.barChat, "field 'barChart'");
    target.barChart = finder.castView(view, R.id.barChat, "field 'barChart'");
  }

  @Override public void unbind(T target) {
    target.barChart = null;
  }
}
