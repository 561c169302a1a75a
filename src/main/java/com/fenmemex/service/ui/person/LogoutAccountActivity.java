/*
 * Shows the account-deletion screen: it tells the user which bound phone number will be deleted,
 * shown partly masked, and offers a return button and a contact-support button that opens chat
 * type 1.
 */
package com.fenmemex.service.ui.person;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.counselor.ChatEntryManager;

/**
 * 注销账户主页面
 * **/
public class LogoutAccountActivity extends BaseActivity{

    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_account);
        // Binding has to follow setContentView, because tv_tip can only be found once the layout
        // has been inflated.
        ButterKnife.bind(this);
        subTag = "注销账户页面";
        init();
    }

    @Override
    protected void initData() {
        EntityUserInfo userInfo = UserInfoManager.getInstance().queryUserInfo();
        if (userInfo != null) {
            // mobilePhone must be non-null and at least 11 characters long; characters 4 to 7 are
            // replaced by four asterisks, so 12345678901 is shown as 123****8901.
            String depict = "将" +userInfo.mobilePhone.substring(0, 3)+"****"+userInfo.mobilePhone.substring(7, 11)+ "所绑定的账号注销";
            tvTip.setText(depict);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from other ids do nothing.
        if(v.getId() == R.id.buttonReturn){

            finish();
        }
        else if (v.getId() == R.id.btn_ContactCustomerService) {

            // 联系客服
           ChatEntryManager.getInstance().startChatForType(context, 1);
        }

    }

}
