/*
 * Second step of password recovery: it takes the phone number, verified code and login name from
 * the intent, accepts a new password and asks the server to reset it. After a successful reset it
 * either logs in through LoginManager with the new password or returns RESULT_OK to the first
 * step, depending on acTag. The login result comes back as a Message to handleMessage through the
 * Handler created in initData. There, what 98 shows a message chosen by error code and what 99
 * moves on to the screen saved in LoginActivity.nextIntent.
 */
package com.fenmemex.service.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.ui.bind_third_platform.LoginManager;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FormValidator;

import org.xutils.view.annotation.ViewInject;

public class FindPwdSetNewPwdActivity extends BaseActivity implements Handler.Callback {

    /*用户名*/
    @ViewInject(R.id.textView_username)
    private TextView textViewUsername;
    /*新密码*/
    @ViewInject(R.id.editPassword)
    private EditText editPassword;
    /*密码可见隐藏图标*/
    @ViewInject(R.id.btnVisiblePassword)
    ImageView btnVisiblePassword;
    /*清除密码*/
    @ViewInject(R.id.btnClearPwd)
    ImageView btnClearPwd;
    /*登录按钮*/
    @ViewInject(R.id.btnLogin)
    Button btnLogin;


    private String phoneNumber;

    private String securityCode;

    private String password;

    /**
     * Built with this activity as its callback, so messages LoginManager sends to it arrive in
     * handleMessage.
     */
    private Handler handler;

    /*操作标签*/
    private String acTag;

    //为true时点击切换为明文显示，为false时点击切换为隐藏
    private boolean passwordVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_step_two);
        subTag = "设定新密码界面";
        init();
    }

    @Override
    protected void initData() {
        handler = new Handler(this);

        Intent intent = getIntent();

        acTag = intent.getStringExtra("acTag");

        phoneNumber = intent.getStringExtra("phoneNumber");
        securityCode = intent.getStringExtra("securityCode");

        String username = intent.getStringExtra("username");
        // An empty or missing username shows a blank label rather than whatever the layout holds.
        if (TextUtils.isEmpty(username)) {
            textViewUsername.setText("");
        } else {
            textViewUsername.setText(username);
        }

    }

    @Override
    protected void initListener() {
        //密码输入框添加文本变化监听器，控制登录按钮背景和清除按钮的显示
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 判断密码是否有内容
                if (TextUtils.isEmpty(editPassword.getText().toString().trim())) {
                    // 灰色
                    btnLogin.setBackgroundResource(R.drawable.btn_green_circle_background_can_not_select3);
                } else {
                    // 深绿色
                    btnLogin.setBackgroundResource(R.drawable.btn_green_background);
                }
            }

            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    btnClearPwd.setVisibility(View.GONE);
                } else {
                    btnClearPwd.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn: {
                finish();
            }
            break;
            case R.id.btnVisiblePassword: {
                if (passwordVisible) {
                    passwordVisible = false;
                    btnVisiblePassword.setImageResource(R.drawable.ic_pwd_visiable);
                    //显示密码
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    // set selection to end
                    editPassword.setSelection(editPassword.getText().length());
                } else {
                    passwordVisible = true;
                    btnVisiblePassword.setImageResource(R.drawable.ic_pwd_hide);
                    //隐藏密码
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    // set selection to end
                    editPassword.setSelection(editPassword.getText().length());
                }
            }
            break;
            case R.id.btnClearPwd: {
                editPassword.setText("");
            }
            break;
            case R.id.btnLogin: {
                /*新密码*/
                password = editPassword.getText().toString().trim();


                if (FormValidator.validatePassword(context, password)) {
                    // The code came from the first step's server check; without it the reset is
                    // not attempted.
                    if (TextUtils.isEmpty(securityCode)) {
                        showShortToast("");
                    } else {
                        UserNetwork.getInstance().resetPassword(phoneNumber, securityCode, password, new ApiRequestCallback(this) {
                            @Override
                            public void onSuccessResult(DtoResult dtoResult) {
                                // A missing acTag or any non-empty value leads to an automatic
                                // login. Only an empty acTag returns RESULT_OK, which makes
                                // FindPwdSendSMSActivity finish as well.
                                if (acTag == null || !TextUtils.equals(acTag, "")) {
                                    //登录
                                    LoginManager.getInstance(context).login(phoneNumber, password, context, handler);
                                } else {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });
                    }
                }


            }
            break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 98://登录失败，按错误码提示
                DtoResult mResultDto = (DtoResult) msg.obj;
                if (mResultDto != null) {
                    // Each code is compared both as integer text and in decimal form, so "4" and
                    // "4.0" are handled the same. An errcode of "0" or "0.0" shows nothing, and
                    // any other unlisted code shows the server's errmsg.
                    if (mResultDto.errcode.equals("100")
                            || mResultDto.errcode.equals("100.0")) {
                        DialogUtils.showLongToast(context, "");
                    } else if (mResultDto.errcode.equals("4")
                            || mResultDto.errcode.equals("4.0")) {
                        DialogUtils.showLongToast(context, "修改成功，请使用手机号直接登录");
                    } else if (mResultDto.errcode.equals("18")
                            || mResultDto.errcode.equals("18.0")
                            || mResultDto.errcode.equals("2")
                            || mResultDto.errcode.equals("2.0")) {
                        DialogUtils.showLongToast(context, "修改成功，请使用手机号直接登录");
                    } else if (mResultDto.errcode.equals("22")
                            || mResultDto.errcode.equals("22.0")) {
                        showShortToast("用户名或密码错误");
                    } else if (!mResultDto.errcode.equals("0")
                            && !mResultDto.errcode.equals("0.0")) {//未知错误
                        DialogUtils.showLongToast(context, mResultDto.errmsg);
                    }

                }else {//未知错误
                    DialogUtils.showLongToast(context, "");
                }
                break;
            case 99://登录完成，跳转到下一个界面
                // A saved destination is started with the acTag extra, cleared so it is not
                // reused, and then every activity is finished. Without one, only this screen
                // closes.
                if (LoginActivity.nextIntent != null) {
                    try {
                        LoginActivity.nextIntent.putExtra("acTag", "设定新密码界面");
                        startActivity(LoginActivity.nextIntent);
                        LoginActivity.nextIntent = null;
                        BaseApplication.finishAllActivities();
                    } catch (Exception e) {
                    }
                } else {
                    finish();
                }
                break;
        }

        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

}
