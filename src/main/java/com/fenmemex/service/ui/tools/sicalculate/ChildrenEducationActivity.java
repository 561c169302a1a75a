/*
 * Lets the user build a list of per-child education entries, keeps their deduction total in a
 * TextView, and returns the updated calc info to the caller under the extra "entity1". The total
 * lives only as text in moneyText: onDeductTypeSelected and onRemove read it back, adjust it by
 * the entry's childPay, and write it again. Confirm and the save choice on back both parse that
 * text into calcInfo.childEducation and attach the list. The adapter holds the same educationList
 * object, so every change to the list is followed by notifyDataSetChanged.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.tools.ChildEducationAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.it.EntityChildEducation;
import com.fenmemex.service.entity.it.EntityItCalcInfo;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 子女教育页面
 */

public class ChildrenEducationActivity extends BaseActivity implements ChildEducationAdapter.EducationActionListener {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    @ViewInject(R.id.textMoney)
    TextView moneyText;

    /**
     * The same list object is handed to the adapter and later assigned to
     * calcInfo.childEducationList on save, so the caller gets exactly the entries shown.
     */
    List<EntityChildEducation> educationList = new ArrayList<>();

    private ChildEducationAdapter adapter;

    /**
     * Received from the calling activity, filled in here and sent back as the result.
     */
    private EntityItCalcInfo calcInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_children_education);
        subTag = "子女教育页面";
        init();
    }


    @Override
    protected void initData() {
        // If the starting intent carried no "entity1", a fresh instance is used so that confirm
        // and save still have an object to fill.
        calcInfo = (EntityItCalcInfo) getIntent().getSerializableExtra("entity1");
        if(calcInfo == null){
            calcInfo = new EntityItCalcInfo();
        }
        adapter = new ChildEducationAdapter(educationList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.relativeAdd:
                // A new entry keeps its field defaults and is appended at the end; it adds nothing
                // to the total until a deduct type is chosen.
                EntityChildEducation education = new EntityChildEducation();
                educationList.add(education);
                adapter.notifyDataSetChanged();
            break;
            case R.id.btnConfirm:

                String money = moneyText.getText().toString().trim();
                // The saved amount is whatever the total text shows, not a sum recomputed from the
                // entries.
                calcInfo.childEducation = NumberUtils.formatStringToDouble(money);
                calcInfo.childEducationList = educationList;

                setResult(RESULT_OK, new Intent().putExtra("entity1", calcInfo));
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Only a positive total prompts to save; a zero or negative total leaves through super
        // without setting a result. Save stores this parsed value with the list, like btnConfirm,
        // and cancel finishes with no result.
        final double money = NumberUtils.formatStringToDouble(moneyText.getText().toString().trim());
        if (money > 0) {
            DialogUtils.showMessageDialog(context, "提示", "是否保存", "保存", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeMessageDialog();
                    calcInfo.childEducation = money;
                    calcInfo.childEducationList = educationList;
                    setResult(RESULT_OK, new Intent().putExtra("entity1", calcInfo));
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeMessageDialog();
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRemove(int position) {
        // Removing a child subtracts its childPay from the displayed total.
        double money = NumberUtils.formatStringToDouble(moneyText.getText().toString().trim()) - educationList.get(position).childPay;
        // The text is the double's string form, for example "24000.0", which is what the next read
        // of moneyText parses.
        moneyText.setText(money + "");
        educationList.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStudyTypeSelected(int position, int isBeforeStudy) {
        // Only the entry and its row change here; the total is not touched.
        educationList.get(position).isBeforeStudy = isBeforeStudy;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPayTypeSelected(int position, int payType) {
        educationList.get(position).payType = payType;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeductTypeSelected(int position, int deductBy) {
        // Example: a total of 18000 with this child at 6000, switching to 1, gives 18000 - 6000 =
        // 12000, then plus 12000 = 24000.
        double money = NumberUtils.formatStringToDouble(moneyText.getText().toString().trim()) - educationList.get(position).childPay;
        switch (deductBy) {
            case 1:
                educationList.get(position).childPay = 12000.00;
                money += 12000.00;
                break;
            case 3:
                educationList.get(position).childPay = 6000.00;
                money += 6000.00;
                break;
            case 2:
                educationList.get(position).childPay = 0.00;
                break;
        }
        // The running total is read back from this TextView, the child's previous childPay is taken
        // out and the new amount added. Only 1 (12000) and 3 (6000)
        // add to the total; 2 sets childPay to zero and adds nothing.
        moneyText.setText(money + "");
        // deductBy is stored only after childPay and the total are updated, and then the row is
        // redrawn.
        educationList.get(position).deductBy = deductBy;
        adapter.notifyDataSetChanged();
    }

}
