/*
 * Extends the JS-bridge WebView with a page-load timeout, listener callbacks and routing of
 * intercepted links into native app actions. Every constructor stores the context, picks an
 * Activity (the context itself, or the main activity) for posting timeout callbacks to the UI
 * thread, and then runs init. Init shows a loading dialog, applies the settings, and installs a
 * download listener, a bridge client and a back-key handler. Each page start arms a timer, and a
 * page finish or a main-frame error disarms it; if the timer fires first, the failure listener's
 * timeout callback runs. Links pass through shouldOverrideUrl, which tries the jump helper, then
 * deep links, then the pmode dispatcher, before the WebView loads them itself.
 */
package com.fenmemex.service.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralrovel.utils.utils.FileUtils;
import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.MLog;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.entity.custom_menu.EntityMenu;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.router.DeepLinkHandler;
import com.fenmemex.service.router.MenuActionDispatcher;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.about.AboutActivity;
import com.fenmemex.service.ui.about.AboutDialogUtils;
import com.fenmemex.service.ui.activity.ShareMenuHelper;
import com.fenmemex.service.ui.activity.UrlJumpHelper;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileDownloader2;
import com.fenmemex.service.utils.UrlUtils;

import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

public class BaseWebView extends BridgeWebView {
    /**
     * Timeout in milliseconds, 60 000 by default. startTimeout reads it each time a page starts.
     */
    private int timeOut = 60 * 1000;
    private LoadFailedListener loadFailedListener;
    private PageFinishedListener pageFinishedListener;
    private LoadUrlListener loadUrlListener;
    private ClearHistoryListener clearHistoryListener;
    private PageFinishListener pageFinishListener;
    /**
     * The currently armed timeout timer, or null when none is armed. It is read and replaced only
     * while holding this view's monitor.
     */
    private Timer timer;
    private Context context;
    public BridgeWebViewClient webClient;
    /**
     * Used only to run the timeout callback on the UI thread. When it is null, an expired timer
     * still clears itself but reports nothing.
     */
    private Activity activity;


    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // A non-Activity context, such as an application context, falls back to the main activity,
        // which may itself be null.
        activity = context instanceof Activity ? (Activity) context : MainActivity.mainActivity;
        init();
    }


    public BaseWebView(Context context) {
        super(context);
        this.context = context;
        // Unlike the other constructors, this one ignores the context's type and always uses the
        // main activity when one exists.
        if (MainActivity.mainActivity != null) {
            activity = MainActivity.mainActivity;
        }
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activity = context instanceof Activity ? (Activity) context : MainActivity.mainActivity;
        init();
    }

    /**
     * Only timers armed after this call use the new value. A negative value makes Timer.schedule
     * throw when the next page starts.
     */
    public void setTimeOut(int timeOutMillis) {
        timeOut = timeOutMillis;

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // 加载页面失败时的默认处理
        setOnLoadFailedListener(new DefaultLoadFailedListener());
        // The dialog opened here is closed only in onPageFinished, so it stays up until the first
        // page finishes.
        DialogUtils.showLoadingDialog(context, true);
        //设置WebView配置
        configureSettings();
        //设置下载监听
        this.setDownloadListener(new FileDownloadListener());
        webClient = new BridgeWebViewClient(this) {
            @Override
            public void onFormResubmission(WebView wView, Message dontResend, Message resend) {
                // Re-posts form data without asking the user, so a reload of a POST page always
                // resubmits.
                resend.sendToTarget();
            }

            @Override
            protected boolean onCustomShouldOverrideUrlLoading(String str, WebView wView) {
                return shouldOverrideUrl(str, wView);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Arms the timer before the base handling. A redirect chain that starts several
                // pages keeps replacing the timer, so only the last start counts.
                startTimeout();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                DialogUtils.closeProgressDialog();
                // Scrolls to the top on every finish, including back navigation.
                scrollTo(0, 0);
                // A contains test, so the more-tools page still sets the application flag when the
                // URL carries a query or fragment.
                if (!TextUtils.isEmpty(str) && str.contains("https://h5.service.example/product/more-tools.html")) {
                    BaseApplication.setMoreToolsLoaded(true);
                }
                if (pageFinishedListener != null) {
                    pageFinishedListener.onPageFinished(str);
                }
                // Runs on every page finish, after the page-finished listener and before the timer
                // is cancelled.
                if (clearHistoryListener != null) {
                    clearHistoryListener.onClearHistory();
                }
                // Disarms the timer so that a timeout callback cannot follow a finished load.
                cancelTimeout();
                if (pageFinishListener != null) {
                    pageFinishListener.onPageFinish();
                }
                super.onPageFinished(webView, str);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView webView, int errorCode,
                                        String description, String realUrl) {
                // This legacy callback acts only below Lollipop. Newer platforms report errors
                // through the request-based overload, so each failure is handled once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    if (loadFailedListener != null) {
                        loadFailedListener.onLoadFailed();
                    }
                    cancelTimeout();
                    super.onReceivedError(webView, errorCode, description, realUrl);
                    MLog.i("BaseWebView", "onReceivedError failingUrl = " + realUrl);
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures count. A failed image or script leaves the page visible
                // and the timer running.
                if (request.isForMainFrame()) {
                    if (loadFailedListener != null) {
                        loadFailedListener.onLoadFailed();
                    }
                    cancelTimeout();
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Both buttons close the dialog and cancel the handler, so the page with the
                // certificate error is not loaded whichever button is pressed.
                DialogUtils.showMessageDialog(context, "提示",
                        "证书验证失败", "继续", "取消", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                                handler.cancel();
                            }
                        }, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                                handler.cancel();
                            }
                        });
            }

        };

        setWebViewClient(webClient);
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is consumed. Returning false when there is no history lets the
                // hosting activity handle Back itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
                        goBack(); // goBack()表示返回WebView的上一页面
                        return true;
                    } else
                        return false;
                }
                return false;
            }
        });
    }

    /**
     * Returns true when the link was handled natively and false to let the WebView load it. The
     * credentials appended below reach only the helpers; on false the WebView loads its original
     * request, not str.
     */
    private boolean shouldOverrideUrl(String str, WebView wView) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (loadUrlListener != null) {
            // The listener sees the link before any credentials are appended.
            loadUrlListener.onLoadUrl(str);
        }
        // Credentials go only to non-file links on member hosts. For example, a page link on
        // "m.sampleteam.com" gets usermemberId, token and teammixToken appended.
        if (!FileUtils.checkFileClass(str) && isMemberHost(str)) {
            str += UrlUtils.getQuerySeparator(str) + "usermemberId=" + UserInfoManager.getInstance().getUserMemberId() + "&token=" + BaseApplication.getPersonalToken() + "&teammixToken=" + BaseApplication.getEmployeeToken();
        }
        if (UrlJumpHelper.handleUrl(context, str)) {
            return true;
        }

        Uri uri = Uri.parse(str);
        if(DeepLinkHandler.getInstance().handleUri(context, uri)) {
            return true;
        }

        return handleUrl(wView, str);
    }

    /**
     * 是否应用自己的网页主机（只向它们附加用户信息和令牌）：应用的域名（.example 下）或品牌域名本身及其子域名，
     * 只是含有品牌字样的主机不算
     */
    public static boolean isMemberHost(String url) {
        // An empty URL, or one with no host (a relative or opaque string), gives a null host and
        // therefore false.
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // The regex must match the whole host. "m.sampleservice.com" and "sampleservice.com" pass;
        // "my-sampleservice.com" fails because the brand must start a label, and
        // "sampleservice.com.cn" fails because only one lowercase label may follow the brand.
        return host.endsWith(".example") || host.matches("(.+\\.)?(sampleservice|samplegroup|samplehr|samplekids|sampleteam)\\.[a-z]+");
    }

    /**
     * Reads the pmode and url query parameters, decoding them once more after Uri has decoded
     * them. It returns true when the link was consumed. Any exception, such as bad
     * percent-encoding, an opaque URI rejecting getQueryParameter, or no activity for an intent,
     * is logged and returns false so the WebView loads the link.
     */
    boolean handleUrl(WebView wView, String str) {
        try {
            Uri preUri = Uri.parse(str);
            String pmode = URLDecoder
                    .decode(TextUtils.isEmpty(preUri
                                    .getQueryParameter("pmode")) ? ""
                                    : preUri
                                    .getQueryParameter("pmode"),
                            "utf-8");
            // 要打开的url
            String urlStr = URLDecoder
                    .decode(TextUtils.isEmpty(preUri
                                    .getQueryParameter("url")) ? ""
                                    : preUri
                                    .getQueryParameter("url"),
                            "utf-8");

            // Menu-type modes build an EntityMenu from pid, pname and params and hand it to the
            // menu dispatcher.
            if (TextUtils.equals(pmode, "web") || TextUtils.equals(pmode, "native") || TextUtils.equals(pmode, "downloadFile") || TextUtils.equals(pmode, "generalShare") || TextUtils.equals(pmode, "createGeneralOrder") || TextUtils.equals(pmode, "weixin_xcx") || TextUtils.equals(pmode, "web2.0")) {// 本地菜单或者h5菜单
                EntityMenu currMenu = new EntityMenu()
                        .setId(
                                URLDecoder
                                        .decode(TextUtils
                                                        .isEmpty(preUri
                                                                .getQueryParameter("pid")) ? ""
                                                        : preUri
                                                        .getQueryParameter("pid"),
                                                "utf-8"))
                        .setName(
                                URLDecoder
                                        .decode(TextUtils
                                                        .isEmpty(preUri
                                                                .getQueryParameter("pname")) ? ""
                                                        : preUri
                                                        .getQueryParameter("pname"),
                                                "utf-8"))
                        .setPMode(pmode).setParams(
                                URLDecoder
                                        .decode(TextUtils
                                                        .isEmpty(preUri
                                                                .getQueryParameter("params")) ? ""
                                                        : preUri
                                                        .getQueryParameter("params"),
                                                "utf-8"));
                if (!TextUtils.isEmpty(urlStr)) {
                    currMenu.setUrl(urlStr);
                } else {
                    // 判断urlStr私有参数是否为空，如果为空，判断pmode是否为h5，如果为h5，校验url是否以http开头，如果以http开头，则设置读取str
                    if (TextUtils.equals(pmode, "web") || TextUtils.equals(pmode, "web2.0")) {
                        if (TextUtils.isEmpty(urlStr)) {
                            if (str.startsWith("http")) {
                                currMenu.setUrl(str);
                            } else {
                                return false;
                            }
                        }
                    } else {
                        return false;
                    }
                }
                MenuActionDispatcher.getInstance().dispatch(context, currMenu);

            } else if (TextUtils.equals(pmode, "share")) {
                // Sharing uses only params and pid, not the url parameter.
                EntityMenu currMenu = new EntityMenu();
                currMenu.setParams(
                        URLDecoder.decode(
                                TextUtils
                                        .isEmpty(preUri
                                                .getQueryParameter("params")) ? ""
                                        : preUri
                                        .getQueryParameter("params"),
                                "utf-8"));
                currMenu.setId(
                        URLDecoder
                                .decode(TextUtils
                                                .isEmpty(preUri
                                                        .getQueryParameter("pid")) ? ""
                                                : preUri
                                                .getQueryParameter("pid"),
                                        "utf-8"));
                ShareMenuHelper.getInstance().shareMenu(context, currMenu);
            } else if (TextUtils.equals(pmode, "download")) {
                EntityMenu currMenu = new EntityMenu();
                currMenu.setUrl(urlStr);
                currMenu.setId(
                        URLDecoder
                                .decode(TextUtils
                                                .isEmpty(preUri
                                                        .getQueryParameter("pid")) ? ""
                                                : preUri
                                                .getQueryParameter("pid"),
                                        "utf-8"));
                // With an empty url nothing is downloaded, but the link is still consumed.
                if (!TextUtils.isEmpty(urlStr)) {
                    // The file name is the text after the last slash, so "x/y/a.pdf" gives
                    // "a.pdf". A url with no slash is used whole, and any query string stays in
                    // the name.
                    String fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
                    FileDownloader2 downloader2 = new FileDownloader2(context);
                    downloader2.download(urlStr, fileName);
                    DialogUtils.showToast(context, "已在后台下载，请在通知栏查看下载进度");
                }


            } else if (TextUtils.equals(pmode, "systemWeb")) {
                // Opens the url parameter in an external app. An empty value gives an empty Uri,
                // and a failed start is caught below.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlStr));
                context.startActivity(intent);
            } else if (!TextUtils.isEmpty(pmode)) {
                // Any other non-empty pmode is treated as unknown to this build. The link is
                // consumed and the user is offered the About page to update.
                DialogUtils.showMessageDialog(context, "提示",
                        "新版才能使用该功能,是否更新?", "立即更新", "暂不更新", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                                context.startActivity(new Intent(context, AboutActivity.class));
                            }
                        }, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        });

            } else {
                // A link without pmode falls through to normal WebView loading.
                return false;
            }
            return true;
        } catch (Exception e) {
            MLog.e("BaseWebView", "shouldOverrideUrlLoading" + e.toString());
            return false;
        }

    }

    private void configureSettings() {
        WebSettings settings = getSettings();
        // JavaScript is needed for the bridge and the pages' scripts.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        // Logs the original agent string together with the suffix that is appended next.
        MLog.i("BaseWebView", "settingSet settings = " + settings.getUserAgentString() + " QQXBUA:{\"fromApp\":13,\"platform\":2,\"version\":\"5.0.4\"}");
        settings.setUserAgentString(settings.getUserAgentString() + " QQXBUA:{\"fromApp\":13,\"platform\":2,\"version\":\"5.0.4\"}");
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAppCacheEnabled(true);
        // The cache mode is chosen once, from connectivity at construction: online uses the
        // default policy, offline prefers the cache. It is not updated when the network state
        // later changes.
        if (HardwareStateCheck.isConnectInternet(context)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setAppCachePath(AppConstants.CACHE_PATH);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        // File URLs may use local files but may not read other files or other origins through
        // scripts.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The database and the app cache share one directory.
        settings.setDatabasePath(AppConstants.CACHE_PATH);
        if (Build.VERSION.SDK_INT >= 21) {
            // 在 5.0 以上以兼容模式加载http 和 https 混合的页面，不加载http脚本(5.0 以下默认允许，5.0+ 默认禁止)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setBlockNetworkImage(false);
        // 设置 Webview 文字默认缩放
        settings.setTextZoom(100);
        // 保存密码
        settings.setSavePassword(true);
    }


    /**
     * Loads the page first, then shows the URL in a dialog if the show-web-URL preference is on.
     */
    public void loadUrlAndTrack(String url) {
        loadUrl(url);
        trackPage(url);
    }

    public void postUrlAndTrack(String url, byte[] postData) {
        postUrl(url, postData);
        trackPage(url);
    }

    /**
     * Shared by both load methods, so GET and POST loads are shown alike.
     */
    private void trackPage(String url) {
        if (BaseApplication.preferenceStore.isShowWebUrl()) {
            AboutDialogUtils.getInstance().showWebDialog(context, url);
        }
    }

    public void setOnClearHistoryListener(ClearHistoryListener listener) {
        this.clearHistoryListener = listener;
    }

    public void setOnLoadUrlListener(LoadUrlListener listener) {
        this.loadUrlListener = listener;
    }

    public void setOnLoadFailedListener(LoadFailedListener listener) {
        this.loadFailedListener = listener;
    }

    public void setPageFinishedListener(PageFinishedListener listener) {
        pageFinishedListener = listener;
    }

    /**
     * 打开计时器，一定时间未加载成功则提示
     */
    private synchronized void startTimeout() {
        final Timer newTimer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                synchronized (BaseWebView.this) {
                    // A task whose timer was already replaced or cancelled exits, so a stale
                    // expiry cannot report a newer page as timed out.
                    if (timer != newTimer) {
                        return;
                    }
                    // The timer is cleared while still holding the lock; the callback is then
                    // posted outside it.
                    cancelTimeout();
                }
                if (activity != null) {
                    // Timer tasks run on a background thread, so the listener is called on the UI
                    // thread.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (loadFailedListener != null) {
                                loadFailedListener.onLoadTimeout();
                            }
                        }
                    });
                }
            }
        };

        // Replacing rather than stacking ensures that at most one timeout is pending.
        if (timer != null) {
            timer.cancel();
        }
        timer = newTimer;
        timer.schedule(task, timeOut);
    }

    /**
     * 取消计时器，页面加载完成后调用
     */
    private synchronized void cancelTimeout() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Hands each download to whatever app handles VIEW for the URL. The agent, MIME type and size
     * are ignored, and a missing handler is only logged.
     */
    public class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            try {
                Intent intent = new Intent(
                        "android.intent.action.VIEW", Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                MLog.e("MyDownloadStart", "onDownloadStart" + e.toString());
            }

        }
    }

    /**
     * 页面加载完成时回调
     */
    public interface ClearHistoryListener {
        /**
         * Called from onPageFinished on every finish, not only after history changes.
         */
        void onClearHistory();
    }

    /**
     * 加载url时回调
     */
    public interface LoadUrlListener {
        /**
         * Called for each intercepted non-empty link, before credentials are appended.
         */
        void onLoadUrl(String url);
    }

    /**
     * 加载超时或者加载失败时处理
     */
    public interface LoadFailedListener {
        /**
         * Called on the WebView callback thread for a main-frame error.
         */
        void onLoadFailed();

        /**
         * Posted to the UI thread, and only when an Activity was found at construction.
         */
        void onLoadTimeout();
    }

    /**
     * Installed by init. Replacing it with setOnLoadFailedListener(null) silences both failure and
     * timeout.
     */
    public class DefaultLoadFailedListener implements LoadFailedListener {
        @Override
        public void onLoadFailed() {
            // Hides the whole WebView after a main-frame failure and does not show it again.
            setVisibility(View.GONE);
        }

        @Override
        public void onLoadTimeout() {
            DialogUtils.showToast(context, "页面加载超时，请重试");
        }

    }

    public interface PageFinishedListener {
        /**
         * Receives the finished URL and runs first among the finish callbacks.
         */
        void onPageFinished(String url);
    }

    /**
     * This listener runs last, after the timeout has been cancelled.
     */
    public void setPageFinish(PageFinishListener pageFinishListener) {
        this.pageFinishListener = pageFinishListener;
    }

    public interface PageFinishListener {
        void onPageFinish();
    }


}
