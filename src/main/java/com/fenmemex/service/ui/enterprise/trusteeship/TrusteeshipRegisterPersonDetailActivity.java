/*
 * Shows the detail of one registered insured person. initData reads the account id, register id,
 * register status and business type flag from the launching intent, sets the decrease row from the
 * status, then requests the detail by register id. The success callback keeps the returned person
 * in registerPerson and fills each text view, with the business type flag deciding the household
 * city and hospital rows. The payment record row opens the payment history screen only after that
 * response has arrived, because it needs the person's employee id.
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
import com.fenmemex.service.api.TrusteeshipNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoRegisterPersonDetail;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityRegisterPerson;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.utils.UrlUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 在册人员详情
 */

public class TrusteeshipRegisterPersonDetailActivity extends BaseActivity{
	/**
	 * xUtils fills these fields by view injection from the ids given, so the layout set in
	 * onCreate must contain each id.
	 */
	@ViewInject(R.id.  textInsuredName   ) TextView insuredNameText;
	@ViewInject(R.id.  textInsuredIdNum   ) TextView insuredIdNumText;
	@ViewInject(R.id.  textHouseholdCity   ) TextView householdCityText;
	@ViewInject(R.id.  relativeHouseholdCity) RelativeLayout householdCityLayout;
	@ViewInject(R.id.  relativeDecrease) RelativeLayout decreaseLayout;
	@ViewInject(R.id.  textInsuredCity   ) TextView insuredCityText;
	@ViewInject(R.id.  textScheme   ) TextView schemeText;
	@ViewInject(R.id.  textBaseNumber   ) TextView baseNumberText;
	@ViewInject(R.id.  textHospital   ) TextView hospitalText;
	@ViewInject(R.id.  relativeHospitalInfo    ) RelativeLayout hospitalInfoLayout;
	@ViewInject(R.id.  textIncreaseMonth   ) TextView increaseMonthText;
	@ViewInject(R.id.  textIncreaseHandleDate   ) TextView increaseHandleDateText;
	@ViewInject(R.id.  textDecreaseMonth   ) TextView decreaseMonthText;
	@ViewInject(R.id.  textDecreaseHandleDate   ) TextView decreaseHandleDateText;
	@ViewInject(R.id.  textPaymentRecordCount   ) TextView paymentRecordCountText;

	/**
	 * Both default to 0 when the intent lacks them; registerId keys the detail request and
	 * accountId is only passed on to the payment history screen.
	 */
	private int accountId, registerId;
	private String businessTypeFlag;
	/**
	 * Null until the detail request returns an item; onClick checks it before opening the payment
	 * history.
	 */
	private EntityRegisterPerson registerPerson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_person_detail);
		subTag = "在册人员详情页面";
		init();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		accountId = intent.getIntExtra("accountId", 0);
		registerId = intent.getIntExtra("registerId", 0);
		int status = intent.getIntExtra("registerStatus", 0);
		businessTypeFlag = intent.getStringExtra("businessTypeFlag");
		// Status 1 hides the decrease row; any other value, including the default 0 for a missing
		// extra, shows it.
		if(status == 1){
			decreaseLayout.setVisibility(View.GONE);
		}else{
			decreaseLayout.setVisibility(View.VISIBLE);
		}
		// Runs last, so registerId and businessTypeFlag are already read when the request and its
		// callback use them.
		loadDetail();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.buttonReturn:
				finish();
				break;
			case R.id.relativePaymentRecordHistory:
				// A click before the detail loads, or after a response with no item, does nothing.
				if(registerPerson != null){
					startActivity(new Intent(context, TrusteeshipPaymentRecordHistoryActivity.class)
							.putExtra("accountId", accountId)
							.putExtra("employeeId", registerPerson.employeeId));
				}
				break;
			default:
				break;
		}
	}

	private void loadDetail(){
		TrusteeshipNetwork.getInstance().getRegisteredEmployeeDetail(registerId, new ApiRequestCallback<DtoRegisterPersonDetail>(context) {
			@Override
			public void onSuccessResult(DtoResult result) {
				DtoRegisterPersonDetail data = (DtoRegisterPersonDetail) result.dataObject;
				// A null payload or null item leaves every view at its layout default.
				if(data != null){
					if(data.item != null){
						registerPerson = data.item;
						UrlUtils.setTextSafely(insuredNameText,registerPerson.employeeName);
						UrlUtils.setTextSafely(insuredIdNumText,registerPerson.identityCard);
						// Only the BZ0008 flag shows the household city and hospital rows; any
						// other flag, or a missing one, hides them.
						if(TextUtils.equals(businessTypeFlag,ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())){
							householdCityLayout.setVisibility(View.VISIBLE);
							hospitalInfoLayout.setVisibility(View.VISIBLE);
						}else{
							householdCityLayout.setVisibility(View.GONE);
							hospitalInfoLayout.setVisibility(View.GONE);
						}
						String residence = registerPerson.residence;
						// Residence X with category Y displays as X(Y).
						residence = residence + "(" + registerPerson.personalCategoryName + ")";
						UrlUtils.setTextSafely(householdCityText,residence);
						String cityName = registerPerson.cityName;
						// 1 首次参保  0 非首次参保
						if(registerPerson.isNew == 1){
							// Only isNew 1 adds the first-insured marker; any other value shows
							// the bare city name.
							cityName = cityName + "(首次参保)";
						}
						UrlUtils.setTextSafely(insuredCityText,cityName);
						UrlUtils.setTextSafely(schemeText,registerPerson.schemeName);
						UrlUtils.setTextSafely(baseNumberText,NumberUtils.formatFloatNumber(registerPerson.baseNumber) + "");
						// Runs after the business-type check, so an empty hospital text hides the
						// row even for BZ0008; it never makes the row visible.
						if(TextUtils.isEmpty(registerPerson.hospitals)){
							hospitalInfoLayout.setVisibility(View.GONE);
						}
						UrlUtils.setTextSafely(hospitalText,registerPerson.hospitals);
						UrlUtils.setTextSafely(increaseMonthText, ServiceDateUtils.getYearMonth(registerPerson.increaseMonth));  // 增员应补月份
						UrlUtils.setTextSafely(increaseHandleDateText,ServiceDateUtils.getDate(registerPerson.increaseDate)); // 增员办理时间
						UrlUtils.setTextSafely(increaseMonthText,ServiceDateUtils.getYearMonth(registerPerson.increaseMonth)); // 增员应补月份
						UrlUtils.setTextSafely(decreaseMonthText,ServiceDateUtils.getYearMonth(registerPerson.attritionMonth));
						UrlUtils.setTextSafely(decreaseHandleDateText,ServiceDateUtils.getDate(registerPerson.attritionDate));
						// The count shows as its decimal string, so 3 becomes "3".
						UrlUtils.setTextSafely(paymentRecordCountText,registerPerson.paymentCnt +"");
					}

				}

			}
		});
	}
}
