package com.fenmemex.service.ui.business;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.business.it.AgencyItOrderDetailsNewActivity;
import com.fenmemex.service.ui.business.service_fee.ServiceFeeOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Store;

/**
 * Service-fee orders bought with an agency order, and the salary payout (income tax) order.
 */
@RunWith(RobolectricTestRunner.class)
public class FeeAndSalaryOrderTest {

    @Test
    public void boughtServicePeriodsAreListedAsServiceFeeOrders() throws Exception {
        Store.User u = PartBTestSupport.signIn("13900000041");
        long employeeId = PartBTestSupport.addInsured(u, "褚三", "110101199001010123");
        PartBTestSupport.call(u, "servceFee_createServicePeriod", "employeeId", String.valueOf(employeeId),
                "bizCode", "BZ0001", "duration", "6", "beginYear", "2026", "beginMonth", "12", "insuredCityId", "201");

        Activity screen = StartApp.launch(ServiceFeeOrderListActivity.class, null);
        StartApp.idle(2000);

        assertTrue(PartBTestSupport.contains(PartBTestSupport.rowTexts(screen, R.id.listViewExecuteRecord), "褚三"));
    }

    @Test
    public void aSalaryPayoutOrderShowsItsPayslip() throws Exception {
        Store.User u = PartBTestSupport.signIn("13900000042");
        long employeeId = PartBTestSupport.addInsured(u, "卫四", "110101199001011235");
        PartBTestSupport.rest(u, "/v1/salary/add", "{\"employeeId\":" + employeeId + ",\"cityId\":201,\"siBase\":5000,"
                + "\"afBase\":5000,\"currentIncome\":12000,\"blongDate\":\"2026-12\",\"grantIncomeType\":1}");
        long orderId = ((Number) PartBTestSupport.last("partB.orders", "employeeId", employeeId).get("orderId")).longValue();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgencyItOrderDetailsNewActivity.class)
                .putExtra("insuredId", employeeId).putExtra("orderId", orderId);
        Activity screen = StartApp.launch(AgencyItOrderDetailsNewActivity.class, intent);
        StartApp.idle(2000);

        assertTrue(PartBTestSupport.contains(StartApp.texts(screen), "10497.5"));
    }
}
