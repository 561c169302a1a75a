package com.fenmemex.service.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityRedPackageBanner;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.StartActivity;
import com.fenmemex.service.ui.base.LoginTestSupport;
import com.fenmemex.service.ui.other.BaseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import stub.backend.NewsAndActivityHandlers;

/** The home pop-up activity (a class of its own: it starts the app in a new process). */
@RunWith(RobolectricTestRunner.class)
public class HomePopUpActivityTest {

    /**
     * A signed-in user opens the app: once the main screen has the login info, the startup prompts
     * ask whether the profile needs completing, then the running activity pops up with its image.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void aRunningActivityPopsUpWhenASignedInUserOpensTheApp() throws Exception {
        LoginTestSupport.signIn("13940000022");
        int id = NewsAndActivityHandlers.publishActivity("新春红包", "参保领红包", "https://h5.example/spring",
                StartApp.backend() + "/images/spring.png");
        BaseApplication.preferenceStore.setAppOpenTime(1);
        StartActivity start = StartApp.launch(StartActivity.class, null);
        StartApp.idle(5000);
        assertTrue(StartApp.follow(start, 1) instanceof MainActivity);
        StartApp.idle(3000);

        Intent popUp = null;
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (next.getComponent() != null && ActivityFromSkyActivity.class.getName().equals(next.getComponent().getClassName())) popUp = next;
        assertNotNull(popUp);
        List<EntityRedPackageBanner> shown = (List<EntityRedPackageBanner>) popUp.getSerializableExtra("entity1");
        assertEquals(id, shown.get(0).ID);

        // the pop-up shows the activity's image; a tap opens its page
        ActivityFromSkyActivity screen = StartApp.launch(ActivityFromSkyActivity.class, popUp);
        StartApp.idle(2000);
        ImageView page = (ImageView) ((ViewGroup) screen.findViewById(R.id.viewPagerActivity)).getChildAt(0);
        Bitmap image = ((BitmapDrawable) page.getDrawable()).getBitmap();
        // loaded and cut to the pop-up's size (70% of the screen's width, 4:3), not the error image
        int width = GetAndroidScreenSize.getScreenPixelsWidth(screen) * 70 / 100;
        assertEquals(width, image.getWidth());
        assertEquals(width * 4 / 3, image.getHeight());
        page.performClick();
        Intent web = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/spring", web.getStringExtra("url"));
    }
}
