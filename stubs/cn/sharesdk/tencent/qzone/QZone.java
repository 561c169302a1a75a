// Stand-in for ShareSDK (cn.sharesdk.tencent.qzone.QZone), not to be had here: the QZone platform;
// its shares report failure (see cn/sharesdk/framework/Platform).
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
