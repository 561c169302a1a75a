/*
 * Holds one shared instance that fetches the signed-in employee's enterprise info and the list of
 * companies the employee is applying to. It copies the results into
 * BaseApplication.employeeEnterpriseInfo and ApplyCompanyManager, and can also choose which
 * employee screen to open next. refreshApplyCompany saves the applying list first and then calls
 * judgeAndRefresh without navigation, so the stored list is current before the enterprise info is
 * refreshed. Both methods are asynchronous, and every effect happens inside their network
 * callbacks.
 */
package com.fenmemex.service.ui.employee;

import android.app.Activity;
import android.content.Intent;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.api.EnterpriseNetwork;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoEmployeeApplyCompany;
import com.fenmemex.service.dto.DtoEmployeeServiceInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityEmployeeApplyCompany;
import com.fenmemex.service.entity.EntityEmployeeEnterpriseInfo;
import com.fenmemex.service.manager.ApplyCompanyManager;
import com.fenmemex.service.ui.mypage.MyPageFragment;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.service.ServiceFragment;
import com.fenmemex.service.utils.DialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过单例模式对进入公司列表请求数据的流程控制
 */
public class EmployeeServiceJudger {

    public static String judgeAndRefreshKey = "EmployeeServiceJudgeAndRefresh";
    private static EmployeeServiceJudger instance;

    /**
     * Creates the single instance lazily on the first call. It is synchronized so two threads
     * calling at the same moment cannot each build their own instance.
     */
    public static synchronized EmployeeServiceJudger getInstance() {
        if (instance == null) {
            instance = new EmployeeServiceJudger();
        }

        return instance;
    }

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private EmployeeServiceJudger() {
    }

    /**
     * 获取并更新员工的个人企业信息
     * @param activity          当前Activity页面的引用
     * @param needsNavigation   是否需要自行进行界面跳转的导向
     * @param needRefreshList   当前未使用
     */
    public void judgeAndRefresh(final Activity activity, final boolean needsNavigation, final boolean needRefreshList) {
        // The request is asynchronous, so a caller sees the updated shared info and refresh flags
        // only after this callback has run.
        EnterpriseNetwork.getInstance().getPersonalEnterpriseInfo(
                new ApiRequestCallback<DtoEmployeeServiceInfo>(activity) {
            @Override
            public void onSuccessResult(DtoResult result) {
                // The cast assumes the result carries a DtoEmployeeServiceInfo. A null payload
                // skips saving and goes to the error toast further down.
                DtoEmployeeServiceInfo dataObject = (DtoEmployeeServiceInfo) result.dataObject;
                if (dataObject != null) {
                    // 获取员工个人的公司信息成功时，保存数据
                    if (BaseApplication.employeeEnterpriseInfo == null) {
                        // The shared object is created once, on the first success. Later refreshes
                        // overwrite its fields in place instead of replacing it.
                        BaseApplication.employeeEnterpriseInfo = new EntityEmployeeEnterpriseInfo();
                    }
                    // 保存员工企业信息
                    BaseApplication.employeeEnterpriseInfo.currentStates = dataObject.currentStates;
                    BaseApplication.employeeEnterpriseInfo.ifManagerMember = dataObject.ifManagerMember;
                    BaseApplication.employeeEnterpriseInfo.ifPayMember = dataObject.ifPayMember;
                    BaseApplication.employeeEnterpriseInfo.orgID = dataObject.orgID;
                    BaseApplication.employeeEnterpriseInfo.orgName = dataObject.orgName;
                    BaseApplication.employeeEnterpriseInfo.vocationalType = dataObject.vocationalType;
                    // Marks the service tab stale only after the shared info has been updated, so
                    // its reload reads the new values.
                    ServiceFragment.needRefresh = true;

                    if (needsNavigation) {
                        // 判断跳转到哪个界面
                        if (BaseApplication.employeeEnterpriseInfo != null) {

                            // 先获取已保存的申请公司列表
                            List<EntityEmployeeApplyCompany> applyCompanies =
                                    ApplyCompanyManager.getInstance().getAll();
                            // A saved applying company takes priority over the enterprise state.
                            // The first entry of the stored list picks the detail screen, whatever
                            // currentStates holds.
                            if (!ListUtils.isEmpty(applyCompanies)) {   // 有申请公司时
                                EntityEmployeeApplyCompany applyCompany = applyCompanies.get(0);
                                activity.startActivity(new Intent(activity,
                                        AddToEnterpriseDetailActivity.class)
                                        .putExtra("orgID", applyCompany.orgId));
                            } else {
                                // With no applying company, currentStates picks the screen: 3
                                // opens the enterprise search, 2 branches on vocationalType, and
                                // any other value opens the employee service web page. For
                                // example, currentStates 2 with vocationalType 1 opens the detail
                                // screen for the current orgID.
                                if (BaseApplication.employeeEnterpriseInfo.currentStates == 3) {
                                    activity.startActivity(new Intent(activity,
                                            SearchCanAddEnterpriseActivity.class));
                                } else if (BaseApplication.employeeEnterpriseInfo.currentStates == 2) {
                                    if (BaseApplication.employeeEnterpriseInfo.vocationalType == 1) {
                                        activity.startActivity(new Intent(activity,
                                                AddToEnterpriseDetailActivity.class)
                                                .putExtra("orgID", BaseApplication
                                                        .employeeEnterpriseInfo.orgID));
                                    } else {
                                        // Passes the current orgID and vocationalType to the
                                        // search screen.
                                        activity.startActivity(new Intent(activity,
                                                SearchCanAddEnterpriseActivity.class)
                                                .putExtra("orgID", BaseApplication
                                                        .employeeEnterpriseInfo.orgID)
                                                .putExtra("vocationalType", BaseApplication
                                                        .employeeEnterpriseInfo.vocationalType));
                                    }
                                } else {
                                    activity.startActivity(new Intent(context,
                                            BaseWebViewActivity.class)
                                            .putExtra("url", UrlConstants.EMPLOYEE_SERVICE_URL));
                                }
                            }

                        } else {
                            DialogUtils.showToast(activity, "数据加载有误,请重新登陆");
                        }
                    }
                } else {
                    DialogUtils.showToast(activity, "数据加载有误,请重新登陆");
                }

                // 刷新我的页面数据
                MyPageFragment.needRefresh = true;
                // This runs after both the saved branch and the null-payload branch.
                // MyPageFragment is flagged stale and EventBus subscribers get
                // updateEnterpriseInfo even when nothing was stored.
                EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.updateEnterpriseInfo);

            }

            @Override
            public void onFailureResult(DtoResult result) {
                // On failure nothing is saved or flagged, so the shared info keeps its previous
                // values.
                DialogUtils.showToast(activity, "当前网络慢,请稍后重试!");
            }
        });
    }

    /** 刷新申请的公司列表 */
    public void refreshApplyCompany(final Activity activity) {
        // Saves the applying list before refreshing the enterprise info, so later navigation
        // decisions read the new list.
        EnterpriseNetwork.getInstance().getApplyingEnterprises(
                new ApiRequestCallback<DtoEmployeeApplyCompany>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DtoEmployeeApplyCompany dataObject = (DtoEmployeeApplyCompany) result.dataObject;
                        // A null payload stops the chain: neither the stored list nor the
                        // enterprise info is refreshed.
                        if (dataObject != null) {
                            // 保存显示公司列表
                            ApplyCompanyManager.getInstance().saveAll(dataObject.itemList);
                            // This refreshes data and flags only. No screen change happens here.
                            judgeAndRefresh(activity, false, false);
                        }
                    }
                });
    }
}
