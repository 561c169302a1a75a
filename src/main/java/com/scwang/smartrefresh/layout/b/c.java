package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 下拉刷新监听器
 */
public interface c {
    /**
     * Invoked with the layout that raised the refresh event.
     */
    void onRefresh(RefreshLayout refreshlayout);
}
