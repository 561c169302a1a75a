package com.fenmemex.service.ui.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.ui.account.PartDTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;

/**
 * My bank cards on the salary service: a card the employer issued is confirmed on its detail
 * screen, and then listed among the user's bound cards.
 */
@RunWith(RobolectricTestRunner.class)
public class SalaryCardTest {

    private static final String ID_NUMBER = "110101198505122032";

    /** The salary service session, as the app's login gets it (service account "app"). */
    private static void salaryLogin() throws Exception {
        String reply = PartDTestSupport.postForm("api-salary.example", "/general/user/login", null, null,
                "username", "app", "password", "YOUR_SALARY_PASSWORD");
        String jwt = new org.json.JSONObject(reply).getJSONObject("data").getString("jwt");
        BaseApplication.setSessionId(jwt);
    }

    /** A card the employer has issued for the ID number, waiting for the user's confirmation. */
    private static Map<String, Object> issueCard() {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id_no", ID_NUMBER);
        card.put("card_id", 7);
        card.put("bank_name", "招商银行");
        card.put("card_no", "6214830100001111");
        card.put("bank_ico", StartApp.backend() + "/bank/CMB.png");
        card.put("bank_bgi", StartApp.backend() + "/bank/CMB_bg.png");
        card.put("type", "salary");
        card.put("status", "待确认");
        card.put("name", "张三");
        card.put("mobile", "13910000051");
        List<Map<String, Object>> cards = BackendServer.get().store.table("partD.salaryCards");
        synchronized (BackendServer.get().store) {
            cards.add(card);
        }
        return card;
    }

    @Test
    public void anIssuedCardIsConfirmedAndListed() throws Exception {
        PartDTestSupport.signIn("13910000051");
        salaryLogin();
        Map<String, Object> card = issueCard();

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), MyBankInfoActivity.class)
                .putExtra("bankId", 7).putExtra("id_no", ID_NUMBER);
        Activity info = StartApp.launch(MyBankInfoActivity.class, detail);
        StartApp.idle(3000);
        info.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(3000);
        assertEquals("已绑定", card.get("status"));

        Intent list = new Intent(RuntimeEnvironment.getApplication(), MyBankCardActivity.class).putExtra("id_no", ID_NUMBER);
        Activity cards = StartApp.launch(MyBankCardActivity.class, list);
        StartApp.idle(3000);
        assertTrue(PartDTestSupport.contains(PartDTestSupport.rowTexts(cards, R.id.listMyCard), "招商银行"));
    }
}
