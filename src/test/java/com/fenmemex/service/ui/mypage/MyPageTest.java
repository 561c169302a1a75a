package com.fenmemex.service.ui.mypage;

import static com.fenmemex.service.ui.base.PartATestSupport.startedFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.base.LoginActivity;
import com.fenmemex.service.ui.base.PartATestSupport;
import com.fenmemex.service.ui.service.AllOrderListActivity;
import com.ralrovel.utils.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import stub.backend.Store;

/**
 * The "My" tab of the main screen: logged out it asks to log in and its entries open the login
 * screen, after which it shows the user; logged in it shows the account's red packets and its
 * entries open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    private static MainActivity openMyTab() throws Exception {
        // taps closer than a second apart are dropped; the clock starts again in every test
        Field lastClick = BaseFragment.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        PartATestSupport.picasso();
        MainActivity main = StartApp.launch(MainActivity.class, null);
        ((RadioButton) main.findViewById(R.id.main_tab_my)).setChecked(true);
        StartApp.idle(2000);
        return main;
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
        Store.User u = PartATestSupport.account("13700000072", MD5Utils.MD5To32("secret72"));
        u.personalName = "王小明";
        BaseApplication.setPersonalToken(null);
        BaseApplication.setEmployeeToken(null);
        MainActivity main = openMyTab();
        main.findViewById(R.id.relativeMyBalance).performClick();
        LoginActivity login = StartApp.launch(LoginActivity.class, startedFor(main, LoginActivity.class));
        PartATestSupport.type(login, R.id.editUserName, "13700000072");
        PartATestSupport.type(login, R.id.editPassword, "secret72");
        PartATestSupport.tap(login, R.id.btnLogin);

        assertTrue(login.isFinishing());
        assertEquals("王小明", ((TextView) main.findViewById(R.id.textLoginName)).getText().toString());
    }

    @Test
    public void loggedInTheRedPacketsAreShownAndOrdersOpen() throws Exception {
        Store.User u = PartATestSupport.signIn("13700000071");
        Map<String, Object> packet = new LinkedHashMap<>();
        packet.put("userMemberId", u.userMemberId);
        packet.put("money", 12.5);
        PartATestSupport.store().table("redPackets").add(packet);

        MainActivity main = openMyTab();
        assertEquals("12.50", ((TextView) main.findViewById(R.id.textRedPackage)).getText().toString());

        main.findViewById(R.id.relativeMyOrder).performClick();
        assertNotNull(startedFor(main, AllOrderListActivity.class));
    }
}
