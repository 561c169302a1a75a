// Stand-in for SmartRefreshLayout 1.x: how a header moves while pulled (Translate: moves with the
// content; Scale: stretches in place). The stand-in SmartRefreshLayout shows both the same way.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale
}
