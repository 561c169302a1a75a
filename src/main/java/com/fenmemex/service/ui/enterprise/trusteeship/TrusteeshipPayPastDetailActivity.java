/*
 * Shows one back-payment task from an order entity passed in the launching Intent: task and
 * back-paid months, status, insured person, household city, scheme, base, hospital and the fee
 * split. The account type chooses between the social insurance and housing fund layout. The
 * household city text comes from a local city lookup, falling back to the registration category
 * alone. The back-payment amount is derived as total minus late fee. Tapping the amount opens the
 * payment detail screen with the same entity.
 */
package com.fenmemex.service.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityTrusteeshipOrderInfoAll;
import com.fenmemex.service.entity.EntityTrusteeshipOrderList;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.utils.UrlUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * <p>补缴任务详情</p>
 * 
 * @see {@link EntityTrusteeshipOrderList} 任务工单所使用的实体类
 * @see {@link EntityTrusteeshipOrderInfoAll}
 *
 */
public class TrusteeshipPayPastDetailActivity extends BaseActivity {

	@ViewInject(R.id.textHandleMonth)
	TextView handleMonthText;//任务月份
	@ViewInject(R.id.textOrderStatus)
	TextView orderStatusText;//任务状态

	@ViewInject(R.id.textInsuredName)
	TextView insuredNameText;//被保险人
	@ViewInject(R.id.textInsuredIdNum)
	TextView insuredIdNumText;//被保险人身份证号

	@ViewInject(R.id.textHouseholdCity)
	TextView householdCityText;//户籍城市
	@ViewInject(R.id.relativeHouseholdCity)
	RelativeLayout householdCityLayout;

	@ViewInject(R.id.textPayPastMonth)
	TextView payPastMonthText;//补缴月份

	@ViewInject(R.id.textInsuredCity)
	TextView insuredCityText;//参保城市

	@ViewInject(R.id.textScheme)
	TextView schemeText;//参保方案

	@ViewInject(R.id.textBaseNumber)
	TextView baseNumberText;//基数

	@ViewInject(R.id.textHospital)
	TextView hospitalText;//医院
	@ViewInject(R.id.relativeHospitalInfo)
	RelativeLayout hospitalInfoLayout;

	@ViewInject(R.id.textPayment)
	TextView paymentText;//补缴金额

	@ViewInject(R.id.textSiPaymentTag)
	TextView siPaymentTagText;//费用类型
	@ViewInject(R.id.textOverdueFee)
	TextView overdueFeeText;//滞纳金

	@ViewInject(R.id.textTotalPayment)
	TextView totalPaymentText;//总计金额

	/**
	 * Kept as a field so onClick can pass it on; it is null when the extra is missing, and then
	 * the amount tap does nothing.
	 */
	private EntityTrusteeshipOrderList orderList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_past_detail);
		
		subTag = "补缴任务详情页面";
		
		init();
	}
	
	@Override
	protected void initData() {
		
		Intent intent = getIntent();
		
		orderList = (EntityTrusteeshipOrderList) intent.getSerializableExtra("entityTrusteeshipOrderList");

		// Created before the null check but used only for the registered city lookup.
		CityDao cityDao = new CityDao(context);

		if (orderList != null) {
			
			// Both month fields are cut down to year-month before display.
			UrlUtils.setTextSafely(handleMonthText, ServiceDateUtils.getYearMonth(orderList.handleMonth));// 月份

			AgencyOrderStatusStyler.setFiveLevelDotBackground(orderList.orderStatus, orderStatusText);
			UrlUtils.setTextSafely(orderStatusText, orderList.orderStatusName);
			
			// Only BZ0008 shows the hospital and household city rows; any other type, not just the
			// housing fund, hides them and gets the housing fund label.
			if (TextUtils.equals(orderList.accountType, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
				//社保
				hospitalInfoLayout.setVisibility(View.VISIBLE);
				householdCityLayout.setVisibility(View.VISIBLE);

				siPaymentTagText.setText("社保费用");
				
			} else {// 公积金
				hospitalInfoLayout.setVisibility(View.GONE);
				householdCityLayout.setVisibility(View.GONE);

				siPaymentTagText.setText("公积金费用");
				
			}
			
			UrlUtils.setTextSafely(payPastMonthText, ServiceDateUtils.getYearMonth(orderList.executionMonth));// 月份
			
			if (orderList.orderInfo != null) {
				
				EntityTrusteeshipOrderInfoAll orderInfo = orderList.orderInfo;
					
				UrlUtils.setTextSafely(insuredNameText, orderInfo.employeeName);// 被保险人姓名
				UrlUtils.setTextSafely(insuredIdNumText, orderInfo.identityCard);// 身份证号

				//户籍城市
				EntityNewCity spCity = cityDao.queryCity(orderInfo.registeredCity, "");
				
				//城市名称及户口性质
				String spCitySuffix = "";
				// On a match, the names are joined with hyphens, leaving out FirstName when it is
				// empty, and an urban or rural note is added. For example, SecondName A, Name B
				// and category 3 give A-B(城镇户口).
				if (spCity != null) {
					String cityName = "";
					
					if (TextUtils.isEmpty(spCity.FirstName)) {
						cityName = spCity.SecondName + "-" + spCity.Name;
						
					} else {
						cityName = spCity.FirstName + "-" + spCity.SecondName + "-" + spCity.Name;
					}
					
					// Once a city is found, categories 1 and 3 count as urban. Categories 2, 4 and
					// any unknown value are all labelled rural.
					if (orderInfo.registeredCategory == 1 || orderInfo.registeredCategory == 3) {
						spCitySuffix = cityName + "(城镇户口)";
					} else {
						spCitySuffix = cityName + "(农村户口)";
					}
				}

				String householdRegistration = "";

				// With no city match, the category alone gives the text; values outside 1 to 4
				// leave it empty.
				if (!TextUtils.isEmpty(spCitySuffix)) {
					householdRegistration = spCitySuffix;
					
				} else {
					// 户口性质
					switch (orderInfo.registeredCategory) {
					case 1:// 本地城镇
						householdRegistration = "本地城镇";
						break;

					case 2:// 本地农村
						householdRegistration = "本地农村";
						break;

					case 3:// 外埠城镇
						householdRegistration = "外埠城镇";
						break;

					case 4:// 外埠农村
						householdRegistration = "外埠农村";
						break;

					default:
						break;
					}
				}

				// 户口城市
				UrlUtils.setTextSafely(householdCityText, householdRegistration);
				
				// 参保方案
				UrlUtils.setTextSafely(schemeText, orderInfo.schemeName);
				// Set even for non-BZ0008 accounts, where the hospital row is hidden.
				UrlUtils.setTextSafely(hospitalText, orderInfo.hospitals);
				
				// 所属城市
				String insuredCity = orderInfo.cityName;
				// The first-insured note is added only when the city name is non-empty and isNew
				// equals 1.
				if (!TextUtils.isEmpty(orderInfo.cityName) && orderInfo.isNew == 1) {
					insuredCity = insuredCity + "(首次参保)";
				}
				UrlUtils.setTextSafely(insuredCityText, insuredCity);
				
				UrlUtils.setTextSafely(baseNumberText, "" + NumberUtils.formatFloatNumber(orderInfo.baseNumber));// 基数
				
				UrlUtils.setTextSafely(overdueFeeText, NumberUtils.formatFloatNumber(orderInfo.latefee) + "元");// 滞纳金
				UrlUtils.setTextSafely(totalPaymentText, NumberUtils.formatFloatNumber(orderList.totalPayment) + "元");// 总金额
				// The back-payment amount has no field of its own: a total payment of 1200 with a
				// late fee of 50 shows 1150元.
				UrlUtils.setTextSafely(paymentText, NumberUtils.formatFloatNumber(orderList.totalPayment - orderInfo.latefee) + "元");// 补缴
				
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;

		// Tapping the amount opens the payment breakdown, passing the same serialized entity.
		case R.id.textPayment:
			if (orderList != null) {

				Intent payInfoIntent = new Intent(context, TrusteeshipPaymentDetailActivity.class)
						.putExtra("entityTrusteeshipOrderList", orderList);

				startActivity(payInfoIntent);
			}
			break;

		default:
			break;
		}
	}

}
