// Stand-in for hjq ToastUtils: its toast-style interface, under the short name `d` that the first
// commit's com/hjq/toast/a/a and a/b implement. ToastUtils in stubs/ builds its default view from it:
// a() gravity, b() x offset, c() y offset, d() elevation, e() corner radius, f() background colour,
// g() text colour, h() text size (px), i() maximum lines, j()/k()/l()/m() padding start/top/end/bottom.
package com.hjq.toast;

public interface d {
    int a();
    int b();
    int c();
    int d();
    int e();
    int f();
    int g();
    float h();
    int i();
    int j();
    int k();
    int l();
    int m();
}
