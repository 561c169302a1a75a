/*
 * Wraps an arbitrary View so the refresh layout can use it as a pull-down header. The view is
 * tagged in the constructor so isTagedHeader can tell wrapped views from other views, and getView
 * returns it unchanged. The spinner style is worked out from the view's layout params on the first
 * request and then cached.
 */
package com.scwang.smartrefresh.layout.impl;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Adapts any View to RefreshHeader. Every callback does nothing, and onFinish always returns 0.
 */
public class RefreshHeaderWrapper implements RefreshHeader {

    /**
     * The wrapped view, set once in the constructor and returned as-is by getView.
     */
    private View mWrapperView;
    /**
     * Null until getSpinnerStyle first runs; after that it holds the cached result, so later
     * changes to the layout params have no effect.
     */
    private SpinnerStyle mSpinnerStyle;
    public RefreshHeaderWrapper(View view) {
        this.mWrapperView = view;
        // Stores the key string under its own hash code as the tag key, so isTagedHeader can later
        // recognise views wrapped here.
        this.mWrapperView.setTag("TAG_REFRESH_HEADER_WRAPPER".hashCode(),"TAG_REFRESH_HEADER_WRAPPER");
    }
    /**
     * True only when the view's tag under the key's hash code equals the key string, as the
     * constructor sets it; an untagged view yields a null tag and so false.
     */
    public static boolean isTagedHeader(View wrapper) {
        return "TAG_REFRESH_HEADER_WRAPPER".equals(wrapper.getTag("TAG_REFRESH_HEADER_WRAPPER".hashCode()));
    }

    @NonNull
    @Override
    public View getView() {
        return mWrapperView;
    }

    /**
     * A layout height of MATCH_PARENT gives Scale; missing layout params or any other height, such
     * as WRAP_CONTENT or a fixed size, gives Translate.
     */
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        if (mSpinnerStyle != null) return mSpinnerStyle;
        final ViewGroup.LayoutParams lp = mWrapperView.getLayoutParams();
        if (lp != null && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            return mSpinnerStyle = SpinnerStyle.Scale;
        }
        return mSpinnerStyle = SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int ... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int maxDragHeight) {

    }
}
