package com.fenmemex.service.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * 不带下划线的网址链接
 */
public class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
