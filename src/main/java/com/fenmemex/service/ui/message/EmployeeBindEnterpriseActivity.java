/*
 * Shows a web page for binding an employee to an enterprise, loaded by POSTing the intent's
 * "params" string to the intent's "url" in a WebView. The title bar text also comes from the
 * intent, and the WebView is hidden when the URL is empty. A MobileJsBridge object is exposed to
 * page scripts as "mobileJs" so the page can report success, failure or cancel back to the
 * activity. Links that stay on the starting URL's origin are reposted with the same params, and
 * the back key walks the web history before closing the screen.
 */
package com.fenmemex.service.ui.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

/**
 * 员工绑定企业
 */
public class EmployeeBindEnterpriseActivity extends BaseActivity {

    @ViewInject(R.id.webView)
    WebView webView;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        subTag = "员工绑定企业页面";
        init();
    }

    /**
     * Configures the WebView only when a URL is present. The loading dialog opened here is closed
     * by onPageFinished.
     */
    @Override
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    protected void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        MLog.e("EmployeeBindEnterpriseActivity", " initData urlString = " + url);
        final String params = intent.getStringExtra("params");
        relativeTitle.setTitleText(title);
        if (!TextUtils.isEmpty(url)) {
            webView.setVisibility(View.VISIBLE);
            DialogUtils.showDefaultLoadingDialog(context);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webView.addJavascriptInterface(new MobileJsBridge(), "mobileJs");
            webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
            webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // When online, normal cache rules apply. Offline, cached copies are used even if
            // expired, and the network is tried only when nothing is cached.
            if (HardwareStateCheck.isConnectInternet(context)) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            String appCacheDir = AppConstants.webCacheDir;
            webSettings.setDatabasePath(appCacheDir);
            webSettings.setAppCachePath(appCacheDir);
            webSettings.setAppCacheEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            // The body is the raw bytes of the params string, sent in the platform default
            // charset.
            webView.postUrl(url, params.getBytes());
            // Keeps the first URL in a final local so the anonymous client can compare each later
            // navigation against it.
            final String startUrl = url;
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false for another origin lets the WebView load that link itself as
                    // a plain GET, without the params.
                    if (!isSameOrigin(startUrl, url)) {
                        return false;
                    }
                    // Same-origin links are reloaded as a POST with the original params. Returning
                    // true stops the WebView's own GET for that link.
                    view.postUrl(url, params.getBytes());
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    DialogUtils.closeProgressDialog();
                }
            });
        } else {
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;
            // Sets RESULT_OK before going back. Because onBackPressed may only step back in web
            // history, the activity may stay open.
            case R.id.buttonReturn:
                setResult(RESULT_OK);
                onBackPressed();
                break;
            case R.id.btnImageRight:
                webView.reload();
                break;
        }
    }

    private void resetBindState() {
    }

    private static boolean isSameOrigin(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        Uri a = Uri.parse(first);
        Uri b = Uri.parse(second);
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getPort() == b.getPort();
    }

    /**
     * 与JS互调的类
     */
    public class MobileJsBridge {

        /**
         * Called by page script as mobileJs.success(). It shows a toast and closes the screen.
         */
        @JavascriptInterface
        public void success() {
            showShortToast("绑定企业成功");
            resetBindState();
            finish();
        }

        /**
         * A null or empty message shows no dialog, and the screen stays open.
         */
        @JavascriptInterface
        public void failure(String msg) {
            if (!TextUtils.isEmpty(msg)) {
                DialogUtils.showAlertDialog(context, msg, "确定");
            }
        }

        @JavascriptInterface
        public void cancel() {
            finish();
        }
    }

    /**
     * Steps back through the WebView's history first. The activity closes only when the history
     * has no earlier page.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

}
