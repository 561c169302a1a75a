/*
 * Lets the user choose rental or loan payment for the housing part of an `EntityItCalcInfo` passed
 * under "entity1", then returns it. A `housePayType` of 0 means rental and any other value means
 * loan. Picking an option sets the type and opens `RentalPayActivity` (request 0x31) or
 * `LoanPayActivity` (request 0x33) with `calcInfo`. A returned entity replaces `calcInfo` and
 * refreshes the matching amount text. Confirming, or saving from the back dialog, copies
 * `rentalPay` or `loanPay` into `houseRental` by type and sends `calcInfo` back.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.it.EntityItCalcInfo;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.MyRelativeTitle;

public class HouseRentalActivity extends BaseActivity{
    private EntityItCalcInfo calcInfo;

    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;

    @Bind(R.id.textProject1)
    TextView textProject1;
    @Bind(R.id.textRentalPay)
    TextView textRentalPay;

    @Bind(R.id.textProject2)
    TextView textProject2;
    @Bind(R.id.textLoansPay)
    TextView textLoansPay;

    @Bind(R.id.btnSure)
    Button btnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_rental);
        ButterKnife.bind(this);
        subTag = "住房租住页面";
        init();
    }

    @Override
    protected void initData() {
        calcInfo = (EntityItCalcInfo)getIntent().getSerializableExtra("entity1");
        if(calcInfo==null){
            calcInfo = new EntityItCalcInfo();
        }
        // Only the chosen option's amount is filled in; the other text keeps whatever the layout
        // gives it.
        if(calcInfo.housePayType==0){
            textRentalPay.setText(calcInfo.rentalPay+"");
            textProject1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
            textProject2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
        }else{
            textLoansPay.setText(calcInfo.loanPay+"");
            textProject2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
            textProject1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSure:
                // `houseRental` is derived from the stored type and amounts at this moment, not
                // from the text on screen.
                if(calcInfo.housePayType == 0){
                    calcInfo.houseRental = calcInfo.rentalPay;
                }else{
                    calcInfo.houseRental = calcInfo.loanPay;
                }
                setResult(RESULT_OK,new Intent().putExtra("entity1",calcInfo));
                finish();
                break;
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.relativeProject1:
                textProject1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                textProject2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                // The type is set before launching, so the child screen receives the updated
                // entity.
                calcInfo.housePayType = 0;
                startActivityForResult(new Intent(context, RentalPayActivity.class)
                        .putExtra("entity1", calcInfo), 0x31);
                break;
            case R.id.relativeProject2:
                calcInfo.housePayType = 1;
                textProject2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                textProject1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                startActivityForResult(new Intent(context, LoanPayActivity.class)
                        .putExtra("entity1", calcInfo), 0x33);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            EntityItCalcInfo info = (EntityItCalcInfo) data.getSerializableExtra("entity1");
            if (info != null) {
                calcInfo = info;
            }
        }

        // These codes match those passed in `onClick`. The amount text is refreshed even for a
        // cancelled result, from whichever `calcInfo` is current.
        switch (requestCode) {
            case 0x31:
                textRentalPay.setText(calcInfo.rentalPay + "");
                break;

            case 0x33:
                textLoansPay.setText(calcInfo.loanPay + "");
                break;
        }
    }

    /**
     * The save prompt always appears here, whatever the amounts. Save repeats the confirm logic;
     * cancel finishes without calling `setResult`.
     */
    @Override
    public void onBackPressed() {
            DialogUtils.showMessageDialog(context, "提示", "是否保存"
                    , "保存", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeMessageDialog();
                    if(calcInfo.housePayType == 0){
                        calcInfo.houseRental = calcInfo.rentalPay;
                    }else{
                        calcInfo.houseRental = calcInfo.loanPay;
                    }
                    setResult(RESULT_OK,new Intent().putExtra("entity1",calcInfo));
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeMessageDialog();
                    finish();
                }
            });
    }
}
