/*
 * Shows the enterprise service page in a BaseWebView. Unless FileUtils.checkFileClass accepts the
 * URL, it appends the personal token, the latest user id and, when positive, the login
 * organization id. A loading dialog opened before the load closes when a page finishes. Back walks
 * the web history first, the static needReload flag makes the next onResume reload the page, and
 * any OK activity result closes it.
 */
package com.fenmemex.service.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrovel.utils.utils.FileUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.utils.ActivityCollector;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.UrlUtils;
import com.fenmemex.service.view.BaseWebView;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业认证
 * 企业默认的服务
 */

public class EnterpriseServiceActivity extends BaseActivity {

    @ViewInject(R.id.webViewService)
    private BaseWebView webView;

    /**
     * Public static values; needReload is read and cleared in onResume, so setting it elsewhere
     * triggers one reload when this page resumes.
     */
    public static int requestCode = 19;
    public static boolean needReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_enterprise_service);
        subTag = "企业服务页面";
        init();
    }

    @Override
    protected void initData() {
        // Paired with removeActivity in onDestroy.
        ActivityCollector.getInstance().addActivity(this);
        loadServiceUrl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                onBackPressed();
                break;
        }
    }

    /**
     * 初始化数据源
     */
    private void loadServiceUrl() {
        DialogUtils.showDefaultLoadingDialog(context);

        String url = UrlConstants.enterpriseServiceUrl;
        if (!FileUtils.checkFileClass(url)) {
            long orgId = UserInfoManager.getInstance().getUserMemberId();
            // A value of 0 or below adds no orgId parameter.
            int currentOrgId = LoginAccountManager.getInstance().getLoginOrgId(orgId);
            // E.g. with org id 57 the query ends in token=<encoded
            // token>&usermemberId=<id>&orgId=57.
            url += UrlUtils.getQuerySeparator(url) + "token=" + BaseApplication.tokenWithUrlEncode(ConstantTokenType.PERSONAL_TOKEN) + "&usermemberId=" + LoginAccountManager.getInstance().getLatestUserId();
            if (currentOrgId > 0) {
                url += "&orgId=" + currentOrgId;
            }
        }

        webView.loadUrl(url);
        // The listener is attached after loadUrl; the dialog shown at the start of this method
        // stays open until a page finishes.
        webView.setPageFinishedListener(new BaseWebView.PageFinishedListener() {
            @Override
            public void onPageFinished(String url) {
                DialogUtils.closeProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so every OK result closes this page.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (needReload) {
            // Cleared before reloading so that one request causes a single reload.
            needReload = false;
            webView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().removeActivity(this);
    }
}
