package com.fenmemex.service.ui.about;

import static com.fenmemex.service.ui.base.LoginTestSupport.startedFor;
import static com.fenmemex.service.ui.base.LoginTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.base.LoginTestSupport;
import com.fenmemex.service.ui.mypage.TestWebActivity;
import com.fenmemex.service.utils.DialogUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stub.backend.BaseApiHandlers;
import stub.backend.Store;

/**
 * About: the version and the update check against the app info, the developer page behind five
 * taps on the logo, and agreeing to the service agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void theVersionIsCheckedAgainstTheAppInfo() {
        AboutActivity screen = StartApp.launch(AboutActivity.class, null);
        assertEquals("版本号：5.0.4", ((TextView) screen.findViewById(R.id.textVersion)).getText().toString());
        assertEquals("已是最新版本", ((TextView) screen.findViewById(R.id.textIsNeedUpdate)).getText().toString());
    }

    @Test
    public void aVersionThatMustBeInstalledIsPromptedFromTheUpdateCheck() {
        StartApp.backend();
        BaseApiHandlers.publishVersion("5.1.0", "5.1.0", false, 0);
        try {
            AboutActivity screen = StartApp.launch(AboutActivity.class, null);
            tap(screen, R.id.relativeVersionUpdate);
            assertNotNull(DialogUtils2.messageDialog);
            assertTrue(DialogUtils2.messageDialog.isShowing());
            assertEquals("发现新版本，该版本有重大升级，为了您的正常使用，请更新到最新版本。",
                    ((TextView) DialogUtils2.messageDialog.findViewById(R.id.textContent)).getText().toString());
        } finally {
            BaseApiHandlers.publishVersion("5.0.4", "5.0.4", false, 0);
        }
    }

    @Test
    public void fiveTapsOnTheLogoOpenTheDeveloperPage() {
        AboutActivity screen = StartApp.launch(AboutActivity.class, null);
        for (int i = 0; i < 5; i++) screen.findViewById(R.id.imageLogo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.editContent)).setText("developer_password_placeholder");
        dialog.findViewById(R.id.buttonPositive).performClick();

        assertNotNull(startedFor(screen, TestWebActivity.class));
    }

    @Test
    public void agreeingToTheAgreementIsRecorded() {
        Store.User u = LoginTestSupport.signIn("13700000061");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsOfServiceActivity.class)
                .putExtra("code", "P_AgentOrder001").putExtra("url", "about:blank");
        TermsOfServiceActivity screen = StartApp.launch(TermsOfServiceActivity.class, intent);
        tap(screen, R.id.btnAgree);

        boolean recorded = false;
        for (Map<String, Object> row : LoginTestSupport.store().table("agreedProtocols"))
            recorded |= "P_AgentOrder001".equals(row.get("protocolCode"))
                    && ((Number) row.get("userMemberId")).longValue() == u.userMemberId;
        assertTrue(recorded);
        assertTrue(UserInfoManager.getInstance().getUserInfo().isAgreeProtocol);
    }
}
