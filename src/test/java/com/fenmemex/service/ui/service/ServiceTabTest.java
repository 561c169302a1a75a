package com.fenmemex.service.ui.service;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.business.PartBTestSupport;
import com.fenmemex.service.ui.insured.NewInsuredDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Store;

/**
 * The service home tab of the main screen: the service city, and the staff-service entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {

    @Test
    public void theStaffServiceEntryOpensTheOnlyInsuredPerson() throws Exception {
        Store.User u = PartBTestSupport.signIn("13900000071");
        PartBTestSupport.addInsured(u, "韩七", "110101199001014568");
        BaseApplication.preferenceStore.setSaveSelectCityId(201);
        Activity screen = StartApp.launch(MainActivity.class, null);
        StartApp.idle(3000);
        assertTrue(PartBTestSupport.contains(StartApp.texts(screen), "上海市"));

        screen.findViewById(R.id.relativeTop).performClick();
        StartApp.idle(2000);
        Activity reached = StartApp.follow(screen, 1);
        assertTrue(reached instanceof NewInsuredDetailActivity);
        assertTrue(PartBTestSupport.contains(StartApp.texts(reached), "韩七"));
    }
}
