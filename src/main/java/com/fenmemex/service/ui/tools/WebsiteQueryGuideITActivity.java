/*
 * Shows a per-city query page for social security, housing fund or income tax, selected by
 * businessTypeFlag 1 to 3. On start it records the user id and device identifiers, resolves a
 * default city and asks NetworkCity for that city's business info. The answer, held in cityInfo,
 * leads to one of three results: an unsupported message, a direct load of searchurl, or, when
 * isqqxb > 0, a load of searchurl with a Base64 JSON data parameter plus version, task_id and jwt.
 * Picking another city through CityChooseActivity repeats the query with cityChanged and
 * shouldClearHistory set. The BaseWebView callbacks then drive the loading overlay and title, and
 * show the menu button only on the search page. After a city switch they also clear history once,
 * after a delay.
 */
package com.fenmemex.service.ui.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.Base64;
import com.ralrovel.utils.utils.HardwareStateCheck;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.api.NetworkCity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoSearchBusinessCityInfo;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.ui.other.CityResolver;
import com.fenmemex.service.utils.ClipboardUtils;
import com.fenmemex.service.view.BaseWebView;

import org.xutils.view.annotation.ViewInject;

/**
 * 社保查询指南、公积金查询指南、个税查询指南
 */
public class WebsiteQueryGuideITActivity extends BaseActivity implements BaseWebView.LoadUrlListener,
        BaseWebView.PageFinishedListener, BaseWebView.ClearHistoryListener, BaseWebView.LoadFailedListener {
    @ViewInject(R.id.textTitle)
    private TextView textTitle;
    @ViewInject(R.id.btnImageRight)
    private ImageView rightImage;
    @ViewInject(R.id.textSelectCityCity)
    private TextView citySelectText;
    @ViewInject(R.id.webViewOtherService)
    private BaseWebView otherServiceWebView;
    @ViewInject(R.id.textFailMessage)
    private TextView failMessage;//加载失败
    @ViewInject(R.id.viewDetailTop)
    private View detailTopView;
    @ViewInject(R.id.btnCheckDetail)
    private Button checkDetailButton;
    @ViewInject(R.id.relativeMenuDetail)
    private RelativeLayout menuDetailLayout;
    @ViewInject(R.id.relativeLoadingProgress)
    private RelativeLayout loadingProgress;
    /**
     * Serializes the EntitySearchUrl payload in loadQueryUrl.
     */
    private Gson gson;//gson
    private int businessType;//社保查询服务类型（1、社保查询；2、公积金查询；3、个税查询）
    private CityDao cityHelper;// 城市任务对象
    /**
     * Latest city info from the server; null before the first answer or after an empty answer.
     * Clicks and the load and page callbacks all read it.
     */
    private DtoSearchBusinessCityInfo cityInfo;

    /**
     * ******************************************************************************
     * 查询所需要的
     */
    private int taskId;//城市编码
    /**
     * Stays 0 when no user info is stored.
     */
    private long userMemberId;//用户ID
    private String imei;
    private String imsi;
    /**
     * Armed by a city change or by loading the exact search URL; onClearHistory consumes it once.
     */
    private boolean shouldClearHistory = false;
    /**
     * Gates the btnImageRight menu toggle; kept in line with whether the current page counts as
     * the search page.
     */
    private boolean detailButtonVisible = true;
    /**
     * Set after the first city change and never reset in this class, so every later query load
     * adds start=1.
     */
    private boolean cityChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //在父类的各项处理
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_query_guide_it);
        subTag = "社保查询指南类";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        gson = new Gson();
        businessType = intent.getIntExtra("businessTypeFlag", 1);
        cityHelper = new CityDao(context);
        // Settings and listeners are in place before initQueryParams starts the request that leads
        // to the first page load.
        configureWebSettings();
        otherServiceWebView.setPageFinishedListener(this);
        otherServiceWebView.setOnLoadFailedListener(this);
        otherServiceWebView.setOnClearHistoryListener(this);
        otherServiceWebView.setOnLoadUrlListener(this);
        initQueryParams();
    }

    @Override
    protected void initListener() {
        // A View keeps one OnKeyListener, so this listener and the one set in configureWebSettings
        // replace each other, and whichever is set later is the one used.
        otherServiceWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press steps back once; it returns true only
                // when it went back, otherwise the key passes on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {// 只处理按下事件
                    boolean canGoBack = otherServiceWebView.canGoBack();
                    if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack) {
                        onBackWebView(otherServiceWebView);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                // onBackWebView returns false when there is no web history, and only then does the
                // screen close.
                if (!onBackWebView(otherServiceWebView)) {
                    finish();
                }
                break;
            case R.id.relativeRoot:
                menuDetailLayout.setVisibility(View.GONE);
                break;
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnImageRight:
                // The menu toggles only while the current page counts as the search page.
                if (detailButtonVisible) {
                    if (menuDetailLayout.getVisibility() == View.VISIBLE) {
                        menuDetailLayout.setVisibility(View.GONE);
                    } else {
                        menuDetailLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.relativeSelectCity:
            case R.id.btnChangeCity:
                menuDetailLayout.setVisibility(View.GONE);
                // The result comes back in onActivityResult; businessType is passed on so the
                // chooser receives the same service type.
                startActivityForResult(new Intent(context, CityChooseActivity.class)
                        .putExtra("isShow", true)
                        .putExtra("CityType", 2)
                        .putExtra("businessTypeFlag", businessType), 17);
                break;
            case R.id.btnCheckDetail:
                menuDetailLayout.setVisibility(View.GONE);
                // Passes the current city info as "editQueryAddress"; the tap does nothing if no
                // info has arrived yet.
                if (cityInfo != null) {
                    startActivity(new Intent(context, SocialSecurityInquiryWebSiteActivity.class).putExtra("editQueryAddress", cityInfo));
                }
                break;
        }
    }

    private void initQueryParams() {
        EntityUserInfo entityUserInfo = UserInfoManager.getInstance().getUserInfo();
        if (entityUserInfo != null) {
            userMemberId = entityUserInfo.userMemberId;
        }
        imei = ClipboardUtils.getImei(BaseApplication.appContext);
        imsi = ClipboardUtils.getImsi(BaseApplication.appContext);
        // The first query uses CityResolver's default city; later ones use the city picked in the
        // chooser.
        int cityId = new CityResolver(cityHelper).getDefaultCityId();
        queryBusinessCity(cityId);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings() {
        // 设置WebView属性
        WebSettings setting = otherServiceWebView.getSettings();
        setting.setJavaScriptEnabled(true);// 打开javaScript解释
        setting.setUseWideViewPort(true);
        setting.setUserAgentString(setting.getUserAgentString()
                + " QQXBUA:{\"fromApp\":13,\"platform\":2,\"version\":\"5.0.4\"}");
        setting.setLoadWithOverviewMode(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setAppCacheEnabled(true);
        if (HardwareStateCheck.isConnectInternet(context)) {//有网络
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        } else {
            setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置缓存模式
        }
        setting.setAppCachePath(AppConstants.WEB_CACHE_PATH); //设置缓存路径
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
        // Handles back on ACTION_UP in priority order: an open menu is closed first, then a
        // visible loading overlay is hidden, then the web view goes back. It returns false if none
        // applies, so the activity handles the key.
        otherServiceWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean onKey = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (menuDetailLayout.getVisibility() == View.VISIBLE) {
                        menuDetailLayout.setVisibility(View.GONE);
                        onKey = true;
                    } else if (loadingProgress.getVisibility() == View.VISIBLE) {
                        loadingProgress.setVisibility(View.GONE);
                        onKey = true;
                    } else if (otherServiceWebView.canGoBack()) {
                        otherServiceWebView.goBack();
                        onKey = true;
                    }
                }
                return onKey;
            }
        });
        otherServiceWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //这里的title就是h5页面的title
            }
        });
    }

    /**
     * 查询城市对应的网址
     */
    private void queryBusinessCity(final int cityId) {
        // Maps the business type to the record type name sent to the server: 1 to BZ0001, 2 to
        // BZ0002, 3 to BZ0003.
        String recordType = "";
        switch (businessType) {
            case 1:
                recordType = ConstantsState.EnterpriseBusinessRecordType.BZ0001.name();
                break;
            case 2:
                recordType = ConstantsState.EnterpriseBusinessRecordType.BZ0002.name();
                break;
            case 3:
                recordType = ConstantsState.EnterpriseBusinessRecordType.BZ0003.name();
                break;
        }
        // Shown before the request; hidden by onPageFinished, by a load failure or timeout, or by
        // the unsupported branch of updateTitleAndVisibility.
        loadingProgress.setVisibility(View.VISIBLE);
        NetworkCity.getInstance().getCurrentSearchBusinessCityInfo(cityId,
                recordType, new ApiRequestCallback<DtoSearchBusinessCityInfo>(context) {
                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        // An answer without data is handled like a failure, which reaches
                        // updateTitleAndVisibility with cityInfo null and so shows the unsupported
                        // message.
                        cityInfo = (DtoSearchBusinessCityInfo) dtoResult.dataObject;
                        if (cityInfo == null) {
                            onFailureResult(dtoResult);
                            return;
                        }
                        // The city is read from the local database by the id the server returned,
                        // and the selector shows "SecondName Name".
                        EntityNewCity city = cityHelper.queryCity(cityInfo.cityId, "");
                        taskId = cityHelper.queryCityCode(cityInfo.cityId);//查询任务ID，市ID
                        citySelectText.setText(city.SecondName+" "+city.Name);
                        updateTitleAndVisibility(city.Name);
                    }

                    @Override
                    public void onFailureResult(DtoResult dtoResult) {
                        super.onFailureResult(dtoResult);
                        updateTitleAndVisibility("");
                    }
                });
    }

    private void loadUrl(String url) {
        otherServiceWebView.loadUrlAndTrack(url);
    }

    private void updateTitleAndVisibility(String nameCity) {
        // A city is unsupported when there is no info, no search URL, or the URL contains the
        // character 无. The web view is then hidden and a service-specific message and title are
        // shown.
        if (cityInfo == null || TextUtils.isEmpty(cityInfo.searchurl) || cityInfo.searchurl.contains("无")) {
            otherServiceWebView.setVisibility(View.GONE);
            failMessage.setVisibility(View.VISIBLE);
            checkDetailButton.setVisibility(View.GONE);
            switch (businessType) {
                case 1:
                    textTitle.setText("社保查询");
                    failMessage.setText("该城市暂不支持社保查询服务");
                    break;
                case 2:
                    textTitle.setText("公积金查询");
                    failMessage.setText("该城市暂不支持公积金查询服务");
                    break;
                case 3:
                    textTitle.setText("个税查询");
                    failMessage.setText("该城市暂不支持个税查询服务");
                    break;
            }
            loadingProgress.setVisibility(View.GONE);
        } else {
            otherServiceWebView.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.VISIBLE);
            failMessage.setVisibility(View.GONE);
            // With isqqxb > 0 the page is loaded with the encoded data parameter and the title
            // later comes from the page. Otherwise the plain URL loads with a fixed title such as
            // "社保查询：" plus the city name, and the detail button is shown.
            if (cityInfo.isqqxb > 0) {
                detailTopView.setVisibility(View.GONE);
                checkDetailButton.setVisibility(View.GONE);
                loadQueryUrl();
            } else {
                detailTopView.setVisibility(View.VISIBLE);
                checkDetailButton.setVisibility(View.VISIBLE);
                loadUrl(cityInfo.searchurl);
                switch (businessType) {
                    case 1:
                        textTitle.setText("社保查询：" + nameCity);
                        break;
                    case 2:
                        textTitle.setText("公积金查询：" + nameCity);
                        break;
                    case 3:
                        textTitle.setText("个税查询：" + nameCity);
                        break;
                }
            }
        }
    }

    private void loadQueryUrl() {
        String data;
        EntitySearchUrl entityEmail = new EntitySearchUrl();
        entityEmail.code = taskId;
        entityEmail.imei = imei;
        entityEmail.imsi = imsi;
        entityEmail.userId = userMemberId;
        // The description is Base64-encoded by itself, then the whole JSON payload is encoded
        // again for the data parameter.
        entityEmail.description = TextUtils.isEmpty(cityInfo.description) ? "" : Base64.encode(cityInfo.description.getBytes());
        String contentBase64 = Base64.encode(gson.toJson(entityEmail).getBytes());
        String url = cityInfo.searchurl;
        if (!cityInfo.searchurl.contains("?")) {
            url += "?";
        } else {//包含
            int startIndex = TextUtils.indexOf(cityInfo.searchurl, "?");
            int endIndex = cityInfo.searchurl.length() - 1;
            String substring = cityInfo.searchurl.substring(startIndex, endIndex);
            if (substring.contains("=")) {
                url += "&";
            }
        }
        String jwt = BaseApplication.preferenceStore.getJwt();
        // Without a stored jwt, task_id is left out too and only data and v=1 are sent.
        if (TextUtils.isEmpty(jwt)) {
            data = url + "data=" + contentBase64 + "&v=1";
        } else {
            data = url + "data=" + contentBase64 + "&v=1" + "&task_id=" + taskId + "&jwt=" + jwt;
        }
        if (cityChanged) {
            data += "&start=1";
        }
        otherServiceWebView.loadUrlAndTrack(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result carrying a city starts a new query, and both flags are set first so the
        // new page gets start=1 and its history is cleared.
        if (resultCode == Activity.RESULT_OK && data != null) {
            EntityNewCity entityNewCity = (EntityNewCity) data.getSerializableExtra("city");
            if (entityNewCity != null) {
                shouldClearHistory = true;
                cityChanged = true;
                queryBusinessCity(entityNewCity.ID);
            }
        }
    }

    /**
     * A failure and a timeout both replace the web view with the failure text and stop the loading
     * overlay.
     */
    @Override
    public void onLoadFailed() {
        otherServiceWebView.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        failMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadTimeout() {
        otherServiceWebView.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        failMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        loadingProgress.setVisibility(View.GONE);
        // Only isqqxb pages take their title from the page; plain pages keep the fixed title set
        // in updateTitleAndVisibility.
        if (cityInfo != null && cityInfo.isqqxb > 0) {
            textTitle.setText(otherServiceWebView.getTitle());
        }
    }

    @Override
    public void onClearHistory() {
        // One-shot: the flag is dropped at once and the history is cleared 1000 ms later on the
        // view's queue instead of right away.
        if (shouldClearHistory) {
            shouldClearHistory = false;
            otherServiceWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    otherServiceWebView.clearHistory();
                }
            }, 1000);
        }
    }

    @Override
    public void onLoadUrl(String url) {
        if (cityInfo != null && cityInfo.isqqxb > 0) {
            if (TextUtils.equals(url, cityInfo.searchurl)) {
                shouldClearHistory = true;
                detailButtonVisible = true;
                rightImage.setVisibility(View.VISIBLE);
            } else {
                detailButtonVisible = false;
                rightImage.setVisibility(View.GONE);
            }
            String string = cityInfo.searchurl;
            if (cityInfo.searchurl.contains("?")) {
                int startIndex = TextUtils.indexOf(cityInfo.searchurl, "?");
                int endIndex = cityInfo.searchurl.length() - 1;
                string = cityInfo.searchurl.substring(startIndex, endIndex);
            }
            if (url.contains(string) || TextUtils.equals(url, cityInfo.searchurl)) {
                detailButtonVisible = true;
                rightImage.setVisibility(View.VISIBLE);
            } else {
                detailButtonVisible = false;
                rightImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean onBackWebView(WebView webView) {
        if (webView != null && webView.canGoBack()) {
            // The index is read before goBack; an index of 1 means this step lands on the first
            // history entry, so the menu button is shown again.
            WebBackForwardList webBackForwardList = otherServiceWebView.copyBackForwardList();
            int currentIndex = webBackForwardList.getCurrentIndex();
            webView.goBack();
            if (currentIndex == 1) {
                detailButtonVisible = true;
                rightImage.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        if (otherServiceWebView != null) {
            otherServiceWebView.destroy();
        }
        super.onDestroy();
    }

}
