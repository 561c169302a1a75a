package com.fenmemex.service.ui.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.ui.enterprise.trusteeship.DecreaseOrderFragment;
import com.fenmemex.service.ui.enterprise.trusteeship.TrusteeshipAccountActivity;
import com.fenmemex.service.ui.enterprise.trusteeship.TrusteeshipAccountDetailActivity;
import com.fenmemex.service.ui.enterprise.trusteeship.TrusteeshipBusinessHandleActivity;
import com.fenmemex.service.ui.enterprise.trusteeship.TrusteeshipInfoActivity;
import com.fenmemex.service.ui.enterprise.trusteeship.TrusteeshipPaymentPlanActivity;
import com.fenmemex.service.ui.enterprise.trusteeship.TrusteeshipRegisterPersonActivity;
import com.fenmemex.service.ui.enterprise.trusteeship.TrusteeshipServiceWorkOrderActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.MyEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import stub.backend.BusinessHandlers;
import stub.backend.EnterpriseHandlers;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 8: a hosted social-insurance account the service opened for an employee is listed; its
 * summary, schemes with the registered person, this month's payment plan, its increase order and
 * a 减员 work order's count and fee, listed under its account and not under a second one.
 */
@RunWith(RobolectricTestRunner.class)
public class TrusteeshipAccountTest {

    @Test
    public void hostedAccountChain() throws Exception {
        Store.User u = EnterpriseTestSupport.signIn("13800000801");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "托管科技");
        Map<String, Object> emp = new LinkedHashMap<>();
        emp.put("employeeId", 818181L);
        emp.put("orgId", org.get("orgId"));
        emp.put("name", "郑一");
        emp.put("identityCard", "310101199001011234");
        emp.put("status", 1);
        emp.put("usermemberId", 0L);
        emp.put("groupList", new ArrayList<>());
        EnterpriseTestSupport.store().table("enterprise.employees").add(emp);
        long accountId = EnterpriseHandlers.openTrustAccount(((Number) org.get("orgId")).longValue(), "BZ0008", "上海社保托管户", 201, 6000, 818181L);
        EnterpriseHandlers.openTrustAccount(((Number) org.get("orgId")).longValue(), "BZ0008", "上海社保二户", 201, 6000);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrusteeshipAccountActivity.class)
                .putExtra("businessTypeFlag", "BZ0008");
        TrusteeshipAccountActivity list = StartApp.launch(TrusteeshipAccountActivity.class, intent);
        // a row tapped before the account's figures have answered opens nothing, and does not crash
        Activity early = Robolectric.buildActivity(TrusteeshipInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TrusteeshipInfoActivity.class).putExtra("accountId", (int) accountId)).create().get();
        early.findViewById(R.id.relativeIncreasePerson).performClick();
        assertNull(Shadows.shadowOf(early).getNextStartedActivity());
        EnterpriseTestSupport.pause();
        list.findViewById(R.id.btnMyAccount).performClick();
        StartApp.idle(2000);
        assertTrue(StartApp.texts(list).contains("上海社保托管户"));
        ListView accounts = (ListView) list.findViewById(R.id.listViewAccount);
        accounts.performItemClick(accounts.getChildAt(1), 1, 1);
        Activity info = StartApp.follow(list, 1);
        assertTrue(info instanceof TrusteeshipInfoActivity);
        assertTrue(StartApp.texts(info).toString(), StartApp.texts(info).contains("1人"));
        // the month's order fee: the increase order's payment
        assertEquals("2220.00元", ((TextView) info.findViewById(R.id.textOtherPayment)).getText().toString());

        EnterpriseTestSupport.pause();
        info.findViewById(R.id.btnRight).performClick();
        Activity detail = StartApp.follow(info, 1);
        assertTrue(detail instanceof TrusteeshipAccountDetailActivity);
        assertTrue(AccountTestSupport.contains(AccountTestSupport.rowTexts(detail, R.id.listViewPayScheme), "上海社保托管户标准方案"));
        EnterpriseTestSupport.pause();
        detail.findViewById(R.id.textRegisterPerson).performClick();
        Activity registered = StartApp.follow(detail, 1);
        assertTrue(registered instanceof TrusteeshipRegisterPersonActivity);
        assertTrue(AccountTestSupport.contains(AccountTestSupport.rowTexts(registered, R.id.listViewRegister), "郑一"));

        EnterpriseTestSupport.pause();
        info.findViewById(R.id.relativePaymentPlan).performClick();
        Activity plan = StartApp.follow(info, 1);
        assertTrue(plan instanceof TrusteeshipPaymentPlanActivity);
        assertTrue(AccountTestSupport.contains(AccountTestSupport.rowTexts(plan, R.id.listViewBusiness), "郑一"));
        // 6000 at 16% + 10% + 0.8% for the enterprise and 8% + 2% + 0.2% for the person
        assertTrue(StartApp.texts(plan).toString(), AccountTestSupport.contains(StartApp.texts(plan), "2220"));

        EnterpriseTestSupport.pause();
        info.findViewById(R.id.relativeIncreasePerson).performClick();
        Activity handle = StartApp.follow(info, 1);
        assertTrue(handle instanceof TrusteeshipBusinessHandleActivity);
        StartApp.idle(2000);
        assertTrue(AccountTestSupport.contains(AccountTestSupport.rowTexts(handle, R.id.listViewBusiness), "郑一"));

        // a 减员 work order of the account, with the fee the service asks for it
        BusinessHandlers.publishProduct(122, "减员", "托管账户减员");
        EnterpriseTestSupport.pause();
        info.findViewById(R.id.relativeServiceWorkOrder).performClick();
        Activity work = StartApp.follow(info, 1);
        assertTrue(work instanceof TrusteeshipServiceWorkOrderActivity);
        work.findViewById(R.id.btnCreateWorkOrder).performClick();
        ((ListView) DialogUtils.itemDialog.findViewById(R.id.listView_content)).performItemClick(null, 1, 1);
        Activity apply = StartApp.follow(work, 1);
        assertTrue(apply instanceof WorkOrderApplicationActivity);
        ((MyEditText) apply.findViewById(R.id.editApplyRemark)).setText("郑一本月减员");
        apply.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(2000);
        assertTrue(apply.isFinishing());
        BusinessHandlers.postPaymentNotice(String.valueOf(AccountTestSupport.last("business.generalOrders", "productId", "122").get("orderId")),
                "减员服务费", 80);
        EnterpriseTestSupport.pause();
        accounts.performItemClick(accounts.getChildAt(1), 1, 1);
        Activity again = StartApp.follow(list, 1);
        assertEquals("1人", ((TextView) again.findViewById(R.id.textServiceWorkOrder)).getText().toString());
        assertEquals("80.00元", ((TextView) again.findViewById(R.id.textServicePayment)).getText().toString());
        work.findViewById(R.id.btnDecrease).performClick();
        StartApp.idle(2000);
        assertTrue(AccountTestSupport.contains(StartApp.texts(work), "郑一本月减员"));

        // the second hosted account's 减员 work orders list none of the first account's
        EnterpriseTestSupport.pause();
        accounts.performItemClick(accounts.getChildAt(2), 2, 2);
        Activity second = StartApp.follow(list, 1);
        assertEquals("0人", ((TextView) second.findViewById(R.id.textServiceWorkOrder)).getText().toString());
        EnterpriseTestSupport.pause();
        second.findViewById(R.id.relativeServiceWorkOrder).performClick();
        Activity secondWork = StartApp.follow(second, 1);
        secondWork.findViewById(R.id.btnDecrease).performClick();
        StartApp.idle(2000);
        assertFalse(AccountTestSupport.contains(StartApp.texts(secondWork), "郑一本月减员"));
        // the second account has no payment this month: its plan's first page says so
        EnterpriseTestSupport.pause();
        second.findViewById(R.id.relativePaymentPlan).performClick();
        Activity emptyPlan = StartApp.follow(second, 1);
        assertEquals(View.VISIBLE, emptyPlan.findViewById(R.id.relativeNoData).getVisibility());
        assertTrue(EnterpriseTestSupport.signedIn());
    }

    @Test
    public void screensTakeASecondIntent() throws Exception {
        Store.User u = EnterpriseTestSupport.signIn("13800000802");
        long orgId = ((Number) EnterpriseTestSupport.managedEnterprise(u, "托管二科技").get("orgId")).longValue();
        long accountId = EnterpriseHandlers.openTrustAccount(orgId, "BZ0008", "北京社保托管户", 201, 6000);
        StartApp.providers();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrusteeshipBusinessHandleActivity.class)
                .putExtra("accountId", (int) accountId).putExtra("businessTypeFlag", "BZ0008").putExtra("startDate", "2023-05");
        ActivityController<TrusteeshipBusinessHandleActivity> handle = Robolectric.buildActivity(TrusteeshipBusinessHandleActivity.class, intent).setup();
        StartApp.idle(1000);
        // the same screen brought up again for another month and the 减员 tab
        handle.newIntent(new Intent(intent).putExtra("startDate", "2023-06").putExtra("type", 2));
        StartApp.idle(1000);
        assertEquals("2023年06月事务办理金额", ((TextView) handle.get().findViewById(R.id.textHandleMonthTag)).getText().toString());
        assertEquals(1, ((ViewGroup) handle.get().findViewById(R.id.business_content)).getChildCount());
        // its 增员 tab tapped then opens the 增员 list once, beside the 减员 one
        StartApp.touch(handle.get(), "增员");
        assertEquals(2, ((ViewGroup) handle.get().findViewById(R.id.business_content)).getChildCount());
        // and the account's service work orders, brought up again on their 减员 tab for another month
        ActivityController<TrusteeshipServiceWorkOrderActivity> work = Robolectric.buildActivity(TrusteeshipServiceWorkOrderActivity.class,
                new Intent(intent).setClass(RuntimeEnvironment.getApplication(), TrusteeshipServiceWorkOrderActivity.class)).setup();
        StartApp.idle(1000);
        work.get().findViewById(R.id.btnDecrease).performClick();
        work.newIntent(new Intent(work.getIntent()).putExtra("startDate", "2023-06"));
        StartApp.idle(1000);
        assertEquals("2023年06月代办服务费", ((TextView) work.get().findViewById(R.id.textServiceFeeTag)).getText().toString());
        assertEquals(1, ((ViewGroup) work.get().findViewById(R.id.order_content)).getChildCount());
        assertTrue(work.get().getSupportFragmentManager().findFragmentById(R.id.order_content) instanceof DecreaseOrderFragment);
    }

    @Test
    public void serviceWorkOrderOfHousingFundAccount() throws Exception {
        Store.User u = EnterpriseTestSupport.signIn("13800000803");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "托管三科技");
        long accountId = EnterpriseHandlers.openTrustAccount(((Number) org.get("orgId")).longValue(), "BZ0009", "上海公积金托管户", 201, 6000);
        BusinessHandlers.publishProduct(127, "减员", "公积金托管账户减员");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrusteeshipServiceWorkOrderActivity.class)
                .putExtra("accountId", (int) accountId).putExtra("businessTypeFlag", "BZ0009").putExtra("startDate", "2023-05");
        TrusteeshipServiceWorkOrderActivity work = StartApp.launch(TrusteeshipServiceWorkOrderActivity.class, intent);
        work.findViewById(R.id.btnCreateWorkOrder).performClick();
        ((ListView) DialogUtils.itemDialog.findViewById(R.id.listView_content)).performItemClick(null, 1, 1);
        Activity apply = StartApp.follow(work, 1);
        assertTrue(apply instanceof WorkOrderApplicationActivity);
        ((MyEditText) apply.findViewById(R.id.editApplyRemark)).setText("公积金本月减员");
        apply.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(2000);
        assertTrue(apply.isFinishing());
        // opened again, its 增员 tab lists none, its 减员 tab the account's housing fund 减员 work order
        TrusteeshipServiceWorkOrderActivity again = StartApp.launch(TrusteeshipServiceWorkOrderActivity.class, intent);
        assertFalse(AccountTestSupport.contains(StartApp.texts(again), "公积金本月减员"));
        again.findViewById(R.id.btnDecrease).performClick();
        StartApp.idle(2000);
        assertTrue(AccountTestSupport.contains(StartApp.texts(again), "公积金本月减员"));
    }

    @Test
    public void registeredPersonsLoadMoreAfterASearch() throws Exception {
        Store.User u = EnterpriseTestSupport.signIn("13800000804");
        long orgId = ((Number) EnterpriseTestSupport.managedEnterprise(u, "托管四科技").get("orgId")).longValue();
        long[] ids = new long[21];
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> emp = new LinkedHashMap<>();
            emp.put("employeeId", ids[i] = 828200L + i);
            emp.put("orgId", orgId);
            emp.put("name", "王" + (i + 1) + "号");
            emp.put("identityCard", "3101011990010112" + (10 + i));
            emp.put("status", 1);
            emp.put("usermemberId", 0L);
            emp.put("groupList", new ArrayList<>());
            EnterpriseTestSupport.store().table("enterprise.employees").add(emp);
        }
        long accountId = EnterpriseHandlers.openTrustAccount(orgId, "BZ0008", "广州社保托管户", 201, 6000, ids);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrusteeshipRegisterPersonActivity.class)
                .putExtra("accountId", (int) accountId).putExtra("businessTypeFlag", "BZ0008");
        TrusteeshipRegisterPersonActivity registered = StartApp.launch(TrusteeshipRegisterPersonActivity.class, intent);
        EditText search = (EditText) registered.findViewById(R.id.editSearch);
        search.setText("王");
        StartApp.idle(2000);
        // scrolled to the end of the 20 hits shown; with the search cleared, a swipe at the end loads the 21st
        ListView list = (ListView) registered.findViewById(R.id.listViewRegister);
        for (int i = 0; i < 15 && list.getLastVisiblePosition() < list.getCount() - 1; i++) StartApp.swipeUp(registered);
        search.setText("");
        StartApp.idle(2000);
        StartApp.swipeUp(registered);
        assertTrue(AccountTestSupport.contains(AccountTestSupport.rowTexts(registered, R.id.listViewRegister), "王21号"));
    }
}
