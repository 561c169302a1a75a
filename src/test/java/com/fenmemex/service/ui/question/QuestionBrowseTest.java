package com.fenmemex.service.ui.question;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Store;

/**
 * Jobs 1 and 2: the main screen's Q&A tab and the Q&A tabs (hot, waiting for answer, following)
 * list the questions that are online, and the search finds a question by a word of it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionBrowseTest {

    @Test
    public void theMainScreensQaTabShowsTheHotQuestions() throws Exception {
        Store.User u = QuestionTestSupport.signIn("13910000003");
        QuestionTestSupport.onlineQuestion(u, "灵活就业人员怎么交医保");

        Activity main = StartApp.launch(MainActivity.class, null);
        ((RadioButton) main.findViewById(R.id.main_tab_question_and_answer)).performClick();
        StartApp.idle(2000);

        assertTrue(QuestionTestSupport.contains(QuestionTestSupport.listTexts(main), "灵活就业人员怎么交医保"));
    }

    @Test
    public void theTabsListTheOnlineQuestions() throws Exception {
        Store.User u = QuestionTestSupport.signIn("13910000001");
        QuestionTestSupport.onlineQuestion(u, "试用期可以不交社保吗");

        Activity screen = StartApp.launch(QuestionMainActivity.class, null);
        StartApp.idle(2000);

        assertTrue(QuestionTestSupport.contains(QuestionTestSupport.listTexts(screen), "试用期可以不交社保吗"));

        // a finger on the question's title in its row on the 热门 tab reaches the question
        StartApp.touch(screen, "试用期可以不交社保吗");
        Activity question = StartApp.follow(screen, 1);
        assertTrue(question instanceof QuestionDesActivity);
        assertTrue(StartApp.texts(question).toString(), StartApp.texts(question).contains("试用期可以不交社保吗"));
    }

    @Test
    public void theSearchFindsAQuestionByAWord() throws Exception {
        Store.User u = QuestionTestSupport.signIn("13910000002");
        QuestionTestSupport.onlineQuestion(u, "公积金异地贷款怎么办理");
        QuestionTestSupport.onlineQuestion(u, "年终奖怎么计税");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchQuestionActivity.class);
        Activity screen = StartApp.launch(SearchQuestionActivity.class, intent);
        ((EditText) screen.findViewById(R.id.et_search)).setText("公积金");
        screen.findViewById(R.id.tv_search).performClick();
        StartApp.idle(2000);

        assertTrue(QuestionTestSupport.contains(QuestionTestSupport.listTexts(screen), "公积金异地贷款怎么办理"));
        assertTrue(!QuestionTestSupport.contains(QuestionTestSupport.listTexts(screen), "年终奖怎么计税"));
    }
}
