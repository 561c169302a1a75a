package com.fenmemex.service.ui.enterprise;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the enterprise home logs the manager into his enterprise and shows its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class ManagerMainTest {

    @Test
    public void homeLogsIntoTheEnterpriseAndShowsTheTabs() {
        Store.User u = PartCTestSupport.signIn("13800000101");
        Map<String, Object> org = PartCTestSupport.managedEnterprise(u, "首页科技");
        BaseApplication.setEnterpriseToken(null);
        int before = PartCTestSupport.table("partC.entTokens").size();

        ManagerMainActivity home = StartApp.launch(ManagerMainActivity.class, null);
        StartApp.idle(3000);
        List<Map<String, Object>> tokens = PartCTestSupport.table("partC.entTokens");
        assertEquals(before + 1, tokens.size());
        Map<String, Object> latest = tokens.get(tokens.size() - 1);
        assertEquals(org.get("orgId"), latest.get("orgId"));
        assertEquals(latest.get("token"), BaseApplication.getEnterpriseToken());

        List<String> texts = StartApp.texts(home);
        assertTrue(texts.contains("首页"));
        assertTrue(texts.contains("设置"));
        home.findViewById(R.id.main_tab_setting).performClick();
        StartApp.idle(1000);
        assertTrue(home.findViewById(R.id.main_content) != null);
    }
}
