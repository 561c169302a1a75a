package com.fenmemex.service.dto.activity;

import java.io.Serializable;

/**
 * 公众号绑定检查（WeChat_BindCheck）：是否已关注、是否已绑定
 */
public class DtoWeChatBindInfo implements Serializable {
    public BindInfo data;

    public static class BindInfo implements Serializable {
        public boolean isSubscribe;
        public boolean isBind;
    }
}
