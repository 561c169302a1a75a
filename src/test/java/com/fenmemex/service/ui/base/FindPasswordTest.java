package com.fenmemex.service.ui.base;

import static com.fenmemex.service.ui.base.LoginTestSupport.code;
import static com.fenmemex.service.ui.base.LoginTestSupport.startedFor;
import static com.fenmemex.service.ui.base.LoginTestSupport.tap;
import static com.fenmemex.service.ui.base.LoginTestSupport.toast;
import static com.fenmemex.service.ui.base.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.ralrovel.utils.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Store;

/**
 * Forgot password: phone and SMS code lead to the new-password screen, the new password is saved
 * and the app signs in with it; a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    private static Intent fromLogin() {
        return new Intent(RuntimeEnvironment.getApplication(), FindPwdSendSMSActivity.class)
                .putExtra("acTag", "登录页面");
    }

    @Test
    public void aNewPasswordIsSetAndSignsIn() {
        Store.User u = LoginTestSupport.account("13700000021", MD5Utils.MD5To32("old12345"));
        FindPwdSendSMSActivity first = StartApp.launch(FindPwdSendSMSActivity.class, fromLogin());
        type(first, R.id.editPhone, "13700000021");
        tap(first, R.id.btnSendAgain);
        type(first, R.id.editSecurityCode, code("13700000021"));
        tap(first, R.id.buttonNext);

        Intent next = startedFor(first, FindPwdSetNewPwdActivity.class);
        assertNotNull(next);
        FindPwdSetNewPwdActivity second = StartApp.launch(FindPwdSetNewPwdActivity.class, next);
        assertEquals("13700000021", ((TextView) second.findViewById(R.id.textView_username)).getText().toString());
        type(second, R.id.editPassword, "new12345");
        tap(second, R.id.btnLogin);
        StartApp.idle(2000);

        assertTrue(MD5Utils.MD5To32("new12345").equalsIgnoreCase(u.password));
        assertTrue(BaseApplication.preferenceStore.isLogin());
        assertEquals(u.token, BaseApplication.getPersonalToken());
    }

    @Test
    public void aWrongCodeIsRefused() {
        LoginTestSupport.account("13700000022", MD5Utils.MD5To32("old12345"));
        FindPwdSendSMSActivity first = StartApp.launch(FindPwdSendSMSActivity.class, fromLogin());
        type(first, R.id.editPhone, "13700000022");
        tap(first, R.id.btnSendAgain);
        type(first, R.id.editSecurityCode, "100000".equals(code("13700000022")) ? "200000" : "100000");
        tap(first, R.id.buttonNext);

        assertEquals("验证码错误", toast());
        assertNull(startedFor(first, FindPwdSetNewPwdActivity.class));
    }
}
