package com.fenmemex.service.ui.employee;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.manager.ApplyCompanyManager;
import com.fenmemex.service.router.RouteDispatcher;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.enterprise.EnterpriseTestSupport;
import com.fenmemex.service.ui.enterprise.employee.AddNewEmployeeActivity;
import com.fenmemex.service.ui.enterprise.employee.EnterpriseApplicationListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stub.backend.Store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 9: an employee finds a company by name and applies to join it; the manager sees it pending. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeJoinCompanyTest {

    @Test
    public void applicationToAFoundCompanyIsPending() throws Exception {
        Store.User manager = EnterpriseTestSupport.signIn("13800000901");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(manager, "加入科技");
        Store.User employee = EnterpriseTestSupport.signIn("13800000902");
        employee.personalName = "孙丽华"; // her face-checked name

        SearchCanAddEnterpriseActivity search = StartApp.launch(SearchCanAddEnterpriseActivity.class, null);
        ((EditText) search.findViewById(R.id.editCompany)).setText("加入");
        StartApp.idle(3000);
        View join = search.getWindow().getDecorView().findViewById(R.id.btnApplicationJoin);
        assertNotNull(join);
        join.performClick();
        StartApp.idle(3000);

        Map<String, Object> application = null;
        for (Map<String, Object> a : EnterpriseTestSupport.table("enterprise.applications"))
            if (((Number) a.get("usermemberID")).longValue() == employee.userMemberId) application = a;
        assertNotNull(application);
        assertTrue(application.get("orgId").equals(org.get("orgId")));
        assertTrue(((Number) application.get("states")).intValue() == 0);
        Activity next = StartApp.follow(search, 1);
        assertTrue(next instanceof AddToEnterpriseDetailActivity);

        // The manager, who has 孙丽华 on the roster, agrees and picks her.
        BaseApplication.setPersonalToken(manager.token);
        Activity add = StartApp.launch(AddNewEmployeeActivity.class, null);
        ((EditText) add.findViewById(R.id.editEmployeeName)).setText("孙丽华");
        ((EditText) add.findViewById(R.id.editEmployeePhone)).setText("13900000902");
        add.findViewById(R.id.btnSave).performClick();
        StartApp.idle(3000);
        Map<String, Object> onRoster = null;
        for (Map<String, Object> e : EnterpriseTestSupport.table("enterprise.employees"))
            if ("孙丽华".equals(e.get("name"))) onRoster = e;
        Activity applications = StartApp.launch(EnterpriseApplicationListActivity.class, null);
        StartApp.idle(2000);
        applications.findViewById(R.id.relativeAgree).performClick();
        Activity choose = StartApp.follow(applications, 1);
        StartApp.idle(2000);
        StartApp.touch(choose, "孙丽华");
        StartApp.idle(2000);
        assertTrue(((Number) application.get("states")).intValue() == 1);
        assertTrue(((Number) onRoster.get("usermemberId")).longValue() == employee.userMemberId);
    }

    /** 完善或申请加入企业 (the service tab's menu route) sends a user with no company to the company search. */
    @Test
    public void userWithoutCompanyIsSentToTheSearch() throws Exception {
        EnterpriseTestSupport.signIn("13800000903");
        ApplyCompanyManager.getInstance().clear(); // nothing applied for on this device (the store outlives a test)
        MainActivity main = StartApp.launch(MainActivity.class, null);
        RouteDispatcher.handleRoute(main, "InputEnterpriseInfo");
        StartApp.idle(2000);
        Activity reached = StartApp.follow(main, 1);
        assertTrue(String.valueOf(reached), reached instanceof SearchCanAddEnterpriseActivity);
    }
}
