package com.fenmemex.service.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 分享前按平台调整分享内容
 */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
