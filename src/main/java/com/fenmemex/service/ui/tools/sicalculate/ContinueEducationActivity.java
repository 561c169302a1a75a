/*
 * Lets the user edit the continuing-education part of an `EntityItCalcInfo` received under
 * "entity1", then hands it back. `initData` loads the entity or creates it, along with its nested
 * `EntityContinueEducation`, and `updateViews` draws the checkboxes and radio groups from those
 * flags. Each click flips a flag or picks an option and changes the amount in `textMoney` by a
 * fixed step: 3600 for continuing education, and 4800 for academic education only while `deductBy`
 * is 3. The running total lives only as text in `textMoney`, which is parsed again on every click.
 * It is written to `calcInfo.continueEducation` only on confirm, or on save from the back dialog.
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
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.it.EntityContinueEducation;
import com.fenmemex.service.entity.it.EntityItCalcInfo;
import com.fenmemex.service.utils.DialogUtils;

public class ContinueEducationActivity extends BaseActivity{
    /**
     * Shared by every handler and edited in place by clicks; this same object is put back into the
     * result intent.
     */
    private EntityItCalcInfo calcInfo;

    @Bind(R.id.textMoney)
    TextView textMoney;
    @Bind(R.id.textAcademicEducation)
    TextView textAcademicEducation;
    @Bind(R.id.textContinueEducation)
    TextView textContinueEducation;

    @Bind(R.id.textMonth)
    TextView textMonth;
    @Bind(R.id.textYear)
    TextView textYear;

    @Bind(R.id.textFather)
    TextView textFather;
    @Bind(R.id.textMother)
    TextView textMother;
    @Bind(R.id.textSelf)
    TextView textSelf;

    @Bind(R.id.relativeAcademic)
    RelativeLayout relativeAcademic;

    @Bind(R.id.textDes)
    TextView textDes;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before `ButterKnife.bind`, because binding looks up the views
        // in the layout that is already inflated.
        setContentView(R.layout.activity_continue_education);
        ButterKnife.bind(this);
        subTag = "继续教育页面";
        init();
    }

    @Override
    protected void initData() {
        // The key "entity1" is the same one used for the result intents below, so the entity goes
        // back under the key it came in with.
        calcInfo = (EntityItCalcInfo)getIntent().getSerializableExtra("entity1");
        // The defaults below ensure later code can read `calcInfo.entityContinueEducation` without
        // a null check.
        if(calcInfo==null){
            calcInfo = new EntityItCalcInfo();
        }
        if(calcInfo.entityContinueEducation ==null){
            calcInfo.entityContinueEducation = new EntityContinueEducation();
        }

        updateViews();

    }

    private void updateViews() {
        EntityContinueEducation data = calcInfo.entityContinueEducation;
        // Shows the stored total rather than one rebuilt from the flags; as a double it prints
        // like "8400.0", and that text is parsed back on each click.
        textMoney.setText(calcInfo.continueEducation + "");

        // A ticked academic box also shows `relativeAcademic`; unticking hides it with GONE.
        if(data.academicEducation){
            textAcademicEducation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rect_choose_green, 0, 0, 0);
            relativeAcademic.setVisibility(View.VISIBLE);
        }else{
            textAcademicEducation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rect_not_choose, 0, 0, 0);
            relativeAcademic.setVisibility(View.GONE);
        }

        if(data.continueEducation){
            textContinueEducation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rect_choose_green, 0, 0, 0);
        }else{
            textContinueEducation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rect_not_choose, 0, 0, 0);
        }

        updatePayType(data.payType);
        updateDeductBy(data.deductBy);
    }


    /**
     * A value of 1 marks month and 2 marks year; any other value leaves both unmarked.
     */
    private void updatePayType(int payType){
        switch (payType){
            case 1:
                textMonth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                textYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                break;
            case 2:
                textYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                textMonth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                break;
            default:
                textMonth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no,0,0,0);
                textYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                break;
        }
    }

    /**
     * A value of 1 marks father, 2 mother and 3 self. Any other value marks father on screen but
     * leaves the stored `deductBy` unchanged, so the amount logic does not treat it as self.
     */
    private void updateDeductBy(int deductBy){
        switch (deductBy){
            case 1:
                textFather.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                textMother.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                textSelf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                break;
            case 2:
                textMother.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                textFather.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                textSelf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                break;
            case 3:
                textSelf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                textFather.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                textMother.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                break;
            default:
                textFather.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes,0,0,0);
                textMother.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                textSelf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The amount is parsed before the switch, so every branch starts from what is currently on
        // screen.
        String moneyStr = textMoney.getText().toString().trim();
        double money = NumberUtils.formatStringToDouble(moneyStr);
        // The old `deductBy` is captured before the father, mother and self branches overwrite it;
        // those branches compare old against new to decide whether 4800 moves.
        int deductBy = calcInfo.entityContinueEducation.deductBy;
        switch (v.getId()){
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.btnConfirm:
                // Confirm stores the parsed text, not a value rebuilt from the flags.
                calcInfo.continueEducation = NumberUtils.formatStringToDouble(moneyStr);
                setResult(RESULT_OK,new Intent().putExtra("entity1",calcInfo));
                finish();
                break;
            case R.id.textAcademicEducation:
                // Worked example: with `deductBy` 3 and 3600 shown, ticking gives 8400.0 and
                // unticking returns it to 3600.0. With `deductBy` 1, ticking leaves 3600.0 and
                // only the section's visibility changes.
                calcInfo.entityContinueEducation.academicEducation = !calcInfo.entityContinueEducation.academicEducation;
                // the 4800 part is only counted while deducted by self (deductBy 3)
                if(calcInfo.entityContinueEducation.academicEducation){
                    relativeAcademic.setVisibility(View.VISIBLE);
                    textAcademicEducation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rect_choose_green, 0, 0, 0);
                    if(calcInfo.entityContinueEducation.deductBy==3){
                        money +=4800;
                    }
                }else{
                    textAcademicEducation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rect_not_choose, 0, 0, 0);
                    relativeAcademic.setVisibility(View.GONE);
                    if(calcInfo.entityContinueEducation.deductBy==3){
                        money -=4800;
                    }
                }
                textMoney.setText(money+"");
                break;
            case R.id.textContinueEducation:
                // This step applies whatever `deductBy` is: 0 becomes 3600.0 when ticked and drops
                // back to 0.0 when unticked.
                calcInfo.entityContinueEducation.continueEducation = !calcInfo.entityContinueEducation.continueEducation;
                if(calcInfo.entityContinueEducation.continueEducation){
                    textContinueEducation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rect_choose_green, 0, 0, 0);
                    money += 3600;
                }else{
                    textContinueEducation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rect_not_choose, 0, 0, 0);
                    money -=3600;
                }
                textMoney.setText(money+"");
                break;
            case R.id.textMonth:
                // Month and year change only the stored `payType` and the icons; the amount is
                // untouched.
                calcInfo.entityContinueEducation.payType = 1;
                updatePayType(1);
                break;
            case R.id.textYear:
                calcInfo.entityContinueEducation.payType = 2;
                updatePayType(2);
                break;
            case R.id.textFather:
                // Example: moving from self to father with academic ticked turns 8400.0 into
                // 3600.0. A second click on father does not subtract again, because the captured
                // `deductBy` is now 1.
                calcInfo.entityContinueEducation.deductBy = 1;
                updateDeductBy(1);
                // Moving away from self drops the 4800 only while the academic box is ticked.
                if(deductBy == 3 && calcInfo.entityContinueEducation.academicEducation){
                    money -=4800;
                }
                textMoney.setText(money+"");
                break;
            case R.id.textMother:
                calcInfo.entityContinueEducation.deductBy = 2;
                updateDeductBy(2);
                if(deductBy == 3 && calcInfo.entityContinueEducation.academicEducation){
                    money -=4800;
                }
                textMoney.setText(money+"");
                break;
            case R.id.textSelf:
                // The 4800 is added only when coming from a non-self choice, so clicking self
                // repeatedly does not add it more than once.
                calcInfo.entityContinueEducation.deductBy = 3;
                updateDeductBy(3);
                if(deductBy != 3 && calcInfo.entityContinueEducation.academicEducation){
                    money +=4800;
                }
                textMoney.setText(money+"");
                break;
        }
    }

    /**
     * An amount above zero opens a save prompt. Save writes the amount and returns `RESULT_OK`,
     * while cancel finishes without calling `setResult`. Zero or less skips the dialog.
     */
    @Override
    public void onBackPressed() {
        // Declared final because the save listener captures it.
        final double money = NumberUtils.formatStringToDouble(textMoney.getText().toString().trim());
        if(money>0){
            DialogUtils.showMessageDialog(context, "提示", "是否保存"
                    , "保存", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeMessageDialog();
                    calcInfo.continueEducation = money;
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
        }else{
            super.onBackPressed();
        }
    }
}
