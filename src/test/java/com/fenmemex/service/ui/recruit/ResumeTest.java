package com.fenmemex.service.ui.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.question.PartE1TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Store;

/**
 * Job 9: the 3-step resume form stops at a step left incomplete, and the last step creates the
 * resume, which then opens for editing, shows in the preview and on the resume card with its job
 * and status.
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
        Activity edit = PartE1TestSupport.makeResume("韩梅梅");

        assertTrue(edit instanceof EditResumeActivity);
        assertTrue(PartE1TestSupport.contains(StartApp.texts(edit), "韩梅梅"));
        Activity preview = StartApp.launch(PreviewResumeActivity.class, null);
        StartApp.idle(2000);
        assertTrue(PartE1TestSupport.contains(PartE1TestSupport.allTexts(preview), "韩梅梅"));
        assertTrue(StartApp.texts(preview).contains("Java"));
        // the resume card shows the expected jobs as one short text (the position tree gives only
        // the first), here with a second one the service keeps, and the job status of the form
        PartE1TestSupport.postJob(u, "/owner/edit/resume/resume_id", "{\"expect_positions\":"
                + "[{\"list\":[\"技术\",\"后端开发\",\"Java\"]},{\"list\":[\"技术\",\"后端开发\",\"Python\"]}]}");
        Activity card = StartApp.launch(RecruitMainActivity.class, null);
        assertTrue(StartApp.texts(card).toString(), StartApp.texts(card).contains("Java,Python"));
        assertTrue(StartApp.texts(card).contains("离职-随时到岗"));
        // 期望工作 → 搜索: a searched position reads with its three levels, is picked and
        // saved as the resume's expected job with those three levels
        PartE1TestSupport.tap(edit, R.id.rl_hope_work);
        Activity hope = StartApp.follow(edit, 1);
        PartE1TestSupport.tap(hope, R.id.tv_hope_work);
        Activity select = StartApp.follow(hope, 1);
        PartE1TestSupport.tap(select, R.id.btnImageRight);
        Activity search = StartApp.follow(select, 1);
        ((EditText) search.findViewById(R.id.et_search_content)).setText("Go");
        StartApp.idle(2000);
        assertTrue(StartApp.texts(search).toString(), StartApp.texts(search).contains("技术-后端开发-Go"));
        PartE1TestSupport.tapRow((android.support.v7.widget.RecyclerView) search.findViewById(R.id.rv_job_list), 0, R.id.ll_item);
        PartE1TestSupport.tap(hope, R.id.btn_save);
        StartApp.idle(2000);
        assertEquals("保存成功", PartE1TestSupport.toastText());
        String saved = PartE1TestSupport.postJob(u, "/owner/resume_detail", "{}");
        assertEquals("[{\"list\":[\"技术\",\"后端开发\",\"Go\"]}]",
                new org.json.JSONObject(saved).getJSONObject("data").getJSONObject("resume").getString("expect_positions"));
    }

    @Test
    public void anEducationIsSavedWithItsDegree() throws Exception {
        Store.User u = PartE1TestSupport.signIn("13920000013");
        Activity edit = PartE1TestSupport.makeResume("李华");
        PartE1TestSupport.tap(edit, R.id.ll_add_study_info);
        Activity study = StartApp.follow(edit, 1);
        ((EditText) study.findViewById(R.id.et_school_name)).setText("北京大学");
        PartE1TestSupport.tap(study, R.id.tv_education);
        PartE1TestSupport.pickInDialog(5);
        PartE1TestSupport.tap(study, R.id.btn_save);
        StartApp.idle(2000);
        // 硕士 is the sixth entry of the degree list, with the id "6"
        String saved = PartE1TestSupport.postJob(u, "/owner/resume_detail", "{}");
        assertEquals(6, new org.json.JSONObject(saved).getJSONObject("data").getJSONArray("educations").getJSONObject(0).getInt("degree"));
        Activity preview = StartApp.launch(PreviewResumeActivity.class, null);
        assertTrue(PartE1TestSupport.contains(PartE1TestSupport.listTexts(preview), "硕士"));
    }

    @Test
    public void aCodeReceivedEarlierChangesThePhone() throws Exception {
        Store.User u = PartE1TestSupport.signIn("13920000014");
        com.fenmemex.service.ui.account.AccountTestSupport.call(u, "base_SendVerifyCode", "sender", "13920000015");
        Activity bind = StartApp.launch(BindPhoneInfoActivity.class, null);
        ((EditText) bind.findViewById(R.id.editPhone)).setText("13920000015");
        ((EditText) bind.findViewById(R.id.editSecurityCode)).setText(com.fenmemex.service.ui.base.LoginTestSupport.code("13920000015"));
        PartE1TestSupport.tap(bind, R.id.btnSubmit);
        StartApp.idle(2000);
        assertEquals("13920000015", u.mobilePhone);
    }

    @Test
    public void aProjectWithoutDutiesOpensForEditing() throws Exception {
        Store.User u = PartE1TestSupport.signIn("13920000016");
        PartE1TestSupport.makeResume("赵强");
        PartE1TestSupport.postJob(u, "/owner/edit/Project/resume_id", "{\"name\":\"薪资系统\",\"position\":\"后端\"}");
        Activity edit = StartApp.launch(EditResumeActivity.class, null);
        PartE1TestSupport.tapRow((android.support.v7.widget.RecyclerView) edit.findViewById(R.id.rv_app_list), 0, R.id.ll_item);
        Activity project = StartApp.follow(edit, 1);
        assertEquals("0/2000", ((android.widget.TextView) project.findViewById(R.id.tv_text_num)).getText().toString());
    }
}
