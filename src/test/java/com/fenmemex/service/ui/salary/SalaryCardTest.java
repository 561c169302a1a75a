package com.fenmemex.service.ui.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.ui.base.LoginTestSupport;
import com.fenmemex.service.ui.business.BusinessTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stub.backend.AccountHandlers;
import stub.backend.Store;

/**
 * My bank cards on the salary service: a card the employer issued is confirmed on its detail
 * screen, and then listed among the user's bound cards. A payslip the employer issued is in the
 * income list and opens its detail; the salary record totals the salary payout orders.
 */
@RunWith(RobolectricTestRunner.class)
public class SalaryCardTest {

    private static final String ID_NUMBER = "110101198505122032";

    /** The salary service session, as the app's login gets it (service account "app"). */
    private static void salaryLogin() throws Exception {
        String reply = AccountTestSupport.postForm("api-salary.example", "/general/user/login", null, null,
                "username", "app", "password", "YOUR_SALARY_PASSWORD");
        String jwt = new org.json.JSONObject(reply).getJSONObject("data").getString("jwt");
        BaseApplication.setSessionId(jwt);
    }

    @Test
    public void anIssuedCardIsConfirmedAndListed() throws Exception {
        AccountTestSupport.signIn("13910000051");
        salaryLogin();
        long cardId = AccountHandlers.issueSalaryCard(ID_NUMBER, "张三", "13910000051", "6214830100001111", "salary");

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), MyBankInfoActivity.class)
                .putExtra("bankId", (int) cardId).putExtra("id_no", ID_NUMBER);
        Activity info = StartApp.launch(MyBankInfoActivity.class, detail);
        StartApp.idle(3000);
        info.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(3000);
        assertEquals("已绑定", AccountTestSupport.last("account.salaryCards", "card_id", cardId).get("status"));

        Intent list = new Intent(RuntimeEnvironment.getApplication(), MyBankCardActivity.class).putExtra("id_no", ID_NUMBER);
        Activity cards = StartApp.launch(MyBankCardActivity.class, list);
        StartApp.idle(3000);
        assertTrue(AccountTestSupport.contains(AccountTestSupport.rowTexts(cards, R.id.listMyCard), "招商银行"));
    }

    @Test
    public void anIssuedPayslipIsInTheIncomeListAndOpensItsDetail() throws Exception {
        AccountTestSupport.signIn("13910000052");
        salaryLogin();
        AccountHandlers.issuePayslip(ID_NUMBER, "示例科技", 2026, 11, 850000, "11月工资");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyIncomeActivity.class)
                .putExtra("year", 2026).putExtra("id_no", ID_NUMBER);
        Activity income = StartApp.launch(MyIncomeActivity.class, intent);
        StartApp.idle(3000);
        List<String> texts = StartApp.texts(income);
        assertTrue(texts.toString(), texts.contains("11月"));
        assertTrue(texts.toString(), texts.contains("8500.00"));

        income.findViewById(R.id.rl_income).performClick();
        Activity detail = StartApp.launch(IncomeDetailActivity.class, LoginTestSupport.startedFor(income, IncomeDetailActivity.class));
        StartApp.idle(3000);
        texts = StartApp.texts(detail);
        assertTrue(texts.toString(), texts.contains("示例科技"));
        // issued before any card is bound: no account to show
        String account = ((TextView) detail.findViewById(R.id.textSaveAccount)).getText().toString();
        assertFalse(account, account.contains("null"));
    }

    @Test
    public void theSalaryRecordTotalsThePayouts() throws Exception {
        Store.User u = BusinessTestSupport.signIn("13910000053");
        long employeeId = BusinessTestSupport.addInsured(u, "卫四", "110101199001011235");
        BusinessTestSupport.rest(u, "/v1/salary/add", "{\"employeeId\":" + employeeId + ",\"cityId\":201,\"siBase\":5000,"
                + "\"afBase\":5000,\"currentIncome\":12000,\"blongDate\":\"2026-12\",\"grantIncomeType\":1}");
        Map<String, Object> order = BusinessTestSupport.last("business.orders", "employeeId", employeeId);

        EntityInsured insured = new EntityInsured();
        insured.employeeId = employeeId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySalaryActivity.class).putExtra("entity1", insured);
        Activity screen = StartApp.launch(MySalaryActivity.class, intent);
        StartApp.idle(3000);
        assertEquals("累计工资 ￥" + order.get("paySalaryAmount") + " 累计个税 ￥" + order.get("payTaxAmount"),
                ((TextView) screen.findViewById(R.id.textSalaryRecord)).getText().toString());

        screen.findViewById(R.id.relativeItOrder).performClick();
        Activity records = StartApp.follow(screen, 1);
        StartApp.idle(3000);
        List<String> texts = StartApp.texts(records);
        assertTrue(texts.toString(), texts.containsAll(List.of("1", "10875.00", "￥10875.00", "待扣费", "上海市服务网点")));
    }
}
