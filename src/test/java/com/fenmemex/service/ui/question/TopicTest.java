package com.fenmemex.service.ui.question;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Store;

/**
 * Job 6: a topic page lists its questions and can be followed; the followed topic is listed
 * afterwards among the user's topics.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    @Test
    public void aFollowedTopicIsListedAmongMyTopics() throws Exception {
        Store.User u = PartE1TestSupport.signIn("13910000031");
        String topics = PartE1TestSupport.postQa(u, "/app/topic/list", "{}");
        String topicId = topics.replaceAll("(?s).*?\"id\":\"(t\\d+)\",\"title\":\"个税\".*", "$1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicId", topicId);
        Activity screen = StartApp.launch(TopicDetailActivity.class, intent);
        assertTrue(PartE1TestSupport.contains(StartApp.texts(screen), "个税"));
        screen.findViewById(R.id.tv_follow_topic).performClick();
        StartApp.idle(2000);

        Intent mine = new Intent(RuntimeEnvironment.getApplication(), FollowTopicListActivity.class);
        Activity list = StartApp.launch(FollowTopicListActivity.class, mine);
        StartApp.idle(2000);
        assertTrue(PartE1TestSupport.contains(PartE1TestSupport.listTexts(list), "个税"));
    }
}
