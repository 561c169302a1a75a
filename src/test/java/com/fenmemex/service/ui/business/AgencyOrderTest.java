package com.fenmemex.service.ui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderDetailsActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderListActivity;
import com.fenmemex.service.utils.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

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
        Store.User u = BusinessTestSupport.signIn("13900000001");
        long employeeId = BusinessTestSupport.addInsured(u, "李四", "110101199001011234");
        BusinessTestSupport.addOrder(u, "si", employeeId, 201, 5000);

        Activity screen = StartApp.launch(AgencyOrderListActivity.class, list(1));
        StartApp.idle(2000);

        assertTrue(BusinessTestSupport.contains(BusinessTestSupport.rowTexts(screen, R.id.listViewOrderRecord), "李四"));
    }

    @Test
    public void theDetailShowsTheOrderAndItsStatus() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000002");
        long employeeId = BusinessTestSupport.addInsured(u, "王五", "110101199001012345");
        long orderId = BusinessTestSupport.addOrder(u, "si", employeeId, 201, 5000);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgencyOrderDetailsActivity.class)
                .putExtra("businessTypeFlag", 1).putExtra("orderId", orderId);
        Activity screen = StartApp.launch(AgencyOrderDetailsActivity.class, intent);
        StartApp.idle(2000);

        assertTrue(BusinessTestSupport.contains(StartApp.texts(screen), "审核中"));
    }

    @Test
    public void anOrderNeedsAnInsuredPerson() throws Exception {
        BusinessTestSupport.signIn("13900000003");
        Activity screen = StartApp.launch(AgencyOrderListActivity.class, list(1));
        int before = BusinessTestSupport.table("business.orders").size();

        EntityAgencyOrder order = new EntityAgencyOrder();
        order.socialSecurityNumber = 5000;
        order.toCityId = 201;
        ServiceApi.getInstance().createSiOrder(ConstantTokenType.PERSONAL_TOKEN, order, callback(screen));
        StartApp.idle(1000);

        assertEquals(before, BusinessTestSupport.table("business.orders").size());
    }

    @Test
    public void anUnsupportedCityIsRefused() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000004");
        long employeeId = BusinessTestSupport.addInsured(u, "赵六", "110101199001013456");
        Activity screen = StartApp.launch(AgencyOrderListActivity.class, list(1));

        EntityAgencyOrder order = new EntityAgencyOrder();
        order.employeeId = employeeId;
        order.socialSecurityNumber = 5000;
        order.toCityId = 101;
        order.excuteYear = "2026";
        order.excuteMonth = "12";
        ServiceApi.getInstance().createSiOrder(ConstantTokenType.PERSONAL_TOKEN, order, callback(screen));
        StartApp.idle(2000);

        assertNull(BusinessTestSupport.last("business.orders", "employeeId", employeeId));
    }

    @Test
    public void anOrderInReviewIsCancelledFromItsDetail() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000005");
        long employeeId = BusinessTestSupport.addInsured(u, "钱七", "110101199001014567");
        long orderId = BusinessTestSupport.addOrder(u, "si", employeeId, 201, 5000);

        Activity detail = submitFromDetail(orderId, "取消订单");

        assertEquals(12, ((Number) BusinessTestSupport.last("business.orders", "orderId", orderId).get("currentStatus")).intValue());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anOlderOrderOffersOnlyAStopRequest() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000006");
        u.extra.put("balance", 2000.0);
        long employeeId = BusinessTestSupport.addInsured(u, "孔八", "110101199001015679");
        long paid = BusinessTestSupport.addOrder(u, "si", employeeId, 201, 5000);
        u.extra.put("balance", 0.0);
        BusinessTestSupport.call(u, "si_createOrder", "roleId", String.valueOf(employeeId), "toBizAreaId", "201",
                "schemeId", "1", "isNew", "0", "excuteYear", "2027", "excuteMonth", "1", "socialSecurityNumber", "5000");
        long older = ((Number) BusinessTestSupport.last("business.orders", "excuteYear", "2027").get("orderId")).longValue();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgencyOrderDetailsActivity.class)
                .putExtra("businessTypeFlag", 1).putExtra("orderId", paid);
        Activity paidDetail = StartApp.launch(AgencyOrderDetailsActivity.class, intent);
        StartApp.idle(1500);
        assertEquals(View.GONE, paidDetail.findViewById(R.id.btnCancel).getVisibility());
        submitFromDetail(older, "申请停缴");

        assertEquals(7, ((Number) BusinessTestSupport.last("business.orders", "orderId", older).get("currentStatus")).intValue());
    }

    @Test
    public void aServicePeriodIsChangedAndAnotherDeleted() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000007");
        long employeeId = BusinessTestSupport.addInsured(u, "周九", "110101199001016780");
        for (String type : new String[]{"si", "af"}) {
            BusinessTestSupport.addOrder(u, type, employeeId, 201, 5000);
            // a year's service period bought with the order, not paid (the balance is empty)
            BusinessTestSupport.call(u, "servceFee_createServicePeriod", "employeeId", String.valueOf(employeeId),
                    "bizCode", "si".equals(type) ? "BZ0001" : "BZ0002", "beginYear", "2026", "beginMonth", "12", "duration", "12",
                    "insuredCityId", "201");
        }

        // 修改 → 半年服务 → 确定: the page shows the six months from the order's month, their fee and the renewal
        // the 服务费用 row stands below the window: the user scrolls down to it
        Activity detail = orderOf(1, "周九");
        StartApp.swipeUp(detail);
        StartApp.touch(detail, "服务费用");
        Activity period = StartApp.follow(detail, 1);
        StartApp.idle(2000);
        assertTrue(StartApp.texts(period).contains("2026.12.01 - 2027.11.01 12个月"));
        StartApp.touch(period, "修改");
        Dialog durations = ShadowDialog.getLatestDialog();
        StartApp.touch(durations, "半年服务");
        StartApp.touch(durations, "确定");
        StartApp.idle(2000);
        List<String> shown = StartApp.texts(period);
        assertTrue(shown.toString(), shown.contains("2026.12.01 - 2027.05.01 6个月"));
        assertTrue(shown.toString(), shown.contains("￥180.00"));
        assertTrue(shown.toString(), shown.contains("到期后自动延期"));

        // 删除 → 确定: the page closes and the order's 服务费用 row shows no period any more
        detail = orderOf(2, "周九");
        StartApp.swipeUp(detail);
        StartApp.touch(detail, "服务费用");
        period = StartApp.follow(detail, 1);
        StartApp.idle(2000);
        StartApp.touch(period, "删除");
        StartApp.touch(DialogUtils.messageDialog, "确定");
        StartApp.idle(2000);
        assertTrue(period.isFinishing());
        detail = orderOf(2, "周九");
        assertTrue(StartApp.texts(detail).toString(), StartApp.texts(detail).contains("该订单未支付服务费"));

        // 服务费用 → 季度服务 → 确定, paid from a balance of 90: the new period's page shows its 90 once, and its renewal
        u.extra.put("balance", 90.0);
        StartApp.swipeUp(detail);
        StartApp.touch(detail, "服务费用");
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) durations = d;
        StartApp.touch(durations, "季度服务");
        StartApp.touch(durations, "确定");
        StartApp.idle(2000);
        StartApp.touch(detail, "服务费用");
        period = StartApp.follow(detail, 1);
        StartApp.idle(2000);
        shown = StartApp.texts(period);
        assertTrue(shown.toString(), shown.contains("￥90.00"));
        assertTrue(shown.toString(), shown.contains("到期后自动延期"));
    }

    /** From the order list (of businessTypeFlag), the detail of the person's order. */
    private static Activity orderOf(int businessTypeFlag, String name) throws Exception {
        Activity list = StartApp.launch(AgencyOrderListActivity.class, list(businessTypeFlag));
        StartApp.idle(2000);
        StartApp.touch(list, name);
        Activity detail = StartApp.follow(list, 1);
        StartApp.idle(2000);
        return detail;
    }

    /** Opens the order's detail, taps its action (of this label), picks the first reason and submits. */
    private static Activity submitFromDetail(long orderId, String label) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgencyOrderDetailsActivity.class)
                .putExtra("businessTypeFlag", 1).putExtra("orderId", orderId);
        Activity detail = StartApp.launch(AgencyOrderDetailsActivity.class, intent);
        StartApp.idle(2000);
        Button action = (Button) detail.findViewById(R.id.btnCancel);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals(label, action.getText().toString());
        action.performClick();
        StartApp.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.listReason)).performItemClick(null, 0, 0);
        dialog.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(2000);
        return detail;
    }

    private static ApiRequestCallback<DtoGeneral> callback(Activity screen) {
        return new ApiRequestCallback<DtoGeneral>(screen) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
            }
        };
    }
}
