package com.fenmemex.service.ui.enterprise;

import android.app.Activity;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: from the enterprise home, the profile's short name is edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseProfileTest {

    @Test
    public void editedShortNameIsSaved() throws Exception {
        Store.User u = PartCTestSupport.signIn("13800000411");
        Map<String, Object> org = PartCTestSupport.managedEnterprise(u, "资料科技");
        StartApp.launch(ManagerMainActivity.class, null);

        EnterpriseManageActivity profile = StartApp.launch(EnterpriseManageActivity.class, null);
        StartApp.idle(2000);
        assertTrue(StartApp.texts(profile).contains("资料科技有限公司"));
        PartCTestSupport.pause();
        profile.findViewById(R.id.relativeCompanyShortName).performClick();
        Activity edit = StartApp.follow(profile, 1);
        assertTrue(edit instanceof UpdateEnterpriseInfoActivity);
        EditText shortName = (EditText) edit.findViewById(R.id.editEnterpriseShortName);
        shortName.setText("新资料");
        PartCTestSupport.pause();
        edit.findViewById(R.id.btnSave).performClick();
        StartApp.idle(3000);
        assertEquals("新资料", org.get("orgShortName"));
    }
}
