/*
 * Shows a web page introducing one business line for a chosen city. initData reads the city and
 * business type from the intent, sets up the web view and loads the page; a city change comes back
 * as request 1 from the city chooser, or through the static cityChanged flag, which onResume
 * consumes by reading BaseApplication.newCity. A special city without a relation is not applied
 * directly but deferred through the handler to a consult dialog, after which the app-wide city is
 * copied in. The return button hands the last chosen city back to the caller.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.HardwareStateCheck;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.PathConstants;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.business.EntityEmployeeRelation;
import com.fenmemex.service.manager.EmployeeRelationManager;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.ui.service.ServiceDialogHelper;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.BaseWebView;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务全程介绍
 */
public class ServiceIntroduceActivity extends BaseActivity implements Handler.Callback {
    @Bind(R.id.web_service_introduce)
    BaseWebView webServiceIntroduce;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.btnCreateOrder)
    public TextView btnCreateOrder;

    private String entityJson;
    private String cityName;

    private EntityUserInfo userInfo;
    private int cityId;
    /**
     * This class only clears the flag; when it is found true in onResume, the label and page are
     * refreshed once from BaseApplication.newCity.
     */
    public static boolean cityChanged = false;
    /**
     * Created with this activity as callback, so messages posted to it reach handleMessage on a
     * later turn of the creating thread's loop instead of inside onActivityResult.
     */
    private Handler handler;
    private int businessType;// 1：社保，2：公积金，3：个税
    /**
     * Stays null until a city is picked, and the return button then finishes without setting a
     * result.
     */
    private EntityNewCity selectedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_introduce);
        ButterKnife.bind(this);
        subTag = "服务介绍页";
        init();
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            entityJson = intent.getStringExtra("entity1");
            cityName = intent.getStringExtra("cityName");
            // Without extras the city falls back to the default id and businessType to 0, for
            // which loadIntroUrl matches no page.
            cityId = intent.getIntExtra("cityId", AppConstants.DEFAULT_CITY_ID);
            businessType = intent.getIntExtra("businessTypeFlag", 0);
        }

        btnCreateOrder.setVisibility(View.GONE);
        // The flag is static, so it is cleared here to keep a value left from an earlier instance
        // from reloading the page in the first onResume.
        cityChanged = false;
        handler = new Handler(this);
        setupWebView();
        tvAddress.setText(cityName);
        loadIntroUrl(cityId);
        userInfo = UserInfoManager.getInstance().getUserInfo();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finishWithCity(selectedCity);
                break;
            case R.id.tv_address:
                // The city chooser only opens when requireLogin returns true.
                if (!RequestManager.getInstance().requireLogin(null)) {
                    return;
                }
                // Request code 1 is the one onActivityResult treats as a city choice.
                startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra("isShow", false).putExtra("CityType", 1).putExtra("businessTypeFlag", businessType), 1);
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        // The loading dialog opened here is closed by onPageFinished below.
        DialogUtils.showDefaultLoadingDialog(this);
        WebSettings ws = webServiceIntroduce.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        // Offline, cached pages are used even when stale, so a page seen before can still show.
        if (HardwareStateCheck.isConnectInternet(this)) {
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        String dir = PathConstants.WEB_CACHE_PATH;
        ws.setDatabasePath(dir);
        ws.setAppCachePath(dir);
        ws.setAppCacheEnabled(true);
        webServiceIntroduce.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DialogUtils.closeProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                selectedCity = (EntityNewCity) data.getSerializableExtra("city");
                // A special city in which the user has no relation records its id and posts
                // message 1 for the consult dialog, but skips updateCity, so the label, page and
                // saved city stay unchanged.
                if (selectedCity.ID == AppConstants.SPECIAL_CITY_ID && !EmployeeRelationManager.getInstance().hasCityRelation(selectedCity.ID)) {
                    handler.sendEmptyMessage(1);
                    cityId = selectedCity.ID;
                    return;
                }
                updateCity();
                break;
            // For an insured person, every branch opens the same order screen except one: a
            // relation whose pay city equals cityId while businessType is not 3, which opens
            // nothing.
            case 49:
                EntityInsured insured = (EntityInsured) data.getSerializableExtra("entity1");
                if (insured != null) {
                    //已含有服务关系
                    if (EmployeeRelationManager.getInstance().hasRelation(insured.employeeId, cityId)) {
                        //查询该员工在当前城市的服务关系
                        EntityEmployeeRelation employeeRelation = EmployeeRelationManager.getInstance().findRelation(insured.employeeId, cityId);
                        if (employeeRelation != null && cityId == employeeRelation.siPayCityId) {
                            switch (businessType) {
                                case 3:
                                    AgencyCreateOrderActivity.start(context, 0, insured, true, false);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            if (businessType == 3) {
                                AgencyCreateOrderActivity.start(context, 0, insured, true, false);
                            } else {
                                AgencyCreateOrderActivity.start(context, 0, insured, true, false);
                            }
                        }
                    } else {
                        //没有服务关系
                        if (businessType == 3) {
                            AgencyCreateOrderActivity.start(context, 0, insured, true, false);
                        } else {
                            AgencyCreateOrderActivity.start(context, 0, insured, true, false);
                        }
                    }
                }
                break;
        }
    }

    private void updateCity() {
        // Names longer than four characters are cut to the first three plus an ellipsis; a name of
        // exactly four is shown whole.
        if (selectedCity.Name.length() > 4) {
            tvAddress.setText(selectedCity.Name.substring(0, 3) + "...");
        } else {
            tvAddress.setText(selectedCity.Name);
        }
        cityId = selectedCity.ID;
        loadIntroUrl(selectedCity.ID);
        // The choice is saved as the selected city id and announced on the EventBus so other
        // subscribers refresh.
        BaseApplication.preferenceStore.setSaveSelectCityId(selectedCity.ID);
        EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshCityChange);
    }

    private void finishWithCity(EntityNewCity newCity) {
        if (newCity != null) {
            String city = newCity.SecondName + " " + newCity.Name;// 将第二级和第三级城市名称都返回
            Intent intent = new Intent();
            intent.putExtra("cityName", city);
            // The result carries both the display text and the city object itself.
            intent.putExtra("city", newCity);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    // 加载服务介绍WebView
    private void loadIntroUrl(int cityId) {
        DialogUtils.showDefaultLoadingDialog(context);
        String url = "";
        // businessType picks the page path and cityId is appended as a query parameter; for
        // example type 2 with city 10 loads the fund page with cityId=10.
        switch (businessType) {
            case 1:
                url = "https://h5.service.example/service/social?cityId=" + cityId;
                break;
            case 2:
                url = "https://h5.service.example/service/fund?cityId=" + cityId;
                break;
            case 3:
                url = "https://h5.service.example/service/tax?cityId=" + cityId;
                break;
        }
        webServiceIntroduce.loadUrlAndTrack(url);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Consulting and cancelling both end by taking over the app-wide selected city.
                ServiceDialogHelper.getInstance().showConsultDialog(context, cityId, businessType, new ServiceDialogHelper.ConsultDialogCallback() {
                    @Override
                    public void onConsult() {
                        syncCityFromApp();
                    }

                    @Override
                    public void onCancel() {
                        syncCityFromApp();
                    }
                });
                break;
        }
        // Returning false lets the Handler's own handleMessage run too, which for a plain Handler
        // does nothing.
        return false;
    }

    private void syncCityFromApp() {
        EntityNewCity city = BaseApplication.selectedCity;
        // Only a city with a positive id is taken over; its fields are copied into the existing
        // BaseApplication.newCity object rather than replacing it, so other holders of that object
        // see them. The label and page are not refreshed here.
        if (city != null && city.ID > 0) {
            BaseApplication.newCity.Name = city.Name;
            BaseApplication.newCity.ID = city.ID;
            BaseApplication.newCity.FirstName = city.FirstName;
            BaseApplication.newCity.FirstId = city.FirstId;
            BaseApplication.newCity.SecondName = city.SecondName;
            BaseApplication.newCity.SecondId = city.SecondId;

            cityId = city.ID;
            selectedCity = city;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cityChanged) {
            // Clearing the flag first makes the reload happen once per change; unlike updateCity
            // this path neither saves the city id nor posts an event.
            cityChanged = false;
            EntityNewCity newCity = BaseApplication.newCity;
            if (newCity.Name.length() > 4) {
                tvAddress.setText(newCity.Name.substring(0, 3) + "...");
            } else {
                tvAddress.setText(newCity.Name);
            }
            cityId = newCity.ID;
            loadIntroUrl(newCity.ID);
        }
    }
}
