package com.fenmemex.service.ui.enterprise;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.ui.account.AccountBankRemittanceActivity;
import com.fenmemex.service.ui.account.AccountSelectTopUpActivity;
import com.fenmemex.service.ui.account.AccountTradeRecordActivity;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.ui.enterprise.account.EnterpriseAccountActivity;
import com.fenmemex.service.ui.enterprise.account.EnterpriseRedPackageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stub.backend.UserHandlers;
import stub.backend.BusinessHandlers;
import stub.backend.EnterpriseHandlers;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 5: the enterprise money account shows the balance the server holds for it. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseAccountTest {

    /**
     * The balance is a credited remittance; the amount due is the bill's social insurance order
     * waiting for deduction: its payment (8000 at 37%) and its service fee of 30.
     */
    @Test
    public void accountShowsTheEnterpriseBalance() throws Exception {
        Activity confirm = EnterpriseAgencyOrderTest.createFromBusinessPage(1, "13800000501", 515151L, "冯五");
        EnterpriseTestSupport.pause();
        confirm.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(2000);
        AccountTestSupport.postForm("api.appservice.example", "/?api=pay_remittancerecharge", null, null,
                "token", BaseApplication.getEnterpriseToken(), "remitamount", "1234.5", "accountno", "6214830100005555");
        Map<String, Object> remittance = AccountTestSupport.last("account.remittances", "_owner", BaseApplication.preferenceStore.getOrgId());
        EnterpriseHandlers.creditRemittance(((Number) remittance.get("ID")).longValue());
        EnterpriseAccountActivity account = StartApp.launch(EnterpriseAccountActivity.class, null);
        StartApp.idle(2000);
        assertTrue(StartApp.texts(account).toString(), StartApp.texts(account).contains("1234.50"));
        assertTrue(StartApp.texts(account).toString(), StartApp.texts(account).contains("2990.00元"));
    }

    /**
     * The top-up entry leads to a bank remittance, which the service credits: the balance and the
     * trade records show it; a red packet issued to the enterprise and a deposit the service takes
     * show too, and the red packets open, all with the manager still signed in.
     */
    @Test
    public void remittanceIsCreditedToTheEnterprise() throws Exception {
        Store.User u = EnterpriseTestSupport.signIn("13800000502");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "汇款科技");
        EnterpriseAccountActivity account = StartApp.launch(EnterpriseAccountActivity.class, null);
        EnterpriseTestSupport.pause();
        account.findViewById(R.id.btnPay).performClick();
        StartApp.idle(2000);
        Activity select = StartApp.follow(account, 1);
        assertTrue(select instanceof AccountSelectTopUpActivity);
        select.findViewById(R.id.relativeLayout_remittance).performClick();
        Activity bank = StartApp.follow(select, 1);
        assertTrue(bank instanceof AccountBankRemittanceActivity);
        assertTrue(StartApp.texts(bank).toString(), AccountTestSupport.contains(StartApp.texts(bank), "招商银行北京分行"));
        bank.findViewById(R.id.btnAlreadyRemittance).performClick();
        Activity form = StartApp.follow(bank, 1);
        ((EditText) form.findViewById(R.id.editRemitMoney)).setText("5000");
        ((EditText) form.findViewById(R.id.editBankCardName)).setText("6214830100007777");
        form.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(2000);
        Map<String, Object> remittance = AccountTestSupport.last("account.remittances", "_owner", org.get("orgId"));
        assertNotNull(remittance);
        assertEquals(0.0, ((Number) org.getOrDefault("balance", 0)).doubleValue(), 0);

        EnterpriseHandlers.creditRemittance(((Number) remittance.get("ID")).longValue());
        long orgId = ((Number) org.get("orgId")).longValue();
        UserHandlers.issueVoucher(orgId, "代金券", 30, "2099-12-31");
        BusinessHandlers.takeDeposit(orgId, 1, "社保托管", 1000, "社保托管保证金");
        EnterpriseAccountActivity again = StartApp.launch(EnterpriseAccountActivity.class, null);
        // the credited 5000 less the deposit, which shows frozen beside the red packet
        assertEquals("4000.00", ((TextView) again.findViewById(R.id.textCanUseBalance)).getText().toString());
        assertEquals("1000.00元", ((TextView) again.findViewById(R.id.textCashDeposit)).getText().toString());
        assertEquals("30.00元", ((TextView) again.findViewById(R.id.textRedPackageMoney)).getText().toString());
        EnterpriseTestSupport.pause();
        again.findViewById(R.id.relativeTradeRecord).performClick();
        Activity records = StartApp.follow(again, 1);
        assertTrue(records instanceof AccountTradeRecordActivity);
        assertTrue(AccountTestSupport.contains(AccountTestSupport.rowTexts(records, R.id.listAccountRecord), "5000"));
        EnterpriseTestSupport.pause();
        again.findViewById(R.id.relativeRedPackageMoney).performClick();
        Activity packets = StartApp.follow(again, 1);
        assertTrue(packets instanceof EnterpriseRedPackageActivity);
        assertFalse(packets.isFinishing());
        assertTrue(EnterpriseTestSupport.signedIn());
    }
}
