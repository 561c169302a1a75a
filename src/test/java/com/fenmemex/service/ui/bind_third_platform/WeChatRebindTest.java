package com.fenmemex.service.ui.bind_third_platform;

import static com.fenmemex.service.ui.base.LoginTestSupport.startedFor;
import static com.fenmemex.service.ui.base.LoginTestSupport.tap;
import static com.fenmemex.service.ui.base.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityWeChatUserInfo;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.ui.base.LoginTestSupport;
import com.fenmemex.service.utils.DialogUtils;
import com.ralrovel.utils.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.Store;

/**
 * An account already bound to another WeChat user binds a new one by password: the app asks
 * whether to replace the binding; "是" replaces it on the backend and the user goes on signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatRebindTest {

    @Test
    public void confirmingReplacesTheOldWeChatBinding() {
        Store.User u = LoginTestSupport.account("13700000046", MD5Utils.MD5To32("abc12345"));
        Map<String, Object> old = new LinkedHashMap<>();
        old.put("userMemberId", u.userMemberId);
        old.put("type", 1);
        old.put("openId", "openid-old-6");
        old.put("unionId", "union-openid-old-6");
        synchronized (LoginTestSupport.store()) {
            LoginTestSupport.store().table("weChatBinds").add(old);
            u.extra.put("openId", "openid-old-6");
            u.extra.put("unionId", "union-openid-old-6");
        }

        EntityWeChatUserInfo info = new EntityWeChatUserInfo();
        info.openid = "openid-new-6";
        info.unionid = "union-openid-new-6";
        info.nickname = "微信用户";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeChatBindActivity.class)
                .putExtra("entityWeChatUserInfo", info);
        WeChatBindActivity screen = StartApp.launch(WeChatBindActivity.class, intent);
        type(screen, R.id.editUserName, "13700000046");
        type(screen, R.id.editPassword, "abc12345");
        tap(screen, R.id.btnConfirm);
        StartApp.idle(2000);

        assertEquals("您已绑定过微信账号,是否更换绑定关系",
                ((TextView) DialogUtils.messageDialog.findViewById(R.id.textContent)).getText().toString());
        AccountTestSupport.clickInLatestDialog("是");
        StartApp.idle(2000);

        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> row : LoginTestSupport.store().table("weChatBinds"))
            if (((Number) row.get("userMemberId")).longValue() == u.userMemberId) mine.add(row);
        assertEquals(1, mine.size());
        assertEquals("openid-new-6", mine.get(0).get("openId"));
        assertEquals("openid-new-6", u.extra.get("openId"));
        assertEquals(u.token, BaseApplication.getPersonalToken());

        DialogUtils.messageDialog.findViewById(R.id.buttonPositive).performClick();
        assertNotNull(startedFor(screen, MainActivity.class));
    }
}
