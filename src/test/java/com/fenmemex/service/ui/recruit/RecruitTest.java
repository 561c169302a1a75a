package com.fenmemex.service.ui.recruit;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.question.PartE1TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.PartE1Handlers;
import stub.backend.Store;

/**
 * Jobs 7 and 8: the job home lists the open positions, a position opens on its poster with the
 * company, and the company page lists its positions.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitTest {

    @Test
    public void theJobHomeListsThePositions() throws Exception {
        PartE1TestSupport.signIn("13920000001");
        PartE1Handlers.addPoster("云帆科技", "测试开发工程师", "北京市-北京市", "12k-18k");

        Activity screen = StartApp.launch(RecruitMainActivity.class, null);
        StartApp.idle(2000);

        assertTrue(PartE1TestSupport.contains(PartE1TestSupport.listTexts(screen), "测试开发工程师"));
    }

    @Test
    public void aPosterShowsTheJobAndItsCompany() throws Exception {
        PartE1TestSupport.signIn("13920000002");
        int posterId = PartE1Handlers.addPoster("安信人力", "社保专员", "上海市-上海市", "7k-9k");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPosterActivity.class).putExtra("poster_id", posterId);
        Activity screen = StartApp.launch(PreviewPosterActivity.class, intent);
        StartApp.idle(2000);

        assertTrue(PartE1TestSupport.contains(StartApp.texts(screen), "社保专员"));
        assertTrue(PartE1TestSupport.contains(StartApp.texts(screen), "安信人力"));
    }

    @Test
    public void theCompanyPageListsItsPositions() throws Exception {
        Store.User u = PartE1TestSupport.signIn("13920000003");
        int posterId = PartE1Handlers.addPoster("云帆科技", "运维工程师", "北京市-北京市", "10k-15k");
        String detail = PartE1TestSupport.postJob(u, "/poster/poster_detail_1", "{\"poster_id\":\"" + posterId + "\"}");
        int companyId = Integer.parseInt(detail.replaceAll("(?s).*?\"company_id\":(\\d+).*", "$1"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyInfoActivity.class).putExtra("companyId", companyId);
        Activity screen = StartApp.launch(CompanyInfoActivity.class, intent);
        StartApp.idle(2000);

        assertTrue(PartE1TestSupport.contains(StartApp.texts(screen), "云帆科技"));
        assertTrue(PartE1TestSupport.contains(PartE1TestSupport.listTexts(screen), "运维工程师"));
    }
}
