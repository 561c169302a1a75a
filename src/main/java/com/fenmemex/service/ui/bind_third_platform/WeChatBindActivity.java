/*
 * Lets a user who arrived with WeChat user info sign in with an existing account and password,
 * then bind that WeChat openid to the account. A confirm click checks the fields and calls
 * LoginManager.login. Results come back as messages through handler into handleMessage. A login
 * success leads to fetching account info, checking its openIdList, and then binding, asking to
 * rebind, or moving on. A bind success shows the tips dialog, and each branch ends in
 * navigateAfterBind. The success dialog is kept in the static DialogUtils.messageDialog, which
 * onBackPressed also reads.
 */
package com.fenmemex.service.ui.bind_third_platform;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.dto.DtoLoginInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityOpenIdInfo;
import com.fenmemex.service.entity.EntityWeChatUserInfo;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.base.FindPwdSendSMSActivity;
import com.fenmemex.service.ui.base.LoginActivity;
import com.fenmemex.service.utils.DialogUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 微信绑定界面
 */

public class WeChatBindActivity extends BaseActivity implements Handler.Callback {

    @ViewInject(R.id.editUserName)
    EditText editUserName;
    @ViewInject(R.id.editPassword)
    EditText editPassword;
    @ViewInject(R.id.btnVisiblePassword)
    ImageView btnVisiblePassword;
    @ViewInject(R.id.textPrompt)
    TextView textPrompt;
    @ViewInject(R.id.btnConfirm)
    Button btnConfirm;

    /**
     * Copied from the intent's WeChat info in initData. It is compared with each entry of the
     * login info's openIdList to decide whether this account is already bound to this WeChat.
     */
    private String openId;
    /**
     * Both values are read from the trimmed fields on each confirm click. account is later shown
     * in the bind-success dialog.
     */
    private String account;
    private String password;
    private EntityWeChatUserInfo wechatUserInfo;
    /**
     * Created only when the intent carries usable WeChat info. It routes LoginManager results back
     * into handleMessage on this activity.
     */
    private Handler handler;
    /**
     * When true, the next toggle click shows the password as plain text. When false, the next
     * click masks it again. onClick flips the flag on every click.
     */
    private boolean passwordVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_bind);
        subTag = "微信绑定界面";
        init();
    }

    @Override
    protected void initData() {
        // If the extra is missing or its openid is empty, a toast is shown and the screen
        // finishes, and handler is never created.
        wechatUserInfo = (EntityWeChatUserInfo) getIntent().getSerializableExtra("entityWeChatUserInfo");
        if (wechatUserInfo == null || TextUtils.isEmpty(wechatUserInfo.openid)) {
            DialogUtils.showToast(context, "数据加载失败,请稍后重试!");
            finish();
        } else {
            openId = wechatUserInfo.openid;
            handler = new Handler(this);
        }
    }

    @Override
    protected void initListener() {
        // One watcher serves both fields, so the confirm button's look is recomputed from both
        // values whenever either one changes.
        LoginInputWatcher loginInputWatcher = new LoginInputWatcher();
        editUserName.addTextChangedListener(loginInputWatcher);
        editPassword.addTextChangedListener(loginInputWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.btnVisiblePassword:
                if (passwordVisible) {
                    passwordVisible = false;
                    btnVisiblePassword.setImageResource(R.drawable.ic_pwd_visiable);
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the cursor back at the end of the text after the display mode changes.
                    editPassword.setSelection(editPassword.getText().length());
                } else {
                    passwordVisible = true;
                    btnVisiblePassword.setImageResource(R.drawable.ic_pwd_hide);
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editPassword.setSelection(editPassword.getText().length());
                }
                break;
            case R.id.btnConfirm:
                // Both values are trimmed, so input made only of spaces counts as empty and gets a
                // toast instead of a login call.
                account = editUserName.getText().toString().trim();
                password = editPassword.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    DialogUtils.showToast(context, "请输入" + getString(R.string.text_phone_email));
                } else if (TextUtils.isEmpty(password)) {
                    DialogUtils.showToast(context, "请输入密码");
                } else {
                    // LoginManager reports back through handler, so the outcome is handled in
                    // handleMessage, not here.
                    LoginManager.getInstance(context).login(account, password, this, handler);
                }
                break;
            case R.id.btnForgetPwd:
                // The acTag extra names this screen as the one that opened password recovery.
                Intent beginIntent = new Intent(context, FindPwdSendSMSActivity.class).putExtra("acTag", "微信绑定界面");
                startActivity(beginIntent);
                break;
            default:
                break;
        }
    }

    class LoginInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit clears the error text left by a failed request.
            textPrompt.setText("");
            // Only the button's background and text colour change here. The emptiness checks are
            // done again in onClick.
            if (TextUtils.isEmpty(editUserName.getText().toString().trim()) || TextUtils.isEmpty(editPassword.getText().toString().trim())) {
                btnConfirm.setBackgroundResource(R.drawable.btn_circle_background_light_green_solid);
                btnConfirm.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else {
                btnConfirm.setBackgroundResource(R.drawable.btn_green_background);
                btnConfirm.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 99: {//登录成功
                // When the payload is not a DtoLoginInfo, account info is requested through the
                // same handler and this case stops there. The checks below run only once a
                // DtoLoginInfo arrives.
                if (!(msg.obj instanceof DtoLoginInfo)) {//登录返回的是令牌，再取账户信息（含已绑定的微信）
                    LoginManager.getInstance(context).fetchLoginInfo(context, handler, true);
                    break;
                }
                DtoLoginInfo dtoLoginInfo = (DtoLoginInfo) msg.obj;
                // A null info or an empty openIdList sends the flow straight to bindWeChat in the
                // else branch below.
                if (dtoLoginInfo != null && !ListUtils.isEmpty(dtoLoginInfo.openIdList)) {
                    // If any entry matches this openid the screen navigates; otherwise the rebind
                    // dialog is shown once.
                    boolean bound = false;
                    // Example: with openIdList entries "a" and "b" and openId "b", the second
                    // entry matches, so bound becomes true and the screen navigates without
                    // asking.
                    for (EntityOpenIdInfo entityOpenIdInfo : dtoLoginInfo.openIdList) {
                        if (TextUtils.equals(entityOpenIdInfo.openId, openId)) {
                            bound = true;
                        }
                    }
                    if (bound) {
                        navigateAfterBind();
                    } else {
                            // Both buttons close the shared message dialog first. 是 calls
                            // bindWeChat with the stored WeChat info, and its outcome arrives as
                            // another message. 否 skips binding and navigates.
                            DialogUtils.showMessageDialog(context, "绑定提示", "您已绑定过微信账号,是否更换绑定关系", "是", "否", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogUtils.closeMessageDialog();
                                            LoginManager.getInstance(context).bindWeChat(handler, wechatUserInfo, false);
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogUtils.closeMessageDialog();
                                            navigateAfterBind();
                                        }
                                    }
                            );
                    }
                } else {
                    LoginManager.getInstance(context).bindWeChat(handler, wechatUserInfo, false);
                }
                break;
            }
            case 198: {//绑定成功
                // account holds the value read on the last confirm click.
                showBindTipsDialog(account);
                break;
            }
            case 199: {//绑定失败
                DialogUtils.showToast(context, "绑定失败,请下次登录重新绑定");
                // A bind failure does not stop sign-in: after the toast, the user is taken on just
                // as after a success.
                navigateAfterBind();
                break;
            }
            case 98: {//请求失败，显示错误信息
                // The message is shown in textPrompt, which the input watcher clears on the next
                // edit. Nothing is shown when errmsg is empty.
                DtoResult dtoResult = (DtoResult) msg.obj;
                if (dtoResult != null && !TextUtils.isEmpty(dtoResult.errmsg)) {
                    textPrompt.setText(dtoResult.errmsg);
                }
                break;
            }
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }

    /**
     * 绑定流程结束后跳转
     */
    private void navigateAfterBind() {
        // LoginActivity.nextIntent is a static pending destination. It is used once and then
        // cleared, so a later flow falls back to MainActivity.
        if (LoginActivity.nextIntent != null) {
            LoginActivity.nextIntent.putExtra("acTag", "登录页面");
            startActivity(LoginActivity.nextIntent);
            LoginActivity.nextIntent = null;
        } else {
            Intent beginIntent = new Intent(context, MainActivity.class);
            startActivity(beginIntent);
        }
        // Called after startActivity, so the destination is launched before
        // BaseApplication.finishAllActivities runs.
        BaseApplication.finishAllActivities();
    }

    /**
     * 显示绑定成功提示
     *
     * @param account 已绑定的账号
     */
    private void showBindTipsDialog(String account) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Stored in the static DialogUtils.messageDialog so that onBackPressed can find it. It
            // is built on this activity's context, whereas BindTipsDialog uses the application's
            // current activity.
            DialogUtils.messageDialog = new Dialog(context, R.style.full_screem_dialog3);
            View view = inflater.inflate(R.layout.dialog_bind_tips, null);
            Button buttonPositive = (Button) view.findViewById(R.id.buttonPositive);
            TextView textContent = (TextView) view.findViewById(R.id.textContent);
            textContent.setText(account + "账号已与您的微信账号绑定。\n绑定后，该账号和您的微信账号均可登录亲亲小保");
            buttonPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed and released before finishAllActivities tears the screen down.
                    if (DialogUtils.messageDialog != null) {
                        DialogUtils.messageDialog.dismiss();
                        DialogUtils.messageDialog = null;
                    }
                    navigateAfterBind();
                }
            });
            DialogUtils.messageDialog.setTitle(null);
            DialogUtils.messageDialog.setContentView(view);
            DialogUtils.messageDialog.show();
        } catch (Exception e) {
            // Any failure while building the dialog is only logged, so no success tip appears and
            // the user stays on this screen.
            MLog.e("DialogUtils", "showMessageDialog" + e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // While a dialog is held in DialogUtils.messageDialog, back cancels it and continues as if
        // confirmed, instead of simply leaving the screen.
        if (DialogUtils.messageDialog != null) {
            DialogUtils.messageDialog.cancel();
            navigateAfterBind();
        } else {
            super.onBackPressed();
        }
    }
}
