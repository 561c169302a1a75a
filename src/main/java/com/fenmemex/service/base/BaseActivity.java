/*
 * Base class for the app's activities. onCreate removes the title bar and reads the saved token.
 * Subclasses then call init, which injects views with xUtils, registers the activity with
 * BaseApplication and ActiveUserTracker, and runs the initView, initData and initListener hooks in
 * that order. onResume and onPause report the page to the Tencent and Umeng analytics, recolour
 * the status bar and close DialogUtils dialogs. A static context is reset to the activity being
 * created or resumed, and a static timestamp gives all activities one shared one-second guard
 * against repeated clicks.
 */
package com.fenmemex.service.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.ralrovel.utils.utils.DensityUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.city.AppPreferences;
import com.fenmemex.service.ui.base.ActiveUserTracker;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.StatusBarTintHelper;
import com.fenmemex.service.utils.StatusBarUtil;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

/**
 * Activity基类
 */
public abstract class BaseActivity extends Activity implements
        View.OnClickListener {
    public static final String TAG = "BaseActivity";
    /**
     * Static and overwritten in both onCreate and onResume, so it refers to the activity that most
     * recently did either, not necessarily this instance; the toast helpers below use it.
     */
    public static Context context = null;
    protected String token;
    public String subTag = "";
    /**
     * Time of the last call to isFastClick, shared by every BaseActivity; it is separate from
     * BaseFragment's own timestamp.
     */
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms

    /**
     * Static and replaced on every onCreate; it is read only to fill token.
     */
    private static AppPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is set before super.onCreate, so code reached from the superclass call already
        // sees this activity.
        context = this;
        super.onCreate(savedInstanceState);
        // The window keeps the ordinary base application type on every API level.
        getWindow().setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
        // The title bar has to be removed here because requestWindowFeature must run before any
        // setContentView call.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);         //去掉标题栏

        sharedPreferences = new AppPreferences(this);
        // The token is read once per creation, so a later login or logout is only seen after the
        // activity is created again.
        token = sharedPreferences.getToken();
    }


    /**
     * Selects a window type by API level: TYPE_SYSTEM_ALERT on API 25 (N_MR1) and above or below
     * API 19, and TYPE_TOAST on API 19 to 24; a failure is logged and not rethrown.
     */
    private void setWindowToast() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                } else {
                    getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
                }
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        } catch (Exception e) {
            MLog.e("StartActivity","setWindowToast"+e.toString());
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.title_color));
    }

    /**
     * 是否动态改变onResume的状态栏主题, 继承方法可重写 默认改变
     */
    protected boolean resumeShouldChangeStatusBarColor() {
        return true;
    }

    private StatusBarTintHelper tintManager;
    private boolean hasHideSystemUi = false;

    /**
     * 沉浸式状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        // The translucent status and navigation flags and the tint helper are applied only on
        // KitKat and later; mDecorView is stored on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new StatusBarTintHelper(this);
            tintManager.setTintColor(getResources().getColor(R.color.title_color));
            tintManager.setStatusBarTintEnabled(true);
        }
        mDecorView = getWindow().getDecorView();
    }

    /**
     * Views are injected before initView runs, so the hooks can use the injected fields; the
     * activity is registered in the activity list before any hook runs.
     */
    public void init() {
        setStatusBar();
        x.view().inject(this);
        addToActivityList();
        initView();
        initData();
        initListener();
    }

    /**
     * Unlike init(), this version does not set the status bar color here; onResume still sets it
     * when resumeShouldChangeStatusBarColor returns true.
     */
    public void init(boolean needLogin) {
        x.view().inject(this);
        addToActivityList();
        initView();
        // When needLogin is true, initData and initListener run only when requireLogin passes;
        // otherwise only the views are set up.
        if (!needLogin || RequestManager.getInstance().requireLogin(this)) {
            initData();
            initListener();
        }
    }

    /**
     * 添加到Activity管理
     */
    protected void addToActivityList() {
        BaseApplication.addActivity(this);
        ActiveUserTracker.getInstance().trackActivity(this);
    }

    /**
     * 初始化View
     */
    protected void initView() {
    }

    /**
     * 初始化事件
     */
    protected void initListener() {
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    public void finish() {
        super.finish();// finish the current activity
        // The slide-right transition is set after super.finish so that it replaces the default
        // exit animation.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * 显示短的Toast
     *
     * @param message Toast的内容
     */
    public void showShortToast(String message) {
        DialogUtils.showToast(context, message);
    }

    /**
     * 显示长的Toast
     *
     * @param message Toast的内容
     */
    public void showLongToast(String message) {
        DialogUtils.showLongToast(context, message);
    }

    private View mDecorView;

    @Override
    protected void onResume() {
        // context is refreshed here because another activity may have overwritten it since this
        // one was created.
        context = this;
        StatService.onResume(this);
        MobclickAgent.onPageStart(subTag);
        MobclickAgent.onResume(this);
        super.onResume();
        if (resumeShouldChangeStatusBarColor()) {
            setStatusBar();
        }
    }

    @Override
    protected void onPause() {
        StatService.onPause(this);
        MobclickAgent.onPageEnd(subTag);
        MobclickAgent.onPause(this);
        // Open progress, item and message dialogs from DialogUtils are closed before the activity
        // leaves the foreground.
        DialogUtils.closeProgressDialog();
        DialogUtils.closeItemDialog();
        DialogUtils.closeMessageDialog();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is removed only when the stack still holds it, so an activity that never
        // ran init, and so was never added, is skipped.
        if (BaseApplication.activityStack.contains(this)) {
            BaseApplication.removeActivity(this);
        }
    }

    /**
     * WebView可后退时后退并返回true，否则返回false
     */
    protected boolean onBackWebView(WebView webView) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }


    @Override
    public Resources getResources() {
        // Every resource lookup goes through DensityUtils with a factor of 1f, the same factor
        // used for the base context below.
        return DensityUtils.getResources(this, super.getResources(), 1f);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(DensityUtils.attachBaseContext(newBase, 1f));
    }

    //判斷1秒重復點擊
    public static boolean isFastClick() {
        // Returns true when this call comes less than 1000 ms after the previous one. The
        // timestamp is updated on both paths, so steady taps keep being rejected: calls at 0, 600
        // and 1200 ms give false, true and true, because each gap is 600 ms.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) >= MIN_DELAY_TIME) {
            lastClickTime = currentTime;
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

}
