package com.fenmemex.service.ui.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.EntityNewCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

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

    /** The service passes the certification: the address, in the city picked for it, is the enterprise's. */
    @Test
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

        PartCHandlers.reviewCertification(((Number) org.get("orgId")).longValue(), true, "");
        EnterpriseManageActivity profile = StartApp.launch(EnterpriseManageActivity.class, null);
        assertTrue(StartApp.texts(profile).toString(), StartApp.texts(profile).contains("四川 成都 天府大道100号"));
    }
}
