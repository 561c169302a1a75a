/*
 * Drives the first step of password recovery: it sends an SMS code to a phone number, checks the
 * code with the server and then opens FindPwdSetNewPwdActivity. Sending a code starts a 60-second
 * SmsCodeCountDownTimer, but only after the server accepts the request. The same button is ignored
 * while a timer is still running. A VerifySMSReceiver is registered in onStart and unregistered in
 * onStop, and is given the code field to act on. The next step is started for a result, and a
 * RESULT_OK reply closes this screen too.
 */
package com.fenmemex.service.ui.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.ralrovel.utils.view.ClearEditText;
import com.fenmemex.service.R;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.receive.VerifySMSReceiver;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.utils.SmsCodeCountDownTimer;

import org.xutils.view.annotation.ViewInject;

public class FindPwdSendSMSActivity extends BaseActivity implements View.OnClickListener {

    /*手机号码*/
    @ViewInject(R.id.editPhone)
    private ClearEditText editPhone;
    /*验证码*/
    @ViewInject(R.id.editSecurityCode)
    private ClearEditText editSecurityCode;
    /*重新获取验证码*/
    @ViewInject(R.id.btnSendAgain)
    private Button btnSendAgain;
    /*下一步*/
    @ViewInject(R.id.buttonNext)
    private Button buttonNext;

    private String phoneNumber;

    private String securityCode;
    /*用户名*/
    private String loginName;

    /**
     * Stays null until the first successful send; its isFinished flag decides whether another send
     * is allowed.
     */
    private SmsCodeCountDownTimer countDownTimer;

    //短信接收器
    private VerifySMSReceiver smsReceiver;

    //操作标记
    private String acTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_step_one);
        subTag = "找回密码界面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        acTag = intent.getStringExtra("acTag");

        /*短信接收广播接收器*/
        smsReceiver = new VerifySMSReceiver(editSecurityCode);
    }

    @Override
    protected void initListener() {
        //手机号码和验证码输入框添加文本变化监听器，控制下一步按钮的背景
        SmsInputWatcher smsWatcher = new SmsInputWatcher();
        editPhone.addTextChangedListener(smsWatcher);
        editSecurityCode.addTextChangedListener(smsWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn: {
                finish();
            }
            break;
            case R.id.btnSendAgain: {
                phoneNumber = editPhone.getText().toString().trim();
                if (FormValidator.validatePhone(context, false, phoneNumber)) {

                    // Sends when no timer exists or the previous one has finished. A tap while the
                    // countdown is running does nothing, which throttles requests to one per 60
                    // seconds.
                    if (countDownTimer == null) {
                        sendSecurityCode();
                    } else if (countDownTimer.isFinished) {//60秒倒计时已完成
                        countDownTimer.cancel();
                        countDownTimer = null;
                        sendSecurityCode();
                    }
                }
            }
            break;
            case R.id.buttonNext: {
                phoneNumber = editPhone.getText().toString().trim();
                securityCode = editSecurityCode.getText().toString().trim();
                if (FormValidator.validatePhone(context, false, phoneNumber)) {
                    if (TextUtils.isEmpty(securityCode)) {
                        showShortToast("");
                    } else {
                        // The server validates the code first; its response supplies the login
                        // name that the next screen displays.
                        UserNetwork.getInstance().validateCode(phoneNumber, securityCode, new ApiRequestCallback<DtoGeneral>(this) {
                            @Override
                            public void onSuccessResult(DtoResult dtoResult) {
                                DtoGeneral dtoGeneral = (DtoGeneral) dtoResult.dataObject;
                                loginName = dtoGeneral.loginName;
                                // The layout id doubles as the request code, and onActivityResult
                                // matches on the same value.
                                startActivityForResult(new Intent(context, FindPwdSetNewPwdActivity.class)
                                        .putExtra("username", loginName)
                                        .putExtra("phoneNumber", phoneNumber)
                                        .putExtra("securityCode", securityCode)
                                        .putExtra("acTag", acTag),
                                        R.layout.activity_find_pwd_step_one);
                            }
                        });
                    }
                }
            }
            break;
            case R.id.buttonTips: {//帮助
                startActivity(new Intent(context, BaseWebViewActivity.class)
                        .putExtra("url", UrlConstants.FIND_PWD_HELP_URL)
                        .putExtra("title", ""));
            }
            break;
        }
    }

    /*发送短信验证码*/
    private void sendSecurityCode() {
        // The timer is created only on success, so a failed request leaves countDownTimer
        // unchanged and the user can tap again right away.
        UserNetwork.getInstance().sendVerifyCode(UserNetwork.TYPE_3, phoneNumber, new ApiRequestCallback(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                // 初始化60秒倒计时 每秒改变button显示上的值
                countDownTimer = new SmsCodeCountDownTimer(60000, 1000, btnSendAgain, getResources());
                countDownTimer.start();//开始计时
                showShortToast("验证码已发送成功，请稍后");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new-password step returns RESULT_OK only on its path that does not log in; this
        // screen then closes as well.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case R.layout.activity_find_pwd_step_one:
                    finish();
                    break;
            }
        }
    }

    //注册短信接收广播
    @Override
    protected void onStart() {
        // Listens for the platform's incoming-SMS broadcast while the screen is visible; this is
        // paired with the unregister call in onStop.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, filter);//注册广播
        super.onStart();
    }

    //取消注册短信接收器
    @Override
    protected void onStop() {
        unregisterReceiver(smsReceiver);
        super.onStop();
    }

    /*短信发送输入内容检测*/
    class SmsInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 判断手机号码和验证码是否有内容
            if (TextUtils.isEmpty(editPhone.getText().toString().trim()) || TextUtils.isEmpty(editSecurityCode.getText().toString().trim())) {
                // 灰色
                buttonNext.setBackgroundResource(R.drawable.btn_green_circle_background_can_not_select3);
            } else {
                // 深绿色
                buttonNext.setBackgroundResource(R.drawable.btn_green_background);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

}
