package com.fenmemex.service.ui.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.account.AccountTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.Map;

import stub.backend.Store;

/**
 * An article opened for reading: a share to WeChat tells that it failed (there is no share
 * service), and staying on the page for 15 seconds earns the reading points.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationDetailTest {

    @Test
    public void sharingFailsAndReadingEarnsPoints() throws Exception {
        Store.User u = AccountTestSupport.signIn("13930000021");
        Activity screen = StartApp.launch(InformationDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class)
                        .putExtra("url", "https://news.example/7").putExtra("title", "社保新政解读")
                        .putExtra("shareTitle", "社保新政解读").putExtra("shareDesc", "一文读懂"));

        screen.findViewById(R.id.btnWeChatShare).performClick();
        StartApp.idle(500);
        assertEquals("分享失败", AccountTestSupport.lastToast());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        StartApp.idle(2000);

        Map<String, Object> award = AccountTestSupport.last("account.integral", "code", "Other_BrowerMessageAndPolicy");
        assertNotNull(award);
        assertEquals(u.userMemberId, ((Number) award.get("_owner")).longValue());
        assertEquals("获得1积分", AccountTestSupport.lastToast());
    }
}
