/*
 * Shows the fee breakdown of a social-insurance order. The insured person and the order info
 * arrive as serializable Intent extras and are rendered into the bound views. A "总计" row holding
 * the individual and company sums is appended to the payment item list. A label for the order's
 * scheme and month is then fetched and shown, or hidden when it is empty. Both extras must be
 * present before refreshViews runs.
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

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.business.BaseNumberPaymentAdapter;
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

import java.util.List;

/**
 * 社保单缴费明细
 */

public class SiOrderFeeDetailActivity extends BaseActivity {

   @Bind(R.id.relativeTitle)
   MyRelativeTitle relativeTitle;

   @Bind(R.id.textScheme)
   TextView textScheme;//方案

   @Bind(R.id.textNewJoin)
   TextView textNewJoin;//是否新参保

   @Bind(R.id.textPaymentMonth)
   TextView textPaymentMonth;//缴纳月份

   @Bind(R.id.textBaseNumber)
   TextView textBaseNumber;//基数

   @Bind(R.id.textSpecialTip)
   TextView textSpecialTip;

   @Bind(R.id.textPayment)
   TextView textPayment;//缴费金额

   @Bind(R.id.textDeadline)
   TextView textDeadline;

   @Bind(R.id.listContent)
   MListView listContent;

   @Bind(R.id.viewLine)
   View viewLine;

   @Bind(R.id.textPaymentTag)
   TextView textPaymentTag;//标签的文字：是社保费用还是社保实际缴纳费用

   //社保实际代缴费用显示红包减免。
   @Bind(R.id.relativeRedPackageFee)
   RelativeLayout relativeRedPackageFee;
   @Bind(R.id.textSiRealFee)
   TextView textSiRealFee;
   @Bind(R.id.textRedPackageFee)
   TextView textRedPackageFee;

   private EntityInsured insured;
   private EntityCreateAllOrderInfo orderInfo;

   /**
    * ButterKnife.bind has to come after setContentView so the layout's views exist to bind. It
    * also has to come before init(), so anything that setup triggers sees populated fields.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_si_order_fee_detail);
      ButterKnife.bind(this);
      subTag = "社保缴费明细页面";
      init();
   }


   /**
    * The extra keys "entity1" and "entity2" must match the keys initData reads.
    */
   public static void start(Context context, EntityInsured insured, EntityCreateAllOrderInfo orderInfo) {
      Intent intent = new Intent(context, SiOrderFeeDetailActivity.class);
      intent.putExtra("entity1", insured);
      intent.putExtra("entity2", orderInfo);
      context.startActivity(intent);
   }

   @Override
   protected void initData() {
      Intent intent = getIntent();
      // Both extras are dereferenced in refreshViews without null checks, so callers must go
      // through start() or supply both.
      insured = (EntityInsured) intent.getSerializableExtra("entity1");
      orderInfo = (EntityCreateAllOrderInfo) intent.getSerializableExtra("entity2");

      refreshViews();
   }

   private void refreshViews() {
      relativeTitle.setTitleText(insured.name + "社保明细");
      textBaseNumber.setText(NumberUtils.formatFloatNumber(orderInfo.siBaseNumber));
      textPaymentMonth.setText(orderInfo.excuteYear + "年" + orderInfo.excuteMonth + "月");
      textNewJoin.setText(orderInfo.siIsNew == 1 ? "是" : "否");
      // The deadline row appears only when there is a deadline date and the status is 0, 待扣费 or
      // 审核中; in every other case it is hidden.
      if (TextUtils.isEmpty(orderInfo.siDeadlineDate)) {//无缴费截止日期
         textDeadline.setVisibility(View.GONE);
      } else {
         if (orderInfo.currentStatus == 0 || orderInfo.currentStatus == ConstantsState.AgencyOrderType.待扣费.id || orderInfo.currentStatus == ConstantsState.AgencyOrderType.审核中.id) {
            textDeadline.setVisibility(View.VISIBLE);
            textDeadline.setText("付费截止日期：" + ServiceDateUtils.getDate(orderInfo.siDeadlineDate));
         } else {
            textDeadline.setVisibility(View.GONE);
         }
      }
      textScheme.setText(orderInfo.siSchemeName);
      // With vouchers, the payment text shows the amount net of vouchers, and the breakdown row
      // shows the gross amount and the deduction. For example, a payment of 1000 with 50 in
      // vouchers shows 950 as the payment, 50 as the deduction and 1000 as the actual fee.
      if (orderInfo.totalVouchersMoney > 0f) {
         relativeRedPackageFee.setVisibility(View.VISIBLE);
         textPayment.setText("￥" + NumberUtils.formatFloatNumber(orderInfo.siDtoBaseNumberPaymentDetail.payment - orderInfo.totalVouchersMoney));
         textRedPackageFee.setText("-￥" + NumberUtils.formatFloatNumber(orderInfo.totalVouchersMoney));
         textSiRealFee.setText("￥" + NumberUtils.formatFloatNumber(orderInfo.siDtoBaseNumberPaymentDetail.payment));
      } else {
         relativeRedPackageFee.setVisibility(View.GONE);
         textPayment.setText("￥" + NumberUtils.formatFloatNumber(orderInfo.siDtoBaseNumberPaymentDetail.payment));
      }

      // Statuses outside the paid or refund set are labelled as plain fees; the others are
      // labelled as the amount actually paid.
      if (isUnpaid()) {
         textPaymentTag.setText("社保费用");
      } else {
         textPaymentTag.setText("社保实际缴纳费用");
      }


      // Both sums are taken before this row is appended, so the total does not count itself. For
      // example, individual amounts 100.5 and 200 give a total row with 300.5 before NumberUtils
      // rounding.
      EntityBaseNumberPaymentDetail detail = new EntityBaseNumberPaymentDetail();
      detail.insuranceTypeName = "总计";
      detail.individualMoney = sumIndividualMoney();
      detail.companyMoney = sumCompanyMoney();

      // The row is added to the order's own list, which the adapter then displays as its last
      // entry.
      orderInfo.siDtoBaseNumberPaymentDetail.itemList.add(detail);
      listContent.setAdapter(new BaseNumberPaymentAdapter(listContent, orderInfo.siDtoBaseNumberPaymentDetail.itemList, R.layout.list_item_order_fee_details));

      loadSpecialTip();
   }

   /**
    * 此社保缴费信息是否尚未支付。
    */
   private boolean isUnpaid() {
      int status = orderInfo.currentStatus;
      return status != ConstantsState.AgencyOrderType.已扣费.id &&
              status != ConstantsState.AgencyOrderType.退费处理中.id &&
              status != ConstantsState.AgencyOrderType.缴费办理中.id &&
              status != ConstantsState.AgencyOrderType.缴费成功.id &&
              status != ConstantsState.AgencyOrderType.缴费失败.id &&
              status != ConstantsState.AgencyOrderType.已退费.id;
   }

   private void loadSpecialTip() {
      // The month string is the year, a hyphen, the unpadded month number, a hyphen and "01". It
      // is built by concatenation, so months below 10 keep a single digit.
      ServiceApi.getInstance().getOrderLabel(orderInfo.siSchemeId, 1, TextUtils.concat(orderInfo.excuteYear + "",
              "-", orderInfo.excuteMonth + "", "-01").toString(), new ApiRequestCallback<OrderLabelBean>(context) {
         @Override
         public void onSuccessResult(DtoResult result) {
            // A null payload leaves the tip and line views as they are; only a present payload
            // toggles them.
            if (result.dataObject != null) {
               OrderLabelBean orderLabelBean = (OrderLabelBean) result.dataObject;
               if (!TextUtils.isEmpty(orderLabelBean.label)) {
                  textSpecialTip.setVisibility(View.VISIBLE);
                  viewLine.setVisibility(View.VISIBLE);
                  textSpecialTip.setText(orderLabelBean.label);
               } else {
                  textSpecialTip.setVisibility(View.GONE);
                  viewLine.setVisibility(View.GONE);
               }
            }
         }
      });
   }

   /**
    * Only the return button is handled; it closes the page.
    */
   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.buttonReturn:
            finish();
            break;
      }
   }

   /**
    * 返回个人支付的金额之和。
    */
   private double sumIndividualMoney() {
      // An empty or null list returns 0. Otherwise each item's individual amount is added up and
      // passed through NumberUtils.omit2DotAfterNumber.
      double sum = 0;
      List<EntityBaseNumberPaymentDetail> list = orderInfo.siDtoBaseNumberPaymentDetail.itemList;
      if (ListUtils.isEmpty(list)) return 0f;

      for (int i = 0; i < list.size(); i++) {
         sum += list.get(i).individualMoney;
      }
      return NumberUtils.omit2DotAfterNumber(sum);
   }

   /**
    * 返回公司支付的金额之和。
    */
   private double sumCompanyMoney() {
      // Works like sumIndividualMoney but adds company amounts, over the same item list before the
      // total row is appended.
      double sum = 0;
      List<EntityBaseNumberPaymentDetail> list = orderInfo.siDtoBaseNumberPaymentDetail.itemList;
      if (ListUtils.isEmpty(list)) return 0f;

      for (int i = 0; i < list.size(); i++) {
         sum += list.get(i).companyMoney;
      }
      return NumberUtils.omit2DotAfterNumber(sum);
   }
}
