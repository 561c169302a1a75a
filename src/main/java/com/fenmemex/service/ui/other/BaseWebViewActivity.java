/*
 * Shows a web page inside a screen with a configurable title bar, using the extras of the starting
 * intent to decide which buttons and title appear. Before loading, the address is extended with
 * member id, encoded employee token, org id and activity id, and then with either an auth code or
 * a personal token. When an auth code is required, it is fetched over the network first and the
 * page loads from that request's callback. A chrome client handles page titles, camera and
 * microphone permission requests, and file uploads through a gallery or camera chooser. Once
 * loading starts, named bridge handlers let the page read codes and tokens, reshape the title bar,
 * share, dial, copy, open links or close the screen; onDestroy unregisters them by the same names.
 */
package com.fenmemex.service.ui.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.FileUtils;
import com.ralrovel.utils.utils.MLog;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallbackFunction;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.account.AuthCodeBean;
import com.fenmemex.service.dto.activity.EntityTitleStatue;
import com.fenmemex.service.entity.business.EntityOpenWebView;
import com.fenmemex.service.entity.custom_menu.EntityNewShareParams;
import com.fenmemex.service.entity.custom_menu.EntityTmShareParams;
import com.fenmemex.service.entity.login.EntityToken;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.router.DeepLinkHandler;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.ClipboardUtils;
import com.fenmemex.service.utils.ShareUtils;
import com.fenmemex.service.utils.UrlUtils;
import com.fenmemex.service.view.BaseWebView;
import com.fenmemex.service.view.MyRelativeTitle;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import org.xutils.view.annotation.ViewInject;

/**
 * A screen that stays on the ActivityStack and whose behaviour is driven almost entirely by intent
 * extras read in initData.
 */
public class BaseWebViewActivity extends BaseActivity {

    @ViewInject(R.id.webView)
    BaseWebView webView;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    private ConstantTokenType tokenType;
    /**
     * Title passed in the intent; when present it wins over any title the page reports, see
     * updateTitle.
     */
    private String title;
    private WebChromeClient chromeClient;
    /**
     * Pending answer for the WebView file chooser, set in onShowFileChooser and cleared once the
     * chooser result has been delivered.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Single-Uri upload callback; onActivityResult checks it before filePathCallback.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * File the camera is asked to write to; reported as the result when the chooser returns no
     * data intent, and broadcast to the media scanner.
     */
    private Uri photoUri;
    private boolean isShowBack;
    private boolean isShowClose;
    private boolean isCloseLeft;
    private boolean isShowTitle;
    private String url;
    private String parameter;
    private boolean needAuthCode;
    private boolean needQQXBAuthCode;
    /**
     * Code appended to the start address by loadUrl and returned to the page by the
     * getTeamMixAuthCode handler; refreshed again on the page's ready call.
     */
    private String authCode;
    /**
     * Only filled by fetchQqxbAuthCodeForJs after the page calls ready, so getQQXBAuthCode replies
     * null until that request succeeds.
     */
    private String qqxbAuthCode;
    private String activityId;
    /**
     * Selects a POST of parameter's bytes instead of a GET; reset after the first use so any later
     * loadUrl call loads by GET.
     */
    private boolean isPost = false;
    private CallbackFunction bridgeCallback;
    /**
     * Set from the page's setPageNavState data; when true the back key closes the screen instead
     * of stepping back in page history.
     */
    private boolean isCloseWebView = false;
    /**
     * Last title accepted by updateTitle, kept so applyTitleStatus can put it back when the page
     * shows the navigation bar again.
     */
    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the token type from the intent is always overridden with the personal token
        tokenType = (ConstantTokenType) getIntent().getSerializableExtra("tokenType");
        tokenType = ConstantTokenType.PERSONAL_TOKEN;
        setContentView(R.layout.activity_webview);
        subTag = "webView基类";
        init();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initData() {
        // Registered in the ActivityStack before anything else, so the screen is tracked even if
        // loading fails.
        ActivityStack.getInstance().addActivity(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        needAuthCode = intent.getBooleanExtra("needAuthCode", false);
        needQQXBAuthCode = intent.getBooleanExtra("needQQXBAuthCode", false);
        // Back, close and title default to shown and the close button defaults to the right, so a
        // bare intent with only a url gives the full title bar.
        isShowBack = intent.getBooleanExtra("isShowBack", true);
        isShowClose = intent.getBooleanExtra("isShowClose", true);
        isCloseLeft = intent.getBooleanExtra("isCloseLeft", false);
        isShowTitle = intent.getBooleanExtra("isShowTitle", true);
        activityId = intent.getStringExtra("activityId");
        isPost = intent.getBooleanExtra("isPost", false);
        parameter = intent.getStringExtra("parameter");
        initTitleBar();

        // A title from the intent is set at once; titles the page reports later are then ignored
        // by updateTitle.
        if (isShowTitle && !TextUtils.isEmpty(title)) {
            relativeTitle.setTitleText(title);
        }
        chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                updateTitle(title);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // 摄像头、麦克风等只给应用自己的网页
                if (BaseWebView.isMemberHost(request.getOrigin().toString())) {
                    // The whole set of requested resources is granted together, not a chosen
                    // subset.
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the request is taken, so filePathCallback must
                // later get a value, null meaning cancelled, which the onActivityResult path
                // delivers.
                BaseWebViewActivity.this.filePathCallback = filePathCallback;
                openImageChooser();
                return true;
            }
        };
        webView.setWebChromeClient(chromeClient);

        // User info goes on the address before the auth code or token, so the credential from
        // loadUrl always ends the query.
        appendUserInfoToUrl();

        // The QQXB code takes priority when both flags are set; either fetch calls loadUrl from
        // its success callback, so the page only starts loading once the request answers.
        if (needQQXBAuthCode) {
            fetchQQXBAuthCode();
        } else if (needAuthCode) {
            fetchAuthCode();
        } else {
            loadUrl();
        }
    }

    /**
     * Only used when no intent title was given and the bar is visible; a title that starts with
     * http is taken to be a bare address and skipped, so the bar keeps its previous text.
     */
    private void updateTitle(String title) {
        if (TextUtils.isEmpty(this.title) && isShowTitle
                && !TextUtils.isEmpty(title) && !title.startsWith("http")) {
            relativeTitle.setTitleText(title);
            pageTitle = title;
        }
    }

    /**
     * Skipped for addresses accepted by FileUtils.checkFileClass and for hosts outside the member
     * set. Example: url ".../page", userId 42, loginOrgId 7, activityId "a1" gives ".../page", the
     * separator from UrlUtils, then "usermemberId=42&teammixToken=<encoded
     * token>&orgId=7&activityId=a1"; with loginOrgId 0 and an empty activityId only the first two
     * parameters are added.
     */
    private void appendUserInfoToUrl() {
        if (FileUtils.checkFileClass(url) || !BaseWebView.isMemberHost(url)) {
            return;
        }
        long userId = UserInfoManager.getInstance().getUserMemberId();
        int loginOrgId = LoginAccountManager.getInstance().getLoginOrgId(userId);
        url = url + UrlUtils.getQuerySeparator(url) + "usermemberId=" + userId + "&teammixToken=" + BaseApplication.getEmployeeTokenEncoded();
        if (loginOrgId > 0) {
            url = url + "&orgId=" + loginOrgId;
        }
        if (!TextUtils.isEmpty(activityId)) {
            url = url + "&activityId=" + activityId;
        }
    }

    /**
     * Runs once per start path: directly from initData, or from a fetch callback after authCode is
     * known.
     */
    private void loadUrl() {
        if (!BaseWebView.isMemberHost(url)) {
            // 别的网站不带授权码和令牌
        } else if (needAuthCode || needQQXBAuthCode) {
            // The flags still set at this point decide the credential; a fetch that got no code
            // clears its own flag, so the page falls through to the personal token unless the
            // other flag is also set.
            url = url + UrlUtils.getQuerySeparator(url) + "authCode=" + authCode;
        } else {
            url = url + UrlUtils.getQuerySeparator(url) + "token=" + BaseApplication.tokenWithUrlEncode(ConstantTokenType.PERSONAL_TOKEN);
        }
        // the query holds tokens, so only the address without it is logged
        MLog.i("BaseWebViewActivity", "BaseWebViewurl TAG = " + Uri.parse(url).buildUpon().clearQuery().build());

        // isPost is cleared before posting so the POST happens at most once for this screen.
        if (isPost) {
            isPost = false;
            webView.postUrlAndTrack(url, parameter.getBytes());
        } else {
            webView.loadUrlAndTrack(url);
        }

        // Handlers are registered after the load call, each time loadUrl runs.
        registerJsHandlers();
    }

    private void fetchQQXBAuthCode() {
        UserNetwork.getInstance().getAuthCode(new ApiRequestCallback<AuthCodeBean>(this) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                if (dtoResult.dataObject != null) {
                    try {
                        // A failed cast is only logged, and in that case loadUrl is not reached
                        // from this callback.
                        AuthCodeBean authCodeBean = (AuthCodeBean) dtoResult.dataObject;
                        authCode = authCodeBean.code;
                        // An empty code clears needQQXBAuthCode so loadUrl uses the personal token
                        // instead of appending an empty code.
                        if (!TextUtils.isEmpty(authCodeBean.code)) {
                            loadUrl();
                        } else {
                            needQQXBAuthCode = false;
                            loadUrl();
                        }
                    } catch (Exception e) {
                        MLog.e("webView基类", e.toString());
                    }
                } else {
                    // No data object is treated the same as an empty code.
                    needQQXBAuthCode = false;
                    loadUrl();
                }
            }
        });
    }

    /**
     * Same flow as fetchQQXBAuthCode but through getTeamMixAuthCode, clearing needAuthCode when no
     * usable code comes back.
     */
    private void fetchAuthCode() {
        UserNetwork.getInstance().getTeamMixAuthCode(new ApiRequestCallback<AuthCodeBean>(this) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                if (dtoResult.dataObject != null) {
                    try {
                        AuthCodeBean authCodeBean = (AuthCodeBean) dtoResult.dataObject;
                        authCode = authCodeBean.code;
                        if (!TextUtils.isEmpty(authCodeBean.code)) {
                            loadUrl();
                        } else {
                            needAuthCode = false;
                            loadUrl();
                        }
                    } catch (Exception e) {
                        MLog.e("webView基类", e.toString());
                    }
                } else {
                    needAuthCode = false;
                    loadUrl();
                }
            }
        });
    }

    /**
     * Maps the intent flags onto the title bar; applyTitleStatus applies the same mapping later
     * from page-supplied JSON.
     */
    private void initTitleBar() {
        if (isShowBack) {
            relativeTitle.setBackVisible(View.VISIBLE);
        } else {
            relativeTitle.setBackVisible(View.GONE);
        }
        if (isShowTitle) {
            relativeTitle.setVisibility(View.VISIBLE);
        } else {
            relativeTitle.setVisibility(View.GONE);
        }
        if (isShowClose) {
            // A left close button is shown as the text "关闭" and hides the right close icon;
            // otherwise the right icon is used and the left button is hidden, so only one close
            // control is visible.
            if (isCloseLeft) {
                relativeTitle.setImageRightVisible(View.GONE);
                relativeTitle.setBtnLeftVisible(View.VISIBLE);
                relativeTitle.setLeftBtnText("关闭");
            } else {
                relativeTitle.setImageRightVisible(View.VISIBLE);
                relativeTitle.setRightImageIcon(R.drawable.ic_title_close);
                relativeTitle.setBtnLeftVisible(View.GONE);
            }
        } else {
            relativeTitle.setBtnLeftVisible(View.GONE);
            relativeTitle.setImageRightVisible(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The return button goes through onBackPressed and so steps back in page history, while
        // both close buttons end the screen at once.
        switch (v.getId()) {
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.btnImageRight:
            case R.id.btnLeft:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // isCloseWebView is only set by the page through setPageNavState; otherwise history is
        // used until the WebView has no earlier page.
        if (isCloseWebView) {
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one openImageChooser starts the chooser with.
        if (requestCode == 1) {
            if (uploadCallback != null) {
                handleSingleFileResult(resultCode, data);
            } else if (filePathCallback != null) {
                handleFileChooserResult(resultCode, data);
            }
        }
    }

    private void handleSingleFileResult(int resultCode, Intent data) {
        // A non-OK result, such as the user backing out, reports null so the page sees a cancelled
        // pick.
        if (RESULT_OK == resultCode) {
            scanSavedImage();
            // A null data intent is treated as a camera capture, so the prepared photoUri is
            // reported.
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    uploadCallback.onReceiveValue(uri);
                } else {
                    uploadCallback.onReceiveValue(null);
                }
            } else {
                uploadCallback.onReceiveValue(photoUri);
            }
        } else {
            uploadCallback.onReceiveValue(null);
        }
        // Cleared so the callback receives exactly one value and a later result is not sent to it.
        uploadCallback = null;
    }

    private void handleFileChooserResult(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            scanSavedImage();
            // With a null data intent the camera path is assumed and photoUri is wrapped in a
            // one-element array; a gallery pick returns its Uri in the intent instead.
            if (data == null) {
                filePathCallback.onReceiveValue(new Uri[]{photoUri});
            } else {
                Uri uri = data.getData();
                if (uri != null) {
                    Uri[] uris = new Uri[]{uri};
                    filePathCallback.onReceiveValue(uris);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }
        // Cleared after delivery so the next onShowFileChooser starts from an empty state.
        filePathCallback = null;
    }

    /**
     * Asks the media scanner to index photoUri so a new camera shot shows up in the gallery; it is
     * sent for any successful result, including gallery picks.
     */
    private void scanSavedImage() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(photoUri);
        sendBroadcast(intent);
    }

    // offers the gallery picker with the camera as an extra choice writing to photoUri
    private void openImageChooser() {
        // The camera output path is built fresh on every chooser open, so each capture gets its
        // own timestamped file in the public Pictures folder.
        String imagePath = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_PICTURES + File.separator;
        String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        photoUri = Uri.fromFile(new File(imagePath + fileName));

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The gallery pick is the chooser's main intent and the camera is added through
        // EXTRA_INITIAL_INTENTS, so both appear in one list.
        Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});
        startActivityForResult(chooserIntent, 1);
    }

    @Override
    protected void onDestroy() {
        // Every handler name registered in registerJsHandlers is unregistered here; a new handler
        // needs a matching line.
        webView.unregisterHandler("ready");
        webView.unregisterHandler("getTeamMixAuthCode");
        webView.unregisterHandler("getQQXBAuthCode");
        webView.unregisterHandler("setPageNavState");
        webView.unregisterHandler("getActionUrl");
        webView.unregisterHandler("getToken");
        webView.unregisterHandler("share");
        webView.unregisterHandler("tel");
        webView.unregisterHandler("copyText");
        webView.unregisterHandler("openURL");
        webView.unregisterHandler("closeWebView");
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy, after its handlers are removed.
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Each handler logs its input, and most keep the page's callback in bridgeCallback; only the
     * auth code, QQXB code and token handlers reply.
     */
    private void registerJsHandlers() {
        // ready does not reply; it starts two requests that refresh authCode and qqxbAuthCode for
        // later getTeamMixAuthCode and getQQXBAuthCode calls.
        webView.registerHandler("ready", new BridgeHandler() {
            @Override
            public void handler(String data, CallbackFunction function) {
                MLog.i("webView基类", "ready：" + data);
                bridgeCallback = function;
                refreshAuthCode();
                fetchQqxbAuthCodeForJs();
            }
        });

        webView.registerHandler("getTeamMixAuthCode", new BridgeHandler() {
            @Override
            public void handler(String data, CallbackFunction function) {
                MLog.i("webView基类", "getTeamMixAuthCode：" + data);
                bridgeCallback = function;
                // Replies with whatever authCode holds at call time, which may be the value from
                // before a refresh started by ready completes; pages outside the member hosts get
                // an empty string.
                function.onCallBack(BaseWebView.isMemberHost(webView.getUrl()) ? authCode : "");
            }
        });

        webView.registerHandler("getQQXBAuthCode", new BridgeHandler() {
            @Override
            public void handler(String data, CallbackFunction function) {
                MLog.i("webView基类", "getQQXBAuthCode：" + data);
                bridgeCallback = function;
                function.onCallBack(BaseWebView.isMemberHost(webView.getUrl()) ? qqxbAuthCode : "");
            }
        });

        webView.registerHandler("setPageNavState", new BridgeHandler() {
            @Override
            public void handler(String data, CallbackFunction function) {
                MLog.i("webView基类", "setPageNavState：" + data);
                bridgeCallback = function;
                // Empty data leaves the title bar unchanged; JSON that does not parse into
                // EntityTitleStatue is only logged.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        EntityTitleStatue titleStatue = new Gson().fromJson(data, EntityTitleStatue.class);
                        applyTitleStatus(titleStatue);
                    } catch (Exception e) {
                        MLog.e("webView基类", e.toString());
                    }
                }
            }
        });

        webView.registerHandler("getActionUrl", new BridgeHandler() {
            @Override
            public void handler(String data, CallbackFunction function) {
                MLog.i("webView基类", "充值本地跳转url:" + data);
                // Hands the given address to DeepLinkHandler and sends no reply to the page.
                DeepLinkHandler.getInstance().handleUri(context, Uri.parse(data));
            }
        });

        webView.registerHandler("getToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallbackFunction function) {
                MLog.i("webView基类", "getToken:" + data);
                bridgeCallback = function;
                // The host is checked on the address currently shown, not the start address, so a
                // page reached by navigation to another site gets an empty token.
                if (!BaseWebView.isMemberHost(webView.getUrl())) {
                    function.onCallBack("");
                } else if (SalaryApi.getInstance().shouldRefreshToken()) {
                    SalaryApi.getInstance().refreshToken(context, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            EntityToken entityToken = (EntityToken) dtoResult.dataObject;
                            // A successful refresh stores both tokens and the refresh time before
                            // replying, so later getToken calls and other token users see the new
                            // values.
                            BaseApplication.setPersonalToken(entityToken.token);
                            BaseApplication.setEmployeeToken(entityToken.teammixtoken);
                            BaseApplication.setTokenRefreshTime(DateUtils.getNowStringDate());
                            function.onCallBack(entityToken.teammixtoken);
                        }

                        @Override
                        public void onFailureResult() {
                            // A failed refresh replies with an empty string rather than leaving
                            // the page waiting.
                            function.onCallBack("");
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
                } else {
                    // No refresh needed, so the stored employee token is returned directly.
                    function.onCallBack(BaseApplication.getEmployeeToken());
                }
            }
        });

        webView.registerHandler("share", new BridgeHandler() {
            @Override
            public void handler(String data, CallbackFunction function) {
                MLog.i("webView基类", "share：" + data);
                bridgeCallback = function;
                if (!TextUtils.isEmpty(data)) {
                    try {
                        EntityTmShareParams theShareParams = new Gson().fromJson(data, EntityTmShareParams.class);
                        // Copies title, content, url, icon and target from the page's JSON into
                        // the share parameters, with an empty string for the last argument.
                        EntityNewShareParams shareParams = new EntityNewShareParams(theShareParams.title,
                                theShareParams.content, theShareParams.url, theShareParams.icon, theShareParams.shareTarget, "");
                        ShareUtils.showShareEntry(context, shareParams);
                    } catch (Exception e) {
                        MLog.e("webView基类", e.toString());
                    }
                }
            }
        });

        webView.registerHandler("tel", new BridgeHandler() {
            @Override
            public void handler(String data, CallbackFunction function) {
                MLog.i("webView基类", "tel：" + data);
                bridgeCallback = function;
                if (!TextUtils.isEmpty(data)) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call; the new-task flag is set on the intent.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        MLog.i("BaseWebViewActivity", "handler e = " + e);
                    }
                }
            }
        });

        webView.registerHandler("copyText", new BridgeHandler() {
            @Override
            public void handler(String data, CallbackFunction function) {
                MLog.i("webView基类", "copyText：" + data);
                bridgeCallback = function;
                if (!TextUtils.isEmpty(data)) {
                    // Empty text is ignored, so the clipboard is not overwritten with nothing.
                    ClipboardUtils.copyToClipboard(context, data);
                }
            }
        });

        webView.registerHandler("openURL", new BridgeHandler() {
            @Override
            public void handler(String data, CallbackFunction function) {
                MLog.i("webView基类", "openURL：" + data);
                bridgeCallback = function;
                if (!TextUtils.isEmpty(data)) {
                    try {
                        // The JSON's URL field is opened with ACTION_VIEW, so whatever app handles
                        // that address takes it; a parse failure or an unhandled address is only
                        // logged.
                        EntityOpenWebView entityOpenWebView = new Gson().fromJson(data, EntityOpenWebView.class);
                        Uri uri = Uri.parse(entityOpenWebView.URL);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        MLog.e("BaseWebViewActivity", "handler" + e.toString());
                    }
                }
            }
        });

        webView.registerHandler("closeWebView", new BridgeHandler() {
            @Override
            public void handler(String data, CallbackFunction function) {
                MLog.i("webView基类", "closeWebView：" + data);
                bridgeCallback = function;
                // Ends the screen directly, without going back through page history.
                finish();
            }
        });

    }

    /**
     * Only updates authCode; unlike fetchAuthCode it neither touches needAuthCode nor reloads the
     * page.
     */
    private void refreshAuthCode() {
        UserNetwork.getInstance().getTeamMixAuthCode(new ApiRequestCallback<AuthCodeBean>(this) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                if (dtoResult.dataObject != null) {
                    try {
                        AuthCodeBean authCodeBean = (AuthCodeBean) dtoResult.dataObject;
                        authCode = authCodeBean.code;
                    } catch (Exception e) {
                        MLog.e("webView基类", e.toString());
                    }
                }
            }
        });
    }

    /**
     * Fills qqxbAuthCode for the getQQXBAuthCode handler; a missing data object leaves the
     * previous value in place.
     */
    private void fetchQqxbAuthCodeForJs() {
        UserNetwork.getInstance().getAuthCode(new ApiRequestCallback<AuthCodeBean>(this) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                if (dtoResult.dataObject != null) {
                    try {
                        AuthCodeBean authCodeBean = (AuthCodeBean) dtoResult.dataObject;
                        qqxbAuthCode = authCodeBean.code;
                    } catch (Exception e) {
                        MLog.e("webView基类", e.toString());
                    }
                }
            }
        });
    }

    /**
     * Null fields or view errors are caught and logged, leaving the bar as far as it was changed.
     */
    private void applyTitleStatus(EntityTitleStatue titleStatue) {
        try {
            // Stored before the bar is updated, so the back-key behaviour changes even if a later
            // step fails.
            isCloseWebView = titleStatue.isCloseWebView;
            if (titleStatue.isShowNav) {
                relativeTitle.setVisibility(View.VISIBLE);

                if (titleStatue.isShowTitle) {
                    // Re-applies the saved page title through updateTitle's conditions, so an
                    // intent title or a hidden bar still blocks it.
                    updateTitle(pageTitle);
                } else {
                    relativeTitle.titleTextView.setVisibility(View.GONE);
                }

                if (titleStatue.isShowBack) {
                    relativeTitle.setBackVisible(View.VISIBLE);
                } else {
                    relativeTitle.setBackVisible(View.GONE);
                }

                if (titleStatue.isShowClose) {
                    if (titleStatue.isCloseLeft) {
                        relativeTitle.setImageRightVisible(View.GONE);
                        relativeTitle.setBtnLeftVisible(View.VISIBLE);
                        relativeTitle.setLeftBtnText("关闭");
                    } else {
                        relativeTitle.setImageRightVisible(View.VISIBLE);
                        relativeTitle.setRightImageIcon(R.drawable.ic_title_close);
                        relativeTitle.setBtnLeftVisible(View.GONE);
                    }
                } else {
                    relativeTitle.setBtnLeftVisible(View.GONE);
                    relativeTitle.setImageRightVisible(View.GONE);
                }
            } else {
                // Hiding the navigation bar skips all the button settings, which keep their
                // previous state for when it is shown again.
                relativeTitle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MLog.e("webView基类", e.toString());
        }
    }
}
