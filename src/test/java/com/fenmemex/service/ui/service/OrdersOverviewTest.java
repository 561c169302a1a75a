package com.fenmemex.service.ui.service;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.business.PartBTestSupport;
import com.fenmemex.service.ui.generalorder.GeneralOrderDetailActivity;
import com.fenmemex.service.ui.generalorder.GeneralServiceRecordListActivity;
import com.fenmemex.service.ui.servicerecord.QQXBServiceRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Store;

/**
 * The order overviews: all orders grouped by insured person, general orders, and the service
 * records of paid agency orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersOverviewTest {

    @Test
    public void allOrdersAreGroupedByInsuredPerson() throws Exception {
        Store.User u = PartBTestSupport.signIn("13900000021");
        long employeeId = PartBTestSupport.addInsured(u, "吴十", "110101199001017890");
        PartBTestSupport.addOrder(u, "si", employeeId, 201, 5000);

        Activity screen = StartApp.launch(AllOrderListActivity.class, null);
        StartApp.idle(2000);

        assertTrue(PartBTestSupport.contains(PartBTestSupport.rowTexts(screen, R.id.listOrder), "吴十"));
    }

    @Test
    public void appliedGeneralOrdersAreListed() throws Exception {
        Store.User u = PartBTestSupport.signIn("13900000022");
        PartBTestSupport.call(u, "getOrAddOrderForApp", "productId", "203", "orderDesc", "补缴咨询");

        Activity screen = StartApp.launch(GeneralServiceRecordListActivity.class, null);
        StartApp.idle(2000);

        assertTrue(PartBTestSupport.contains(PartBTestSupport.rowTexts(screen, R.id.listViewOrderRecord), "通用服务203"));
    }

    @Test
    public void aGeneralOrderShowsItsDetail() throws Exception {
        Store.User u = PartBTestSupport.signIn("13900000024");
        PartBTestSupport.call(u, "getOrAddOrderForApp", "productId", "204", "orderDesc", "档案调取");
        String orderId = String.valueOf(PartBTestSupport.last("partB.generalOrders", "productId", "204").get("orderId"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralOrderDetailActivity.class)
                .putExtra("orderId", orderId);
        Activity screen = StartApp.launch(GeneralOrderDetailActivity.class, intent);
        StartApp.idle(2000);

        assertTrue(PartBTestSupport.contains(StartApp.texts(screen), "档案调取"));
    }

    @Test
    public void paidOrdersCountAsServiceRecords() throws Exception {
        Store.User u = PartBTestSupport.signIn("13900000023");
        u.extra.put("balance", 5000.0);
        long employeeId = PartBTestSupport.addInsured(u, "郑一", "110101199001018901");
        PartBTestSupport.addOrder(u, "si", employeeId, 201, 5000);

        Activity screen = StartApp.launch(QQXBServiceRecordActivity.class, null);
        StartApp.idle(2000);

        assertTrue(PartBTestSupport.contains(StartApp.texts(screen), "1次"));
    }
}
