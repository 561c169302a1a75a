// Stand-in for ShareSDK (cn.sharesdk.system.email.Email), not to be had here: the Email platform;
// its shares report failure (see cn/sharesdk/framework/Platform).
package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {
    public static final String NAME = "Email";

    public Email() {
        super(NAME);
    }
}
