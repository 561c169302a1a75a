package com.fenmemex.service.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.ui.business.BusinessTestSupport;
import com.fenmemex.service.ui.business.deposit.CashDepositOrderListActivity;
import com.fenmemex.service.ui.business.order.DifferenceOrderListActivity;
import com.fenmemex.service.ui.generalorder.GeneralOrderDetailActivity;
import com.fenmemex.service.ui.generalorder.GeneralServiceRecordListActivity;
import com.fenmemex.service.ui.generalorder.PaymentNoticeActivity;
import com.fenmemex.service.ui.generalorder.PaymentRecordActivity;
import com.fenmemex.service.ui.insured.NewInsuredDetailActivity;
import com.fenmemex.service.ui.servicerecord.QQXBServiceRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.backend.BusinessHandlers;
import stub.backend.Store;

/**
 * The order overviews: all orders grouped by insured person, the difference orders (a blank
 * address: the failure path), general orders, and the service records of paid agency orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersOverviewTest {

    @Test
    public void allOrdersAreGroupedByInsuredPerson() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000021");
        long employeeId = BusinessTestSupport.addInsured(u, "吴十", "110101199001017890");
        BusinessTestSupport.addOrder(u, "si", employeeId, 201, 5000);

        Activity screen = StartApp.launch(AllOrderListActivity.class, null);
        StartApp.idle(2000);

        assertTrue(BusinessTestSupport.contains(BusinessTestSupport.rowTexts(screen, R.id.listOrder), "吴十"));
        // a finger on the person's row: the list has its height below the category rows
        StartApp.touch(screen, "吴十");
        Activity person = StartApp.follow(screen, 1);
        assertTrue(person instanceof NewInsuredDetailActivity);
        assertTrue(StartApp.texts(person).toString(), BusinessTestSupport.contains(StartApp.texts(person), "上海市服务网点"));
    }

    @Test
    public void aTakenDepositIsListed() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000026");
        u.extra.put("balance", 1000.0);
        BusinessHandlers.takeDeposit(u.userMemberId, 1, "社保代缴", 500, "社保代缴保证金");

        Activity screen = StartApp.launch(AllOrderListActivity.class, null);
        StartApp.idle(2000);
        screen.findViewById(R.id.relativeCashDeposit).performClick();
        Activity deposits = StartApp.follow(screen, 1);
        assertTrue(deposits instanceof CashDepositOrderListActivity);
        StartApp.idle(1500);

        List<String> rows = BusinessTestSupport.rowTexts(deposits, R.id.listViewOrderRecord);
        assertTrue(rows.toString(), BusinessTestSupport.contains(rows, "已扣费"));
        assertTrue(rows.toString(), BusinessTestSupport.contains(rows, "-500"));
    }

    @Test
    public void theDifferenceOrderListTakesTheFailurePathOfItsBlankAddress() throws Exception {
        BusinessTestSupport.signIn("13900000027");

        Activity screen = StartApp.launch(AllOrderListActivity.class, null);
        StartApp.idle(2000);
        screen.findViewById(R.id.relativeDifferenceOrder).performClick();
        Activity differences = StartApp.follow(screen, 1);
        assertTrue(differences instanceof DifferenceOrderListActivity);
        StartApp.idle(2000);

        assertFalse(differences.isFinishing());
        assertEquals("服务器繁忙，请稍候重试", AccountTestSupport.lastToast());
    }

    @Test
    public void appliedGeneralOrdersAreListed() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000022");
        BusinessHandlers.publishProduct(203, "补缴咨询服务", "专业顾问一对一办理");
        BusinessTestSupport.call(u, "getOrAddOrderForApp", "productId", "203", "orderDesc", "补缴咨询");

        Activity screen = StartApp.launch(GeneralServiceRecordListActivity.class, null);
        StartApp.idle(2000);

        assertTrue(BusinessTestSupport.contains(BusinessTestSupport.rowTexts(screen, R.id.listViewOrderRecord), "补缴咨询服务"));
    }

    @Test
    public void aGeneralOrderShowsItsDetail() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000024");
        BusinessHandlers.publishProduct(204, "档案服务", "专业顾问一对一办理");
        BusinessTestSupport.call(u, "getOrAddOrderForApp", "productId", "204", "orderDesc", "档案调取");
        String orderId = String.valueOf(BusinessTestSupport.last("business.generalOrders", "productId", "204").get("orderId"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralOrderDetailActivity.class)
                .putExtra("orderId", orderId);
        Activity screen = StartApp.launch(GeneralOrderDetailActivity.class, intent);
        StartApp.idle(2000);

        assertTrue(BusinessTestSupport.contains(StartApp.texts(screen), "档案调取"));
    }

    @Test
    public void aPaymentNoticeIsListedWithTheOrderAndOpens() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000025");
        BusinessHandlers.publishProduct(205, "档案服务", "专业顾问一对一办理");
        BusinessTestSupport.call(u, "getOrAddOrderForApp", "productId", "205", "orderDesc", "档案调取");
        String orderId = String.valueOf(BusinessTestSupport.last("business.generalOrders", "productId", "205").get("orderId"));
        BusinessHandlers.postPaymentNotice(orderId, "档案调取费", 200);

        Activity screen = StartApp.launch(GeneralOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GeneralOrderDetailActivity.class).putExtra("orderId", orderId));
        StartApp.idle(1500);
        screen.findViewById(R.id.btnPaymentHistory).performClick();
        Activity payments = StartApp.follow(screen, 1);
        assertTrue(payments instanceof PaymentRecordActivity);
        StartApp.idle(1500);

        assertTrue(BusinessTestSupport.contains(BusinessTestSupport.rowTexts(payments, R.id.listViewPaymentRecord), "待付款"));
        assertTrue(StartApp.texts(payments).toString(), BusinessTestSupport.contains(StartApp.texts(payments), "200"));

        StartApp.touch(payments, "档案调取费");
        Activity notice = StartApp.follow(payments, 1);
        assertTrue(notice instanceof PaymentNoticeActivity);
        StartApp.idle(1500);
        List<String> texts = StartApp.texts(notice);
        assertTrue(texts.toString(), texts.containsAll(List.of("付款通知", "待付费", "档案调取费", "立即支付")));
        assertTrue(texts.toString(), BusinessTestSupport.contains(texts, "￥200"));
    }

    @Test
    public void paidOrdersCountAsServiceRecords() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000023");
        u.extra.put("balance", 5000.0);
        long employeeId = BusinessTestSupport.addInsured(u, "郑一", "110101199001018901");
        BusinessTestSupport.addOrder(u, "si", employeeId, 201, 5000);

        Activity screen = StartApp.launch(QQXBServiceRecordActivity.class, null);
        StartApp.idle(2000);

        assertTrue(BusinessTestSupport.contains(StartApp.texts(screen), "1次"));
    }
}
