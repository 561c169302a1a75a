// Stand-in for SmartRefreshLayout 1.x: the refresh-header interface api.RefreshHeader that the
// first commit's files (com/scwang/smartrefresh/layout/impl/RefreshHeaderWrapper,
// view/WaterDropHeader, view/MyRecyclerViewHeader) implement. SmartRefreshLayout in stubs/ drives it.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    View getView();
    SpinnerStyle getSpinnerStyle();
    void setPrimaryColors(int... colors);
    /** Called once when the header is set on a layout: the layout, header height, maximum drag. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);
    /** Pulled down: drag percent of the header height, offset in px, header height, extra drag room. */
    void onPullingDown(float percent, int offset, int height, int extendHeight);
    /** Released and springing back: same arguments as the pulling call. */
    void onReleasing(float percent, int offset, int height, int extendHeight);
    /** Refresh finished; returns how many ms the finished header stays before it closes. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
    /** The layout's state changed. */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
    /** The refresh starts: its animation may begin. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);
}
