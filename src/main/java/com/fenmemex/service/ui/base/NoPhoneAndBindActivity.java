/*
 * Binds a phone number to the signed-in account and keeps the user on this screen, since back is
 * ignored. The screen is left through logout, a successful bind, or a help page. The resend button
 * starts a 60-second countdown and requests a TYPE_4 code. Edits to either field mark the
 * countdown finished, so a new code can be requested. Confirm has the server validate the number
 * and code, then writes the number into the cached user info and the preferences, raises the
 * profile refresh flag, and closes every activity.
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
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.receive.VerifySMSReceiver;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.person.PersonSettingActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.ChannelUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.utils.SmsCodeCountDownTimer;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;

/**
 * Description: 无手机号绑定手机号页面
 */

public class NoPhoneAndBindActivity extends BaseActivity {


    @ViewInject(R.id.editPhone)
    EditText phoneEdit;

    @ViewInject(R.id.editSecurityCode)
    EditText securityCodeEdit;

    @ViewInject(R.id.btnSendAgain)
    Button sendAgainButton;

    @ViewInject(R.id.btnConfirm)
    Button confirmButton;

    /**
     * 验证短信的广播
     */
    private VerifySMSReceiver smsReceiver;

    /**
     * 倒计时器
     */
    private SmsCodeCountDownTimer smsCountDown;

    /**
     * Loaded in initListener. On a successful bind it is updated and saved back through
     * UserInfoManager.
     */
    private EntityUserInfo userInfo;
    private String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_phone_bind);
        subTag = "无手机号绑定手机号页面";
        init();
    }

    @Override
    protected void initData() {
        // Registers this page with ActivityStack.
        ActivityStack.getInstance().addActivity(this);
        channel = ChannelUtils.getChannel(context);
        smsReceiver = new VerifySMSReceiver(securityCodeEdit);
    }

    @Override
    protected void initListener() {
        InputWatcher watcher = new InputWatcher();
        phoneEdit.addTextChangedListener(watcher);
        securityCodeEdit.addTextChangedListener(watcher);
        userInfo = UserInfoManager.getInstance().getUserInfo();
    }

    /**
     * 点击事件响应
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSendAgain:// 重新发送验证码
                String phone = phoneEdit.getText().toString().trim();
                if (FormValidator.validatePhone(context, false, phone)) {
                    // Nothing is sent while a countdown is running, unless an edit has marked it
                    // finished.
                    if (smsCountDown == null) {// 第一次发送，未倒计时
                        sendSmsCode(phone);
                    } else if (smsCountDown.isFinished) {// 已经倒计时完毕
                        smsCountDown.cancel();
                        smsCountDown = null;
                        sendSmsCode(phone);
                    }
                }
                break;

            case R.id.buttonTips:// 遇到问题
                startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", UrlConstants.PROBLEM_HELP)
                        .putExtra("title", "遇到问题"));
                break;

            case R.id.btnLogout:// 退出当前账号
                // The only exit that does not need a bind. Confirming logs out and closes the
                // page, and cancelling just closes the dialog.
                DialogUtils.showCenteredMessageDialog(context, "切换账号", "确定切换账号吗?", "确定", "取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        DialogUtils.closeMessageDialog();
                        // 执行登出操作
                        BaseApplication.instance.logout();
                        finish();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                    }
                });
                break;

            case R.id.btnConfirm:// 确认
                String code = securityCodeEdit.getText().toString().trim();
                final String bindPhone = phoneEdit.getText().toString().trim();
                if (FormValidator.validatePhone(context, false, bindPhone)) {
                    if (TextUtils.isEmpty(code)) {
                        showShortToast("请输入验证码");
                        return;
                    }
                    UserNetwork.getInstance().validateMobile(bindPhone, code, new ApiRequestCallback<DtoGeneral>(context) {

                        @Override
                        public void onSuccessResult(DtoResult result) {
                            // Raises the static flag PersonSettingActivity.needRefresh.
                            PersonSettingActivity.needRefresh = true;
                            // Checked before mobilePhone is overwritten, so the haveBindPhone
                            // event is posted only when the account had no phone on record.
                            if (TextUtils.isEmpty(userInfo.mobilePhone)) {
                                EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.haveBindPhone);
                            }
                            // The same number goes to the cached user info, the saved user info
                            // and the preference store.
                            userInfo.mobileCheck = true;
                            userInfo.mobilePhone = bindPhone;
                            UserInfoManager.getInstance().saveUserInfo(userInfo);
                            BaseApplication.preferenceStore.setPhoneNumber(bindPhone);
                            showShortToast("绑定成功");
                            // Closes every activity.
                            BaseApplication.finishAllActivities();
                        }
                    });
                }
                break;
        }
    }

    private void sendSmsCode(String phone) {
        // The countdown starts before the request is sent, so it runs whether or not the server
        // accepts it.
        smsCountDown = new SmsCodeCountDownTimer(60 * 1000, 1000, sendAgainButton, getResources());
        smsCountDown.start();
        UserNetwork.getInstance().sendVerifyCode(UserNetwork.TYPE_4, phone, new ApiRequestCallback(context) {

            @Override
            public void onSuccessResult(DtoResult result) {
                showShortToast("验证码已发送成功，请稍后");
            }
        });
    }

    private class InputWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable paramEditable) {
        }

        @Override
        public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        }

        @Override
        public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
            // Editing either field lets a new code be requested at once, even during the
            // countdown.
            if (smsCountDown != null) {
                smsCountDown.isFinished = true;
            }
            if (TextUtils.isEmpty(phoneEdit.getText().toString().trim()) || TextUtils.isEmpty(securityCodeEdit.getText().toString().trim())) {
                confirmButton.setBackgroundResource(R.drawable.btn_green_circle_background_can_not_select3);
            } else {
                confirmButton.setBackgroundResource(R.drawable.btn_green_background);
            }
        }
    }

    /**
     * Overridden with an empty body, so the back key does nothing on this page.
     */
    @Override
    public void onBackPressed() {
        // 禁止返回
    }


    @Override
    protected void onStart() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Paired with onStop, so the receiver holding the code field listens only while the page
        // is visible.
        registerReceiver(smsReceiver, intentFilter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(smsReceiver);
        super.onStop();
    }
}
