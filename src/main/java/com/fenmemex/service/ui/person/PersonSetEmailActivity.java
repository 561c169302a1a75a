/*
 * Sets or changes the account email. initData pre-fills the field and picks the prompt from the
 * optional email extra. Submit validates the trimmed address and sends it to the server. On
 * success the cached profile is saved with the address marked unverified, and the email-binding
 * screen is opened with that address.
 */
package com.fenmemex.service.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FormValidator;

import org.xutils.view.annotation.ViewInject;

public class PersonSetEmailActivity extends BaseActivity {

    @ViewInject(R.id.editEmail)
    EditText emailInput;

    @ViewInject(R.id.textTips)
    TextView tipsText;

    private EntityUserInfo userInfo;

    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_set_email);
        subTag = "用户设置邮箱页面";
        init();
    }

    @Override
    protected void initData() {
        Intent i = getIntent();
        // A non-empty extra means an email already exists, so the field is pre-filled and the
        // prompt uses change wording.
        email = i.getStringExtra("email");

        userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            // The empty-profile fallback lets the success callback write fields without a null
            // check.
            userInfo = new EntityUserInfo();
        }

        if (!TextUtils.isEmpty(email)) {
            emailInput.setText(email);
            tipsText.setText("请输入要更换的电子邮箱并验证");
        } else {
            tipsText.setText("设置电子邮箱后可以用来登录");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回
            case R.id.buttonReturn:
                finish();
                break;

            // 提交
            case R.id.btnSubmit:
                email = emailInput.getText().toString().trim();
                // When validation fails, nothing is sent to the server.
                if (FormValidator.validateEmail(context, false, email)) {
                    UserNetwork.getInstance().setEmail(email, new ApiRequestCallback(this) {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            DialogUtils.showToast(context, "设置成功");

                            // The new address is stored as unverified (emailCheck false, email
                            // state 0 in preferences); verification continues in
                            // PersonBindEmailActivity, and since this screen is not finished, Back
                            // returns here.
                            userInfo.email = email;
                            userInfo.emailCheck = false;
                            BaseApplication.preferenceStore.setEmailState(0);
                            PersonSettingActivity.needRefresh = true;

                            UserInfoManager.getInstance().saveUserInfo(userInfo);
                            startActivity(new Intent(context, PersonBindEmailActivity.class).putExtra("email", email));
                        }
                    });
                }

                break;
            default:
                break;
        }
    }
}
