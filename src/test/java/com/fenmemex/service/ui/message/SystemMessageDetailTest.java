package com.fenmemex.service.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.receive.MiMessageReceiver;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.backend.NewsAndActivityHandlers;
import stub.backend.Store;

/**
 * A system message opened from the list is shown and marked read; a push for a missing one does
 * not sign the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageDetailTest {

    @Test
    public void theMessageIsShownAndMarkedRead() throws Exception {
        Store.User u = AccountTestSupport.signIn("13930000002");
        int msgId = NewsAndActivityHandlers.sendSystemMessage(u.userMemberId, 99, "资料审核通过", "您上传的劳动合同已审核通过", "");

        Activity screen = StartApp.launch(SystemMessageDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMessageDetailsActivity.class).putExtra("msgId", msgId));
        StartApp.idle(2000);

        List<String> texts = StartApp.texts(screen);
        assertTrue(texts.toString(), texts.contains("资料审核通过"));
        assertTrue(texts.toString(), texts.contains("您上传的劳动合同已审核通过"));
        assertEquals(Boolean.TRUE, AccountTestSupport.last("account.messages", "id", msgId).get("isRead"));
    }

    /** A tapped push for a message that is not there says so, and the user stays signed in. */
    @Test
    public void aPushForAMissingMessageKeepsTheUserSignedIn() throws Exception {
        AccountTestSupport.signIn("13930000023");
        BaseApplication.appLaunched = true;
        Map<String, String> extra = new HashMap<>();
        extra.put("pmode", "native");
        extra.put("url", "sysMsgDetails");
        extra.put("id", "999999");
        extra.put("identity", "1");
        new MiMessageReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(),
                new MiPushMessage("通知", "您有一条新消息", null, null, null, extra));
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SystemMessageDetailsActivity.class.getName(), next.getComponent().getClassName());

        StartApp.launch(SystemMessageDetailsActivity.class, next);
        StartApp.idle(2000);
        assertEquals("消息不存在", AccountTestSupport.lastToast());
        assertTrue(BaseApplication.preferenceStore.isLogin());
        assertNotNull(UserInfoManager.getInstance().getUserInfo());
    }
}
