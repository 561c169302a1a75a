package com.fenmemex.service.ui.business;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.ui.business.agency_order.TrusteeshipOrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;
import stub.backend.Store;

/**
 * Trusteeship order placed by an enterprise for the user: the read-only detail with its payment lines.
 */
@RunWith(RobolectricTestRunner.class)
public class TrusteeshipOrderDetailTest {

    @Test
    public void theDetailShowsTheOrderTheBackendHolds() throws Exception {
        Store.User u = PartBTestSupport.signIn("13900000061");
        long orderId = BackendServer.get().store.nextId();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("_owner", u.userMemberId);
        order.put("_kind", "TG");
        order.put("_type", "si");
        order.put("orderId", orderId);
        order.put("personalName", "孙八");
        order.put("personalIdCardNo", "440301199001015678");
        order.put("toCityIdParentName", "广东省");
        order.put("toCityName", "深圳");
        order.put("isNew", 1);
        order.put("socialSecurityNumber", 6000);
        order.put("planMonth", "2026-12-01");
        order.put("currentStatus", 5);
        order.put("currentStatusName", "缴费成功");
        PartBTestSupport.table("partB.trusteeshipOrders").add(order);

        EntityAgencyOrder entity = new EntityAgencyOrder();
        entity.orderId = orderId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrusteeshipOrderDetailsActivity.class)
                .putExtra("businessTypeFlag", 4).putExtra("entity1", entity);
        Activity screen = StartApp.launch(TrusteeshipOrderDetailsActivity.class, intent);
        StartApp.idle(2000);

        List<String> texts = StartApp.texts(screen);
        assertTrue(texts.toString(), PartBTestSupport.contains(texts, "孙八"));
        assertTrue(texts.toString(), PartBTestSupport.contains(texts, "缴费成功"));
        assertTrue(texts.toString(), PartBTestSupport.contains(texts, "广东省 深圳"));
        List<String> rows = PartBTestSupport.rowTexts(screen, R.id.listParticulars);
        assertTrue(rows.toString(), PartBTestSupport.contains(rows, "养老"));
        assertTrue(rows.toString(), PartBTestSupport.contains(rows, "总计"));
    }
}
