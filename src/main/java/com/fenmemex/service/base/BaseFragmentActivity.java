package com.fenmemex.service.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 承载 Fragment 的 Activity 基类（主页、订单与参保人等）。
 * 与 BaseActivity 一样登记到 Activity 管理、刷新 BaseActivity.context，并统计页面时长。
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BaseActivity.context = this;
        super.onCreate(savedInstanceState);
        BaseApplication.addActivity(this);
    }

    @Override
    protected void onResume() {
        // 网络请求等通过 BaseActivity.context 取当前前台页面
        BaseActivity.context = this;
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(this);
    }
}
