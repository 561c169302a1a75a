// Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQ), not to be had here: the QQ platform;
// its shares report failure (see cn/sharesdk/framework/Platform).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
