package com.fenmemex.service.constants;

/**
 * 分享渠道（取值与分享参数中的类型一致：1 短信 2 邮箱 3 微信好友 4 朋友圈 5 QQ 6 QQ空间）
 */
public class ConstantShare {

    public enum ShareType {
        Short_Message(1, "短信"),
        Mail(2, "邮箱"),
        WE_CHAT(3, "微信好友"),
        FRIENDS_CIRCLE(4, "朋友圈"),
        QQ(5, "QQ"),
        QQ_Zone(6, "QQ空间"),
        Copy(7, "复制链接"),
        Save_Pic(8, "保存图片");

        private final int value;
        private final String desc;

        ShareType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        public static ShareType getShareTypeByValue(int value) {
            for (ShareType type : values())
                if (type.value == value)
                    return type;
            return null;
        }
    }
}
