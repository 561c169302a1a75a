/*
 * Verifies a phone number by SMS code, either to bind a first number or to replace an existing
 * one, depending on whether the launching intent carries a phoneNumber extra. initData sets the
 * mode flag and the prompt. The send button validates the typed number and calls sendVerifyCode,
 * which starts a 60-second countdown and requests a code whose type depends on the mode. Submit
 * sends the number and code to one of two endpoints, with a separate endpoint for each mode. An
 * SMS receiver, given the code field at setup, is registered in onStart and removed in onStop, and
 * a successful replacement updates the cached profile and stored phone before closing all
 * activities.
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
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.receive.VerifySMSReceiver;
import com.fenmemex.service.utils.ChannelUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.utils.SmsCodeCountDownTimer;

import org.xutils.view.annotation.ViewInject;

public class PersonBindPhoneActivity extends BaseActivity {

    @ViewInject(R.id.editPhone)
    TextView phoneInput;

    @ViewInject(R.id.btnSendAgain)
    Button sendAgainButton;

    @ViewInject(R.id.editSecurityCode)
    EditText securityCodeInput;

    @ViewInject(R.id.textTips)
    TextView tipsText;

    @ViewInject(R.id.buttonTips)
    private Button serviceCallButton;

    private VerifySMSReceiver smsReceiver; // 短信监听

    private SmsCodeCountDownTimer countdownTimer; // 验证码计时器

    private String phoneNumber; // 手机号码

    private String channel; // 渠道

    private EntityUserInfo userInfo;

    /**
     * True when the intent had no phone number (binding a first number), false when replacing one;
     * it selects both the verification type in sendVerifyCode and the endpoint on submit.
     */
    private boolean isBinding = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_bind_phone);
        subTag = "用户验证手机页面";
        init();
    }

    @Override
    protected void initData() {
        // The receiver must exist before onStart registers it, because onStart passes it straight
        // to registerReceiver.
        smsReceiver = new VerifySMSReceiver(securityCodeInput); // 初始化短信监听

        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        channel = intent.getStringExtra("channel");

        // Falling back to an empty profile lets the success callback set fields and save without a
        // null check.
        userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            userInfo = new EntityUserInfo();
        }

        // The intent's channel takes priority, otherwise the app's own channel is used; only the
        // registerCheck call sends it.
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelUtils.getChannel(context);
        }

        // A non-empty phoneNumber extra means the user already has a number and is replacing it,
        // so isBinding is false.
        if (!TextUtils.isEmpty(phoneNumber)) {
            isBinding = false;
            phoneInput.setEnabled(true);
            tipsText.setText("请输入要更换的手机号码并验证");
        } else {
            isBinding = true;
            tipsText.setText("请输入要绑定的手机号码并验证");
            if (!TextUtils.isEmpty(phoneNumber)) {
                phoneInput.setText(phoneNumber);
                sendVerifyCode();
            }

            // In binding mode the phone field is editable and starts empty, so the value read back
            // on send and submit is whatever text the field holds.
            phoneInput.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回
            case R.id.buttonReturn:
                finish();
                break;

            // 发送验证码
            case R.id.btnSendAgain:
                // The field is read on every tap, so the number sent is whatever is typed now,
                // overwriting the value taken from the intent.
                phoneNumber = phoneInput.getText().toString().trim();
                if (FormValidator.validatePhone(context, false, phoneNumber)) {
                    // A new code is requested only when no timer exists or the current one has
                    // finished; for example, a tap 20 seconds after sending does nothing.
                    if (countdownTimer == null) {
                        sendVerifyCode();
                    } else {
                        if (countdownTimer.isFinished) {
                            // The finished timer is cancelled and dropped before sendVerifyCode
                            // creates its replacement.
                            countdownTimer.cancel();
                            countdownTimer = null;
                            // 再次计时
                            sendVerifyCode();
                        }
                    }
                }

                break;

            // 提交
            case R.id.btnSubmit:
                String securityCode = securityCodeInput.getText().toString().trim();
                phoneNumber = phoneInput.getText().toString().trim();
                if (FormValidator.validatePhone(context, false, phoneNumber)) {
                    // The break leaves the whole switch, so no request is made without a code.
                    if (TextUtils.isEmpty(securityCode)) {
                        showShortToast("请输入验证码");
                        break;
                    }

                    if (isBinding) {
                        UserNetwork.getInstance().registerCheck(phoneNumber, channel, securityCode,
                                new ApiRequestCallback<DtoGeneral>(context) {
                                    @Override
                                    public void onSuccessResult(DtoResult result) {
                                    }
                                });
                    } else {
                        UserNetwork.getInstance().validateMobile(phoneNumber, securityCode,
                                new ApiRequestCallback<DtoGeneral>(context) {
                                    @Override
                                    public void onSuccessResult(DtoResult result) {
                                        // Flags the settings screen for refresh and updates the
                                        // cached profile and stored number before every activity
                                        // is closed.
                                        PersonSettingActivity.needRefresh = true;
                                        userInfo.mobileCheck = true;
                                        userInfo.mobilePhone = phoneNumber;
                                        UserInfoManager.getInstance().saveUserInfo(userInfo); // 缓存更新
                                        BaseApplication.preferenceStore.setPhoneNumber(phoneNumber);
                                        showShortToast("绑定成功");
                                        BaseApplication.finishAllActivities();
                                    }
                                });
                    }
                }
                break;

            // 电话客服
            case R.id.buttonTips:
                try {
                    // Dials the customer-service number held in preferences; any exception, such
                    // as no app handling ACTION_DIAL, is logged and reported with a toast.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + BaseApplication.preferenceStore.getKefuPhone())));
                } catch (Exception e) {
                    MLog.i("RegisterActivity", "onClick e = " + e);
                    DialogUtils.showToast(context, "未获取到客服电话,请稍后重试!");
                }
                break;
            default:
                break;
        }

    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // 60000 ms in 1000 ms ticks gives 60 one-second steps on sendAgainButton; the timer starts
        // before the request, so resends are throttled even if the call fails.
        countdownTimer = new SmsCodeCountDownTimer(60000, 1000, sendAgainButton, getResources());
        countdownTimer.start();

        // The customer-service button is revealed only once a code has been requested.
        serviceCallButton.setVisibility(View.VISIBLE);
        // TYPE_1 is sent when binding and TYPE_4 when replacing a number.
        int type = isBinding ? UserNetwork.TYPE_1 : UserNetwork.TYPE_4;
        UserNetwork.getInstance().sendVerifyCode(type, phoneNumber, new ApiRequestCallback(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                showShortToast("验证码已发送成功，请稍后");
            }
        });
    }

    @Override
    protected void onStart() {
        // Incoming SMS is heard only between onStart and onStop; both use the same receiver
        // instance, so registration and unregistration must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, intentFilter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(smsReceiver);
        super.onStop();
    }
}
