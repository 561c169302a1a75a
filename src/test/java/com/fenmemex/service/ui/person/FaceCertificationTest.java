package com.fenmemex.service.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.ui.face_certification.FaceCertificationStep1Activity;
import com.fenmemex.service.ui.face_certification.FaceCertificationStep2Activity;
import com.fenmemex.service.ui.face_certification.MotionLivenessActivity;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import stub.backend.Store;

/**
 * Face certification: name and ID number, the camera step, then the liveness check. The liveness
 * stand-in fails unless the test says the check passed; only then is the identity verified.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCertificationTest {

    private static final String ID_NUMBER = "110101198505122032";

    @After
    public void backToFailing() {
        InteractiveLivenessApi.setSuccessForTest(null);
    }

    private static Activity step1(String name, String idNumber) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceCertificationStep1Activity.class)
                .putExtra("needToDetail", true);
        Activity step1 = StartApp.launch(FaceCertificationStep1Activity.class, intent);
        ((EditText) step1.findViewById(R.id.et_true_name)).setText(name);
        ((EditText) step1.findViewById(R.id.et_identity_card_num)).setText(idNumber);
        step1.findViewById(R.id.tv_next).performClick();
        StartApp.idle(3000);
        return step1;
    }

    /** From the first step to the liveness screen, with the camera permission granted. */
    private static Activity toLiveness(Store.User u) throws Exception {
        Activity step1 = step1("张三", ID_NUMBER);
        Activity step2 = StartApp.follow(step1, 1);
        assertTrue(step2.getClass().getName(), step2 instanceof FaceCertificationStep2Activity);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        step2.findViewById(R.id.tv_next).performClick();
        Activity liveness = StartApp.follow(step2, 1);
        assertTrue(liveness.getClass().getName(), liveness instanceof MotionLivenessActivity);
        StartApp.idle(3000);
        return liveness;
    }

    @Test
    public void aBadIdNumberIsRefused() throws Exception {
        Store.User u = AccountTestSupport.signIn("13910000041");
        Activity step1 = step1("张三", "110101198505122033");

        assertEquals("请输入正确的身份证号", AccountTestSupport.lastToast());
        assertNull(Shadows.shadowOf(step1).getNextStartedActivity());
        assertNull(u.extra.get("citizenPending"));
    }

    @Test
    public void aFailedLivenessCheckLeavesTheUserUnverified() throws Exception {
        Store.User u = AccountTestSupport.signIn("13910000042");
        Activity liveness = toLiveness(u);

        assertEquals("活体检测失败", AccountTestSupport.lastToast());
        assertTrue(liveness.isFinishing());
        assertNull(u.extra.get("citizen"));
    }

    @Test
    public void aPassedLivenessCheckVerifiesTheIdentity() throws Exception {
        Store.User u = AccountTestSupport.signIn("13910000043");
        Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.LTGRAY);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.PNG, 100, png);
        InteractiveLivenessApi.setSuccessForTest(png.toByteArray());

        Activity liveness = toLiveness(u);

        @SuppressWarnings("unchecked")
        Map<String, Object> citizen = (Map<String, Object>) u.extra.get("citizen");
        assertNotNull(citizen);
        assertEquals(ID_NUMBER, citizen.get("citizen_no"));
        assertEquals(true, citizen.get("citizen_verified"));
        Intent next = Shadows.shadowOf(liveness).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AuthenticationInfoActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(u.extra.containsKey("citizenPending"));
    }
}
