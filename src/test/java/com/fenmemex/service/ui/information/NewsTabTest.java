package com.fenmemex.service.ui.information;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.ui.integral.InformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.NewsAndActivityHandlers;

/** The news tab shows the newest published article as its header and the articles of the tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    @Test
    public void publishedArticlesAreShown() throws Exception {
        AccountTestSupport.signIn("13930000003");
        NewsAndActivityHandlers.publishArticle("2", "2027年社保缴费基数调整", "各地基数陆续公布", "https://news.example/1");

        Activity screen = StartApp.launch(InformationActivity.class, null);
        StartApp.idle(3000);

        List<String> texts = StartApp.texts(screen);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("2027年社保缴费基数调整")));
        List<String> rows = AccountTestSupport.rowTexts(screen, R.id.listViewQuickMsg);
        assertTrue(rows.toString(), AccountTestSupport.contains(rows, "2027年社保缴费基数调整"));
    }
}
