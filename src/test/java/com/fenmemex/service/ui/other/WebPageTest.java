package com.fenmemex.service.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.ui.base.LoginTestSupport;
import com.fenmemex.service.view.BaseWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Method;

import stub.backend.Store;

/**
 * In-app web pages: the page is loaded with the user's token or an auth code from the server, and
 * the page's bridge calls reach the app's handlers (a token refresh among them).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private static BaseWebViewActivity open(boolean needAuthCode) {
        return open("https://www.app.example/page?x=1", needAuthCode);
    }

    private static BaseWebViewActivity open(String url, boolean needAuthCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class)
                .putExtra("url", url).putExtra("title", "网页")
                .putExtra("needAuthCode", needAuthCode);
        return StartApp.launch(BaseWebViewActivity.class, intent);
    }

    private static String loaded(BaseWebViewActivity screen) {
        return Shadows.shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** What the page's WebViewJavascriptBridge sends to the app. */
    private static void pageCalls(BaseWebViewActivity screen, String handler, String data) throws Exception {
        Object end = Shadows.shadowOf((WebView) screen.findViewById(R.id.webView))
                .getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method send = end.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(end, "{\"handlerName\":\"" + handler + "\",\"data\":\"" + data + "\",\"callbackId\":\"cb\"}");
        StartApp.idle(500);
    }

    @Test
    public void thePageGetsTheTokenAndItsBridgeCallsWork() throws Exception {
        Store.User u = LoginTestSupport.signIn("13700000091");
        BaseWebViewActivity screen = open(false);
        assertTrue(loaded(screen).startsWith("https://www.app.example/page?x=1&usermemberId=" + u.userMemberId));
        assertTrue(loaded(screen).contains("&token=" + u.token));

        pageCalls(screen, "copyText", "复制的文字");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("复制的文字", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pageCalls(screen, "closeWebView", "");
        assertTrue(screen.isFinishing());
    }

    /** Whether a page of the origin is given the camera it asks for. */
    private static boolean cameraGranted(BaseWebViewActivity screen, final String origin) {
        final boolean[] granted = {false};
        Shadows.shadowOf((WebView) screen.findViewById(R.id.webView)).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(origin); }
            @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { granted[0] = true; }
            @Override public void deny() { }
        });
        return granted[0];
    }

    @Test
    public void aPageOfAnotherSiteGetsNoTokenNorTheCamera() throws Exception {
        LoginTestSupport.signIn("13700000095");
        assertTrue(cameraGranted(open(false), "https://www.app.example"));
        BaseWebViewActivity screen = open("https://www.partner.com/page?x=1", false);
        assertEquals("https://www.partner.com/page?x=1", loaded(screen));
        assertFalse(cameraGranted(screen, "https://www.partner.com"));
        pageCalls(screen, "getToken", "");
        assertEquals("javascript:WebViewJavascriptBridge._handleResponse(\"cb\",\"\");", loaded(screen));
    }

    @Test
    public void aLinkToASiteWhoseNameOnlyContainsTheBrandOpensWithoutTheUsersTokens() {
        LoginTestSupport.signIn("13700000096");
        BaseWebViewActivity screen = open(false);
        WebView web = screen.findViewById(R.id.webView);
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.sampleteamwork.com/a?pmode=web");
        assertEquals("https://www.sampleteamwork.com/a?pmode=web", Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void thePagesTokenRefreshKeepsEachTokenInItsPlace() throws Exception {
        Store.User u = LoginTestSupport.signIn("13700000093");
        String old = u.token;
        BaseApplication.setTokenRefreshTime("2000-01-01 00:00:00");
        pageCalls(open(false), "getToken", "");
        assertNotEquals(old, u.token);
        assertEquals(u.token, BaseApplication.getPersonalToken());
        assertEquals(u.teammixToken, BaseApplication.getEmployeeToken());
    }

    @Test
    public void aPageThatNeverFinishesLoadingIsReportedAsTimedOut() {
        LoginTestSupport.signIn("13700000094");
        BaseWebViewActivity screen = open(false);
        BaseWebView webView = (BaseWebView) screen.findViewById(R.id.webView);
        webView.setTimeOut(200);
        webView.webClient.onPageStarted(webView, loaded(screen), null);
        StartApp.idle(1000);
        assertEquals("页面加载超时，请重试", AccountTestSupport.lastToast());
    }

    @Test
    public void anAuthCodePageGetsTheServersCode() {
        Store.User u = LoginTestSupport.signIn("13700000092");
        BaseWebViewActivity screen = open(true);
        assertTrue(loaded(screen).endsWith("&authCode=" + u.extra.get("teamMixAuthCode")));
    }
}
