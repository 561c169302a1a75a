package com.fenmemex.service.ui.insured;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.ui.business.BusinessTestSupport;
import com.fenmemex.service.ui.service.AgencySelectInsuredActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Store;

/**
 * Insured persons: the people added for the account are listed for selection.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuredPersonTest {

    @Test
    public void addedPersonsAreListedForSelection() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000011");
        BusinessTestSupport.addInsured(u, "孙八", "110101199001015678");
        BusinessTestSupport.addInsured(u, "周九", "110101199001016789");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgencySelectInsuredActivity.class)
                .putExtra("businessTypeFlag", 1);
        Activity screen = StartApp.launch(AgencySelectInsuredActivity.class, intent);
        StartApp.idle(2000);

        assertTrue(BusinessTestSupport.contains(BusinessTestSupport.rowTexts(screen, R.id.autoListView), "孙八"));
        assertTrue(BusinessTestSupport.contains(BusinessTestSupport.rowTexts(screen, R.id.autoListView), "周九"));
    }

    @Test
    public void aChangedPhoneIsSaved() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000012");
        EntityInsured insured = new EntityInsured();
        insured.employeeId = BusinessTestSupport.addInsured(u, "吕十", "110101199001015676");
        insured.name = "吕十";

        Activity screen = StartApp.launch(InsuredUpdateInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InsuredUpdateInfoActivity.class).putExtra("entity1", insured));
        StartApp.idle(1500);
        ((EditText) screen.findViewById(R.id.editInsuredPhone)).setText("13911112222");
        screen.findViewById(R.id.buttonSave).performClick();
        StartApp.idle(2000);

        assertEquals("13911112222", BusinessTestSupport.last("business.insured", "employeeId", insured.employeeId).get("mobile"));
        assertTrue(screen.isFinishing());
    }
}
