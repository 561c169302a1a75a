package com.fenmemex.service.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.ui.tools.sicalculate.SICalcDetailActivity;
import com.fenmemex.service.ui.tools.sicalculate.SICalcSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/**
 * The social-insurance pay-line calculator as RouteDispatcher opens it (UTILS_SI): city and base
 * on the input screen, then the detail with the person's and the company's totals.
 */
@RunWith(RobolectricTestRunner.class)
public class PayLineCalcTest {

    @Test
    public void theTotalsOfABaseOf10000AreShown() throws Exception {
        Activity splash = StartApp.launch(SICalcSplashActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SICalcSplashActivity.class).putExtra("acTag", 1));

        splash.findViewById(R.id.textChooseCity).performClick();
        Intent pick = Shadows.shadowOf(splash).getNextStartedActivity();
        EntityNewCity city = new EntityNewCity();
        city.ID = 35;
        city.Name = "深圳";
        Shadows.shadowOf(splash).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("city", city).putExtra("cityName", "广东 深圳"));
        ((EditText) splash.findViewById(R.id.editBase)).setText("10000");
        splash.findViewById(R.id.btnCalculate).performClick();

        Activity detail = StartApp.follow(splash, 1);
        assertEquals(SICalcDetailActivity.class, detail.getClass());
        StartApp.idle(2000);
        List<String> texts = StartApp.texts(detail);
        // person 8% + 2% + 0.5% of 10000, company 16% + 9.5% + 0.5% + 0.4% + 0.8%
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("1050")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("2720")));
        assertTrue(texts.toString(), texts.contains("广东 深圳"));
    }
}
