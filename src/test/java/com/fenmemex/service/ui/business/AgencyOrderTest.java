package com.fenmemex.service.ui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.api.OrderApiService;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderDetailsActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stub.backend.Store;

/**
 * Agency orders (social insurance): the list, the detail, and the rules the orders rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AgencyOrderTest {

    private static Intent list(int businessTypeFlag) {
        return new Intent(RuntimeEnvironment.getApplication(), AgencyOrderListActivity.class)
                .putExtra("businessTypeFlag", businessTypeFlag);
    }

    @Test
    public void theUsersOrdersAreListed() throws Exception {
        Store.User u = PartBTestSupport.signIn("13900000001");
        long employeeId = PartBTestSupport.addInsured(u, "李四", "110101199001011234");
        PartBTestSupport.addOrder(u, "si", employeeId, 201, 5000);

        Activity screen = StartApp.launch(AgencyOrderListActivity.class, list(1));
        StartApp.idle(2000);

        assertTrue(PartBTestSupport.contains(PartBTestSupport.rowTexts(screen, R.id.listViewOrderRecord), "李四"));
    }

    @Test
    public void theDetailShowsTheOrderAndItsStatus() throws Exception {
        Store.User u = PartBTestSupport.signIn("13900000002");
        long employeeId = PartBTestSupport.addInsured(u, "王五", "110101199001012345");
        long orderId = PartBTestSupport.addOrder(u, "si", employeeId, 201, 5000);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgencyOrderDetailsActivity.class)
                .putExtra("businessTypeFlag", 1).putExtra("orderId", orderId);
        Activity screen = StartApp.launch(AgencyOrderDetailsActivity.class, intent);
        StartApp.idle(2000);

        assertTrue(PartBTestSupport.contains(StartApp.texts(screen), "待扣费"));
    }

    @Test
    public void anOrderNeedsAnInsuredPerson() throws Exception {
        PartBTestSupport.signIn("13900000003");
        Activity screen = StartApp.launch(AgencyOrderListActivity.class, list(1));
        int before = PartBTestSupport.table("partB.orders").size();

        EntityAgencyOrder order = new EntityAgencyOrder();
        order.socialSecurityNumber = 5000;
        order.toCityId = 201;
        ServiceApi.getTimestamp().createSiOrder(ConstantTokenType.PERSONAL_TOKEN, order, callback(screen));
        StartApp.idle(1000);

        assertEquals(before, PartBTestSupport.table("partB.orders").size());
    }

    @Test
    public void anUnsupportedCityIsRefused() throws Exception {
        Store.User u = PartBTestSupport.signIn("13900000004");
        long employeeId = PartBTestSupport.addInsured(u, "赵六", "110101199001013456");
        Activity screen = StartApp.launch(AgencyOrderListActivity.class, list(1));

        EntityAgencyOrder order = new EntityAgencyOrder();
        order.employeeId = employeeId;
        order.socialSecurityNumber = 5000;
        order.toCityId = 101;
        order.excuteYear = "2026";
        order.excuteMonth = "12";
        ServiceApi.getTimestamp().createSiOrder(ConstantTokenType.PERSONAL_TOKEN, order, callback(screen));
        StartApp.idle(2000);

        assertNull(PartBTestSupport.last("partB.orders", "employeeId", employeeId));
    }

    @Test
    public void aPaidOrderCannotBeCancelledButAnUnpaidOneCan() throws Exception {
        Store.User u = PartBTestSupport.signIn("13900000005");
        u.extra.put("balance", 2000.0);
        long employeeId = PartBTestSupport.addInsured(u, "钱七", "110101199001014567");
        long paid = PartBTestSupport.addOrder(u, "si", employeeId, 201, 5000);
        long unpaid = PartBTestSupport.addOrder(u, "af", employeeId, 201, 50000);
        Activity screen = StartApp.launch(AgencyOrderListActivity.class, list(1));

        OrderApiService.getInstance().cancelSiOrder(ConstantTokenType.PERSONAL_TOKEN, paid, 1, 1, callback(screen));
        OrderApiService.getInstance().cancelAfOrder(ConstantTokenType.PERSONAL_TOKEN, unpaid, 1, 1, callback(screen));
        StartApp.idle(2000);

        Map<String, Object> paidOrder = PartBTestSupport.last("partB.orders", "orderId", paid);
        Map<String, Object> unpaidOrder = PartBTestSupport.last("partB.orders", "orderId", unpaid);
        assertNotNull(paidOrder);
        assertEquals(3, ((Number) paidOrder.get("currentStatus")).intValue());
        assertEquals(12, ((Number) unpaidOrder.get("currentStatus")).intValue());
    }

    private static ApiRequestCallback<DtoGeneral> callback(Activity screen) {
        return new ApiRequestCallback<DtoGeneral>(screen) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
            }
        };
    }
}
