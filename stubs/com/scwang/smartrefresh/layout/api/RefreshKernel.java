// Stand-in for SmartRefreshLayout 1.x: the refresh kernel api.RefreshKernel handed to a header when
// it is set. Nothing in the app calls into it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
