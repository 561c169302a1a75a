/*
 * Fills ZYWebActivity's title bar and bridge web view fields from its layout. bind looks up each
 * required view by ID and casts it into its field. unbind nulls both fields so the activity no
 * longer holds the views.
 */
package com.fenmemex.service.ui.other;

import android.view.View;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.fenmemex.service.R;
import com.fenmemex.service.view.MyRelativeTitle;

public class ZYWebActivity$$ViewBinder<T extends ZYWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing ID makes ButterKnife throw, using the field description in the message.
        view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
        target.relativeTitle = (MyRelativeTitle) finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = (BridgeWebView) finder.castView(view, R.id.webView, "field 'webView'");
    }


    @Override public void unbind(T target) {
        target.relativeTitle = null;
        target.webView = null;
    }
}
