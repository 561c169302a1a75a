package com.fenmemex.service.ui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderDetailsActivity;
import com.fenmemex.service.ui.enterprise.EnterpriseTestSupport;
import com.fenmemex.service.ui.enterprise.business.EnterpriseOrderDetailsActivity;
import com.fenmemex.service.ui.enterprise.business.ReFundDetailActivity;
import com.fenmemex.service.ui.enterprise.business.RefundListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.BusinessHandlers;
import stub.backend.Store;

/**
 * Order refunds: the office refunds a paid month of an order; the order detail's refund row opens
 * the refunds, a refund opens its detail, and the money is back on the balance; an enterprise's
 * order detail (its own code) opens the same list, the money going back to the enterprise.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Test
    public void aRefundedMonthIsShownAndCreditedToTheBalance() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000601");
        u.extra.put("balance", 2000.0);
        long employeeId = BusinessTestSupport.addInsured(u, "孙八", "110101199001016789");
        long orderId = BusinessTestSupport.addOrder(u, "si", employeeId, 201, 5000);
        double paid = ((Number) BusinessTestSupport.last("business.orders", "orderId", orderId).get("payment")).doubleValue();
        double before = ((Number) u.extra.get("balance")).doubleValue();

        BusinessHandlers.refundOrder(orderId, "停缴退费");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgencyOrderDetailsActivity.class)
                .putExtra("businessTypeFlag", 1).putExtra("orderId", orderId);
        Activity order = StartApp.launch(AgencyOrderDetailsActivity.class, intent);
        StartApp.idle(2000);
        View refundRow = order.findViewById(R.id.relativeRefund);
        assertEquals(View.VISIBLE, refundRow.getVisibility());
        refundRow.performClick();
        Activity list = StartApp.follow(order, 1);
        assertTrue(list instanceof RefundListActivity);
        List<String> rows = BusinessTestSupport.rowTexts(list, R.id.listViewRefund);
        assertTrue(rows.toString(), rows.contains("2026-12") && rows.contains("+1850.00元") && rows.contains("已完成"));

        ((ListView) list.findViewById(R.id.listViewRefund)).performItemClick(null, 0, 0);
        Activity detail = StartApp.follow(list, 1);
        assertTrue(detail instanceof ReFundDetailActivity);
        StartApp.idle(2000);
        List<String> texts = StartApp.texts(detail);
        assertTrue(texts.toString(), texts.contains("+1850.00元") && texts.contains("2026-12") && texts.contains("孙八"));
        List<String> items = BusinessTestSupport.rowTexts(detail, R.id.listParticulars);
        assertTrue(items.toString(), items.contains("养老保险") && items.contains("+800.00") && items.contains("+400.00"));

        assertEquals(before + paid, ((Number) u.extra.get("balance")).doubleValue(), 0.001);
    }

    @Test
    public void anEnterpriseOrdersRefundGoesBackToTheEnterprise() throws Exception {
        Store.User u = EnterpriseTestSupport.signIn("13800000611");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "退费科技");
        org.put("balance", 2000.0);
        Map<String, Object> emp = new LinkedHashMap<>();
        emp.put("employeeId", 616161L);
        emp.put("orgId", org.get("orgId"));
        emp.put("name", "周九");
        emp.put("status", 1);
        EnterpriseTestSupport.store().table("enterprise.employees").add(emp);
        BusinessTestSupport.call(BaseApplication.getEnterpriseToken(), "si_createOrder", "roleId", "616161", "toBizAreaId", "201",
                "schemeId", "2011", "isNew", "1", "excuteYear", "2026", "excuteMonth", "12",
                "socialSecurityNumber", "5000", "isPaymentType", "0");
        Map<String, Object> paid = BusinessTestSupport.last("enterprise.orders", "employeeId", 616161L);
        assertEquals(3, ((Number) paid.get("currentStatus")).intValue());

        BusinessHandlers.refundOrder(((Number) paid.get("orderId")).longValue(), "停缴退费");

        EntityAgencyOrder ref = new EntityAgencyOrder();
        ref.orderId = ((Number) paid.get("orderId")).longValue();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseOrderDetailsActivity.class)
                .putExtra("entity1", ref).putExtra("businessTypeFlag", 1);
        Activity order = StartApp.launch(EnterpriseOrderDetailsActivity.class, intent);
        StartApp.idle(2000);
        assertTrue(StartApp.texts(order).toString(), StartApp.texts(order).contains("1850.00元"));
        order.findViewById(R.id.relativeRefund).performClick();
        Activity list = StartApp.follow(order, 1);
        assertTrue(list instanceof RefundListActivity);
        assertTrue(BusinessTestSupport.rowTexts(list, R.id.listViewRefund).contains("+1850.00元"));
        assertEquals(2000.0, ((Number) org.get("balance")).doubleValue(), 0.001);
    }
}
