/*
 * Collects a contact person, an optional mobile number and an SMS verification code for company
 * authentication. After submitting them it opens EnterpriseAuthenticationActivity and finishes the
 * activities held by ActivityStack. initData adds this activity to that stack and, for a nonzero
 * "orgID" extra, creates the SMS receiver and the DtoCompanyAuthInfo to fill. The resend button
 * requests a code through UserNetwork and starts a 60-second countdown on that button; while it
 * runs, further taps send nothing. onStart and onStop register and unregister the receiver, which
 * is given the code field, for incoming SMS broadcasts.
 */
package com.fenmemex.service.ui.enterprise;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoCompanyAuthInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.receive.VerifySMSReceiver;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.utils.SmsCodeCountDownTimer;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业证件信息页面
 */
public class EnterpriseLegalPersonInfoActivity extends BaseActivity {
    @ViewInject(R.id.editContactName)
    EditText contactNameEdit;
    @ViewInject(R.id.editContactPhone)
    EditText contactPhoneEdit;
    @ViewInject(R.id.editSecurityCode)
    EditText securityCodeEdit;
    @ViewInject(R.id.btnSendAgain)
    Button sendAgainButton;
    private DtoCompanyAuthInfo authInfo;
    private int orgId;
    private VerifySMSReceiver smsReceiver;
    /**
     * Null before the first send, then kept so sendCodeIfIdle can tell a running countdown from a
     * finished one.
     */
    private SmsCodeCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_legal_person_info);
        ButterKnife.bind(this);
        subTag = "企业证件信息页面";
        init();
    }

    @Override
    protected void initData() {
        ActivityStack.getInstance().addActivity(this);
        orgId = getIntent().getIntExtra("orgID",0);
        if(orgId == 0){
            showShortToast("数据有误,请稍后重试!");
            finish();
        }else{
            smsReceiver = new VerifySMSReceiver(securityCodeEdit);
            authInfo = new DtoCompanyAuthInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSubmit:
                submitAuthInfo();
                break;
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnSendAgain:
                String phone = contactPhoneEdit.getText().toString().trim();
                if(FormValidator.validatePhone(context,false,phone)){
                    sendCodeIfIdle(phone);
                }
                break;
        }
    }

    /**
     * A new code is requested only when no countdown exists or the previous one reports
     * isFinished. The finished timer is cancelled and dropped before sendVerifyCode replaces it.
     */
    private void sendCodeIfIdle(String phone) {
        if (countDownTimer == null) {
            sendVerifyCode(phone, UserNetwork.TYPE_11);
        } else if (countDownTimer.isFinished) {
            countDownTimer.cancel();
            countDownTimer = null;
            sendVerifyCode(phone, UserNetwork.TYPE_11);
        }
    }

    private void sendVerifyCode(String phone, int type) {
        // The countdown of 60000 ms, ticking every 1000 ms, starts before the request is sent and
        // is not stopped if the request fails, so another send waits until it finishes.
        countDownTimer = new SmsCodeCountDownTimer(60000L, 1000L, sendAgainButton, getResources());
        countDownTimer.start();
        UserNetwork.getInstance().sendVerifyCode(type, phone, new ApiRequestCallback(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                EnterpriseLegalPersonInfoActivity.this.showShortToast("验证码已发送成功，请稍后");
            }
        });
    }

    private void submitAuthInfo(){
        String contactName = contactNameEdit.getText().toString().trim();
        String contactPhone = contactPhoneEdit.getText().toString().trim();
        String securityCode = securityCodeEdit.getText().toString().trim();

        // The name must pass validation. The phone is optional, but an entered phone must
        // validate, and a code is then required; each failed check returns without submitting.
        // With no phone, the mobile is set to null and the code to an empty string.
        if(FormValidator.validateRealName(context,true,contactName,"联系人")){
            authInfo.contactPerson = contactName;
            if(!TextUtils.isEmpty(contactPhone)){
                if(FormValidator.validatePhone(context,true,contactPhone)){
                    authInfo.contactMobile = contactPhone;

                    if(TextUtils.isEmpty(securityCode)){
                        showShortToast("请填写验证码!");
                        return;
                    }else {
                        authInfo.verificationCode = securityCode;
                    }
                }else{
                    return;
                }
            }else {
                authInfo.contactMobile = null;
                authInfo.verificationCode = "";
            }

            authInfo.isChangeStatus = true;

            // When any of the three fields is non-empty, the data is sent and the follow-up runs
            // only on success; otherwise the same follow-up runs without a request. The follow-up
            // sets uthStatus to 1 on the shared home info if present, raises
            // EnterpriseSettingFragment's refresh flag, opens the authentication screen and
            // finishes the stacked activities.
            if(!TextUtils.isEmpty(contactName) || !TextUtils.isEmpty(contactPhone) || !TextUtils.isEmpty(securityCode)){
                EnterpriseApi.getInstance().submitCompanyAuthInfo(authInfo, new ApiRequestCallback(context) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        if(BaseApplication.enterpriseHomeInfo != null){
                            BaseApplication.enterpriseHomeInfo.uthStatus = 1;
                        }
                        EnterpriseSettingFragment.needRefresh = true;
                        EnterpriseLegalPersonInfoActivity.this.startActivity(new Intent(context,EnterpriseAuthenticationActivity.class));
                        ActivityStack.getInstance().finishAll();
                    }
                });
            }else {
                if(BaseApplication.enterpriseHomeInfo != null){
                    BaseApplication.enterpriseHomeInfo.uthStatus = 1;
                }
                EnterpriseSettingFragment.needRefresh = true;
                startActivity(new Intent(context,EnterpriseAuthenticationActivity.class));
                ActivityStack.getInstance().finishAll();
            }
        }
    }

    @Override
    protected void onStart() {
        // Registered on every start and removed on every stop, so the receiver gets SMS broadcasts
        // only while this screen is visible.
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
