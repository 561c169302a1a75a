package com.scwang.smartrefresh.layout.a;

import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.api.h;

/**
 * Uses the delegate when one is set. Otherwise it checks the content view against the last stored
 * event, which may still be null.
 */
public class d implements h {

    h b;
    MotionEvent a;

    public d() {
    }

    void a(h delegate) {
        this.b = delegate;
    }

    void a(MotionEvent event) {
        this.a = event;
    }

    @Override
    public boolean a(View content) {
        return b != null ? b.a(content) : com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil.canScrollUp(content, a);
    }

    @Override
    public boolean b(View content) {
        return b != null ? b.b(content) : com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil.canScrollDown(content, a);
    }
}
