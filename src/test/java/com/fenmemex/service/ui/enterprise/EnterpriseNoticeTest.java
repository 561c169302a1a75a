package com.fenmemex.service.ui.enterprise;

import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stub.backend.Store;

import static org.junit.Assert.assertTrue;

/** Job 4: an announcement published by the manager is listed for the enterprise. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseNoticeTest {

    @Test
    public void publishedNoticeIsListed() {
        Store.User u = EnterpriseTestSupport.signIn("13800000401");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "公告科技");
        ReleaseOrUpdateNoticeActivity edit = StartApp.launch(ReleaseOrUpdateNoticeActivity.class, null);
        ((EditText) edit.findViewById(R.id.editTitle)).setText("放假通知");
        ((EditText) edit.findViewById(R.id.editContent)).setText("国庆放假七天");
        EnterpriseTestSupport.pause();
        edit.findViewById(R.id.imageBtnSubmit).performClick();
        StartApp.idle(3000);
        assertTrue(edit.isFinishing());

        EnterpriseNoticeListActivity list = StartApp.launch(EnterpriseNoticeListActivity.class, null);
        StartApp.idle(2000);
        assertTrue(StartApp.texts(list).contains("放假通知"));
        boolean stored = false;
        for (Map<String, Object> n : EnterpriseTestSupport.table("enterprise.notices"))
            if ("放假通知".equals(n.get("title")) && n.get("orgId").equals(org.get("orgId"))) stored = true;
        assertTrue(stored);
    }
}
