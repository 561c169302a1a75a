package com.fenmemex.service.net;

import android.content.Context;
import android.util.ArrayMap;

import com.fenmemex.service.StartApp;
import com.fenmemex.service.api.GeneralNetworkApi;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoIsRegister;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.login.EntityToken;
import com.fenmemex.service.ui.base.UserLoginApi;
import com.ralrovel.utils.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Both request paths against the backend stand-in: RequestHelper (OkHttp) and RequestManager
 * (xUtils with ApiRequestCallback), including the RSA-encrypted .NET replies and a refused
 * password.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private DtoResult success;
    private boolean failed;
    private boolean completed;

    private RequestHelper.RequestListener listener() {
        success = null;
        failed = false;
        completed = false;
        return new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                success = result;
            }

            @Override
            public void onFailureResult() {
                failed = true;
            }

            @Override
            public void onCompleted() {
                completed = true;
            }
        };
    }

    private void waitCompleted() {
        for (int i = 0; i < 50 && !completed; i++) StartApp.idle(100);
        assertTrue("reply delivered", completed);
    }

    private String url(String apiName) {
        return RequestUrlBuilder.getInstance().buildUrl(ConstantsApiType.DOT_NET_API, apiName, ConstantTokenType.PERSONAL_TOKEN);
    }

    @Test
    public void registerThenLogInAndRefuseWrongPassword() {
        StartApp.backend();
        Context context = RuntimeEnvironment.getApplication();
        String mobile = "13911112222";

        RequestHelper send = new RequestHelper<>(context, ConstantsApiType.DOT_NET_API, false);
        Map<String, Object> params = new ArrayMap<>();
        params.put("sender", mobile);
        params.put("sendtype", "1");
        send.setCallback(listener());
        send.postForm(url("base_SendVerifyCode"), params);
        waitCompleted();
        assertNotNull(success);

        RequestHelper register = new RequestHelper<>(context, ConstantsApiType.DOT_NET_API, false);
        params = new ArrayMap<>();
        params.put("mobilePhone", mobile);
        params.put("validateCode", BackendServer.get().store.codes.get(mobile));
        params.put("password", MD5Utils.MD5To32("secret1"));
        register.setCallback(listener());
        register.postForm(url("base_UnifiedRegister"), params);
        waitCompleted();
        assertNotNull(success);

        UserLoginApi<EntityToken> login = new UserLoginApi<>(context, ConstantsApiType.DOT_NET_API, false);
        login.setShowErrorToast(false);
        login.requestSimpleLogin(mobile, "wrong1", null, null, null, 0, EntityToken.class, listener());
        waitCompleted();
        assertNull(success);
        assertTrue(failed);

        login.requestSimpleLogin(mobile, "secret1", null, null, null, 0, EntityToken.class, listener());
        waitCompleted();
        assertNotNull(success);
        EntityToken token = (EntityToken) success.dataObject;
        assertEquals(mobile, token.mobile);
        assertFalse(token.token.isEmpty());
        assertEquals(BackendServer.get().store.findByAccount(mobile).token, token.token);
    }

    @Test
    public void requestManagerPathReadsEncryptedReply() {
        StartApp.backend();
        Context context = RuntimeEnvironment.getApplication();
        BackendServer.get().store.addUser("13933334444", "x");
        final Object[] reply = new Object[1];
        GeneralNetworkApi.getInstance().checkRegister("13933334444", new ApiRequestCallback<DtoIsRegister>(context) {
            @Override
            public void onStarted() {
            }

            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                reply[0] = dtoResult.dataObject;
            }

            @Override
            public void onFailureResult(DtoResult dtoResult) {
                reply[0] = "failed";
            }
        });
        for (int i = 0; i < 50 && reply[0] == null; i++) StartApp.idle(100);
        assertTrue(((DtoIsRegister) reply[0]).isWhether);
    }
}
