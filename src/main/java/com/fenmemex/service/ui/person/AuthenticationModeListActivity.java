/*
 * Shows the list of personal authentication modes and opens the matching page for each. The page
 * registers itself in ActivityStack when its data is initialised and removes itself on return and
 * in onDestroy, so AuthenticationMode3Activity can close it by class after a successful
 * authentication.
 */
package com.fenmemex.service.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.manager.EnterpriseBindInfoManager;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.utils.ActivityStack;

/**
 * 个人认证列表页面
 */
public class AuthenticationModeListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_authentication);
        subTag = "认证列表页面";
        init();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        ActivityStack.getInstance().addActivity(AuthenticationModeListActivity.this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                ActivityStack.getInstance().removeActivity(AuthenticationModeListActivity.this);
                finish();
                break;

            case R.id.rlMode2Detail:
                startActivity(new Intent(context, AuthenticationMode2Activity.class));
                break;

            case R.id.rlMode3Detail:
                // Employee authentication needs at least one bound enterprise, so the employee
                // page is not opened while the bound list is empty.
                if (ListUtils.isEmpty(EnterpriseBindInfoManager.getInstance().getAll())) {
                    showShortToast("请您先绑定企业");
                } else {
                    startActivity(new Intent(context, AuthenticationMode3Activity.class));
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing here as well covers exits other than the return button, so the stack does not
        // keep a destroyed page.
        ActivityStack.getInstance().removeActivity(AuthenticationModeListActivity.this);
    }

}
