// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), not to be had here. A plain stand-in:
// getPlatform(name) gives the stand-in platform of that name (QQ, QZone, Email, ShortMessage,
// Wechat, WechatMoments), whose shares report failure.
package cn.sharesdk.framework;

import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) return new QQ();
        if (QZone.NAME.equals(name)) return new QZone();
        if (Email.NAME.equals(name)) return new Email();
        if (ShortMessage.NAME.equals(name)) return new ShortMessage();
        if (Wechat.NAME.equals(name)) return new Wechat();
        if (WechatMoments.NAME.equals(name)) return new WechatMoments();
        return null;
    }
}
