package com.fenmemex.service.ui.base;

import static com.fenmemex.service.ui.base.LoginTestSupport.check;
import static com.fenmemex.service.ui.base.LoginTestSupport.code;
import static com.fenmemex.service.ui.base.LoginTestSupport.startedFor;
import static com.fenmemex.service.ui.base.LoginTestSupport.tap;
import static com.fenmemex.service.ui.base.LoginTestSupport.toast;
import static com.fenmemex.service.ui.base.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.ui.MainActivity;
import com.ralrovel.utils.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Store;

/**
 * Register: the protocol dialog on first open, then phone, SMS code and the password twice create
 * the account, the app signs in with the code and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static RegisterActivity openAndAgree() {
        RegisterActivity screen = StartApp.launch(RegisterActivity.class, null);
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol instanceof RegisterProtocolDialog);
        protocol.findViewById(R.id.tv_agree).performClick();
        StartApp.idle(500);
        return screen;
    }

    @Test
    public void registeringSignsInAndOpensTheMainScreen() {
        RegisterActivity screen = openAndAgree();
        type(screen, R.id.editPhone, "13700000011");
        tap(screen, R.id.btnSendAgain);
        type(screen, R.id.editSecurityCode, code("13700000011"));
        type(screen, R.id.tv_psw, "abc12345");
        type(screen, R.id.tv_psw_sure, "abc12345");
        check(screen, R.id.cb);
        tap(screen, R.id.buttonNext);
        StartApp.idle(4000);

        Store.User u = LoginTestSupport.store().findByAccount("13700000011");
        assertNotNull(u);
        assertTrue(MD5Utils.MD5To32("abc12345").equalsIgnoreCase(u.password));
        assertTrue(BaseApplication.preferenceStore.isLogin());
        assertEquals(u.token, BaseApplication.getPersonalToken());
        assertNotNull(startedFor(screen, MainActivity.class));
    }

    @Test
    public void mismatchedPasswordsAreRefused() {
        RegisterActivity screen = openAndAgree();
        type(screen, R.id.editPhone, "13700000012");
        tap(screen, R.id.btnSendAgain);
        type(screen, R.id.editSecurityCode, code("13700000012"));
        type(screen, R.id.tv_psw, "abc12345");
        type(screen, R.id.tv_psw_sure, "abc54321");
        check(screen, R.id.cb);
        tap(screen, R.id.buttonNext);

        assertEquals("两次输入的密码不一致", toast());
        assertNull(LoginTestSupport.store().findByAccount("13700000012"));
    }

    @Test
    public void disagreeingWithTheProtocolClosesTheScreen() {
        RegisterActivity screen = StartApp.launch(RegisterActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dont_agree).performClick();
        assertTrue(screen.isFinishing());
    }
}
