package com.fenmemex.service.ui.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.account.AccountTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Store;

/**
 * Points: an award sent in the background (IntegralRequester) shows on the points home and in the
 * points detail with its validity; a daily task is awarded once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Test
    public void anAwardShowsOnTheHomeAndInTheDetail() throws Exception {
        AccountTestSupport.signIn("13910000061");
        IntegralRequester.getInstance().awardIntegral(RuntimeEnvironment.getApplication(), "Other_DailyLogin", 1);
        StartApp.idle(3000);

        Activity home = StartApp.launch(IntegralMainActivity.class, null);
        StartApp.idle(3000);
        assertEquals("5", ((TextView) home.findViewById(R.id.tv_available_integral)).getText().toString());
        assertTrue(AccountTestSupport.contains(AccountTestSupport.rowTexts(home, R.id.rv_daily_task), "每日登录"));
        // a finger on the comment task's words starts the task: the questions to comment on
        StartApp.touch(home, "评论(0/5)");
        assertTrue(StartApp.follow(home, 1) instanceof QuestionListActivity);

        Activity detail = StartApp.launch(IntegralDetailActivity.class, null);
        StartApp.idle(3000);
        java.util.List<String> rows = AccountTestSupport.rowTexts(detail, R.id.rv_integral);
        assertTrue(rows.toString(), AccountTestSupport.contains(rows, "每日登录"));
        // valid for a year from the award
        String yearOn = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 365L * 86400000));
        assertTrue(rows.toString(), rows.contains("有效期 " + yearOn));
        // an earned record shows its amount with a plus
        assertTrue(rows.toString(), rows.contains("+5"));
    }

    @Test
    public void aDailyTaskIsAwardedOnceADay() throws Exception {
        Store.User u = AccountTestSupport.signIn("13910000062");
        IntegralRequester.getInstance().awardIntegral(RuntimeEnvironment.getApplication(), "Other_DailyLogin", 1);
        IntegralRequester.getInstance().awardIntegral(RuntimeEnvironment.getApplication(), "Other_DailyLogin", 1);
        StartApp.idle(3000);

        int awards = 0;
        for (java.util.Map<String, Object> row : AccountTestSupport.table("account.integral"))
            if (((Number) row.get("_owner")).longValue() == u.userMemberId) awards++;
        assertEquals(1, awards);
    }
}
