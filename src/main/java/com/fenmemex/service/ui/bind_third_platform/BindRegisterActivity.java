/*
 * Completes a WeChat sign-in by registering a phone number. The WeChat user info passed in the
 * intent is required; without an openid the screen closes at once. The user enters a phone number
 * and password and requests an SMS code. The next button then validates the password, checks the
 * code on the server and logs in by code through LoginManager, passing this activity's Handler.
 * Messages handled on that Handler drive the rest: 99 triggers the WeChat bind, both bind outcomes
 * open MainActivity, and 98 shows a server error. Editing the phone or password resets the flow to
 * its pre-code state, and an SMS receiver active between onStart and onStop feeds the code field.
 */
package com.fenmemex.service.ui.bind_third_platform;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityWeChatUserInfo;
import com.fenmemex.service.receive.VerifySMSReceiver;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.utils.ChannelUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.utils.SmsCodeCountDownTimer;

import org.xutils.view.annotation.ViewInject;

/**
 * Implements Handler.Callback so that the Handler created in initData routes its messages to
 * handleMessage.
 */
public class BindRegisterActivity extends BaseActivity implements Handler.Callback {

    @ViewInject(R.id.editPhone)
    private EditText editPhone;
    @ViewInject(R.id.editPassword)
    private EditText editPassword;
    @ViewInject(R.id.textPrompt)
    TextView textPrompt;
    @ViewInject(R.id.btnSendAgain)
    Button btnSendAgain;
    @ViewInject(R.id.relativeVerification)
    RelativeLayout layoutVerification;
    @ViewInject(R.id.editSecurityCode)
    EditText editSecurityCode;
    @ViewInject(R.id.buttonTips)
    Button btnTips;
    @ViewInject(R.id.btnVisiblePassword)
    ImageView btnVisiblePassword;
    @ViewInject(R.id.buttonNext)
    Button btnNext;


    /**
     * phone and password are captured when the next button is tapped. The registerCheck callback
     * reads phone later, after the server answers.
     */
    private String phone;
    private String password;
    private Handler handler;

    /**
     * Message codes for the bind outcome, handled in handleMessage alongside the literal codes 99
     * and 98.
     */
    private static final int
            BIND_FAILED = 199,
            BIND_SUCCESS = 198;


    private int verifyState = 0;//0未发送验证码，1已发送验证码

    private boolean passwordHidden = true;//默认隐藏
    private String channel;

    /**
     * 获取验证码的倒计时
     */
    private SmsCodeCountDownTimer countDownTimer;
    /**
     * Created in initData around editSecurityCode, registered in onStart and unregistered in
     * onStop.
     */
    private VerifySMSReceiver smsReceiver;

    /**
     * 微信用户信息,由上一页面传递
     */
    private EntityWeChatUserInfo wechatUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_register);
        subTag = "注册页面";
        init();
    }

    @Override
    protected void initData() {
        wechatUserInfo = (EntityWeChatUserInfo) this.getIntent().getSerializableExtra("entityWeChatUserInfo");
        // wechatUserInfo is handed to bindWeChat in handleMessage. A missing object or an empty
        // openid therefore ends the screen here with a toast, and the return skips the remaining
        // setup.
        if (wechatUserInfo == null || TextUtils.isEmpty(wechatUserInfo.openid)) {
            //微信用户信息为空
            DialogUtils.showToast(context, "数据加载失败,请稍后重试!");
            finish();
            return;
        }

        // Starts in the no-code state: the verification row and the customer-service button stay
        // hidden until requestSmsCode shows them.
        verifyState = 0;
        handler = new Handler(this);

        layoutVerification.setVisibility(View.GONE);
        smsReceiver = new VerifySMSReceiver(editSecurityCode);
        btnTips.setVisibility(View.GONE);

        // The channel is sent to the server with registerCheck.
        channel = ChannelUtils.getChannel(context);

    }

    @Override
    protected void initListener() {
        // One watcher is shared by both fields, so editing either one resets the code flow.
        InputWatcher watcher = new InputWatcher();
        editPhone.addTextChangedListener(watcher);
        editPassword.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.buttonReturn:
                finish();
                break;
            //密码可见/隐藏
            case R.id.btnVisiblePassword:
                // passwordHidden tracks the current mode, and the icon is swapped to match the
                // transformation being applied.
                if (passwordHidden) {
                    passwordHidden = false;
                    btnVisiblePassword.setImageResource(R.drawable.ic_pwd_visiable);
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    editPassword.setSelection(editPassword.getText().length()); // 将光标移至文本框最后
                } else {
                    passwordHidden = true;
                    btnVisiblePassword.setImageResource(R.drawable.ic_pwd_hide);
                    editPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    editPassword.setSelection(editPassword.getText().length()); // 将光标移至文本框最后
                }
                break;
            //发送验证码
            case R.id.btnSendAgain:
                String inputPhone = editPhone.getText().toString().trim();
                // An empty field stops here with a toast. Any non-empty text is passed on, and
                // requestSmsCode later masks it using characters 0–3 and 8–10.
                if (TextUtils.isEmpty(inputPhone)) {
                    showShortToast("请输入正确的手机号码");
                    return;
                }
                sendVerifyCode(inputPhone);

                break;
            //下一步操作
            case R.id.buttonNext:
                phone = editPhone.getText().toString().trim();
                password = editPassword.getText().toString().trim();
                // The password is validated first. The server check then runs only if a code was
                // requested (verifyState not 0) and a code was typed; with verifyState 0 the tap
                // ends after validation.
                if (FormValidator.validatePassword(context, password)) {
                    if (verifyState != 0) {//已发送验证码
                        //先校验验证码是否正确
                        String verifyCode = editSecurityCode.getText().toString().trim();
                        if (TextUtils.isEmpty(verifyCode)) {
                            DialogUtils.showToast(context, "请输入验证码");
                            return;
                        }
                        // After a successful code check, login uses the same phone and code. Its
                        // result comes back through handler, and handleMessage continues with the
                        // WeChat bind.
                        UserNetwork.getInstance().registerCheck(phone, channel, verifyCode, new ApiRequestCallback<DtoGeneral>(context) {
                            @Override
                            public void onSuccessResult(DtoResult dtoResult) {
                                //登陆,绑定微信
                                LoginManager.getInstance(context).loginByCode(phone, verifyCode, context, handler);
                            }
                        });

                    }
                }

                break;
            //拨打客服电话
            case R.id.buttonTips:
                try {
                    // The number dialled is the stored customer service number. If the dial intent
                    // fails, the user gets a toast instead.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + BaseApplication.preferenceStore.getKefuPhone()));
                    startActivity(intent);
                } catch (Exception e) {
                    MLog.i("BindRegisterActivity", "onClick e = " + e);
                    DialogUtils.showToast(context, "未获取到客服电话,请稍后重试!");
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler also run its own handleMessage after this callback.
        switch (msg.what) {
            case 99:
                //登录后绑定微信
                LoginManager.getInstance(context).bindWeChat(handler, wechatUserInfo, false);
                break;
            case BIND_SUCCESS:
                //跳到主页面
                MLog.i("BindRegisterActivity", "handleMessage 绑定成功啦 = ");
                // Success and failure both open MainActivity and call finishAllActivities; failure
                // only adds a toast.
                startActivity(new Intent(context, MainActivity.class));
                BaseApplication.finishAllActivities();
                break;
            case BIND_FAILED:
                Log.i("BindRegisterActivity", "handleMessage 绑定失败啦 = ");
                DialogUtils.showToast(context, "绑定失败,请下次登录重新绑定");
                startActivity(new Intent(context, MainActivity.class));
                BaseApplication.finishAllActivities();
                break;
            //显示错误信息
            case 98:
                // Message 98 carries a DtoResult in obj. The error text is shown only when it is
                // non-empty; otherwise the prompt keeps its current text.
                DtoResult dtoResult = (DtoResult) msg.obj;
                if (dtoResult != null && !TextUtils.isEmpty(dtoResult.errmsg))
                    textPrompt.setText(dtoResult.errmsg);
                break;
        }
        return false;
    }


    class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //恢复未发送验证码时的显示
            verifyState = 0;
            btnNext.setText("下一步");
            layoutVerification.setVisibility(View.GONE);
            btnTips.setVisibility(View.GONE);
            if (countDownTimer != null)
                countDownTimer.isFinished = true;
            textPrompt.setText("");

            String phone = editPhone.getText().toString().trim();
            String passw = editPassword.getText().toString().trim();

            // The next button is styled as active only when both trimmed fields are non-empty.
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(passw)) {
                btnNext.setBackgroundResource(R.drawable.btn_green_background);
                btnNext.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                btnNext.setBackgroundResource(R.drawable.btn_circle_background_light_green_solid);
                btnNext.setTextColor(ContextCompat.getColor(context, R.color.green));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * 发送验证码
     *
     * @param phone
     */
    private void sendVerifyCode(String phone) {
        // A new request goes out only when no timer exists or its isFinished flag is set, so taps
        // during a running countdown do nothing. A finished timer is cancelled and dropped before
        // a fresh one is made.
        if (countDownTimer == null) {
            requestSmsCode(phone);
        } else if (countDownTimer.isFinished) {
            countDownTimer.cancel();
            countDownTimer = null;
            requestSmsCode(phone);
        }

    }

    /**
     * 请求获取验证码
     *
     * @param phone
     */
    private void requestSmsCode(String phone) {
        // The screen switches to the code-sent state before the server answers. Even if the
        // request fails, the verification row, the register label and verifyState 1 remain.
        layoutVerification.setVisibility(View.VISIBLE);
        verifyState = 1;
        btnNext.setText("注册");

        // 60000 ms in total with a 1000 ms interval gives 60 one-second ticks shown on
        // btnSendAgain.
        countDownTimer = new SmsCodeCountDownTimer(60000, 1000, btnSendAgain, getResources());
        countDownTimer.start();
        //显示联系客服
        btnTips.setVisibility(View.VISIBLE);

        final String sentPhone = phone;
        UserNetwork.getInstance().sendVerifyCode(UserNetwork.TYPE_1, phone, new ApiRequestCallback(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                // This masks the phone number that was just sent. It needs at least 11 characters,
                // e.g. "13812345678" becomes "1381****678".
                String userNick = sentPhone.substring(0, 4) + "****" + sentPhone.substring(8, 11);
                textPrompt.setText("“已使用" + userNick + "”为您注册\n验证码已发送，请查收");

            }

            @Override
            public void onFailureResult(DtoResult dtoResult) {
                // Errors are handled by code. For 27, errmsg goes into the prompt with Chinese and
                // ASCII commas turned into line breaks. For 100 or a null result, a busy toast is
                // shown. For 0, nothing is shown. Any other code toasts errmsg.
                if (dtoResult != null) {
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

    @Override
    protected void onStart() {
        // Registering in onStart and unregistering in onStop pairs each registration with one
        // removal, so the receiver listens for incoming SMS only while the activity is started.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, filter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(smsReceiver);
        super.onStop();
    }
}
