/*
 * Binds seven views of FeeManageActivity to its fields by resource id, six TextViews and the
 * linearManagerStation LinearLayout, and nulls all of them on unbind.
 */
package com.fenmemex.service.ui.service;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class FeeManageActivity$$ViewBinder<T extends FeeManageActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        android.view.View view;
        // Each lookup uses findRequiredView, which fails and names the quoted field when the id is
        // absent from the source. castView then casts to the declared field type, so the view with
        // id textOperatingCosts must be a TextView and the one with id linearManagerStation a
        // LinearLayout.
        view = finder.findRequiredView(source, R.id.textOperatingCosts, "field 'textOperatingCosts'");
        target.textOperatingCosts = finder.castView(view, R.id.textOperatingCosts, "field 'textOperatingCosts'");
        view = finder.findRequiredView(source, R.id.textCurrentBalance, "field 'textCurrentBalance'");
        target.textCurrentBalance = finder.castView(view, R.id.textCurrentBalance, "field 'textCurrentBalance'");
        view = finder.findRequiredView(source, R.id.textOperatingCostsDes, "field 'textOperatingCostsDes'");
        target.textOperatingCostsDes = finder.castView(view, R.id.textOperatingCostsDes, "field 'textOperatingCostsDes'");
        view = finder.findRequiredView(source, R.id.textCreateDes, "field 'textCreateDes'");
        target.textCreateDes = finder.castView(view, R.id.textCreateDes, "field 'textCreateDes'");
        view = finder.findRequiredView(source, R.id.textStationDes, "field 'textStationDes'");
        target.textStationDes = finder.castView(view, R.id.textStationDes, "field 'textStationDes'");
        view = finder.findRequiredView(source, R.id.textCreateOrManager, "field 'textCreateOrManager'");
        target.textCreateOrManager = finder.castView(view, R.id.textCreateOrManager, "field 'textCreateOrManager'");
        view = finder.findRequiredView(source, R.id.linearManagerStation, "field 'linearManagerStation'");
        target.linearManagerStation = finder.castView(view, R.id.linearManagerStation, "field 'linearManagerStation'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the activity's view references, and code that reads them
        // after unbind sees null.
        target.textOperatingCosts = null;
        target.textCurrentBalance = null;
        target.textOperatingCostsDes = null;
        target.textCreateDes = null;
        target.textStationDes = null;
        target.textCreateOrManager = null;
        target.linearManagerStation = null;
    }
}
