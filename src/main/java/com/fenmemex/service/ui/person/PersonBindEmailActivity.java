/*
 * Verifies the email address passed in the intent extra "email". Tapping send-again starts a
 * 60-second countdown on the button and requests a code for that address, and it also shows a
 * button that dials customer service. Submit sends the typed code; on success the cached user info
 * and preferences are marked as having a verified email, and all activities are finished. An SMS
 * receiver bound to the code field is registered in onStart and unregistered in onStop.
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
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.receive.VerifySMSReceiver;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.SmsCodeCountDownTimer;

import org.xutils.view.annotation.ViewInject;

public class PersonBindEmailActivity extends BaseActivity {

	@ViewInject(R.id.editEmail)TextView emailView;
	@ViewInject(R.id.editSecurityCode)EditText codeEdit;
	@ViewInject(R.id.btnSendAgain)Button sendButton;
	@ViewInject(R.id.buttonTips)private Button tipsButton;		//提示客服

	private SmsCodeCountDownTimer sendTimer;
	private String email;
	private VerifySMSReceiver smsReceiver;
	private EntityUserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_bind_email);
		subTag = "用户验证邮箱页面";
		init();
	}

	@Override
	protected void initData() {
		
		// The receiver is given the code field; onStart registers it, so it must be created here
		// before the activity starts.
		smsReceiver = new VerifySMSReceiver(codeEdit);
		
		Intent intent = getIntent();
		userInfo = UserInfoManager.getInstance().queryUserInfo();
		email = intent.getStringExtra("email");
		emailView.setText(email);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.btnSubmit:{
				final String code = codeEdit.getText().toString().trim();
				// Submit is ignored with a toast when the trimmed code is empty.
				if (TextUtils.isEmpty(code)) {
					showShortToast("请输入验证码");
					return;
				}
				UserNetwork.getInstance().validateEmail(code, email, new ApiRequestCallback(this) {
					@Override
					public void onSuccessResult(DtoResult result) {
						// Tells the settings screen to reload on its next resume.
						PersonSettingActivity.needRefresh = true;
						// When no user info is cached, a new EntityUserInfo is created so that the
						// email state can still be saved.
						userInfo = userInfo == null ? new EntityUserInfo() : userInfo;
						userInfo.emailCheck = true;
						userInfo.email = email;
						BaseApplication.preferenceStore.setEmail(email);
						BaseApplication.preferenceStore.setEmailState(1);
						showShortToast("验证成功");
						UserInfoManager.getInstance().saveUserInfo(userInfo);
						// Every open activity is closed once the email is verified, not just this
						// one.
						BaseApplication.finishAllActivities();
					}
				});
				break;
			}
			case R.id.buttonReturn:
				finish();
				break;

			case R.id.btnSendAgain: {
				// The first tap sends a code. Later taps send a new one only after the running
				// countdown has finished, and taps made during the countdown are ignored.
				if (sendTimer == null) {
					sendCode();
				} else if (sendTimer.isFinished) {
					sendTimer.cancel();
					sendTimer = null;
					sendCode();
				}
				break;
			}
			
			case R.id.buttonTips: {
				try {
					// Dials the stored customer service number. If no activity can handle the
					// dial intent, a toast is shown instead.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + BaseApplication.preferenceStore.getKefuPhone())));
				} catch (Exception e) {
					MLog.i("PersonBindEmailActivity", "onClick e = " + e);
					DialogUtils.showToast(context, "未获取到客服电话,请稍后重试!");
				}
				break;
			}
			default:
				break;
		}
	}

	private void sendCode() {
		// 60000 ms in steps of 1000 ms gives a 60-second countdown, drawn on the send button.
		sendTimer = new SmsCodeCountDownTimer(60000L, 1000L, sendButton, getResources());
		sendTimer.start();
		
		// The customer-service button is shown only once a code has been requested.
		tipsButton.setVisibility(View.VISIBLE);
		UserNetwork.getInstance().sendVerifyCode(UserNetwork.TYPE_2, email, new ApiRequestCallback(context) {
			@Override
			public void onSuccessResult(DtoResult result) {
				showShortToast("验证码已发送成功，请稍后");
			}
		});
	}

	@Override
    protected void onStart() {
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Listens for incoming SMS so that the receiver can fill in the code.
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, intentFilter);
        super.onStart();
    }
 
    @Override
    protected void onStop() {
        //注销广播
        unregisterReceiver(smsReceiver);
        // The receiver is unregistered in onStop to pair with the registration in onStart, so each
        // start registers it once and each stop removes it.
        super.onStop();
    }
	
}
