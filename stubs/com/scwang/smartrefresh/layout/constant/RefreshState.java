// Stand-in for SmartRefreshLayout 1.x: the states of a refresh layout (those the app's headers and
// the stand-in SmartRefreshLayout use).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, Loading, LoadFinish
}
