/*
 * Runs the enterprise home tab. A placeholder web view shows a fixed home page while a chain of
 * requests runs. The first request fetches an enterprise token in loadData. The second fetches the
 * home info in loadEnterpriseInfo, which is cached on BaseApplication and then used to load a
 * second web view whose URL carries the URL-encoded token. When that page finishes loading, a
 * delayed step shows the refresh layout and hides the placeholder. Pull-to-refresh and the static
 * needRefresh flag each re-run only the home-info step, reusing the stored token.
 */
package com.fenmemex.service.ui.enterprise;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.api.TrusteeshipNetwork;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoEnterpriseHomeInfo;
import com.fenmemex.service.dto.DtoEnterpriseToken;
import com.fenmemex.service.dto.DtoOldAccount;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.observer.CompanyAccountObserverManager;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.counselor.CounselorInfoDefaults;
import com.fenmemex.service.ui.service.MainDialogManager;
import com.fenmemex.service.utils.ClipboardUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.StatusBarUtil;
import com.fenmemex.service.view.BaseWebView;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业服务页面，加载企业首页数据
 */
@ContentView(R.layout.activity_enterprise_service_new_web)
@SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
public class EnterpriseServiceWebFragment extends BaseFragment implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    public final static String TAG = "企业服务页面";

    // Static flag that other code can set so that the next onResume reloads the home info.
    // onResume clears it before reloading, so one set causes one reload. initData also clears it,
    // so a set made before this fragment is created is dropped.
    public static boolean needRefresh = false;

    // Read once from preferences in initData and sent with both the token request and the
    // home-info request; a later change in preferences is not picked up by this instance.
    private int orgID;//当前激活的企业organizationID
    private EntityUserInfo entityUserInfo;
    // Stays 0 when no user info is cached at initData, and that 0 is then sent to
    // getFirstPageInfo.
    private long userMemberId;//当前登录用户的ID，不是企业的userID
    private DtoEnterpriseHomeInfo dtoEnterpriseHomeInfo;//企业首页数据

    @ViewInject(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.baseDefaultWebView)
    BaseWebView baseDefaultWebView;
    @ViewInject(R.id.webViewOtherService)
    BaseWebView webViewOtherService;

    // Used by the page-finished listener for its delayed swap. onDestroy empties it so that a
    // pending swap does not run after the fragment is gone.
    private Handler handler;

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        subTag = TAG;
        orgID = BaseApplication.preferenceStore.getOrgId();
        entityUserInfo = UserInfoManager.getInstance().getUserInfo();
        if (entityUserInfo != null){
            userMemberId = entityUserInfo.userMemberId;
        }
        handler = new Handler();
        // The placeholder page is loaded before loadData, so it is on screen while the token and
        // home-info requests are still running.
        baseDefaultWebView.loadUrl(UrlConstants.homePageUrl);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setHeaderView();
        needRefresh = false;
        webViewOtherService.addJavascriptInterface(new CopyUrlJsInterface(), "CopyUrlJs");
        loadData();
    }

    @Override
    protected void initListener() {
        // The progress dialog opened in setWebViewContent is closed when any page finishes. The
        // visibility swap happens only when the finished URL equals finalUrl exactly.
        webViewOtherService.setPageFinishedListener(new BaseWebView.PageFinishedListener() {
            @Override
            public void onPageFinished(String url) {
                DialogUtils.closeProgressDialog();
                if (TextUtils.equals(url, finalUrl)) {
                    swipeRefreshLayout.scrollTo(0, 0);
                    webViewOtherService.scrollTo(0, 0);
                    // Both scroll positions are reset to the top first. The swap itself runs 500
                    // ms later through the shared handler.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            baseDefaultWebView.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    // A token response with no data object stops the chain here, so the home info, the startup
    // dialogs and the company-account refresh are not requested.
    private void loadData() {
        //请求企业token
        EnterpriseApi.getInstance().enterpriseLogin(orgID, new ApiRequestCallback<DtoEnterpriseToken>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                final DtoEnterpriseToken dataToken = (DtoEnterpriseToken) result.dataObject;
                if (dataToken != null) {
                    // The token is kept in the static field, which onRefresh and setWebViewContent
                    // read, and also passed to setEnterpriseToken.
                    BaseApplication.enterpriseToken = dataToken.token;
                    BaseApplication.setEnterpriseToken(dataToken.token);
                    loadEnterpriseInfo();
                    //显示普通登陆后的对话框
                    MainDialogManager.getInstance().showStartupDialogsAfterLogin(context, false);
                    //刷新企业账号消息
                    CompanyAccountObserverManager.getInstance().refreshCompanyAccount(context);

                }
            }
        });
    }

    // Also called by onRefresh and onResume. The refresh animation is ended before the request is
    // sent, so a pull's spinner stops when the request starts rather than when the response
    // arrives.
    private void loadEnterpriseInfo() {
        refreshComplete();
        EnterpriseApi.getInstance().getFirstPageInfo(userMemberId, orgID, new ApiRequestCallback<DtoEnterpriseHomeInfo>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                // The field is overwritten even with null, but BaseApplication.enterpriseHomeInfo,
                // which the settings tab reads, is replaced only when the data is non-null.
                dtoEnterpriseHomeInfo = (DtoEnterpriseHomeInfo) result.dataObject;
                if (dtoEnterpriseHomeInfo != null) {
                    EnterpriseMessageUtils.saveOrgName(dtoEnterpriseHomeInfo.orgFullName, dtoEnterpriseHomeInfo.orgShortName);
                    //保存
                    BaseApplication.enterpriseHomeInfo = dtoEnterpriseHomeInfo;
                    CounselorInfoDefaults.fillEnterpriseHomeDefaults();
                    setWebViewContent(dtoEnterpriseHomeInfo);
                    // The account grade picks the IM token type that is passed on: grade 2 sends
                    // 4, and grade 3 sends 5, each with the current org ID. Any other grade, or
                    // having no cached user info, leaves the IM token alone.
                    if (entityUserInfo != null && dtoEnterpriseHomeInfo.accountGrade == 2) {
                        LoginAccountManager.getInstance().refreshImToken(entityUserInfo.userMemberId, 4, orgID);
                    } else if (entityUserInfo != null && dtoEnterpriseHomeInfo.accountGrade == 3) {
                        LoginAccountManager.getInstance().refreshImToken(entityUserInfo.userMemberId, 5, orgID);
                    }
                    // Uses the member ID from the home-info response, not the userMemberId field.
                    loadOldAccountInfo(dtoEnterpriseHomeInfo.userMemberId);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
            }
        });
    }

    /**
     * 获取老账号信息
     */
    private void loadOldAccountInfo(int userMemberId) {
        TrusteeshipNetwork.getInstance().checkOldAccount(userMemberId, new ApiRequestCallback<DtoOldAccount>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoOldAccount dataObject = (DtoOldAccount) result.dataObject;
                if (dataObject != null && dataObject.item != null) {
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first so the reload happens once for each set of the flag. The reload skips the
        // token step and uses the token already stored.
        if (needRefresh) {
            needRefresh = false;
            loadEnterpriseInfo();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(ManagerMainActivity.managerMainActivity, ContextCompat.getColor(context, R.color.text_line_blue));
    }

    private String finalUrl;

    /**
     * 设置webview的内容，并加载url
     *
     * @param enterpriseHomeInfo - 企业首页数据
     */
    private void setWebViewContent(final DtoEnterpriseHomeInfo enterpriseHomeInfo) {
        // The page-finished listener closes this dialog. With a null or empty stored token,
        // javaEncode gives "", so the URL ends in "?token=" with no value.
        DialogUtils.showDefaultLoadingDialog(context);
        String url = UrlConstants.servicePageUrl
                        + "?token="
                        + javaEncode(BaseApplication.enterpriseToken);
        // onPageFinished compares the finished URL against finalUrl to decide when to reveal this
        // WebView.
        finalUrl = url;
        MLog.i("EnterpriseServiceWebFragment", "setWebViewContent url after = " + UrlConstants.servicePageUrl);
        webViewOtherService.loadUrl(url);
        webViewOtherService.addJavascriptInterface(new CopyUrlJsInterface(), "CopyUrlJs");
    }

    // Registered on webViewOtherService under the name "CopyUrlJs". Only methods marked
    // @JavascriptInterface can be called from the page.
    public class CopyUrlJsInterface {

        @JavascriptInterface
        public void setTypeActivity(String str) {
            MLog.i("CopyUrlJs", "setTypeActivity url = " + str);
            // The string the page passes is put on the clipboard exactly as received.
            ClipboardUtils.copyToClipboard(context, str);
        }

    }


    /**
     * 用java.net.URLEncoder按UTF-8编码
     *
     * @param paramString - 传入的字符串
     * @return String
     */
    private String javaEncode(String paramString) {
        // Returned unchanged when the input is null or empty or when encoding throws, so callers
        // get "" rather than null. For example, "a b+c" becomes "a+b%2Bc": URLEncoder turns a
        // space into "+" and escapes "+" as "%2B".
        String temp = "";
        if ((paramString == null) || (paramString.equals(""))) {
            MLog.i("EnterpriseServiceWebFragment", "javaEncode paramString = " + paramString);
            return temp;
        }
        try {
            temp = URLEncoder.encode(paramString, "UTF-8");
        } catch (Exception localException) {
            MLog.i("EnterpriseServiceWebFragment", "javaEncode localException = " + localException);
        }
        return temp;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The settings tab reads this cache. Once it is cleared, that tab shows no enterprise
        // data, and its authentication row does nothing until a new home-info load fills the cache
        // again.
        BaseApplication.enterpriseHomeInfo = null;//清空企业首页数据
    }

    // Ends the pull-to-refresh state. It runs at the start of every home-info load and also when a
    // pull is ignored.
    private void refreshComplete() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Without a token, the home-page request cannot succeed. In that case the pull is ignored,
        // and the refresh animation is stopped right away.
        if (!TextUtils.isEmpty(BaseApplication.enterpriseToken)) {
            loadEnterpriseInfo();
        } else {
            refreshComplete();
        }
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum eventMsg) {
        switch (eventMsg) {
            case showOtherDialog:
                MainDialogManager.getInstance().showPasswordOrPersonalPrompt(context, false);
                break;
            default:
                break;
        }
    }


}
