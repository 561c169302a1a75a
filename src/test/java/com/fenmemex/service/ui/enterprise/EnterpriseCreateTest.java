package com.fenmemex.service.ui.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.EntityUpdateManageEnterprise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 2: create an enterprise in two steps; it is then one of the user's managed enterprises. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseCreateTest {

    @Test
    public void createdEnterpriseIsManagedByTheUser() throws Exception {
        Store.User u = EnterpriseTestSupport.signIn("13800000201");
        EnterpriseCreateActivity first = StartApp.launch(EnterpriseCreateActivity.class, null);
        ((EditText) first.findViewById(R.id.editEnterpriseFullName)).setText("北京测试科技有限公司");
        ((EditText) first.findViewById(R.id.editEnterpriseShortName)).setText("测试科技");
        EnterpriseTestSupport.pause();
        first.findViewById(R.id.btnNext).performClick();
        Activity second = StartApp.follow(first, 1);
        assertTrue(second instanceof EnterpriseCreate2Activity);

        ((EditText) second.findViewById(R.id.editContactName)).setText("张三");
        ((EditText) second.findViewById(R.id.editContact)).setText("13800000201");
        EnterpriseTestSupport.pause();
        second.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(3000);
        Activity done = StartApp.follow(second, 1);
        assertTrue(done instanceof EnterpriseCreateSuccessActivity);

        List<Map<String, Object>> orgs = EnterpriseTestSupport.table("enterprise.orgs");
        Map<String, Object> created = null;
        for (Map<String, Object> o : orgs)
            if ("北京测试科技有限公司".equals(o.get("orgFullName"))) created = o;
        assertTrue(created != null);
        assertEquals(u.userMemberId, ((Number) created.get("_owner")).longValue());
    }

    /** A required field left empty: no second step opens and nothing is registered. */
    @Test
    public void emptyNameStopsAtTheFirstStep() {
        EnterpriseTestSupport.signIn("13800000202");
        int before = EnterpriseTestSupport.table("enterprise.orgs").size();
        EnterpriseCreateActivity first = StartApp.launch(EnterpriseCreateActivity.class, null);
        ((EditText) first.findViewById(R.id.editEnterpriseShortName)).setText("测试");
        EnterpriseTestSupport.pause();
        first.findViewById(R.id.btnNext).performClick();
        StartApp.idle(500);
        assertNull(Shadows.shadowOf(first).getNextStartedActivity());
        assertEquals(before, EnterpriseTestSupport.table("enterprise.orgs").size());
    }

    /** A refused submit (the name is registered already) leaves the submit button for another try. */
    @Test
    public void aRefusedSubmitCanBeSentAgain() {
        Store.User u = EnterpriseTestSupport.signIn("13800000203");
        EnterpriseTestSupport.managedEnterprise(u, "重名科技");
        EntityUpdateManageEnterprise entity = new EntityUpdateManageEnterprise();
        entity.orgFullName = "重名科技有限公司";
        entity.orgShortName = "重名";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseCreate2Activity.class)
                .putExtra("entity1", entity);
        EnterpriseCreate2Activity second = StartApp.launch(EnterpriseCreate2Activity.class, intent);
        ((EditText) second.findViewById(R.id.editContactName)).setText("张三");
        ((EditText) second.findViewById(R.id.editContact)).setText("13800000203");
        EnterpriseTestSupport.pause();
        second.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(2000);
        assertTrue(second.findViewById(R.id.btnSubmit).isEnabled());
        assertEquals(1, EnterpriseTestSupport.table("enterprise.orgs").stream()
                .filter(o -> "重名科技有限公司".equals(o.get("orgFullName"))).count());
    }
}
