/*
 * Shows one insured person's payment breakdown, passed in by start as a serialized
 * EntityPaymentDetail. initData reads it and, when it is present, showPaymentDetail fills the
 * header texts and the item list. sumIndividualMoney and sumCompanyMoney total the list for an
 * extra summary row. That row is added only when no item is named "公积金". A missing detail shows a
 * toast and leaves every view empty.
 */
package com.fenmemex.service.ui.enterprise.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.business.PaymentDetailAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityBaseNumberPaymentDetail;
import com.fenmemex.service.entity.EntityPaymentDetail;
import com.fenmemex.service.utils.DialogUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseOrderPaymentDetailActivity extends BaseActivity {
	@ViewInject(R.id.textInsuredAvatar)
	TextView insuredAvatarText;//头像
	@ViewInject(R.id.textPersonName)
	TextView personNameText;//姓名
	@ViewInject(R.id.textPersonID)
	TextView personIdText;//身份证号码
	@ViewInject(R.id.textExecuteMonth)
	TextView executeMonthText;//缴纳月份
	@ViewInject(R.id.textCity)
	TextView cityText;//缴费城市
	@ViewInject(R.id.textBaseNumber)
	TextView baseNumberText;//基数
	@ViewInject(R.id.textPayment)
	TextView paymentText;//缴费金额
	@ViewInject(R.id.listParticulars)
	ListView particularsList;//缴费明细
	private EntityPaymentDetail paymentDetail;
	/**
	 * Refers to the detail's own list, so the summary row is added to that same list and then
	 * shown by the adapter.
	 */
	private List<EntityBaseNumberPaymentDetail> entityBaseNumberPaymentDetailList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_order_payment_detail);
		subTag="企业缴费明细页面";
		init();
	}

	/**
	 * The extra key "entityPaymentDetail" must match what initData reads.
	 */
	public static void start(Context context, EntityPaymentDetail entityPaymentDetail){
		context.startActivity(new Intent(context,EnterpriseOrderPaymentDetailActivity.class)
				.putExtra("entityPaymentDetail",entityPaymentDetail));
	}

	@Override
	protected void initData() {
		paymentDetail = (EntityPaymentDetail) getIntent().getSerializableExtra("entityPaymentDetail");
		if(paymentDetail == null){
			DialogUtils.showToast(context, "数据获取失败,请稍后重试!");
		}else{
			showPaymentDetail();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.buttonReturn:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 设置数据
	 */
	private void showPaymentDetail() {
		// The avatar shows the first character of the name. An empty or null name gives an empty
		// avatar instead of failing on substring.
		insuredAvatarText.setText(TextUtils.isEmpty(paymentDetail.insureName) ? "":paymentDetail.insureName.substring(0,1));//头像
		personNameText.setText(paymentDetail.insureName);//姓名
		personIdText.setText(paymentDetail.insureIdCard);//身份证号码

		executeMonthText.setText(paymentDetail.paymentTime);//缴纳月份
		cityText.setText(paymentDetail.paymentCity);//缴费城市
		baseNumberText.setText(paymentDetail.paymentBaseNumber);//基数
		paymentText.setText(paymentDetail.paymentMoney);//缴费金额

		//缴费明细
		entityBaseNumberPaymentDetailList = paymentDetail.entityBaseNumberPaymentDetailList;
		// With a null or empty item list, the list view keeps its layout visibility and no adapter
		// is set.
		if(!ListUtils.isEmpty(entityBaseNumberPaymentDetailList)){
			particularsList.setVisibility(View.VISIBLE);
			//列表中没有公积金项时，加入总计
			boolean flag = true;
			// The scan stops at the first item named "公积金", and finding one suppresses the total
			// row.
			for (EntityBaseNumberPaymentDetail entityBaseNumberPaymentDetail : entityBaseNumberPaymentDetailList) {
				if(TextUtils.equals(entityBaseNumberPaymentDetail.insuranceTypeName,"公积金")){
					flag = false;
					break;
				}
			}
			if(flag){
				EntityBaseNumberPaymentDetail entityBaseNumberPaymentDetailItem = new EntityBaseNumberPaymentDetail();
				entityBaseNumberPaymentDetailItem.insuranceTypeName = "总计";
				// Both sums run before the total row is added, so the row is never counted into
				// itself. For example, individual amounts of 100.5 and 50.25 give a total of
				// 150.75 before rounding.
				entityBaseNumberPaymentDetailItem.individualMoney = sumIndividualMoney();
				entityBaseNumberPaymentDetailItem.companyMoney = sumCompanyMoney();
				MLog.i("EnterpriseOrderPaymentDetailActivity", "setInfo entityBaseNumberPaymentDetailItem = " + entityBaseNumberPaymentDetailItem);
				entityBaseNumberPaymentDetailList.add(entityBaseNumberPaymentDetailItem);
			}
			PaymentDetailAdapter paymentDetailAdapter = new PaymentDetailAdapter(particularsList, entityBaseNumberPaymentDetailList, R.layout.list_item_agency_order_details);
			particularsList.setAdapter(paymentDetailAdapter);
		}
	}

	/**
	 * 计算个人金额总和
	 */
	private double sumIndividualMoney() {
		double individualMoney = 0;
		if(!ListUtils.isEmpty(entityBaseNumberPaymentDetailList)){
			for (int i = 0; i < entityBaseNumberPaymentDetailList.size(); i++) {
				individualMoney += entityBaseNumberPaymentDetailList.get(i).individualMoney;
			}
			// The raw sum is passed through NumberUtils.omit2DotAfterNumber. An empty list returns
			// 0 without that step.
			individualMoney = NumberUtils.omit2DotAfterNumber(individualMoney);
		}
		return individualMoney;
	}


	/**
	 * 计算单位金额总和
	 */
	private double sumCompanyMoney() {
		double companyMoney = 0;
		if(!ListUtils.isEmpty(entityBaseNumberPaymentDetailList)){
			for (int i = 0; i < entityBaseNumberPaymentDetailList.size(); i++) {
				companyMoney += entityBaseNumberPaymentDetailList.get(i).companyMoney;
			}
			// Follows the same steps as sumIndividualMoney, but adds each item's companyMoney
			// instead.
			companyMoney = NumberUtils.omit2DotAfterNumber(companyMoney);
		}
		return companyMoney;
	}
}
