/*
 * Binds the three form views of CreateServiceStationActivity to its fields by resource id, and
 * nulls them on unbind.
 */
package com.fenmemex.service.ui.service;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class CreateServiceStationActivity$$ViewBinder<T extends CreateServiceStationActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        android.view.View view;
        // findRequiredView fails, naming the quoted field, when the id is missing from the source;
        // castView then casts the view to the field's type.
        view = finder.findRequiredView(source, R.id.editName, "field 'editName'");
        target.editName = finder.castView(view, R.id.editName, "field 'editName'");
        view = finder.findRequiredView(source, R.id.textType, "field 'textType'");
        target.textType = finder.castView(view, R.id.textType, "field 'textType'");
        view = finder.findRequiredView(source, R.id.editBusinessContent, "field 'editBusinessContent'");
        target.editBusinessContent = finder.castView(view, R.id.editBusinessContent, "field 'editBusinessContent'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any read of these fields gives null.
        target.editName = null;
        target.textType = null;
        target.editBusinessContent = null;
    }
}
