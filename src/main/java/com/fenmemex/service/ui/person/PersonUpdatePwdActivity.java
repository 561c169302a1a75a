/*
 * Lets a signed-in user change their password by entering the old one and a new one. The submit
 * button checks input locally first, then calls UserNetwork.updatePassword; on success it logs the
 * user out and closes. Two eye buttons switch each field between masked and plain text.
 */
package com.fenmemex.service.ui.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralrovel.utils.utils.StringUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.utils.DialogUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 更新密码
 */
public class PersonUpdatePwdActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.editOldPwd)
    private EditText oldPasswordEdit;
    @ViewInject(R.id.editNewPwd)
    private EditText newPasswordEdit;

    @ViewInject(R.id.btnVisiblePassword)
    ImageView visiblePasswordButton;
    @ViewInject(R.id.btnVisiblePasswordOld)
    ImageView visiblePasswordOldButton;

    /**
     * Both start true; a click while the flag is true shows plain text and sets it false, and the
     * next click masks the text again.
     */
    private boolean newPwdVisible=true;
    private boolean oldPwdVisible=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_update_pwd);
        subTag = "修改密码页面";
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit: //提交
                // Both inputs are trimmed, so leading or trailing spaces are never sent or counted
                // in the length.
                final String oldPwd = oldPasswordEdit.getText().toString().trim();
                final String newPwd = newPasswordEdit.getText().toString().trim();
                // A true result means validation failed and a toast was already shown, so the
                // request is not sent.
                if (validatePasswords(oldPwd, newPwd))
                    return;

                UserNetwork.getInstance().updatePassword(oldPwd, newPwd, new ApiRequestCallback(PersonUpdatePwdActivity.this) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DialogUtils.showToast(context,"修改成功");
                        // Logging out after a successful change ends the current session, so the
                        // app must sign in again.
                        BaseApplication.instance.logout();
                        finish();
                    }
                });
                break;

            case R.id.buttonReturn://返回按钮
                finish();
                break;

            case R.id.btnVisiblePassword:
                if (newPwdVisible){
                    newPwdVisible=false;
                    visiblePasswordButton.setImageResource(R.drawable.ic_pwd_visiable);
                    newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Keeps the cursor at the end of the text after the transformation switch.
                    newPasswordEdit.setSelection(newPasswordEdit.getText().length());
                }else {
                    newPwdVisible=true;
                    visiblePasswordButton.setImageResource(R.drawable.ic_pwd_hide);
                    newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordEdit.setSelection(newPasswordEdit.getText().length());
                }
                break;

            case R.id.btnVisiblePasswordOld:
                if (oldPwdVisible){
                    oldPwdVisible=false;
                    visiblePasswordOldButton.setImageResource(R.drawable.ic_pwd_visiable);
                    oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    oldPwdVisible=true;
                    visiblePasswordOldButton.setImageResource(R.drawable.ic_pwd_hide);
                    oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;

        }
    }
    //校验密码，不合法时提示并返回true
    private boolean validatePasswords(String oldPwd, String newPwd) {

        // Checks run in a fixed order and stop at the first failure, so only one toast appears per
        // submit.
        if (TextUtils.isEmpty(oldPwd)) {
            showShortToast("请输入旧密码");
            return true;
        }
        if (TextUtils.isEmpty(newPwd)) {
            showShortToast("请输入新密码");
            return true;
        }
        // Failing StringUtils.isNumAndLetter shows the no-Chinese message; this runs before the
        // length check.
        if (!StringUtils.isNumAndLetter(newPwd)) {
            showLongToast("密码中不能包含中文");
            return true;
        }

        // Both bounds are inclusive: 5 characters is rejected, 6 and 16 pass, and 17 is rejected.
        if (newPwd.length() < 6 || newPwd.length() > 16) {
            showShortToast("新密码长度要求6~16位");
            return true;
        }
        return false;
    }
}
