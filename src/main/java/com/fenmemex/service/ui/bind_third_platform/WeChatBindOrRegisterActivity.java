/*
 * Takes a user who arrived with WeChat user info through a phone and SMS-code flow that either
 * registers a new account or signs in to an existing one, then binds the WeChat info. The first
 * next or send click checks whether the phone is registered, which sets step and sends a code of
 * the matching type. The next click then registers and, after a two-second timer, logs in by code,
 * or logs in by code directly. Results come back through handler into handleMessage. A login
 * success calls bindWeChat, and both bind outcomes end in finishRegistration. Any phone edit
 * resets step to 0 and lets a new code be sent at once.
 */
package com.fenmemex.service.ui.bind_third_platform;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.StringUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.GeneralNetworkApi;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoIsRegister;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityWeChatUserInfo;
import com.fenmemex.service.receive.VerifySMSReceiver;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.base.LoginActivity;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.utils.ChannelUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.utils.SmsCodeCountDownTimer;
import com.qq.gdt.action.GDTAction;

import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

/**
 * 微信注册绑定界面
 */

public class WeChatBindOrRegisterActivity extends BaseActivity implements Handler.Callback {

    @ViewInject(R.id.editPhone)
    EditText editPhone;
    @ViewInject(R.id.editSecurityCode)
    EditText editSecurityCode;
    @ViewInject(R.id.relativeVerification)
    RelativeLayout relativeVerification;
    @ViewInject(R.id.buttonNext)
    Button buttonNext;
    @ViewInject(R.id.btnSendAgain)
    Button btnSendAgain;
    @ViewInject(R.id.textPrompt)
    TextView textPrompt;

    private SmsCodeCountDownTimer smsTimer;
    private EntityWeChatUserInfo wechatUserInfo;
    private Handler handler;
    private VerifySMSReceiver smsReceiver;
    /**
     * Set to 0 until the registration check answers. It becomes 1 when isWhether is false, so next
     * registers, and 2 when isWhether is true, so next logs in by code. Any phone edit sets it
     * back to 0.
     */
    private int step;
    /**
     * Read from the fields on each next click. The delayed login and the error handling in
     * handleMessage use these saved values, not the live fields.
     */
    private String phone, securityCode;
    /**
     * A one-shot delay of 2000 ms with ignored ticks before logging in by code after registration.
     * Each finish adds one to retryCount.
     */
    private CountDownTimer registerTimer;
    /**
     * Example: registration succeeds and the timer finishes, so the count is 1 and a login runs.
     * Code 4 restarts the timer (count 2, login). Another code 4 restarts it again (count 3,
     * login). A further code 4 finds 3 > 2 and shows the prompt, so at most three delayed logins
     * run.
     */
    private long retryCount = 0;
    /**
     * Set only when registration succeeds. finishRegistration reads it to decide whether to set
     * BaseApplication.isMainProcess.
     */
    private boolean registerSucceeded;

    private String openId, unionId;
    private String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_bind_or_register);
        subTag = "微信绑定或注册页面";
        init();
    }

    @Override
    protected void initData() {
        EventTracker.trackEvent(context, "register_intoBindweChatPa", ""); //绑定微信页面
        channel = ChannelUtils.getChannel(context);
        handler = new Handler(this);
        // The receiver gets the code field, and it listens only between onStart and onStop.
        smsReceiver = new VerifySMSReceiver(editSecurityCode);
        Intent intent = getIntent();
        step = 0;
        wechatUserInfo = (EntityWeChatUserInfo) intent.getSerializableExtra("entity1");
        if (wechatUserInfo == null) {
            DialogUtils.showToast(context, "获取信息有误,请稍后重试");
            // registerTimer stays null in this branch, and the later uses of it check for null.
            WeChatBindOrRegisterActivity.this.finish();
        } else {
            openId = wechatUserInfo.openid;
            unionId = wechatUserInfo.unionid;
            registerTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    retryCount++;
                    LoginManager.getInstance(context).loginByCode(phone, securityCode, context, handler);
                }
            };
        }
    }

    @Override
    protected void initListener() {
        PhoneInputWatcher phoneInputWatcher = new PhoneInputWatcher();
        editPhone.addTextChangedListener(phoneInputWatcher);
    }

    private class PhoneInputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (smsTimer != null) {
                // Marking the running SMS timer finished lets sendSmsCode cancel it and send again
                // for the new number. Resetting step forces the registration check to run again.
                smsTimer.isFinished = true;
            }
            step = 0;
            textPrompt.setText("");
            if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
                // Only the background changes; the click handler does its own phone validation.
                buttonNext.setBackgroundResource(R.drawable.btn_green_circle_background_can_not_select3);
            } else {
                buttonNext.setBackgroundResource(R.drawable.btn_green_background);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn: {
                finish();
                break;
            }
            case R.id.btnSendAgain: {
                // A local variable, so the send-again path does not update the phone field that
                // the delayed login reads.
                String phone = editPhone.getText().toString().trim();
                if (FormValidator.validatePhone(context, false, phone)) {
                    // At step 0 the check itself sends the code once it learns the registration
                    // state. Steps 1 and 2 resend with their matching type.
                    if (step == 0) {
                        checkPhoneRegistered(phone);
                    } else if (step == 1) {
                        sendSmsCode(phone, UserNetwork.TYPE_1);
                    } else if (step == 2) {
                        sendSmsCode(phone, UserNetwork.TYPE_3);
                    }
                }
                break;
            }
            case R.id.buttonNext: {
                // These assignments update the fields that registerWithPhone's follow-up login and
                // handleMessage rely on.
                phone = editPhone.getText().toString().trim();
                securityCode = editSecurityCode.getText().toString().trim();
                if (FormValidator.validatePhone(context, false, phone)) {
                    if (step == 0) {
                        checkPhoneRegistered(phone);
                    } else {
                        if (step == 1) {
                            // Step 1 registers first. The login then happens through registerTimer
                            // after the register success callback.
                            registerWithPhone(phone, securityCode);
                        } else {
                            LoginManager.getInstance(context).loginByCode(phone, securityCode, context, handler);
                        }
                    }
                }
                break;
            }
            case R.id.buttonTips: {
                Intent intent = new Intent(context, BaseWebViewActivity.class);
                intent.putExtra("url", UrlConstants.HELP_URL);
                intent.putExtra("title", "遇到问题");
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    private void registerWithPhone(final String phone, String securityCode) {
        // The register outcome arrives through this callback, not through handler. Only the login
        // that follows it goes through handleMessage.
        UserNetwork.getInstance().unifiedRegister(phone, securityCode, channel, "", new ApiRequestCallback<DtoGeneral>(context) {
            @Override
            public void onSuccessResult(DtoResult something) {
                /**注册成功上报腾讯统计信息*/
                reportRegisterToTencent();
                EventTracker.trackEvent(context, "register_BindweChatSucces", "");
                EventTracker.trackEvent(context, "basic_registerSuccess", "");

                // Set before the timer starts, so the flag is already true when the delayed
                // login's bind result reaches finishRegistration.
                registerSucceeded = true;
                // The dialog offers only a button that closes it. The login goes ahead through the
                // timer whether or not the user taps it.
                DialogUtils.showMessageDialog(context, "提示", "注册成功正在登陆，请稍后...", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                    }
                }, null);
                if (registerTimer != null) {
                    registerTimer.start();
                }
            }

            @Override
            public void onFailureResult(DtoResult dtoResult) {
                if (dtoResult != null) {
                    // Here errcode is compared only in its plain form, while handleMessage also
                    // accepts forms ending in ".0". Code 0 produces no message.
                    if (dtoResult.errcode.equals("100")) {
                        DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                    } else if (dtoResult.errcode.equals("18") || dtoResult.errcode.equals("2")) {//重新发送短信
                        // sendSmsCode sends only when no countdown exists or the current one is
                        // marked finished; otherwise this request is dropped.
                        sendSmsCode(phone, UserNetwork.TYPE_1);
                    } else if (!dtoResult.errcode.equals("0")) {
                        DialogUtils.showLongToast(context, dtoResult.errmsg);
                    }
                } else {
                    DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                }
            }
        });
    }

    /**
     * 注册成功上报腾讯统计信息
     */
    private void reportRegisterToTencent() {
        /**
         * 腾讯数据统计：上报注册行为，channel 为注册渠道*/
        try {
            JSONObject json = new JSONObject();
            // Any JSON or reporting exception is caught and logged, so reporting never interrupts
            // the register success path.
            json.put("channel", channel);
            GDTAction.logAction("REGISTER", json);
        } catch (Exception e) {
            MLog.e("WeChatBindOrRegisterActivity", "sendToTencent" + e.toString());
        }
    }

    /**
     * 验证手机号是否被注册
     *
     * @param phone 手机号
     */
    private void checkPhoneRegistered(final String phone) {
        GeneralNetworkApi.getInstance().checkRegister(phone, new ApiRequestCallback<DtoIsRegister>(context) {

            /**
             * 校验手机号是否被注册
             */
            @Override
            public void onSuccessResult(DtoResult dtoResult) {

                // When dataObject is null, step stays 0 and no code is sent, so the user has to
                // press again.
                DtoIsRegister isRegister = (DtoIsRegister) dtoResult.dataObject;
                if (isRegister != null) {
                    if (isRegister.isWhether) {
                        step = 2;
                        sendSmsCode(phone, UserNetwork.TYPE_3);
                    } else {
                        step = 1;
                        sendSmsCode(phone, UserNetwork.TYPE_1);
                    }
                }
            }
        });
    }

    /**
     * @param phone       手机号
     * @param smsCodeType 验证码类型
     */
    private void sendSmsCode(String phone, int smsCodeType) {
        // A request made while a countdown runs and is not marked finished is ignored. For
        // example, pressing send again 10 s after a send does nothing unless the phone was edited
        // in between.
        if (smsTimer == null) {//尚未开始计时，直接发送
            startCountdownAndSend(phone, smsCodeType);
        } else if (smsTimer.isFinished) {//取消上一个计时器，并重新开始
            smsTimer.cancel();
            smsTimer = null;
            startCountdownAndSend(phone, smsCodeType);
        }
    }

    /**
     * 开启倒计时并发送短信
     *
     * @param phone       手机号
     * @param smsCodeType 验证码类型
     */
    private void startCountdownAndSend(String phone, int smsCodeType) {
        // The 60 s countdown with 1 s ticks starts before the request is made, so it runs even if
        // sending fails.
        smsTimer = new SmsCodeCountDownTimer(60 * 1000, 1000, btnSendAgain, getResources());
        smsTimer.start();

        UserNetwork.getInstance().sendVerifyCode(smsCodeType, phone, new ApiRequestCallback(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                // The code input row appears only after a send succeeds.
                relativeVerification.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    protected void onStart() {
        //监听收到的短信
        IntentFilter intentFiter = new IntentFilter();
        // Registration here pairs with unregisterReceiver in onStop. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so the two calls must
        // stay matched.
        intentFiter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, intentFiter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(smsReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers stops a delayed login or a countdown from firing after the screen
        // is destroyed.
        if (registerTimer != null) {
            registerTimer.cancel();
        }
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 99: {//登录成功
                // Reached after any login by code, whether it followed registration or came from
                // step 2.
                LoginManager.getInstance(context).bindWeChat(handler, wechatUserInfo, false);
                break;
            }
            case 198: {//绑定成功
                // finishRegistration opens the next screen and then finishes all activities.
                finishRegistration();
                break;
            }
            case 199: {//绑定失败
                // A bind failure ends the flow exactly like a success, with no message to the
                // user.
                finishRegistration();
                break;
            }
            case 98: {
                DtoResult dtoResult = (DtoResult) msg.obj;
                if (dtoResult != null) {
                    // Codes are compared as strings, both with and without ".0", so "4" and "4.0"
                    // are handled alike.
                    if (dtoResult.errcode.equals("4") || dtoResult.errcode.equals("4.0")) {//登录失败重新登录
                        if (retryCount > 2) {
                            textPrompt.setText("该手机号码未注册");
                        } else {
                            // Login failing right after registration is retried. This line
                            // restarts the delayed timer, which makes the next attempt and adds
                            // one to retryCount.
                            if (registerTimer != null) {
                                registerTimer.start();
                            }
                        }
                    } else if (dtoResult.errcode.equals("18") || dtoResult.errcode.equals("18.0") || dtoResult.errcode.equals("2") || dtoResult.errcode.equals("2.0")) {
                        // Uses the phone saved on the last next click, not the live field.
                        if (StringUtils.isPhoneNumber(phone)) {
                            sendSmsCode(phone, UserNetwork.TYPE_1);
                        } else {
                            textPrompt.setText("请您使用手机号码进行注册");
                        }
                    } else if (dtoResult.errcode.equals("22") || dtoResult.errcode.equals("22.0")) {
                        if (StringUtils.isPhoneNumber(phone)) {
                            textPrompt.setText("手机号或密码错误");
                        } else {
                            textPrompt.setText("用户名或密码错误");
                        }
                    } else if (dtoResult.errcode.equals("100") || dtoResult.errcode.equals("100.0")) {
                        DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                    } else if (!dtoResult.errcode.equals("0") && !dtoResult.errcode.equals("0.0")) {
                        DialogUtils.showLongToast(context, dtoResult.errmsg);
                    }
                } else {
                    DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * 完成注册流程
     */
    private void finishRegistration() {
        if (registerSucceeded) {
            // Set only when this screen's own registration succeeded. A plain code login leaves
            // the flag untouched.
            BaseApplication.isMainProcess = true;
        }
        // LoginActivity.nextIntent is used once and cleared. Without it, the flow opens
        // MainActivity.
        if (LoginActivity.nextIntent != null) {
            LoginActivity.nextIntent.putExtra("acTag", "登录页面");
            startActivity(LoginActivity.nextIntent);
            LoginActivity.nextIntent = null;
        } else {
            Intent beginIntent = new Intent(context, MainActivity.class);
            startActivity(beginIntent);
        }
        BaseApplication.finishAllActivities();
    }
}
