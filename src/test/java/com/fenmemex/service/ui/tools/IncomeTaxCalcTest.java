package com.fenmemex.service.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.ui.tools.sicalculate.ITCalcMonthDetailActivity;
import com.fenmemex.service.ui.tools.sicalculate.ITCalcYearDetailActivity;
import com.fenmemex.service.ui.tools.sicalculate.ItCalcActivity;
import com.fenmemex.service.ui.tools.sicalculate.ItPayItemActivity;
import com.fenmemex.service.ui.tools.sicalculate.SupportElderlyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/**
 * The income-tax calculator (RouteDispatcher UTILS_SALARY, UTILS_IT's detailed calculator): a
 * monthly pre-tax income of 20000 without social insurance, less a monthly special deduction of
 * 2000 (an only child supporting the elderly, 24000 a year paid by month), leaves 18810 after the
 * tax of 1190; reckoned for the year, less the same 24000 paid by year, it leaves 225720 after the
 * tax of 14280.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeTaxCalcTest {

    /** The calculator with Shenzhen, 本市城镇 and a pre-tax income of 20000. */
    private static Activity calculator() throws Exception {
        Activity calc = StartApp.launch(ItCalcActivity.class, null);

        calc.findViewById(R.id.textChooseCity).performClick();
        Intent pick = Shadows.shadowOf(calc).getNextStartedActivity();
        EntityNewCity city = new EntityNewCity();
        city.ID = 35;
        city.Name = "深圳";
        Shadows.shadowOf(calc).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("city", city).putExtra("cityName", "广东 深圳"));
        calc.findViewById(R.id.rlHousehold).performClick();
        StartApp.idle(500);
        // the household type list: 本市城镇 first
        ListView types = com.fenmemex.service.utils.DialogUtils.itemDialog.findViewById(R.id.listView_content);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        StartApp.idle(1000);
        ((EditText) calc.findViewById(R.id.editMonthPreTax)).setText("20000");
        return calc;
    }

    /** The special deductions: supporting the elderly as an only child, paid by month or by year. */
    private static void supportElderly(Activity calc, int paidBy) throws Exception {
        calc.findViewById(R.id.rlItFee).performClick();
        Intent toItems = Shadows.shadowOf(calc).getNextStartedActivity();
        Activity items = StartApp.launch(ItPayItemActivity.class, toItems);
        items.findViewById(R.id.relativeSupportElderly).performClick();
        Intent toElderly = Shadows.shadowOf(items).getNextStartedActivity();
        Activity elderly = StartApp.launch(SupportElderlyActivity.class, toElderly);
        elderly.findViewById(paidBy).performClick();
        elderly.findViewById(R.id.textOne).performClick();
        elderly.findViewById(R.id.btnConfirm).performClick();
        Shadows.shadowOf(items).receiveResult(toElderly, Activity.RESULT_OK, Shadows.shadowOf(elderly).getResultIntent());
        items.onBackPressed();
        Shadows.shadowOf(calc).receiveResult(toItems, Activity.RESULT_OK, Shadows.shadowOf(items).getResultIntent());
    }

    @Test
    public void theMonthlyTaxAndNetIncomeAreShown() throws Exception {
        Activity calc = calculator();

        supportElderly(calc, R.id.textMonth);
        TextView fee = calc.findViewById(R.id.textItFee);
        assertEquals("月度:2000.0元/月", fee.getText().toString());
        // a monthly deduction adds nothing to the yearly figure
        ((RadioButton) calc.findViewById(R.id.rbYear)).setChecked(true);
        assertEquals("年度:0.0元/年", fee.getText().toString());
        ((RadioButton) calc.findViewById(R.id.rbMonth)).setChecked(true);

        calc.findViewById(R.id.btnCalculate).performClick();
        StartApp.idle(1000);

        Activity detail = StartApp.follow(calc, 1);
        assertEquals(ITCalcMonthDetailActivity.class, detail.getClass());
        List<String> texts = StartApp.texts(detail);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("18810")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("1190")));
    }

    @Test
    public void theYearlyTaxAndNetIncomeAreShown() throws Exception {
        Activity calc = calculator();
        ((RadioButton) calc.findViewById(R.id.rbYear)).setChecked(true);
        supportElderly(calc, R.id.textYear);
        assertEquals("年度:24000.0元/年", ((TextView) calc.findViewById(R.id.textItFee)).getText().toString());
        calc.findViewById(R.id.btnCalculate).performClick();
        StartApp.idle(1000);

        Activity detail = StartApp.follow(calc, 1);
        assertEquals(ITCalcYearDetailActivity.class, detail.getClass());
        List<String> texts = StartApp.texts(detail);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("225720")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("14280")));
    }
}
