/*
 * Builds parameter lists for enterprise requests made with the user's account and passes them to
 * the inherited send methods, with one public method per remote action. Each method first passes
 * BaseActivity.context, cast to Activity, to requireLogin, and builds nothing when that returns
 * false. Every list starts with a token entry, normally the personal token. Only the announcement
 * list can use the enterprise token, and it goes through sendWithToken instead of sendPersonal.
 * Replies reach the caller's ApiRequestCallback with the given DTO class, or with a null class
 * where this code names no result type.
 */
package com.fenmemex.service.api;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MKeyValue;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoAddEnterpriseDetail;
import com.fenmemex.service.dto.DtoAddEnterpriseList;
import com.fenmemex.service.dto.DtoByPrerequisiteEnterprise;
import com.fenmemex.service.dto.DtoCommon;
import com.fenmemex.service.dto.DtoEmployeeApplyCompany;
import com.fenmemex.service.dto.DtoEmployeeDetailByEmployeeId;
import com.fenmemex.service.dto.DtoEmployeeInvitationInfo;
import com.fenmemex.service.dto.DtoEmployeeServiceInfo;
import com.fenmemex.service.dto.DtoEnterpriseAnnouncement;
import com.fenmemex.service.dto.DtoEnterpriseAnnouncementDetail;
import com.fenmemex.service.dto.DtoEnterpriseEmployeeList;
import com.fenmemex.service.dto.DtoEnterpriseShowItem;
import com.fenmemex.service.dto.DtoEnterpriseSpace;
import com.fenmemex.service.dto.DtoInsuredUpdateResult;
import com.fenmemex.service.dto.DtoMyManageEnterprise;
import com.fenmemex.service.dto.DtoMyManageEnterpriseDetail;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityUpdateEnterpriseInfo;
import com.fenmemex.service.entity.EntityUpdateManageEnterprise;
import com.fenmemex.service.utils.ChannelUtils;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业网络请求
 */

public class EnterpriseNetwork extends RequestManager {

    public static String TAG = "NetworkEnterprise";
    /**
     * Set once by getInstance and kept afterwards; the private constructor below means getInstance
     * is the only way to obtain an instance.
     */
    private static EnterpriseNetwork instance;

    private EnterpriseNetwork() {

    }

    /**
     * Returns the lazily created single instance; synchronized keeps two
     * threads from building two of them.
     */
    public static synchronized EnterpriseNetwork getInstance() {
        if (null == instance) {
            instance = new EnterpriseNetwork();
        }
        return instance;
    }

    /**
     * 添加企业信息
     */
    public void addEnterprise(EntityUpdateEnterpriseInfo updateInfo, @NonNull ApiRequestCallback<DtoCommon> callback) {
        // BaseActivity.context must refer to an Activity, or the cast throws ClassCastException;
        // if requireLogin returns false the method returns without sending anything and without
        // calling the callback.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            // Every value goes into the list as a String, so numeric and boolean fields throughout
            // this class are converted with String.valueOf.
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            //就业类型
            params.add(new MKeyValue("vocationalType", String.valueOf(updateInfo.vocationalType)));
            // Only vocationalType 1 carries the employer fields; any other value sends just two
            // entries, token and vocationalType, e.g. a type of 2 yields a two-entry list.
            if (updateInfo.vocationalType == 1) {
                //就业单位
                params.add(new MKeyValue("companyName", updateInfo.companyName));
                //所在省份(市,区、县)
                params.add(new MKeyValue("provinceID", String.valueOf(updateInfo.provinceID)));
                // The key is spelled cityId while its neighbours use ID; keys are sent exactly as
                // written, so changing their case changes the request.
                params.add(new MKeyValue("cityId", String.valueOf(updateInfo.cityID)));
                params.add(new MKeyValue("countyID", String.valueOf(updateInfo.countyID)));
                //单位地址
                params.add(new MKeyValue("companyAddress", updateInfo.companyAddress));
                //真实姓名
                params.add(new MKeyValue("name", updateInfo.name));
                //职位
                params.add(new MKeyValue("position", updateInfo.position));
                //人事姓名
                params.add(new MKeyValue("hrName", updateInfo.hrName));
                //人事电话
                params.add(new MKeyValue("hrTel", updateInfo.hrTel));
            }
            // DtoCommon is passed as the result type that the callback receives.
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_AddToInterprise", params, callback, DtoCommon.class);
        }
    }

    /**
     * 编辑企业信息
     */
    public void editEnterprise(EntityUpdateEnterpriseInfo updateInfo, @NonNull ApiRequestCallback callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            // An orgID of zero or below shows a toast asking the user to log in again, and no
            // request is made, so this method never calls the callback in that case.
            if (updateInfo.orgID <= 0) {
                DialogUtils.showToast(BaseActivity.context, "企业信息有误,请重新登陆");
            } else {
                List<MKeyValue> params = new ArrayList<>();
                params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
                // orgID is what separates this request from addEnterprise, which sends no
                // organisation id.
                params.add(new MKeyValue("orgID", String.valueOf(updateInfo.orgID)));
                //就业类型
                params.add(new MKeyValue("vocationalType", String.valueOf(updateInfo.vocationalType)));
                // Same rule as addEnterprise: employer fields are sent only for vocationalType 1,
                // with the same nine keys in a different order.
                if (updateInfo.vocationalType == 1) {
                    //就业单位
                    params.add(new MKeyValue("companyName", updateInfo.companyName));
                    //所在省份(市,区、县)
                    params.add(new MKeyValue("provinceID", String.valueOf(updateInfo.provinceID)));
                    params.add(new MKeyValue("cityId", String.valueOf(updateInfo.cityID)));
                    params.add(new MKeyValue("countyID", String.valueOf(updateInfo.countyID)));
                    //单位地址
                    params.add(new MKeyValue("companyAddress", updateInfo.companyAddress));
                    //职位
                    params.add(new MKeyValue("position", updateInfo.position));
                    //人事姓名
                    params.add(new MKeyValue("hrName", updateInfo.hrName));
                    //人事电话
                    params.add(new MKeyValue("hrTel", updateInfo.hrTel));
                    //真实姓名
                    params.add(new MKeyValue("name", updateInfo.name));
                }
                // The callback is raw-typed and the result class is null, so no DTO type is named
                // for this reply.
                sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_EditToInterprise", params, callback, null);
            }
        }
    }

    /**
     * 获取已加入企业列表
     */
    public void getJoinedEnterprises(@NonNull ApiRequestCallback<DtoAddEnterpriseList> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            // Only the token is sent, with no paging or filter entries.
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_FindMyJoinOrgList", params, callback, DtoAddEnterpriseList.class);
        }
    }

    /**
     * 退出企业
     */
    public void discharge(int orgid, @NonNull ApiRequestCallback callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            // orgid is sent as its decimal text, e.g. 37 becomes "37".
            params.add(new MKeyValue("orgID", String.valueOf(orgid)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_Discharge", params, callback, null);
        }
    }


    /**
     * 搜索平台企业
     */
    public void searchEnterprises(String keyword, int pageNo, @NonNull ApiRequestCallback<DtoByPrerequisiteEnterprise> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            // keyword is added as given, so a null or empty keyword still produces an orgName
            // entry.
            params.add(new MKeyValue("orgName", keyword));
            // pageNo is sent unchanged as pageIndex, with a fixed page size of 20; unlike the
            // order-list requests in EnterpriseOrderNetwork, a page of 0 is not mapped to 1.
            params.add(new MKeyValue("pageIndex", String.valueOf(pageNo)));
            params.add(new MKeyValue("pageSize", String.valueOf(20)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_standardsCompliantList", params, callback, DtoByPrerequisiteEnterprise.class);
        }
    }

    /**
     * 修改企业状态
     */
    public void setEnterpriseState(int orgid, boolean state, @NonNull ApiRequestCallback callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("orgID", String.valueOf(orgid)));
            // String.valueOf on a boolean yields "true" or "false", which is the text consequence
            // carries.
            params.add(new MKeyValue("consequence", String.valueOf(state)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_ChangeStates", params, callback, null);
        }
    }

    /**
     * 离开企业
     */
    public void leaveEnterprise(int orgid, @NonNull ApiRequestCallback callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("orgID", String.valueOf(orgid)));
            // Same parameters as discharge, but sent to a different remote action.
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_LeaveOrg", params, callback, null);
        }
    }

    /**
     * 获取个人企业信息
     */
    public void getPersonalEnterpriseInfo(@NonNull ApiRequestCallback<DtoEmployeeServiceInfo> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_GetuserOrgPersonal", params, callback, DtoEmployeeServiceInfo.class);
        }
    }

    /**
     * 获取企业公告列表
     */
    public void getEnterpriseAnnouncements(ConstantTokenType tokenType, int orgid, int page, @NonNull ApiRequestCallback<DtoEnterpriseAnnouncement> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            // ENTERPRISE_TOKEN selects the enterprise token; any other value, including null,
            // falls back to the personal token.
            if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
                params.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            } else {
                params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            }

            params.add(new MKeyValue("orgID", String.valueOf(orgid)));
            // currentStarts is always 0; only begin changes with the page, e.g. page 3 sends begin
            // "3" and limit "20".
            params.add(new MKeyValue("currentStarts", String.valueOf(0)));
            params.add(new MKeyValue("begin", String.valueOf(page)));
            params.add(new MKeyValue("limit", String.valueOf(20)));
            // tokenType is also passed on, so the send layer gets the same token choice made
            // above.
            sendWithToken(ConstantsApiType.DOT_NET_API, "Personnel_GetOrgProclamationList", params, callback, DtoEnterpriseAnnouncement.class, tokenType);
        }
    }

    /**
     * 获取公告详情
     */
    public void getAnnouncementDetail(int orgId, @NonNull ApiRequestCallback<DtoEnterpriseAnnouncementDetail> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            // The detail request sends the organisation id only, not an announcement id.
            params.add(new MKeyValue("orgID", String.valueOf(orgId)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_GetOrgProclamationDetail", params, callback, DtoEnterpriseAnnouncementDetail.class);
        }
    }


    /**
     * 获取企业员工列表
     */
    public void getEnterpriseEmployees(int orgid, int pageNo, int groupId, String searchKey, @NonNull ApiRequestCallback<DtoEnterpriseEmployeeList> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("orgID", String.valueOf(orgid)));
            // TextUtils.isEmpty treats null and "" alike, so either one sends the caller's
            // groupId; e.g. searchKey "Li" with groupId 5 sends groupID -1.
            if (!TextUtils.isEmpty(searchKey)) {
                //有搜索时，分组Id无效
                params.add(new MKeyValue("groupID", String.valueOf(-1)));
            } else {
                params.add(new MKeyValue("groupID", String.valueOf(groupId)));
            }
            // keyword is always added, even when it is null or empty.
            params.add(new MKeyValue("keyword", searchKey));
            params.add(new MKeyValue("begin", String.valueOf(pageNo)));
            // Employee pages hold 50 entries, unlike the 20 used by the other paged calls here.
            params.add(new MKeyValue("limit", String.valueOf(50)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_GetOrgColleagueList", params, callback, DtoEnterpriseEmployeeList.class);
        }
    }

    /**
     * 获取企业信息
     */
    public void getEnterpriseSpace(int orgid, @NonNull ApiRequestCallback<DtoEnterpriseSpace> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("orgID", String.valueOf(orgid)));
            // Sends token and orgID only; the reply is typed as DtoEnterpriseSpace.
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_GetOrgAirspaceList", params, callback, DtoEnterpriseSpace.class);
        }
    }


    /**
     * 获取企业详情配置信息
     */
    public void getEnterpriseShowConfig(int orgid, @NonNull ApiRequestCallback<DtoEnterpriseShowItem> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("orgID", String.valueOf(orgid)));
            // Sends token and orgID only; the reply is typed as DtoEnterpriseShowItem.
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_GetEnterpriseShowConfiguration", params, callback, DtoEnterpriseShowItem.class);
        }
    }

    /**
     * 获取企业详情
     */
    public void getEnterpriseAddDetail(int orgid, @NonNull ApiRequestCallback<DtoAddEnterpriseDetail> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("orgID", String.valueOf(orgid)));
            // Has the same parameters as getManagedEnterpriseDetail but uses a different remote
            // action and a different DTO.
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_OrgDetailbyAdd", params, callback, DtoAddEnterpriseDetail.class);
        }
    }

    /**
     * 获取员工详情
     */
    public void getEmployeeDetail(int employeeId, @NonNull ApiRequestCallback<DtoEmployeeDetailByEmployeeId> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            // This key is spelled employeeID, while updateInsuredInfo uses employeeId; each is
            // sent exactly as spelled.
            params.add(new MKeyValue("employeeID", String.valueOf(employeeId)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_EmployeeDetailbyEmployeeID", params, callback, DtoEmployeeDetailByEmployeeId.class);
        }
    }

    /**
     * 发送邀请
     */
    public void sendInvite(int orgId, @NonNull ApiRequestCallback<DtoEmployeeInvitationInfo> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("orgID", String.valueOf(orgId)));
            // Only the organisation id is sent, with no invitee details.
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_SendInvite", params, callback, DtoEmployeeInvitationInfo.class);
        }
    }


    /**
     * 企业注册(开通企业)
     */
    public void registerEnterprise(EntityUpdateManageEnterprise enterprise, @NonNull ApiRequestCallback callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            // orgFullName is sent twice, here as companyName and again as passportOrgAppName.
            params.add(new MKeyValue("companyName", enterprise.orgFullName));
            params.add(new MKeyValue("shortName", enterprise.orgShortName));
            params.add(new MKeyValue("provinceId", String.valueOf(enterprise.provinceID)));
            params.add(new MKeyValue("cityId", String.valueOf(enterprise.cityID)));
            params.add(new MKeyValue("countyId", String.valueOf(enterprise.countyID)));
            params.add(new MKeyValue("personName", enterprise.contactPerson));
            params.add(new MKeyValue("personMobile", enterprise.contactTel));
            params.add(new MKeyValue("email", enterprise.email));
            params.add(new MKeyValue("passportOrgAppName", enterprise.orgFullName));
            // A null or empty channel becomes "", so smallCategory is never null when it is added.
            String smallCategory = TextUtils.isEmpty(ChannelUtils.getChannel(BaseApplication.instance)) ? "" : ChannelUtils.getChannel(BaseApplication.instance);
            params.add(new MKeyValue("smallCategory", smallCategory));
            // The result class is null, so the callback receives no named DTO type.
            sendPersonal(ConstantsApiType.DOT_NET_API, "base_CompanyRegister", params, callback, null);
        }
    }

    /**
     * 获取我管理的企业
     */
    public void getMyManagedEnterprises(@NonNull ApiRequestCallback<DtoMyManageEnterprise> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            // Sends only the token; the reply is typed as DtoMyManageEnterprise.
            sendPersonal(ConstantsApiType.DOT_NET_API, "base_GetMyManagerCompany", params, callback, DtoMyManageEnterprise.class);
        }
    }

    /**
     * 获取企业详情
     */
    public void getManagedEnterpriseDetail(int orgid, @NonNull ApiRequestCallback<DtoMyManageEnterpriseDetail> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("orgID", String.valueOf(orgid)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_OrgDetail", params, callback, DtoMyManageEnterpriseDetail.class);
        }
    }

    /**
     * 撤销社保申请
     */
    public void cancelSocialPlanApply(int orgid, @NonNull ApiRequestCallback callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("orgID", String.valueOf(orgid)));
            // The callback is raw-typed and the result class is null, as with the other
            // state-changing calls here.
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_DelApplySocialPlan", params, callback, null);
        }
    }


    /**
     * 更新被保险人资料
     * type :
     * 1、修改姓名
     * 2、修改身份证
     * 3、修改户口所在地
     * 4、修改银行卡信息
     * 5、修改联系方式
     */
    public void updateInsuredInfo(int type, int orgId, EntityInsured insured, @NonNull ApiRequestCallback<DtoInsuredUpdateResult> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            // A null insured shows a toast and sends nothing, so the callback is not called.
            if (insured == null) {
                DialogUtils.showToast(BaseActivity.context, "请填写要修改的内容");
            } else {
                List<MKeyValue> params = new ArrayList<>();
                params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
                params.add(new MKeyValue("orgID", String.valueOf(orgId)));
                // employeeId is sent for every type; for a type outside 1 to 5, e.g. 6, the switch
                // adds nothing, so only token, orgID and employeeId are sent.
                params.add(new MKeyValue("employeeId", String.valueOf(insured.employeeId)));
                switch (type) {
                    case 1:
                        //姓名
                        params.add(new MKeyValue("name", insured.name));
                        break;
                    case 2:
                        //身份证号
                        params.add(new MKeyValue("identityCard", insured.identityCard));
                        break;
                    case 3:
                        //户口所在地
                        params.add(new MKeyValue("fromCityId", String.valueOf(insured.fromCityId)));
                        params.add(new MKeyValue("registeredResidenceId", String.valueOf(insured.registeredResidenceId)));
                        break;
                    case 4:
                        //银行卡信息
                        params.add(new MKeyValue("cardNumber", insured.bankCardNo));
                        params.add(new MKeyValue("bankId", insured.bankCode));
                        params.add(new MKeyValue("accountName", insured.bankAccountName));
                        break;
                    case 5:
                        //联系方式
                        params.add(new MKeyValue("email", insured.email));
                        // qqNo is sent as qq, wechatNo as weChat and telephoneNo as tel.
                        params.add(new MKeyValue("qq", insured.qqNo));
                        params.add(new MKeyValue("weChat", insured.wechatNo));
                        params.add(new MKeyValue("address", insured.address));
                        params.add(new MKeyValue("tel", insured.telephoneNo));
                        break;
                }
                // All five types go to one remote action and differ only in the fields added
                // above.
                sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_ChangeEmployeeSelfInfo", params, callback, DtoInsuredUpdateResult.class);
            }
        }
    }

    /**
     * 获取申请中的企业
     */
    public void getApplyingEnterprises(@NonNull ApiRequestCallback<DtoEmployeeApplyCompany> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            // from is always the literal "app".
            params.add(new MKeyValue("from", "app"));
            sendPersonal(ConstantsApiType.DOT_NET_API, "org_GetapplyingOrg", params, callback, DtoEmployeeApplyCompany.class);
        }
    }


}
