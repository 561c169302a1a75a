package com.fenmemex.service.observer;

/**
 * 聊天未读消息数变化的监听
 */
public interface UnreadMessageListener {
    /**
     * 未读消息数已更新，界面重新读取消息数据
     */
    void updateMassage();
}
