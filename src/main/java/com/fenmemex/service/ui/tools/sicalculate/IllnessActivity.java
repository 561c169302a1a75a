/*
 * Lets the user enter an amount for the calc info's illnessMedical and returns it to the caller as
 * an activity result. initData takes the EntityItCalcInfo from "entity1", or creates a fresh one,
 * and shows any positive stored amount in textMoney. As the user types, the watcher passes the
 * input to FormValidator and mirrors the parsed value into textMoney, which both confirm and back
 * then read. Confirm stores the value and returns RESULT_OK with the info under "entity1". Back
 * asks whether to save when the amount is above zero, and otherwise leaves without setting a
 * result.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.it.EntityItCalcInfo;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FormValidator;

/**
 * <p>重大疾病医疗</p>
 */

public class IllnessActivity extends BaseActivity {

    /**
     * Never null once initData has run, so the confirm and back paths can write into it directly.
     */
    private EntityItCalcInfo calcInfo;

    @Bind(R.id.editShouldPay)
    EditText editShouldPay;
    @Bind(R.id.textMoney)
    TextView textMoney;
    @Bind(R.id.textDes)
    TextView textDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illness);
        ButterKnife.bind(this);

        subTag = "大病医疗页面";
        init();
    }

    @Override
    protected void initData() {
        calcInfo = (EntityItCalcInfo) getIntent().getSerializableExtra("entity1");
        if (null == calcInfo) {
            // A fresh instance lets the screen work even when the caller passes nothing.
            calcInfo = new EntityItCalcInfo();
        }
        // Zero or negative amounts leave textMoney unchanged; the edit field itself is never
        // prefilled.
        if (calcInfo.illnessMedical > 0) {
            textMoney.setText(calcInfo.illnessMedical + "");
        }
    }

    @Override
    protected void initListener() {
        editShouldPay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change to the edit field is passed to FormValidator.limitDecimalInput along
                // with the field.
                FormValidator.limitDecimalInput(s, editShouldPay);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // textMoney always reflects the last parsed input; joining a double with "" means
                // a value of 12.0 shows as "12.0".
                textMoney.setText(NumberUtils.formatStringToDouble(s.toString().trim()) + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                // Routing the return button through onBackPressed gives it the same save prompt as
                // the system back key.
                onBackPressed();
                break;
            case R.id.btnConfirm:
                // The amount is read from textMoney, which follows the edit field, and is parsed
                // with formatStringToDouble before being stored.
                String money = textMoney.getText().toString().trim();
                calcInfo.illnessMedical = NumberUtils.formatStringToDouble(money);
                // The result reuses the "entity1" key that the input arrived under.
                setResult(RESULT_OK, new Intent().putExtra("entity1", calcInfo));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The amount is read once and kept final, so the save listener stores the value seen when
        // the dialog opened.
        final double money = NumberUtils.formatStringToDouble(textMoney.getText().toString().trim());
        // An amount of 0, or one that parses to 0, skips the dialog and leaves directly.
        if (money > 0) {
            DialogUtils.showMessageDialog(context, "提示", "是否保存", "保存", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeMessageDialog();
                    calcInfo.illnessMedical = money;
                    setResult(RESULT_OK, new Intent().putExtra("entity1", calcInfo));
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeMessageDialog();
                    // Cancel closes the screen without calling setResult, so the entered amount is
                    // discarded.
                    finish();
                }
            });
        } else {
            // With nothing worth saving, the default back behaviour applies.
            super.onBackPressed();
        }
    }
}
