/*
 * Account-management screen with a return button and a button that opens the account-deletion
 * screen.
 */
package com.fenmemex.service.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;

/**
 * 账号管理主页面
 * **/
public class MoreAccountManagerActivity extends BaseActivity{



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_account_manager);
        // This screen binds no fields, so the bind call only prepares ButterKnife for this
        // activity.
        ButterKnife.bind(this);
        subTag = "更多账户管理页面";
        init();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.buttonReturn){

            finish();
        }
        else if (v.getId() == R.id.btn_LogoutAccount) {
            // 点击注销账户
            startActivity(new Intent(this, LogoutAccountActivity.class));
        }

    }

}
