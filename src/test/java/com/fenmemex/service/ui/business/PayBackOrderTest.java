package com.fenmemex.service.ui.business;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.ui.business.agency_order.CreatePayBackOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Back-pay consult: the plans a city offers once the user picks it.
 */
@RunWith(RobolectricTestRunner.class)
public class PayBackOrderTest {

    private static Activity pickCity(int id, String name) {
        Activity screen = StartApp.launch(CreatePayBackOrderActivity.class, null);
        EntityNewCity city = new EntityNewCity();
        city.ID = id;
        city.Name = name;
        screen.findViewById(R.id.tv_city).performClick();
        Intent chooser = Shadows.shadowOf(screen).getNextStartedActivity();
        Intent picked = new Intent().putExtra("city", city).putExtra("cityName", name);
        Shadows.shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, picked);
        StartApp.idle(2000);
        return screen;
    }

    @Test
    public void aServedCityOffersItsBackPayPlans() {
        PartBTestSupport.signIn("13900000061");
        Activity screen = pickCity(201, "上海市");
        assertTrue(PartBTestSupport.contains(StartApp.texts(screen), "可补缴近3个月"));
    }

    @Test
    public void anUnservedCityOffersNoPlan() {
        PartBTestSupport.signIn("13900000062");
        Activity screen = pickCity(101, "北京市");
        assertFalse(PartBTestSupport.contains(StartApp.texts(screen), "可补缴近3个月"));
    }
}
