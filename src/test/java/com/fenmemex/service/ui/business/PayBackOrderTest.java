package com.fenmemex.service.ui.business;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.ui.business.agency_order.CreatePayBackOrderActivity;
import com.fenmemex.service.view.AttentionWechatDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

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
        BusinessTestSupport.signIn("13900000061");
        Activity screen = pickCity(201, "上海市");
        assertTrue(BusinessTestSupport.contains(StartApp.texts(screen), "可补缴近3个月"));
    }

    @Test
    public void anUnservedCityOffersNoPlan() {
        BusinessTestSupport.signIn("13900000062");
        Activity screen = pickCity(101, "北京市");
        assertFalse(BusinessTestSupport.contains(StartApp.texts(screen), "可补缴近3个月"));
    }

    @Test
    public void aQrCodeThatFailedToDownloadIsNotReportedAsSaved() {
        BusinessTestSupport.signIn("13900000064");
        Activity screen = pickCity(101, "北京市");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof AttentionWechatDialog);
        tip.findViewById(R.id.btn_save).performClick();
        ShadowDownloadManager downloads = Shadows.shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        long id = downloads.getRequestCount() - 1;
        Shadows.shadowOf(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        StartApp.idle(500);
        assertSame(tip, ShadowDialog.getLatestDialog());
    }
}
