package com.fenmemex.service.ui.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.question.QuestionTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.QuestionAndRecruitHandlers;
import stub.backend.Store;
import stub.chat.ChatServer;

/**
 * Jobs 7 and 8: the job home lists the open positions, filtered by release type, and the followed
 * ones as contacted; a position opens on its poster with the company, a resume delivered from it
 * is counted, and the company page lists its positions; the personnel recommendation is switched
 * on from the resume card.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitTest {

    @Test
    public void theJobHomeListsThePositions() throws Exception {
        QuestionTestSupport.signIn("13920000001");
        QuestionAndRecruitHandlers.addPoster("云帆科技", "测试开发工程师", "北京市-北京市", "12k-18k");

        Activity screen = StartApp.launch(RecruitMainActivity.class, null);
        StartApp.idle(2000);

        assertTrue(QuestionTestSupport.contains(QuestionTestSupport.listTexts(screen), "测试开发工程师"));
    }

    @Test
    public void aPosterShowsTheJobAndItsCompany() throws Exception {
        QuestionTestSupport.signIn("13920000002");
        int posterId = QuestionAndRecruitHandlers.addPoster("安信人力", "社保专员", "上海市-上海市", "7k-9k");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPosterActivity.class).putExtra("poster_id", posterId);
        Activity screen = StartApp.launch(PreviewPosterActivity.class, intent);
        StartApp.idle(2000);

        assertTrue(QuestionTestSupport.contains(StartApp.texts(screen), "社保专员"));
        assertTrue(QuestionTestSupport.contains(StartApp.texts(screen), "安信人力"));
    }

    @Test
    public void theCompanyPageListsItsPositions() throws Exception {
        Store.User u = QuestionTestSupport.signIn("13920000003");
        int posterId = QuestionAndRecruitHandlers.addPoster("云帆科技", "运维工程师", "北京市-北京市", "10k-15k");
        String detail = QuestionTestSupport.postJob(u, "/poster/poster_detail_1", "{\"poster_id\":\"" + posterId + "\"}");
        int companyId = Integer.parseInt(detail.replaceAll("(?s).*?\"company_id\":(\\d+).*", "$1"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyInfoActivity.class).putExtra("companyId", companyId);
        Activity screen = StartApp.launch(CompanyInfoActivity.class, intent);
        StartApp.idle(2000);

        assertTrue(QuestionTestSupport.contains(StartApp.texts(screen), "云帆科技"));
        assertTrue(QuestionTestSupport.contains(QuestionTestSupport.listTexts(screen), "运维工程师"));
    }

    @Test
    public void aFollowedPositionIsListedAsContacted() throws Exception {
        QuestionTestSupport.signIn("13920000004");
        int posterId = QuestionAndRecruitHandlers.addPoster("云帆科技", "数据分析师", "北京市-北京市", "12k-20k");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPosterActivity.class).putExtra("poster_id", posterId);
        Activity poster = StartApp.launch(PreviewPosterActivity.class, intent);
        poster.findViewById(R.id.ll_follow_poster).performClick();
        StartApp.idle(1000);

        Activity screen = StartApp.launch(RecruitMainActivity.class, null);
        QuestionTestSupport.outsideLists(screen.getWindow().getDecorView(), R.id.rl_connected).performClick();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.smartRefreshLayoutConnected).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.smartRefreshLayout).getVisibility());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_poster_connected)).getAdapter().getItemCount());
    }

    @Test
    public void theReleaseTypeFilterNarrowsThePositions() throws Exception {
        QuestionTestSupport.signIn("13920000005");
        Activity screen = StartApp.launch(RecruitMainActivity.class, null);
        View selectType = QuestionTestSupport.outsideLists(screen.getWindow().getDecorView(), R.id.rl_select_type);
        selectType.performClick();
        selectType.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_select_type_pop).getVisibility());
        screen.findViewById(R.id.tv_head_hunt_release).performClick();
        StartApp.idle(2000);

        assertEquals("猎头发布", ((TextView) screen.findViewById(R.id.tv_select_type)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_no_poster).getVisibility());
        selectType.performClick();
        screen.findViewById(R.id.tv_company_release).performClick();
        StartApp.idle(2000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rv_poster).getVisibility());
        assertTrue(QuestionTestSupport.contains(QuestionTestSupport.listTexts(screen), "Java开发工程师"));
    }

    @Test
    public void thePersonnelRecommendationIsSwitchedOn() throws Exception {
        QuestionTestSupport.signIn("13920000006");
        QuestionTestSupport.makeResume("王芳");
        Activity screen = StartApp.launch(RecruitMainActivity.class, null);
        screen.findViewById(R.id.rl_personnel_recommend).performClick();
        QuestionTestSupport.choose(screen, service -> service.findViewById(R.id.tv_operation).performClick());

        Activity again = StartApp.launch(RecruitMainActivity.class, null);
        assertEquals("已开启", ((TextView) again.findViewById(R.id.tv_personnel_recommend)).getText().toString());
    }

    @Test
    public void aDeliveredResumeIsCountedOnThePoster() throws Exception {
        Store.User u = QuestionTestSupport.signIn("13920000007");
        ChatServer.start();
        QuestionTestSupport.makeResume("李明");
        int posterId = QuestionAndRecruitHandlers.addPoster("安信人力", "社保专员", "上海市-上海市", "7k-9k");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPosterActivity.class).putExtra("poster_id", posterId);
        Activity screen = StartApp.launch(PreviewPosterActivity.class, intent);
        screen.findViewById(R.id.ll_delivery_resume).performClick();
        StartApp.idle(2000);

        String detail = QuestionTestSupport.postJob(u, "/poster/poster_detail_1", "{\"poster_id\":\"" + posterId + "\"}");
        assertTrue(detail, detail.contains("\"deliver_num\":1"));
    }
}
