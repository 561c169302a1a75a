package com.fenmemex.service.ui.insured;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.business.PartBTestSupport;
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
        Store.User u = PartBTestSupport.signIn("13900000011");
        PartBTestSupport.addInsured(u, "孙八", "110101199001015678");
        PartBTestSupport.addInsured(u, "周九", "110101199001016789");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgencySelectInsuredActivity.class)
                .putExtra("businessTypeFlag", 1);
        Activity screen = StartApp.launch(AgencySelectInsuredActivity.class, intent);
        StartApp.idle(2000);

        assertTrue(PartBTestSupport.contains(PartBTestSupport.rowTexts(screen, R.id.autoListView), "孙八"));
        assertTrue(PartBTestSupport.contains(PartBTestSupport.rowTexts(screen, R.id.autoListView), "周九"));
    }
}
