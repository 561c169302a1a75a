package com.fenmemex.service.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.dto.DtoWithdrawDeposit;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.VerificationCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;
import stub.backend.Store;

/**
 * Withdrawing the activity bonus to a bank card set on the bank card screen, from the bonus page:
 * confirmed with the SMS code, the withdrawal leaves the bonus, is listed in the withdrawal records
 * and counted on the bonus page as in progress. The activity red packets are listed with their total.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawToBankTest {

    @Test
    public void aWithdrawalToTheCardIsListedInTheRecords() throws Exception {
        Store.User u = WithdrawBonusTest.userWithBonus("13940000021", "110101199203150032", 100);
        // the identity the login stores (the bank card screen shows its ID number)
        AuthInfoManager.getInstance().requestAuthInfo(RuntimeEnvironment.getApplication(), false);
        StartApp.idle(1000);

        ActivityBonusRecord bonus = WithdrawBonusTest.bonusPage();
        ApplicationWithdrawDepositActivity screen = WithdrawBonusTest.withdrawal(bonus);
        screen.switchToBank();
        StartApp.idle(2000);
        View page = ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(WithdrawToBankFragment.class.getName()).getView();
        TextView bankInfo = page.findViewById(R.id.textBankInfo);
        assertEquals("添加银行卡", bankInfo.getText().toString());

        // no card yet: the card is set on the bank card screen (bank picked, number and mobile typed)
        page.findViewById(R.id.relativeBankInfo).performClick();
        Intent toSet = Shadows.shadowOf(screen).getNextStartedActivity();
        Activity set = StartApp.launch(SetBankInfoActivity.class, toSet);
        set.findViewById(R.id.textBankName).performClick();
        ListView banks = DialogUtils.itemDialog.findViewById(R.id.listViewDialog);
        banks.performItemClick(null, 1, 0);
        assertEquals("招商银行", ((TextView) set.findViewById(R.id.textBankName)).getText().toString());
        ((EditText) set.findViewById(R.id.editBankNum)).setText("6214830000001234");
        ((EditText) set.findViewById(R.id.editMobile)).setText(u.mobilePhone);
        set.findViewById(R.id.textSubmit).performClick();
        StartApp.idle(2000);
        assertTrue(set.isFinishing());
        assertNotNull(AccountTestSupport.last("withdrawCards", "cardNumber", "6214830000001234"));
        Shadows.shadowOf(screen).receiveResult(toSet, Activity.RESULT_OK, Shadows.shadowOf(set).getResultIntent());
        StartApp.idle(2000);
        assertEquals("招商银行(1234)", bankInfo.getText().toString());

        ((EditText) page.findViewById(R.id.editWithdrawalMoney)).setText("60");
        page.findViewById(R.id.textApplicationWithdraw).performClick();
        AccountTestSupport.clickInLatestDialog("确定");
        StartApp.idle(2000);

        String code = BackendServer.get().store.codes.get(u.mobilePhone);
        assertNotNull(code);
        Dialog verify = ShadowDialog.getLatestDialog();
        VerificationCodeView codeView = verify.findViewById(R.id.verificationCodeView);
        codeView.editText.setText(code);
        StartApp.idle(2000);

        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WithdrawDepositRecordActivity.class.getName(), next.getComponent().getClassName());
        Activity records = StartApp.launch(WithdrawDepositRecordActivity.class, next);
        StartApp.idle(2000);
        List<String> rows = AccountTestSupport.rowTexts(records, R.id.listRecord);
        assertTrue(rows.toString(), AccountTestSupport.contains(rows, "提现到银行卡"));
        assertTrue(rows.toString(), AccountTestSupport.contains(rows, "处理中"));
        assertNotNull(AccountTestSupport.last("bonus", "money", -60.0));
        // the bonus page lists the award alone; the withdrawal is in progress
        DtoWithdrawDeposit figures = WithdrawBonusTest.reload(bonus);
        rows = AccountTestSupport.rowTexts(bonus, R.id.listCanWithdrawDeposit);
        assertFalse(rows.toString(), AccountTestSupport.contains(rows, "-60"));
        assertEquals(60.0, figures.applyWithdraw, 0.001);
        assertEquals(0.0, figures.successWithdraw, 0.001);

        // with a card, the same row offers the cards to choose from
        page.findViewById(R.id.relativeBankInfo).performClick();
        ListView cards = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        TextView first = cards.getAdapter().getView(0, null, cards).findViewById(R.id.textName);
        assertEquals("招商银行(1234)", first.getText().toString());
    }

    /** Sets a card on the bank card screen the page has just opened: the bank's row picked, number and mobile typed. */
    static void setCard(Activity screen, int bankRow, String number, String mobile) {
        Intent toSet = Shadows.shadowOf(screen).getNextStartedActivity();
        Activity set = StartApp.launch(SetBankInfoActivity.class, toSet);
        set.findViewById(R.id.textBankName).performClick();
        ((ListView) DialogUtils.itemDialog.findViewById(R.id.listViewDialog)).performItemClick(null, bankRow, 0);
        ((EditText) set.findViewById(R.id.editBankNum)).setText(number);
        ((EditText) set.findViewById(R.id.editMobile)).setText(mobile);
        set.findViewById(R.id.textSubmit).performClick();
        StartApp.idle(2000);
        Shadows.shadowOf(screen).receiveResult(toSet, Activity.RESULT_OK, Shadows.shadowOf(set).getResultIntent());
        StartApp.idle(2000);
    }

    @Test
    public void theChosenCardIsShownAndPaid() throws Exception {
        Store.User u = WithdrawBonusTest.userWithBonus("13940000023", "110101199203150059", 100);
        AuthInfoManager.getInstance().requestAuthInfo(RuntimeEnvironment.getApplication(), false);
        StartApp.idle(1000);
        ApplicationWithdrawDepositActivity screen = WithdrawBonusTest.withdrawal(WithdrawBonusTest.bonusPage());
        screen.switchToBank();
        StartApp.idle(2000);
        View page = ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(WithdrawToBankFragment.class.getName()).getView();
        TextView bankInfo = page.findViewById(R.id.textBankInfo);

        // two cards: the second added from the chooser's last row; the page shows the newest
        StartApp.touch(screen, "添加银行卡");
        setCard(screen, 1, "6214830000001234", u.mobilePhone);
        StartApp.touch(screen, "招商银行(1234)");
        StartApp.touch(ShadowDialog.getLatestDialog(), "添加新的银行卡");
        setCard(screen, 2, "6222020000005678", u.mobilePhone);
        assertEquals("中国工商银行(5678)", bankInfo.getText().toString());

        // the other card chosen in the chooser is the one shown and paid
        StartApp.touch(screen, "中国工商银行(5678)");
        StartApp.touch(ShadowDialog.getLatestDialog(), "招商银行(1234)");
        assertEquals("招商银行(1234)", bankInfo.getText().toString());
        StartApp.idle(1000); // the page takes no second tap within a second
        ((EditText) page.findViewById(R.id.editWithdrawalMoney)).setText("60");
        page.findViewById(R.id.textApplicationWithdraw).performClick();
        AccountTestSupport.clickInLatestDialog("确定");
        StartApp.idle(2000);
        VerificationCodeView codeView = ShadowDialog.getLatestDialog().findViewById(R.id.verificationCodeView);
        codeView.editText.setText(BackendServer.get().store.codes.get(u.mobilePhone));
        StartApp.idle(2000);
        Map<String, Object> paid = AccountTestSupport.last("withdrawals", "_owner", u.userMemberId);
        assertEquals("6214830000001234", paid.get("cardNumber"));
        assertEquals("CMB", paid.get("bankId"));
    }

    static void giveRedPacket(Store.User u, int id, String type, double money) {
        Store s = BackendServer.get().store;
        synchronized (s) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userMemberId", u.userMemberId);
            row.put("money", money);
            row.put("vouchersId", id);
            row.put("vouchersType", type);
            row.put("vouchersBalance", money);
            row.put("vouchersValue", money);
            row.put("vouchersStatus", "0");
            row.put("getDate", "2026-12-01");
            row.put("expiredDate", "2027-06-30");
            s.table("redPackets").add(row);
        }
    }

    @Test
    public void theActivityRedPacketsAreListed() throws Exception {
        Store.User u = AccountTestSupport.signIn("13940000022");
        giveRedPacket(u, 501, "邀请好友红包", 20);
        giveRedPacket(u, 502, "新人红包", 10);

        Activity screen = StartApp.launch(ActivityRedPackage.class, null);
        StartApp.idle(2000);

        assertEquals("30.00", ((TextView) screen.findViewById(R.id.textTotal)).getText().toString());
        List<String> rows = AccountTestSupport.rowTexts(screen, R.id.listRedPackage);
        assertTrue(rows.toString(), AccountTestSupport.contains(rows, "邀请好友红包"));
        assertTrue(rows.toString(), AccountTestSupport.contains(rows, "新人红包"));
    }
}
