/*
 * Looks up the list, empty-state text and refresh layout of ServiceCompanyHistoryActivity by id
 * and casts each into the matching target field. unbind sets those same fields back to null.
 */
package com.fenmemex.service.ui.insured;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServiceCompanyHistoryActivity$$ViewBinder<T extends ServiceCompanyHistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, so the layout must contain all three
        // views. The quoted field name is only used in that error message.
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
        target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
        view = finder.findRequiredView(source, R.id.tv_no_list, "field 'tvNoList'");
        target.tvNoList = finder.castView(view, R.id.tv_no_list, "field 'tvNoList'");
        view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.rvList = null;
        target.tvNoList = null;
        target.smartRefreshLayout = null;
    }
}
