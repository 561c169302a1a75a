package com.fenmemex.service.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.ClearEditText;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.dto.DtoLoginInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.bind_third_platform.LoginManager;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.WeChatLoginHelper;

import org.xutils.view.annotation.ViewInject;

/**
 * Description: 账号密码登录页面（手机号、邮箱或用户名）
 */
public class LoginActivity extends BaseActivity implements Handler.Callback {

    /**
     * 登录成功后要打开的页面；LoginManager 在登录成功时设为主页面，用过后清空
     */
    public static Intent nextIntent;

    @ViewInject(R.id.editUserName)
    ClearEditText userNameEdit;

    @ViewInject(R.id.editPassword)
    ClearEditText passwordEdit;

    @ViewInject(R.id.textPrompt)
    TextView promptText;

    @ViewInject(R.id.btnLogin)
    Button loginButton;

    private Handler handler;
    private boolean needJump = false;//是否需要跳转
    private boolean isLoginFinish = false;//登录成功后只关闭本页
    private String sourceTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        subTag = "登录页面";
        init();
    }

    @Override
    protected void initData() {
        handler = new Handler(this);
        Intent intent = getIntent();
        needJump = intent.getBooleanExtra("needJump", false);
        isLoginFinish = intent.getBooleanExtra("isLoginFinish", false);
        sourceTag = intent.getStringExtra("acTag");
        String userName = BaseApplication.preferenceStore.getUsername();
        if (!TextUtils.isEmpty(userName)) {
            userNameEdit.setText(userName);
        }
        // 登录失效时用保存的账号和密码自动登录
        String password = BaseApplication.preferenceStore.getLoginPwd();
        if (intent.getBooleanExtra("isAutoLogin", false)
                && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            LoginManager.getInstance(context).login(userName, password, context, handler);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnLogin:// 登录
                String userName = userNameEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    promptText.setText("请输入手机号、邮箱或用户名");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    promptText.setText("请输入密码");
                    return;
                }
                promptText.setText("");
                LoginManager.getInstance(context).login(userName, password, context, handler);
                break;
            case R.id.textMessageLogin:// 短信快捷登录
                startActivity(new Intent(context, MessageLoginActivity.class)
                        .putExtra("needJump", needJump).putExtra("acTag", subTag));
                break;
            case R.id.textRegister:// 注册
                startActivity(new Intent(context, RegisterActivity.class).putExtra("acTag", subTag));
                break;
            case R.id.btnForgetPwd:// 忘记密码
                startActivity(new Intent(context, FindPwdSendSMSActivity.class).putExtra("acTag", subTag));
                break;
            case R.id.textWeChatLogin:// 微信登录
                WeChatLoginHelper.startWeChatLogin(context);
                break;
        }
    }

    /**
     * 处理登录结果
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 99: // 登录成功
                if (isLoginFinish && !(msg.obj instanceof DtoLoginInfo)) {// 登录返回的是令牌，先取账户信息再关闭
                    LoginManager.getInstance(context).fetchLoginInfo(context, handler, true);
                    break;
                }
                if (!isLoginFinish && needJump && nextIntent != null) {
                    nextIntent.putExtra("acTag", subTag);
                    startActivity(nextIntent);
                    nextIntent = null;
                    BaseApplication.finishAllActivities();
                } else {
                    finish();
                }
                break;
            case 98: // 登录失败
                DtoResult dtoResult = (DtoResult) msg.obj;
                MLog.i("LoginActivity", " onFailureResult dtoResult = " + dtoResult + " from " + sourceTag);
                if (dtoResult != null && !TextUtils.isEmpty(dtoResult.errmsg)) {
                    promptText.setText(dtoResult.errmsg);
                } else {
                    DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                }
                break;
        }
        return false;
    }
}
