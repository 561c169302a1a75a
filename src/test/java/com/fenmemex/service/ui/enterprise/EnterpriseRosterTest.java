package com.fenmemex.service.ui.enterprise;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.EntityApplicationList;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.ui.enterprise.employee.AddNewEmployeeActivity;
import com.fenmemex.service.ui.enterprise.employee.AddSubDepartmentActivity;
import com.fenmemex.service.ui.enterprise.employee.ChooseBindEmployeeActivity;
import com.fenmemex.service.ui.enterprise.employee.EnterpriseApplicationListActivity;
import com.fenmemex.service.ui.enterprise.employee.EnterpriseDepartmentManagementActivity;
import com.fenmemex.service.ui.enterprise.employee.EnterpriseEmployeeDetailsActivity;
import com.fenmemex.service.ui.enterprise.employee.EnterpriseEmployeeManagementActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 6: the roster, join applications, an employee's status and an empty department's deletion. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseRosterTest {

    @Test
    public void addedEmployeeJoinsTheRoster() {
        Store.User u = EnterpriseTestSupport.signIn("13800000601");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "员工科技");
        AddNewEmployeeActivity add = StartApp.launch(AddNewEmployeeActivity.class, null);
        ((EditText) add.findViewById(R.id.editEmployeeName)).setText("李四");
        ((EditText) add.findViewById(R.id.editEmployeePhone)).setText("13900000601");
        EnterpriseTestSupport.pause();
        add.findViewById(R.id.btnSave).performClick();
        StartApp.idle(3000);
        assertTrue(add.isFinishing());
        Map<String, Object> added = null;
        for (Map<String, Object> e : EnterpriseTestSupport.table("enterprise.employees"))
            if ("李四".equals(e.get("name"))) added = e;
        assertTrue(added != null);
        assertEquals(org.get("orgId"), added.get("orgId"));
    }

    /** Approving an application with no employee chosen (and no name to create one) binds nobody. */
    @Test
    public void approvalWithoutEmployeeIsNotMade() {
        Store.User u = EnterpriseTestSupport.signIn("13800000602");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "审核科技");
        Map<String, Object> app = new LinkedHashMap<>();
        app.put("applicationID", 1L);
        app.put("orgId", org.get("orgId"));
        app.put("usermemberID", 424242L);
        app.put("name", "");
        app.put("mobile", "13900000602");
        app.put("states", 0);
        EnterpriseTestSupport.store().table("enterprise.applications").add(app);

        EntityApplicationList entity = new EntityApplicationList();
        entity.usermemberID = 424242;
        entity.mobile = "13900000602";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseBindEmployeeActivity.class)
                .putExtra("entityApplication", entity);
        ChooseBindEmployeeActivity choose = StartApp.launch(ChooseBindEmployeeActivity.class, intent);
        EnterpriseTestSupport.pause();
        choose.findViewById(R.id.btnCreateAndBind).performClick();
        StartApp.idle(2000);
        assertEquals(0, ((Number) app.get("states")).intValue());
        assertTrue(EnterpriseTestSupport.table("enterprise.employees").stream()
                .noneMatch(e -> e.get("orgId").equals(org.get("orgId"))));
    }

    /** Setting an already resigned employee as resigned is refused and changes nothing. */
    @Test
    public void refusedStatusChangeKeepsTheStatus() {
        Store.User u = EnterpriseTestSupport.signIn("13800000603");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "离职科技");
        Map<String, Object> emp = new LinkedHashMap<>();
        emp.put("employeeId", 515151L);
        emp.put("orgId", org.get("orgId"));
        emp.put("name", "王五");
        emp.put("mobile", "13900000603");
        emp.put("status", 2);
        emp.put("usermemberId", 0L);
        emp.put("groupList", new java.util.ArrayList<>());
        EnterpriseTestSupport.store().table("enterprise.employees").add(emp);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseEmployeeDetailsActivity.class)
                .putExtra("employeeId", 515151);
        EnterpriseEmployeeDetailsActivity details = StartApp.launch(EnterpriseEmployeeDetailsActivity.class, intent);
        EnterpriseTestSupport.pause();
        details.findViewById(R.id.btnSetQuit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = find(dialog.getWindow().getDecorView(), "确定");
        ok.performClick();
        StartApp.idle(2000);
        assertEquals(2, ((Number) emp.get("status")).intValue());
    }

    /** A department with nobody in it is deleted from its own page. */
    @Test
    public void emptyDepartmentIsDeleted() {
        Store.User u = EnterpriseTestSupport.signIn("13800000604");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "部门科技");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddSubDepartmentActivity.class)
                .putExtra("groupId", ((Number) org.get("rootGroupId")).intValue());
        AddSubDepartmentActivity addScreen = StartApp.launch(AddSubDepartmentActivity.class, add);
        ((EditText) addScreen.findViewById(R.id.editDepartmentName)).setText("财务部");
        EnterpriseTestSupport.pause();
        addScreen.findViewById(R.id.btnRight).performClick();
        StartApp.idle(2000);
        Map<String, Object> department = null;
        for (Map<String, Object> g : EnterpriseTestSupport.table("enterprise.groups"))
            if ("财务部".equals(g.get("name"))) department = g;
        assertTrue(department != null);

        Intent page = new Intent(RuntimeEnvironment.getApplication(), EnterpriseDepartmentManagementActivity.class)
                .putExtra("groupId", ((Number) department.get("groupId")).intValue()).putExtra("groupName", "财务部");
        EnterpriseDepartmentManagementActivity management = StartApp.launch(EnterpriseDepartmentManagementActivity.class, page);
        EnterpriseTestSupport.pause();
        management.findViewById(R.id.imageBtnDelete).performClick();
        StartApp.idle(2000);
        assertFalse(EnterpriseTestSupport.table("enterprise.groups").contains(department));
        assertTrue(management.isFinishing());
    }

    /** A search on a department's page leaves its list whole and its new employees in it. */
    @Test
    public void searchKeepsTheDepartment() {
        Store.User u = EnterpriseTestSupport.signIn("13800000605");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "搜索科技");
        long dept = EnterpriseTestSupport.store().nextId();
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("groupId", dept);
        group.put("orgId", org.get("orgId"));
        group.put("parentId", org.get("rootGroupId"));
        group.put("name", "销售部");
        EnterpriseTestSupport.store().table("enterprise.groups").add(group);
        for (String name : new String[]{"李四", "王五"}) {
            Map<String, Object> emp = new LinkedHashMap<>();
            emp.put("employeeId", EnterpriseTestSupport.store().nextId());
            emp.put("orgId", org.get("orgId"));
            emp.put("name", name);
            emp.put("groupList", java.util.Collections.singletonList(group));
            EnterpriseTestSupport.store().table("enterprise.employees").add(emp);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseEmployeeManagementActivity.class)
                .putExtra("groupId", (int) dept).putExtra("groupName", "销售部");
        EnterpriseEmployeeManagementActivity page = StartApp.launch(EnterpriseEmployeeManagementActivity.class, intent);
        // After a search for 李, a new employee still goes to the department...
        ((EditText) page.findViewById(R.id.editSearch)).setText("李");
        StartApp.idle(2000);
        EnterpriseTestSupport.pause();
        page.findViewById(R.id.btnAddEmployee).performClick();
        assertEquals(dept, Shadows.shadowOf(page).getNextStartedActivity().getIntExtra("groupId", 0));
        // ...and a refresh with 李 still typed lists the whole department.
        page.onRefresh();
        StartApp.idle(2000);
        assertEquals(2, page.employeeList.size());
    }

    /** Back on the join applications after loading more, the reload starts from the first page. */
    @Test
    public void applicationsReloadFromTheFirstPage() {
        Store.User u = EnterpriseTestSupport.signIn("13800000606");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "申请科技");
        for (int i = 1; i <= 21; i++) {
            Map<String, Object> app = new LinkedHashMap<>();
            app.put("orgId", org.get("orgId"));
            app.put("usermemberID", 606000L + i);
            app.put("name", "申请人" + i);
            app.put("states", 0);
            EnterpriseTestSupport.store().table("enterprise.applications").add(app);
        }
        EnterpriseApplicationListActivity list = StartApp.launch(EnterpriseApplicationListActivity.class, null);
        list.onLoad();
        StartApp.idle(2000);
        EnterpriseApplicationListActivity.needRefreshList = true;
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        StartApp.idle(2000);
        assertEquals(20, AccountTestSupport.rowTexts(list, R.id.listViewApplication).stream()
                .filter(t -> t.startsWith("申请人")).count());
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
