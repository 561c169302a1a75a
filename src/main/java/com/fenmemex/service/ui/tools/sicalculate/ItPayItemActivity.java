/*
 * Acts as a hub for the special additional deductions. It receives calcInfo from the caller and
 * passes it to five item screens, each with its own request code, keeping whatever object comes
 * back and showing that item's amount. On leaving, it sums the items into monthly and yearly
 * deduction figures and returns calcInfo as the result under the key "entity1".
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.it.EntityChildEducation;
import com.fenmemex.service.entity.it.EntityItCalcInfo;

import org.xutils.view.annotation.ViewInject;

/**
 * 个税专项附加扣除
 */

public class ItPayItemActivity extends BaseActivity {

    private EntityItCalcInfo calcInfo;

    @ViewInject(R.id.textChildPay)
    TextView childPayText;
    @ViewInject(R.id.textContinuePay)
    TextView continuePayText;
    @ViewInject(R.id.textElderlyPay)
    TextView elderlyPayText;
    @ViewInject(R.id.textIllnessPay)
    TextView illnessPayText;
    @ViewInject(R.id.textHousePay)
    TextView housePayText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_it_pay_item);

        subTag = "个税专项附加扣除";
        init();
    }

    @Override
    protected void initData() {
        // A missing extra falls back to a new object, so the handlers below never see a null
        // calcInfo.
        calcInfo = (EntityItCalcInfo) getIntent().getSerializableExtra("entity1");
        if (calcInfo == null) {
            calcInfo = new EntityItCalcInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                // The return button goes through onBackPressed, so totals and the result are set
                // on the same path as the system back key.
                onBackPressed();
                break;

            case R.id.relativeChildEducation: // 子女教育
                // Each request code (17, 19, 21, 23, 33) selects the text view that
                // onActivityResult refreshes.
                startActivityForResult(new Intent(context, ChildrenEducationActivity.class).putExtra("entity1", calcInfo), 17);
                break;

            case R.id.relativeContinueEducation: // 继续教育
                startActivityForResult(new Intent(context, ContinueEducationActivity.class).putExtra("entity1", calcInfo), 19);
                break;

            case R.id.relativeSupportElderly: // 赡养老人
                startActivityForResult(new Intent(context, SupportElderlyActivity.class).putExtra("entity1", calcInfo), 21);
                break;

            case R.id.relativeIllness: // 大病医疗扣除
                startActivityForResult(new Intent(context, IllnessActivity.class).putExtra("entity1", calcInfo), 23);
                break;

            case R.id.relativeHouseRental:
                startActivityForResult(new Intent(context, HouseRentalActivity.class).putExtra("entity1", calcInfo), 33);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            // Only a non-null returned object replaces calcInfo; on cancel, the previous object
            // stays.
            EntityItCalcInfo info = (EntityItCalcInfo) data.getSerializableExtra("entity1");
            if (info != null) {
                calcInfo = info;
            }
        }

        // Runs whatever the result code, so a cancelled item screen still refreshes its label from
        // the current calcInfo.
        switch (requestCode) {
            case 17:
                if (calcInfo != null) {
                    childPayText.setText(calcInfo.childEducation + "");
                }
                break;

            case 19:
                if (calcInfo != null) {
                    continuePayText.setText(calcInfo.continueEducation + "");
                }
                break;

            case 21:
                if (calcInfo != null) {
                    elderlyPayText.setText(calcInfo.supportElderly + "");
                }
                break;

            case 23:
                if (calcInfo != null) {
                    illnessPayText.setText(calcInfo.illnessMedical + "");
                }
                break;

            case 33:
                if (calcInfo != null) {
                    housePayText.setText(calcInfo.houseRental + "");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Items with payType 1 add to monthPay and items with payType 2 add to yearPay; any other
        // payType counts in neither.
        double monthPay = 0;
        double yearPay = 0;

        // 子女教育
        if (!ListUtils.isEmpty(calcInfo.childEducationList)) {
            for (EntityChildEducation child : calcInfo.childEducationList) {
                if (child.payType == 1) {
                    monthPay += child.childPay;
                }
            }
        }

        // 继续教育
        if (calcInfo.entityContinueEducation != null && calcInfo.entityContinueEducation.payType == 1) {
            monthPay += calcInfo.continueEducation;
        }

        // 赡养老人
        if (calcInfo.entitySupportElderly != null && calcInfo.entitySupportElderly.payType == 1) {
            monthPay += calcInfo.supportElderly;
        }

        // 住房租金、住房贷款利息
        if (calcInfo.housePayType == 0) {
            if (calcInfo.entityRentalPay != null && calcInfo.entityRentalPay.payType == 1) {
                monthPay += calcInfo.rentalPay;
            }
        } else {
            if (calcInfo.entityLoanPay != null && calcInfo.entityLoanPay.payType == 1) {
                monthPay += calcInfo.loanPay;
            }
        }

        // The payType 1 total is divided by 12; for example, items totalling 12000 give 1000,
        // stored as both specialDeduction_month and monthItFee.
        double monthItFee = monthPay / 12;
        calcInfo.specialDeduction_month = monthItFee;
        calcInfo.monthItFee = monthItFee;

        // 年度扣除
        // 子女教育
        if (!ListUtils.isEmpty(calcInfo.childEducationList)) {
            for (EntityChildEducation child : calcInfo.childEducationList) {
                if (child.payType == 2) {
                    yearPay += child.childPay;
                }
            }
        }

        // 继续教育
        if (calcInfo.entityContinueEducation != null && calcInfo.entityContinueEducation.payType == 2) {
            yearPay += calcInfo.continueEducation;
        }

        // 赡养老人
        if (calcInfo.entitySupportElderly != null && calcInfo.entitySupportElderly.payType == 2) {
            yearPay += calcInfo.supportElderly;
        }

        // 住房租金、住房贷款利息
        if (calcInfo.housePayType == 0) {
            if (calcInfo.entityRentalPay != null && calcInfo.entityRentalPay.payType == 2) {
                yearPay += calcInfo.rentalPay;
            }
        } else {
            if (calcInfo.entityLoanPay != null && calcInfo.entityLoanPay.payType == 2) {
                yearPay += calcInfo.loanPay;
            }
        }

        // The payType 2 total is stored undivided as both specialDeduction_year and yearItFee.
        calcInfo.specialDeduction_year = yearPay;
        calcInfo.yearItFee = yearPay;

        // Returned under "entity1", the key ItCalcActivity reads for request 19.
        setResult(RESULT_OK, new Intent().putExtra("entity1", calcInfo));
        ItPayItemActivity.this.finish();
    }
}
