package com.fenmemex.service.ui.account;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;

import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;
import stub.backend.Store;

/**
 * Shared steps of the money account's tests: a signed-in user on the backend stand-in, requests sent the way
 * the app sends them, and what a screen shows (its lists' rows, the last toast).
 */
public final class AccountTestSupport {

    /** MD5 of "123456", the password the app sends for it. */
    public static final String PASSWORD_MD5 = "e10adc3949ba59abbe56e057f20f883e";

    private AccountTestSupport() {
    }

    /** A new account on the backend, signed in on the app (its tokens and user info stored as after a login). */
    public static Store.User signIn(String mobile) {
        StartApp.backend();
        // Picasso takes its context from its content provider, which Robolectric does not create.
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Store store = BackendServer.get().store;
        Store.User u = store.addUser(mobile, PASSWORD_MD5);
        u.personalName = "测试用户";
        store.issueTokens(u);
        BaseApplication.setPersonalToken(u.token);
        BaseApplication.setEmployeeToken(u.teammixToken);
        BaseApplication.setTokenRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        BaseApplication.preferenceStore.setLogin(true);
        EntityUserInfo info = new EntityUserInfo();
        info.userMemberId = u.userMemberId;
        info.mobilePhone = mobile;
        info.mobileCheck = true;
        info.personalName = u.personalName;
        UserInfoManager.getInstance().saveUserInfo(info);
        return u;
    }

    /** Sends one DOT_NET API method with the user's token, as a form post. */
    public static String call(Store.User u, String api, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder("token=").append(URLEncoder.encode(u.token, "UTF-8"));
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            body.append('&').append(URLEncoder.encode(keyValues[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        return send(StartApp.backend() + "/?api=" + api + "&_host=api.appservice.example", null,
                "application/x-www-form-urlencoded", body.toString());
    }

    /** Posts a form to a REST path of a host, with one header (or none). */
    public static String postForm(String host, String path, String header, String headerValue, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        return send(StartApp.backend() + path + (path.contains("?") ? "&" : "?") + "_host=" + host,
                header == null ? null : new String[]{header, headerValue}, "application/x-www-form-urlencoded", body.toString());
    }

    private static String send(String url, String[] header, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        if (header != null) c.setRequestProperty(header[0], header[1]);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        c.getResponseCode();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The rows of one of the backend's tables. */
    public static List<Map<String, Object>> table(String name) {
        return BackendServer.get().store.table(name);
    }

    /** The last row of a table whose field has the given value, or null. */
    public static Map<String, Object> last(String table, String field, Object value) {
        Map<String, Object> found = null;
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(field)))) found = row;
        }
        return found;
    }

    /** The texts of every row of a list or recycler view, whether or not the row is on screen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<String> rowTexts(Activity screen, int listId) {
        List<String> out = new ArrayList<>();
        View list = screen.findViewById(listId);
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            RecyclerView.Adapter adapter = rv.getAdapter();
            if (adapter == null) return out;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                collect(holder.itemView, out);
            }
        } else if (list instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) list).getAdapter();
            if (adapter == null) return out;
            for (int i = 0; i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) list), out);
            }
        }
        return out;
    }

    /** The text of the last toast shown (a plain toast, or the text of the app's styled one). */
    public static String lastToast() {
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return null;
        List<String> texts = new ArrayList<>();
        collect(toast.getView(), texts);
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    /** Clicks the view showing the text in the app's message dialog, else in the dialog shown last. */
    public static void clickInLatestDialog(String text) {
        android.app.Dialog dialog = com.fenmemex.service.utils.DialogUtils.messageDialog;
        if (dialog == null || !dialog.isShowing()) dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null) throw new AssertionError("no dialog");
        View button = find(dialog.getWindow().getDecorView(), text);
        if (button == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        button.performClick();
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** True when one of the texts contains the part. */
    public static boolean contains(List<String> texts, String part) {
        for (String t : texts) {
            if (t.contains(part)) return true;
        }
        return false;
    }

    private static void collect(View view, List<String> out) {
        if (view == null) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
