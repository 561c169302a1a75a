/*
 * Connects each view field of the wage slip detail screen to its view in the layout, and releases
 * those views again. bind looks up every id in the source through the ButterKnife finder, casts
 * the view to the field's declared type and stores it on the target activity. unbind sets the same
 * fields back to null. The two methods must stay in step: a field added to only one of them is
 * either never set or kept alive after the screen is torn down. The quoted strings only name the
 * field when a lookup or cast fails.
 */
package com.fenmemex.service.ui.business.it;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.view.MyRelativeTitle;
import com.fenmemex.service.view.MyScrollView;

/**
 * T is bounded to the detail activity so the binder can write that activity's package-visible
 * fields directly. ButterKnife.bind finds this class by the activity's class name with the
 * $$ViewBinder suffix.
 */
public class ArticleWagesDetailActivity$$ViewBinder<T extends com.fenmemex.service.ui.business.it.ArticleWagesDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in; for an activity bound with
   * ButterKnife.bind(this) it is the activity itself. Every lookup is required, so a layout that
   * lacks any of these ids stops binding with an exception naming the field, rather than leaving a
   * null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines first finds the view by id and then casts it to the field's type. A
    // layout view of a different type therefore fails here, at bind time, rather than at first
    // use.
    view = finder.findRequiredView(source, R.id.textInsuredName, "field 'textInsuredName'");
    target.textInsuredName = finder.castView(view, R.id.textInsuredName, "field 'textInsuredName'");
    view = finder.findRequiredView(source, R.id.textInsuredIdNum, "field 'textInsuredIdNum'");
    target.textInsuredIdNum = finder.castView(view, R.id.textInsuredIdNum, "field 'textInsuredIdNum'");
    view = finder.findRequiredView(source, R.id.textBankCardIdNum, "field 'textBankCardIdNum'");
    target.textBankCardIdNum = finder.castView(view, R.id.textBankCardIdNum, "field 'textBankCardIdNum'");
    view = finder.findRequiredView(source, R.id.imageSuccess, "field 'imageSuccess'");
    target.imageSuccess = finder.castView(view, R.id.imageSuccess, "field 'imageSuccess'");
    view = finder.findRequiredView(source, R.id.textWorkUnit, "field 'textWorkUnit'");
    target.textWorkUnit = finder.castView(view, R.id.textWorkUnit, "field 'textWorkUnit'");
    view = finder.findRequiredView(source, R.id.textInsuredType, "field 'textInsuredType'");
    target.textInsuredType = finder.castView(view, R.id.textInsuredType, "field 'textInsuredType'");
    view = finder.findRequiredView(source, R.id.textSalaryBelongMonth, "field 'textSalaryBelongMonth'");
    target.textSalaryBelongMonth = finder.castView(view, R.id.textSalaryBelongMonth, "field 'textSalaryBelongMonth'");
    view = finder.findRequiredView(source, R.id.textSalaryIssueDate, "field 'textSalaryIssueDate'");
    target.textSalaryIssueDate = finder.castView(view, R.id.textSalaryIssueDate, "field 'textSalaryIssueDate'");
    view = finder.findRequiredView(source, R.id.textSalaryScheme, "field 'textSalaryScheme'");
    target.textSalaryScheme = finder.castView(view, R.id.textSalaryScheme, "field 'textSalaryScheme'");
    view = finder.findRequiredView(source, R.id.textChoosePreTaxIncome, "field 'textChoosePreTaxIncome'");
    target.textChoosePreTaxIncome = finder.castView(view, R.id.textChoosePreTaxIncome, "field 'textChoosePreTaxIncome'");
    // From here on, snake_case ids map to camelCase fields. The id and the field name in the
    // message differ, so both must be changed together when renaming.
    view = finder.findRequiredView(source, R.id.tv_special_deduction, "field 'tvSpecialDeduction'");
    target.tvSpecialDeduction = finder.castView(view, R.id.tv_special_deduction, "field 'tvSpecialDeduction'");
    view = finder.findRequiredView(source, R.id.tv_other_deduction, "field 'tvOtherDeduction'");
    target.tvOtherDeduction = finder.castView(view, R.id.tv_other_deduction, "field 'tvOtherDeduction'");
    view = finder.findRequiredView(source, R.id.tv_tax_revenue, "field 'tvTaxRevenue'");
    target.tvTaxRevenue = finder.castView(view, R.id.tv_tax_revenue, "field 'tvTaxRevenue'");
    view = finder.findRequiredView(source, R.id.textShouldPay, "field 'textShouldPay'");
    target.textShouldPay = finder.castView(view, R.id.textShouldPay, "field 'textShouldPay'");
    view = finder.findRequiredView(source, R.id.textShouldPay2, "field 'textShouldPay2'");
    target.textShouldPay2 = finder.castView(view, R.id.textShouldPay2, "field 'textShouldPay2'");
    view = finder.findRequiredView(source, R.id.tv_net_amount, "field 'tvNetAmount'");
    target.tvNetAmount = finder.castView(view, R.id.tv_net_amount, "field 'tvNetAmount'");
    view = finder.findRequiredView(source, R.id.tv_net_amount2, "field 'tvNetAmount2'");
    target.tvNetAmount2 = finder.castView(view, R.id.tv_net_amount2, "field 'tvNetAmount2'");
    view = finder.findRequiredView(source, R.id.tv_issue_statue, "field 'tvIssueStatue'");
    target.tvIssueStatue = finder.castView(view, R.id.tv_issue_statue, "field 'tvIssueStatue'");
    view = finder.findRequiredView(source, R.id.tv_declare_statue, "field 'tvDeclareStatue'");
    target.tvDeclareStatue = finder.castView(view, R.id.tv_declare_statue, "field 'tvDeclareStatue'");
    // The last three bindings are containers: the header block whose background follows the slip
    // status, the custom title bar, and the scroll view that is made visible once data arrives.
    view = finder.findRequiredView(source, R.id.relativeOrderInfo, "field 'relativeOrderInfo'");
    target.relativeOrderInfo = finder.castView(view, R.id.relativeOrderInfo, "field 'relativeOrderInfo'");
    view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
    target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity holds no references to
   * views after unbinding. Calling it before bind only writes nulls.
   */
  @Override public void unbind(T target) {
    target.textInsuredName = null;
    target.textInsuredIdNum = null;
    target.textBankCardIdNum = null;
    target.imageSuccess = null;
    target.textWorkUnit = null;
    target.textInsuredType = null;
    target.textSalaryBelongMonth = null;
    target.textSalaryIssueDate = null;
    target.textSalaryScheme = null;
    target.textChoosePreTaxIncome = null;
    target.tvSpecialDeduction = null;
    target.tvOtherDeduction = null;
    target.tvTaxRevenue = null;
    target.textShouldPay = null;
    target.textShouldPay2 = null;
    target.tvNetAmount = null;
    target.tvNetAmount2 = null;
    target.tvIssueStatue = null;
    target.tvDeclareStatue = null;
    target.relativeOrderInfo = null;
    target.relativeTitle = null;
    target.scrollView = null;
  }
}
