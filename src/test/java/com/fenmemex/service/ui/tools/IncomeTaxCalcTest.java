package com.fenmemex.service.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.it.EntityItCalcInfo;
import com.fenmemex.service.ui.tools.sicalculate.ChildrenEducationActivity;
import com.fenmemex.service.ui.tools.sicalculate.HouseRentalActivity;
import com.fenmemex.service.ui.tools.sicalculate.ITCalcMonthDetailActivity;
import com.fenmemex.service.ui.tools.sicalculate.ITCalcYearDetailActivity;
import com.fenmemex.service.ui.tools.sicalculate.IllnessActivity;
import com.fenmemex.service.ui.tools.sicalculate.ItCalcActivity;
import com.fenmemex.service.ui.tools.sicalculate.ItPayItemActivity;
import com.fenmemex.service.ui.tools.sicalculate.RentalPayActivity;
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
 * tax of 1190; reckoned for the year, less the same 24000 paid by year and 18000 of house rent (a
 * central city, paid by year by oneself), it leaves 228720 after the tax of 11280.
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

    /**
     * The special deductions: supporting the elderly as an only child, paid by month or by year;
     * with {@code rent}, also 住房租金 → 住房租金 in a central city, paid by year by oneself (18000).
     */
    private static void supportElderly(Activity calc, int paidBy, boolean rent) throws Exception {
        calc.findViewById(R.id.rlItFee).performClick();
        Intent toItems = Shadows.shadowOf(calc).getNextStartedActivity();
        Activity items = StartApp.launch(ItPayItemActivity.class, passed(toItems));
        items.findViewById(R.id.relativeSupportElderly).performClick();
        Intent toElderly = Shadows.shadowOf(items).getNextStartedActivity();
        Activity elderly = StartApp.launch(SupportElderlyActivity.class, passed(toElderly));
        elderly.findViewById(paidBy).performClick();
        elderly.findViewById(R.id.textOne).performClick();
        elderly.findViewById(R.id.btnConfirm).performClick();
        Shadows.shadowOf(items).receiveResult(toElderly, Activity.RESULT_OK, passed(Shadows.shadowOf(elderly).getResultIntent()));
        if (rent) {
            items.findViewById(R.id.relativeHouseRental).performClick();
            Intent toHouse = Shadows.shadowOf(items).getNextStartedActivity();
            Activity house = StartApp.launch(HouseRentalActivity.class, passed(toHouse));
            house.findViewById(R.id.relativeProject1).performClick();
            Intent toRental = Shadows.shadowOf(house).getNextStartedActivity();
            Activity rental = StartApp.launch(RentalPayActivity.class, passed(toRental));
            rental.findViewById(R.id.textYear).performClick();
            rental.findViewById(R.id.textCenterCity).performClick();
            rental.findViewById(R.id.textSelf).performClick();
            rental.findViewById(R.id.btnConfirm).performClick();
            Shadows.shadowOf(house).receiveResult(toRental, Activity.RESULT_OK, passed(Shadows.shadowOf(rental).getResultIntent()));
            assertEquals("18000.0", ((TextView) house.findViewById(R.id.textRentalPay)).getText().toString());
            house.findViewById(R.id.btnSure).performClick();
            Shadows.shadowOf(items).receiveResult(toHouse, Activity.RESULT_OK, passed(Shadows.shadowOf(house).getResultIntent()));
        }
        items.onBackPressed();
        Shadows.shadowOf(calc).receiveResult(toItems, Activity.RESULT_OK, passed(Shadows.shadowOf(items).getResultIntent()));
    }

    /** The intent as the started or returning screen gets it: its extras copied through a parcel. */
    private static Intent passed(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void theMonthlyTaxAndNetIncomeAreShown() throws Exception {
        Activity calc = calculator();

        supportElderly(calc, R.id.textMonth, false);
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
        supportElderly(calc, R.id.textYear, true);
        assertEquals("年度:42000.0元/年", ((TextView) calc.findViewById(R.id.textItFee)).getText().toString());
        calc.findViewById(R.id.btnCalculate).performClick();
        StartApp.idle(1000);

        Activity detail = StartApp.follow(calc, 1);
        assertEquals(ITCalcYearDetailActivity.class, detail.getClass());
        List<String> texts = StartApp.texts(detail);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("228720")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("11280")));
    }

    @Test
    public void theElderlyAmountIsShownOnItsOwnLine() {
        Activity items = StartApp.launch(ItPayItemActivity.class, null);
        items.findViewById(R.id.relativeSupportElderly).performClick();
        Intent toElderly = Shadows.shadowOf(items).getNextStartedActivity();
        Activity elderly = StartApp.launch(SupportElderlyActivity.class, passed(toElderly));
        elderly.findViewById(R.id.textOne).performClick();
        elderly.findViewById(R.id.btnConfirm).performClick();
        Shadows.shadowOf(items).receiveResult(toElderly, Activity.RESULT_OK, passed(Shadows.shadowOf(elderly).getResultIntent()));

        assertEquals("24000.0", ((TextView) items.findViewById(R.id.textElderlyPay)).getText().toString());
        assertEquals("", ((TextView) items.findViewById(R.id.textChildPay)).getText().toString());
    }

    @Test
    public void theTypedIllnessAmountIsSaved() {
        Activity illness = StartApp.launch(IllnessActivity.class, null);
        ((EditText) illness.findViewById(R.id.editShouldPay)).setText("5000");
        illness.findViewById(R.id.btnConfirm).performClick();
        EntityItCalcInfo info = (EntityItCalcInfo) Shadows.shadowOf(illness).getResultIntent().getSerializableExtra("entity1");
        assertEquals(5000.0, info.illnessMedical, 0.001);
    }

    @Test
    public void aChildsDeductionCountsOnceWhenChosenAgain() {
        Activity children = StartApp.launch(ChildrenEducationActivity.class, null);
        children.findViewById(R.id.relativeAdd).performClick();
        StartApp.idle(500);
        RecyclerView list = children.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.textSelf).performClick();
        list.getChildAt(0).findViewById(R.id.textAllHalf).performClick();
        assertEquals("6000.0", ((TextView) children.findViewById(R.id.textMoney)).getText().toString());
    }
}
