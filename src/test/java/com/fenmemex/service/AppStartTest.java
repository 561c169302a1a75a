package com.fenmemex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.ui.GuideActivity;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.ui.StartActivity;
import com.fenmemex.service.ui.base.LoginActivity;
import com.fenmemex.service.ui.base.LoginTestSupport;
import com.fenmemex.service.ui.base.PromptNetworkFailActivity;
import com.fenmemex.service.ui.base.RegisterActivity;
import com.fenmemex.service.ui.base.RegisterProtocolDialog;
import com.fenmemex.service.ui.counselor.SICounselorFragment;
import com.fenmemex.service.ui.information.InformationTabFragment;
import com.fenmemex.service.ui.mypage.MyPageFragment;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.question.QuestionMainFragment;
import com.fenmemex.service.utils.DialogUtils2;
import com.ralrovel.utils.utils.MD5Utils;

import java.util.ArrayDeque;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.ApiError;
import stub.backend.BackendServer;
import stub.backend.BaseApiHandlers;
import stub.backend.Store;

/**
 * The start: splash routing (the guide on the first start, the saved token after), the
 * published version, account login and the main screen's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** A new process has no main screen yet; the JVM keeps the app's statics between tests. */
    @Before
    public void newProcess() {
        MainActivity.mainActivity = null;
    }

    private static Store.User user(String phone, String password) {
        StartApp.backend();
        Store store = BackendServer.get().store;
        Store.User u = store.findByAccount(phone);
        return u != null ? u : store.addUser(phone, MD5Utils.MD5To32(password));
    }

    private static void logOut() {
        BaseApplication.setPersonalToken(null);
        BaseApplication.setEmployeeToken(null);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndTheRightOneOpensMain() throws Exception {
        Store.User u = user("13800000001", "secret1");
        logOut();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("needJump", true).putExtra("acTag", "开始页面");
        LoginActivity login = StartApp.launch(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.editUserName)).setText("13800000001");
        ((EditText) login.findViewById(R.id.editPassword)).setText("wrong");
        login.findViewById(R.id.btnLogin).performClick();
        StartApp.idle(1500);
        assertEquals("用户名或密码错误", ((TextView) login.findViewById(R.id.textPrompt)).getText().toString());

        ((EditText) login.findViewById(R.id.editPassword)).setText("secret1");
        login.findViewById(R.id.btnLogin).performClick();
        StartApp.idle(1500);
        assertEquals(u.token, BaseApplication.getPersonalToken());
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // signed in, the counselor tab offers no 登录
        MainActivity main = StartApp.launch(MainActivity.class, next);
        ((RadioButton) main.findViewById(R.id.main_tab_counselor)).setChecked(true);
        StartApp.idle(2500);
        assertFalse(StartApp.texts(main).contains("登录"));
    }

    @Test
    public void aFirstStartGoesThroughTheGuideToMainAsAGuestAndASecondStartRefreshesTheSavedToken() throws Exception {
        logOut();
        StartActivity first = StartApp.launch(StartActivity.class, null);
        StartApp.idle(5000);
        Activity guide = StartApp.follow(first, 1);
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.btnEnter).performClick();
        Activity main = StartApp.follow(guide, 1);
        assertTrue(main instanceof MainActivity);
        StartApp.idle(3000);
        for (int tab : new int[]{R.id.main_tab_question_and_answer, R.id.main_tab_counselor,
                R.id.main_tab_activity, R.id.main_tab_my}) {
            ((RadioButton) main.findViewById(tab)).setChecked(true);
            StartApp.idle(1000);
        }
        assertFalse(main.isFinishing());
        assertNull(LoginTestSupport.startedFor(main, LoginActivity.class));

        // logged in since, the next start (a new process) refreshes the saved token and opens main
        Store.User u = user("13800000002", "secret2");
        BackendServer.get().store.issueTokens(u);
        String old = u.token;
        BaseApplication.setPersonalToken(old);
        MainActivity.mainActivity = null;
        StartActivity second = StartApp.launch(StartActivity.class, null);
        StartApp.idle(5000);
        Activity reached = StartApp.follow(second, 3);
        assertTrue(reached instanceof MainActivity);
        assertNotEquals(old, BaseApplication.getPersonalToken());
        assertEquals(u.token, BaseApplication.getPersonalToken());
    }

    @Test
    public void whenALoginIsAskedTheGuideOpensTheRegisterPageWhoseProtocolEndsTheFirstOpen() throws Exception {
        logOut();
        StartApp.backend();
        BaseApiHandlers.publishVersion("5.0.4", "5.0.4", true, 0);
        try {
            StartActivity first = StartApp.launch(StartActivity.class, null);
            StartApp.idle(5000);
            Activity guide = StartApp.follow(first, 1);
            assertTrue(guide instanceof GuideActivity);
            guide.findViewById(R.id.btnEnter).performClick();
            Activity register = StartApp.follow(guide, 1);
            assertTrue(register instanceof RegisterActivity);
            assertEquals(GuideActivity.TAG, register.getIntent().getStringExtra("acTag"));
            // opened from the guide, the page shows no back control
            assertNoBackShown(register);
            Dialog protocol = ShadowDialog.getLatestDialog();
            assertTrue(protocol instanceof RegisterProtocolDialog);
            protocol.findViewById(R.id.tv_agree).performClick();
            // the user answers the permission request that 同意 makes
            ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(register).getLastRequestedPermission();
            register.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]);
            StartApp.idle(1000);

            StartActivity second = StartApp.launch(StartActivity.class, null);
            StartApp.idle(5000);
            assertTrue(StartApp.follow(second, 1) instanceof LoginActivity);
        } finally {
            BaseApiHandlers.publishVersion("5.0.4", "5.0.4", false, 0);
        }
    }

    @Test
    public void aPublishedVersionIsOfferedOnTheMainScreen() throws Exception {
        Store.User u = user("13800000004", "secret4");
        BackendServer.get().store.issueTokens(u);
        BaseApplication.setPersonalToken(u.token);
        BaseApplication.preferenceStore.setAppOpenTime(1);
        BaseApplication.preferenceStore.setReadProtocol(true);
        BaseApiHandlers.publishVersion("5.1.0", "5.0.4", false, 0);
        try {
            StartActivity start = StartApp.launch(StartActivity.class, null);
            StartApp.idle(5000);
            assertTrue(StartApp.follow(start, 3) instanceof MainActivity);
            StartApp.idle(2000);
            assertTrue(DialogUtils2.messageDialog.isShowing());
            assertEquals("发现新版本，是否立即更新？",
                    ((TextView) DialogUtils2.messageDialog.findViewById(R.id.textContent)).getText().toString());
        } finally {
            BaseApiHandlers.publishVersion("5.0.4", "5.0.4", false, 0);
        }
    }

    @Test
    public void whenTheServerCannotBeReachedTheSplashShowsTheServiceNotice() throws Exception {
        StartApp.backend();
        StartApp.providers();
        String running = System.getProperty("backend.url");
        System.setProperty("backend.url", "http://127.0.0.1:1");
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            StartApp.idle(3000);
            Intent next = Shadows.shadowOf(start).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(UrlConstants.serviceNoticeUrl, next.getStringExtra("url"));
            assertTrue(start.isFinishing());
            // the splash hides the page's back and close: no back of the page is shown
            BaseWebViewActivity notice = StartApp.launch(BaseWebViewActivity.class, next);
            assertNoBackShown(notice);
        } finally {
            System.setProperty("backend.url", running);
        }
    }

    @Test
    public void whenTheAppInfoIsRefusedThreeTimesTheNetworkNoticeOpens() throws Exception {
        StartApp.backend();
        int[] tries = {0};
        BackendServer.get().register("base_GetAppInfo", r -> {
            tries[0]++;
            throw new ApiError("100", "服务器繁忙");
        });
        try {
            StartActivity start = StartApp.launch(StartActivity.class, null);
            StartApp.idle(2000);
            assertEquals(3, tries[0]);
            Intent next = Shadows.shadowOf(start).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(PromptNetworkFailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(2, next.getIntExtra("error_type", 0));
        } finally {
            BaseApiHandlers.register(BackendServer.get());
        }
    }

    @Test
    public void eachTabOfTheMainScreenShowsItsFragment() {
        Store.User u = user("13800000003", "secret3");
        BackendServer.get().store.issueTokens(u);
        BaseApplication.setPersonalToken(u.token);
        BaseApplication.setEmployeeToken(u.teammixToken);
        MainActivity main = StartApp.launch(MainActivity.class, null);
        int[] tabs = {R.id.main_tab_question_and_answer, R.id.main_tab_counselor,
                R.id.main_tab_activity, R.id.main_tab_my};
        Class<?>[] shown = {QuestionMainFragment.class, SICounselorFragment.class,
                InformationTabFragment.class, MyPageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).setChecked(true);
            StartApp.idle(300);
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(shown[i].getName());
            assertNotNull(shown[i].getSimpleName(), fragment);
            assertTrue(shown[i].getSimpleName(), fragment.isVisible());
        }
    }

    /** No back control of the page is shown. */
    private static void assertNoBackShown(Activity page) {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.push(page.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.pop();
            assertFalse(view.getId() == R.id.buttonReturn && view.isShown());
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.push(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
