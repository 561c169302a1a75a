package com.fenmemex.service.ui.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.utils.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import java.util.Map;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: from the enterprise home, the profile's short name, legal person and logo are changed. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseProfileTest {

    @Test
    public void editedShortNameIsSaved() throws Exception {
        Store.User u = EnterpriseTestSupport.signIn("13800000411");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "资料科技");
        StartApp.launch(ManagerMainActivity.class, null);

        EnterpriseManageActivity profile = StartApp.launch(EnterpriseManageActivity.class, null);
        StartApp.idle(2000);
        assertTrue(StartApp.texts(profile).contains("资料科技有限公司"));
        EnterpriseTestSupport.pause();
        profile.findViewById(R.id.relativeCompanyShortName).performClick();
        Activity edit = StartApp.follow(profile, 1);
        assertTrue(edit instanceof UpdateEnterpriseInfoActivity);
        EditText shortName = (EditText) edit.findViewById(R.id.editEnterpriseShortName);
        shortName.setText("新资料");
        EnterpriseTestSupport.pause();
        edit.findViewById(R.id.btnSave).performClick();
        StartApp.idle(3000);
        assertEquals("新资料", org.get("orgShortName"));
    }

    /** The legal person is kept and shown again; a logo picked from the gallery is cropped and uploaded. */
    @Test
    public void legalPersonIsKeptAndThePickedLogoUploaded() throws Exception {
        Store.User u = EnterpriseTestSupport.signIn("13800000412");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "法人科技");
        StartApp.launch(ManagerMainActivity.class, null);

        EnterpriseManageActivity profile = StartApp.launch(EnterpriseManageActivity.class, null);
        EnterpriseTestSupport.pause();
        profile.findViewById(R.id.relativeCompanyLegalPerson).performClick();
        Activity edit = StartApp.follow(profile, 1);
        ((EditText) edit.findViewById(R.id.editEnterpriseLegalPerson)).setText("钱多多");
        EnterpriseTestSupport.pause();
        edit.findViewById(R.id.btnSave).performClick();
        StartApp.idle(2000);
        assertEquals("钱多多", org.get("legalPersonName"));
        EnterpriseManageActivity again = StartApp.launch(EnterpriseManageActivity.class, null);
        assertTrue(StartApp.texts(again).contains("钱多多"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EnterpriseTestSupport.pause();
        again.findViewById(R.id.relativeCompanyLogo).performClick();
        ListView choices = (ListView) DialogUtils.itemDialog.findViewById(R.id.listView_content);
        choices.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(again).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        Shadows.shadowOf(again).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(again).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File cropped = new File(again.getPhotoPath());
        Files.write(cropped.toPath(), new byte[]{1, 2, 3});
        Shadows.shadowOf(again).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        StartApp.idle(2000);
        assertTrue(String.valueOf(org.get("logoUrl")), String.valueOf(org.get("logoUrl")).startsWith("/upload/"));
    }
}
