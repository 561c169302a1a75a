/*
 * Shows the user's verified identity details, with the name and ID number partly masked. After
 * onCreate sets the layout and binds the fields, initData fetches the record from the server. When
 * the result carries data, the record is kept, written into the five text views by bindAuthInfo,
 * and handed to AuthInfoManager to save. A failed or empty request leaves the views as the layout
 * set them.
 */
package com.fenmemex.service.ui.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.api.ApiFetcher;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.net.RequestHelper;

/**
 * @func: 已认证
 */
public class AuthenticationInfoActivity extends BaseActivity {


    @Bind(R.id.textName)
    TextView textName;
    @Bind(R.id.textGender)
    TextView textGender;
    @Bind(R.id.textBirth)
    TextView textBirth;
    @Bind(R.id.textCardNo)
    TextView textCardNo;
    @Bind(R.id.textAuthType)
    TextView textAuthType;
    private EntityTmAuthInfo authInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_authentication);
        // ButterKnife looks the views up in the content view, so binding must come after
        // setContentView.
        ButterKnife.bind(this);
        subTag = "已认证页面";
        init();
    }


    @Override
    protected void initData() {
        loadAuthInfo();
    }

    private void loadAuthInfo() {
        ApiFetcher.getInstance().getAuthInfo(context, EntityTmAuthInfo.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result != null && result.dataObject != null) {
                    // authInfo is assigned before bindAuthInfo runs, because bindAuthInfo reads
                    // only this field.
                    authInfo = (EntityTmAuthInfo) result.dataObject;
                    bindAuthInfo();
                    AuthInfoManager.getInstance().saveAuthInfo(authInfo);
                }
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void bindAuthInfo() {
        String name = authInfo.realname;
        if (!TextUtils.isEmpty(name)) {
            // A one-character name is shown as it is. A longer name has every character but the
            // last replaced by an asterisk, so "ABC" becomes "**C". An empty or null name is
            // passed to the view unchanged.
            if (name.length() > 1) {
                String nameShow = name.substring(0, name.length() - 1);
                String newName = "";
                for (int i = 0; i < nameShow.length(); i++) {
                    newName += "*";
                }
                newName += name.substring(name.length() - 1);
                name = newName;
            }
        }
        textName.setText(name);

        String gender = "未知";
        // Code 1 maps to the male label and code 2 to the female label; 0 and any other value show
        // the unknown label.
        switch (authInfo.gender) {
            case 0:
                gender = "未知";
                break;
            case 1:
                gender = "男";
                break;
            case 2:
                gender = "女";
                break;
            default:
                gender = "未知";
        }
        textGender.setText(gender);
        textBirth.setText(authInfo.birthdate);

        String cardNo = authInfo.citizen_no;
        if (!TextUtils.isEmpty(cardNo)) {
            // An ID number longer than two characters keeps only its first and last characters, so
            // "1234567" becomes "1*****7". Values of two characters or fewer, and empty values,
            // are shown unchanged.
            if (cardNo.length() > 2) {
                String cardNoView = cardNo.substring(0, 1);
                for (int i = 1; i < cardNo.length() - 1; i++) {
                    cardNoView += "*";
                }
                cardNoView += cardNo.substring(cardNo.length() - 1);
                cardNo = cardNoView;
            }
        }
        textCardNo.setText(cardNo);
        textAuthType.setText(authInfo.auth_method_des);
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
