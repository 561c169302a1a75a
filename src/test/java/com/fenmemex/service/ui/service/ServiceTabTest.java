package com.fenmemex.service.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.business.BusinessTestSupport;
import com.fenmemex.service.ui.insured.NewInsuredDetailActivity;
import com.fenmemex.service.ui.other.CityChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.BaseApiHandlers;
import stub.backend.BusinessHandlers;
import stub.backend.NewsAndActivityHandlers;
import stub.backend.Store;

/**
 * The service home tab of the main screen: the service city, and the staff-service entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {

    @Test
    public void theStaffServiceEntryOpensTheOnlyInsuredPerson() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000071");
        BusinessTestSupport.addInsured(u, "韩七", "110101199001014568");
        BaseApplication.preferenceStore.setSaveSelectCityId(201);
        Activity screen = StartApp.launch(MainActivity.class, null);
        StartApp.idle(3000);
        assertTrue(BusinessTestSupport.contains(StartApp.texts(screen), "上海市"));
        // the city label is on the window and opens the city chooser
        StartApp.touch(screen, "上海市");
        assertTrue(StartApp.follow(screen, 1) instanceof CityChooseActivity);

        screen.findViewById(R.id.relativeTop).performClick();
        StartApp.idle(2000);
        Activity reached = StartApp.follow(screen, 1);
        assertTrue(reached instanceof NewInsuredDetailActivity);
        assertTrue(BusinessTestSupport.contains(StartApp.texts(reached), "韩七"));
    }

    @Test
    public void theTabShowsWhatTheOfficePublished() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000072");
        u.extra.put("balance", 2000.0);
        long self = BusinessTestSupport.addInsured(u, "韩八", "110101199001014576");
        BusinessTestSupport.addOrder(u, "si", self, 201, 5000);
        BusinessHandlers.publishNotice(self, "请补充韩八的身份证照片");
        BaseApiHandlers.setSwitch("SiService_Main_IsShowSearch", true);
        BaseApiHandlers.setSwitch("SiService_Main_IsUseQQXBSearch", true);
        BusinessHandlers.publishMenu("home_service1",
                "{\"style\":1,\"list\":[{\"id\":\"m1\",\"name\":\"档案托管\",\"pMode\":\"none\",\"url\":\"\"}]}", "");
        NewsAndActivityHandlers.publishActivity("春季活动", "参加活动领积分", "https://h5.app.example/activity/spring",
                StartApp.backend() + "/images/spring.png");
        BaseApplication.preferenceStore.setSaveSelectCityId(201);

        try {
            Activity screen = StartApp.launch(MainActivity.class, null);
            StartApp.idle(4000);

            List<String> texts = StartApp.texts(screen);
            assertTrue(texts.toString(), BusinessTestSupport.contains(texts, "档案托管"));
            assertTrue(texts.toString(), BusinessTestSupport.contains(texts, "最近缴纳"));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.viewPagerNewBanner).getVisibility());
            assertTrue(texts.toString(), texts.contains("您有1条重要通知，请尽快处理。"));
        } finally {
            BaseApiHandlers.setSwitch("SiService_Main_IsShowSearch", false);
            BaseApiHandlers.setSwitch("SiService_Main_IsUseQQXBSearch", false);
        }
    }
}
