/*
 * Binds the three view fields of GeneraOneTypeListActivity for ButterKnife. bind looks up each
 * view by id in the source and casts it to the field's type, and unbind sets the same three fields
 * back to null.
 */
package com.fenmemex.service.ui.generalorder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.view.MyRelativeTitle;

public class GeneraOneTypeListActivity$$ViewBinder<T extends GeneraOneTypeListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is absent, so all three ids must exist in the layout
        // the activity sets before calling ButterKnife.bind.
        view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
        target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
        view = finder.findRequiredView(source, R.id.listViewOrderRecord, "field 'listViewOrderRecord'");
        target.listViewOrderRecord = finder.castView(view, R.id.listViewOrderRecord, "field 'listViewOrderRecord'");
        view = finder.findRequiredView(source, R.id.relativeNoData, "field 'relativeNoData'");
        target.relativeNoData = finder.castView(view, R.id.relativeNoData, "field 'relativeNoData'");
    }

    @Override public void unbind(T target) {
        target.relativeTitle = null;
        target.listViewOrderRecord = null;
        target.relativeNoData = null;
    }
}
