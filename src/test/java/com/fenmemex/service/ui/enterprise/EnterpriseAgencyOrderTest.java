package com.fenmemex.service.ui.enterprise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.business.agency_order.BusinessDescriptionActivity;
import com.fenmemex.service.ui.enterprise.business.EnterpriseAgencyCreateOrderActivity;
import com.fenmemex.service.ui.enterprise.business.EnterpriseAgencyCreateOrderResultActivity;
import com.fenmemex.service.ui.enterprise.business.EnterpriseAgencyOrderListActivity;
import com.fenmemex.service.ui.enterprise.business.EnterpriseEmployeeSelectActivity;
import com.fenmemex.service.ui.enterprise.business.EnterpriseOrderDetailsActivity;
import com.fenmemex.service.ui.enterprise.business.EnterpriseOrderListIntroduceActivity;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.ui.enterprise.account.EnterpriseAccountActivity;
import com.fenmemex.service.ui.enterprise.employee.EnterpriseEmployeeDetailsActivity;
import com.fenmemex.service.ui.enterprise.manifest.EmployeePayManifestActivity;
import com.fenmemex.service.ui.enterprise.manifest.EnterpriseAgencyManifestActivity;
import com.fenmemex.service.ui.enterprise.manifest.EnterpriseBusinessManifestActivity;
import com.fenmemex.service.ui.enterprise.manifest.EnterpriseShouldPayBillActivity;
import com.fenmemex.service.ui.enterprise.manifest.OtherBusinessFeeManifestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.BusinessHandlers;
import stub.backend.EnterpriseHandlers;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 7: an agency order made by the enterprise for an employee, listed, then cancelled; the
 * housing fund and income tax orders made from their business pages; the should-pay bill; a
 * registered order's stop request.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseAgencyOrderTest {

    @Test
    public void orderForEmployeeIsListedAndCanBeCancelled() throws Exception {
        Store.User u = EnterpriseTestSupport.signIn("13800000701");
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "代理科技");
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("groupId", org.get("rootGroupId"));
        group.put("groupName", "代理科技");
        List<Map<String, Object>> groups = new ArrayList<>();
        groups.add(group);
        Map<String, Object> emp = new LinkedHashMap<>();
        emp.put("employeeId", 717171L);
        emp.put("orgId", org.get("orgId"));
        emp.put("name", "赵六");
        emp.put("mobile", "13900000701");
        emp.put("identityCard", "310101199001011234");
        emp.put("status", 1);
        emp.put("usermemberId", 0L);
        emp.put("groupList", groups);
        EnterpriseTestSupport.store().table("enterprise.employees").add(emp);
        BusinessHandlers.addScheme(201, "BZ0001", 2018, "上海市社保补充方案");
        BusinessHandlers.publishServiceDescription(2018, "请携带营业执照副本", "上海社保补充方案材料.txt", "办理材料清单");
        // The manager gives the enterprise a contact email on its profile, then opens its home again.
        StartApp.launch(ManagerMainActivity.class, null);
        EnterpriseManageActivity profile = StartApp.launch(EnterpriseManageActivity.class, null);
        StartApp.touch(profile, "联系人邮箱");
        Activity edit = StartApp.follow(profile, 1);
        ((EditText) edit.findViewById(R.id.editEmail)).setText("hr@daili.com");
        EnterpriseTestSupport.pause();
        StartApp.touch(edit, "保存");
        StartApp.idle(2000);
        assertEquals("hr@daili.com", org.get("email"));
        StartApp.launch(ManagerMainActivity.class, null);

        // Select the employee for social insurance.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseEmployeeSelectActivity.class)
                .putExtra("businessTypeFlag", 1);
        EnterpriseEmployeeSelectActivity select = StartApp.launch(EnterpriseEmployeeSelectActivity.class, intent);
        ListView list = select.findViewById(R.id.listViewEmployee);
        list.performItemClick(null, 1, 0);
        StartApp.idle(2000);
        Activity create = StartApp.follow(select, 1);
        assertTrue(create instanceof EnterpriseAgencyCreateOrderActivity);
        StartApp.idle(2000);

        // Further down, the city's scheme the office added is offered after the standard one, and chosen.
        StartApp.swipeUp(create);
        StartApp.touch(create, "上海市社保标准方案");
        StartApp.touch(ShadowDialog.getLatestDialog(), "上海市社保补充方案");
        StartApp.idle(2000);

        // New to the city; the first month is taken; base 5000.
        create.findViewById(R.id.radioYes).performClick();
        StartApp.idle(2000);
        ((EditText) create.findViewById(R.id.editBaseNumber)).setText("5000");
        EnterpriseTestSupport.pause();
        create.findViewById(R.id.buttonCalculate).performClick();
        StartApp.idle(2000);
        Activity confirm = StartApp.follow(create, 1);
        assertTrue(confirm instanceof EnterpriseAgencyCreateOrderResultActivity);
        // It shows the handling notes and file the office published for the scheme; 业务说明 opens them.
        assertTrue(StartApp.texts(confirm).toString(), AccountTestSupport.contains(StartApp.texts(confirm), "请携带营业执照副本"));
        assertTrue(StartApp.texts(confirm).toString(), StartApp.texts(confirm).contains("1份资料"));
        StartApp.touch(confirm, "业务说明");
        Activity notes = StartApp.follow(confirm, 1);
        assertTrue(notes instanceof BusinessDescriptionActivity);
        assertTrue(StartApp.texts(notes).toString(), AccountTestSupport.contains(StartApp.texts(notes), "请携带营业执照副本"));
        // 发送到邮箱 offers the enterprise's address.
        StartApp.touch(notes, "发送到邮箱");
        assertEquals("hr@daili.com", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etEmailAddress)).getText().toString());
        // Scrolled down, the notes and the order's total lie inside the window.
        StartApp.swipeUp(confirm);
        StartApp.swipeUp(confirm);
        View window = confirm.getWindow().getDecorView();
        for (int id : new int[]{R.id.textTips, R.id.textTotalMoney}) {
            View shown = confirm.findViewById(id);
            Rect visible = new Rect();
            assertTrue(confirm.getResources().getResourceEntryName(id), shown.getGlobalVisibleRect(visible));
            assertTrue(visible.toShortString(), visible.height() == shown.getHeight() && visible.bottom <= window.getHeight());
        }
        EnterpriseTestSupport.pause();
        confirm.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(2000);

        List<Map<String, Object>> orders = EnterpriseTestSupport.table("enterprise.orders");
        assertEquals(1, orders.size());
        Map<String, Object> order = orders.get(0);
        assertEquals(717171L, ((Number) order.get("employeeId")).longValue());
        assertEquals(2018, ((Number) order.get("schemeId")).intValue());

        // The employee's orders list it.
        EntityInsured insured = new EntityInsured();
        insured.employeeId = 717171;
        insured.name = "赵六";
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseAgencyOrderListActivity.class)
                .putExtra("entity1", insured).putExtra("businessTypeFlag", 1);
        EnterpriseAgencyOrderListActivity records = StartApp.launch(EnterpriseAgencyOrderListActivity.class, listIntent);
        assertTrue(StartApp.texts(records).toString(), StartApp.texts(records).contains("待扣费"));

        // Its detail, opened from the list, names the chosen scheme and the due date, and shows the
        // handling notes and file the office published for the scheme; 业务说明 opens them.
        StartApp.touch(records, "待扣费");
        Activity details = StartApp.follow(records, 1);
        assertTrue(details instanceof EnterpriseOrderDetailsActivity);
        assertTrue(StartApp.texts(details).toString(), StartApp.texts(details).contains("上海市社保补充方案"));
        assertTrue(StartApp.texts(details).toString(), AccountTestSupport.contains(StartApp.texts(details),
                String.format("付费截止日期：%s年%02d月15日", order.get("excuteYear"), Integer.parseInt((String) order.get("excuteMonth")))));
        assertTrue(StartApp.texts(details).toString(), AccountTestSupport.contains(StartApp.texts(details), "请携带营业执照副本"));
        assertTrue(StartApp.texts(details).toString(), StartApp.texts(details).contains("1份资料"));
        StartApp.touch(details, "业务说明");
        notes = StartApp.follow(details, 1);
        assertTrue(notes instanceof BusinessDescriptionActivity);
        assertTrue(StartApp.texts(notes).toString(), AccountTestSupport.contains(StartApp.texts(notes), "请携带营业执照副本"));

        // Not paid yet (no balance): it can be cancelled, and then it is closed.
        EnterpriseTestSupport.pause();
        details.findViewById(R.id.btnCancel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EnterpriseRosterTest.find(dialog.getWindow().getDecorView(), "立即取消").performClick();
        StartApp.idle(2000);
        assertEquals(12, ((Number) order.get("currentStatus")).intValue());
        assertTrue(details.isFinishing());
    }

    @Test
    public void housingFundOrderFromTheBusinessPageIsAmongTheEmployeesOrders() throws Exception {
        // The city's scheme fixes only the individual ratio: the company pays its maximum.
        StartApp.backend();
        EnterpriseHandlers.setCompanyFixedRatio(2012, 0);
        Activity confirm = createFromBusinessPage(2, "13800000702", 727272L, "钱七");
        assertTrue(StartApp.texts(confirm).contains("创建公积金订单"));
        EnterpriseTestSupport.pause();
        confirm.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(2000);

        Map<String, Object> order = orderOf(727272L);
        assertEquals("af", order.get("_type"));
        assertEquals(0.12, ((Number) order.get("companyRatio")).doubleValue(), 0);

        // Saved: the employee's page opens; its housing fund row lists the order, which opens.
        Activity employee = StartApp.follow(confirm, 1);
        assertTrue(employee instanceof EnterpriseEmployeeDetailsActivity);
        employee.findViewById(R.id.relativeAFContent).performClick();
        StartApp.idle(2000);
        Activity records = StartApp.follow(employee, 1);
        assertTrue(StartApp.texts(records).toString(), StartApp.texts(records).contains("公积金记录"));
        StartApp.touch(records, "待扣费");
        Activity details = StartApp.follow(records, 1);
        assertTrue(details instanceof EnterpriseOrderDetailsActivity);
        assertTrue(StartApp.texts(details).toString(), StartApp.texts(details).contains("待扣费"));
    }

    @Test
    public void incomeTaxOrderFromTheBusinessPageIsAmongTheEmployeesOrders() throws Exception {
        Activity confirm = createFromBusinessPage(3, "13800000703", 737373L, "孙八");
        assertTrue(StartApp.texts(confirm).contains("创建个税订单"));
        // 8000 less 816 social insurance, 960 housing fund and 36.72 tax is paid out
        assertTrue(StartApp.texts(confirm).toString(), AccountTestSupport.contains(StartApp.texts(confirm), "6187.28"));
        EnterpriseTestSupport.pause();
        confirm.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(2000);

        Map<String, Object> order = orderOf(737373L);
        assertEquals("it", order.get("_type"));
        assertEquals(8000.0, ((Number) order.get("payment")).doubleValue(), 0);

        Activity employee = StartApp.follow(confirm, 1);
        employee.findViewById(R.id.relativeITContent).performClick();
        StartApp.idle(2000);
        Activity records = StartApp.follow(employee, 1);
        assertTrue(StartApp.texts(records).toString(), StartApp.texts(records).contains("个税记录"));
        assertTrue(StartApp.texts(records).toString(), StartApp.texts(records).contains("待扣费"));
    }

    @Test
    public void theKeptDefaultOfSeveralSchemesIsNamedOnTheConfirmPage() throws Exception {
        StartApp.backend();
        BusinessHandlers.addScheme(201, "BZ0002", 2016, "上海市公积金企业方案");
        // the city has two housing fund schemes: the manager keeps the preselected default
        Activity confirm = createFromBusinessPage(2, "13800000709", 797979L, "吴十");
        assertTrue(StartApp.texts(confirm).toString(), StartApp.texts(confirm).contains("上海市公积金标准方案"));
    }

    /**
     * Bills: the order waiting for deduction is on the should-pay bill, under social insurance
     * with its city, and its person is among the bill's people ("更多").
     */
    @Test
    public void unpaidOrderIsOnTheShouldPayBill() throws Exception {
        Activity confirm = createFromBusinessPage(1, "13800000704", 747474L, "周九");
        EnterpriseTestSupport.pause();
        confirm.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(2000);
        assertEquals(1, ((Number) orderOf(747474L).get("currentStatus")).intValue());

        EnterpriseAccountActivity account = StartApp.launch(EnterpriseAccountActivity.class, null);
        EnterpriseTestSupport.pause();
        account.findViewById(R.id.relativeShouldPay).performClick();
        Activity bill = StartApp.follow(account, 1);
        assertTrue(bill instanceof EnterpriseShouldPayBillActivity);
        assertTrue(StartApp.texts(bill).toString(), StartApp.texts(bill).contains("1人"));
        assertTrue(AccountTestSupport.contains(AccountTestSupport.rowTexts(bill, R.id.listRecord), "社保代理"));
        EnterpriseTestSupport.pause();
        bill.findViewById(R.id.textSeeMore).performClick();
        Activity people = StartApp.follow(bill, 1);
        assertTrue(people instanceof EmployeePayManifestActivity);
        assertTrue(AccountTestSupport.contains(AccountTestSupport.rowTexts(people, R.id.listViewManifest), "周九"));

        ((ListView) bill.findViewById(R.id.listRecord)).performItemClick(null, 0, 0);
        Activity lines = StartApp.follow(bill, 1);
        assertTrue(lines instanceof EnterpriseAgencyManifestActivity);
        assertTrue(AccountTestSupport.contains(AccountTestSupport.rowTexts(lines, R.id.listViewManifest), "周九"));
        assertTrue(EnterpriseTestSupport.signedIn());
    }

    /**
     * Other fees: a paid order's refund is the month's 其他业务 bill line, whose manifest lists it,
     * its business beside 全部 among the refund types.
     */
    @Test
    public void theRefundIsAmongTheOtherFeesByItsDealType() throws Exception {
        Activity confirm = createFromBusinessPage(1, "13800000706", 767676L, "郑一");
        List<Map<String, Object>> orgs = EnterpriseTestSupport.table("enterprise.orgs");
        orgs.get(orgs.size() - 1).put("balance", 20000.0);
        EnterpriseTestSupport.pause();
        confirm.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(2000);
        BusinessHandlers.refundOrder(((Number) orderOf(767676L).get("orderId")).longValue(), "停缴退费");

        Activity bill = StartApp.launch(EnterpriseBusinessManifestActivity.class, null);
        StartApp.touch(bill, "其他业务");
        Activity fees = StartApp.follow(bill, 1);
        assertTrue(fees instanceof OtherBusinessFeeManifestActivity);
        StartApp.idle(2000);
        assertTrue(AccountTestSupport.contains(AccountTestSupport.rowTexts(fees, R.id.listViewManifest), "停缴退费"));
        StartApp.touch(fees, "筛选");
        StartApp.touch(fees, "退费");
        assertEquals(Arrays.asList("全部", "社保代理退费"), AccountTestSupport.rowTexts(fees, R.id.gridType));
        StartApp.touch(fees, "保存");
        StartApp.idle(2000);
        assertTrue(AccountTestSupport.contains(AccountTestSupport.rowTexts(fees, R.id.listViewManifest), "停缴退费"));
        assertFalse(String.valueOf(AccountTestSupport.lastToast()).contains("服务器繁忙"));
    }

    /** Once the service registers the order, its details offer a stop request instead of cancelling. */
    @Test
    public void registeredOrderCanOnlyBeStopped() throws Exception {
        Activity confirm = createFromBusinessPage(2, "13800000705", 757575L, "吴十");
        EnterpriseTestSupport.pause();
        confirm.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(2000);
        Map<String, Object> order = orderOf(757575L);
        EnterpriseHandlers.registerAgencyOrder(((Number) order.get("orderId")).longValue());

        EntityAgencyOrder ref = new EntityAgencyOrder();
        ref.orderId = ((Number) order.get("orderId")).longValue();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseOrderDetailsActivity.class)
                .putExtra("entity1", ref).putExtra("businessTypeFlag", 2);
        EnterpriseOrderDetailsActivity details = StartApp.launch(EnterpriseOrderDetailsActivity.class, intent);
        assertTrue(StartApp.texts(details).contains("申请停缴"));
        EnterpriseTestSupport.pause();
        details.findViewById(R.id.btnCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositive).performClick();
        StartApp.idle(2000);
        assertEquals(Boolean.TRUE, order.get("stopRequested"));
        assertEquals(1, ((Number) order.get("currentStatus")).intValue());
    }

    /**
     * From the enterprise's business page of the given type (2 housing fund, 3 income tax): a new
     * employee picked, first payment in the city where asked, 8000 entered, and the fee worked out.
     */
    static Activity createFromBusinessPage(int type, String mobile, long employeeId, String name) throws Exception {
        Store.User u = EnterpriseTestSupport.signIn(mobile);
        // His user info as a login stores it (the agency agreement taken).
        EntityUserInfo info = new EntityUserInfo();
        info.userMemberId = u.userMemberId;
        info.mobilePhone = mobile;
        UserInfoManager.getInstance().saveUserInfo(info);
        Map<String, Object> org = EnterpriseTestSupport.managedEnterprise(u, "代理科技");
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("groupId", org.get("rootGroupId"));
        group.put("groupName", "代理科技");
        List<Map<String, Object>> groups = new ArrayList<>();
        groups.add(group);
        Map<String, Object> emp = new LinkedHashMap<>();
        emp.put("employeeId", employeeId);
        emp.put("orgId", org.get("orgId"));
        emp.put("name", name);
        emp.put("mobile", "139" + mobile.substring(3));
        emp.put("identityCard", "310101199001011234");
        emp.put("status", 1);
        emp.put("usermemberId", 0L);
        emp.put("groupList", groups);
        EnterpriseTestSupport.store().table("enterprise.employees").add(emp);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseOrderListIntroduceActivity.class)
                .putExtra("businessTypeFlag", type);
        EnterpriseOrderListIntroduceActivity page = StartApp.launch(EnterpriseOrderListIntroduceActivity.class, intent);
        page.findViewById(R.id.btnCreateOrder).performClick();
        Activity select = StartApp.follow(page, 1);
        assertTrue(select instanceof EnterpriseEmployeeSelectActivity);
        ((ListView) select.findViewById(R.id.listViewEmployee)).performItemClick(null, 1, 0);
        StartApp.idle(2000);
        Activity create = StartApp.follow(select, 1);
        assertTrue(create instanceof EnterpriseAgencyCreateOrderActivity);
        StartApp.idle(2000);

        if (type != 3) {
            create.findViewById(R.id.radioYes).performClick();
            StartApp.idle(2000);
        }
        ((EditText) create.findViewById(R.id.editBaseNumber)).setText("8000");
        EnterpriseTestSupport.pause();
        create.findViewById(R.id.buttonCalculate).performClick();
        StartApp.idle(2000);
        Activity confirm = StartApp.follow(create, 1);
        assertTrue(confirm instanceof EnterpriseAgencyCreateOrderResultActivity);
        return confirm;
    }

    private static Map<String, Object> orderOf(long employeeId) {
        for (Map<String, Object> o : EnterpriseTestSupport.table("enterprise.orders"))
            if (((Number) o.get("employeeId")).longValue() == employeeId) return o;
        throw new AssertionError("no order for " + employeeId);
    }
}
