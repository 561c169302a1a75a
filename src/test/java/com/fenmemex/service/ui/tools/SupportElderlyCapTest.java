package com.fenmemex.service.ui.tools;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.it.EntityItCalcInfo;
import com.fenmemex.service.ui.tools.sicalculate.SupportElderlyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The elderly-support deduction of the income-tax calculator: an only child deducts a fixed 24000
 * a year; a child sharing the support at most 1000 a month, 12000 a year.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportElderlyCapTest {

    @Test
    public void aSharedAmountIsCappedAt1000AMonth() {
        Activity screen = StartApp.launch(SupportElderlyActivity.class, null);
        screen.findViewById(R.id.textNotOne).performClick();
        ((EditText) screen.findViewById(R.id.editShouldPay)).setText("1500");

        assertEquals("1000", ((EditText) screen.findViewById(R.id.editShouldPay)).getText().toString());
        assertEquals("12000.0", ((TextView) screen.findViewById(R.id.textMoney)).getText().toString());

        screen.findViewById(R.id.btnConfirm).performClick();
        Intent result = Shadows.shadowOf(screen).getResultIntent();
        assertEquals(12000.0, ((EntityItCalcInfo) result.getSerializableExtra("entity1")).supportElderly, 0.001);
    }

    @Test
    public void aTypedAmountCountsTwelveTimesWhenSharingIsChosenAgain() {
        Activity screen = StartApp.launch(SupportElderlyActivity.class, null);
        screen.findViewById(R.id.textNotOne).performClick();
        ((EditText) screen.findViewById(R.id.editShouldPay)).setText("500");
        screen.findViewById(R.id.textOne).performClick();
        screen.findViewById(R.id.textNotOne).performClick();

        assertEquals("6000.0", ((TextView) screen.findViewById(R.id.textMoney)).getText().toString());
    }

    @Test
    public void anOnlyChildDeducts24000AYear() {
        Activity screen = StartApp.launch(SupportElderlyActivity.class, null);
        screen.findViewById(R.id.textOne).performClick();
        screen.findViewById(R.id.btnConfirm).performClick();

        Intent result = Shadows.shadowOf(screen).getResultIntent();
        assertEquals(24000.0, ((EntityItCalcInfo) result.getSerializableExtra("entity1")).supportElderly, 0.001);
    }
}
