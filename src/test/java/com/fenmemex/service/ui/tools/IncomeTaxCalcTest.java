package com.fenmemex.service.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.ui.tools.sicalculate.ITCalcMonthDetailActivity;
import com.fenmemex.service.ui.tools.sicalculate.ItCalcActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The income-tax calculator (RouteDispatcher UTILS_SALARY, UTILS_IT's detailed calculator): a
 * monthly pre-tax income of 20000 without social insurance leaves 18410 after the tax of 1590.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeTaxCalcTest {

    @Test
    public void theMonthlyTaxAndNetIncomeAreShown() throws Exception {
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
        calc.findViewById(R.id.btnCalculate).performClick();
        StartApp.idle(1000);

        Activity detail = StartApp.follow(calc, 1);
        assertEquals(ITCalcMonthDetailActivity.class, detail.getClass());
        List<String> texts = StartApp.texts(detail);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("18410")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("1590")));
    }
}
