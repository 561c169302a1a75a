package com.fenmemex.service.ui.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.QuestionAndRecruitHandlers;
import stub.backend.Store;

/**
 * Job 6: a topic page lists its questions and can be followed; the followed topic is listed
 * afterwards among the user's topics.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    @Test
    public void aFollowedTopicIsListedAmongMyTopics() throws Exception {
        Store.User u = QuestionTestSupport.signIn("13910000031");
        String topics = QuestionTestSupport.postQa(u, "/app/topic/list", "{}");
        String topicId = topics.replaceAll("(?s).*?\"id\":\"(t\\d+)\",\"title\":\"个税\".*", "$1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicId", topicId);
        Activity screen = StartApp.launch(TopicDetailActivity.class, intent);
        assertTrue(QuestionTestSupport.contains(StartApp.texts(screen), "个税"));
        screen.findViewById(R.id.tv_follow_topic).performClick();
        StartApp.idle(2000);

        Intent mine = new Intent(RuntimeEnvironment.getApplication(), FollowTopicListActivity.class);
        Activity list = StartApp.launch(FollowTopicListActivity.class, mine);
        StartApp.idle(2000);
        assertTrue(QuestionTestSupport.contains(QuestionTestSupport.listTexts(list), "个税"));
    }

    @Test
    public void aTopicFollowedAfterItsSecondPageShowsItsFirstPageOnce() throws Exception {
        Store.User u = QuestionTestSupport.signIn("13910000075");
        String topics = QuestionTestSupport.postQa(u, "/app/topic/list", "{}");
        String topicId = topics.replaceAll("(?s).*?\"id\":\"(t\\d+)\",\"title\":\"个税\".*", "$1");
        for (int i = 1; i <= 11; i++) {
            QuestionAndRecruitHandlers.review(QuestionTestSupport.dataString(QuestionTestSupport.postQa(u, "/app/v/question/create",
                    "{\"text\":\"个税问题" + i + "\",\"points\":0,\"anonymous\":\"0\",\"status\":10,\"topicList\":[\"" + topicId + "\"]}")), true, null);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicId", topicId);
        Activity screen = StartApp.launch(TopicDetailActivity.class, intent);
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadmore();
        StartApp.idle(2000);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(11, list.getAdapter().getItemCount());
        screen.findViewById(R.id.tv_follow_topic).performClick();
        StartApp.idle(2000);

        // the reload starts again from the first page, its 10 questions shown once
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
