package com.fenmemex.service.ui.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.question.QuestionTestSupport;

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
        QuestionTestSupport.signIn("13920000011");
        Activity screen = StartApp.launch(NewResumeFirstStepActivity.class, null);
        ((EditText) screen.findViewById(R.id.et_name)).setText("李雷");
        screen.findViewById(R.id.tv_next).performClick();
        StartApp.idle(500);

        assertEquals("请填写性别", QuestionTestSupport.toastText());
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theLastStepCreatesTheResume() throws Exception {
        Store.User u = QuestionTestSupport.signIn("13920000012");
        Activity edit = QuestionTestSupport.makeResume("韩梅梅");

        assertTrue(edit instanceof EditResumeActivity);
        assertTrue(QuestionTestSupport.contains(StartApp.texts(edit), "韩梅梅"));
        Activity preview = StartApp.launch(PreviewResumeActivity.class, null);
        StartApp.idle(2000);
        assertTrue(QuestionTestSupport.contains(QuestionTestSupport.allTexts(preview), "韩梅梅"));
        assertTrue(StartApp.texts(preview).contains("Java"));
        // the resume card shows the expected jobs as one short text (the position tree gives only
        // the first), here with a second one the service keeps, and the job status of the form
        QuestionTestSupport.postJob(u, "/owner/edit/resume/resume_id", "{\"expect_positions\":"
                + "[{\"list\":[\"技术\",\"后端开发\",\"Java\"]},{\"list\":[\"技术\",\"后端开发\",\"Python\"]}]}");
        Activity card = StartApp.launch(RecruitMainActivity.class, null);
        assertTrue(StartApp.texts(card).toString(), StartApp.texts(card).contains("Java,Python"));
        assertTrue(StartApp.texts(card).contains("离职-随时到岗"));
        // 期望工作 → 搜索: a searched position reads with its three levels, is picked and
        // saved as the resume's expected job with those three levels
        QuestionTestSupport.tap(edit, R.id.rl_hope_work);
        Activity hope = StartApp.follow(edit, 1);
        QuestionTestSupport.tap(hope, R.id.tv_hope_work);
        Activity select = StartApp.follow(hope, 1);
        QuestionTestSupport.tap(select, R.id.btnImageRight);
        Activity search = StartApp.follow(select, 1);
        ((EditText) search.findViewById(R.id.et_search_content)).setText("Go");
        StartApp.idle(2000);
        assertTrue(StartApp.texts(search).toString(), StartApp.texts(search).contains("技术-后端开发-Go"));
        QuestionTestSupport.tapRow((android.support.v7.widget.RecyclerView) search.findViewById(R.id.rv_job_list), 0, R.id.ll_item);
        QuestionTestSupport.tap(hope, R.id.btn_save);
        StartApp.idle(2000);
        assertEquals("保存成功", QuestionTestSupport.toastText());
        String saved = QuestionTestSupport.postJob(u, "/owner/resume_detail", "{}");
        assertEquals("[{\"list\":[\"技术\",\"后端开发\",\"Go\"]}]",
                new org.json.JSONObject(saved).getJSONObject("data").getJSONObject("resume").getString("expect_positions"));
    }

    @Test
    public void anEducationIsSavedWithItsDegree() throws Exception {
        Store.User u = QuestionTestSupport.signIn("13920000013");
        Activity edit = QuestionTestSupport.makeResume("李华");
        QuestionTestSupport.tap(edit, R.id.ll_add_study_info);
        Activity study = StartApp.follow(edit, 1);
        ((EditText) study.findViewById(R.id.et_school_name)).setText("北京大学");
        QuestionTestSupport.tap(study, R.id.tv_education);
        QuestionTestSupport.pickInDialog(5);
        QuestionTestSupport.tap(study, R.id.btn_save);
        StartApp.idle(2000);
        // 硕士 is the sixth entry of the degree list, with the id "6"
        String saved = QuestionTestSupport.postJob(u, "/owner/resume_detail", "{}");
        assertEquals(6, new org.json.JSONObject(saved).getJSONObject("data").getJSONArray("educations").getJSONObject(0).getInt("degree"));
        Activity preview = StartApp.launch(PreviewResumeActivity.class, null);
        assertTrue(QuestionTestSupport.contains(QuestionTestSupport.listTexts(preview), "硕士"));
    }

    @Test
    public void aCodeReceivedEarlierChangesThePhone() throws Exception {
        Store.User u = QuestionTestSupport.signIn("13920000014");
        com.fenmemex.service.ui.account.AccountTestSupport.call(u, "base_SendVerifyCode", "sender", "13920000015");
        Activity bind = StartApp.launch(BindPhoneInfoActivity.class, null);
        ((EditText) bind.findViewById(R.id.editPhone)).setText("13920000015");
        ((EditText) bind.findViewById(R.id.editSecurityCode)).setText(com.fenmemex.service.ui.base.LoginTestSupport.code("13920000015"));
        QuestionTestSupport.tap(bind, R.id.btnSubmit);
        StartApp.idle(2000);
        assertEquals("13920000015", u.mobilePhone);
    }

    @Test
    public void aProjectWithoutDutiesOpensForEditing() throws Exception {
        Store.User u = QuestionTestSupport.signIn("13920000016");
        QuestionTestSupport.makeResume("赵强");
        QuestionTestSupport.postJob(u, "/owner/edit/Project/resume_id", "{\"name\":\"薪资系统\",\"position\":\"后端\"}");
        Activity edit = StartApp.launch(EditResumeActivity.class, null);
        QuestionTestSupport.tapRow((android.support.v7.widget.RecyclerView) edit.findViewById(R.id.rv_app_list), 0, R.id.ll_item);
        Activity project = StartApp.follow(edit, 1);
        assertEquals("0/2000", ((android.widget.TextView) project.findViewById(R.id.tv_text_num)).getText().toString());
    }
}
