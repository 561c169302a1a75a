package com.fenmemex.service.ui.employee;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityApplicationList;
import com.fenmemex.service.ui.enterprise.EnterpriseTestSupport;
import com.fenmemex.service.ui.enterprise.employee.ChooseBindEmployeeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The employee side: the manager binds an applicant by creating his roster entry; the employee
 * then sees his space in the enterprise, his own record, and changes his e-mail there.
 */
@RunWith(RobolectricTestRunner.class)
public class EmployeeServiceTest {

    @Test
    public void boundEmployeeSeesHisSpaceAndChangesHisRecord() throws Exception {
        Store.User manager = EnterpriseTestSupport.signIn("13800000911");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(manager, "空间科技");
        Store.User employee = EnterpriseTestSupport.signIn("13800000912");
        SearchCanAddEnterpriseActivity search = StartApp.launch(SearchCanAddEnterpriseActivity.class, null);
        ((EditText) search.findViewById(R.id.editCompany)).setText("空间");
        StartApp.idle(3000);
        search.getWindow().getDecorView().findViewById(R.id.btnApplicationJoin).performClick();
        StartApp.idle(3000);

        // The manager creates the applicant's roster entry and binds him to it.
        BaseApplication.setPersonalToken(manager.token);
        EntityApplicationList application = new EntityApplicationList();
        application.usermemberID = (int) employee.userMemberId;
        application.name = employee.personalName;
        application.mobile = employee.mobilePhone;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseBindEmployeeActivity.class)
                .putExtra("entityApplication", application);
        ChooseBindEmployeeActivity choose = StartApp.launch(ChooseBindEmployeeActivity.class, intent);
        EnterpriseTestSupport.pause();
        choose.findViewById(R.id.textCreateAndBind).performClick();
        assertEquals(View.VISIBLE, choose.findViewById(R.id.relativeCreateAndBind).getVisibility());
        choose.findViewById(R.id.btnCreateAndBind).performClick();
        StartApp.idle(3000);
        Map<String, Object> record = null;
        for (Map<String, Object> e : EnterpriseTestSupport.table("enterprise.employees"))
            if (((Number) e.get("usermemberId")).longValue() == employee.userMemberId) record = e;
        assertTrue(record != null);

        // The employee's entry.
        BaseApplication.setPersonalToken(employee.token);
        EmployeeServiceActivity space = StartApp.launch(EmployeeServiceActivity.class, null);
        assertTrue(StartApp.texts(space).toString(), StartApp.texts(space).contains("空间科技有限公司"));
        assertTrue(StartApp.texts(space).contains("共1人"));
        EnterpriseTestSupport.pause();
        space.findViewById(R.id.relativeCompanyInfo).performClick();
        Activity mine = StartApp.follow(space, 1);
        assertTrue(mine instanceof EmployeeMyInfoActivity);
        assertTrue(StartApp.texts(mine).toString(), StartApp.texts(mine).contains(employee.personalName));
        EnterpriseTestSupport.pause();
        mine.findViewById(R.id.relativeContactEmail).performClick();
        Activity change = StartApp.follow(mine, 1);
        assertTrue(change instanceof UpdateEmployeeMyInfoActivity);
        ((EditText) change.findViewById(R.id.editEmail)).setText("zhang@example.com");
        EnterpriseTestSupport.pause();
        change.findViewById(R.id.btnSave).performClick();
        StartApp.idle(2000);
        assertEquals("zhang@example.com", record.get("email"));
        assertTrue(change.isFinishing());
        assertTrue(EnterpriseTestSupport.signedIn());
    }
}
