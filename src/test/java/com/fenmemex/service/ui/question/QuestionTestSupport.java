package com.fenmemex.service.ui.question;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import stub.backend.BackendServer;
import stub.backend.QuestionAndRecruitHandlers;
import stub.backend.Store;

/**
 * Shared steps of the Q&A and job-search tests: a signed-in user on the backend stand-in, content
 * put on the server through the same API paths the app posts to, the texts a screen's lists
 * show, and steps through screens (dialog and list picks, a chooser's result, the resume form).
 */
public final class QuestionTestSupport {

    private QuestionTestSupport() {
    }

    /** A new account on the backend, signed in on the app (its tokens stored as after a login). */
    public static Store.User signIn(String mobile) {
        StartApp.backend();
        Store store = BackendServer.get().store;
        Store.User u = store.addUser(mobile, "e10adc3949ba59abbe56e057f20f883e");
        u.personalName = "测试用户" + mobile.substring(mobile.length() - 4);
        store.issueTokens(u);
        BaseApplication.setPersonalToken(u.token);
        BaseApplication.setEmployeeToken(u.teammixToken);
        BaseApplication.setTokenRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        BaseApplication.preferenceStore.setLogin(true);
        EntityUserInfo info = new EntityUserInfo();
        info.userMemberId = u.userMemberId;
        info.mobilePhone = mobile;
        info.personalName = u.personalName;
        UserInfoManager.getInstance().saveUserInfo(info);
        return u;
    }

    /** Posts a JSON body to a Q&A path with the user's token and returns the reply text. */
    public static String postQa(Store.User u, String path, String json) throws Exception {
        return post(StartApp.backend() + path + "?_host=qa.service.example", u.token, json);
    }

    /** Posts a JSON body to a job-search path with the user's token and returns the reply text. */
    public static String postJob(Store.User u, String path, String json) throws Exception {
        return post(StartApp.backend() + path + "?token=" + u.token + "&_host=job.portal.example", null, json);
    }

    private static String post(String url, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** The "data" string of a reply such as {"code":0,"msg":"","data":"10047"}. */
    public static String dataString(String reply) {
        return reply.replaceAll("(?s).*\"data\":\"([^\"]*)\".*", "$1");
    }

    /** A question asked by the user and passed by the reviewer; returns its id. */
    public static String onlineQuestion(Store.User u, String text) throws Exception {
        String id = dataString(postQa(u, "/app/v/question/create",
                "{\"text\":\"" + text + "\",\"points\":20,\"anonymous\":\"0\",\"status\":10,"
                        + "\"cityList\":[],\"industryList\":[],\"topicList\":[]}"));
        QuestionAndRecruitHandlers.review(id, true, null);
        return id;
    }

    /** The texts of every item of every list on the screen (RecyclerView or AdapterView). */
    public static List<String> listTexts(Activity screen) {
        List<String> out = new ArrayList<>();
        collectLists(screen.getWindow().getDecorView(), out);
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void collectLists(View view, List<String> out) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            RecyclerView.Adapter adapter = list.getAdapter();
            if (adapter != null) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                    adapter.bindViewHolder(holder, i);
                    collectTexts(holder.itemView, out);
                }
            }
        } else if (view instanceof AdapterView && ((AdapterView) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) collectTexts(list.getAdapter().getView(i, null, list), out);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectLists(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void collectTexts(View view, List<String> out) {
        if (view == null) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The first list view inside a view tree (for example a dialog's list of choices). */
    public static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with the id on the screen outside its lists (laid-out rows may carry the same ids). */
    public static View outsideLists(View view, int id) {
        if (view.getId() == id) return view;
        if (!(view instanceof ViewGroup) || view instanceof RecyclerView || view instanceof AdapterView) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = outsideLists(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The text of the last toast shown (the app's toasts carry their own text view). */
    public static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        List<String> texts = new ArrayList<>();
        collectTexts(toast.getView(), texts);
        return texts.isEmpty() ? null : texts.get(0);
    }

    /** Picks the item at the position of the list in the dialog shown last (the app's item dialogs). */
    public static void pickInDialog(int position) {
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, position, position);
    }

    /** Taps the view with the given id in the row at the position of a RecyclerView (the laid-out row, else one its adapter binds). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void tapRow(RecyclerView list, int position, int viewId) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            RecyclerView.Adapter adapter = list.getAdapter();
            holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        holder.itemView.findViewById(viewId).performClick();
    }

    /** What a screen does with the screen it started for a result. */
    public interface Choice {
        void make(Activity chooser) throws Exception;
    }

    /**
     * Opens the screen that the given one started for a result, makes the choice on it and hands
     * its result back to the given screen; returns the chooser.
     */
    public static Activity choose(Activity from, Choice choice) throws Exception {
        Intent request = Shadows.shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity chooser = StartApp.follow(from, 1);
        choice.make(chooser);
        StartApp.idle(500);
        Shadows.shadowOf(from).receiveResult(request, Shadows.shadowOf(chooser).getResultCode(), Shadows.shadowOf(chooser).getResultIntent());
        StartApp.idle(500);
        return chooser;
    }

    /**
     * A resume made through the 3-step form as a user fills it (job 技术-后端开发-Java, status
     * 离职-随时到岗); returns the screen reached after the last step.
     */
    public static Activity makeResume(String name) throws Exception {
        Activity first = StartApp.launch(com.fenmemex.service.ui.recruit.NewResumeFirstStepActivity.class, null);
        ((android.widget.EditText) first.findViewById(R.id.et_name)).setText(name);
        StartApp.touch(first, "性别");
        pickInDialog(1);
        ((android.widget.EditText) first.findViewById(R.id.et_self_introduction)).setText("三年Java开发经验");
        tap(first, R.id.tv_next);
        Activity second = StartApp.follow(first, 1);
        StartApp.touch(second, "最高学历");
        pickInDialog(4);
        StartApp.touch(second, "求职身份");
        pickInDialog(0);
        StartApp.touch(second, "求职状态");
        pickInDialog(0);
        tap(second, R.id.btn_next);
        Activity third = StartApp.follow(second, 1);
        StartApp.touch(third, "期望工作");
        choose(third, jobs -> {
            tapRow((RecyclerView) jobs.findViewById(R.id.rv_job_list), 0, R.id.ll_item);
            tapRow((RecyclerView) jobs.findViewById(R.id.rv_job_list_one), 1, R.id.ll_item);
            tapRow((RecyclerView) jobs.findViewById(R.id.rv_job_list_two), 1, R.id.ll_item);
        });
        StartApp.touch(third, "期望薪资");
        StartApp.touch(ShadowDialog.getLatestDialog(), "确定");
        StartApp.touch(third, "期望城市");
        choose(third, cities -> {
            // a city row under a letter heading takes a tap on the row, then one on its name
            android.widget.ListView list = cities.findViewById(R.id.listViewAllCities);
            View row = list.getAdapter().getView(1, null, list);
            list.performItemClick(row, 1, 1);
            if (!cities.isFinishing()) row.findViewById(R.id.textCityName).performClick();
        });
        tap(third, R.id.tv_finish);
        StartApp.idle(2000);
        return StartApp.follow(third, 1);
    }

    /**
     * Taps a view and lets the main thread run (ButterKnife's click listeners take one click at a
     * time, until the main thread has run).
     */
    public static void tap(View view) {
        view.performClick();
        StartApp.idle(100);
    }

    public static void tap(Activity screen, int viewId) {
        tap(screen.findViewById(viewId));
    }

    public static boolean contains(List<String> texts, String part) {
        for (String t : texts) if (t.contains(part)) return true;
        return false;
    }

    /** The screen's own texts and its lists' texts together. */
    public static List<String> allTexts(Activity screen) {
        List<String> out = new ArrayList<>(StartApp.texts(screen));
        out.addAll(listTexts(screen));
        return out;
    }
}
