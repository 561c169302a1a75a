// Stand-in for SmartRefreshLayout 1.x: the scroll-boundary decider, under the short name `h` that
// the first commit's com/scwang/smartrefresh/layout/a/d implements. a(content): may the content be
// pulled down to refresh; b(content): may it be pulled up to load more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface h {
    boolean a(View content);
    boolean b(View content);
}
