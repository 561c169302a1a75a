/*
 * Shows one salary payment. initData reads the salary id, id number and month from the launching
 * intent, attaches the list adapter to salaryItems, then requests the detail from SalaryApi. The
 * success callback fills the header fields, rebuilds salaryItems with additions ahead of
 * deductions, sums them into a net total and refreshes the adapter. Amounts arrive as whole
 * hundredths and are divided by 100 before formatting.
 */
package com.fenmemex.service.ui.salary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.salary.MoneyItemAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.salary.EntitySalaryDetail;
import com.fenmemex.service.entity.salary.EntitySalaryMoneyItem;
import com.fenmemex.service.net.RequestHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入详情
 */
public class IncomeDetailActivity extends BaseActivity {

    @Bind(R.id.textIncome)
    TextView textIncome;
    @Bind(R.id.textIncomeFrom)
    TextView textIncomeFrom;
    @Bind(R.id.textSaveAccount)
    TextView textSaveAccount;
    @Bind(R.id.textCreateDate)
    TextView textCreateDate;
    @Bind(R.id.textTotalIncome)
    TextView textTotalIncome;
    @Bind(R.id.listSalaryDetail)
    MListView listSalaryDetail;
    @Bind(R.id.relativeTotal)
    RelativeLayout relativeTotal;
    @Bind(R.id.textDate)
    TextView textDate;

    private Intent intent;
    private long salaryId;
    private String idNo;
    private int month;
    private MoneyItemAdapter adapter;
    /**
     * Backing list shared with the adapter; each successful load clears and refills it rather than
     * replacing it.
     */
    List<EntitySalaryMoneyItem> salaryItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        ButterKnife.bind(this);
        subTag = "收入详情页面";
        init();
    }

    @Override
    protected void initData() {
        intent = getIntent();
        // A missing extra gives salaryId 0 and month 1; idNo stays null if absent.
        salaryId = intent.getLongExtra("salary_id", 0);
        idNo = intent.getStringExtra("id_no");
        month = intent.getIntExtra("month", 1);
        // Pads single-digit months to two digits ahead of the fixed label, e.g. month 3 gives 03
        // and month 11 stays 11.
        String date = month < 10 ? "0" + month + "月份工资收入(元)" : month + "月份工资收入(元)";
        textDate.setText(date);
        // The adapter must exist before loadSalaryDetail runs, because the success callback
        // refreshes it.
        adapter = new MoneyItemAdapter(listSalaryDetail, salaryItems, R.layout.list_item_salary_item);
        listSalaryDetail.setAdapter(adapter);

        loadSalaryDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    /**
     * 加载工资收入详情
     */
    private void loadSalaryDetail() {
        SalaryApi.getInstance().getSalaryDetail(context, idNo, salaryId, EntitySalaryDetail.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result.dataObject != null) {
                    EntitySalaryDetail data = (EntitySalaryDetail) result.dataObject;
                    // paid_salary is divided by 100 as a double, e.g. 123456 becomes 1234.56
                    // before formatting.
                    textIncome.setText(NumberUtils.formatFloatNumber((double) data.paid_salary / 100));
                    textIncomeFrom.setText(data.company_full_name);
                    textSaveAccount.setText(data.bank_name + " " + data.bank_no);
                    textCreateDate.setText(data.pay_time);
                    // Clearing first keeps a repeated load from appending duplicate rows.
                    salaryItems.clear();
                    if (ListUtils.isEmpty(data.items)) {
                        // With no items there is no total to show, so the summary row is hidden.
                        relativeTotal.setVisibility(View.GONE);
                    } else {
                        double totalIncome = 0;
                        List<EntitySalaryMoneyItem> incomeList = new ArrayList<>();
                        List<EntitySalaryMoneyItem> outcomeList = new ArrayList<>();
                        // Types 0 and 1 count as income and any other type as a deduction. Type 0
                        // items go to the front of incomeList, so they come before type 1 items
                        // and in reverse arrival order: items [A type 1, B type 0, C type 0, D
                        // type 2] give incomeList [C, B, A], outcomeList [D] and a total of
                        // A+B+C-D.
                        for (EntitySalaryMoneyItem item : data.items) {
                            if (item.type == 0) {
                                totalIncome += item.money;
                                if (incomeList.size() > 0) {
                                    incomeList.add(0, item);
                                } else {
                                    incomeList.add(item);
                                }
                            } else if (item.type == 1) {
                                totalIncome += item.money;
                                incomeList.add(item);
                            } else {
                                totalIncome -= item.money;
                                outcomeList.add(item);
                            }
                        }
                        if (!ListUtils.isEmpty(incomeList)) {
                            salaryItems.addAll(incomeList);
                        }
                        if (!ListUtils.isEmpty(outcomeList)) {
                            salaryItems.addAll(outcomeList);
                        }
                        // Income rows are shown first, then deductions; the net total uses the
                        // same hundredths-to-units division as the header amount.
                        adapter.refresh(salaryItems);
                        textTotalIncome.setText(NumberUtils.formatFloatNumber(totalIncome / 100));
                        relativeTotal.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

}
