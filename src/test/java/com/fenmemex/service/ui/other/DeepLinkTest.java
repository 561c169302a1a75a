package com.fenmemex.service.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.router.DeepLinkHandler;
import com.fenmemex.service.router.RouteDispatcher;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.StartActivity;
import com.fenmemex.service.ui.account.AccountRedPackageActivity;
import com.fenmemex.service.ui.base.LoginTestSupport;
import com.fenmemex.service.ui.service.AllOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stub.backend.Store;

/**
 * Deep links and the route table: a link or a route name opens its screen (a link from outside
 * the app once the main screen is open); an unknown one opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /** The screen the link is followed from (links come from web pages and notifications). */
    private static Activity from() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aWebLinkOpensTheInAppPage() {
        Activity app = from();
        assertTrue(DeepLinkHandler.getInstance().handleUri(app,
                Uri.parse("qqxb://h5?url=" + Uri.encode("https://www.app.example/a") + "&title=" + Uri.encode("活动"))));
        Intent web = nextStarted();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.app.example/a", web.getStringExtra("url"));
        assertEquals("活动", web.getStringExtra("title"));
    }

    @Test
    public void aLoginLinkCarriesTheUsersToken() {
        Store.User u = LoginTestSupport.signIn("13700000111");
        DeepLinkHandler.getInstance().handleUri(from(),
                Uri.parse("qqxb://login?redirecturl=" + Uri.encode("https://www.app.example/b")));
        assertEquals("https://www.app.example/b?token=" + u.token + "&orgId=0", nextStarted().getStringExtra("url"));
    }

    @Test
    public void linksToAnotherSiteOpenItWithoutTheUsersToken() {
        Store.User u = LoginTestSupport.signIn("13700000112");
        DeepLinkHandler.getInstance().handleUri(from(),
                Uri.parse("qqxb://login?redirecturl=" + Uri.encode("https://www.partner.com/b")));
        assertEquals("https://www.partner.com/b", nextStarted().getStringExtra("url"));
        DeepLinkHandler.getInstance().handleUri(from(), Uri.parse("qqxb://native/Main_OneProcessingGeneralOrder?id=5&url="
                + Uri.encode("https://www.partner.com/o")));
        assertEquals("https://www.partner.com/o?id=5", nextStarted().getStringExtra("url"));
        DeepLinkHandler.getInstance().handleUri(from(), Uri.parse("qqxb://native/Main_OneProcessingGeneralOrder_TS?id=5&url="
                + Uri.encode("https://www.partner.com/o")));
        assertTrue(nextStarted().getStringExtra("url").startsWith("https://www.partner.com/o?id=5&ts="));
        DeepLinkHandler.getInstance().handleUri(from(), Uri.parse("qqxb://native/Main_OneProcessingGeneralOrder?id=5&url="
                + Uri.encode("https://www.app.example/o")));
        assertEquals("https://www.app.example/o?token=" + u.token + "&id=5", nextStarted().getStringExtra("url"));
    }

    @Test
    public void anOutsideLinkOnAColdStartOpensItsPageOnceMainIsOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setPersonalToken(null);
        BaseApplication.preferenceStore.setAppOpenTime(1);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://h5?url="
                + Uri.encode("https://www.app.example/c") + "&title=" + Uri.encode("活动")));
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(StartActivity.class.getName(), handler.activityInfo.name);

        StartActivity start = StartApp.launch(StartActivity.class, link.setClassName(app, handler.activityInfo.name));
        StartApp.idle(5000);
        Activity main = StartApp.follow(start, 1);
        assertTrue(main instanceof MainActivity);
        Intent web = LoginTestSupport.startedFor(main, BaseWebViewActivity.class);
        assertEquals("https://www.app.example/c", web.getStringExtra("url"));
    }

    @Test
    public void routeNamesOpenTheirScreens() {
        Activity app = from();
        assertTrue(DeepLinkHandler.getInstance().handleUri(app, Uri.parse("qqxb://native/AllOrderList")));
        assertEquals(AllOrderListActivity.class.getName(), nextStarted().getComponent().getClassName());

        assertTrue(RouteDispatcher.handleRoute(app, "redPacket/list/all"));
        assertEquals(AccountRedPackageActivity.class.getName(), nextStarted().getComponent().getClassName());

        assertFalse(DeepLinkHandler.getInstance().handleUri(app, Uri.parse("qqxb://nowhere")));
    }
}
