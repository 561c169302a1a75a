package com.fenmemex.service.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.account.PartDTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.backend.PartE2Handlers;
import stub.backend.Store;

/** A system message opened from the list is shown and marked read. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageDetailTest {

    @Test
    public void theMessageIsShownAndMarkedRead() throws Exception {
        Store.User u = PartDTestSupport.signIn("13930000002");
        int msgId = PartE2Handlers.sendSystemMessage(u.userMemberId, 99, "资料审核通过", "您上传的劳动合同已审核通过", "");

        Activity screen = StartApp.launch(SystemMessageDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMessageDetailsActivity.class).putExtra("msgId", msgId));
        StartApp.idle(2000);

        List<String> texts = StartApp.texts(screen);
        assertTrue(texts.toString(), texts.contains("资料审核通过"));
        assertTrue(texts.toString(), texts.contains("您上传的劳动合同已审核通过"));
        assertEquals(Boolean.TRUE, PartDTestSupport.last("partD.messages", "id", msgId).get("isRead"));
    }
}
