// Stand-in for SmartRefreshLayout 1.x: listener.OnLoadmoreListener, the named form of the first
// commit's com/scwang/smartrefresh/layout/b/a (onLoadmore), so both names reach the same setter.
package com.scwang.smartrefresh.layout.listener;

public interface OnLoadmoreListener extends com.scwang.smartrefresh.layout.b.a {
}
