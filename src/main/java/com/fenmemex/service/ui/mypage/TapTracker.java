package com.fenmemex.service.ui.mypage;

import android.content.Context;
import android.os.SystemClock;

import com.fenmemex.service.ui.about.AboutDialogUtils;

/**
 * Counts taps: five taps in a row on the about page open the developer dialog, and the quick-tap
 * checks drop a second tap that follows the previous one too closely.
 */
public class TapTracker {
    private static TapTracker instance;
    /**
     * Taps further apart than this start the count of five again.
     */
    private static final long FIVE_CLICKS_GAP = 1000;
    private static final long QUICK_TAP_GAP = 1000;
    private long lastFiveClickTime;
    private int clickCount;
    private long lastTapTime;
    private long lastTouchTime;

    public static TapTracker getInstance() {
        if (instance == null) {
            synchronized (TapTracker.class) {
                if (instance == null) {
                    instance = new TapTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 连续点击五次打开开发者模式
     */
    public void onFiveClicks(Context context) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastFiveClickTime > FIVE_CLICKS_GAP) {
            clickCount = 0;
        }
        lastFiveClickTime = now;
        clickCount++;
        if (clickCount >= 5) {
            clickCount = 0;
            AboutDialogUtils.getInstance().showDeveloperDialog(context);
        }
    }

    /**
     * 是否快速重复点击（页面按钮）
     */
    public boolean isQuickTap() {
        long now = SystemClock.elapsedRealtime();
        boolean quick = lastTapTime != 0 && now - lastTapTime < QUICK_TAP_GAP;
        lastTapTime = now;
        return quick;
    }

    /**
     * 是否快速重复提交（上传请求）
     */
    public boolean isQuickTouch() {
        long now = SystemClock.elapsedRealtime();
        boolean quick = lastTouchTime != 0 && now - lastTouchTime < QUICK_TAP_GAP;
        lastTouchTime = now;
        return quick;
    }
}
