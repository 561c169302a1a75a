package com.fenmemex.service.ui.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.question.PartE1TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import stub.backend.Store;

/**
 * Job 9: the 3-step resume form stops at a step left incomplete, and the last step creates the
 * resume, which then opens for editing and shows in the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    @Test
    public void aStepLeftIncompleteDoesNotGoOn() throws Exception {
        PartE1TestSupport.signIn("13920000011");
        Activity screen = StartApp.launch(NewResumeFirstStepActivity.class, null);
        ((EditText) screen.findViewById(R.id.et_name)).setText("李雷");
        screen.findViewById(R.id.tv_next).performClick();
        StartApp.idle(500);

        assertEquals("请填写性别", PartE1TestSupport.toastText());
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theLastStepCreatesTheResume() throws Exception {
        Store.User u = PartE1TestSupport.signIn("13920000012");
        RuntimeEnvironment.getApplication().getSharedPreferences("createResumeData", Context.MODE_PRIVATE).edit()
                .putString("hopeWork", "Java").putString("hopeSalary", "15000-20000").putString("hopeCity", "北京")
                .putString("salaryStart", "15000").putString("salaryEnd", "20000")
                .putString("expectPositions", "[{\"name\":\"Java\"}]").commit();
        Map<String, Object> steps = new HashMap<>();
        steps.put("token", u.token);
        steps.put("name", "韩梅梅");
        steps.put("sex", "女");
        steps.put("birth", "1995-05-01");
        steps.put("nativeplace", "");
        steps.put("email", "");
        steps.put("desc", "三年Java开发经验");
        steps.put("degree", "5");
        steps.put("identity", "1");
        steps.put("job_status", "离职-随时到岗");
        steps.put("start_work_time", "2018-07");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewResumeThirdStepActivity.class)
                .putExtra("map", (Serializable) steps);
        Activity screen = StartApp.launch(NewResumeThirdStepActivity.class, intent);
        screen.findViewById(R.id.tv_finish).performClick();
        StartApp.idle(2000);

        Activity edit = StartApp.follow(screen, 1);
        assertTrue(edit instanceof EditResumeActivity);
        assertTrue(PartE1TestSupport.contains(StartApp.texts(edit), "韩梅梅"));
        Activity preview = StartApp.launch(PreviewResumeActivity.class, null);
        StartApp.idle(2000);
        assertTrue(PartE1TestSupport.contains(PartE1TestSupport.allTexts(preview), "韩梅梅"));
    }
}
