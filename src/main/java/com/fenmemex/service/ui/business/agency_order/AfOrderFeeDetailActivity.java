/*
 * Shows the money breakdown of one member's 公积金 order: title, base number, payment month, new-join
 * flag, scheme, deadline, total fee with any voucher deduction, company and personal shares, and a
 * server-provided label. start puts the member and the order into the Intent as "entity1" and
 * "entity2", and initData reads them back and runs fillViews. fillViews sets every text at once
 * and then starts a label request whose callback only toggles textSpecialTip and viewLine.
 * fillViews dereferences both objects, afDtoBaseNumberPaymentDetail and the first entry of its
 * itemList, so all of these must be present.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.OrderLabelBean;
import com.fenmemex.service.entity.EntityBaseNumberPaymentDetail;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.business.EntityCreateAllOrderInfo;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.view.MyRelativeTitle;

/**
 * 描述: 业务详情 -- 公积金缴费金额明细页面
 */

public class AfOrderFeeDetailActivity extends BaseActivity {

    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @Bind(R.id.textScheme)
    TextView textScheme;
    @Bind(R.id.textNewJoin)
    TextView textNewJoin;
    @Bind(R.id.textPaymentMonth)
    TextView textPaymentMonth;
    @Bind(R.id.textBaseNumber)
    TextView textBaseNumber;
    @Bind(R.id.textSpecialTip)
    TextView textSpecialTip;
    @Bind(R.id.textPayment) // 公积金缴费信息 @ 右
            TextView textPayment;
    @Bind(R.id.textDeadline)
    TextView textDeadline;
    @Bind(R.id.textCompany) // 公司公积金缴费 @ 右
            TextView textCompany;
    @Bind(R.id.textPerson) // 个人公积金缴费 @ 右
            TextView textPerson;
    @Bind(R.id.viewLine)
    View viewLine;
    @Bind(R.id.textPaymentTag)
    TextView textPaymentTag;
    @Bind(R.id.relativeRedPackageFee)
    RelativeLayout relativeRedPackageFee;
    @Bind(R.id.textAfRealFee)
    TextView textAfRealFee;
    @Bind(R.id.textRedPackageFee)
    TextView textRedPackageFee;

    /**
     * Only its name is read, to build the title text.
     */
    private EntityInsured insured;// 当前成员对象
    /**
     * Supplies every other value shown on the screen, and is set once in initData.
     */
    private EntityCreateAllOrderInfo orderInfo;// 当前成员对应的公积金订单对象

    /**
     * 跳转至公积金缴费金额明细界面
     * @param context
     * @param insured 当前成员
     * @param orderInfo 公积金订单对象
     */
    public static void start(Context context, EntityInsured insured, EntityCreateAllOrderInfo orderInfo) {
        // The extra keys must match the ones initData reads with getSerializableExtra.
        Intent intent = new Intent(context, AfOrderFeeDetailActivity.class);
        intent.putExtra("entity1", insured);
        intent.putExtra("entity2", orderInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before ButterKnife.bind, because binding looks up the ids in
        // the content view.
        setContentView(R.layout.activity_af_order_fee_detail);
        ButterKnife.bind(this);
        subTag = "公积金缴费明细页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The casts assume the extras were stored by start. A missing extra yields null, and
        // fillViews then fails on its first field access.
        insured = (EntityInsured) intent.getSerializableExtra("entity1");
        orderInfo = (EntityCreateAllOrderInfo) intent.getSerializableExtra("entity2");
        fillViews();
    }

    /**
     * 填充界面
     * */
    private void fillViews() {
        // 标题栏
        relativeTitle.setTitleText(insured.name + "公积金明细");
        // 基数
        textBaseNumber.setText(NumberUtils.formatFloatNumber(orderInfo.afBaseNumber));
        // 缴费月份
        textPaymentMonth.setText(orderInfo.excuteYear + "年" + orderInfo.excuteMonth + "月");
        // 是否新进
        textNewJoin.setText(orderInfo.afIsNew == 1 ? "是" : "否");
        // 政策方案
        textScheme.setText(orderInfo.afSchemeName);
        // 付费截止日期
        if (TextUtils.isEmpty(orderInfo.afDeadlineDate)) {
            // An empty or null deadline string hides the deadline line whatever the status is.
            textDeadline.setVisibility(View.GONE);
        } else {
            // 需要显示付费截止日期
            if (orderInfo.currentStatus == 0
                    || orderInfo.currentStatus == ConstantsState.AgencyOrderType.待扣费.id // 等待扣费
                    || orderInfo.currentStatus == ConstantsState.AgencyOrderType.审核中.id // 审核中
                    ) { // 需要设置截止日期
                // The deadline shows only for status 0, 待扣费 or 审核中. ServiceDateUtils.getDate turns
                // the stored string into the displayed date.
                textDeadline.setVisibility(View.VISIBLE);
                textDeadline.setText("付费截止日期：" + ServiceDateUtils.getDate(orderInfo.afDeadlineDate));
            } else {// 不需要设置截止日期
                textDeadline.setVisibility(View.GONE);
            }
        }
        // 公积金缴费
        if (orderInfo.totalVouchersMoney > 0) { // 有红包抵扣(需要显示红包减免金以及计算后的实缴金额)
            // With vouchers, textAfRealFee shows the full payment, textRedPackageFee the
            // deduction, and textPayment the difference. For example, payment 1000 and
            // totalVouchersMoney 200 put 800, formatted by formatFloatNumber, into textPayment.
            relativeRedPackageFee.setVisibility(View.VISIBLE); // --- 显示
            textPayment.setText("￥" + NumberUtils.formatFloatNumber(orderInfo.afDtoBaseNumberPaymentDetail.payment - orderInfo.totalVouchersMoney));
            textRedPackageFee.setText("-￥" + NumberUtils.formatFloatNumber(orderInfo.totalVouchersMoney));
            textAfRealFee.setText("￥" + NumberUtils.formatFloatNumber(orderInfo.afDtoBaseNumberPaymentDetail.payment));
        } else {
            // A voucher total of zero or less hides the deduction row, and textPayment shows the
            // payment unchanged.
            relativeRedPackageFee.setVisibility(View.GONE); // --- 隐藏
            textPayment.setText("￥" + NumberUtils.formatFloatNumber(orderInfo.afDtoBaseNumberPaymentDetail.payment));
        }
        // 未处理中显示公积金缴费, 已处理显示公积金实际缴纳
        if(isNotProcessed()){
            // The label wording depends on isNotProcessed, while the amount above is set
            // independently of it.
            textPaymentTag.setText("公积金费用");
        }else{
            textPaymentTag.setText("公积金实际缴纳费用");
        }
        // 个人和公司 两个部分公积金缴费
        showPaymentShares();
        // 获取状态标签
        loadSpecialTip();
    }

    /**
     * {@link com.fenmemex.service.constants.ConstantsState.AgencyOrderType} 代办业务流程
     * 状态不属于 已扣费 退费处理中 缴费办理中 缴费成功 缴费失败 已退费 时视为未处理
     * */
    private boolean isNotProcessed(){
        // Returns true for any status outside the six listed, including 0 and any code not in the
        // list.
        int status = orderInfo.currentStatus;
        boolean isHandle = (status == ConstantsState.AgencyOrderType.已扣费.id ||
                status == ConstantsState.AgencyOrderType.退费处理中.id ||
                status == ConstantsState.AgencyOrderType.缴费办理中.id ||
                status == ConstantsState.AgencyOrderType.缴费成功.id ||
                status == ConstantsState.AgencyOrderType.缴费失败.id ||
                status == ConstantsState.AgencyOrderType.已退费.id);
        return !isHandle; // isHandle为true表示已处理
    }

    /**
     * 个人和公司 两个部分公积金缴费
     * */
    private void showPaymentShares() {
        EntityBaseNumberPaymentDetail itemPaymentDetail;
        // Only the first item of itemList is read. An empty list makes get(0) throw, so the order
        // must carry at least one item.
        itemPaymentDetail = orderInfo.afDtoBaseNumberPaymentDetail.itemList.get(0);

        // 公司公积金缴费
        String companyText; // 需要显示的公司公积金缴费额
        // Builds text shaped like "money(ratio%+addition)". The ratio is stored as a fraction and
        // multiplied by 100, so companyMoney 120, companyRatio 0.12 and companyAdditionAmount 5
        // give roughly "120(12%+5)", with each number passed through omit2DotAfterNumber.
        if (itemPaymentDetail.companyMoney != 0 ) { // 公司公积金额 不为0
            if (itemPaymentDetail.companyRatio != 0) { // 同时有比例
                companyText = NumberUtils.omit2DotAfterNumber(itemPaymentDetail.companyMoney)
                        + "(" + NumberUtils.omit2DotAfterNumber(itemPaymentDetail.companyRatio * 100) + "%";
                // 同时有维护金额，则显示两个
                if (itemPaymentDetail.companyAdditionAmount != 0) { // 同时存在固定金额
                    companyText += "+"+NumberUtils.omit2DotAfterNumber(itemPaymentDetail.companyAdditionAmount);
                }
                companyText += ")";
                // 装载最终公司公积金缴费信息
            } else {
                // With no ratio, the text becomes "money(addition)" if an addition amount exists,
                // otherwise just the money.
                companyText = "";
                // 有维护金额,多加一个括号
                if (itemPaymentDetail.companyAdditionAmount != 0) { // 同时存在固定金额
                    companyText += NumberUtils.omit2DotAfterNumber(itemPaymentDetail.companyMoney)+"(";
                    companyText += NumberUtils.omit2DotAfterNumber(itemPaymentDetail.companyAdditionAmount);
                    companyText += ")";
                } else {
                    companyText += NumberUtils.omit2DotAfterNumber(itemPaymentDetail.companyMoney);
                }
            }
        } else { // 不存在公司公积金缴费
            // A zero company amount shows "-" even when a ratio or an addition amount is set.
            companyText = "-";
        }
        textCompany.setText(companyText);

        // 个人公积金缴费
        double realMoney = itemPaymentDetail.individualMoney;
        if (realMoney == 0) {
            realMoney = itemPaymentDetail.individualMoney;
        }
        String personalText; // 需要显示的个人公积金缴费额
        // Same shapes as the company text, built from the individual fields.
        if (realMoney != 0) { // 个人公积金额 不为0
            if (itemPaymentDetail.individualRatio != 0) { // 同时有比例
                personalText = NumberUtils.omit2DotAfterNumber(realMoney)
                        + "(" + NumberUtils.omit2DotAfterNumber(itemPaymentDetail.individualRatio * 100) + "%";
                // 同时有维护金额，则显示两个
                if (itemPaymentDetail.individualAdditionAmount != 0) { // 同时存在固定金额
                    personalText += "+"+NumberUtils.omit2DotAfterNumber(itemPaymentDetail.individualAdditionAmount);
                }
                personalText += ")";
                // 装载最终个人公积金缴费信息
            } else {
                personalText = "";
                // 有维护金额,多加一个括号
                if (itemPaymentDetail.individualAdditionAmount != 0) { // 同时存在固定金额
                    personalText += NumberUtils.omit2DotAfterNumber(realMoney)+"(";
                    personalText += NumberUtils.omit2DotAfterNumber(itemPaymentDetail.individualAdditionAmount);
                    personalText += ")";
                } else {
                    personalText += NumberUtils.omit2DotAfterNumber(realMoney);
                }
            }
        } else { // 不存在个人公积金缴费
            // A zero personal amount shows "-" regardless of ratio or addition.
            personalText = "-";
        }
        textPerson.setText(personalText);
    }

    /**
     * 加载缴费时间内的特殊标签
     * */
    private void loadSpecialTip(){
        // Requests the label for the order's scheme, with type 1 and a date string built as
        // year-month-01, that is, the first day of the execute month.
        ServiceApi.getInstance().getOrderLabel(orderInfo.afSchemeId, 1,
                orderInfo.excuteYear+"-"+orderInfo.excuteMonth+"-01",
                new ApiRequestCallback<OrderLabelBean>(context) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        // A null dataObject leaves textSpecialTip and viewLine as the layout
                        // defined them.
                        if (result.dataObject != null) {
                            OrderLabelBean orderLabel = (OrderLabelBean) result.dataObject;
                            // 显示
                            if (!TextUtils.isEmpty(orderLabel.label)) {
                                // viewLine is shown and hidden together with textSpecialTip, so
                                // the separator only appears when a label is shown.
                                textSpecialTip.setVisibility(View.VISIBLE);
                                viewLine.setVisibility(View.VISIBLE);
                                textSpecialTip.setText(orderLabel.label);
                            } else {
                                textSpecialTip.setVisibility(View.GONE);
                                viewLine.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled, and any other clicked id does nothing.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }
}
