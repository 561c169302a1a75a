package com.fenmemex.service.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.ui.other.BaseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;

import stub.backend.NewsAndActivityHandlers;

/**
 * The custom menus of the activity center's web page: a share menu asks the server for the
 * activity's share and offers only the channels that the menu names; a web menu opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityShareTest {

    @Test
    public void aShareMenuOffersItsChannelsAndAWebMenuOpensItsPage() throws Exception {
        AccountTestSupport.signIn("13940000021");
        int id = NewsAndActivityHandlers.publishActivity("邀请好友参保", "邀请好友得奖励金", "https://h5.example/invite",
                StartApp.backend() + "/images/invite.png");
        Activity center = StartApp.launch(ActivityCenterActivity.class, null);
        WebView web = center.findViewById(R.id.webView);
        String page = "https://h5.example/center?pmode=";

        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "share&pid=" + id
                + "&params=" + URLEncoder.encode("{\"shareTypes\":\"2,1\"}", "UTF-8"));
        StartApp.idle(2000);
        ShadowAlertDialog panel = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("分享到", panel.getTitle().toString());
        assertArrayEquals(new CharSequence[]{"邮件", "短信"}, panel.getItems());

        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "web&pname="
                + URLEncoder.encode("活动规则", "UTF-8") + "&url=" + URLEncoder.encode("https://h5.example/rules", "UTF-8"));
        Intent next = Shadows.shadowOf(center).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/rules", next.getStringExtra("url"));
        assertTrue(next.getStringExtra("title"), next.getStringExtra("title").contains("活动规则"));
    }
}
