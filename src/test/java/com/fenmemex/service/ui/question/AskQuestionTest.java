package com.fenmemex.service.ui.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.AllIndustryBean;
import com.fenmemex.service.entity.question.EntityCreateQuestion;
import com.fenmemex.service.entity.question.EntityQuestionCity;
import com.fenmemex.service.net.QuestionRequest;
import com.fenmemex.service.net.RequestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stub.backend.Store;

/**
 * Job 3: a question is written with its reward points and sent for review, and the user's
 * questions list it afterwards; the rules it rests on (text required, at most five cities and
 * five industries).
 */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {

    private static Activity createScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateQuestionActivity.class);
        return StartApp.launch(CreateQuestionActivity.class, intent);
    }

    @Test
    public void anAskedQuestionIsListedUnderMyQuestions() throws Exception {
        PartE1TestSupport.signIn("13910000011");
        Activity screen = createScreen();
        ((EditText) screen.findViewById(R.id.editTitle)).setText("离职后社保怎么续交");
        ((EditText) screen.findViewById(R.id.editPoints)).setText("30");
        screen.findViewById(R.id.btnSaveNext).performClick();
        StartApp.idle(2000);

        Activity mine = StartApp.launch(MyQuestionActivity.class, null);
        StartApp.idle(2000);
        assertTrue(PartE1TestSupport.contains(PartE1TestSupport.listTexts(mine), "离职后社保怎么续交"));
        assertTrue(PartE1TestSupport.contains(PartE1TestSupport.listTexts(mine), "审核中"));
    }

    @Test
    public void anEmptyQuestionIsRefused() throws Exception {
        PartE1TestSupport.signIn("13910000012");
        Activity screen = createScreen();
        ((EditText) screen.findViewById(R.id.editPoints)).setText("30");
        screen.findViewById(R.id.btnSaveNext).performClick();
        StartApp.idle(2000);

        assertEquals("问题内容不能为空", PartE1TestSupport.toastText());
        Activity mine = StartApp.launch(MyQuestionActivity.class, null);
        StartApp.idle(2000);
        assertTrue(PartE1TestSupport.listTexts(mine).isEmpty());
    }

    @Test
    public void atMostFiveCitiesMayBeChosen() throws Exception {
        PartE1TestSupport.signIn("13910000013");
        Activity screen = createScreen();
        EntityCreateQuestion question = new EntityCreateQuestion();
        question.text = "外地户口能在本地交社保吗";
        question.points = 20;
        question.status = 10;
        question.cityList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            EntityQuestionCity city = new EntityQuestionCity();
            city.id = "c" + i;
            city.name = "城市" + i;
            question.cityList.add(city);
        }

        assertTrue(refused(screen, question));
        assertEquals("最多选择5个城市", PartE1TestSupport.toastText());
        Activity mine = StartApp.launch(MyQuestionActivity.class, null);
        StartApp.idle(2000);
        assertFalse(PartE1TestSupport.contains(PartE1TestSupport.listTexts(mine), "外地户口能在本地交社保吗"));
    }

    @Test
    public void atMostFiveIndustriesMayBeChosen() throws Exception {
        PartE1TestSupport.signIn("13910000014");
        Activity screen = createScreen();
        EntityCreateQuestion question = new EntityCreateQuestion();
        question.text = "制造业的高温补贴怎么发";
        question.points = 20;
        question.status = 10;
        question.industryList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            AllIndustryBean.SonListBean industry = new AllIndustryBean.SonListBean();
            industry.id = "i" + i;
            industry.name = "行业" + i;
            question.industryList.add(industry);
        }

        assertTrue(refused(screen, question));
        assertEquals("最多选择5种行业", PartE1TestSupport.toastText());
    }

    /** Posts the question the way PerfectQuestionActivity does; true when the server refuses it. */
    private static boolean refused(Activity screen, EntityCreateQuestion question) {
        final boolean[] failed = {false};
        RequestHelper request = QuestionRequest.getInstance().createRequest(screen, false, false,
                "/app/v/question/create", new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                    }

                    @Override
                    public void onFailureResult() {
                        failed[0] = true;
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        QuestionRequest.getInstance().postQuestion(question, request);
        StartApp.idle(2000);
        return failed[0];
    }
}
