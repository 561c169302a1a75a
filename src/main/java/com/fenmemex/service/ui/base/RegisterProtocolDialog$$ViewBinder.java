/*
 * Wires RegisterProtocolDialog's views for ButterKnife. It stores the root layout in rlRootView
 * and gives the four text views debounced click listeners that all call onViewClicked, which tells
 * them apart by id. findRequiredView fails with the given description if a view id is missing from
 * the layout. unbind clears only rlRootView; the click listeners stay attached.
 */
package com.fenmemex.service.ui.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class RegisterProtocolDialog$$ViewBinder<T extends RegisterProtocolDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rlRootView = finder.castView((View) finder.findRequiredView(source, R.id.rl_root_view, "field 'rlRootView'"), R.id.rl_root_view, "field 'rlRootView'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_dont_agree, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_policy, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field is cleared; the views keep their listeners, which still refer to target.
        target.rlRootView = null;
    }
}
