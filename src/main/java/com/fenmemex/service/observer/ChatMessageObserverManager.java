package com.fenmemex.service.observer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天未读消息数的观察者管理：XChatManager 汇总未读数后通知所有注册的界面
 */
public class ChatMessageObserverManager {

    private static ChatMessageObserverManager instance;
    private final List<UnreadMessageListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ChatMessageObserverManager getInstance() {
        if (instance == null) {
            synchronized (ChatMessageObserverManager.class) {
                if (instance == null) {
                    instance = new ChatMessageObserverManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addListener(UnreadMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(UnreadMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * 未读总数已变化，在主线程通知各界面刷新
     */
    public void refreshUnReadCount(int unReadTotal) {
        final List<UnreadMessageListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (UnreadMessageListener listener : copy) {
                    listener.updateMassage();
                }
            }
        });
    }
}
