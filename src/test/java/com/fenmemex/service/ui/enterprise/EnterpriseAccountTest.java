package com.fenmemex.service.ui.enterprise;

import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.enterprise.account.EnterpriseAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stub.backend.Store;

import static org.junit.Assert.assertTrue;

/** Job 5: the enterprise money account shows the balance the server holds for it. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseAccountTest {

    @Test
    public void accountShowsTheEnterpriseBalance() {
        Store.User u = PartCTestSupport.signIn("13800000501");
        Map<String, Object> org = PartCTestSupport.managedEnterprise(u, "账户科技");
        org.put("balance", 1234.5);
        org.put("payment", 200.0);
        EnterpriseAccountActivity account = StartApp.launch(EnterpriseAccountActivity.class, null);
        StartApp.idle(2000);
        String all = String.join("|", StartApp.texts(account));
        assertTrue(all, all.contains("1234.5"));
        assertTrue(all, all.contains("200"));
    }
}
