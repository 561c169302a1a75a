/*
 * Shows a payment breakdown received as an EntityPaymentDetail extra: person, month, city, base,
 * total and scheme, followed either by a per-insurance list or, when acTag is 3, by a separate It
 * detail block. initData reads "entityPaymentDetail" and "acTag". A missing detail only shows a
 * toast, and the views stay unfilled. In the list branch, if no row is named "公积金", a "总计" row
 * holding the summed individual and company money is appended before the list is handed to
 * PaymentDetailAdapter.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.business.PaymentDetailAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityBaseNumberPaymentDetail;
import com.fenmemex.service.entity.EntityBaseNumberPaymentItDetail;
import com.fenmemex.service.entity.EntityPaymentDetail;
import com.fenmemex.service.utils.DialogUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 功能：缴费明细页面
 */
public class AgencyCreatePaymentDetailActivity extends BaseActivity {

    @ViewInject(R.id.textInsuredAvatar)
    TextView textInsuredAvatar;
    // 人员姓名
    @ViewInject(R.id.textPersonName)
    TextView textPersonName;
    // 身份证
    @ViewInject(R.id.textPersonID)
    TextView textPersonId;
    // 缴费月份
    @ViewInject(R.id.textExecuteMonth)
    TextView textExecuteMonth;
    // 社保地
    @ViewInject(R.id.textCity)
    TextView textCity;
    // 缴费基数
    @ViewInject(R.id.textBaseNumber)
    TextView textBaseNumber;
    // 缴费金额
    @ViewInject(R.id.textPayment)
    TextView textPayment;
    // 政策方案
    @ViewInject(R.id.textScheme)
    TextView textScheme;
    // 缴费的险种列表
    @ViewInject(R.id.listParticulars)
    ListView listParticulars;

    // 个税明细部分的布局
    @ViewInject(R.id.relativeItSettingDetail)
    public RelativeLayout itSettingLayout;
    // 顶部布局
    @ViewInject(R.id.relativeTop)
    public RelativeLayout topLayout;

    @ViewInject(R.id.textNowSalary)
    public TextView textNowSalary;
    @ViewInject(R.id.textSiPay)
    public TextView textSiPay;
    @ViewInject(R.id.textAfPay)
    public TextView textAfPay;
    @ViewInject(R.id.textOtherPay)
    public TextView textOtherPay;
    @ViewInject(R.id.textShouldPay)
    public TextView textShouldPay;
    @ViewInject(R.id.textItPay)
    public TextView textItPay;


    private EntityPaymentDetail paymentDetail;

    private List<EntityBaseNumberPaymentDetail> detailList;

    /**
     * Defaults to 0 when the extra is absent, which selects the list branch.
     */
    private int acTag; // 从前一页传值过来的标志, 为3时显示个税明细

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_payment_detail);
        subTag = "缴费明细页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        paymentDetail = (EntityPaymentDetail) intent.getSerializableExtra("entityPaymentDetail");
        acTag = intent.getIntExtra("acTag", 0);
        // Returns before fillInfo, which dereferences paymentDetail throughout.
        if (paymentDetail==null){
            DialogUtils.showToast(context,"数据获取失败,请稍后重试!");
            return;
        }
        fillInfo();
    }

    private void fillInfo() {
        // The avatar shows the first character of the name, or an empty string when the name is
        // null or empty.
        textInsuredAvatar.setText(TextUtils.isEmpty(paymentDetail.insureName) ?"":paymentDetail.insureName.substring(0,1));
        textPersonName.setText(paymentDetail.insureName);
        textPersonId.setText(paymentDetail.insureIdCard);
        textExecuteMonth.setText(paymentDetail.paymentTime);
        textCity.setText(paymentDetail.paymentCity);
        // 基数
        textBaseNumber.setText(paymentDetail.paymentBaseNumber);
        // 缴费总额
        textPayment.setText(paymentDetail.paymentMoney +"元");
        textScheme.setText(paymentDetail.schemeName);

        detailList = paymentDetail.entityBaseNumberPaymentDetailList;
        // With acTag 3 the list view is never filled, and fillItDetail hides the top block
        // instead.
        if (acTag == 3){
            // 个税明细显示
            fillItDetail();
        }else {
            // A null or empty list leaves listParticulars as the layout defined it, and no total
            // row is added.
            if (!ListUtils.isEmpty(detailList)) {
                listParticulars.setVisibility(View.VISIBLE);

                // Exact name match through TextUtils.equals, and the loop stops at the first "公积金"
                // row.
                boolean notHaveAf = true;
                for (EntityBaseNumberPaymentDetail model : detailList) {
                    if (TextUtils.equals(model.insuranceTypeName, "公积金")) {
                        notHaveAf = false;
                        break;
                    }
                }
                // The sums are computed before the add, so the new row never counts itself. The
                // row goes into paymentDetail's own list, which changes that list in place. For
                // example, individual amounts 100 and 50.5 give a total of 150.5.
                if (notHaveAf) {
                    EntityBaseNumberPaymentDetail entityBaseNumberPaymentDetailItem = new EntityBaseNumberPaymentDetail();
                    entityBaseNumberPaymentDetailItem.insuranceTypeName = "总计";
                    entityBaseNumberPaymentDetailItem.individualMoney = sumIndividualMoney();
                    entityBaseNumberPaymentDetailItem.companyMoney = sumCompanyMoney();
                    MLog.i("AgencyPaymentDetailActivity", "setInfo entityBaseNumberPaymentDetailItem = " + entityBaseNumberPaymentDetailItem);
                    detailList.add(entityBaseNumberPaymentDetailItem);
                }
                // The adapter receives the list including any appended total row.
                listParticulars.setAdapter(new PaymentDetailAdapter(listParticulars, detailList, R.layout.list_item_agency_order_details));
            }
        }
    }

    /**
     * 个税明细的数据填充
     */
    private void fillItDetail() {
        // The top block is hidden even when item is null, in which case the It block is hidden
        // too.
        topLayout.setVisibility(View.GONE);
        EntityBaseNumberPaymentItDetail item = paymentDetail.item;
        if (item!=null){
            itSettingLayout.setVisibility(View.VISIBLE);
            textNowSalary.setText(NumberUtils.formatFloatNumber(item.nowSalary)+"元");
            // All three deductions pass through formatSignedMoney, which flips their sign before
            // formatting.
            textSiPay.setText(formatSignedMoney(item.SiPersonalPayment));// 取负，保证方向一致
            textAfPay.setText(formatSignedMoney(item.AfPersonalPayment));
            textOtherPay.setText(formatSignedMoney(item.anulPament));
            textShouldPay.setText(NumberUtils.formatFloatNumber(item.TaxPaymentNumer)+"元");
            textItPay.setText(NumberUtils.formatFloatNumber(item.payment)+"元");
        }else{
            itSettingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 格式化金额,注意这个方法会对金额取负值,目的是保证数据方向的一致性
     * +500元 -500元 0元
     * @param money
     * @return
     */
    private String formatSignedMoney(double money){
        // For example, money 300 gives realMoney -300, which is not above zero, so no "+" is added
        // and the text is formatFloatNumber(-300) plus 元. Zero also gets no sign.
        double realMoney = 0-money;
        return realMoney>0?("+"+NumberUtils.formatFloatNumber(realMoney)+"元"):(NumberUtils.formatFloatNumber(realMoney)+"元");
    }

    // 计算个人总额
    private double sumIndividualMoney() {
        // Returns 0.0 for a null or empty list. Otherwise omit2DotAfterNumber is applied once to
        // the finished total rather than to each row.
        double individualTotal = 0.0;
        if (!ListUtils.isEmpty(detailList)) {
            for (int i = 0; i < detailList.size(); i++) {
                individualTotal = individualTotal + detailList.get(i).individualMoney;
            }
            individualTotal = NumberUtils.omit2DotAfterNumber(individualTotal);
        }
        return individualTotal;
    }

    // 计算公司总额
    private double sumCompanyMoney() {
        // Same rule as sumIndividualMoney, applied to companyMoney.
        double companyTotal = 0.0;
        if (!ListUtils.isEmpty(detailList)) {
            for (int i = 0; i < detailList.size(); i++) {
                companyTotal = companyTotal + detailList.get(i).companyMoney;
            }
            companyTotal = NumberUtils.omit2DotAfterNumber(companyTotal);
        }
        return companyTotal;
    }

    @Override
    public void onClick(View v) {
        // Only the return button closes the page, and every other id falls through to the empty
        // default branch.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }
}
