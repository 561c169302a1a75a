// Stand-in for ShareSDK (cn.sharesdk.wechat.moments.WechatMoments), not to be had here: the WechatMoments platform;
// its shares report failure (see cn/sharesdk/framework/Platform).
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
