package com.fenmemex.service.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.account.AccountTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.NewsAndActivityHandlers;
import stub.backend.Store;

/** The activity messages are listed, and "all read" marks every one of them read. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMessageTest {

    @Test
    public void messagesAreListedAndAllMarkedRead() throws Exception {
        Store.User u = AccountTestSupport.signIn("13940000011");
        int first = NewsAndActivityHandlers.sendActivityMessage(u.userMemberId, "邀请有礼", "邀请好友得奖励金", "1");
        int second = NewsAndActivityHandlers.sendActivityMessage(u.userMemberId, "奖励金到账", "您的奖励金已到账", "2");

        Activity screen = StartApp.launch(ActivityMessageActivity.class, null);
        StartApp.idle(2000);
        List<String> rows = AccountTestSupport.rowTexts(screen, R.id.listMessage);
        assertTrue(rows.toString(), AccountTestSupport.contains(rows, "邀请有礼"));
        assertTrue(rows.toString(), AccountTestSupport.contains(rows, "奖励金到账"));

        View allRead = screen.findViewById(R.id.btnImageRight);
        ((View.OnClickListener) screen).onClick(allRead);
        AccountTestSupport.clickInLatestDialog("确定");
        StartApp.idle(2000);

        assertEquals(Boolean.TRUE, AccountTestSupport.last("activityMessages", "id", first).get("isRead"));
        assertEquals(Boolean.TRUE, AccountTestSupport.last("activityMessages", "id", second).get("isRead"));
    }
}
