/*
 * Drives sign-up by phone number. The user enters a number, requests an SMS code, types the code
 * and a password twice, ticks the agreement box, and submits to UserNetwork.unifiedRegister. On
 * success a two-second CountDownTimer calls LoginManager.loginByCode with the stored phoneNumber
 * and verifyCode. The result comes back to handleMessage as message 99, which opens MainActivity,
 * or 98, which handles errors and can re-arm the timer. sendVerifyCode sends a new code only when
 * smsCountDown is null or marked finished, and PhoneTextWatcher marks it finished on every edit.
 * When the stored open count is zero or less, a protocol dialog comes first, and agreeing leads to
 * a background first-open task that raises that count.
 */
package com.fenmemex.service.ui.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.PermissionUtils;
import com.ralrovel.utils.utils.StringUtils;
import com.ralrovel.utils.view.ClearEditText;
import com.fenmemex.service.R;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.AppPreferences;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.receive.VerifySMSReceiver;
import com.fenmemex.service.startup.FirstOpenInitializer;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.bind_third_platform.LoginManager;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.service.MainDialogManager;
import com.fenmemex.service.utils.ChannelUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.utils.SmsCodeCountDownTimer;
import com.fenmemex.service.utils.SpannableUtils;
import com.fenmemex.service.view.MyRelativeTitle;
import com.qq.gdt.action.GDTAction;

import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 注册页面
 */
public class RegisterActivity extends BaseActivity implements Handler.Callback {

    /**
     * Status line: shows the masked number after a code is sent, server text for error code 27,
     * and login error texts from handleMessage.
     */
    @ViewInject(R.id.textPrompt)
    TextView textPrompt;
    @ViewInject(R.id.btnSendAgain)
    Button btnSendAgain;
    @ViewInject(R.id.editSecurityCode)
    ClearEditText editSecurityCode;
    @ViewInject(R.id.buttonNext)
    Button buttonNext;
    @ViewInject(R.id.textViewAlreadyRegister)
    TextView textViewAlreadyRegister;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @ViewInject(R.id.cb)
    CheckBox cbAgree;
    @ViewInject(R.id.tv_register_protocol)
    TextView tvRegisterProtocol;
    @ViewInject(R.id.tv_psw)
    ClearEditText etPassword;
    @ViewInject(R.id.tv_psw_sure)
    ClearEditText etPasswordSure;
    @ViewInject(R.id.editPhone)
    private ClearEditText editPhone;
    /**
     * Number used for the post-registration login and for resending codes. It is set from the
     * phone field when Next is pressed and again after each successful code request.
     */
    private String phoneNumber = "";
    /**
     * Stays null until the first successful code request. While it exists and isFinished is false,
     * sendVerifyCode does nothing.
     */
    private SmsCodeCountDownTimer smsCountDown;
    /**
     * Built in initData with this activity as callback, so login results from LoginManager arrive
     * in handleMessage.
     */
    private Handler handler;
    /**
     * Registered in onStart and unregistered in onStop, so it only listens while the screen is
     * started.
     */
    private VerifySMSReceiver smsReceiver;
    private String channel;
    /**
     * Name of the screen that opened this one, taken from the "acTag" extra. It decides
     * back-button visibility and what the already-registered link does.
     */
    private String acTag;
    /**
     * Two-second delay before each automatic login attempt. It is started on registration success
     * and restarted by handleMessage for error code 4.
     */
    private CountDownTimer countDownTimer;
    private String verifyCode;
    private boolean agreed;//true表示已经同意服务协议，可以点击下一步

    private int retryCount = 0;//自动登录的尝试次数

    /**
     * Keeps its default 0 unless checkPermission assigns it, and only 0 lets onAgree start the
     * first-open task directly.
     */
    private int permissionResult;
    /**
     * Open count read once in initData. A value of 0 or below makes showProtocolDialog show the
     * dialog.
     */
    private int launchCount;
    private AppPreferences launchRecord = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        subTag = "注册页面";
        init();
    }

    @Override
    protected void initData() {
        EventTracker.trackEvent(context, "basic_intoRegisterPage", "");
        handler = new Handler(this);
        smsReceiver = new VerifySMSReceiver(editSecurityCode);
        channel = ChannelUtils.getChannel(context);
        // Null when the extra is absent, which the isEmpty check below treats the same as an empty
        // tag.
        acTag = getIntent().getStringExtra("acTag");
        launchRecord = new AppPreferences(context);
        launchCount = launchRecord.getAppOpenTime();
        try {
            // A missing tag shows the back button. With a tag present, only the two login screens
            // keep it visible.
            if (!TextUtils.isEmpty(acTag)) {
                if (TextUtils.equals(acTag, "登录页面") || TextUtils.equals(acTag, "短信快捷登录页面")) {
                    //当前能返回
                    relativeTitle.setBackVisible(View.VISIBLE);
                    relativeTitle.setBackVisible(View.VISIBLE);
                } else {
                    relativeTitle.setBackVisible(View.GONE);
                    relativeTitle.setBackVisible(View.INVISIBLE);
                }
            } else {
                relativeTitle.setBackVisible(View.VISIBLE);
            }
        } catch (Exception ex) {
            MLog.e("RegisterActivity", "initData" + ex.toString());
        }
        // The checkbox listener below keeps this flag equal to the checked state, and Next refuses
        // to submit while it is false.
        agreed = false;
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheckeds) {
                if (isCheckeds) {
                    agreed = true;
                } else {
                    agreed = false;
                }
            }
        });
        // LinkMovementMethod is needed for the ClickableSpans to receive taps. The fully
        // transparent highlight colour hides the tap highlight.
        tvRegisterProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegisterProtocol.setHighlightColor(Color.parseColor("#00FFFFFF"));
        // The two bracketed titles each get one span in the order given: the first opens the
        // service agreement page, the second the privacy policy.
        tvRegisterProtocol.setText(SpannableUtils.makeClickableSpans(context,
                "同意《服务协议》《隐私数据保护协议》", "《服务协议》", "《隐私数据保护协议》",
                ContextCompat.getColor(this, R.color.green),
                new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, BaseWebViewActivity.class)
                                .putExtra("url", "https://api.registration.example/service.html"));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, BaseWebViewActivity.class)
                                .putExtra("url", UrlConstants.PRIVACY_POLICY_URL));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }));


        // Runs 2000 ms with 1000 ms ticks. onTick is empty, so the only effect is onFinish, about
        // two seconds after each start().
        countDownTimer = new CountDownTimer(2000L, 1000L) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Closes the "registering, logging in" wait dialog before each login attempt.
                if (MainDialogManager.getInstance().loginWaitDialog != null) {
                    MainDialogManager.getInstance().loginWaitDialog.cancel();
                }
                // Each attempt raises retryCount here; handleMessage stops retrying once it passes
                // 2.
                retryCount++;
                // Uses the fields stored when Next was pressed, not the current field contents.
                LoginManager.getInstance(context).loginByCode(phoneNumber, verifyCode, context, handler);
            }
        };

        // Called last so that all listeners and the timer exist before the dialog can call back.
        showProtocolDialog();
    }

    private void showProtocolDialog() {//第一次启动
        // Only a stored open count of 0 or less shows the dialog, so later launches skip it.
        if (launchCount <= 0) {

            RegisterProtocolDialog dialog = new RegisterProtocolDialog(this, R.style.DialogStyle);
            dialog.setListener(new RegisterProtocolDialog.ProtocolListener() {
                @Override
                public void onAgree() {
                    // The permission check runs only for exactly 0. For negative counts
                    // permissionResult keeps its default 0, so the task starts at once.
                    if (launchCount == 0) {
                        permissionResult = PermissionUtils.checkPermission(RegisterActivity.this, 1);
                    }

                    if (permissionResult == 0) {
                        runPermissionCheck();
                    }
                }

                @Override
                public void onDisagree() {
                    // Declining closes the registration screen.
                    finish();
                }
            });
            dialog.show();
            // Set after show; afterwards back or outside taps cannot dismiss it, leaving agree or
            // disagree as the ways out.
            dialog.setCancelable(false);
        }
    }


    @Override
    protected void initListener() {
        PhoneTextWatcher phoneTextWatcher = new PhoneTextWatcher();
        // Every edit of the phone field resets the prompt, the SMS gate and the Next background.
        editPhone.addTextChangedListener(phoneTextWatcher);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnSendAgain:
                String phone = editPhone.getText().toString().trim();
                if (FormValidator.validatePhone(context, false, phone)) {
                    sendVerifyCode(phone);
                } else {
                    showShortToast("请输入正确的手机号码");
                }

                break;
            // Checks run in order — agreement, phone, non-empty code, password rule, confirmation
            // match — and the first failure stops submission.
            case R.id.buttonNext:     //先验证手机号码，后进行下一步操作
                if (!agreed) {
                    showShortToast("请先阅读并同意相关协议以完成注册");
                    return;
                }
                // Stored before validation, so even an invalid number replaces the value used by
                // later resends.
                phoneNumber = editPhone.getText().toString().trim();
                if (FormValidator.validatePhone(context, false, phoneNumber)) {
                    verifyCode = editSecurityCode.getText().toString().trim();
                    if (TextUtils.isEmpty(verifyCode)) {
                        DialogUtils.showToast(context, "请填写验证码");
                        return;
                    }

                    // Passwords are compared untrimmed, unlike the phone number and code.
                    String psw = etPassword.getText().toString();
                    String pswSure = etPasswordSure.getText().toString();
                    if (!FormValidator.validatePassword(context, psw)) {
                        return;
                    }

                    if (!TextUtils.equals(psw, pswSure)) {
                        showShortToast("两次输入的密码不一致");
                        return;
                    }

                    UserNetwork.getInstance().unifiedRegister(phoneNumber, verifyCode, channel, psw, new ApiRequestCallback<DtoGeneral>(context) {
                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            EventTracker.trackEvent(context, "basic_registerSuccess", "");
                            reportRegisterEvent();
                            MainDialogManager.getInstance().showLoginWaitDialog(context, "注册成功，正在登录...");
                            // The login is not run immediately; the timer fires it about two
                            // seconds later via onFinish.
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
                        }

                        @Override
                        public void onFailureResult(DtoResult dtoResult) {
                            if (dtoResult != null) {
                                // Error codes are matched in both integer and decimal text form,
                                // so "18" and "18.0" take the same branch.
                                if (dtoResult.errcode.equals("100") || dtoResult.errcode.equals("100.0")) {
                                    DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                                } else if (dtoResult.errcode.equals("18") || dtoResult.errcode.equals("18.0")
                                        || dtoResult.errcode.equals("2") || dtoResult.errcode.equals("2.0")) {

                                    // For codes 18 or 2 a fresh SMS code is requested.
                                    // sendVerifyCode skips this while the previous countdown is
                                    // still running.
                                    sendVerifyCode(phoneNumber);

                                } else if (!(dtoResult.errcode.equals("0") || dtoResult.errcode.equals("0.0"))) {
                                    DialogUtils.showLongToast(context, dtoResult.errmsg);
                                }
                            } else {
                                DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                            }
                        }
                    });
                }
                break;
            case R.id.textViewAlreadyRegister:
                // Opened from the login page, finishing returns there. Otherwise LoginActivity is
                // opened with MainActivity set as its next screen.
                if (TextUtils.equals(acTag, "登录页面")) {
                    finish();
                } else {
                    LoginActivity.nextIntent = new Intent(context, MainActivity.class);
                    startActivity(new Intent(context, LoginActivity.class).putExtra("isAutoLogin", false)
                            .putExtra("needJump", true)
                            .putExtra("acTag", "注册页面"));
                }

                break;

            case R.id.buttonTips:
                EventTracker.trackEvent(context, "login_clickHelpBtn", "");
                startActivity(new Intent(context, BaseWebViewActivity.class)
                        .putExtra("url", UrlConstants.HELP_URL)
                        .putExtra("title", "遇到问题"));
                break;
            default:
                break;
        }

    }


    /**
     * Sends a REGISTER action with the channel to GDTAction. Any exception is only logged, so the
     * registration flow continues.
     */
    private void reportRegisterEvent() {//上报注册事件
        try {
            JSONObject params = new JSONObject();
            params.put("channel", channel);

            GDTAction.logAction("REGISTER", params);
        } catch (Exception ex) {
            MLog.e("WeChatBindOrRegisterActivity", "sendToTencent" + ex.toString());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 99: //登录成功
                MLog.i("RegisterActivity", "handleMessage 注册成功,我去登录啦");
                startActivity(new Intent(context, MainActivity.class));
                // Starts MainActivity and then closes all activities through BaseApplication, so
                // the registration screens are not left underneath.
                BaseApplication.finishAllActivities();
                break;
            //登录失败，错误码4时根据重试次数进行处理
            case 98:
                DtoResult dtoResult = (DtoResult) msg.obj;
                if (dtoResult != null) {
                    if (dtoResult.errcode.equals("4") || dtoResult.errcode.equals("4.0")) {
                        // Trace: register success → retryCount 1, first attempt; code 4 → 1 ≤ 2,
                        // restart → 2, second attempt; code 4 → 3, third attempt; code 4 → 3 > 2,
                        // the prompt is shown. That makes three attempts about two seconds apart.
                        if (retryCount > 2) {
                            textPrompt.setText("该手机号码未注册");

                        } else {
                            if (countDownTimer != null) {
                                // Restarts the delayed attempt, which raises retryCount and logs
                                // in when it fires.
                                countDownTimer.start();

                            }

                        }
                    } else if (dtoResult.errcode.equals("18") || dtoResult.errcode.equals("18.0")
                            || dtoResult.errcode.equals("2") || dtoResult.errcode.equals("2.0")) {
                        // A new code is requested only when the stored number passes
                        // StringUtils.isPhoneNumber; otherwise the user is told to register by
                        // phone.
                        if (StringUtils.isPhoneNumber(phoneNumber)) {
                            sendVerifyCode(phoneNumber);
                        } else {
                            textPrompt.setText("请您使用手机号码进行注册");
                        }
                    } else if (dtoResult.errcode.equals("22") || dtoResult.errcode.equals("22.0")) {//22（密码错误）
                        if (StringUtils.isPhoneNumber(phoneNumber)) {
                            textPrompt.setText("手机号或密码错误");
                        } else {
                            textPrompt.setText("用户名或密码错误");
                        }
                    } else if (dtoResult.errcode.equals("100") || dtoResult.errcode.equals("100.0")) {
                        DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                    } else if (!(dtoResult.errcode.equals("0") || dtoResult.errcode.equals("0.0"))) {
                        DialogUtils.showLongToast(context, dtoResult.errmsg);
                    }
                } else {
                    DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * @Description: 获取验证码
     */
    private void sendVerifyCode(String phone) {

        // Null means no code has been sent yet. A finished countdown is cancelled and dropped
        // before a new request, so two countdowns never run together.
        if (smsCountDown == null) {
            requestSmsCode(phone);
        } else if (smsCountDown.isFinished) {
            smsCountDown.cancel();
            smsCountDown = null;
            requestSmsCode(phone);
        }
    }

    /**
     * The countdown is created only on success, so a failed request leaves sendVerifyCode free to
     * try again right away.
     */
    private void requestSmsCode(final String phone) {

        UserNetwork.getInstance().sendVerifyCode(
                UserNetwork.TYPE_1,
                phone,
                new ApiRequestCallback(context) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        // 60 s countdown with 1 s ticks, given the resend button and resources to
                        // work with.
                        smsCountDown = new SmsCodeCountDownTimer(60000L, 1000L,
                                btnSendAgain, getResources());
                        smsCountDown.start();
                        // Re-read from the field, so this may differ from phone if the user edited
                        // the number while the request was in flight.
                        phoneNumber = editPhone.getText().toString().trim();
                        // Masks the middle of the 11-digit number that was sent, e.g. 13812345678
                        // becomes 1381****678.
                        String desPhone = phone.substring(0, 4) + "****" + phone.substring(8, 11);
                        textPrompt.setText("“已使用" + desPhone + "”为您注册\n验证码已发送，请查收");

                    }

                    @Override
                    public void onFailureResult(DtoResult dtoResult) {
                        if (dtoResult != null) {
                            // Unlike the registration callback, codes here match only their
                            // integer text form. For 27, both Chinese and ASCII commas in errmsg
                            // become line breaks.
                            if (TextUtils.equals(dtoResult.errcode, "27")) {
                                textPrompt.setText(dtoResult.errmsg.replace("，", "\n").replace(",", "\n"));
                            } else if (TextUtils.equals(dtoResult.errcode, "100")) {
                                DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                            } else if (!TextUtils.equals(dtoResult.errcode, "0")) {
                                DialogUtils.showLongToast(context, dtoResult.errmsg);
                            }
                        } else {
                            DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                        }
                    }
                });
    }

    /**
     * On each change it shows the already-registered link and marks any countdown finished so a
     * new code can be requested at once. It also clears the prompt and greys out Next while the
     * trimmed field is empty.
     */
    class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            textViewAlreadyRegister.setVisibility(View.VISIBLE);
            if (smsCountDown != null) {
                smsCountDown.isFinished = true;
            }
            textPrompt.setText("");

            if (!TextUtils.isEmpty(editPhone.getText().toString().trim())) {
                buttonNext.setBackgroundResource(R.drawable.btn_green_background);
            } else {
                buttonNext.setBackgroundResource(R.drawable.btn_green_circle_background_can_not_select3);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Listens for incoming SMS broadcasts while the screen is started; smsReceiver was given
     * editSecurityCode in initData.
     */
    @Override
    protected void onStart() {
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

    @Override
    protected void onDestroy() {
        // Cancelling both timers stops a pending login attempt or countdown callback from running
        // after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (smsCountDown != null) {
            smsCountDown.cancel();
        }
        super.onDestroy();
    }

    private void runPermissionCheck() {
        RegistrationCheckTask task = new RegistrationCheckTask();
        task.execute();
    }


    /**
     * Only request code 1 is handled. It starts the first-open task and restarts location whatever
     * grantResults holds.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                runPermissionCheck();
                BaseApplication.instance.restartLocation();
                break;
            default:
                break;
        }
    }

    /**
     * Runs FirstOpenInitializer.initialize off the main thread, then adds one to the stored open
     * count on the main thread. The count is raised whatever the Boolean result is.
     */
    private class RegistrationCheckTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            return checkInstallState(voids);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            incrementLaunchCount(aBoolean);
        }

        protected Boolean checkInstallState(Void... voids) {
            boolean needToRetry;
            try {
                // Returns true when initialize throws, so every failure path reports true.
                needToRetry = FirstOpenInitializer.initialize(BaseActivity.context);
            } catch (Exception ex) {
                needToRetry = true;
                MLog.e("StartActivity", "DoInBackgroundErr");
            }

            return needToRetry;
        }

        protected void incrementLaunchCount(Boolean aBoolean) {
            // Re-reads the stored count instead of using the activity's launchCount field, which
            // stays at its initData value.
            int launchCount = launchRecord.getAppOpenTime();
            launchRecord.setAppOpenTime(launchCount + 1);
        }
    }

}
