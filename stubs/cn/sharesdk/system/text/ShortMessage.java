// Stand-in for ShareSDK (cn.sharesdk.system.text.ShortMessage), not to be had here: the ShortMessage platform;
// its shares report failure (see cn/sharesdk/framework/Platform).
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    public ShortMessage() {
        super(NAME);
    }
}
