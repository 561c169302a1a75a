/*
 * Edits the housing rent part of a calculation record that is passed in and returned under the
 * "entity1" intent extra. initData loads the record and ensures it and its entityRentalPay exist.
 * refreshView then redraws the amount and five radio groups from the stored fields. Clicks on the
 * radio labels write the choice into entityRentalPay, redraw that group and, for some
 * combinations, preset the amount text from the rent city. Confirm, or saving from the back
 * dialog, parses textMoney into rentalPay and returns the record with RESULT_OK.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.R.id;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.it.EntityItCalcInfo;
import com.fenmemex.service.entity.it.EntityRentalPay;
import com.fenmemex.service.utils.DialogUtils;

/**
 * 类描述：住房租金计算
 */
public class RentalPayActivity extends BaseActivity {


    @Bind(id.textMoney)
    TextView textMoney;
    @Bind(id.textSingle)
    TextView textSingle;
    @Bind(id.textMarriage)
    TextView textMarriage;
    @Bind(id.textLocal)
    TextView textLocal;
    @Bind(id.textNotLocal)
    TextView textNotLocal;
    @Bind(id.relativeCouple)
    RelativeLayout relativeCouple;
    @Bind(id.textSelf)
    TextView textSelf;
    @Bind(id.textCouple)
    TextView textCouple;
    @Bind(id.textMonth)
    TextView textMonth;
    @Bind(id.textYear)
    TextView textYear;
    @Bind(id.textCenterCity)
    TextView textCenterCity;
    @Bind(id.textDistrictMoreThan)
    TextView textDistrictMoreThan;
    @Bind(id.textDistrictLessThan)
    TextView textDistrictLessThan;
    @Bind(id.textDes)
    TextView textDes;

    /**
     * Shared by every handler. Once initData has run, both it and its entityRentalPay are
     * non-null.
     */
    private EntityItCalcInfo calcInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rental_pay);

        // Views must be bound before init(), because the fields stay null until then.
        ButterKnife.bind(this);

        subTag = "住房租金页面";
        init();
    }

    @Override
    protected void initData() {
        calcInfo =(EntityItCalcInfo)getIntent().getSerializableExtra("entity1");
        // A missing extra or a missing rental part is replaced by a fresh object, so refreshView
        // and onClick can dereference both.
        if(calcInfo==null)
            calcInfo=new EntityItCalcInfo();
        if(calcInfo.entityRentalPay==null)
            calcInfo.entityRentalPay =new EntityRentalPay();
        refreshView();
    }

    /**
     * Redraws every group from the stored state. The marriage group also decides whether the
     * couple row is shown.
     */
    private void refreshView() {
        textMoney.setText(""+calcInfo.rentalPay);

        EntityRentalPay pay =calcInfo.entityRentalPay;
        updateMarriageView(pay.isMarry);
        updateCityLocateView(pay.cityLocate);
        updateDeductByView(pay.deductBy);
        updatePayTypeView(pay.payType);
        updateRentCityView(pay.rentCity);
    }

    /**
     * Three-way radio: 1 ticks textCenterCity, 2 ticks textDistrictMoreThan and 3 ticks
     * textDistrictLessThan. Any other value, such as 0 on a fresh record, ticks none.
     */
    private void updateRentCityView(int rentCity) {
        switch(rentCity){
            case 1:
                textCenterCity.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                textDistrictMoreThan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                textDistrictLessThan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                break;
            case 2:
                textCenterCity.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                textDistrictMoreThan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                textDistrictLessThan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                break;
            case 3:
                textCenterCity.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                textDistrictMoreThan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                textDistrictLessThan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                break;
            default:
                textCenterCity.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                textDistrictMoreThan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                textDistrictLessThan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                break;
        }
    }

    /**
     * 1 ticks month, 2 ticks year, and anything else ticks neither.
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
     * 1 ticks self, 2 ticks couple, and anything else ticks neither.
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

    /**
     * 1 ticks textLocal, 2 ticks textNotLocal, and anything else ticks neither.
     */
    private void updateCityLocateView(int cityLocate) {
        switch(cityLocate){
            case 1:
                textLocal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                textNotLocal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                break;
            case 2:
                textLocal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                textNotLocal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                break;
            default:
                textLocal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                textNotLocal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                break;
        }
    }

    /**
     * Besides the radio pair, this toggles the couple row. Only value 2 shows relativeCouple and
     * textCouple; 1 and every other value hide them. Hiding leaves deductBy unchanged, so a stored
     * couple choice stays in the record.
     */
    private void updateMarriageView(int isMarry){
        switch(isMarry){
            case 1:
                textSingle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                textMarriage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                relativeCouple.setVisibility(View.GONE);
                textCouple.setVisibility(View.GONE);
                break;
            case 2:
                relativeCouple.setVisibility(View.VISIBLE);
                textCouple.setVisibility(View.VISIBLE);

                textSingle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                textMarriage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                break;
            default:
                textSingle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                textMarriage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                relativeCouple.setVisibility(View.GONE);
                textCouple.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Parsed first so the confirm branch saves the amount that is shown. No other branch uses
        // it.
        double money = NumberUtils.formatStringToDouble(textMoney.getText().toString().trim());

        switch(v.getId()){
            case id.buttonReturn:
                onBackPressed();
                break;
            // Writes the parsed amount into rentalPay and hands the whole record back. The break
            // after the block stops it from falling into the next case.
            case id.btnConfirm:{
                calcInfo.rentalPay=money;
                setResult(RESULT_OK,new Intent().putExtra("entity1", calcInfo));
                finish();
            }
            break;

            // The marriage choice stores 1 or 2 and redraws, which also shows or hides the couple
            // row.
            case id.textSingle:
                calcInfo.entityRentalPay.isMarry=1;
                updateMarriageView(1);
                break;
            case id.textMarriage:
                calcInfo.entityRentalPay.isMarry=2;
                updateMarriageView(2);
                break;

            // Location choices only store and redraw. They never change the amount.
            case id.textLocal:
                calcInfo.entityRentalPay.cityLocate=1;
                updateCityLocateView(1);
                break;
            case id.textNotLocal:
                calcInfo.entityRentalPay.cityLocate=2;
                updateCityLocateView(2);
                break;
            // With any pay type chosen, self presets the amount by rent city: 1 gives 18000.0, 2
            // gives 13200.0 and 3 gives 9600.0.
            case id.textSelf:
                calcInfo.entityRentalPay.deductBy=1;
                updateDeductByView(1);
                if(calcInfo.entityRentalPay.payType>0){
                    switch(calcInfo.entityRentalPay.rentCity){
                        case 1:
                            textMoney.setText("18000.0");
                            break;
                        case 2:
                            textMoney.setText("13200.0");
                            break;
                        case 3:
                            textMoney.setText("9600.0");
                            break;
                        // With no rent city chosen, the text stays as it was.
                        default:

                            break;
                    }
                }
                break;
            // Choosing couple always resets the amount to 0.0.
            case id.textCouple:
                calcInfo.entityRentalPay.deductBy=2;
                updateDeductByView(2);
                textMoney.setText("0.0");
                break;
            // Pay type choices only store and redraw. Unlike in the loan screen, they never preset
            // the amount.
            case id.textMonth:
                calcInfo.entityRentalPay.payType=1;
                updatePayTypeView(1);
                break;
            case id.textYear:
                calcInfo.entityRentalPay.payType=2;
                updatePayTypeView(2);
                break;
            case id.textCenterCity:
                calcInfo.entityRentalPay.rentCity=1;
                updateRentCityView(1);
                // City clicks preset the amount only when month and self are both set. For
                // example, choosing year, then self, then centre leaves the text untouched: self
                // found rentCity still 0, and this check sees payType 2.
                if(calcInfo.entityRentalPay.payType==1&&calcInfo.entityRentalPay.deductBy==1){
                    textMoney.setText("18000.0");
                }
                break;
            case id.textDistrictMoreThan:
                calcInfo.entityRentalPay.rentCity=2;
                updateRentCityView(2);
                // Same rule as the centre case, with 13200.0.
                if(calcInfo.entityRentalPay.payType==1&&calcInfo.entityRentalPay.deductBy==1){
                    textMoney.setText("13200.0");
                }
                break;
            case id.textDistrictLessThan:
                calcInfo.entityRentalPay.rentCity=3;
                updateRentCityView(3);
                // Same rule again, with 9600.0.
                if(calcInfo.entityRentalPay.payType==1&&calcInfo.entityRentalPay.deductBy==1){
                    textMoney.setText("9600.0");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A positive amount asks whether to save. Zero or a negative value goes straight to normal
        // back handling, which sets no result.
        final double money = NumberUtils.formatStringToDouble(textMoney.getText().toString().trim());

        if(money > 0){
            // Save stores money as it was parsed when back was pressed and returns RESULT_OK.
            // Cancel closes the dialog and finishes without a result.
            DialogUtils.showMessageDialog(context, "提示", "是否保存", "保存", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeMessageDialog();

                    calcInfo.rentalPay=money;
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
