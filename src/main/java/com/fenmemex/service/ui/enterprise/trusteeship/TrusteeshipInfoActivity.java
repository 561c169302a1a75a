/*
 * Shows one trusteeship account's fee and headcount totals for a chosen month and sends taps on to
 * detail screens for that account. initData reads the account ID, name and business type flag from
 * the launching Intent. It sets the month to the current year-month and the query date to that
 * month's first day, then calls loadAccountDetail. On success the callback stores the returned
 * item in accountDetail and fills the labels through showDetail. Picking another month in the
 * TimeSelector, which is built on first use, updates selectedMonth and startDate and loads again.
 */
package com.fenmemex.service.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.TrusteeshipNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoTrusteeshipAccountDetailDetail;
import com.fenmemex.service.entity.EntityTrusteeshipAccountDetail;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.view.MyRelativeTitle;
import com.fenmemex.service.view.TimeSelector;

import org.xutils.view.annotation.ViewInject;

/**
 * 托管信息
 */
public class TrusteeshipInfoActivity extends BaseActivity {

	@ViewInject(R.id.relativeTitle)
	MyRelativeTitle titleBar;//标题

	@ViewInject(R.id.textStartTimeChoose)
	TextView startTimeText;

	@ViewInject(R.id.textSiPayment)
	TextView siPaymentText;//社保缴费
	@ViewInject(R.id.textOtherPayment)
	TextView otherPaymentText;//其他缴费

	@ViewInject(R.id.textServicePayment)
	TextView servicePaymentText;//服务费

	@ViewInject(R.id.textIncreasePerson)
	TextView increasePersonText;//增加人员

	@ViewInject(R.id.textDecreasePerson)
	TextView decreasePersonText;//减少人员

	@ViewInject(R.id.textServiceWorkOrder)
	TextView serviceWorkOrderText;//服务工单

	@ViewInject(R.id.textBusinessManagement)
	TextView businessManagementText;//业务办理

	@ViewInject(R.id.textPaymentPlan)
	TextView paymentPlanText;//托管缴费方案

	/**
	 * Defaults to 0 when the Intent lacks the extra; it goes unchanged into the detail request and
	 * into every launched screen.
	 */
	private int accountId;//托管账户ID
	private String accountName;//账户名

	/**
	 * Compared with the BZ0008 and BZ0009 constant names to pick the other-fee text, and passed on
	 * to each detail screen.
	 */
	private String businessTypeFlag;//托管账户类型

	/**
	 * Year-month in the picker's yyyy-MM form; it is the value the picker opens at.
	 */
	private String selectedMonth;//选择月份

	private TimeSelector timeSelector;//时间选择器

	/**
	 * Null until the first successful load. Most detail taps check it and do nothing while it is
	 * null; a later successful load replaces it.
	 */
	private EntityTrusteeshipAccountDetail accountDetail;

	/**
	 * Built by appending -01 to the year-month, so it keeps the yyyy-MM-01 form; it is the query
	 * parameter and the startDate extra for detail screens.
	 */
	private String startDate;// 查询月份的第一天
	/**
	 * Stays empty unless the flag matches one of the two known types, in which case the tips
	 * dialog shows an empty message.
	 */
	private String otherFeeDescription = "";
	/**
	 * Split once from the load-time month; only index 0, the year, is read, to bound the picker.
	 */
	private String[] yearMonthParts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trusteeship_info);

		subTag = "托管信息页面";

		init();
	}

	@Override
	protected void initData() {

		Intent intent = getIntent();
		accountId = intent.getIntExtra("accountId", 0);//托管账户ID

		accountName = intent.getStringExtra("accountName");
		businessTypeFlag = intent.getStringExtra("businessTypeFlag");

		// The current date is cut down to year-month, and splitting on '-' gives the year at index
		// 0 and the month at index 1.
		String nowDateString = DateUtils.getNowDateShortString();
		selectedMonth = ServiceDateUtils.getYearMonth(nowDateString);
		yearMonthParts = selectedMonth.split("-");//拆分

		//默认开始时间为当前年月
		startTimeText.setText(selectedMonth);

		//默认开始时间为月第一天
		startDate = selectedMonth + "-01";
		// Falls back to a generic title when the name extra is null or empty.
		titleBar.setTitleText(TextUtils.isEmpty(accountName) ? "托管账户" : accountName);

		if (TextUtils.equals(businessTypeFlag, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
			otherFeeDescription = "其他费用包括滞纳金、补缴费用、退费和补差等费用。这些费用是由社保局收取。";
		} else if (TextUtils.equals(businessTypeFlag, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())) {
			otherFeeDescription = "其他费用包括滞纳金、补缴费用、退费和补差等费用。这些费用是由公积金管理中心收取。";
		}

		// The request is asynchronous; the labels keep their layout text until it succeeds.
		loadAccountDetail();//加载账户数据
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.buttonReturn:
				finish();
				break;

			case R.id.btnRight://托管账户详情
				// The whole loaded entity travels as an extra, so the tap does nothing before the
				// first load.
				if (accountDetail == null) break;
				intent = new Intent(context, TrusteeshipAccountDetailActivity.class)
						.putExtra("accountId", accountId)
						.putExtra("businessTypeFlag", businessTypeFlag)
						.putExtra("entityTrusteeshipAccountDetail", accountDetail);//托管账户费用统计详情
				startActivity(intent);
				break;

			case R.id.relativeChooseTime://选择年月时间范围
				// Text shown on the month label wins over selectedMonth, so the picker opens at
				// what the user sees.
				String currentText = startTimeText.getText().toString().trim();
				if (!TextUtils.isEmpty(currentText)) {
					selectedMonth = currentText;
				}

				//拆分出年，增加3年作为选择器的结束年份
				int yearInt = Integer.parseInt(yearMonthParts[0]) + 3;
				String end = yearInt + "-12";

				// Built once and reused, so its listener stays attached for later picks.
				if (timeSelector == null) {
					initTimeSelector();
				}

				// The picker opens at the month shown, earlier months stay selectable and the
				// rolling upper year bounds the months that can be picked.
				timeSelector.setTime(selectedMonth, end, "yyyy-MM");
				// Asks for year-month mode, matching the yyyy-MM format passed just above.
				timeSelector.setMode(TimeSelector.MODE.YM);
				timeSelector.show();
				break;

			case R.id.btnOtherFeeTips://点击问号对“其他费用”进行说明
				// The confirm button only closes the dialog; the message depends on the business
				// type set in initData.
				DialogUtils.showMessageDialog(context, "提示", otherFeeDescription, "确定", null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.closeMessageDialog();
					}
				}, null);
				break;

			case R.id.relativeIncreasePerson://增加人员详情
				if (accountDetail == null) break;
				// Increase and decrease open the same handling screen, told apart by type 1 or 2,
				// and both carry orderFee from the loaded detail.
				intent = new Intent(context, TrusteeshipBusinessHandleActivity.class)
						.putExtra("accountId", accountId)
						.putExtra("businessTypeFlag", businessTypeFlag)
						.putExtra("type", 1)//增员
						.putExtra("startDate", startDate)
						.putExtra("orderFee", accountDetail.orderFee);
				startActivity(intent);
				break;

			case R.id.relativeDecreasePerson://减员详情
				if (accountDetail == null) break;
				intent = new Intent(context, TrusteeshipBusinessHandleActivity.class)
						.putExtra("accountId", accountId)
						.putExtra("businessTypeFlag", businessTypeFlag)
						.putExtra("type", 2)//减员
						.putExtra("startDate", startDate)
						.putExtra("orderFee", accountDetail.orderFee);
				startActivity(intent);
				break;

			case R.id.relativeServiceWorkOrder://服务工单详情
				if (accountDetail == null) break;
				// The service work order screen gets genTotlaFee as serviceFee, the same value
				// shown as the service payment.
				intent = new Intent(context, TrusteeshipServiceWorkOrderActivity.class)
						.putExtra("accountId", accountId)
						.putExtra("businessTypeFlag", businessTypeFlag)
						.putExtra("serviceFee", accountDetail.genTotlaFee)
						.putExtra("startDate", startDate);
				startActivity(intent);
				break;

			case R.id.relativeBusinessManagement://业务办理详情
				if (accountDetail == null) break;
				// Opens the same handling screen as increase and decrease but with no type extra.
				intent = new Intent(context, TrusteeshipBusinessHandleActivity.class)
						.putExtra("accountId", accountId)
						.putExtra("businessTypeFlag", businessTypeFlag)
						.putExtra("startDate", startDate)
						.putExtra("orderFee", accountDetail.orderFee);
				startActivity(intent);
				break;

			case R.id.relativePaymentPlan://托管缴费方案
				// Sends only accountId, flag and startDate, so this entry works before the detail
				// has loaded.
				intent = new Intent(context, TrusteeshipPaymentPlanActivity.class)
						.putExtra("accountId", accountId)
						.putExtra("businessTypeFlag", businessTypeFlag)
						.putExtra("startDate", startDate);
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	/**
	 * Requests the detail for accountId and startDate. The success callback casts the result's
	 * data object and skips responses whose DTO or item is null, leaving the earlier detail and
	 * labels in place. Only success is handled here.
	 */
	private void loadAccountDetail() {
		TrusteeshipNetwork.getInstance().getAccountDetail(accountId, startDate, new ApiRequestCallback<DtoTrusteeshipAccountDetailDetail>(context) {
			@Override
			public void onSuccessResult(DtoResult response) {
				DtoTrusteeshipAccountDetailDetail dto = (DtoTrusteeshipAccountDetailDetail) response.dataObject;
				if (dto != null && dto.item != null) {
					accountDetail = dto.item;
					showDetail();
				}
			}
		});
	}

	/**
	 * 显示数据
	 */
	private void showDetail() {
		// Money values go through formatFloatNumber with a 元 suffix; counts are shown as they come
		// with a 人 suffix.
		siPaymentText.setText(NumberUtils.formatFloatNumber(accountDetail.paymentFee) + "元");

		otherPaymentText.setText(NumberUtils.formatFloatNumber(accountDetail.orderFee) + "元");

		servicePaymentText.setText(NumberUtils.formatFloatNumber(accountDetail.genTotlaFee) + "元");

		increasePersonText.setText(accountDetail.increaseCnt + "人");
		decreasePersonText.setText(accountDetail.attritionCnt + "人");

		serviceWorkOrderText.setText(accountDetail.genOrdCnt + "人");

		businessManagementText.setText(accountDetail.orderCnt + "人");
		paymentPlanText.setText(accountDetail.paymentCnt + "人");

	}

	/**
	 * The listener takes the chosen yyyy-MM string, shows it on the label, rebuilds startDate and
	 * selectedMonth from it and loads again. The array it splits is a local that shadows the
	 * field, so the field keeps the load-time year used for the picker's upper bound.
	 */
	private void initTimeSelector() {

		timeSelector = new TimeSelector(this, new TimeSelector.OnDateSelectListener() {
			@Override
			public void onDateSelected(String yearMonthString) {

				//拆分
				String[] yearMonthParts = yearMonthString.split("-");

				int year = Integer.parseInt(yearMonthParts[0]);
				int month = Integer.parseInt(yearMonthParts[1]);
				startTimeText.setText(yearMonthString);

				// Same -01 rule as in initData, so the query and detail screens get a
				// first-of-month date.
				startDate = yearMonthString + "-01";
				selectedMonth = yearMonthString;

				loadAccountDetail();
			}
		});
	}
}
