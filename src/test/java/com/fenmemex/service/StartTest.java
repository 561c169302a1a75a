package com.fenmemex.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * README's start command: launches the activity named by the system property `activity` (by
 * default the manifest's launcher) with the application class, the backend stand-in running,
 * follows the screens the app opens, prints the texts of the one it reaches and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void startsTheAppAndReachesAScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            name = launcher.getComponent().getClassName();
        }
        Activity first = StartApp.launch((Class<? extends Activity>) Class.forName(name), null);
        StartApp.idle(5000);
        Activity reached = StartApp.follow(first, 5);
        List<String> texts = StartApp.texts(reached);
        System.out.println("screen: " + reached.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        File png = StartApp.screenshot(reached, new File("target/screen.png"));
        System.out.println("picture: " + png.getAbsolutePath());
        assertFalse(reached.isFinishing());
        assertTrue(png.length() > 0);
    }
}
