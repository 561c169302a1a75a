/*
 * Logs a user in with a phone number and an SMS code. The resend button asks for a code, and once
 * the server accepts the request it starts a 60-second countdown that also blocks further
 * requests. Confirm checks the inputs and the protocol box, then passes the login to LoginManager
 * along with this activity's Handler. Results come back to handleMessage as message 99 (success)
 * or 98 (failure). When the server reports the phone as unverified, a code is sent and
 * phoneVerifyPending routes the next confirm through a registration check before the login.
 */
package com.fenmemex.service.ui.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.StringUtils;
import com.ralrovel.utils.view.ClearEditText;
import com.fenmemex.service.R;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.receive.VerifySMSReceiver;
import com.fenmemex.service.ui.bind_third_platform.LoginManager;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.utils.ChannelUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.utils.SmsCodeCountDownTimer;
import com.fenmemex.service.utils.SpannableUtils;
import com.fenmemex.service.utils.WeChatLoginHelper;

import org.xutils.view.annotation.ViewInject;

/**
 * Description: 短信快捷登录页面
 */
public class MessageLoginActivity extends BaseActivity implements Handler.Callback {

    @ViewInject(R.id.editUserName)
    ClearEditText userNameEdit;

    @ViewInject(R.id.editSecurityCode)
    ClearEditText securityCodeEdit;

    @ViewInject(R.id.btnSendAgain)
    Button sendAgainButton;

    @ViewInject(R.id.textPrompt)
    TextView promptText;

    @ViewInject(R.id.btnConfirm)
    Button confirmButton;


    @ViewInject(R.id.cb)
    CheckBox agreeCheckBox;

    @ViewInject(R.id.tv_register_protocol)
    TextView registerProtocolText;

    private String sourceTag;
    /**
     * Read from the "needJump" extra. After a successful login it decides between opening
     * LoginActivity.nextIntent and simply closing this page.
     */
    private boolean needJump = false;//是否需要跳转

    /**
     * 倒计时器
     */
    private SmsCodeCountDownTimer smsCountDown;

    /**
     * 验证短信的广播
     */
    private VerifySMSReceiver smsReceiver;

    /**
     * Built in initData with this activity as its callback, so result messages posted by
     * LoginManager arrive in handleMessage on the creating thread's looper.
     */
    private Handler handler;

    /**
     * Mirrors the checkbox state, and confirm is refused while it is false.
     */
    private boolean protocolAgreed;//服务协议是否已经勾选
    /**
     * Sent with the code to registerCheck when an unverified phone is being confirmed.
     */
    private String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_login);
        subTag = "短信快捷登录页面";
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        // Without LinkMovementMethod the ClickableSpans below never receive taps.
        registerProtocolText.setMovementMethod(LinkMovementMethod.getInstance());
        // Alpha 00 makes the tap highlight fully transparent, so a tapped title does not flash a
        // background.
        registerProtocolText.setHighlightColor(Color.parseColor("#00FFFFFF"));
        // The first span opens the service agreement page and the second opens the privacy policy
        // page. Both are coloured green and are not underlined.
        registerProtocolText.setText(SpannableUtils.makeClickableSpans(context, "同意《服务协议》《隐私数据保护协议》"
                , "《服务协议》", "《隐私数据保护协议》", ContextCompat.getColor(MessageLoginActivity.this, R.color.green)
                , new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        context.startActivity(new Intent(context, BaseWebViewActivity.class)
                                .putExtra("url", "https://api.app.example/service.html"));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        context.startActivity(new Intent(context, BaseWebViewActivity.class)
                                .putExtra("url", UrlConstants.PRIVACY_POLICY));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }));
    }

    @Override
    protected void initData() {
        // Set here because confirming an unverified phone passes the channel to registerCheck.
        channel = ChannelUtils.getChannel(context);
        handler = new Handler(this);
        smsReceiver = new VerifySMSReceiver(securityCodeEdit);
        Intent intent = getIntent();
        needJump = intent.getBooleanExtra("needJump", false);
        sourceTag = intent.getStringExtra("acTag");
        // Reset on every initData. Only the listener below changes it, so confirm stays refused
        // until the box is ticked.
        protocolAgreed = false;
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    protocolAgreed = true;
                } else {
                    protocolAgreed = false;
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // One watcher serves both fields, so every edit recomputes the confirm button's look from
        // both values.
        InputWatcher watcher = new InputWatcher();
        userNameEdit.addTextChangedListener(watcher);
        securityCodeEdit.addTextChangedListener(watcher);
    }

    /**
     * 点击事件响应
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.btnSendAgain:// 重新发送验证码
                String phone = userNameEdit.getText().toString().trim();
                // TYPE_3 is the code type for this login screen. The unverified-phone path in
                // handleMessage uses TYPE_1 instead.
                if (FormValidator.validatePhone(context, false, phone)) {
                    sendVerifyCode(phone, UserNetwork.TYPE_3);
                }
                break;

            case R.id.buttonTips:// 遇到问题
                startActivity(new Intent(context, BaseWebViewActivity.class)
                        .putExtra("url", UrlConstants.PROBLEM_HELP)
                        .putExtra("title", "遇到问题"));
                break;

            case R.id.btnConfirm:// 确认
                phone = userNameEdit.getText().toString().trim();
                if (FormValidator.validatePhone(context, false, phone)) {
                    String code = securityCodeEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        showShortToast("请输入验证码");
                        return;
                    }
                    // 判断是否同意了用户协议
                    if (protocolAgreed == false) {
                        showShortToast("请先勾选同意《服务协议》《隐私数据保护协议》");
                        return;
                    }
                    // The flag is true only after a failure reporting an unverified phone has sent
                    // a fresh code. The code must then pass registerCheck before loginByCode runs.
                    if (phoneVerifyPending) {
                        verifyAndLogin();
                    } else {
                        LoginManager.getInstance(context).loginByCode(phone, code, context, handler);
                    }
                }
                break;
            case R.id.textChangeLoginType://切换登录方式
                DialogUtils.showGrayItemDialog(context, "",
                        new String[]{"用微信登录", "用账号登录"},
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id) {
                                // Position 0 starts the WeChat login. Position 1 only closes this
                                // page.
                                if (position == 0) {
                                    //使用微信登录
                                    WeChatLoginHelper.startWeChatLogin(context);
                                } else if (position == 1) {
                                    finish();
                                }
                            }
                        });
                break;

            case R.id.tv_service_protocol://服务协议
                startActivity(new Intent(context, BaseWebViewActivity.class)
                        .putExtra("url", "https://api.app.example/service.html"));
                break;
            case R.id.tv_police://隐私数据保护协议
                startActivity(new Intent(context, BaseWebViewActivity.class)
                        .putExtra("url", UrlConstants.PRIVACY_POLICY));
                break;
            case R.id.btnForgetPwd://忘记密码
                startActivity(new Intent(context, FindPwdSendSMSActivity.class));
                break;
        }
    }

    /**
     * Set by handleMessage on error 18 or 2 for a valid number, and cleared by any later failure
     * that carries a result.
     */
    private boolean phoneVerifyPending = false;

    private class InputWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit marks the countdown as finished, so sendVerifyCode accepts a new request
            // straight away even mid-countdown.
            if (smsCountDown != null) {
                smsCountDown.isFinished = true;
            }
            // Clears an old error message as soon as the user edits.
            promptText.setText("");
            if (TextUtils.isEmpty(userNameEdit.getText().toString().trim())
                    || TextUtils.isEmpty(securityCodeEdit.getText().toString().trim())) {
                confirmButton.setBackgroundResource(R.drawable.btn_green_circle_background_can_not_select3);
            } else {
                confirmButton.setBackgroundResource(R.drawable.btn_green_background);
            }
        }
    }

    /**
     * Reads and checks the code and the number again, then calls registerCheck. loginByCode runs
     * only from its success callback, and failures go to ApiRequestCallback's own handling.
     */
    private void verifyAndLogin() {
        final String code = securityCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showShortToast("请输入验证码");
            return;
        }
        final String userName = userNameEdit.getText().toString().trim();
        if (FormValidator.validatePhone(context, false, userName)) {
            UserNetwork.getInstance().registerCheck(userName, channel, code, new ApiRequestCallback<DtoGeneral>(context) {

                @Override
                public void onSuccessResult(DtoResult result) {
                    LoginManager.getInstance(context).loginByCode(userName, code, context, handler);
                }
            });
        }
    }

    /**
     * 处理登录结果
     */
    @Override
    public boolean handleMessage(Message msg) {
        // 99 and 98 are the success and failure messages. Other values fall through and are
        // ignored.
        switch (msg.what) {
            case 99: // 登录成功后跳转
                // A pending target in the static LoginActivity.nextIntent is used only if the
                // caller asked for a jump. Otherwise the page just closes.
                if (needJump && LoginActivity.nextIntent != null) {
                    try {
                        LoginActivity.nextIntent.putExtra("acTag", "短信快捷登录页面");
                        startActivity(LoginActivity.nextIntent);
                        // Clearing the static intent stops a later login from starting the same
                        // target again.
                        LoginActivity.nextIntent = null;
                        BaseApplication.isMainProcess = true;
                        BaseApplication.finishAllActivities();
                    } catch (Exception e) {
                        MLog.e("LoginActivity", " handleMessage" + e.toString());
                    }
                } else {
                    finish();
                }
                break;
            case 98: // 登录失败
                DtoResult dtoResult = (DtoResult) msg.obj;
                MLog.i("LoginActivity", " onFailureResult dtoResult = " + dtoResult);
                if (dtoResult != null) {
                    // Any failure with a result drops the pending-verification state. Only the
                    // unverified-phone branch below sets it again.
                    phoneVerifyPending = false;
                    String code = dtoResult.errcode;
                    // Each error code is matched both as an integer and in its decimal form, such
                    // as "4" and "4.0".
                    if (code.equals("4") || code.equals("4.0")) {
                        promptText.setText("该手机号码未注册");
                    } else if (code.equals("18") || code.equals("18.0") || code.equals("2") ||
                            code.equals("2.0")) {//手机尚未验证
                        String phone = userNameEdit.getText().toString().trim();
                        if (StringUtils.isPhoneNumber(phone)) {
                            // Keeps characters 0–3 and 8–10, so 13812345678 is shown as
                            // 1381****678.
                            String replacePhone = phone.substring(0, 4) + "****" + phone.substring(8, 11);
                            promptText.setText("检测到“" + replacePhone + "”未验证\n验证码已发送，请查收");
                            phoneVerifyPending = true;
                            //发送验证码
                            sendVerifyCode(phone, UserNetwork.TYPE_1);
                        } else {
                            promptText.setText("请您使用手机号码进行登录或注册");
                        }
                    } else if (code.equals("22") || code.equals("22.0")) {
                        promptText.setText("账户或密码错误");
                    } else if (code.equals("100") || code.equals("100.0")) {// 服务器繁忙
                        DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                    } else if (!code.equals("0") && !code.equals("0.0")) {
                        DialogUtils.showLongToast(context, dtoResult.errmsg);
                    }
                } else {
                    DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                }
                break;
        }
        return false;
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode(String phone, int code) {
        // A request is sent only when no countdown exists or the existing one is marked finished.
        // The finished timer is cancelled and dropped first so that a new one can replace it.
        if (smsCountDown == null) {
            requestSmsCode(phone, code);
        } else if (smsCountDown.isFinished) {
            smsCountDown.cancel();
            smsCountDown = null;
            requestSmsCode(phone, code);
        }
    }

    private void requestSmsCode(String phone, int code) {
        UserNetwork.getInstance().sendVerifyCode(code, phone, new ApiRequestCallback(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                // The countdown is created only after the server accepts the request, so a failed
                // request leaves resend available.
                smsCountDown = new SmsCodeCountDownTimer(60 * 1000, 1000, sendAgainButton, MessageLoginActivity.this.getResources());
                smsCountDown.start();
            }
        });
    }

    @Override
    protected void onStart() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Registered in onStart and unregistered in onStop, so the receiver built around the code
        // field is active only while the page is visible.
        registerReceiver(smsReceiver, intentFilter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(smsReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so that it does not keep updating the resend button after the
        // page is gone.
        if (smsCountDown != null) {
            smsCountDown.cancel();
            smsCountDown = null;
        }
        super.onDestroy();
    }
}
