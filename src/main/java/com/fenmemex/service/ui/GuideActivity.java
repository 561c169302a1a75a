package com.fenmemex.service.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.ui.base.RegisterActivity;

/**
 * Description: 首次打开的引导页，看完后进入注册页或主页面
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
            if (getIntent().getBooleanExtra("needLogin", false)) {
                // 注册页的协议弹窗同意后记下已打开过
                startActivity(new Intent(context, RegisterActivity.class)
                        .putExtra("acTag", TAG));
            } else {
                // 记下已看过引导页：下次启动不再是首次打开
                BaseApplication.preferenceStore.setAppOpenTime(BaseApplication.preferenceStore.getAppOpenTime() + 1);
                startActivity(new Intent(context, MainActivity.class));
            }
            finish();
        }
    }
}
