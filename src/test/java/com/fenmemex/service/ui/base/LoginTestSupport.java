package com.fenmemex.service.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stub.backend.BackendServer;
import stub.backend.Store;

/**
 * Shared steps of the login and account tests: accounts on the backend stand-in, typing and tapping on a
 * screen, the SMS code the backend sent, and the toast the app showed.
 */
public final class LoginTestSupport {

    private LoginTestSupport() {
    }

    public static Store store() {
        StartApp.backend();
        return BackendServer.get().store;
    }

    /** A new account on the backend (password as the app sends it: MD5 hex), not signed in. */
    public static Store.User account(String mobile, String passwordMd5) {
        return store().addUser(mobile, passwordMd5);
    }

    /**
     * A new account on the backend, signed in on the app (its tokens and user info stored as after
     * a login).
     */
    public static Store.User signIn(String mobile) {
        Store.User u = account(mobile, "e10adc3949ba59abbe56e057f20f883e");
        store().issueTokens(u);
        BaseApplication.setPersonalToken(u.token);
        BaseApplication.setEmployeeToken(u.teammixToken);
        BaseApplication.setTokenRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        BaseApplication.preferenceStore.setLogin(true);
        EntityUserInfo info = new EntityUserInfo();
        info.userMemberId = u.userMemberId;
        info.mobilePhone = mobile;
        UserInfoManager.getInstance().saveUserInfo(info);
        return u;
    }

    /**
     * Creates Picasso's content provider, which the manifest declares and a device creates at
     * start; Robolectric does not create providers by itself.
     */
    public static void picasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The code the backend last sent to this number. */
    public static String code(String mobile) {
        return store().codes.get(mobile);
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        StartApp.idle(1500);
    }

    public static void check(Activity screen, int id) {
        ((CompoundButton) screen.findViewById(id)).setChecked(true);
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() instanceof TextView) return ((TextView) toast.getView()).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every activity the screen started, in order (the queue is emptied). */
    public static List<Intent> started(Activity screen) {
        List<Intent> out = new ArrayList<>();
        for (Intent i; (i = Shadows.shadowOf(screen).getNextStartedActivity()) != null; ) out.add(i);
        for (Intent i; (i = Shadows.shadowOf(screen.getApplication()).getNextStartedActivity()) != null; ) out.add(i);
        return out;
    }

    /** The first started intent for the given screen class, or null. */
    public static Intent startedFor(Activity screen, Class<?> type) {
        for (Intent i : started(screen))
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        return null;
    }
}
