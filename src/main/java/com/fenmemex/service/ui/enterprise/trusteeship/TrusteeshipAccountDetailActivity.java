/*
 * Shows one trusteeship account, whose details arrive in the intent as a serialized
 * EntityTrusteeshipAccountDetail, together with that account's payment schemes fetched by
 * accountId. fillAccountDetail fills the text fields synchronously in initData. loadPaymentSchemes
 * then fills schemeList and totals the registered counts into textRegisterPerson when its response
 * arrives. Tapping a scheme row or the register-person text opens
 * TrusteeshipRegisterPersonActivity with accountId, registerStatus 1, the whole scheme list and
 * the flag; a scheme tap also passes that scheme's id.
 */
package com.fenmemex.service.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.TrusteeshipSchemeAdapter;
import com.fenmemex.service.api.TrusteeshipNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoTrusteeshipPaymentSchemeList;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityTrusteeshipAccountDetail;
import com.fenmemex.service.entity.EntityTrusteeshipPaymentScheme;
import com.fenmemex.service.utils.UrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 用户选择托管后查看账户详情
 */
public class TrusteeshipAccountDetailActivity extends BaseActivity {

	@ViewInject(R.id.textAccountName) TextView textAccountName;
	@ViewInject(R.id.textAccountNum) TextView textAccountNum;
	@ViewInject(R.id.textTrusteeshipType) TextView textTrusteeshipType;
	@ViewInject(R.id.textEffectiveTime) TextView textEffectiveTime;
	@ViewInject(R.id.textPaymentCity) TextView textPaymentCity;
	@ViewInject(R.id.textRegisterPerson) TextView textRegisterPerson;

	@ViewInject(R.id.textIncreaseDeadline) TextView textIncreaseDeadline;
	@ViewInject(R.id.textChangeToDeadline) TextView textChangeToDeadline;
	@ViewInject(R.id.textDecreaseDeadline) TextView textDecreaseDeadline;
	@ViewInject(R.id.textOfficialBillDate) TextView textOfficialBillDate;

	@ViewInject(R.id.listViewPayScheme) MListView listViewPayScheme;

	private CityDao cityDao;
	List<EntityTrusteeshipPaymentScheme> schemeList = new ArrayList<>();
	private TrusteeshipSchemeAdapter schemeAdapter;
	private EntityTrusteeshipAccountDetail accountDetail;
	private int accountId;
	private String businessTypeFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trusteeship_account_detail);
		subTag = "托管账户详情页面";
		init();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// Defaults to 0 when the extra is absent, and 0 is then used for the scheme request and
		// the forwarded extras.
		accountId = intent.getIntExtra("accountId", 0);
		businessTypeFlag = intent.getStringExtra("businessTypeFlag");
		// fillAccountDetail reads this object's fields without a null check, so callers must
		// supply this extra.
		accountDetail = (EntityTrusteeshipAccountDetail) intent.getSerializableExtra("entityTrusteeshipAccountDetail");

		schemeAdapter = new TrusteeshipSchemeAdapter(listViewPayScheme, schemeList, R.layout.list_item_pay_scheme);
		listViewPayScheme.setAdapter(schemeAdapter);

		// Must be created before fillAccountDetail, which uses it to look up the payment city.
		cityDao = new CityDao(context);

		fillAccountDetail();
		loadPaymentSchemes();
	}

	@Override
	protected void initListener() {
		listViewPayScheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// MListView rows are indexed directly, with no header offset as in the
				// AutoListView screens, so position maps straight to schemeList.
				EntityTrusteeshipPaymentScheme entityMemberPaymentScheme = schemeList.get(position);

				startActivity(new Intent(context, TrusteeshipRegisterPersonActivity.class)
						.putExtra("accountId", accountId)
						.putExtra("schemeId", entityMemberPaymentScheme.id)
						.putExtra("registerStatus", 1)
						.putExtra("entityPaymentSchemeList", (Serializable) schemeList)
						.putExtra("businessTypeFlag", businessTypeFlag));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonReturn:
				finish();
				break;
			case R.id.textRegisterPerson:
				// If this is tapped before loadPaymentSchemes returns, the scheme list sent is
				// still empty.
				startActivity(new Intent(context, TrusteeshipRegisterPersonActivity.class)
						.putExtra("accountId", accountId)
						.putExtra("registerStatus", 1)
						.putExtra("entityPaymentSchemeList", (Serializable) schemeList)
						.putExtra("businessTypeFlag", businessTypeFlag));
				break;
		}
	}

	/**
	 * 初始化我的托管帐户信息
	 */
	private void fillAccountDetail() {

		UrlUtils.setTextSafely(textAccountName, accountDetail.accountName);
		UrlUtils.setTextSafely(textAccountNum, accountDetail.serialNumber);
		// With both dates present the text reads "start~end". With an empty end date only the
		// start date is shown.
		if (!TextUtils.isEmpty(accountDetail.validEndDate)) {
			UrlUtils.setTextSafely(textEffectiveTime, accountDetail.validStartDate + "~" + accountDetail.validEndDate);
		} else {
			UrlUtils.setTextSafely(textEffectiveTime, accountDetail.validStartDate);
		}
		// The second argument is passed as an empty string. When no city is found, textPaymentCity
		// keeps its layout text.
		EntityNewCity query = cityDao.queryCity(accountDetail.cityId, "");
		if(null != query) {
			// An empty FirstName drops that part, giving "SecondName-Name" instead of the
			// three-part "FirstName-SecondName-Name".
			if (TextUtils.isEmpty(query.FirstName)) {
				textPaymentCity.setText(query.SecondName + "-" + query.Name);
			} else {
				textPaymentCity.setText(query.FirstName + "-" + query.SecondName + "-" + query.Name);
			}
		}

		UrlUtils.setTextSafely(textTrusteeshipType, accountDetail.hostingTypeName);
		// Each deadline is payModeName, then the day number, then the 日 suffix. The four deadlines
		// differ only in which due-date field they use.
		textIncreaseDeadline.setText(accountDetail.payModeName + accountDetail.newDueDate + "日");
		textChangeToDeadline.setText(accountDetail.payModeName + accountDetail.intoDueDate + "日");
		textDecreaseDeadline.setText(accountDetail.payModeName + accountDetail.attritionDueDate + "日");
		textOfficialBillDate.setText(accountDetail.payModeName + accountDetail.paymentDate + "日");
	}

	/**
	 * 获取托管账户缴费方案列表
	 */
	private void loadPaymentSchemes() {
		// The second argument is a fixed 1; the result is used as a single batch, with no paging.
		TrusteeshipNetwork.getInstance().getSchemeList(accountId, 1, new ApiRequestCallback<DtoTrusteeshipPaymentSchemeList>(context) {
			@Override
			public void onSuccessResult(DtoResult result) {
				DtoTrusteeshipPaymentSchemeList paymentSchemeList = (DtoTrusteeshipPaymentSchemeList) result.dataObject;
				// A null or empty response returns early, leaving the scheme list empty and
				// textRegisterPerson at its layout text.
				if (paymentSchemeList == null || ListUtils.isEmpty(paymentSchemeList.itemList)) {
					return;
				}
				schemeList.clear();
				schemeList.addAll(paymentSchemeList.itemList);
				schemeAdapter.refresh(schemeList);
				// Sums registeredCnt across all schemes. For example, counts of 3, 0 and 2 display
				// as "5人".
				int registerCount = 0;
				for (int i = 0; i < schemeList.size(); i++) {
					registerCount += schemeList.get(i).registeredCnt;
				}
				textRegisterPerson.setText(registerCount + "人");
			}
		});
	}
}
