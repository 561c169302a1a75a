package com.fenmemex.service.ui.mypage;

import static com.fenmemex.service.ui.base.LoginTestSupport.startedFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.StartActivity;
import com.fenmemex.service.ui.account.AccountRedPackageActivity;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.ui.base.LoginActivity;
import com.fenmemex.service.ui.base.LoginTestSupport;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.service.AllOrderListActivity;
import com.ralrovel.utils.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import stub.backend.BaseApiHandlers;
import stub.backend.UserHandlers;
import stub.backend.Store;

/**
 * The "My" tab of the main screen: logged out it asks to log in and its entries open the login
 * screen, after which it shows the user; logged in it shows the account's red packets and its
 * entries open their screens; with the new recharge mode its account request (a blank address)
 * fails; a verified user's payslip entry opens the salary card page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    public static MainActivity openMyTab() throws Exception {
        LoginTestSupport.picasso();
        return openMyTab(StartApp.launch(MainActivity.class, null));
    }

    private static MainActivity openMyTab(MainActivity main) throws Exception {
        // taps closer than a second apart are dropped; the clock starts again in every test
        Field lastClick = BaseFragment.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // the login info and the switches it loads
        StartApp.idle(2000);
        ((RadioButton) main.findViewById(R.id.main_tab_my)).setChecked(true);
        StartApp.idle(2000);
        return main;
    }

    /** A signed-in start as a user makes it: the saved token is refreshed on the way to the main screen. */
    private static MainActivity startSignedIn() throws Exception {
        LoginTestSupport.picasso();
        BaseApplication.preferenceStore.setAppOpenTime(1);
        // a new process has no main screen yet; the JVM keeps the app's statics between tests
        MainActivity.mainActivity = null;
        StartActivity start = StartApp.launch(StartActivity.class, null);
        Activity main = start;
        for (int i = 0; i < 40 && !(main instanceof MainActivity); i++) {
            StartApp.idle(500);
            main = StartApp.follow(start, 1);
        }
        return openMyTab((MainActivity) main);
    }

    @Test
    public void loggedOutTheEntriesAskForALogin() throws Exception {
        // no account on this start (the token is kept in memory as well as in the preferences)
        BaseApplication.setPersonalToken(null);
        BaseApplication.setEmployeeToken(null);
        MainActivity main = openMyTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.textNotLoginTips).getVisibility());
        // a guest stays on the main screen until an entry is tapped
        assertNull(startedFor(main, LoginActivity.class));
        assertFalse(main.isFinishing());

        main.findViewById(R.id.relativeMyOrder).performClick();
        assertNotNull(startedFor(main, LoginActivity.class));
    }

    @Test
    public void aLoginFromAnEntryShowsTheUsersNameOnTheTab() throws Exception {
        Store.User u = LoginTestSupport.account("13700000072", MD5Utils.MD5To32("secret72"));
        u.personalName = "王小明";
        BaseApplication.setPersonalToken(null);
        BaseApplication.setEmployeeToken(null);
        MainActivity main = openMyTab();
        main.findViewById(R.id.relativeMyBalance).performClick();
        LoginActivity login = StartApp.launch(LoginActivity.class, startedFor(main, LoginActivity.class));
        LoginTestSupport.type(login, R.id.editUserName, "13700000072");
        LoginTestSupport.type(login, R.id.editPassword, "secret72");
        LoginTestSupport.tap(login, R.id.btnLogin);

        assertTrue(login.isFinishing());
        assertEquals("王小明", ((TextView) main.findViewById(R.id.textLoginName)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.textNotLoginTips).getVisibility());
    }

    @Test
    public void loggedInTheRedPacketsAreShownAndOrdersOpen() throws Exception {
        Store.User u = LoginTestSupport.signIn("13700000071");
        UserHandlers.issueVoucher(u.userMemberId, "新人红包", 12.5, "2099-12-31");
        UserHandlers.issueVoucher(u.userMemberId, "活动红包", 8, "2020-01-31");

        MainActivity main = openMyTab();
        assertEquals("12.50", ((TextView) main.findViewById(R.id.textRedPackage)).getText().toString());

        main.findViewById(R.id.relativeMyRedPackage).performClick();
        Activity vouchers = StartApp.launch(AccountRedPackageActivity.class, startedFor(main, AccountRedPackageActivity.class));
        StartApp.idle(2000);
        List<String> rows = AccountTestSupport.rowTexts(vouchers, R.id.listRedPackage);
        assertTrue(rows.toString(), AccountTestSupport.contains(rows, "新人红包"));
        assertTrue(rows.toString(), AccountTestSupport.contains(rows, "2099年12月31日过期"));
        assertTrue(rows.toString(), AccountTestSupport.contains(rows, "已过期"));

        main.findViewById(R.id.relativeMyOrder).performClick();
        assertNotNull(startedFor(main, AllOrderListActivity.class));
    }

    @Test
    public void withTheNewRechargeModeTheAccountRequestFailsWithoutACrash() throws Exception {
        LoginTestSupport.signIn("13700000072");
        BaseApiHandlers.setSwitch("Recharge_Api_IsUseNew", true);
        try {
            MainActivity main = startSignedIn();

            assertEquals("服务器繁忙，请稍候重试", LoginTestSupport.toast());
            assertFalse(main.isFinishing());
            assertTrue(BaseApplication.preferenceStore.isLogin());
        } finally {
            BaseApiHandlers.setSwitch("Recharge_Api_IsUseNew", false);
        }
    }

    @Test
    public void aVerifiedUsersPayslipEntryOpensTheSalaryCardPage() throws Exception {
        Store.User u = LoginTestSupport.signIn("13700000073");
        AccountTestSupport.call(u, "base_SendVerifyCode", "sender", "13700000073");
        AccountTestSupport.postForm("trans.loans.example", "/idverify/bank/check", "Authorization", "Bearer " + u.teammixToken,
                "name", "张三", "citizen_no", "110101198505122032", "card_no", "6214830100001111",
                "mobile", "13700000073", "verify_code", LoginTestSupport.code("13700000073"));
        MainActivity main = startSignedIn();

        main.findViewById(R.id.relativeMySalary).performClick();
        StartApp.idle(2000);
        Intent page = startedFor(main, BaseWebViewActivity.class);
        assertNotNull(page);
        assertEquals(UrlConstants.bankCardWebUrl, page.getStringExtra("url"));
        // the Q&A service got the profile after the login, as verified
        assertEquals(2, ((java.util.Map<?, ?>) u.extra.get("qaUserInfo")).get("authStatus"));
    }
}
