/*
 * Looks up each of the eight views the activity uses by resource id in the given source, stores
 * them in the activity's package-visible fields, and clears those same fields again on unbind.
 * bind must run before any code reads these fields, and after unbind they are all null.
 */
package com.fenmemex.service.ui.service;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;

public class AgencySelectInsuredActivity$$ViewBinder<T extends AgencySelectInsuredActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field if the id is absent from the
        // source, and castView converts the found view to the field's declared type. The quoted
        // string appears only in those error messages.
        target.autoListView = finder.castView((View) finder.findRequiredView(source, R.id.autoListView, "field 'autoListView'"), R.id.autoListView, "field 'autoListView'");
        target.relativeNoData = finder.castView((View) finder.findRequiredView(source, R.id.relativeNoData, "field 'relativeNoData'"), R.id.relativeNoData, "field 'relativeNoData'");
        target.relativeAccount = finder.castView((View) finder.findRequiredView(source, R.id.relativeAccount, "field 'relativeAccount'"), R.id.relativeAccount, "field 'relativeAccount'");
        target.textBalance = finder.castView((View) finder.findRequiredView(source, R.id.textBalance, "field 'textBalance'"), R.id.textBalance, "field 'textBalance'");
        target.textShouldPay = finder.castView((View) finder.findRequiredView(source, R.id.textShouldPay, "field 'textShouldPay'"), R.id.textShouldPay, "field 'textShouldPay'");
        target.relativeShouldPay = finder.castView((View) finder.findRequiredView(source, R.id.relativeShouldPay, "field 'relativeShouldPay'"), R.id.relativeShouldPay, "field 'relativeShouldPay'");
        target.textPay = finder.castView((View) finder.findRequiredView(source, R.id.textPay, "field 'textPay'"), R.id.textPay, "field 'textPay'");
        target.textCheck = finder.castView((View) finder.findRequiredView(source, R.id.textCheck, "field 'textCheck'"), R.id.textCheck, "field 'textCheck'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be released along with the layout. Any access
        // after this point sees null.
        target.autoListView = null;
        target.relativeNoData = null;
        target.relativeAccount = null;
        target.textBalance = null;
        target.textShouldPay = null;
        target.relativeShouldPay = null;
        target.textPay = null;
        target.textCheck = null;
    }
}
