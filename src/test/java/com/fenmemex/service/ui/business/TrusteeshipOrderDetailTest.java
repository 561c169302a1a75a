package com.fenmemex.service.ui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.business.agency_order.TrusteeshipOrderDetailsActivity;
import com.fenmemex.service.ui.employee.EnterpriseAgencyRecordListActivity;
import com.fenmemex.service.ui.enterprise.EnterpriseTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;
import stub.backend.BusinessHandlers;
import stub.backend.Store;

/**
 * Trusteeship order placed by an enterprise for its employee: listed in the employee's records at
 * that enterprise, and opened there as the read-only detail with its payment lines.
 */
@RunWith(RobolectricTestRunner.class)
public class TrusteeshipOrderDetailTest {

    /** An enterprise with the signed-in user as its employee: {orgId, employeeId}. */
    private static long[] employeeOf(String managerMobile, String mobile, String name, String idCard) throws Exception {
        StartApp.backend();
        Store.User manager = BackendServer.get().store.addUser(managerMobile, "e10adc3949ba59abbe56e057f20f883e");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(manager, "托管科技");
        String entToken = String.valueOf(BusinessTestSupport.last("enterprise.entTokens", "orgId", org.get("orgId")).get("token"));
        Store.User u = BusinessTestSupport.signIn(mobile);
        BusinessTestSupport.call(entToken, "Com_addEmployee", "name", name, "mobile", mobile, "identityCard", idCard);
        long employeeId = ((Number) BusinessTestSupport.last("enterprise.employees", "mobile", mobile).get("employeeId")).longValue();
        BusinessTestSupport.call(u, "Personnel_ChangeStates", "orgID", String.valueOf(org.get("orgId")));
        BusinessTestSupport.call(entToken, "Personnel_ExamineAdd", "UsermemberID", String.valueOf(u.userMemberId),
                "consequence", "1", "EmployeeId", String.valueOf(employeeId));
        return new long[]{((Number) org.get("orgId")).longValue(), employeeId};
    }

    @Test
    public void theEmployeeOpensTheOrderFromTheirRecords() throws Exception {
        long[] at = employeeOf("13900000060", "13900000061", "孙八", "440301199001015678");
        long orgId = at[0], employeeId = at[1];
        BusinessHandlers.placeTrusteeshipOrder(orgId, employeeId, "TG", "si", 502, 6000, "2026-12-01", 5);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseAgencyRecordListActivity.class)
                .putExtra("ownerOrgId", (int) orgId).putExtra("ownerEmployeeId", employeeId).putExtra("acTag", 1);
        Activity records = StartApp.launch(EnterpriseAgencyRecordListActivity.class, intent);
        StartApp.idle(2000);
        ((ListView) records.findViewById(R.id.listViewSIRecord)).performItemClick(null, 2, 0);
        Activity screen = StartApp.follow(records, 1);
        assertTrue(screen instanceof TrusteeshipOrderDetailsActivity);
        StartApp.idle(2000);

        List<String> texts = StartApp.texts(screen);
        assertTrue(texts.toString(), BusinessTestSupport.contains(texts, "孙八"));
        assertTrue(texts.toString(), BusinessTestSupport.contains(texts, "缴费成功"));
        assertTrue(texts.toString(), BusinessTestSupport.contains(texts, "广东 深圳"));
        List<String> rows = BusinessTestSupport.rowTexts(screen, R.id.listParticulars);
        assertTrue(rows.toString(), BusinessTestSupport.contains(rows, "养老"));
        assertTrue(rows.toString(), BusinessTestSupport.contains(rows, "总计"));
    }

    @Test
    public void aLoadMoreThatFailsKeepsTheListedRecordsAndIsAskedAgain() throws Exception {
        long[] at = employeeOf("13900000065", "13900000066", "周九", "440301199001016789");
        for (int i = 0; i < 21; i++) {
            BusinessHandlers.placeTrusteeshipOrder(at[0], at[1], "TG", "si", 502, 6000, "2026-12-01", 5);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseAgencyRecordListActivity.class)
                .putExtra("ownerOrgId", (int) at[0]).putExtra("ownerEmployeeId", at[1]).putExtra("acTag", 1);
        EnterpriseAgencyRecordListActivity records = StartApp.launch(EnterpriseAgencyRecordListActivity.class, intent);
        StartApp.idle(2000);
        assertEquals(20, records.siRecordOrders.size());

        BusinessTestSupport.loadMoreWhileTheConnectionIsDown(records);
        assertEquals(View.GONE, records.findViewById(R.id.relativeNoData).getVisibility());
        assertEquals(View.VISIBLE, records.findViewById(R.id.listViewSIRecord).getVisibility());
        assertEquals(20, records.siRecordOrders.size());

        records.onLoad();
        StartApp.idle(2000);
        assertEquals(21, records.siRecordOrders.size());
    }
}
