package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 加载更多监听器
 */
public interface a {
    /**
     * Invoked with the layout that raised the load-more event.
     */
    void onLoadmore(RefreshLayout refreshlayout);
}
