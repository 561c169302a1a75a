/*
 * Binds the income screen's views into a MyIncomeActivity through ButterKnife's Finder. bind looks
 * up each required view by id, casts it to the field's declared type and stores it on the target.
 * unbind clears every one of those fields again. The target's fields must be non-private and have
 * matching types, or the assignments in bind won't compile.
 */
package com.fenmemex.service.ui.salary;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.fenmemex.service.R;

public class MyIncomeActivity$$ViewBinder<T extends MyIncomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each found view is written to its field
    // before the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.textNoIncome, "field 'textNoIncome'");
    target.textNoIncome = finder.castView(view, R.id.textNoIncome, "field 'textNoIncome'");
    // The barChart field is filled from the id barChat; the field name and the id differ.
    view = finder.findRequiredView(source, R.id.barChat, "field 'barChart'");
    target.barChart = finder.castView(view, R.id.barChat, "field 'barChart'");
    view = finder.findRequiredView(source, R.id.textAddIncome, "field 'textAddIncome'");
    target.textAddIncome = finder.castView(view, R.id.textAddIncome, "field 'textAddIncome'");
    view = finder.findRequiredView(source, R.id.listIncomeRecord, "field 'listIncomeRecord'");
    target.listIncomeRecord = finder.castView(view, R.id.listIncomeRecord, "field 'listIncomeRecord'");
    view = finder.findRequiredView(source, R.id.relativeAddSalary, "field 'relativeAddSalary'");
    target.relativeAddSalary = finder.castView(view, R.id.relativeAddSalary, "field 'relativeAddSalary'");
    view = finder.findRequiredView(source, R.id.relativeRecommend, "field 'relativeRecommend'");
    target.relativeRecommend = finder.castView(view, R.id.relativeRecommend, "field 'relativeRecommend'");
    view = finder.findRequiredView(source, R.id.relativeNoRecord, "field 'relativeNoRecord'");
    target.relativeNoRecord = finder.castView(view, R.id.relativeNoRecord, "field 'relativeNoRecord'");
    view = finder.findRequiredView(source, R.id.textIncomeDate, "field 'textIncomeDate'");
    target.textIncomeDate = finder.castView(view, R.id.textIncomeDate, "field 'textIncomeDate'");
    view = finder.findRequiredView(source, R.id.textIncomeRecordTag, "field 'textIncomeRecordTag'");
    target.textIncomeRecordTag = finder.castView(view, R.id.textIncomeRecordTag, "field 'textIncomeRecordTag'");
    // view1 is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
  }

  /**
   * Nulls the same ten fields that bind set, so the target stops referencing the views once
   * unbound.
   */
  @Override
  public void unbind(T target) {
    target.textNoIncome = null;
    target.barChart = null;
    target.textAddIncome = null;
    target.listIncomeRecord = null;
    target.relativeAddSalary = null;
    target.relativeRecommend = null;
    target.relativeNoRecord = null;
    target.textIncomeDate = null;
    target.textIncomeRecordTag = null;
    target.view1 = null;
  }
}
