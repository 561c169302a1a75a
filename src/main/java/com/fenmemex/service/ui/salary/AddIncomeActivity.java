/*
 * Shows the add-income screen as a static layout: onCreate sets the content view and subTag before
 * calling the base init, initData loads nothing, and the only handled click is the return button,
 * which finishes the activity.
 */
package com.fenmemex.service.ui.salary;

import android.os.Bundle;
import android.view.View;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;

/**
 * 添加收入
 */
public class AddIncomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_income);
        subTag = "添加收入页面";
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

}
