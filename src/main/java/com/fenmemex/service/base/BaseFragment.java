/*
 * Base class for the app's fragments. onCreateView inflates and injects the layout with xUtils,
 * then init runs initView, initData and initListener. The hosting activity, when it implements
 * BackHandledInterface, is told in onStart that this fragment is selected. onResume and onPause
 * set the status bar color, report the page to Umeng and close DialogUtils dialogs. mActivity and
 * context are static and reset in several lifecycle steps, so they hold the activity of the
 * fragment that most recently ran one of those steps.
 */
package com.fenmemex.service.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.city.AppPreferences;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {


    /**
     * Static and reassigned in onCreate, onCreateView and onResume; the toast helpers use it
     * instead of this fragment's own activity.
     */
    public static Context context = null;
    public static Activity mActivity;
    public String subTag;

    protected View view;

    /**
     * Stays null unless the host activity implements BackHandledInterface.
     */
    protected BackHandledInterface mBackHandledInterface;

    protected String token;
    private static long lastClickTime;
    /**
     * BaseFragment keeps its own static click timestamp, separate from BaseActivity's, so clicks
     * are rate-limited independently in fragments and activities.
     */
    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms
    private static AppPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mActivity and context are assigned before super.onCreate, and the token is read once
        // here, per fragment creation.
        mActivity = getActivity();
        context = mActivity;
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BackHandledInterface) {
            mBackHandledInterface = (BackHandledInterface) getActivity();
        }
        sharedPreferences = new AppPreferences(mActivity);
        token = sharedPreferences.getToken();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // xUtils inflates the layout declared for this class and injects its views, so init and
        // its hooks run on every view creation, including after the view is rebuilt.
        view = x.view().inject(this, inflater, container);
        mActivity = getActivity();
        context = mActivity;
        init();
        //设置view的clickable属性为true
        view.setClickable(true);
        return view;
    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBar() {
        // Errors from setting the color are logged rather than thrown.
        try {
            StatusBarUtil.setStatusBarColor(mActivity, ContextCompat.getColor(context, R.color.title_color));
        } catch (Exception e) {
            MLog.e("BaseFragment","setStatusBar"+e.toString());
        }

    }

    public void init() {
        // This is a fallback for when no lifecycle step has set the static context yet.
        if (context == null)
            context = getActivity();
        initView();
        initData();
        initListener();
    }

    /**
     * 用于Framgent处理Back事件，默认不处理
     */
    public boolean onBackPressed() {
        return false;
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

    protected boolean onBack() {
        return false;
    }

    protected void closeFragment() {
        // The fragment is removed and hidden in one transaction. commitAllowingStateLoss lets this
        // run after the activity has saved its state, but then the change can be lost if that
        // state is restored.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        ft.hide(this);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 将Fragment设置为选中状态
        if (getActivity() instanceof BackHandledInterface) {
            mBackHandledInterface.setSelectedFragment(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The references are refreshed on every resume so that the status bar, analytics and
        // toasts use the current host activity.
        mActivity = getActivity();
        context = mActivity;
        setStatusBar();
        MobclickAgent.onPageStart(subTag);  //统计页面
        MobclickAgent.onResume(context);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        DialogUtils.closeProgressDialog();
        DialogUtils.closeMessageDialog();
        DialogUtils.closeItemDialog();
        MobclickAgent.onPageEnd(subTag); //统计页面结束
        MobclickAgent.onPause(context);
    }

    //判斷重復點擊
    public static boolean isFastClick() {
        // Returns false and records the time when at least 1000 ms have passed since the last
        // call. Otherwise it still records the time and returns true: with a last call at 2000 ms,
        // a call at 2500 returns true and the next one must wait until 3500.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) >= MIN_DELAY_TIME) {
            lastClickTime = currentTime;
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }
}
