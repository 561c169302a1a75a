package com.fenmemex.service.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.account.PartDTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stub.backend.PartAHandlers;
import stub.backend.Store;

/**
 * Withdrawing the activity bonus to the account balance: an amount above what can be withdrawn is
 * refused on the screen and by the server; an amount within it moves to the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawBonusTest {

    /** The page of the withdrawal to the account balance (the activity holds one page a way). */
    static View accountPage(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(WithdrawToAccountFragment.class.getName()).getView();
    }

    static Store.User userWithBonus(String mobile, double bonus) {
        Store.User u = PartDTestSupport.signIn(mobile);
        PartAHandlers.awardBonus(u.userMemberId, bonus, "邀请奖励");
        return u;
    }

    @Test
    public void aWithdrawalAboveTheBonusIsRefused() throws Exception {
        Store.User u = userWithBonus("13940000001", 100);
        Activity screen = StartApp.launch(ApplicationWithdrawDepositActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplicationWithdrawDepositActivity.class).putExtra("canWithdraw", 100.0));

        View page = accountPage(screen);
        ((EditText) page.findViewById(R.id.editWithdrawalMoney)).setText("150");
        assertFalse(page.findViewById(R.id.textApplicationWithdraw).isEnabled());
        assertTrue(((TextView) page.findViewById(R.id.textEditTips)).getText().toString().startsWith("最多可提现100"));

        String answer = PartDTestSupport.call(u, "withdrawBonusToBalance", "money", "150");
        assertTrue(answer, answer.contains("提现金额超出可提现金额"));
    }

    @Test
    public void aWithdrawalWithinTheBonusReachesTheBalance() throws Exception {
        Store.User u = userWithBonus("13940000002", 100);
        Activity screen = StartApp.launch(ApplicationWithdrawDepositActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplicationWithdrawDepositActivity.class).putExtra("canWithdraw", 100.0));

        View page = accountPage(screen);
        ((EditText) page.findViewById(R.id.editWithdrawalMoney)).setText("60");
        page.findViewById(R.id.textApplicationWithdraw).performClick();
        PartDTestSupport.clickInLatestDialog("确定");
        StartApp.idle(2000);

        assertEquals("已提现到账户余额", PartDTestSupport.lastToast());
        assertEquals(60.0, ((Number) u.extra.get("balance")).doubleValue(), 0.001);
        Map<String, Object> row = PartDTestSupport.last("bonus", "money", -60.0);
        assertTrue(row != null);
    }
}
