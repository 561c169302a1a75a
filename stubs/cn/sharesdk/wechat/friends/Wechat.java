// Stand-in for ShareSDK (cn.sharesdk.wechat.friends.Wechat), not to be had here: the Wechat platform;
// its shares report failure (see cn/sharesdk/framework/Platform).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
