/*
 * Shows a web page described by an EntityMenu passed as "entity1" and routes links tapped inside
 * it to native screens, sharing or downloads. initData reads the display flags, sets up the title
 * bar and registers this activity as the share callback. setupWebView then builds the page URL
 * from the menu parameters and the logged-in user and loads it. When an auth code is required,
 * loading waits for fetchAuthCode, whose callback appends the code to the shared url field.
 * shouldOverrideUrlLoading and handleCustomUrl decide for each navigation whether a helper, a deep
 * link, a pmode action or the WebView handles it.
 */
package com.fenmemex.service.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrovel.utils.utils.FileUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.account.AuthCodeBean;
import com.fenmemex.service.entity.custom_menu.EntityMenu;
import com.fenmemex.service.entity.custom_menu.EntityParams;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.router.DeepLinkHandler;
import com.fenmemex.service.router.MenuActionDispatcher;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileDownloader2;
import com.fenmemex.service.utils.UrlUtils;
import com.fenmemex.service.view.BaseWebView;
import com.fenmemex.service.view.MyRelativeTitle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.xutils.view.annotation.ViewInject;

public class ShareWebViewActivity extends BaseActivity implements MenuActionDispatcher.ShareCallback {

    @ViewInject(R.id.webView)
    BaseWebView webView;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;

    private ConstantTokenType tokenType;
    private EntityMenu menu;
    private String title;

    /**
     * Display flags from the intent: needAuthCode defaults to false and the others to true, and
     * fetchAuthCode can clear needAuthCode when no code is issued.
     */
    private boolean needAuthCode, isShowBack, isShowClose, isCloseLeft, isShowTitle;
    private String activityId, authCode;

    /**
     * Page URL built in setupWebView; in the auth code case it is completed and loaded later in
     * reloadWithAuthCode.
     */
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tokenType = (ConstantTokenType) getIntent().getSerializableExtra("tokenType");
        setContentView(R.layout.activity_webview);
        subTag = "webView基类";
        init();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initData() {
        Intent argIntent = getIntent();

        menu = (EntityMenu) argIntent.getSerializableExtra("entity1");
        needAuthCode = argIntent.getBooleanExtra("needAuthCode", false);
        activityId = argIntent.getStringExtra("activityId");
        isShowBack = argIntent.getBooleanExtra("isShowBack", true);
        isShowClose = argIntent.getBooleanExtra("isShowClose", true);
        isCloseLeft = argIntent.getBooleanExtra("isCloseLeft", true);
        isShowTitle = argIntent.getBooleanExtra("isShowTitle", true);

        // Without a menu nothing can be loaded, so the activity finishes after a toast and skips
        // all web view setup.
        if (menu == null) {
            showShortToast("数据有误，请稍后重试！");
            finish();

        } else {
            updateTitleBar();

            //注册分享回调
            MenuActionDispatcher.getInstance().registerShareCallback(this);

            setupWebView();
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);

                    // A name from the menu parameters takes precedence over the title the page
                    // reports.
                    if (!TextUtils.isEmpty(ShareWebViewActivity.this.title))
                        titleBar.setTitleText(ShareWebViewActivity.this.title);
                    else
                        titleBar.setTitleText(title);
                }
            });
        }
    }

    private void updateTitleBar() {
        if (isShowBack)
            titleBar.setBackVisible(View.VISIBLE);
        else
            titleBar.setBackVisible(View.GONE);

        // With the close button shown, isCloseLeft chooses between a left text button and a right
        // close icon, and only one of the two is visible; both are hidden when isShowClose is
        // false.
        if (isShowClose)
            if (isCloseLeft) {
                titleBar.setImageRightVisible(View.GONE);
                titleBar.setBtnLeftVisible(View.VISIBLE);
                titleBar.setLeftBtnText("关闭");
            } else {
                titleBar.setImageRightVisible(View.VISIBLE);
                titleBar.setRightImageIcon(R.drawable.ic_title_close);
                titleBar.setBtnLeftVisible(View.GONE);
            }
        else {
            titleBar.setBtnLeftVisible(View.GONE);
            titleBar.setImageRightVisible(View.GONE);
        }
    }

    private void setupWebView() {
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                resend.sendToTarget();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the navigation is consumed here. An empty URL returns false
                // so the WebView loads it. A URL accepted by UrlJumpHelper, or failing that by
                // DeepLinkHandler, returns true. Anything else is left to handleCustomUrl.
                boolean result = true;
                if (TextUtils.isEmpty(url)) {
                    result = false;
                } else if (UrlJumpHelper.handleUrl(context, url)
                        || DeepLinkHandler.getInstance().handleUri(context, Uri.parse(url))) {
                } else {
                    result = handleCustomUrl(view, url);
                }
                return result;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the progress dialog once the page finishes loading.
                DialogUtils.closeProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            // Either dialog button closes the dialog and cancels the request, so a page with a
            // certificate error never finishes loading.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
                DialogUtils.showMessageDialog(context, "提示",
                        "证书验证失败", "继续", "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                                handler.cancel();

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                                handler.cancel();
                            }
                        });
            }
        };
        webView.setWebViewClient(webViewClient);

        // 获取自定义菜单参数
        CustomMenuParamParser paramParser = CustomMenuParamParser.getInstance();
        // When the menu parameters don't parse, an EntityParams is built from the menu's own id
        // and url, and the title bar keeps the page title.
        EntityParams paramsInfo = paramParser.parseParams(menu.params);

        if (paramsInfo != null) {
            title = paramsInfo.name;
            if (!TextUtils.isEmpty(title))
                titleBar.setTitleText(paramsInfo.name);

        } else {
            paramsInfo = new EntityParams();
            paramsInfo.id = NumberUtils.formatStringToLong(menu.id);
            paramsInfo.url = menu.url;
        }

        // The org id is looked up by member id, but the usermemberId parameter uses the latest
        // user id, so the two come from different sources; orgId is added only when positive.
        long userId = UserInfoManager.getInstance().getUserMemberId();
        int orgId = LoginAccountManager.getInstance().getLoginOrgId(userId);

        if (!FileUtils.checkFileClass(paramsInfo.url)) {
            url = paramsInfo.url + UrlUtils.getQuerySeparator(paramsInfo.url) + "activityId=" + paramsInfo.id
                    + "&usermemberId=" + LoginAccountManager.getInstance().getLatestUserId();
            if (orgId > 0) {
                url += "&orgId=" + orgId;
            }

            // Either the personal token or an auth code is appended, never both; in the auth code
            // case the page loads only after fetchAuthCode succeeds.
            if (needAuthCode)
                fetchAuthCode();
            else {
                url += "&token=" + BaseApplication.tokenWithUrlEncode(ConstantTokenType.PERSONAL_TOKEN);
                webView.loadUrlAndTrack(url);
            }
        } else {
            url = paramsInfo.url;
            webView.loadUrlAndTrack(url);
        }

        // 只记录基础地址，避免 token 写入日志
        MLog.i("ShareWebViewActivity", "setWebUrl urlActivity = " + paramsInfo.url);
    }

    private void reloadWithAuthCode() {
        // needAuthCode decides whether authCode joins the URL; each call appends to url rather
        // than rebuilding it.
        if (needAuthCode)
            url += "&authCode=" + authCode;

        webView.loadUrlAndTrack(url);
    }

    private boolean handleCustomUrl(WebView view, String url) {
        boolean result = true;
        try {
            Uri friendly = Uri.parse(url);
            // Missing query parameters become empty strings so the decode calls below always
            // receive a string; here url is the intercepted address, not the url field.
            String pmode = TextUtils.isEmpty(friendly.getQueryParameter("pmode")) ? "" : friendly.getQueryParameter("pmode");
            String urlTmp = TextUtils.isEmpty(friendly.getQueryParameter("url")) ? "" : friendly.getQueryParameter("url");

            pmode = URLDecoder.decode(pmode, "UTF-8");
            urlTmp = URLDecoder.decode(urlTmp, "UTF-8");

            // 前页面跳转
            if (TextUtils.equals(pmode, "web") || TextUtils.equals(pmode, "web2.0")
                    || TextUtils.equals(pmode, "native") || TextUtils.equals(pmode, "downloadFile") || TextUtils.equals(pmode, "generalShare") || TextUtils.equals(pmode, "createGeneralOrder")) {
                // For navigation pmodes, pid, pname and params fill a new EntityMenu that
                // MenuActionDispatcher opens, while this page stays where it is.
                String pid = TextUtils.isEmpty(friendly.getQueryParameter("pid")) ? "" : friendly.getQueryParameter("pid");
                String pname = TextUtils.isEmpty(friendly.getQueryParameter("pname")) ? "" : friendly.getQueryParameter("pname");
                String params = TextUtils.isEmpty(friendly.getQueryParameter("params")) ? "" : friendly.getQueryParameter("params");
                pid = URLDecoder.decode(pid, "UTF-8");
                pname = URLDecoder.decode(pname, "UTF-8");
                params = URLDecoder.decode(params, "UTF-8");

                EntityMenu itemTmp = new EntityMenu().setId(pid)
                        .setName(pname)
                        .setPMode(pmode)
                        .setParams(params);

                // The target is the url parameter; for web and web2.0 without one, the intercepted
                // URL is used if it starts with http. Any other case returns false so the WebView
                // loads the link normally.
                if (!TextUtils.isEmpty(urlTmp)) {
                    itemTmp.setUrl(urlTmp);
                } else if ((TextUtils.equals(pmode, "web") || TextUtils.equals(pmode, "web2.0")) && TextUtils.isEmpty(urlTmp) && url.startsWith("http")) {
                    itemTmp.setUrl(url);
                } else {
                    return false;
                }

                MenuActionDispatcher.getInstance().dispatch(context, itemTmp);
            } else if (TextUtils.equals(pmode, "share")) { //分享
                String params = TextUtils.isEmpty(friendly.getQueryParameter("params")) ? "" : friendly.getQueryParameter("params");
                params = URLDecoder.decode(params, "UTF-8");
                // Sharing reuses this activity's menu, overwriting its params and id with values
                // from the link before handing it to ShareMenuHelper.
                menu.setParams(params);
                String pid = TextUtils.isEmpty(friendly.getQueryParameter("pid")) ? "" : friendly.getQueryParameter("pid");
                pid = URLDecoder.decode(pid, "UTF-8");
                menu.setId(pid);
                ShareMenuHelper.getInstance().shareMenu(context, menu);
            } else if (TextUtils.equals(pmode, "download")) { //下载
                menu.setUrl(urlTmp);
                String pid = TextUtils.isEmpty(friendly.getQueryParameter("pid")) ? "" : friendly.getQueryParameter("pid");
                pid = URLDecoder.decode(pid, "UTF-8");
                menu.setId(pid);
                if (!TextUtils.isEmpty(urlTmp)) {
                    int i = urlTmp.lastIndexOf("/");
                    String fileName = urlTmp.substring(++i);
                    FileDownloader2 fileDownloader2 = new FileDownloader2(context);
                    fileDownloader2.download(urlTmp, fileName);
                    DialogUtils.showToast(context, "已在后台下载，请在通知栏查看下载进度");
                }
            } else {
                // Any other pmode, including none, loads the link in this WebView; the cache mode
                // set here stays in effect for later loads.
                view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                view.loadUrl(url);
            }

        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this fallback, which loads the link directly, is
            // practically unreachable.
            MLog.e("BaseWebView", "shouldOverrideUrlLoading" + e.toString());
            view.loadUrl(url);
        }

        return result;
    }

    /**
     * 获取授权码后加载页面
     */
    private void fetchAuthCode() {
        UserNetwork.getInstance().getTeamMixAuthCode(new ApiRequestCallback<AuthCodeBean>(ShareWebViewActivity.this) {
            @Override
            public void onSuccessResult(DtoResult resultDoc) {
                // A result without data leaves the page unloaded, and any failure while reading
                // it, such as an unexpected data type, is only logged.
                if (resultDoc.dataObject == null)
                    return;
                try {
                    AuthCodeBean authCodeBean = (AuthCodeBean) resultDoc.dataObject;
                    authCode = authCodeBean.code;
                    if (!TextUtils.isEmpty(authCodeBean.code))
                        reloadWithAuthCode();
                    else {
                        // An empty code clears needAuthCode so reloadWithAuthCode loads the URL
                        // without an authCode parameter.
                        needAuthCode = false;
                        reloadWithAuthCode();
                    }
                } catch (Exception e) {
                    MLog.e("webView基类", e.toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button steps back through the page history first, while the close buttons
            // below finish the activity directly.
            case R.id.buttonReturn:
                onBackPressed();
                break;

            case R.id.btnImageRight:
                finish();
                break;

            case R.id.btnLeft:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Back presses go to the WebView's history until it has none, then the activity closes as
        // usual.
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }
}
