package com.fenmemex.service.ui.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.utils.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

import stub.backend.PartCHandlers;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 3: the legal person step with its SMS code puts the certification under review; the service's review. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseCertifyTest {

    @Test
    public void legalPersonWithSmsCodeSubmitsTheCertification() throws Exception {
        Store.User u = PartCTestSupport.signIn("13800000301");
        Map<String, Object> org = PartCTestSupport.managedEnterprise(u, "认证科技");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseLegalPersonInfoActivity.class)
                .putExtra("orgID", ((Number) org.get("orgId")).intValue());
        EnterpriseLegalPersonInfoActivity step = StartApp.launch(EnterpriseLegalPersonInfoActivity.class, intent);
        ((EditText) step.findViewById(R.id.editContactName)).setText("赵六");
        ((EditText) step.findViewById(R.id.editContactPhone)).setText("13900000301");
        PartCTestSupport.pause();
        step.findViewById(R.id.btnSendAgain).performClick();
        StartApp.idle(2000);
        String code = PartCTestSupport.store().codes.get("13900000301");
        assertNotNull(code);
        ((EditText) step.findViewById(R.id.editSecurityCode)).setText(code);
        PartCTestSupport.pause();
        step.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(3000);

        assertEquals(1, ((Number) org.get("authStatus")).intValue());
        @SuppressWarnings("unchecked")
        Map<String, Object> auth = (Map<String, Object>) org.get("auth");
        assertEquals("13900000301", auth.get("contactMobile"));
        Activity next = StartApp.follow(step, 1);
        assertTrue(next instanceof EnterpriseAuthenticationActivity);

        // The service rejects it with a reason, which the certification page shows.
        PartCHandlers.reviewCertification(((Number) org.get("orgId")).longValue(), false, "营业执照不清晰");
        EnterpriseAuthenticationActivity result = StartApp.launch(EnterpriseAuthenticationActivity.class, null);
        assertTrue(StartApp.texts(result).contains("认证失败"));
        assertTrue(StartApp.texts(result).contains("营业执照不清晰"));
    }

    /**
     * The service passes the certification: the address, in the city picked for it, is the enterprise's. On the way an
     * ID front is picked on the papers page; native graphics decode it, so the slot shows its real colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void passedCertificationGivesTheEnterpriseItsAddress() throws Exception {
        Store.User u = PartCTestSupport.signIn("13800000302");
        Map<String, Object> org = PartCTestSupport.managedEnterprise(u, "蓉城科技");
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
        PartCTestSupport.pause();
        step.findViewById(R.id.btnNextStep).performClick();
        StartApp.idle(2000);

        // On the papers page an ID front picked on the phone, once cropped, shows in its slot, which a finger reaches again.
        Activity papers = StartApp.follow(step, 1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageView front = papers.findViewById(R.id.imageCardFront);
        front.performClick();
        StartApp.idle(300);
        StartApp.touch(DialogUtils.itemDialog, "手机图库");
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap card = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
            card.eraseColor(Color.rgb(40, 120, 200));
            card.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Shadows.shadowOf(papers).receiveResult(Shadows.shadowOf(papers).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = Shadows.shadowOf(papers).getNextStartedActivityForResult().intent;
        Files.copy(picked.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
        Shadows.shadowOf(papers).receiveResult(crop, Activity.RESULT_OK, new Intent());
        StartApp.idle(2000);
        assertTrue(front.getHeight() > 0);
        // the slot's picture is the picked one (its colour), resized to the slot
        Bitmap shown = ((BitmapDrawable) front.getDrawable()).getBitmap();
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - 40) + Math.abs(Color.green(pixel) - 120)
                + Math.abs(Color.blue(pixel) - 200) < 12);
        // a finger at the slot's centre opens the choice again, for the front's own gallery pick
        int[] at = new int[2];
        front.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] + front.getWidth() / 2f, at[1] + front.getHeight() / 2f, 0);
            papers.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        StartApp.idle(300);
        StartApp.touch(DialogUtils.itemDialog, "手机图库");
        assertEquals(19, Shadows.shadowOf(papers).getNextStartedActivityForResult().requestCode);

        PartCHandlers.reviewCertification(((Number) org.get("orgId")).longValue(), true, "");
        EnterpriseManageActivity profile = StartApp.launch(EnterpriseManageActivity.class, null);
        assertTrue(StartApp.texts(profile).toString(), StartApp.texts(profile).contains("四川 成都 天府大道100号"));
    }
}
