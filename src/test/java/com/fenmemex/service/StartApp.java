package com.fenmemex.service;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmemex.service.net.RequestHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import stub.backend.BackendServer;

/**
 * Starts the app as the host does: the backend stand-in on this machine, `backend.url` pointing
 * every host at it, then the named activity (by default the manifest's launcher) under the
 * manifest's application class. The tests and README's start command go through here.
 */
public final class StartApp {

    private StartApp() {
    }

    /** Starts the backend stand-in once (it sets `backend.url`, which points the app's hosts at it). */
    public static String backend() {
        return BackendServer.start();
    }

    private static Application providersOf;

    /**
     * Creates the manifest's content providers, as Android does when the process starts (the
     * host here creates them only when a resolver first asks for one; Picasso.get() needs its
     * provider's onCreate).
     */
    @SuppressWarnings("unchecked")
    public static void providers() {
        Application app = RuntimeEnvironment.getApplication();
        if (providersOf == app) {
            return;
        }
        providersOf = app;
        try {
            PackageInfo info = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers == null) {
                return;
            }
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider(
                        (Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches an activity through create/start/resume and lets its main-thread work run. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        backend();
        providers();
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), type);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(2000);
        return controller.get();
    }

    /**
     * Runs the main looper for about the given time, real and virtual alike: the app's own timers
     * and HTTP replies run on other threads in real time, its handlers on the virtual clock.
     */
    public static void idle(long millis) {
        long step = 50;
        long end = System.currentTimeMillis() + millis;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            try {
                Thread.sleep(step);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        // on a slower machine requests may still be under way: let them answer, up to 20 s more
        for (long more = System.currentTimeMillis() + 20000; requestsRunning() && System.currentTimeMillis() < more; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            try {
                Thread.sleep(step);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** True while the app's HTTP client has calls that have not answered yet. */
    private static boolean requestsRunning() {
        try {
            Field client = RequestHelper.class.getDeclaredField("client");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Follows the screens that the app starts from the given one (at most {@code hops}) and
     * returns the last: the screen a user reaches.
     */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from, int hops) throws ClassNotFoundException {
        Activity current = from;
        for (int i = 0; i < hops; i++) {
            Intent next = Shadows.shadowOf(current).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            current = launch(type, next);
        }
        return current;
    }

    /** The texts of the visible text views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Touches the first shown view with the given text (or, while empty, hint) as a finger does, at
     * its centre on the window; fails when no such view is laid out inside the window with a height,
     * or a parent shows only part of it (no finger reaches it, or only a part).
     */
    public static void touch(Activity activity, String text) {
        touch(activity.getWindow().getDecorView(), text);
    }

    /** The same in a dialog's window. */
    public static void touch(Dialog dialog, String text) {
        touch(dialog.getWindow().getDecorView(), text);
    }

    private static void touch(View root, String text) {
        View view = shown(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getWidth() <= 0 || view.getHeight() <= 0 || at[0] < 0 || at[1] < 0
                || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight()) {
            throw new AssertionError("\"" + text + "\" is at " + at[0] + "," + at[1] + ", " + view.getWidth() + "x"
                    + view.getHeight() + ", in a window of " + root.getWidth() + "x" + root.getHeight());
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            visible.setEmpty();
        }
        if (visible.width() < view.getWidth() || visible.height() < view.getHeight()) {
            throw new AssertionError("\"" + text + "\" at " + at[0] + "," + at[1] + ", " + view.getWidth() + "x"
                    + view.getHeight() + ", shows " + visible.width() + "x" + visible.height() + " within its parents");
        }
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(300);
    }

    private static View shown(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || ((TextView) view).length() == 0 && text.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drags a finger up the window, as a user scrolls down a page. */
    public static void swipeUp(Activity screen) {
        View root = screen.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 50, action, root.getWidth() / 2f, root.getHeight() * (0.9f - 0.08f * i), 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(1000);
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
