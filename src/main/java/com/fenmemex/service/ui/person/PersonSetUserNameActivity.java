/*
 * Changes the account user name. A text watcher shows the clear icon only while the field has
 * text, and tapping that icon empties the field. Submit validates the input and sends it to the
 * server. On success it updates the cached profile and stored nickname, flags the settings and
 * message screens for refresh, lowers the cached message counters, then closes.
 */
package com.fenmemex.service.ui.person;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenmemex.service.R;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.utils.FormValidator;

import org.xutils.view.annotation.ViewInject;

public class PersonSetUserNameActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.editUserName)
    private EditText userNameInput;

    @ViewInject(R.id.imageCancel)
    private ImageView cancelImage;

    private String userName;

    private EntityUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_set_username);
        subTag = "修改用户名及密码页面";
        init();
    }

    @Override
    protected void initData() {
        // Falling back to an empty profile keeps the success callback free of null checks.
        userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            userInfo = new EntityUserInfo();
        }
    }

    @Override
    protected void initListener() {
        userNameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 检查输入框内的输入内容，不为空时，显示清除按钮
                if (!TextUtils.isEmpty(s.toString())) {
                    cancelImage.setVisibility(View.VISIBLE);
                } else {
                    cancelImage.setVisibility(View.GONE);
                }
            }
        });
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
                // Unlike the email and phone screens, this text is not trimmed, so surrounding
                // spaces reach the validator and the server exactly as typed.
                userName = userNameInput.getText().toString();
                if (FormValidator.validateUsername(context, false, userName)) {
                    UserNetwork.getInstance().setUserName(userName, new ApiRequestCallback(context) {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            showShortToast("设置成功，您可以使用用户名登录啦");
                            userInfo.accountName = userName;
                            // The nickname preference takes the same value as accountName.
                            BaseApplication.preferenceStore.setNickname(userName);
                            PersonSettingActivity.needRefresh = true;
                            MessageListActivity.needRefresh = true;
                            // When a cached count has pending messages, one is removed from both
                            // waitmsgcount and allcount (3 waiting of 10 becomes 2 of 9); a
                            // missing or zero count is left alone, so waitmsgcount is never taken
                            // below zero here.
                            EntityMessageCount messageCount = MessageCountCache.getInstance().queryMessageCount();
                            if (messageCount != null && messageCount.waitmsgcount > 0) {
                                messageCount.waitmsgcount--;
                                messageCount.allcount--;
                                MessageCountCache.getInstance().saveMessageCount(messageCount);
                            }

                            // The profile is saved after the counter update; finish then returns
                            // to the previous screen.
                            UserInfoManager.getInstance().saveUserInfo(userInfo);
                            finish();
                        }
                    });
                }

                break;

            // Clearing the text fires afterTextChanged, which hides this icon again.
            case R.id.imageCancel:
                userNameInput.setText("");
                break;
            default:
                break;
        }

    }
}
