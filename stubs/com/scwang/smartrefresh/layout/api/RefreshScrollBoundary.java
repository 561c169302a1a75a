// Stand-in for SmartRefreshLayout 1.x: its scroll boundary api.RefreshScrollBoundary, which the
// first commit's com/scwang/smartrefresh/layout/impl/RefreshScrollBoundaryAdapter implements.
// canPullDown(content): can the content itself still scroll when pulled down (false lets the pull
// refresh); canPullUp(content): the same when pulled up (false lets it load more).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshScrollBoundary {
    boolean canPullDown(View content);
    boolean canPullUp(View content);
}
