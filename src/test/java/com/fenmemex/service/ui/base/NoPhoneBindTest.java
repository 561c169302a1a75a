package com.fenmemex.service.ui.base;

import static com.fenmemex.service.ui.base.LoginTestSupport.code;
import static com.fenmemex.service.ui.base.LoginTestSupport.tap;
import static com.fenmemex.service.ui.base.LoginTestSupport.toast;
import static com.fenmemex.service.ui.base.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Store;

/**
 * Binding a phone to a signed-in account that has none: the SMS code sent to the new number binds
 * it; a wrong code leaves the account without a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class NoPhoneBindTest {

    private static Store.User phoneless() {
        Store.User u = LoginTestSupport.signIn(null);
        u.accountName = "nophone" + u.userMemberId;
        return u;
    }

    @Test
    public void theCodeBindsThePhone() {
        Store.User u = phoneless();
        NoPhoneAndBindActivity screen = StartApp.launch(NoPhoneAndBindActivity.class, null);
        type(screen, R.id.editPhone, "13700000031");
        tap(screen, R.id.btnSendAgain);
        type(screen, R.id.editSecurityCode, code("13700000031"));
        tap(screen, R.id.btnConfirm);

        assertEquals("13700000031", u.mobilePhone);
        assertEquals("13700000031", BaseApplication.preferenceStore.getPhoneNumber());
        assertEquals("绑定成功", toast());
    }

    @Test
    public void aWrongCodeDoesNotBind() {
        Store.User u = phoneless();
        NoPhoneAndBindActivity screen = StartApp.launch(NoPhoneAndBindActivity.class, null);
        type(screen, R.id.editPhone, "13700000032");
        tap(screen, R.id.btnSendAgain);
        type(screen, R.id.editSecurityCode, "100000".equals(code("13700000032")) ? "200000" : "100000");
        tap(screen, R.id.btnConfirm);

        assertNull(u.mobilePhone);
        assertEquals("验证码错误", toast());
    }
}
