package com.fenmemex.service.ui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.ui.business.agency_order.AfOrderFeeDetailActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyCreateOrderActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyCreateOrderResultActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderDetailsActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderListActivity;
import com.fenmemex.service.ui.business.agency_order.OrderSuccessActivity;
import com.fenmemex.service.ui.insured.ServiceHandlingInstructionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stub.backend.BusinessHandlers;
import stub.backend.Store;

/**
 * Creating an agency order: step 1 chooses and calculates, step 2 confirms and submits.
 */
@RunWith(RobolectricTestRunner.class)
public class AgencyCreateOrderTest {

    @Test
    public void stepOneOffersTheSchemesOfTheServiceCity() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000051");
        EntityInsured insured = new EntityInsured();
        insured.employeeId = BusinessTestSupport.addInsured(u, "蒋五", "110101199001012346");
        insured.name = "蒋五";

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgencyCreateOrderActivity.class)
                .putExtra("entity1", insured).putExtra("isSupportIt", true);
        Activity screen = StartApp.launch(AgencyCreateOrderActivity.class, intent);
        StartApp.idle(3000);
        // the order's choices show once the salary month and the salary standard are chosen
        screen.findViewById(R.id.textSalaryBelongMonth).performClick();
        StartApp.idle(500);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog_content)).performItemClick(null, 0, 0);
        StartApp.idle(2000);
        screen.findViewById(R.id.textSalaryStandard).performClick();
        AccountTestSupport.clickInLatestDialog("确定");
        StartApp.idle(1000);

        assertTrue(BusinessTestSupport.contains(StartApp.texts(screen), "上海市社保标准方案"));
        assertTrue(BusinessTestSupport.contains(StartApp.texts(screen), "上海市服务网点"));
    }

    @Test
    public void submittingCreatesTheOrderWhichIsListedAfterwards() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000052");
        EntityInsured insured = new EntityInsured();
        insured.employeeId = BusinessTestSupport.addInsured(u, "沈六", "110101199001013457");
        insured.name = "沈六";
        submit(insured, true);
        Map<String, Object> order = BusinessTestSupport.last("business.orders", "employeeId", insured.employeeId);
        assertNotNull(order);

        Activity list = StartApp.launch(AgencyOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AgencyOrderListActivity.class).putExtra("businessTypeFlag", 1));
        StartApp.idle(2000);
        assertTrue(BusinessTestSupport.contains(BusinessTestSupport.rowTexts(list, R.id.listViewOrderRecord), "沈六"));
    }

    @Test
    public void aHousingFundOnlyOrderIsOpenedFromTheSuccessScreen() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000053");
        EntityInsured insured = new EntityInsured();
        insured.employeeId = BusinessTestSupport.addInsured(u, "韩九", "110101199001013468");
        insured.name = "韩九";
        Activity done = submit(insured, false);

        done.findViewById(R.id.buttonOrderDetail).performClick();
        Intent opened = Shadows.shadowOf(done).getNextStartedActivity();
        Map<String, Object> order = BusinessTestSupport.last("business.orders", "employeeId", insured.employeeId);
        assertEquals("af", order.get("_type"));
        assertEquals(AgencyOrderDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("businessTypeFlag", 0));
        assertEquals(((Number) order.get("orderId")).longValue(), opened.getLongExtra("orderId", 0));
    }

    @Test
    public void stepTwoListsTheSchemesFiles() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000054");
        EntityInsured insured = new EntityInsured();
        insured.employeeId = BusinessTestSupport.addInsured(u, "秦十", "110101199001013479");
        insured.name = "秦十";
        BusinessHandlers.publishServiceDescription(2011, "请携带身份证原件", "上海社保办理材料.txt", "办理材料清单");
        Activity confirm = calculate(insured, true);

        confirm.findViewById(R.id.btnShowAllInfo).performClick();
        Activity instructions = StartApp.follow(confirm, 1);
        assertTrue(instructions instanceof ServiceHandlingInstructionsActivity);
        StartApp.idle(2000);
        assertTrue(BusinessTestSupport.contains(BusinessTestSupport.rowTexts(instructions, R.id.listFile), "上海社保办理材料.txt"));
    }

    @Test
    public void anIncomeTaxOrderIsChosenBelowTheOtherItems() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000055");
        EntityInsured insured = new EntityInsured();
        insured.employeeId = BusinessTestSupport.addInsured(u, "杨七", "110101199001013480");
        insured.name = "杨七";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgencyCreateOrderActivity.class)
                .putExtra("entity1", insured).putExtra("isSupportIt", true);
        Activity screen = StartApp.launch(AgencyCreateOrderActivity.class, intent);
        StartApp.idle(3000);
        // 个税 starts ticked: untick it, as calculate() does, for the user to tick it further down
        ((CheckBox) screen.findViewById(R.id.checkBoxIt)).setChecked(false);
        screen.findViewById(R.id.textSalaryBelongMonth).performClick();
        StartApp.idle(500);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog_content)).performItemClick(null, 0, 0);
        StartApp.idle(2000);
        // the items stand below the month, the salary and the person: the user scrolls down to 个税
        StartApp.swipeUp(screen);
        StartApp.swipeUp(screen);
        StartApp.touch(screen, "个税");
        StartApp.touch(screen, "选择发放日期");
        AccountTestSupport.clickInLatestDialog("确定");
        StartApp.idle(500);
        screen.findViewById(R.id.buttonCalculate).performClick();
        StartApp.idle(3000);
        Activity confirm = StartApp.follow(screen, 1);
        assertTrue(confirm instanceof AgencyCreateOrderResultActivity);
        // step 2 shows the income tax's amount and its deadline where a finger reaches them
        String itPayment = ((TextView) confirm.findViewById(R.id.textHrItPayment)).getText().toString();
        String deadline = ((TextView) confirm.findViewById(R.id.textHrItCutOffTime)).getText().toString();
        assertTrue(deadline, deadline.matches("付费截止日期：\\d{4}-\\d{1,2}-\\d{1,2}"));
        StartApp.touch(confirm, itPayment);
        StartApp.touch(confirm, deadline);
        confirm.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(3000);
        Activity done = StartApp.follow(confirm, 1);
        assertTrue(done instanceof OrderSuccessActivity);
        Map<String, Object> order = BusinessTestSupport.last("business.orders", "employeeId", insured.employeeId);
        assertEquals("it", order.get("_type"));
        // the order charges the amount step 2 showed for it (its service fee is a service period of its own)
        assertEquals(Double.parseDouble(itPayment), ((Number) order.get("payment")).doubleValue(), 0.001);
        // and its detail, opened from the success screen, shows that amount as 订单金额
        StartApp.touch(done, "查看订单");
        Activity detail = StartApp.follow(done, 1);
        StartApp.idle(2000);
        assertTrue(StartApp.texts(detail).contains("订单金额"));
        assertEquals(itPayment, ((TextView) detail.findViewById(R.id.textOrderFee)).getText().toString());
    }

    @Test
    public void aSecondSchemeOfTheCityIsChosenAndGoesWithTheOrder() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000056");
        EntityInsured insured = new EntityInsured();
        insured.employeeId = BusinessTestSupport.addInsured(u, "许八", "110101199001013491");
        insured.name = "许八";
        BusinessHandlers.addScheme(201, "BZ0002", 2019, "上海市公积金补充方案");
        Activity screen = fill(insured, false);

        // the housing fund's scheme row, further down, opens the chooser with both of the city's schemes
        StartApp.swipeUp(screen);
        StartApp.swipeUp(screen);
        StartApp.touch(screen, "请选择公积金缴费方案");
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertNotNull(AccountTestSupport.find(chooser.getWindow().getDecorView(), "上海市公积金标准方案"));
        StartApp.touch(chooser, "上海市公积金补充方案");
        StartApp.idle(1000);
        Activity confirm = calculate(screen, false);
        confirm.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(3000);
        Activity done = StartApp.follow(confirm, 1);
        assertTrue(done instanceof OrderSuccessActivity);
        Map<String, Object> order = BusinessTestSupport.last("business.orders", "employeeId", insured.employeeId);
        assertEquals("af", order.get("_type"));
        assertEquals(2019, ((Number) order.get("schemeId")).intValue());
        // its detail names the chosen scheme
        StartApp.touch(done, "查看订单");
        Activity detail = StartApp.follow(done, 1);
        StartApp.idle(2000);
        assertTrue(StartApp.texts(detail).toString(), StartApp.texts(detail).contains("上海市公积金补充方案"));
    }

    @Test
    public void theKeptDefaultOfSeveralSchemesIsNamedInTheFeeDetail() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13900000057");
        EntityInsured insured = new EntityInsured();
        insured.employeeId = BusinessTestSupport.addInsured(u, "孔十一", "110101199001013502");
        insured.name = "孔十一";
        BusinessHandlers.addScheme(201, "BZ0002", 2017, "上海市公积金灵活方案");
        // the city has two housing fund schemes: the user keeps the first, preselected one
        Activity confirm = calculate(insured, false);

        StartApp.touch(confirm, "公积金费用");
        Activity fee = StartApp.follow(confirm, 1);
        assertTrue(fee instanceof AfOrderFeeDetailActivity);
        StartApp.idle(1500);
        assertTrue(StartApp.texts(fee).toString(), StartApp.texts(fee).contains("上海市公积金标准方案"));
    }

    /** Fills the order form for social insurance only (si) or housing fund only, submits it; the success screen. */
    private static Activity submit(EntityInsured insured, boolean si) throws Exception {
        Activity confirm = calculate(insured, si);
        confirm.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(3000);
        Activity done = StartApp.follow(confirm, 1);
        assertTrue(done instanceof OrderSuccessActivity);
        return done;
    }

    /** Fills the order form for social insurance only (si) or housing fund only and calculates; step 2. */
    private static Activity calculate(EntityInsured insured, boolean si) throws Exception {
        return calculate(fill(insured, si), si);
    }

    /** Opens the order form and ticks social insurance only (si) or housing fund only, for the first month. */
    private static Activity fill(EntityInsured insured, boolean si) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgencyCreateOrderActivity.class)
                .putExtra("entity1", insured).putExtra("isSupportIt", true);
        Activity screen = StartApp.launch(AgencyCreateOrderActivity.class, intent);
        StartApp.idle(3000);

        ((CheckBox) screen.findViewById(R.id.checkBoxSi)).setChecked(si);
        ((CheckBox) screen.findViewById(R.id.checkBoxAf)).setChecked(!si);
        ((CheckBox) screen.findViewById(R.id.checkBoxIt)).setChecked(false);
        screen.findViewById(R.id.textSalaryBelongMonth).performClick();
        StartApp.idle(500);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog_content)).performItemClick(null, 0, 0);
        StartApp.idle(2000);
        return screen;
    }

    /** Answers yes to the filled form's business and calculates; step 2. */
    private static Activity calculate(Activity screen, boolean si) throws Exception {
        screen.findViewById(si ? R.id.radioSiYes : R.id.radioAfYes).performClick();
        StartApp.idle(1000);
        screen.findViewById(R.id.buttonCalculate).performClick();
        StartApp.idle(3000);
        Activity confirm = StartApp.follow(screen, 1);
        assertTrue(confirm instanceof AgencyCreateOrderResultActivity);
        return confirm;
    }
}
