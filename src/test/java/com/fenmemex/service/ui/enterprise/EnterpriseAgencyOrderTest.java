package com.fenmemex.service.ui.enterprise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.ui.enterprise.business.EnterpriseAgencyCreateOrderActivity;
import com.fenmemex.service.ui.enterprise.business.EnterpriseAgencyCreateOrderResultActivity;
import com.fenmemex.service.ui.enterprise.business.EnterpriseAgencyOrderListActivity;
import com.fenmemex.service.ui.enterprise.business.EnterpriseEmployeeSelectActivity;
import com.fenmemex.service.ui.enterprise.business.EnterpriseOrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: an agency order made by the enterprise for an employee, listed, then cancelled. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseAgencyOrderTest {

    @Test
    public void orderForEmployeeIsListedAndCanBeCancelled() throws Exception {
        Store.User u = PartCTestSupport.signIn("13800000701");
        Map<String, Object> org = PartCTestSupport.managedEnterprise(u, "代理科技");
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("groupId", org.get("rootGroupId"));
        group.put("groupName", "代理科技");
        List<Map<String, Object>> groups = new ArrayList<>();
        groups.add(group);
        Map<String, Object> emp = new LinkedHashMap<>();
        emp.put("employeeId", 717171L);
        emp.put("orgId", org.get("orgId"));
        emp.put("name", "赵六");
        emp.put("mobile", "13900000701");
        emp.put("identityCard", "310101199001011234");
        emp.put("status", 1);
        emp.put("usermemberId", 0L);
        emp.put("groupList", groups);
        PartCTestSupport.store().table("partC.employees").add(emp);

        // Select the employee for social insurance.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseEmployeeSelectActivity.class)
                .putExtra("businessTypeFlag", 1);
        EnterpriseEmployeeSelectActivity select = StartApp.launch(EnterpriseEmployeeSelectActivity.class, intent);
        ListView list = select.findViewById(R.id.listViewEmployee);
        list.performItemClick(null, 1, 0);
        StartApp.idle(2000);
        Activity create = StartApp.follow(select, 1);
        assertTrue(create instanceof EnterpriseAgencyCreateOrderActivity);
        StartApp.idle(2000);

        // New to the city; the first month is taken; base 5000.
        create.findViewById(R.id.radioYes).performClick();
        StartApp.idle(2000);
        ((EditText) create.findViewById(R.id.editBaseNumber)).setText("5000");
        PartCTestSupport.pause();
        create.findViewById(R.id.buttonCalculate).performClick();
        StartApp.idle(2000);
        Activity confirm = StartApp.follow(create, 1);
        assertTrue(confirm instanceof EnterpriseAgencyCreateOrderResultActivity);
        PartCTestSupport.pause();
        confirm.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(2000);

        List<Map<String, Object>> orders = PartCTestSupport.table("partC.orders");
        assertEquals(1, orders.size());
        Map<String, Object> order = orders.get(0);
        assertEquals(717171L, ((Number) order.get("employeeId")).longValue());

        // The employee's orders list it.
        EntityInsured insured = new EntityInsured();
        insured.employeeId = 717171;
        insured.name = "赵六";
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseAgencyOrderListActivity.class)
                .putExtra("entity1", insured).putExtra("businessTypeFlag", 1);
        EnterpriseAgencyOrderListActivity records = StartApp.launch(EnterpriseAgencyOrderListActivity.class, listIntent);
        assertTrue(StartApp.texts(records).toString(), StartApp.texts(records).contains("待扣费"));

        // Not paid yet (no balance): it can be cancelled, and then it is closed.
        EntityAgencyOrder ref = new EntityAgencyOrder();
        ref.orderId = ((Number) order.get("orderId")).longValue();
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseOrderDetailsActivity.class)
                .putExtra("entity1", ref).putExtra("businessTypeFlag", 1);
        EnterpriseOrderDetailsActivity details = StartApp.launch(EnterpriseOrderDetailsActivity.class, detailIntent);
        PartCTestSupport.pause();
        details.findViewById(R.id.btnCancel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EnterpriseRosterTest.find(dialog.getWindow().getDecorView(), "立即取消").performClick();
        StartApp.idle(2000);
        assertEquals(12, ((Number) order.get("currentStatus")).intValue());
        assertTrue(details.isFinishing());
    }
}
