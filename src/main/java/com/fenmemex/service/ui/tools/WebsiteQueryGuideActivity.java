/*
 * Shows a web guide page for social security, housing fund or income tax queries, chosen by the
 * "businessTypeFlag" extra. initData looks up the city's task code through CityDao, picks the
 * guide URL and configures the WebView. It registers this activity for page-finished and
 * load-failure callbacks, then loads the URL with jwt and task_id appended. Those callbacks switch
 * between the loading overlay, the web view and the failure text, and the title bar takes the page
 * title. Back and the two close buttons post updateSearchInfo on EventBus before the screen
 * closes, and opening the screen sets searchSiAf in the cached star-count entity.
 */
package com.fenmemex.service.ui.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.manager.GiveStarCountCache;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.entity.EntityGiveStarCount;
import com.fenmemex.service.ui.service.ServiceFragment;
import com.fenmemex.service.view.BaseWebView;
import com.fenmemex.service.view.MyRelativeTitle;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;

/**
 * 社保查询指南、公积金查询指南、个税查询指南
 */
public class WebsiteQueryGuideActivity extends BaseActivity implements BaseWebView.PageFinishedListener,
        BaseWebView.LoadFailedListener {
    @ViewInject(R.id.relativeTitle)
    private MyRelativeTitle relativeTitle;
    @ViewInject(R.id.webView)
    private BaseWebView webView;
    @ViewInject(R.id.relativeLoadingProgress)
    private RelativeLayout loadingProgress;
    @ViewInject(R.id.textFailMessage)
    private TextView failMessage;//加载失败
    /**
     * Set from UrlConstants in initData, then extended in place with the query string by
     * loadGuideUrl.
     */
    private String url;//加载地址
    private int businessType;//社保查询服务类型、公积金查询、个税查询
    private CityDao taskManager;

    /**
     * ******************************************************************************
     * 查询所需要的
     */
    private int taskId;//城市编码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //在父类的各项处理
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_query_guide);
        subTag = "社保查询指南类";
        init(true);
    }

    @Override
    protected void initData() {
        // Everything from reading the intent to the first load is inside one try, so a failure in
        // the city lookup or WebView setup is only logged and the screen stays without a page.
        try {
            Intent intent = getIntent();
            // A missing extra defaults to 1, the social security guide.
            businessType = intent.getIntExtra("businessTypeFlag", 1);
            int cityId = ServiceFragment.cityId;
            // A city id of zero or less, for example when ServiceFragment has none yet, falls back
            // to the fixed id 35.
            if (cityId <= 0) {
                cityId = 35;
            }
            taskManager = new CityDao(context);
            // The code returned here is sent as task_id when the page loads.
            taskId = taskManager.queryCityCode(cityId);//查询任务ID，市ID
            switch (businessType) {
                case 1:
                    url = UrlConstants.SOCIAL_SECURITY_GUIDE_URL;
                    break;
                case 2:
                    url = UrlConstants.HOUSING_FUND_GUIDE_URL;
                    break;
                case 3:
                    url = UrlConstants.INCOME_TAX_GUIDE_URL;
                    break;
            }
            MLog.i("WebsiteQueryGuideActivity", "initData intent = " + intent);
            // Settings and both listeners are installed before loadGuideUrl, so the first load
            // already uses them and its callbacks reach this activity.
            configureWebSettings();
            webView.setPageFinishedListener(this);
            webView.setOnLoadFailedListener(this);
            loadGuideUrl();
        } catch (Exception e) {
            MLog.e("WebsiteQueryGuideActivity", "initData" + e.toString());
        }
        // Placed after the catch, so the flag is recorded even when loading the page failed.
        updateGiveStarCount();
    }

    private void loadGuideUrl() {
        // Parameters are joined with "?" directly; with jwt "abc" and taskId 101 the URL becomes
        // base + "?jwt=abc&task_id=101".
        url += "?jwt=" + BaseApplication.preferenceStore.getJwt() + "&task_id=" + taskId;
        webView.loadUrlAndTrack(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Steps back through web history first and only notifies and closes once there is
            // nothing to go back to; btnLeft closes at once.
            case R.id.buttonReturn:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.updateSearchInfo);
                    finish();
                }
                break;
            case R.id.btnLeft:
                EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.updateSearchInfo);
                finish();
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings() {
        // 设置WebView属性
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);// 打开javaScript解释
        setting.setUseWideViewPort(true);
        setting.setUserAgentString(setting.getUserAgentString()
                + " QQXBUA:{\"fromApp\":13,\"platform\":2,\"version\":\"5.0.4\"}");
        setting.setLoadWithOverviewMode(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setAppCacheEnabled(true);
        // The network state is checked only once here: online pages load normally, offline ones
        // prefer the cached copy, and the mode is not updated later.
        if (HardwareStateCheck.isConnectInternet(context)) {//有网络
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        } else {
            setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置缓存模式
        }
        setting.setAppCachePath(AppConstants.WEB_CACHE_PATH); //设置缓存路径
        // setMixedContentMode only exists from Lollipop, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        /**
         * 设置是否允许WebView使用DOM storage。
         */
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setDatabasePath(AppConstants.WEB_CACHE_PATH);
        /*****设置支持缩放******/
        setting.setSupportZoom(true);
        // 設置出現縮放工具
        setting.setBuiltInZoomControls(true);
        //去除缩放按钮
        setting.setDisplayZoomControls(false);
        // The title callback only calls super; the title bar is set in onPageFinished instead.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //这里的title就是h5页面的title
            }
        });
    }

    @Override
    public void onLoadFailed() {
        // A failure and a timeout both show the same failure text in place of the web view.
        webView.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        failMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadTimeout() {
        webView.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        failMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        loadingProgress.setVisibility(View.GONE);
        relativeTitle.setTitleText(webView.getTitle());
    }

    @Override
    public void onBackPressed() {
        // Same order as buttonReturn: go back in web history if possible, otherwise notify and let
        // the system close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.updateSearchInfo);
            super.onBackPressed();
        }
    }

    private void updateGiveStarCount() {
        // Read, modify and save on the shared cache; with no stored entity a new one is created,
        // so only searchSiAf differs from its defaults.
        EntityGiveStarCount count = GiveStarCountCache.getInstance().queryGiveStarCount();
        if (count == null) {
            count = new EntityGiveStarCount();
        }
        count.searchSiAf = true;
        GiveStarCountCache.getInstance().saveGiveStarCount(count);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
