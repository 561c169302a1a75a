/*
 * Shows the enterprise account screen. initData reads the acTag extra, titles the page with the
 * stored organisation name, loads the balance, payable, frozen deposit and red-packet amounts from
 * EnterpriseApi, and loads a promotional block into the web view. Balance and payment are written
 * to BaseApplication and to fields here, and openTopUpSelect later reads the fields to work out a
 * suggested top-up. Another screen can set the static needRefresh flag so that onResume reloads
 * the figures once.
 */
package com.fenmemex.service.ui.enterprise.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.api.RechargeApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoCompanyAccount;
import com.fenmemex.service.dto.DtoPaymentFeeConfig;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityPaymentFeeConfig;
import com.fenmemex.service.ui.account.AccountSelectTopUpActivity;
import com.fenmemex.service.ui.account.AccountTradeRecordActivity;
import com.fenmemex.service.ui.business.agency_order.GeneralizeLoader;
import com.fenmemex.service.ui.enterprise.manifest.EnterpriseShouldPayBillActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.BaseWebView;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业账户页面。显示企业的可用余额、保证金等
 *
 */
public class EnterpriseAccountActivity extends BaseActivity {

	@ViewInject(R.id.relativeTitle)
	MyRelativeTitle titleBar;



	@ViewInject(R.id.textCanUseBalance)
	TextView balanceText;

	@ViewInject(R.id.textShouldPay)
	TextView shouldPayText;

	@ViewInject(R.id.textCashDeposit)
	TextView cashDepositText;

	@ViewInject(R.id.textRedPackageMoney)
	TextView redPackageText;

	@ViewInject(R.id.relativeCashDeposit)
	RelativeLayout cashDepositLayout;

	@ViewInject(R.id.webView)
	BaseWebView webView;

	/**
	 * 判断其他页面跳到该页面的，网络请求是否需要刷新
	 */
	public static boolean needRefresh = false;



	public static boolean refreshFlag = false;


	/**
	 * Tag of the screen that opened this one, taken from the acTag extra. It is null when the
	 * extra is absent.
	 */
	private String entryTag;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_account);

		subTag ="企业账户页面";

		init();
	}

	@Override
	protected void initData() {
		entryTag = getIntent().getStringExtra("acTag");

		// Cleared before the first load below, so that a flag left set earlier does not make the
		// onResume that follows creation load a second time.
		needRefresh = false;
		titleBar.setTitleText(BaseApplication.preferenceStore.getOrgName()+"的资金记录");
		loadAccountInfo();

		GeneralizeLoader.getInstance().loadGeneralize(context, "AccountRecord", 3,webView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
			case R.id.relativeShouldPay:
				// When this screen was opened with the acTag 应付账单页面, finishing returns to that
				// caller. Otherwise the bill screen is started with this screen's own tag, so that
				// it can recognise where it came from.
				if(!TextUtils.isEmpty(entryTag)&& TextUtils.equals(entryTag, "应付账单页面")){
					finish();
				}else {
					startActivity(new Intent(context,EnterpriseShouldPayBillActivity.class).putExtra("acTag", "企业账户页面"));
				}
				break;
			case R.id.relativeTradeRecord:
				Intent intentTrade = new Intent(context, AccountTradeRecordActivity.class);
				intentTrade.putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN);
				startActivity(intentTrade);
				break;
			case R.id.relativeRedPackageMoney:
				startActivity(new Intent(context, EnterpriseRedPackageActivity.class));
				break;
			case R.id.relativeCashDeposit:
				DialogUtils.showMessageDialog(context, "提示", "冻结的金额是指扣取的保证金、业务预付款等。详情请查看你的资金记录。若有疑问请咨询蓝海人事顾问", "去咨询", "取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.closeMessageDialog();

					}
				}, null);
				break;
		case R.id.btnPay:
			openTopUpSelect();
			break;
		default:
			break;
		}
	}

	/**
	 * Last loaded balance and payable amount. Both stay 0 until loadAccountInfo succeeds, and
	 * openTopUpSelect reads them.
	 */
	private double balance;

	private double payment;

	private void loadAccountInfo(){

		EnterpriseApi.getInstance().getMoneyAccountInfo(new ApiRequestCallback<DtoCompanyAccount>(context){

			@Override
			public void onSuccessResult(DtoResult dto) {
				DtoCompanyAccount accounts = (DtoCompanyAccount)dto.dataObject;
				if(null != accounts){
					BaseApplication.enterpriseBalance = accounts.balance;
					BaseApplication.enterprisePayment = accounts.payment;
					balance = accounts.balance;
					balanceText.setText(""+ NumberUtils.formatFloatNumber(balance));

					payment = accounts.payment;
					shouldPayText.setText(NumberUtils.formatFloatNumber(payment) + "元");


					// The frozen deposit row is shown only for a positive amount. A zero or
					// negative value hides the whole row.
					if (accounts.depositBalance > 0) {
						cashDepositLayout.setVisibility(View.VISIBLE);
						cashDepositText.setText(NumberUtils.formatFloatNumber(accounts.depositBalance)+ "元");
					} else {
						cashDepositLayout.setVisibility(View.GONE);
					}

					redPackageText.setText(NumberUtils.formatFloatNumber(accounts.redPacket)+ "元");

				}

			}

		})
		;
	}
	
	private void openTopUpSelect() {

		RechargeApi.getInstance().getRechargeConfig(ConstantTokenType.ENTERPRISE_TOKEN, new ApiRequestCallback<DtoPaymentFeeConfig>(context){
			@Override
			public void onSuccessResult(DtoResult dto) {
				DtoPaymentFeeConfig mItems = (DtoPaymentFeeConfig)dto.dataObject;

				// Keep at most four of the supported payment methods
				List<EntityPaymentFeeConfig> mItemsAli = new ArrayList<EntityPaymentFeeConfig>() ;
				// Keeps configs whose feeCode matches one of the four listed codes, in server
				// order, and stops after four matches, with repeated codes also counting. An empty
				// server list gives an empty list.
				if (!ListUtils.isEmpty(mItems.itemList)) {
					int count = 0;
					for (Iterator<EntityPaymentFeeConfig> iterator = mItems.itemList.iterator(); iterator.hasNext();) {
						EntityPaymentFeeConfig cfg = iterator.next();
						if (cfg.feeCode.equals("PAY0001") || cfg.feeCode.equals("PAY0002") || cfg.feeCode.equals("PAY0003") || cfg.feeCode.equals("PAY0004")) {
							mItemsAli.add(cfg);
							count++;
						}
						if (count >= 4)
							break;
					}
				}
				// The filtered list replaces the server list inside the DTO that is handed to the
				// top-up screen.
				mItems.itemList = mItemsAli;


				// The suggested top-up is 0 when nothing is payable or when the balance covers the
				// payment. Otherwise it is the shortfall passed through omit2DotAfterNumber. For
				// example, payment 150.5 and balance 100 give a shortfall of 50.5.
				double shouldTopUp = 0;
				if(payment != 0) {
					if(balance >= payment){
					}else {
						shouldTopUp = NumberUtils.omit2DotAfterNumber(payment - balance);
					}
				}
				startActivity(new Intent(context,AccountSelectTopUpActivity.class).
						putExtra("entity1",mItems).
						putExtra("shouldTopUp",shouldTopUp).
						putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN)
				);

			}
		});


	}


	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when another screen has set the flag. The flag is cleared first, so each
		// setting causes exactly one reload.
		if (needRefresh) {
			needRefresh = false;
			loadAccountInfo();
		}
	}


}
