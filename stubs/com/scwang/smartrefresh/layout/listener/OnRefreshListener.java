// Stand-in for SmartRefreshLayout 1.x: listener.OnRefreshListener, the named form of the first
// commit's com/scwang/smartrefresh/layout/b/c (onRefresh), so both names reach the same setter.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshListener extends com.scwang.smartrefresh.layout.b.c {
}
