/*
 * Edits the housing loan interest part of a calculation record that is passed in and returned
 * under the "entity1" intent extra. initData loads the record, makes sure it and its entityLoanPay
 * exist, shows loanPay in textMoney and draws the two radio pairs from deductBy and payType.
 * Clicks on the radio labels store the choice in entityLoanPay and may preset the amount text. The
 * confirm button, or saving from the back dialog, parses textMoney into loanPay and returns the
 * record with RESULT_OK.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.R.id;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.it.EntityItCalcInfo;
import com.fenmemex.service.entity.it.EntityLoanPay;
import com.fenmemex.service.utils.DialogUtils;

/**
 * 类描述：住房贷款利息
 */
public class LoanPayActivity extends BaseActivity {


    @Bind(id.textMoney)
    TextView textMoney;
    @Bind(id.textSelf)
    TextView textSelf;
    @Bind(id.textCouple)
    TextView textCouple;
    @Bind(id.textMonth)
    TextView textMonth;
    @Bind(id.textYear)
    TextView textYear;
    @Bind(id.textDes)
    TextView textDes;

    /**
     * Shared by every handler. Once initData has run, both it and its entityLoanPay are non-null,
     * and onClick relies on that when it writes choices.
     */
    private EntityItCalcInfo calcInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_pay);

        // Binding runs before init() because the bound TextView fields stay null until then.
        ButterKnife.bind(this);
        subTag = "住房贷款利息页面";
        init();
    }

    @Override
    protected void initData() {
        calcInfo =(EntityItCalcInfo)getIntent().getSerializableExtra("entity1");
        // A missing extra starts a fresh record, and a missing entityLoanPay starts a fresh part,
        // so an empty intent still gives a working screen.
        if(calcInfo==null)
            calcInfo=new EntityItCalcInfo();
        if(calcInfo.entityLoanPay==null)
            calcInfo.entityLoanPay =new EntityLoanPay();

        // String concatenation prints the stored amount in Java's default form, for example
        // 12000.0.
        textMoney.setText(""+calcInfo.loanPay);

        updateDeductByView(calcInfo.entityLoanPay.deductBy);
        updatePayTypeView(calcInfo.entityLoanPay.payType);
    }

    /**
     * 1 ticks month and 2 ticks year. Any other value, such as 0 on a fresh record, ticks neither.
     */
    private void updatePayTypeView(int payType) {
        switch(payType){
            case 1:
                textMonth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                textYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                break;
            case 2:
                textMonth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                textYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                break;
            default:
                textMonth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                textYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                break;
        }
    }

    /**
     * Same radio scheme for who deducts: 1 ticks self, 2 ticks couple, and anything else ticks
     * neither.
     */
    private void updateDeductByView(int deductBy) {
        switch(deductBy){
            case 1:
                textSelf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                textCouple.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                break;
            case 2:
                textSelf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                textCouple.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                break;
            default:
                textSelf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                textCouple.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The amount is parsed before dispatch so the confirm branch saves exactly what is shown.
        // The other branches ignore it.
        final double money = NumberUtils.formatStringToDouble(textMoney.getText().toString().trim());

        switch(v.getId()){
            case id.buttonReturn:
                onBackPressed();
                break;
            case id.btnConfirm:{
                calcInfo.loanPay=money;
                setResult(RESULT_OK,new Intent().putExtra("entity1", calcInfo));
                finish();
                break;
            }
            // If a pay type is already chosen, self presets 12000.00. While payType is still 0 the
            // text is left as it was.
            case id.textSelf:
                calcInfo.entityLoanPay.deductBy=1;
                updateDeductByView(1);
                if(calcInfo.entityLoanPay.payType>0)
                    textMoney.setText("12000.00");
                break;
            // Choosing couple always resets the amount to 0.00, whatever the pay type.
            case id.textCouple:
                calcInfo.entityLoanPay.deductBy=2;
                updateDeductByView(2);
                textMoney.setText("0.00");
                break;
            case id.textMonth:
                calcInfo.entityLoanPay.payType=1;
                updatePayTypeView(1);
                // Presets only when self is already chosen. So whichever of self and a pay type is
                // chosen second fills in 12000.00. For example, choosing month and then self sets
                // 12000.00 from the self branch.
                if(calcInfo.entityLoanPay.deductBy==1){
                    textMoney.setText("12000.00");
                }
                break;
            case id.textYear:
                calcInfo.entityLoanPay.payType=2;
                updatePayTypeView(2);
                if(calcInfo.entityLoanPay.deductBy==1){
                    textMoney.setText("12000.00");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A positive amount triggers a save prompt. Zero or a negative value falls through to
        // normal back handling, which sets no result.
        final double money = NumberUtils.formatStringToDouble(textMoney.getText().toString().trim());

        if(money > 0){
            // The first listener saves money as it was parsed when back was pressed and returns
            // RESULT_OK. The second closes the dialog and finishes without setting a result.
            DialogUtils.showMessageDialog(context, "提示", "是否保存", "保存", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeMessageDialog();

                    calcInfo.loanPay=money;
                    setResult(RESULT_OK,new Intent().putExtra("entity1", calcInfo));
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeMessageDialog();
                    finish();
                }
            });
        }else{
            super.onBackPressed();
        }
    }

}
