/*
 * Connects WebViewActivity to its layout: it finds the title bar and the web view by id and casts
 * them to the activity's field types, and unbind clears both fields. A missing id makes the lookup
 * fail with the field description in its message.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class WebViewActivity$$ViewBinder<T extends com.fenmemex.service.ui.recruit.WebViewActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.relativeTitle = finder.castView((View) finder.findRequiredView(source, R.id.relativeTitle,
                                                                              "field 'relativeTitle'"), R.id
                .relativeTitle, "field 'relativeTitle'");
        target.webView = finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'webView'"),
                                         R.id.webView, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        target.relativeTitle = null;
        target.webView = null;
    }
}
