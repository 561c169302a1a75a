package com.fenmemex.service.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.receive.MiMessageReceiver;
import com.fenmemex.service.ui.StartActivity;
import com.fenmemex.service.ui.account.MyBalanceActivity;
import com.fenmemex.service.ui.base.LoginTestSupport;
import com.fenmemex.service.ui.integral.IntegralMainActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stub.backend.Store;

/**
 * Push: the registration id is sent to the server, and a tapped notification opens its screen (or
 * the app's start while it is not running).
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static MiPushMessage tapped(String pmode, String url, String params) {
        Map<String, String> extra = new HashMap<>();
        extra.put("pmode", pmode);
        extra.put("url", url);
        extra.put("identity", "1");
        if (params != null) extra.put("params", params);
        return new MiPushMessage("通知", "内容", null, null, null, extra);
    }

    @Test
    public void theRegistrationIdIsSentToTheServer() {
        Store.User u = LoginTestSupport.signIn("13700000101");
        new MiMessageReceiver().onReceiveRegisterResult(RuntimeEnvironment.getApplication(),
                new MiPushCommandMessage("register", Collections.singletonList("regid-101"), 0));
        StartApp.idle(1500);

        boolean sent = false;
        for (Map<String, Object> row : LoginTestSupport.store().table("deviceTokens"))
            sent |= "regid-101".equals(row.get("deviceToken"))
                    && ((Number) row.get("userMemberId")).longValue() == u.userMemberId;
        assertTrue(sent);
    }

    @Test
    public void aTappedNotificationOpensItsScreen() {
        LoginTestSupport.signIn("13700000102");
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.appLaunched = true;

        new MiMessageReceiver().onNotificationMessageClicked(app, tapped("native", "AccountRecord", null));
        Intent balance = nextStarted();
        assertNotNull(balance);
        assertEquals(MyBalanceActivity.class.getName(), balance.getComponent().getClassName());

        new MiMessageReceiver().onNotificationMessageClicked(app,
                tapped("web", "https://www.app.example/news", "{\"id\":5}"));
        Intent web = nextStarted();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.app.example/news?id=5", web.getStringExtra("url"));

        new MiMessageReceiver().onNotificationMessageClicked(app, tapped("native", "score/home", null));
        assertEquals(IntegralMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void beforeTheAppRunsATapOpensTheStart() {
        BaseApplication.appLaunched = false;
        new MiMessageReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(),
                tapped("native", "AccountRecord", null));
        Intent start = nextStarted();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("AccountRecord", BaseApplication.pushMessage.url);
    }
}
