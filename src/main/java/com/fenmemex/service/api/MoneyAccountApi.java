/*
 * Wraps the money-account endpoints: balance records and totals, payables, account types, a
 * record's detail, red packets, payment-account lookup and sending, remittance submission, and
 * receivable details. Each request method first passes requireLogin for BaseActivity.context, then
 * builds an MKeyValue list whose first entry is a token. Every method that takes a
 * ConstantTokenType picks the enterprise or the personal token from BaseApplication and forwards
 * that type to sendWithToken. The methods without one always use the personal token and
 * sendPersonal. A single shared instance is handed out by the synchronized getInstance.
 */
package com.fenmemex.service.api;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ralrovel.utils.utils.MKeyValue;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoMoneyAccount;
import com.fenmemex.service.dto.DtoMoneyAccountRedPackage;
import com.fenmemex.service.dto.DtoMoneyAccountType;
import com.fenmemex.service.dto.account.DtoNeedPayDetail;
import com.fenmemex.service.dto.business.DtoNeedPay;
import com.fenmemex.service.entity.EntityMoneyAccountItem;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MoneyAccountApi extends RequestManager {

	// 本类的实例
	private static MoneyAccountApi instance = null;

	// 构造方法
	private MoneyAccountApi() {
	}

	// 获取唯一实例
	public synchronized static MoneyAccountApi getInstance() {
		// Creation happens inside the synchronized method, so concurrent first calls still produce
		// one instance.
		if (instance == null) {
			instance = new MoneyAccountApi();
		}
		return instance;
	}

	/**
	 * 获取资金账户详情
	 * 
	 * @param businessType
	 *            流水类型
	 * @param companyId
	 * @param page
	 * @param listener
	 */
	public void getMoneyAccountRecords(ConstantTokenType tokenType, int companyId, int page, int businessType, @NonNull ApiRequestCallback<DtoMoneyAccount> listener) {
		if (requireLogin((Activity) BaseActivity.context)) {
			// Page 0 becomes begin=1; other pages pass unchanged, and each request asks for 20
			// records.
			int begin = page == 0 ? 1 : page;

			List<MKeyValue> params = new ArrayList<>();
			// ENTERPRISE_TOKEN selects the enterprise token; any other value, including null, uses
			// the personal token.
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				params.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			params.add(new MKeyValue("begin", String.valueOf(begin)));
			params.add(new MKeyValue("limit", String.valueOf(20)));
			// businessType is sent as its decimal string, so type 2 goes out as "2".
			params.add(new MKeyValue("businessType", String.valueOf(businessType)));

			// The same tokenType that chose the token is also handed to sendWithToken.
			sendWithToken(ConstantsApiType.DOT_NET_API, "fm_UserMoneyRecordSomeList", params, listener, DtoMoneyAccount.class, tokenType);
		}
	}

	/**
	 * 获取用户帐户和总收益
	 * 
	 * @param companyId
	 * @param listener
	 */
	public void getMoneyAccountTotal(int companyId, @NonNull ApiRequestCallback<DtoMoneyAccount> listener) {
		if (requireLogin((Activity) BaseActivity.context)) {

			List<MKeyValue> params = new ArrayList<>();
			// Always the personal token; there is no tokenType parameter here.
			params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));

			sendPersonal(ConstantsApiType.DOT_NET_API, "fm_UserMoneyTotal", params, listener, DtoMoneyAccount.class);
		}
	}

	/**
	 * 应付款列表
	 * 
	 * @param companyId
	 * @param page
	 * @param listener
	 */
	public void getNeedPayList(int companyId, int page, @NonNull ApiRequestCallback<DtoNeedPay> listener) {
		if (requireLogin((Activity) BaseActivity.context)) {

			List<MKeyValue> params = new ArrayList<>();
			params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			// The page number is sent as given, with no 0-to-1 mapping, so page 0 sends begin=0.
			params.add(new MKeyValue("begin", String.valueOf(page)));
			params.add(new MKeyValue("limit", String.valueOf(20)));

			sendPersonal(ConstantsApiType.DOT_NET_API, "fm_UserShouldPayList", params, listener, DtoNeedPay.class);
		}
	}

	/**
	 * 获取我的余额和流水分类详情
	 * 
	 * @param tokenType
	 * @param listener
	 */
	public void getMoneyAccountTypes(ConstantTokenType tokenType, @NonNull ApiRequestCallback<DtoMoneyAccountType> listener) {
		if (requireLogin((Activity) BaseActivity.context)) {

			List<MKeyValue> params = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				params.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}

			// Only the token goes in the request; the reply is parsed as DtoMoneyAccountType.
			sendWithToken(ConstantsApiType.DOT_NET_API, "fm_MoneyAccountTypeList", params, listener, DtoMoneyAccountType.class, tokenType);
		}
	}

	/**
	 * 获取资金账户流水详情
	 * 
	 * @param accountRecordId
	 * @param listener
	 */
	public void getMoneyAccountRecordDetail(int accountRecordId, @NonNull ApiRequestCallback<EntityMoneyAccountItem> listener) {
		if (requireLogin((Activity) BaseActivity.context)) {

			List<MKeyValue> params = new ArrayList<>();
			params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			// The record id goes out as a string; the reply is read straight into one
			// EntityMoneyAccountItem rather than a DTO wrapper.
			params.add(new MKeyValue("accountRecordId", String.valueOf(accountRecordId)));

			sendPersonal(ConstantsApiType.DOT_NET_API, "fm_UserMoneyRecordDetail", params, listener, EntityMoneyAccountItem.class);
		}
	}

	/**
	 * 获取红包列表
	 * 
	 * @param page
	 * @param listener
	 */
	public void getRedPacketsList(int page, @NonNull ApiRequestCallback<DtoMoneyAccountRedPackage> listener) {
		if (requireLogin((Activity) BaseActivity.context)) {
			// Page 0 is mapped to begin=1, and each page holds 20 items.
			int begin = page == 0 ? 1 : page;

			List<MKeyValue> params = new ArrayList<>();
			params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			params.add(new MKeyValue("begin", String.valueOf(begin)));
			params.add(new MKeyValue("limit", String.valueOf(20)));

			sendPersonal(ConstantsApiType.DOT_NET_API, "fm_UserRedPacketsList", params, listener, DtoMoneyAccountRedPackage.class);
		}
	}

	/**
	 * 获取用户转账支付配置信息，用于充值转账
	 * 
	 * @param tokenType
	 * @param remitType
	 * @param listener
	 */
	public void requestPayAccount(ConstantTokenType tokenType, int remitType, @NonNull ApiRequestCallback<DtoGeneral> listener) {
		if (requireLogin((Activity) BaseActivity.context)) {
			String remitTypeName = "";
			// Only two remittance ids are accepted: the 支付宝 id maps to payType "zhifubao" and the
			// 银行卡转账 id maps to "yinlian". Any other id shows a toast and returns before a request
			// is sent or the callback is called.
			if (remitType == ConstantsState.RemittanceType.支付宝.id) {
				remitTypeName = "zhifubao";
			} else if (remitType == ConstantsState.RemittanceType.银行卡转账.id) {
				remitTypeName = "yinlian";
			} else {
				DialogUtils.showToast(BaseActivity.context, "请选择您要操作的方式");
				return;
			}

			List<MKeyValue> params = new ArrayList<>();
			// The token is chosen only after remitType is accepted, so a rejected type never reads
			// a token.
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				params.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			// The server receives the mapped name, not the numeric remitType.
			params.add(new MKeyValue("payType", remitTypeName));

			sendWithToken(ConstantsApiType.DOT_NET_API, "pay_payaccount", params, listener, DtoGeneral.class, tokenType);
		}
	}

	/**
	 * 发送支付账户信息
	 * 
	 * @param tokenType
	 * @param mobile
	 * @param payType
	 * @param listener
	 */
	public void sendPayAccount(ConstantTokenType tokenType, String mobile, String payType, @NonNull ApiRequestCallback listener) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> params = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				params.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			params.add(new MKeyValue("payType", payType));
			// The mobile number travels under the key "send", next to the caller-supplied payType
			// string.
			params.add(new MKeyValue("send", mobile));

			// No result class is given, so only the callback's generic outcome applies.
			sendWithToken(ConstantsApiType.DOT_NET_API, "pay_sendpayaccount", params, listener, null, tokenType);
		}
	}

	/**
	 * 提交汇款充值信息
	 * 
	 * @param RemitType
	 *            汇款方式
	 * @param remitamount
	 *            汇款金额
	 * @param accountno
	 *            账号
	 * @param description
	 *            描述
	 * @param remitdate
	 *            汇款时间
	 */
	public void submitRemittanceRecharge(ConstantTokenType tokenType, int RemitType, String remitamount, String accountno, String description, String remitdate, @NonNull ApiRequestCallback listener) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> params = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				params.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			// The key keeps its capital letters ("RemitType"); amount, account number, description
			// and date are forwarded as the caller's strings with no checks here.
			params.add(new MKeyValue("RemitType", String.valueOf(RemitType)));
			params.add(new MKeyValue("remitamount", remitamount));
			params.add(new MKeyValue("accountno", accountno));
			params.add(new MKeyValue("description", description));
			params.add(new MKeyValue("remitdate", remitdate));

			sendWithToken(ConstantsApiType.DOT_NET_API, "pay_remittancerecharge", params, listener, null, tokenType);
		}
	}

	/**
	 * 个人—我的收益可到账明细列表
	 * 
	 * @param listener
	 */
	public void getNeedPayDetailList(@NonNull ApiRequestCallback<DtoNeedPayDetail> listener) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> params = new ArrayList<>();
			params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));

			// Personal token only; the reply is parsed as DtoNeedPayDetail.
			sendPersonal(ConstantsApiType.DOT_NET_API, "fm_UserNeedPayDetailList", params, listener, DtoNeedPayDetail.class);
		}
	}

}
