/*
 * Lets the user pick childCount 1 or 2 and a pay type of 1 or 2 for the elderly-support deduction,
 * and shows the resulting yearly amount in textMoney. initData takes the calculation object from
 * the "entity1" extra, or creates one, and paints the views from it. Each click then writes
 * childCount or payType into the nested entity and updates the radio icons and the amount. The
 * confirm button, and the save choice of the back dialog, parse textMoney back into
 * calcInfo.supportElderly and return the object with RESULT_OK.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.it.EntityItCalcInfo;
import com.fenmemex.service.entity.it.EntitySupportElderly;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FormValidator;

/**
 * @Title:赡养老人专项扣除
 */
public class SupportElderlyActivity extends BaseActivity {

    @Bind(R.id.textMoney)
    TextView textMoney;
    @Bind(R.id.textOne)
    TextView textOne;
    @Bind(R.id.textNotOne)
    TextView textNotOne;
    @Bind(R.id.editShouldPay)
    EditText editShouldPay;
    @Bind(R.id.relativeShouldPay)
    RelativeLayout relativeShouldPay;
    @Bind(R.id.textMonth)
    TextView textMonth;
    @Bind(R.id.textYear)
    TextView textYear;
    @Bind(R.id.textDes)
    TextView textDes;

    /**
     * Shared state of the screen: read from the intent, changed by the click handlers, and sent
     * back as the result. initData makes it and its entitySupportElderly non-null before the other
     * methods dereference them.
     */
    private EntityItCalcInfo calcInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_elderly);
        // The fields must be bound before init(), so that any code reached from it finds the views
        // already set.
        ButterKnife.bind(this);
        subTag = "赡养老人页面";
        init();
    }

    @Override
    protected void initData() {
        // The result in onClick and onBackPressed uses the same "entity1" key, so a caller can
        // read the returned object the same way it passed it in.
        calcInfo = (EntityItCalcInfo) getIntent().getSerializableExtra("entity1");
        if (calcInfo == null) {
            calcInfo = new EntityItCalcInfo();
        }
        if (calcInfo.entitySupportElderly == null) {
            calcInfo.entitySupportElderly = new EntitySupportElderly();
        }
        refreshViews();
    }

    /**
     * Paints the screen from calcInfo. updateChildCountView, called after the switch, sets the
     * same views for 1 and 2, and also covers any other childCount by unchecking both options and
     * hiding the should-pay row.
     */
    private void refreshViews() {
        EntitySupportElderly entity = calcInfo.entitySupportElderly;
        // Shows the stored amount as Java concatenates a double, e.g. 24000 shows "24000.0"; it is
        // not recomputed from childCount here.
        textMoney.setText(calcInfo.supportElderly + "");
        switch (entity.childCount) {
            case 1:
                textOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes, 0, 0, 0);
                textNotOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                relativeShouldPay.setVisibility(View.GONE);
                break;
            case 2:
                textNotOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes, 0, 0, 0);
                textOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                relativeShouldPay.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        updateChildCountView(entity.childCount);
        updatePayTypeView(entity.payType);
    }

    /**
     * payType 1 marks textMonth and 2 marks textYear; any other value, such as 0, unchecks both.
     */
    private void updatePayTypeView(int type) {
        switch (type) {
            case 1:
                textMonth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes, 0, 0, 0);
                textYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                break;
            case 2:
                textYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes, 0, 0, 0);
                textMonth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                break;
            default:
                textMonth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                textYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                break;
        }
    }

    /**
     * childCount 1 checks textOne and hides relativeShouldPay; 2 checks textNotOne and shows the
     * row so an amount can be typed; other values uncheck both options and hide the row.
     */
    private void updateChildCountView(int count) {
        switch (count) {
            case 1:
                textOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes, 0, 0, 0);
                textNotOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                relativeShouldPay.setVisibility(View.GONE);
                break;
            case 2:
                textNotOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes, 0, 0, 0);
                textOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                relativeShouldPay.setVisibility(View.VISIBLE);
                break;
            default:
                relativeShouldPay.setVisibility(View.GONE);
                textOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                textNotOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                break;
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
                // TextWatcher calls this before afterTextChanged on each edit, including the edit
                // made by setText("1000") below.
                FormValidator.limitDecimalInput(s, editShouldPay);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text that parses to over 1000 is replaced with "1000" (setText fires this watcher
                // again with it); otherwise the yearly amount, twelve times the value, is shown,
                // e.g. "500" shows "6000.0".
                double editSalary = NumberUtils.formatStringToDouble(editable.toString().trim());
                if (editSalary > 1000) {
                    editShouldPay.setText("1000");
                } else {
                    textMoney.setText(editSalary * 12 + "");
                }
            }
        });
    }


    /**
     * The typed amount is read and parsed on every click, though only the textNotOne case uses
     * editSalary.
     */
    @Override
    public void onClick(View view) {
        String editValue = editShouldPay.getText().toString().trim();
        double editSalary = NumberUtils.formatStringToDouble(editValue);
        switch (view.getId()) {
            case R.id.buttonReturn://返回
                onBackPressed();
                break;
            case R.id.textMonth:
                calcInfo.entitySupportElderly.payType = 1;
                updatePayTypeView(1);
                break;
            // The saved amount is whatever textMoney shows, parsed back to a double, so the shown
            // text is what gets returned.
            case R.id.btnConfirm://确定
                String value = textMoney.getText().toString().trim();
                calcInfo.supportElderly = NumberUtils.formatStringToDouble(value);
                setResult(RESULT_OK, new Intent().putExtra("entity1", calcInfo));
                finish();
                break;
            case R.id.textYear:
                calcInfo.entitySupportElderly.payType = 2;
                updatePayTypeView(2);
                break;
            case R.id.textOne:
                calcInfo.entitySupportElderly.childCount = 1;
                updateChildCountView(1);
                // One child gives a fixed yearly amount, written as Java prints the double 24000,
                // so confirm and onBackPressed parse it back to 24000.
                textMoney.setText("24000.0");
                break;
            case R.id.textNotOne:
                calcInfo.entitySupportElderly.childCount = 2;
                updateChildCountView(2);
                // Shows the yearly amount, twelve times the typed amount as parsed; unparseable
                // text gives twelve times whatever formatStringToDouble returns.
                textMoney.setText(editSalary * 12 + "");
                break;
            default:
                break;
        }
    }

    /**
     * A shown amount above zero asks whether to save: saving stores that amount and returns
     * RESULT_OK, while cancelling finishes without setting a result here. Any other amount falls
     * back to the default back handling.
     */
    @Override
    public void onBackPressed() {
        // money is final so the dialog's listener can capture the value parsed at the moment back
        // was pressed.
        final double money = NumberUtils.formatStringToDouble(textMoney.getText().toString().trim());
        if (money > 0) {
            DialogUtils.showMessageDialog(context, "提示", "是否保存", "保存", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    DialogUtils.closeMessageDialog();
                    calcInfo.supportElderly = money;
                    setResult(RESULT_OK, new Intent().putExtra("entity1", calcInfo));
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    DialogUtils.closeMessageDialog();
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
