package com.fenmemex.service.ui.enterprise;

import android.app.Activity;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.ui.enterprise.message.EnterpriseMessageActivity;
import com.fenmemex.service.view.MyEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stub.backend.BusinessHandlers;
import stub.backend.EnterpriseHandlers;
import stub.backend.NewsAndActivityHandlers;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: the enterprise home logs the manager into his enterprise and shows its four tabs; the VIP
 * application; the enterprise's messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerMainTest {

    @Test
    public void homeLogsIntoTheEnterpriseAndShowsTheTabs() {
        Store.User u = EnterpriseTestSupport.signIn("13800000101");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "首页科技");
        BaseApplication.setEnterpriseToken(null);
        int before = EnterpriseTestSupport.table("enterprise.entTokens").size();

        ManagerMainActivity home = StartApp.launch(ManagerMainActivity.class, null);
        StartApp.idle(3000);
        List<Map<String, Object>> tokens = EnterpriseTestSupport.table("enterprise.entTokens");
        assertEquals(before + 1, tokens.size());
        Map<String, Object> latest = tokens.get(tokens.size() - 1);
        assertEquals(org.get("orgId"), latest.get("orgId"));
        assertEquals(latest.get("token"), BaseApplication.getEnterpriseToken());

        List<String> texts = StartApp.texts(home);
        assertTrue(texts.contains("首页"));
        assertTrue(texts.contains("设置"));
        home.findViewById(R.id.main_tab_setting).performClick();
        StartApp.idle(1000);
        assertTrue(home.findViewById(R.id.main_content) != null);
    }

    /**
     * The VIP application is a work order of the enterprise: the counsellor tab lists it; once the
     * service grants the VIP period, the VIP page lists it as in force and the home knows it.
     */
    @Test
    public void vipApplicationIsListedAndTheGrantedPeriodShows() throws Exception {
        Store.User u = EnterpriseTestSupport.signIn("13800000102");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "会员科技");
        BusinessHandlers.publishProduct(72, "高级会员服务", "企业高级会员");
        SeniorVipEnterpriseActivity vip = StartApp.launch(SeniorVipEnterpriseActivity.class, null);
        EnterpriseTestSupport.pause();
        vip.findViewById(R.id.btnApplicationService).performClick();
        Activity apply = StartApp.follow(vip, 1);
        assertTrue(apply instanceof WorkOrderApplicationActivity);
        ((MyEditText) apply.findViewById(R.id.editApplyRemark)).setText("申请高级会员服务");
        EnterpriseTestSupport.pause();
        apply.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(2000);
        assertTrue(apply.isFinishing());

        ManagerMainActivity home = StartApp.launch(ManagerMainActivity.class, null);
        home.findViewById(R.id.main_tab_counselor).performClick();
        StartApp.idle(3000);
        assertTrue(AccountTestSupport.contains(AccountTestSupport.rowTexts(home, R.id.listViewRecord), "高级会员服务"));
        assertFalse(BaseApplication.enterpriseHomeInfo.isVIP);

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        EnterpriseHandlers.grantVip(((Number) org.get("orgId")).longValue(), today, "2099-12-31", 50, 9800, "高级会员服务");
        SeniorVipEnterpriseActivity again = StartApp.launch(SeniorVipEnterpriseActivity.class, null);
        assertTrue(AccountTestSupport.contains(AccountTestSupport.rowTexts(again, R.id.listViewDeadline), "已生效"));
        StartApp.launch(ManagerMainActivity.class, null);
        StartApp.idle(2000);
        assertTrue(BaseApplication.enterpriseHomeInfo.isVIP);
        assertTrue(EnterpriseTestSupport.signedIn());
    }

    /** The settings tab's VIP row opens the VIP page. */
    @Test
    public void theSettingsVipRowOpensTheVipPage() {
        Store.User u = EnterpriseTestSupport.signIn("13800000104");
        EnterpriseTestSupport.managedEnterprise(u, "设置科技");
        ManagerMainActivity home = StartApp.launch(ManagerMainActivity.class, null);
        home.findViewById(R.id.main_tab_setting).performClick();
        StartApp.idle(1000);
        Shadows.shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.relativeEnterpriseVip).performClick();
        assertEquals(SeniorVipEnterpriseActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Loading more VIP periods adds the next page, not the first one again. */
    @Test
    public void moreVipPeriodsAddTheNextPage() {
        Store.User u = EnterpriseTestSupport.signIn("13800000105");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "期限科技");
        for (int i = 1; i <= 21; i++)
            EnterpriseHandlers.grantVip(((Number) org.get("orgId")).longValue(), "2020-01-01", "2020-12-31", i, 100, "期限" + i);
        SeniorVipEnterpriseActivity vip = StartApp.launch(SeniorVipEnterpriseActivity.class, null);
        vip.onLoad();
        StartApp.idle(2000);
        assertEquals(21, vip.periodItems.stream().map(p -> p.description).distinct().count());
        assertEquals(21, vip.periodItems.size());
    }

    /** The enterprise's messages are listed with its token, and the manager stays signed in. */
    @Test
    public void theEnterprisesMessagesAreListed() {
        Store.User u = EnterpriseTestSupport.signIn("13800000103");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "消息科技");
        NewsAndActivityHandlers.sendSystemMessage(((Number) org.get("orgId")).longValue(), 1, "企业认证已通过", "您的企业认证已通过", "");

        Activity messages = StartApp.launch(EnterpriseMessageActivity.class, null);
        StartApp.idle(2000);
        assertTrue(AccountTestSupport.contains(AccountTestSupport.rowTexts(messages, R.id.listViewSystemMessage), "企业认证已通过"));
        assertTrue(EnterpriseTestSupport.signedIn());
    }
}
