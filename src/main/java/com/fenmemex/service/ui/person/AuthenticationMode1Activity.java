/*
 * Runs a personal verification flow. The user enters a name, an ID card number and a phone number,
 * requests an SMS code, and submits all four to the server. The code button is throttled by a
 * countdown timer that must finish before another code can be requested. An SMS receiver, created
 * with the code field, is registered only between onStart and onStop. On success, the cached user
 * info and auth record are updated, the settings page is flagged for refresh, and the auth info
 * page is opened if it is not already on the stack. Mode list pages are then closed along with
 * this one.
 */
package com.fenmemex.service.ui.person;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.StringUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.cache.UserAuthCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.api.ApiClient;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityUserAuth;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.receive.VerifySMSReceiver;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.SmsCodeCountDownTimer;

import org.xutils.view.annotation.ViewInject;

public class AuthenticationMode1Activity extends BaseActivity {

	@ViewInject(R.id.etMode1Name)
	private EditText etName;
	
	@ViewInject(R.id.etMode1CardNumber)
	private EditText etCardNumber;
	
	@ViewInject(R.id.etMode1PhoneNumber)
	private EditText etPhoneNumber;
	
	@ViewInject(R.id.etVerificationCode)
	private EditText etVerificationCode;
	
	@ViewInject(R.id.btnVerificationCode)
	private Button btnVerificationCode;
	
	@ViewInject(R.id.buttonTips)
	private Button buttonTips;

	/**
	 * Holds the phone number last read from the input. It is set both when a code is requested and
	 * on submit, and sendVerificationCode reads it.
	 */
	private String phoneNumber;
	
	/**
	 * Null until the first code is sent. While an unfinished timer exists, further taps on the
	 * code button do nothing.
	 */
	private SmsCodeCountDownTimer countdownTimer;
	
	private VerifySMSReceiver smsReceiver;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_authentication_mode1);
		subTag = "个人认证(缴费认证)页面";

		init();
	}
	
	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		// Created with the verification code field; it is registered and unregistered in onStart
		// and onStop.
		smsReceiver = new VerifySMSReceiver(etVerificationCode);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonReturn:
				finish();
				break;
			case R.id.btnNextStep:
				submitAuthentication();
				break;
			case R.id.buttonTips:
				try {
					// Dials the support number stored in preferences. Failures such as no app
					// handling ACTION_DIAL are caught and shown as a toast.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + BaseApplication.preferenceStore.getKefuPhone()));
			        startActivity(intent);
			    } catch (Exception e){
					MLog.i("RegisterActivity", "onClick e = " + e);
					DialogUtils.showToast(context, "未获取到客服电话,请稍后重试!");
			    }
				break;
			case R.id.btnVerificationCode:
				// The trimmed number is validated before any timer or request is started.
				phoneNumber = etPhoneNumber.getText().toString().trim();
				if(!StringUtils.isPhoneNumber(phoneNumber)){
					DialogUtils.showToast(context, "请输入正确的手机号码");
					return;
				}
				
				// The first tap sends at once. Later taps resend only after the previous timer
				// reports isFinished, and the old timer is cancelled and dropped before a new one
				// is made.
				if (countdownTimer == null){
					sendVerificationCode();
				}else {
					if (countdownTimer.isFinished) {
						countdownTimer.cancel();
						countdownTimer = null;
						sendVerificationCode();
					}
				}
				
				break;
			default:
				break;
		}
	}
	
	/** 获取验证码 */
	private void sendVerificationCode() {
		// Passes 60000 ms total with a 1000 ms step and drives the code button. The timer is
		// created before the request, so repeat taps are ignored while the request is in flight.
		countdownTimer = new SmsCodeCountDownTimer(60000L , 1000L , btnVerificationCode , getResources());
		countdownTimer.start();
		// The support-call button is revealed once a code has been requested.
		buttonTips.setVisibility(View.VISIBLE);
		
		ApiClient.getInstance().sendVerificationCode(ApiClient.CODE_TYPE_AUTH, phoneNumber, new ApiRequestCallback<DtoResult>(context) {
			@Override
			public void onSuccessResult(DtoResult result) {
				showShortToast("验证码已发送成功，请稍后");
			}
		});
	}
	
	/** 提交信息 */
	private void submitAuthentication() {
		// Fields are checked in the order name, ID number, phone, code. The first failing check
		// shows a toast and stops the submit.
		String name = etName.getText().toString().trim();
		String cardNumber = etCardNumber.getText().toString().trim();
		String verifyCode = etVerificationCode.getText().toString().trim();
		phoneNumber = etPhoneNumber.getText().toString().trim();
		
		if(TextUtils.isEmpty(name)){
			DialogUtils.showToast(context, "请输入姓名");
			return;
		}else if(!StringUtils.isIdCardNumber(cardNumber)){
			DialogUtils.showToast(context, "请输入正确身份证号");
			return;
		}else if(!StringUtils.isPhoneNumber(phoneNumber)){
			DialogUtils.showToast(context, "请输入正确的手机号码");
			return;
		}else if(TextUtils.isEmpty(verifyCode)){
			DialogUtils.showToast(context, "请输入验证码");
			return;
		}else {
			ApiClient.getInstance().personalAuthentication(name, phoneNumber, cardNumber, verifyCode, new ApiRequestCallback<DtoResult>(this) {
				@Override
				public void onSuccessResult(DtoResult result) {
					showShortToast("恭喜您，认证成功");
					
					// The cached user info and auth record are created fresh if absent, so the new
					// values can still be saved.
					EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
					EntityUserAuth userAuth = UserAuthCache.getInstance().getUserAuth();
					if(userAuth == null) {
						userAuth = new EntityUserAuth();
					}
					if(userInfo == null) {
						userInfo = new EntityUserInfo();
					}
					
					// Writes status 2 and mode 1 locally right after a successful request; the
					// photo-based page writes status 1 and mode 2 instead.
					userAuth.uthStatus = 2;
					userAuth.authMode = 1;
					userAuth.personalName = userInfo.personalName = name;
					userAuth.personalIdCardNo = cardNumber;
					userAuth.mobilePhone = phoneNumber;
					
					try {
						// Sex and birthday are derived only from 18-character numbers, and only
						// when getBirthdayFromIdNum returns exactly two entries; the first entry
						// is parsed as an int. A parse failure is logged, and both saves below
						// still run.
						if(!TextUtils.isEmpty(cardNumber) && cardNumber.length() == 18){
							String[] dbStrings = StringUtils.getBirthdayFromIdNum(cardNumber);
							if(dbStrings != null && dbStrings.length == 2){
								userInfo.personalSex = Integer.parseInt(dbStrings[0]);
								userInfo.personalBirthday = dbStrings[1];
							}
						}
					} catch (Exception e) {
						MLog.e("AuthenticationMode1Activity", "onSuccessResult"+e.toString());
					}
					
					UserInfoManager.getInstance().saveUserInfo(userInfo);
					UserAuthCache.getInstance().saveUserAuth(userAuth);
					
					// The static flag tells PersonSettingActivity to reload. The info page starts
					// only if none is on the stack, and then the mode list pages and this page are
					// closed.
					PersonSettingActivity.needRefresh = true;
					if(ActivityStack.getInstance().findActivity(AuthenticationInfoActivity.class) == null){
						startActivity(new Intent(context, AuthenticationInfoActivity.class));
					}
					ActivityStack.getInstance().finishActivitiesByClass(AuthenticationModeListActivity.class);
					finish();
				}
			});
		}
	}
	
	@Override
	protected void onStart() {
		// 监听短信
		IntentFilter filter = new IntentFilter();
		// Registered in onStart and removed in onStop, so the receiver is active only while the
		// page is visible. The two calls must stay paired, because unregisterReceiver throws for a
		// receiver that is not registered.
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(smsReceiver, filter);
		
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		// 解注册
		unregisterReceiver(smsReceiver);
		
		super.onStop();
	}
	
}
