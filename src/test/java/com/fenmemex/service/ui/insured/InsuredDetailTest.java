package com.fenmemex.service.ui.insured;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.business.PartBTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Store;

/**
 * The detail hub of an insured person: who they are and where they are served.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuredDetailTest {

    @Test
    public void theDetailShowsThePersonAndTheirServiceCity() throws Exception {
        Store.User u = PartBTestSupport.signIn("13900000031");
        long employeeId = PartBTestSupport.addInsured(u, "冯二", "110101199001019012");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewInsuredDetailActivity.class)
                .putExtra("insuredId", employeeId);
        Activity screen = StartApp.launch(NewInsuredDetailActivity.class, intent);
        StartApp.idle(2000);

        assertTrue(PartBTestSupport.contains(StartApp.texts(screen), "冯二"));
        assertTrue(PartBTestSupport.contains(StartApp.texts(screen), "上海"));
    }
}
