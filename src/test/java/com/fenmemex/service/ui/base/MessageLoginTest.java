package com.fenmemex.service.ui.base;

import static com.fenmemex.service.ui.base.LoginTestSupport.check;
import static com.fenmemex.service.ui.base.LoginTestSupport.code;
import static com.fenmemex.service.ui.base.LoginTestSupport.tap;
import static com.fenmemex.service.ui.base.LoginTestSupport.toast;
import static com.fenmemex.service.ui.base.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import stub.backend.Store;

/**
 * SMS-code login: the code is sent, the protocol box must be ticked, and the code signs the user
 * in; the code in the SMS is filled in; an empty phone and a wrong code are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageLoginTest {

    @Test
    public void theSentCodeSignsInOnceTheProtocolIsTicked() {
        MessageLoginActivity screen = StartApp.launch(MessageLoginActivity.class, null);
        type(screen, R.id.editUserName, "13700000001");
        tap(screen, R.id.btnSendAgain);
        String code = code("13700000001");
        assertNotNull(code);

        type(screen, R.id.editSecurityCode, code);
        tap(screen, R.id.btnConfirm);
        assertEquals("请先勾选同意《服务协议》《隐私数据保护协议》", toast());
        assertFalse(BaseApplication.preferenceStore.isLogin());

        check(screen, R.id.cb);
        tap(screen, R.id.btnConfirm);
        StartApp.idle(2000);

        Store.User u = LoginTestSupport.store().findByAccount("13700000001");
        assertNotNull(u);
        assertTrue(BaseApplication.preferenceStore.isLogin());
        assertEquals(u.token, BaseApplication.getPersonalToken());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCodeInTheSmsIsFilledIn() {
        MessageLoginActivity screen = StartApp.launch(MessageLoginActivity.class, null);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu("106900", "【示例应用】您的验证码是 482913，5分钟内有效。")})
                .putExtra("format", "3gpp");
        screen.sendBroadcast(sms);
        StartApp.idle(500);

        assertEquals("482913", ((TextView) screen.findViewById(R.id.editSecurityCode)).getText().toString());
    }

    /** An SMS-DELIVER PDU (3GPP) from the given number with a UCS-2 body, as the phone hands it over. */
    private static byte[] pdu(String from, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);                 // no SMSC address
        out.write(0x04);                 // SMS-DELIVER, no more messages
        out.write(from.length());        // sender: digit count, type, swapped BCD
        out.write(0x81);
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2)
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        out.write(0x00);                 // protocol id
        out.write(0x08);                 // UCS-2
        for (int b : new int[]{0x62, 0x21, 0x41, 0x21, 0x43, 0x00, 0x23}) out.write(b); // timestamp
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        out.write(text.length);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    @Test
    public void anEmptyPhoneIsRefused() {
        MessageLoginActivity screen = StartApp.launch(MessageLoginActivity.class, null);
        tap(screen, R.id.btnConfirm);
        assertEquals("请输入正确的手机号码", toast());
    }

    @Test
    public void aWrongCodeIsRefused() {
        MessageLoginActivity screen = StartApp.launch(MessageLoginActivity.class, null);
        type(screen, R.id.editUserName, "13700000002");
        tap(screen, R.id.btnSendAgain);
        String wrong = "100000".equals(code("13700000002")) ? "200000" : "100000";
        type(screen, R.id.editSecurityCode, wrong);
        check(screen, R.id.cb);
        tap(screen, R.id.btnConfirm);
        StartApp.idle(1000);

        assertEquals("验证码错误", toast());
        assertFalse(BaseApplication.preferenceStore.isLogin());
        assertFalse(screen.isFinishing());
    }
}
