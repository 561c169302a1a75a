package com.fenmemex.service.ui.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Store;

/**
 * Jobs 4 and 5: the question detail shows the question and lets another user follow it (it is
 * then listed under their followed questions); a question under review shows that state; a
 * question can be reported with a reason; an answer written for it opens on the answer detail and
 * is listed under the user's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailTest {

    @Test
    public void aFollowedQuestionIsListedUnderFollowedQuestions() throws Exception {
        Store.User asker = PartE1TestSupport.signIn("13910000021");
        String id = PartE1TestSupport.onlineQuestion(asker, "劳动合同到期不续签有补偿吗");
        PartE1TestSupport.signIn("13910000022");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDesActivity.class).putExtra("questionId", id);
        Activity screen = StartApp.launch(QuestionDesActivity.class, intent);
        assertTrue(PartE1TestSupport.contains(StartApp.texts(screen), "劳动合同到期不续签有补偿吗"));
        screen.findViewById(R.id.textAttention).performClick();
        StartApp.idle(2000);

        Activity followed = StartApp.launch(MyFollowQuestionActivity.class, null);
        StartApp.idle(2000);
        assertTrue(PartE1TestSupport.contains(PartE1TestSupport.listTexts(followed), "劳动合同到期不续签有补偿吗"));
    }

    @Test
    public void aQuestionUnderReviewShowsItsState() throws Exception {
        Store.User u = PartE1TestSupport.signIn("13910000025");
        String id = PartE1TestSupport.dataString(PartE1TestSupport.postQa(u, "/app/v/question/create",
                "{\"text\":\"加班费的计算基数是什么\",\"points\":20,\"anonymous\":\"0\",\"status\":10}"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitReviewQuestionDesActivity.class).putExtra("questionId", id);
        Activity screen = StartApp.launch(WaitReviewQuestionDesActivity.class, intent);

        assertTrue(PartE1TestSupport.contains(StartApp.texts(screen), "加班费的计算基数是什么"));
        assertTrue(PartE1TestSupport.contains(StartApp.texts(screen), "问题正在审核中"));
    }

    @Test
    public void aReportIsSubmittedWithItsReason() throws Exception {
        Store.User asker = PartE1TestSupport.signIn("13910000026");
        String id = PartE1TestSupport.onlineQuestion(asker, "辞职需要提前多久通知");
        PartE1TestSupport.signIn("13910000027");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionReportActivity.class)
                .putExtra("questionName", "辞职需要提前多久通知").putExtra("questionId", id).putExtra("reportType", "10001");
        Activity screen = StartApp.launch(QuestionReportActivity.class, intent);
        screen.findViewById(R.id.ll_report_reason).performClick();
        android.widget.ListView reasons = PartE1TestSupport.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        reasons.performItemClick(null, 0, 0);
        screen.findViewById(R.id.btn_report).performClick();
        StartApp.idle(2000);

        assertEquals("举报成功", PartE1TestSupport.toastText());
    }

    @Test
    public void anAnswerOpensOnTheAnswerDetail() throws Exception {
        Store.User asker = PartE1TestSupport.signIn("13910000023");
        String id = PartE1TestSupport.onlineQuestion(asker, "产假期间工资怎么算");
        PartE1TestSupport.signIn("13910000024");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAnswerActivity.class)
                .putExtra("questionId", id).putExtra("questionTitle", "产假期间工资怎么算");
        Activity screen = StartApp.launch(AddAnswerActivity.class, intent);
        ((EditText) screen.findViewById(R.id.editTitle)).setText("按生育津贴发放，由社保基金支付");
        screen.findViewById(R.id.btnSure).performClick();
        StartApp.idle(2000);

        Activity reached = StartApp.follow(screen, 1);
        assertTrue(reached instanceof AnswerDesActivity);
        assertTrue(PartE1TestSupport.contains(PartE1TestSupport.allTexts(reached), "按生育津贴发放，由社保基金支付"));
        Activity mine = StartApp.launch(MyAnswerActivity.class, null);
        StartApp.idle(2000);
        assertTrue(PartE1TestSupport.contains(PartE1TestSupport.listTexts(mine), "按生育津贴发放，由社保基金支付"));
    }
}
