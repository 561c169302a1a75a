package com.fenmemex.service.ui.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.enterprise.trusteeship.TrusteeshipAccountActivity;
import com.fenmemex.service.ui.enterprise.trusteeship.TrusteeshipInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import stub.backend.Store;

import static org.junit.Assert.assertTrue;

/** Job 8: the enterprise's hosted social-insurance accounts are listed and one opens its summary. */
@RunWith(RobolectricTestRunner.class)
public class TrusteeshipAccountTest {

    @Test
    public void hostedAccountIsListedAndOpens() throws Exception {
        Store.User u = PartCTestSupport.signIn("13800000801");
        Map<String, Object> org = PartCTestSupport.managedEnterprise(u, "托管科技");
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("id", 880001);
        account.put("orgId", org.get("orgId"));
        account.put("accountType", "BZ0008");
        account.put("accountName", "北京社保托管户");
        account.put("accountStatus", 1);
        account.put("paymentRecordCnt", 3);
        PartCTestSupport.store().table("partC.trustAccounts").add(account);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrusteeshipAccountActivity.class)
                .putExtra("businessTypeFlag", "BZ0008");
        TrusteeshipAccountActivity list = StartApp.launch(TrusteeshipAccountActivity.class, intent);
        PartCTestSupport.pause();
        list.findViewById(R.id.btnMyAccount).performClick();
        StartApp.idle(2000);
        assertTrue(StartApp.texts(list).contains("北京社保托管户"));

        ListView accounts = (ListView) list.findViewById(R.id.listViewAccount);
        accounts.performItemClick(accounts.getChildAt(1), 1, 1);
        Activity info = StartApp.follow(list, 1);
        assertTrue(info instanceof TrusteeshipInfoActivity);
    }
}
