/*
 * Finishes the ordinary and manager main screens when their static references are set, and clears
 * the cached social message count after each one that is finished.
 */
package com.fenmemex.service.ui.base;

import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.enterprise.ManagerMainActivity;

public class ActivityCleaner {

    public static void finishMainActivity() {
        if (MainActivity.mainActivity != null) {
            MainActivity.mainActivity.finish();
            resetSocialMsgCount();
        }
    }

    public static void finishManagerMainActivity() {
        if (ManagerMainActivity.managerMainActivity != null) {
            ManagerMainActivity.managerMainActivity.finish();
            resetSocialMsgCount();
        }
    }

    public static void finishAllActivities() {
        finishMainActivity();
        finishManagerMainActivity();
    }

    /**
     * Sets the cached social message count to 0 if one is stored, and clears
     * BaseApplication.lastChatMsg even when no count is cached.
     */
    public static void resetSocialMsgCount() {
        EntityMessageCount messageCount = MessageCountCache.getInstance().queryMessageCount();
        if (messageCount != null) {
            messageCount.socialmsgcount = 0;
            MessageCountCache.getInstance().saveMessageCount(messageCount);
        }
        BaseApplication.lastChatMsg = null;
    }
}
