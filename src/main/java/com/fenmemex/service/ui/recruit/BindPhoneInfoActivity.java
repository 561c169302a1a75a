/*
 * Lets the user replace their mobile number. The screen starts from the number in the intent extra
 * "phoneNum", sends an SMS verification code on request, and submits the new number with the typed
 * code to a validation API. Both requests share one RequestHelper and one params map, and each
 * request resets them before it runs. While the screen is started, an SMS broadcast receiver is
 * registered to fill in the code field. On a successful submit, the stored user info and phone
 * preference take the new number, the settings screen is flagged to refresh, and the number is
 * returned to the caller.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.net.RequestUrlBuilder;
import com.fenmemex.service.receive.VerifySMSReceiver;
import com.fenmemex.service.ui.person.PersonSettingActivity;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.utils.SmsCodeCountDownTimer;

import java.util.Map;

/**
 * The activity is itself the request listener, which is the callback used for the submit request.
 */
public class BindPhoneInfoActivity extends BaseActivity implements RequestHelper.RequestListener {
    @Bind(R.id.textTips)
    TextView textTips;
    @Bind(R.id.editPhone)
    EditText editPhone;
    @Bind(R.id.editSecurityCode)
    EditText editSecurityCode;
    @Bind(R.id.btnSendAgain)
    Button btnSendAgain;
    @Bind(R.id.buttonTips)
    Button buttonTips;
    /**
     * Overwritten from the phone field on every button tap, so after a submit it holds the number
     * that was actually sent.
     */
    private String phoneNum;        // 手机号码
    private SmsCodeCountDownTimer countDownTimer;   // 获取验证码倒计时
    private RequestHelper apiRequest;
    private RequestUrlBuilder apiRequestBuilder;
    /**
     * One map serves both requests; each request clears it first, so keys from one request never
     * leak into the other.
     */
    private Map<String, String> params;
    // 接受 验证码短信 广播
    private VerifySMSReceiver smsReceiver;
    /**
     * Falls back to an empty entity when none is stored, so the success handler always has an
     * object to update and save.
     */
    private EntityUserInfo userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView, because it looks the views up in the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_bind_phone);
        ButterKnife.bind(this);

        subTag = "简历绑定手机号码界面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNum = intent.getStringExtra("phoneNum");
        }
        apiRequest = new RequestHelper(this, ConstantsApiType.DOT_NET_API, true);
        // 参数
        params = new ArrayMap<>();
        apiRequestBuilder = new RequestUrlBuilder();
        // The receiver is given the code field so it can write an incoming code into it.
        smsReceiver = new VerifySMSReceiver(editSecurityCode);
        userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            userInfo = new EntityUserInfo();
        }
        textTips.setTextColor(getResources().getColor(R.color.green));
        textTips.setText("请输入要更换的手机号码并验证");
        editPhone.setText(phoneNum);
        buttonTips.setVisibility(View.GONE);
    }

    /**
     * Only the return button is handled here; any other id falls through the switch without
     * effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    @OnClick({R.id.btnSubmit, R.id.btnSendAgain})
    public void onViewClicked(View view) {
        String securityCode;
        switch (view.getId()) {
            case R.id.btnSubmit:
                securityCode = editSecurityCode.getText().toString().trim();
                phoneNum = editPhone.getText().toString().trim();
                // Stops without sending anything when the number fails validation.
                if (!FormValidator.validatePhone(context, false, phoneNum)) {
                    return;
                }
                // An empty code is rejected locally with a toast, so the API is only called with
                // both values present.
                if (TextUtils.isEmpty(securityCode)) {
                    showShortToast("请输入验证码");
                    return;
                }
                String apiName = apiRequestBuilder.buildUrl(ConstantsApiType.DOT_NET_API,
                        "user_ValidateMobile", ConstantTokenType.PERSONAL_TOKEN);
                apiRequest.setTag("user_ValidateMobile");
                apiRequest.setApiName(apiName);
                apiRequest.setDataClass(DtoGeneral.class);
                // The callback is set back to this activity on every submit, because
                // sendVerifyCode replaces it with its own listener.
                apiRequest.setCallback(this);
                apiRequest.setJsonRequest(false);
                // The params map is cleared, refilled and handed to the helper here, so the submit
                // does not depend on a code having been requested earlier on this screen.
                params.clear();
                // The token comes from the base activity and is sent alongside the new number and
                // the code.
                params.put("token", token);
                params.put("newmobile", phoneNum);
                params.put("verifycode", securityCode);
                apiRequest.setParams(params);
                apiRequest.execute();
                break;
            case R.id.btnSendAgain:
                // 再次验证 手机号码
                //手机号码
                phoneNum = editPhone.getText().toString().trim();
                if (!FormValidator.validatePhone(context, false, phoneNum)) { // 手机号码验证
                    return;
                }
                // The first tap, with no timer yet, sends a code. After the timer finishes, it is
                // cancelled and discarded, and a new code is sent. While the countdown is running,
                // taps do nothing, so at most one code is sent per 60-second window.
                if (countDownTimer == null) {
                    sendVerifyCode();
                } else if (countDownTimer.isFinished){
                    // 倒计时完毕 可以重新获取验证码
                    countDownTimer.cancel();
                    countDownTimer = null;
                    sendVerifyCode();
                }
                break;
        }
    }

    /**
     * 请求获取验证码 接口
     */
    private void sendVerifyCode(){
        // 倒计时60秒 间隔1秒
        countDownTimer = new SmsCodeCountDownTimer(60000L, 1000L, btnSendAgain, getResources());
        countDownTimer.start();
        // The send type is sent as its decimal string, together with the phone number under the
        // key "sender".
        int sendType = UserNetwork.TYPE_4;
        String apiName = apiRequestBuilder.buildUrl(ConstantsApiType.DOT_NET_API, "base_SendVerifyCode",
                ConstantTokenType.PERSONAL_TOKEN);
        apiRequest.setTag("base_SendVerifyCode");
        apiRequest.setApiName(apiName);
        // Clearing the map drops the token and verifycode keys left by an earlier submit.
        params.clear();
        params.put("sender", phoneNum);
        params.put("sendtype", String.valueOf(sendType));

        apiRequest.setParams(params);
        apiRequest.setJsonRequest(false);
        apiRequest.execute();
        // 获取 验证码 结果监听
        apiRequest.setCallback(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                // Success only logs the result and shows a toast; the failure and completion
                // callbacks do nothing.
                MLog.i("简历绑定手机号码界面", "onSuccessResult: " + dtoResult.toString());
                showShortToast("验证码已发送成功，请稍后");

            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    protected void onStart() {
        // 注册 接受短信监听器，填充验证码
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Registration in onStart pairs with unregistration in onStop, so SMS broadcasts fill the
        // field only while the screen is visible.
        registerReceiver(smsReceiver, filter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(smsReceiver);
        super.onStop();
    }

    @Override
    public void onSuccessResult(DtoResult dtoResult) {
        MLog.i("简历绑定手机号码界面", "onSuccessResult: " + dtoResult.toString());
        // Flags the settings screen to refresh, marks the mobile number as checked, and saves the
        // number in both the user info store and the preference store.
        PersonSettingActivity.needRefresh = true;
        userInfo.mobileCheck = true;
        userInfo.mobilePhone = phoneNum;
        UserInfoManager.getInstance().saveUserInfo(userInfo);
        BaseApplication.preferenceStore.setPhoneNumber(phoneNum);
        showShortToast("更换成功");
        // 返回新的手机号码
        Intent intent = new Intent();
        // The returned extra is the phone field's trimmed text, which equals phoneNum unless the
        // field was edited after submitting.
        intent.putExtra("phoneNum",editPhone.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailureResult() {

    }

    @Override
    public void onCompleted() {

    }
}
