package com.fenmemex.service.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.dto.activity.EntityActivityBanner;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.service.BannerManager;
import com.ralrovel.utils.view.MViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

import stub.backend.NewsAndActivityHandlers;
import stub.backend.Store;

/**
 * Online recharge, old flow: from the balance screen to the channel list and the amount screen,
 * the fee rule, and the payment stand-in's answers. New flow: the pay page's order.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @After
    public void backToUnpaid() {
        PayTask.setResultForTest(null, null);
    }

    /** Balance screen → recharge → channel list → Alipay: the amount screen. */
    private static Activity openAlipayTopUp() throws Exception {
        Activity balance = StartApp.launch(MyBalanceActivity.class, null);
        RechargeModeHelper.getInstance().launchRecharge(balance);
        StartApp.idle(3000);
        Activity channels = StartApp.follow(balance, 1);
        assertTrue(channels.getClass().getName(), channels instanceof AccountSelectTopUpActivity);
        channels.findViewById(R.id.relativeAliPay).performClick();
        Activity topUp = StartApp.follow(channels, 1);
        assertTrue(topUp.getClass().getName(), topUp instanceof AccountTopUpActivity);
        return topUp;
    }

    @Test
    public void theFeeIsGrossedUpSoTheAmountArrives() throws Exception {
        AccountTestSupport.signIn("13910000011");
        Activity topUp = openAlipayTopUp();

        ((EditText) topUp.findViewById(R.id.editTopUpMoney)).setText("100");

        // Alipay's fee ratio is 0.6%: (100 × 0.006) / (1 − 0.006) = 0.6036, cut to 0.60.
        assertEquals("¥0.60", ((TextView) topUp.findViewById(R.id.textFee)).getText().toString());
        assertEquals("¥100.60", ((TextView) topUp.findViewById(R.id.textTotalMoney)).getText().toString());
    }

    @Test
    public void trailingSpacesAfterTheAmountDoNotStopTheFee() throws Exception {
        AccountTestSupport.signIn("13910000014");
        Activity topUp = openAlipayTopUp();

        ((EditText) topUp.findViewById(R.id.editTopUpMoney)).setText("100.5  ");

        // (100.5 × 0.006) / (1 − 0.006) = 0.6066, rounded to 0.61.
        assertEquals("¥0.61", ((TextView) topUp.findViewById(R.id.textFee)).getText().toString());
        assertEquals("¥101.11", ((TextView) topUp.findViewById(R.id.textTotalMoney)).getText().toString());
    }

    @Test
    public void alipayAnswersUnpaidAndTheBalanceStays() throws Exception {
        Store.User u = AccountTestSupport.signIn("13910000012");
        u.extra.put("balance", 50.0);
        Activity topUp = openAlipayTopUp();

        ((EditText) topUp.findViewById(R.id.editTopUpMoney)).setText("100");
        topUp.findViewById(R.id.buttonTopUp).performClick();
        StartApp.idle(3000);

        assertEquals("支付失败，请联系社保顾问", AccountTestSupport.lastToast());
        Map<String, Object> order = AccountTestSupport.last("account.rechargeOrders", "_owner", u.userMemberId);
        assertNotNull(order);
        // The app sends amounts in hundredths.
        assertEquals(10060, ((Number) order.get("total_fee")).doubleValue(), 0.001);
        assertEquals(false, order.get("paid"));
        assertEquals(50.0, ((Number) u.extra.get("balance")).doubleValue(), 0.001);
    }

    @Test
    public void aTappedBottomBannerOpensItsOwnLink() throws Exception {
        AccountTestSupport.signIn("13910000015");
        String link = "qqxb://h5?url=" + Uri.encode("https://h5.example/recharge-gift") + "&title=" + Uri.encode("充值有礼");
        NewsAndActivityHandlers.publishActivity("充值有礼", "充值送积分", link, StartApp.backend() + "/images/gift.png");
        Activity channels = StartApp.launch(AccountSelectTopUpActivity.class, null);

        int index = -1;
        for (int i = 0; i < BannerManager.getInstance().bottomActivityBanners.size(); i++) {
            EntityActivityBanner banner = BannerManager.getInstance().bottomActivityBanners.get(i);
            if (link.equals(banner.urlForApp)) index = i;
        }
        assertTrue(index >= 0);
        MViewPager pager = (MViewPager) channels.findViewById(R.id.viewPagerNewBanner);
        pager.setCurrentItem(index);
        pager.performClick();

        Intent next = Shadows.shadowOf(channels).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/recharge-gift", next.getStringExtra("url"));
    }

    @Test
    public void aPaidAnswerClosesTheScreen() throws Exception {
        AccountTestSupport.signIn("13910000013");
        Activity topUp = openAlipayTopUp();
        PayTask.setResultForTest("9000", "success=\"true\"&sign=\"test\"");

        ((EditText) topUp.findViewById(R.id.editTopUpMoney)).setText("100");
        topUp.findViewById(R.id.buttonTopUp).performClick();
        StartApp.idle(3000);

        assertEquals("支付成功", AccountTestSupport.lastToast());
        assertTrue(topUp.isFinishing());
    }
}
