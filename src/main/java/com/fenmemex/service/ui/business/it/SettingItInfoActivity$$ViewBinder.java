/*
 * Binds the twenty view fields of SettingItInfoActivity to their layout views and clears them
 * again, as ButterKnife's generated binder for that activity. bind looks up each id in the given
 * source, casts the view to the field's type and assigns it straight to the activity's
 * package-private field. unbind nulls the same twenty fields, so the activity holds no view
 * references after it runs. Click listeners are not attached here; the binder only assigns fields,
 * and onClick in the activity handles clicks by view id.
 */
package com.fenmemex.service.ui.business.it;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class SettingItInfoActivity$$ViewBinder<T extends SettingItInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines finds one required view by id in the source, then casts it to the
     * declared field type through the generic castView. findRequiredView fails with the quoted
     * field description when the id is absent from the inflated layout, so every id listed here
     * must exist in the activity's layout. The shared local view variable is only a scratch holder
     * between the lookup and the cast.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string argument only names the field for the error message; it has no effect when
        // the view is found.
        view = finder.findRequiredView(source, R.id.buttonConsult, "field 'buttonConsult'");
        target.buttonConsult = finder.castView(view, R.id.buttonConsult, "field 'buttonConsult'");
        view = finder.findRequiredView(source, R.id.imageMessagePrompt, "field 'imageMessagePrompt'");
        target.imageMessagePrompt = finder.castView(view, R.id.imageMessagePrompt, "field 'imageMessagePrompt'");
        view = finder.findRequiredView(source, R.id.textUserName, "field 'textUserName'");
        target.textUserName = finder.castView(view, R.id.textUserName, "field 'textUserName'");
        view = finder.findRequiredView(source, R.id.textIdentityNum, "field 'textIdentityNum'");
        target.textIdentityNum = finder.castView(view, R.id.textIdentityNum, "field 'textIdentityNum'");
        view = finder.findRequiredView(source, R.id.textRegisterCity, "field 'textRegisterCity'");
        target.textRegisterCity = finder.castView(view, R.id.textRegisterCity, "field 'textRegisterCity'");
        view = finder.findRequiredView(source, R.id.textHandleUnit, "field 'textHandleUnit'");
        target.textHandleUnit = finder.castView(view, R.id.textHandleUnit, "field 'textHandleUnit'");
        view = finder.findRequiredView(source, R.id.textServiceType, "field 'textServiceType'");
        target.textServiceType = finder.castView(view, R.id.textServiceType, "field 'textServiceType'");
        view = finder.findRequiredView(source, R.id.relativeServiceType, "field 'relativeServiceType'");
        target.relativeServiceType = finder.castView(view, R.id.relativeServiceType, "field 'relativeServiceType'");
        view = finder.findRequiredView(source, R.id.textSalaryBelongMonth, "field 'textSalaryBelongMonth'");
        target.textSalaryBelongMonth = finder.castView(view, R.id.textSalaryBelongMonth, "field 'textSalaryBelongMonth'");
        view = finder.findRequiredView(source, R.id.textSalaryIssueDate, "field 'textSalaryIssueDate'");
        target.textSalaryIssueDate = finder.castView(view, R.id.textSalaryIssueDate, "field 'textSalaryIssueDate'");
        view = finder.findRequiredView(source, R.id.textChoosePreTaxIncome, "field 'textChoosePreTaxIncome'");
        target.textChoosePreTaxIncome = finder.castView(view, R.id.textChoosePreTaxIncome, "field 'textChoosePreTaxIncome'");
        view = finder.findRequiredView(source, R.id.textSiBaseNum, "field 'textSiBaseNum'");
        target.textSiBaseNum = finder.castView(view, R.id.textSiBaseNum, "field 'textSiBaseNum'");
        view = finder.findRequiredView(source, R.id.relativeSiBaseNum, "field 'relativeSiBaseNum'");
        target.relativeSiBaseNum = finder.castView(view, R.id.relativeSiBaseNum, "field 'relativeSiBaseNum'");
        view = finder.findRequiredView(source, R.id.textAfBaseNum, "field 'textAfBaseNum'");
        target.textAfBaseNum = finder.castView(view, R.id.textAfBaseNum, "field 'textAfBaseNum'");
        view = finder.findRequiredView(source, R.id.relativeAfBaseNum, "field 'relativeAfBaseNum'");
        target.relativeAfBaseNum = finder.castView(view, R.id.relativeAfBaseNum, "field 'relativeAfBaseNum'");
        view = finder.findRequiredView(source, R.id.relativePreTaxIncome2, "field 'relativePreTaxIncome2'");
        target.relativePreTaxIncome2 = finder.castView(view, R.id.relativePreTaxIncome2, "field 'relativePreTaxIncome2'");
        view = finder.findRequiredView(source, R.id.textPreTaxIncome, "field 'textPreTaxIncome'");
        target.textPreTaxIncome = finder.castView(view, R.id.textPreTaxIncome, "field 'textPreTaxIncome'");
        view = finder.findRequiredView(source, R.id.relativeScheme, "field 'relativeScheme'");
        target.relativeScheme = finder.castView(view, R.id.relativeScheme, "field 'relativeScheme'");
        view = finder.findRequiredView(source, R.id.textScheme, "field 'textScheme'");
        target.textScheme = finder.castView(view, R.id.textScheme, "field 'textScheme'");
        view = finder.findRequiredView(source, R.id.buttonCalculate, "field 'buttonCalculate'");
        target.buttonCalculate = finder.castView(view, R.id.buttonCalculate, "field 'buttonCalculate'");
    }

    /**
     * Nulls exactly the fields assigned in bind, in the same order, so after unbind none of the
     * activity's bound view fields still point into the old layout. A field added to bind needs a
     * matching line here.
     */
    @Override public void unbind(T target) {
        target.buttonConsult = null;
        target.imageMessagePrompt = null;
        target.textUserName = null;
        target.textIdentityNum = null;
        target.textRegisterCity = null;
        target.textHandleUnit = null;
        target.textServiceType = null;
        target.relativeServiceType = null;
        target.textSalaryBelongMonth = null;
        target.textSalaryIssueDate = null;
        target.textChoosePreTaxIncome = null;
        target.textSiBaseNum = null;
        target.relativeSiBaseNum = null;
        target.textAfBaseNum = null;
        target.relativeAfBaseNum = null;
        target.relativePreTaxIncome2 = null;
        target.textPreTaxIncome = null;
        target.relativeScheme = null;
        target.textScheme = null;
        target.buttonCalculate = null;
    }
}
