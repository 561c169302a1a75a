package com.fenmemex.service.ui.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.ui.StartActivity;
import com.fenmemex.service.utils.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import stub.backend.EnterpriseHandlers;
import stub.backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 3: the legal person step with its SMS code puts the certification under review; the service's review. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseCertifyTest {

    @Test
    public void legalPersonWithSmsCodeSubmitsTheCertification() throws Exception {
        Store.User u = EnterpriseTestSupport.signIn("13800000301");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "认证科技");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseLegalPersonInfoActivity.class)
                .putExtra("orgID", ((Number) org.get("orgId")).intValue());
        EnterpriseLegalPersonInfoActivity step = StartApp.launch(EnterpriseLegalPersonInfoActivity.class, intent);
        ((EditText) step.findViewById(R.id.editContactName)).setText("赵六");
        ((EditText) step.findViewById(R.id.editContactPhone)).setText("13900000301");
        EnterpriseTestSupport.pause();
        step.findViewById(R.id.btnSendAgain).performClick();
        StartApp.idle(2000);
        String code = EnterpriseTestSupport.store().codes.get("13900000301");
        assertNotNull(code);
        ((EditText) step.findViewById(R.id.editSecurityCode)).setText(code);
        EnterpriseTestSupport.pause();
        step.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(3000);

        assertEquals(1, ((Number) org.get("authStatus")).intValue());
        @SuppressWarnings("unchecked")
        Map<String, Object> auth = (Map<String, Object>) org.get("auth");
        assertEquals("13900000301", auth.get("contactMobile"));
        Activity next = StartApp.follow(step, 1);
        assertTrue(next instanceof EnterpriseAuthenticationActivity);

        // The service rejects it with a reason, which the certification page shows.
        EnterpriseHandlers.reviewCertification(((Number) org.get("orgId")).longValue(), false, "营业执照不清晰");
        EnterpriseAuthenticationActivity result = StartApp.launch(EnterpriseAuthenticationActivity.class, null);
        assertTrue(StartApp.texts(result).contains("认证失败"));
        assertTrue(StartApp.texts(result).contains("营业执照不清晰"));
    }

    /**
     * The service passes the certification: the address, in the city picked for it, is the enterprise's. On the way a
     * licence is picked on the papers page; native graphics decode it, so the slot shows its real colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void passedCertificationGivesTheEnterpriseItsAddress() throws Exception {
        Store.User u = EnterpriseTestSupport.signIn("13800000302");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "蓉城科技");
        AuthenticationBusinessLicenseActivity step = StartApp.launch(AuthenticationBusinessLicenseActivity.class, null);
        ((EditText) step.findViewById(R.id.editEnterpriseLegalPerson)).setText("赵六");
        ((EditText) step.findViewById(R.id.editSocialCreditCode)).setText("91510100MA6C000001");
        ((EditText) step.findViewById(R.id.editEnterpriseAddress)).setText("天府大道100号");
        step.findViewById(R.id.textChooseAddress).performClick();
        EntityNewCity city = new EntityNewCity();
        city.ID = 801;
        city.Name = "成都";
        Shadows.shadowOf(step).receiveResult(Shadows.shadowOf(step).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("city", city).putExtra("cityName", "四川 成都"));
        EnterpriseTestSupport.pause();
        step.findViewById(R.id.btnNextStep).performClick();
        StartApp.idle(2000);

        // The papers page: a licence picked on the phone, once cropped, shows in its slot (its colour), and is sent;
        // the slot replaces it by another, whose address is not the old one's (which the app has cached) and
        // serves the new bytes.
        EnterprisePapersInfoActivity papers = (EnterprisePapersInfoActivity) StartApp.follow(step, 1);
        String first = sendLicence(papers, org, picture(Color.rgb(40, 120, 200)));
        ImageView slot = papers.findViewById(R.id.imageUploadBusinessLicense);
        assertTrue(slot.getHeight() > 0);
        Bitmap shown = ((BitmapDrawable) slot.getDrawable()).getBitmap();
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertEquals(Integer.toHexString(pixel), Color.rgb(40, 120, 200), pixel);
        byte[] replaced = picture(Color.WHITE);
        String second = sendLicence(papers, org, replaced);
        assertNotEquals(first, second);
        // (the app's start takes the service's address as its image address)
        try (InputStream in = new URL(StartApp.backend() + second).openStream()) {
            assertArrayEquals(replaced, in.readAllBytes());
        }
        // the picked licence fills the window: the user scrolls down (the page glides to its end and
        // stops there) and opens the example below it
        StartApp.swipeUp(papers);
        StartApp.touch(papers, "身份证反面示例");
        assertEquals(View.VISIBLE, papers.findViewById(R.id.relativeExample).getVisibility());

        EnterpriseHandlers.reviewCertification(((Number) org.get("orgId")).longValue(), true, "");
        // the certification page, after the app's start (which loads the address the pictures are served from):
        // touching the licence opens it enlarged in the window, just below the title bar, and 关闭 closes it
        BaseApplication.preferenceStore.setAppOpenTime(1);
        StartApp.launch(StartActivity.class, null);
        EnterpriseAuthenticationActivity certification = StartApp.launch(EnterpriseAuthenticationActivity.class, null);
        certification.findViewById(R.id.imageUploadBusinessLicense).performClick();
        StartApp.idle(1000);
        View panel = certification.findViewById(R.id.relativeExample);
        Rect opened = new Rect(), titleBar = new Rect();
        certification.findViewById(R.id.buttonReturn).getGlobalVisibleRect(titleBar);
        assertTrue(panel.isShown() && panel.getGlobalVisibleRect(opened));
        assertEquals(titleBar.bottom, opened.top);
        StartApp.touch(certification, "关闭");
        assertEquals(View.GONE, panel.getVisibility());
        EnterpriseManageActivity profile = StartApp.launch(EnterpriseManageActivity.class, null);
        assertTrue(StartApp.texts(profile).toString(), StartApp.texts(profile).contains("四川 成都 天府大道100号"));
    }

    /** The licence's slot picks it from the gallery (cropped as the page asks); 下一步 sends it; the address kept for it. */
    @SuppressWarnings("unchecked")
    private static String sendLicence(EnterprisePapersInfoActivity papers, Map<String, Object> org, byte[] picture) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EnterpriseTestSupport.pause();
        papers.findViewById(R.id.imageUploadBusinessLicense).performClick();
        StartApp.idle(300);
        StartApp.touch(DialogUtils.itemDialog, "选择照片");
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(papers).getNextStartedActivityForResult();
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        Files.write(image.toPath(), picture);
        Shadows.shadowOf(papers).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(papers).getNextStartedActivityForResult();
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        Files.write(cropped.toPath(), picture);
        Shadows.shadowOf(papers).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        StartApp.idle(1000);
        EnterpriseTestSupport.pause();
        StartApp.touch(papers, "下一步");
        StartApp.idle(2000);
        return String.valueOf(((Map<String, Object>) org.get("auth")).get("businessLicenseImg"));
    }

    /** A small PNG of one colour. */
    private static byte[] picture(int color) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(105, 148, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
