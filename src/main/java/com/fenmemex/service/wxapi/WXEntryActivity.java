package com.fenmemex.service.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenmemex.service.ui.integral.IntegralRequester;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调界面：WeChat hands the result of a share here. A successful share started with
 * isIntegralNeedShare set awards the question-share points once, then the flag is cleared.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set by the question detail screen just before it shares to WeChat.
     */
    public static boolean isIntegralNeedShare = false;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && isIntegralNeedShare) {
            IntegralRequester.getInstance().awardIntegral(this, "QA_ShareQuestion", 5);
        }
        isIntegralNeedShare = false;
        finish();
    }
}
