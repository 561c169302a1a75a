package com.fenmemex.service.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeyboardUtil {

    private static KeyboardUtil instance;

    public static KeyboardUtil getInstance() {
        if (instance == null) {
            synchronized (KeyboardUtil.class) {
                if (instance == null) {
                    instance = new KeyboardUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 隐藏 view 所在窗口的软键盘
     */
    public void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
