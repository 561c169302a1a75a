package com.fenmemex.service.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.constants.ConstantTokenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stub.backend.AccountHandlers;
import stub.backend.Store;

/**
 * Offline remittance: the old flow's form (an empty amount is refused; a filled one is submitted
 * and listed) and the new flow (submit, then cancel the application).
 */
@RunWith(RobolectricTestRunner.class)
public class RemittanceTest {

    private static Activity bankForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountBankRemittanceInfoActivity.class)
                .putExtra("tokenType", ConstantTokenType.PERSONAL_TOKEN);
        return StartApp.launch(AccountBankRemittanceInfoActivity.class, intent);
    }

    @Test
    public void aFormWithoutAnAmountIsRefused() throws Exception {
        Store.User u = AccountTestSupport.signIn("13910000021");
        Activity form = bankForm();

        ((EditText) form.findViewById(R.id.editBankCardName)).setText("6214830100009999");
        form.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(1000);

        assertEquals("请输入转账金额", AccountTestSupport.lastToast());
        assertNull(AccountTestSupport.last("account.remittances", "_owner", u.userMemberId));
    }

    @Test
    public void aRemittanceIsSubmittedAndListed() throws Exception {
        Store.User u = AccountTestSupport.signIn("13910000022");
        Activity form = bankForm();

        ((EditText) form.findViewById(R.id.editRemitMoney)).setText("300");
        ((EditText) form.findViewById(R.id.editBankCardName)).setText("6214830100009999");
        form.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(3000);

        Map<String, Object> row = AccountTestSupport.last("account.remittances", "_owner", u.userMemberId);
        assertNotNull(row);
        assertEquals("6214830100009999", row.get("AccountNo"));
        Activity records = StartApp.follow(form, 1);
        assertTrue(records.getClass().getName(), records instanceof RemittanceRecordActivity);
        StartApp.idle(3000);
        assertTrue(StartApp.texts(records).toString() + AccountTestSupport.rowTexts(records, R.id.listRecord),
                AccountTestSupport.contains(AccountTestSupport.rowTexts(records, R.id.listRecord), "300"));
    }

    @Test
    public void aConfirmedRemittanceIsCreditedToTheBalance() throws Exception {
        Store.User u = AccountTestSupport.signIn("13910000024");
        u.extra.put("balance", 0.0);
        Activity form = bankForm();
        ((EditText) form.findViewById(R.id.editRemitMoney)).setText("300");
        ((EditText) form.findViewById(R.id.editBankCardName)).setText("6214830100009999");
        form.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(3000);
        Map<String, Object> row = AccountTestSupport.last("account.remittances", "_owner", u.userMemberId);

        AccountHandlers.confirmRemittance(((Number) row.get("ID")).longValue());

        Activity balance = StartApp.launch(MyBalanceActivity.class, null);
        StartApp.idle(3000);
        List<String> rows = AccountTestSupport.rowTexts(balance, R.id.rv_balance);
        assertEquals("300.00", rows.get(0));
        assertTrue(rows.toString(), AccountTestSupport.contains(rows, "充值"));
    }

    @Test
    public void theNewFlowSubmitsAndCancelsAnApplication() throws Exception {
        Store.User u = AccountTestSupport.signIn("13910000023");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemittanceStep1Activity.class)
                .putExtra("receivingOrgId", 90001L);
        Activity form = StartApp.launch(RemittanceStep1Activity.class, intent);

        // the user picks the time, then fills each field: a finger on its hint, then the keys
        StartApp.touch(form, "汇款时间");
        StartApp.touch(ShadowDialog.getLatestDialog(), "确定");
        fill(form, "汇款金额", "300");
        fill(form, "请填写银行卡号", "6214830100009999");
        StartApp.touch(form, "银行"); // focused, the next tap on the bank field looks the card's bank up (saved on submit)
        fill(form, "银行", "招商银行");
        StartApp.idle(1000);
        fill(form, "户名", "测试用户");
        fill(form, "备注信息", "账户充值");
        StartApp.touch(form, "提交");
        StartApp.idle(3000);

        Map<String, Object> row = AccountTestSupport.last("account.offlinePay", "_owner", u.userMemberId);
        assertNotNull(row);
        assertEquals(300.0, ((Number) row.get("Amount")).doubleValue(), 0.001);
        assertEquals(0, ((Number) row.get("Status")).intValue());

        Activity info = StartApp.follow(form, 1);
        assertTrue(info.getClass().getName(), info instanceof RemittanceInfoActivity);
        StartApp.idle(3000);
        // the processing detail opens above the cancel link: the user scrolls down to it
        StartApp.touch(info, "处理详情");
        StartApp.swipeUp(info);
        StartApp.swipeUp(info);
        StartApp.touch(info, "撤销申请");
        AccountTestSupport.clickInLatestDialog("确定");
        StartApp.idle(3000);

        assertEquals(3, ((Number) row.get("Status")).intValue());

        // the submitted card was saved: on the form again, the account icon lists it
        form = StartApp.launch(RemittanceStep1Activity.class, intent);
        form.findViewById(R.id.iv_remittance_account_num).performClick();
        StartApp.idle(300);
        ListView accounts = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(1, accounts.getAdapter().getCount());
    }

    /** A finger on the empty field with the given hint, then the keys: the text goes where the touch put the focus. */
    private static void fill(Activity form, String hint, String text) {
        StartApp.touch(form, hint);
        ((TextView) form.getWindow().getDecorView().findFocus()).setText(text);
    }
}
