// Stand-in for SmartRefreshLayout 1.x: the load-more footer interface (ClassicsFooter in stubs/
// implements it). Only what the stand-in SmartRefreshLayout uses.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    View getView();
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
