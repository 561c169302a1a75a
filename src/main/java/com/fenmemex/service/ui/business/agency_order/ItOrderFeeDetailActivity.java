/*
 * Shows the salary and individual-tax fee breakdown for one agency order, filled either from a
 * locally built order (insured plus full order info) or from an existing order item. initData
 * picks the source and writes the scheme, month, income, wage, tax, other-fee and payment amounts
 * into the bound views. It then sends network requests: one for the order's label text and, on the
 * item path, one for the server's salary detail. That server detail replaces three amounts when it
 * arrives, and the tax-row click needs it to open the breakdown dialog on that path.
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
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.OrderLabelBean;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.business.EntityCreateAllOrderInfo;
import com.fenmemex.service.entity.it.EntityItCreateResult;
import com.fenmemex.service.entity.it.ItOrderDetailBean;
import com.fenmemex.service.entity.it.ItOrderDetailBeanItem;
import com.fenmemex.service.net.RequestHelper.RequestListener;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.view.MyRelativeTitle;

public class ItOrderFeeDetailActivity extends BaseActivity {
  @Bind(R.id.relativeTitle) MyRelativeTitle relativeTitle;
  @Bind(R.id.textScheme) TextView textScheme;
  @Bind(R.id.textPaymentMonth) TextView textPaymentMonth;
  @Bind(R.id.textIncome) TextView textIncome;
  @Bind(R.id.textSpecialTip) TextView textSpecialTip;
  @Bind(R.id.textPayment) TextView textPayment;
  @Bind(R.id.textDeadline) TextView textDeadline;
  @Bind(R.id.textTax) TextView textTax;
  @Bind(R.id.textRealWages) TextView textRealWages;
  @Bind(R.id.textOtherFee) TextView textOtherFee;
  @Bind(R.id.textPaymentTag) TextView textPaymentTag;
  @Bind(R.id.relativeRedPackageFee) RelativeLayout relativeRedPackageFee;
  @Bind(R.id.textItRealFee) TextView textItRealFee;
  @Bind(R.id.textRedPackageFee) TextView textRedPackageFee;

  /**
   * Set only by startWithInsured; fillFromOrderInfo reads its name, so it is expected to arrive
   * together with the order info.
   */
  private EntityInsured insured;
  private EntityCreateAllOrderInfo allOrderInfo;
  private ItOrderDetailBeanItem orderItem;

  /**
   * Filled by loadServerItem's response and null until then or after a failure; while null,
   * clicking the tax row does nothing for item-based pages.
   */
  private ItOrderDetailBeanItem serverItem;

  /**
   * initData reads the extras back under these same keys, so the key strings must match on both
   * sides.
   */
  public static void startWithInsured(Context context, EntityInsured insured, EntityCreateAllOrderInfo orderInfo) {
    Intent intent = new Intent(context, ItOrderFeeDetailActivity.class);
    intent.putExtra("entity1", insured);
    intent.putExtra("entity2", orderInfo);
    context.startActivity(intent);
  }

  public static void startWithItem(Context context, ItOrderDetailBeanItem orderItem) {
    Intent intent = new Intent(context, ItOrderFeeDetailActivity.class);
    intent.putExtra("entity3", orderItem);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_it_order_fee_detail);
    // Views must be bound before any code writes to the annotated fields.
    ButterKnife.bind(this);
    subTag = "个税缴费明细页面";
    init();
  }

  @Override protected void initData() {
    Intent intent = getIntent();
    insured = (EntityInsured) intent.getSerializableExtra("entity1");
    allOrderInfo = (EntityCreateAllOrderInfo) intent.getSerializableExtra("entity2");
    orderItem = (ItOrderDetailBeanItem) intent.getSerializableExtra("entity3");
    // With neither source the page closes. When both are present, the order-info path wins and the
    // item is ignored.
    if (allOrderInfo == null && orderItem == null) {
      finish();
    } else if (allOrderInfo != null) {
      fillFromOrderInfo();
    } else {
      fillFromOrderItem();
    }
  }

  private void fillFromOrderInfo() {
    relativeTitle.setTitleText(insured.name + "工资个税明细");
    textScheme.setText(allOrderInfo.itSchemeName);
    if (TextUtils.isEmpty(allOrderInfo.itDeadlineDate)) {
      textDeadline.setVisibility(View.GONE);
    } else {
      // The deadline shows only when a date exists and the status is 0, 待扣费 or 审核中; any other
      // status hides it even when a date is present.
      if (allOrderInfo.currentStatus == 0
          || allOrderInfo.currentStatus == ConstantsState.AgencyItOrderType.待扣费.getValue()
          || allOrderInfo.currentStatus == ConstantsState.AgencyItOrderType.审核中.getValue()) {
        textDeadline.setVisibility(View.VISIBLE);
        textDeadline.setText("付费截止日期：" + allOrderInfo.itDeadlineDate);
      } else {
        textDeadline.setVisibility(View.GONE);
      }
    }

    EntityItCreateResult result = allOrderInfo.itCreateResult;
    // The order total is tax plus take-home wages plus the other fee, e.g. 300 + 8000 + 50 = 8350.
    double orderFee = result.currentShouldTax + result.currentRellarySalary + result.disabilityInsurance;
    textPaymentMonth.setText(allOrderInfo.entityItCreateParams.issueDate);
    textIncome.setText(NumberUtils.formatFloatNumber(result.currentIncome));
    textRealWages.setText("￥" + NumberUtils.formatFloatNumber(result.currentRellarySalary));
    textTax.setText("￥" + NumberUtils.formatFloatNumber(result.currentShouldTax));
    textOtherFee.setText("￥" + NumberUtils.formatFloatNumber(result.disabilityInsurance));
    // With vouchers, the payable amount is the total minus the vouchers, and the pre-voucher total
    // gets its own row. For example, 8350 with 100 in vouchers shows 8250 payable, -100 and 8350.
    // Without vouchers that row is hidden and the full total is payable.
    if (allOrderInfo.totalVouchersMoney > 0){
      relativeRedPackageFee.setVisibility(View.VISIBLE);
      textPayment.setText("￥" + NumberUtils.formatFloatNumber(orderFee - allOrderInfo.totalVouchersMoney));
      textRedPackageFee.setText("-￥" + NumberUtils.formatFloatNumber(allOrderInfo.totalVouchersMoney));
      textItRealFee.setText("￥" + NumberUtils.formatFloatNumber(orderFee));
    }else {
      relativeRedPackageFee.setVisibility(View.GONE);
      textPayment.setText("￥" + NumberUtils.formatFloatNumber(orderFee));
    }

    // Unpaid orders label the amount as the order amount; settled ones label it as the amount
    // actually paid.
    if (isUnpaid(allOrderInfo.currentStatus)) {
      textPaymentTag.setText("订单金额");
    } else {
      textPaymentTag.setText("订单实际缴纳金额");
    }
    // The month is built by plain concatenation of year, month and a fixed day suffix; no zero
    // padding is added here.
    loadOrderLabel(allOrderInfo.itSchemeId, allOrderInfo.excuteYear + "-" + allOrderInfo.excuteMonth + "-01");
  }

  /**
   * Mirrors fillFromOrderInfo for an existing item, with two differences: the payable total comes
   * straight from dueAmount instead of being summed, and the due date is reformatted through
   * ServiceDateUtils before display.
   */
  private void fillFromOrderItem() {
    relativeTitle.setTitleText(orderItem.personalName + "工资个税明细");
    textScheme.setText(orderItem.schemeName);
    if (TextUtils.isEmpty(orderItem.dueDate)) {
      textDeadline.setVisibility(View.GONE);
    } else {
      if (orderItem.status == 0 || orderItem.status == ConstantsState.AgencyItOrderType.待扣费.getValue()
          || orderItem.status == ConstantsState.AgencyItOrderType.审核中.getValue()) {
        textDeadline.setVisibility(View.VISIBLE);
        textDeadline.setText("付费截止日期：" + ServiceDateUtils.toChineseDate(orderItem.dueDate));
      } else {
        textDeadline.setVisibility(View.GONE);
      }
    }

    textPaymentMonth.setText(orderItem.blongMonth);
    textIncome.setText(NumberUtils.formatFloatNumber(orderItem.currentIncome));
    textRealWages.setText("￥" + NumberUtils.formatFloatNumber(orderItem.currentRellarySalary));
    textTax.setText("￥" + NumberUtils.formatFloatNumber(orderItem.currentShouldTax));
    textOtherFee.setText("￥" + NumberUtils.formatFloatNumber(orderItem.disabilityInsurance));
    if (orderItem.totalVouchersMoney > 0){
      relativeRedPackageFee.setVisibility(View.VISIBLE);
      // Same voucher split as the order-info path, but based on dueAmount.
      textPayment.setText("￥" + NumberUtils.formatFloatNumber(orderItem.dueAmount - orderItem.totalVouchersMoney));
      textRedPackageFee.setText("-￥" + NumberUtils.formatFloatNumber(orderItem.totalVouchersMoney));
      textItRealFee.setText("￥" + NumberUtils.formatFloatNumber(orderItem.dueAmount));
    }else {
      relativeRedPackageFee.setVisibility(View.GONE);
      textPayment.setText("￥" + NumberUtils.formatFloatNumber(orderItem.dueAmount));
    }

    if (isUnpaid(orderItem.status)) {
      textPaymentTag.setText("订单金额");
    } else {
      textPaymentTag.setText("订单实际缴纳金额");
    }

    // The amounts written above are provisional. The server detail may overwrite wages, tax and
    // other fee, but never the payable figures.
    loadServerItem();
    loadOrderLabel(NumberUtils.formatLongToInt(orderItem.schemeId), orderItem.blongMonth +"-01");

  }

  /**
   * Fetches the salary detail by employee and salary item. On success with a non-null item, it
   * stores the item in serverItem and refreshes three amount texts. Failure and completion are
   * ignored, which leaves the item's own values on screen.
   */
  private void loadServerItem() {
    SalaryApi.getInstance().getSalaryDetail(this, ItOrderDetailBean.class, orderItem.employeeId, orderItem.salaryItemId,
        new RequestListener() {
          @Override public void onSuccessResult(DtoResult entity) {
            if (entity.dataObject != null) {
              ItOrderDetailBean detailBean = (ItOrderDetailBean) entity.dataObject;
              serverItem = detailBean.item;
              if (serverItem != null) {
                textRealWages.setText("￥" + NumberUtils.formatFloatNumber(serverItem.currentRellarySalary));
                textTax.setText("￥" + NumberUtils.formatFloatNumber(serverItem.currentShouldTax));
                textOtherFee.setText("￥" + NumberUtils.formatFloatNumber(serverItem.disabilityInsurance));
              }
            }
          }

          @Override public void onFailureResult() {

          }

          @Override public void onCompleted() {

          }
        });
  }

  /**
   * Returns true for every status except the four settled ones (已扣费, 发放中, 发放成功, 发放失败), so 0 and
   * any unknown value count as unpaid.
   */
  private boolean isUnpaid(int status) {
    return status != ConstantsState.AgencyItOrderType.已扣费.getValue()
        && status != ConstantsState.AgencyItOrderType.发放中.getValue()
        && status != ConstantsState.AgencyItOrderType.发放成功.getValue()
        && status != ConstantsState.AgencyItOrderType.发放失败.getValue();
  }

  /**
   * Requests the label for a scheme and month with a fixed type argument of 1. A non-empty label
   * shows the tip and an empty one hides it; a null payload leaves the tip's visibility as the
   * layout set it.
   */
  private void loadOrderLabel(int schemeId,String month){
    ServiceApi.getInstance().getOrderLabel(schemeId,1,month,new ApiRequestCallback<OrderLabelBean>(context) {
      @Override public void onSuccessResult(DtoResult entity) {
        if (entity.dataObject != null) {
          OrderLabelBean bean = (OrderLabelBean) entity.dataObject;
          if (!TextUtils.isEmpty(bean.label)){
            textSpecialTip.setVisibility(View.VISIBLE);
            textSpecialTip.setText(bean.label);
          }else {
            textSpecialTip.setVisibility(View.GONE);
          }
        }
      }
    });
  }

  /**
   * The return button closes the page; the tax row opens a breakdown dialog of tax, income,
   * deductions and fund.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.buttonReturn: {
        finish();
        break;
      }
      case R.id.textTax: {
        if (allOrderInfo != null) {
          EntityItCreateResult result = allOrderInfo.itCreateResult;
          // The deduction is the sum of the three insurance base amounts plus the other fee. This
          // path passes 0 for the special deduction.
          double deduction = result.currentBaseOldInsurance + result.currentBaseHealthInsurance
              + result.currentUnemploymentInsurance + result.disabilityInsurance;
          AgencyOrderDialogs.getInstance()
              .showItFeeDetailDialog(context, result.currentShouldTax, result.currentIncome, deduction,
                  result.currentFund, 0);
        } else {
          // On the item path, the dialog uses only the server detail, including its special
          // deduction, and is skipped until that detail has loaded.
          if (serverItem != null) {
            double deduction = serverItem.currentBaseOldInsurance + serverItem.currentBaseHealthInsurance
                + serverItem.currentUnemploymentInsurance + serverItem.disabilityInsurance;
            AgencyOrderDialogs.getInstance()
                .showItFeeDetailDialog(context, serverItem.currentShouldTax, serverItem.currentIncome, deduction, serverItem.currentFund,
                    serverItem.totalTaxSpecialDeduction);
          }
        }
        break;
      }
    }
  }
}
