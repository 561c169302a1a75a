package com.fenmemex.service.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.ui.base.LoginActivity;

/**
 * Description: 首次打开的引导页，看完后进入登录页或主页面
 */
public class GuideActivity extends BaseActivity {
    public static final String TAG = "引导页面";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        subTag = TAG;
        init();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnEnter) {
            // 记下已看过引导页：下次启动不再是首次打开
            BaseApplication.preferenceStore.setAppOpenTime(BaseApplication.preferenceStore.getAppOpenTime() + 1);
            if (getIntent().getBooleanExtra("needLogin", false)) {
                startActivity(new Intent(context, LoginActivity.class)
                        .putExtra("needJump", true)
                        .putExtra("acTag", TAG));
            } else {
                startActivity(new Intent(context, MainActivity.class));
            }
            finish();
        }
    }
}
