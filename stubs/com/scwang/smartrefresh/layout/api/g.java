// Stand-in for SmartRefreshLayout 1.x: the refresh kernel handed to a header when it is set, under
// the short name `g` the first commit's headers use. Nothing in the app calls into it.
package com.scwang.smartrefresh.layout.api;

public interface g {
    RefreshLayout getRefreshLayout();
}
