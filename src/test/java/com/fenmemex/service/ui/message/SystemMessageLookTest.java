package com.fenmemex.service.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.account.MyBalanceActivity;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.ui.person.MessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stub.backend.NewsAndActivityHandlers;
import stub.backend.Store;

/**
 * A recharge message is listed in the system messages, marked read when opened, and its "look"
 * button leads to the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageLookTest {

    @Test
    public void aRechargeMessageLeadsToTheBalance() throws Exception {
        Store.User u = AccountTestSupport.signIn("13930000022");
        int msgId = NewsAndActivityHandlers.sendSystemMessage(u.userMemberId, 1, "充值成功", "您已成功充值100元", "");

        // listed in the system messages (the list asks for msgType 4) and opened from there
        Activity list = StartApp.launch(MessageListActivity.class, null);
        assertTrue(AccountTestSupport.rowTexts(list, R.id.listViewSystemMessage).contains("充值成功"));
        ListView rows = list.findViewById(R.id.listViewSystemMessage);
        rows.performItemClick(null, 1, 0);
        Activity screen = StartApp.follow(list, 1);
        assertEquals(SystemMessageDetailsActivity.class, screen.getClass());
        StartApp.idle(2000);

        assertEquals(Boolean.TRUE, AccountTestSupport.last("account.messages", "id", msgId).get("isRead"));
        TextView look = screen.findViewById(R.id.btnLookAt);
        assertEquals(View.VISIBLE, look.getVisibility());
        assertEquals("立即查看", look.getText().toString());

        look.performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MyBalanceActivity.class.getName(), next.getComponent().getClassName());
    }
}
