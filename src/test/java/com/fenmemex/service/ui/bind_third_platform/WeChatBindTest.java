package com.fenmemex.service.ui.bind_third_platform;

import static com.fenmemex.service.ui.base.LoginTestSupport.code;
import static com.fenmemex.service.ui.base.LoginTestSupport.startedFor;
import static com.fenmemex.service.ui.base.LoginTestSupport.tap;
import static com.fenmemex.service.ui.base.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityWeChatUserInfo;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.base.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Store;

/**
 * WeChat sign-in follow-ups: a WeChat user without an account registers with a phone and code and
 * the WeChat user is bound to the new account; an existing account binds by password. WeChat itself
 * is not installed here, so its own sign-in says so; the official-account page shows the unbound
 * state.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatBindTest {

    private static EntityWeChatUserInfo weChatUser(String openId) {
        EntityWeChatUserInfo info = new EntityWeChatUserInfo();
        info.openid = openId;
        info.unionid = "union-" + openId;
        info.nickname = "微信用户";
        info.city = "深圳";
        info.province = "广东";
        return info;
    }

    private static Store.User boundTo(String openId) {
        for (Store.User u : LoginTestSupport.store().users)
            if (openId.equals(u.extra.get("openId"))) return u;
        return null;
    }

    @Test
    public void aNewNumberRegistersAndBindsTheWeChatUser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeChatBindOrRegisterActivity.class)
                .putExtra("entity1", weChatUser("openid-new-1"));
        WeChatBindOrRegisterActivity screen = StartApp.launch(WeChatBindOrRegisterActivity.class, intent);
        type(screen, R.id.editPhone, "13700000041");
        tap(screen, R.id.buttonNext);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relativeVerification).getVisibility());

        type(screen, R.id.editSecurityCode, code("13700000041"));
        tap(screen, R.id.buttonNext);
        StartApp.idle(4000);

        Store.User u = LoginTestSupport.store().findByAccount("13700000041");
        assertNotNull(u);
        assertEquals(u, boundTo("openid-new-1"));
        assertTrue(BaseApplication.preferenceStore.isLogin());
        assertNotNull(startedFor(screen, MainActivity.class));
    }

    @Test
    public void anExistingAccountBindsByPassword() {
        Store.User u = LoginTestSupport.account("13700000042", com.ralrovel.utils.utils.MD5Utils.MD5To32("abc12345"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeChatBindActivity.class)
                .putExtra("entityWeChatUserInfo", weChatUser("openid-old-2"));
        WeChatBindActivity screen = StartApp.launch(WeChatBindActivity.class, intent);
        tap(screen, R.id.btnConfirm);
        assertEquals("请输入手机号/邮箱", LoginTestSupport.toast());
        type(screen, R.id.editUserName, "13700000042");
        type(screen, R.id.editPassword, "abc12345");
        tap(screen, R.id.btnConfirm);
        StartApp.idle(2000);

        assertEquals(u, boundTo("openid-old-2"));
        assertEquals(u.token, BaseApplication.getPersonalToken());
    }

    @Test
    public void aNewAccountWithPasswordIsCreatedAndBound() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindRegisterActivity.class)
                .putExtra("entityWeChatUserInfo", weChatUser("openid-new-3"));
        BindRegisterActivity screen = StartApp.launch(BindRegisterActivity.class, intent);
        type(screen, R.id.editPhone, "13700000044");
        type(screen, R.id.editPassword, "abc12345");
        tap(screen, R.id.btnSendAgain);
        type(screen, R.id.editSecurityCode, code("13700000044"));
        tap(screen, R.id.buttonNext);
        StartApp.idle(2000);

        Store.User u = LoginTestSupport.store().findByAccount("13700000044");
        assertNotNull(u);
        assertEquals(u, boundTo("openid-new-3"));
        assertNotNull(startedFor(screen, MainActivity.class));
    }

    @Test
    public void withoutWeChatTheOfficialAccountPageShowsTheUnboundState() {
        LoginTestSupport.signIn("13700000043");
        LoginTestSupport.picasso();
        BindOfficialAccountActivity screen = StartApp.launch(BindOfficialAccountActivity.class, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relativeFirst).getVisibility());

        tap(screen, R.id.btnLoginWeChat);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
