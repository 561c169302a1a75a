/*
 * Builds the request parameters for enterprise-side operations and hands them, with an endpoint
 * name, a ConstantsApiType target and an optional DTO class, to send methods inherited from
 * RequestManager; results reach callers only through the supplied callback. Most methods first
 * read the enterprise token from BaseApplication and, when it is null or empty, show a toast and
 * send nothing. Otherwise they build an ordered list of MKeyValue pairs that starts with that
 * token. Some methods use the personal token instead, either always or when an org id argument is
 * positive, and a few are gated by requireLogin on the current BaseActivity context. Callers share
 * one instance obtained through getInstance; the class keeps no per-request state between calls.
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
import com.fenmemex.service.dto.DtoAccountInfo;
import com.fenmemex.service.dto.DtoApplicationList;
import com.fenmemex.service.dto.DtoBankList;
import com.fenmemex.service.dto.DtoCompanyAccount;
import com.fenmemex.service.dto.DtoCompanyAuthInfo;
import com.fenmemex.service.dto.DtoEmployeeInvitationInfo;
import com.fenmemex.service.dto.DtoEnterpriseEmployeeList;
import com.fenmemex.service.dto.DtoEnterpriseHomeInfo;
import com.fenmemex.service.dto.DtoEnterpriseLogo;
import com.fenmemex.service.dto.DtoEnterpriseManageInfo;
import com.fenmemex.service.dto.DtoEnterpriseShowItem;
import com.fenmemex.service.dto.DtoEnterpriseToken;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoGeneralBusinessList;
import com.fenmemex.service.dto.DtoGeneralOrderList;
import com.fenmemex.service.dto.DtoInsured;
import com.fenmemex.service.dto.DtoInsuredUpdateResult;
import com.fenmemex.service.dto.DtoMessage;
import com.fenmemex.service.dto.DtoMoneyAccountRedPackage;
import com.fenmemex.service.dto.DtoVipServicePeriodList;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityNewUpdateEnterpriseInfo;
import com.fenmemex.service.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业模块的网络处理类
 */
public class EnterpriseApi extends RequestManager {
    /**
     * Lazily created shared instance; it is written only inside the synchronized getInstance, so
     * two threads making the first call at once cannot each create one.
     */
    private static EnterpriseApi instance;
    /**
     * Log tag for this class; it is static and not final, so it can be read or reassigned without
     * an instance.
     */
    public static String tag = "NetworkEnterprise";

    /**
     * Private, so the only way to obtain an EnterpriseApi is through getInstance.
     */
    private EnterpriseApi() {
    }

    /**
     * Synchronized on the class, so the null check and the assignment happen as one step; every
     * call after the first returns the same object.
     */
    public synchronized static EnterpriseApi getInstance() {
        if (instance == null) {
            instance = new EnterpriseApi();
        }
        return instance;
    }

    /**
     * 发送员工邀请
     */
    public void sendEmployeeInvitation(int id, @NonNull ApiRequestCallback<DtoEmployeeInvitationInfo> callback) {
        // The token is read from BaseApplication at call time, and TextUtils.isEmpty treats null
        // and "" alike; in either case only a toast is shown and the callback is never invoked, so
        // callers must not wait on it for this case.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            // The id parameter goes out under the key orgID as a decimal string.
            values.add(new MKeyValue("orgID", String.valueOf(id)));
            // Delegates to the inherited sendPersonal with the DOT_NET_API target; the class
            // literal names the DTO that the response is handed to the callback as.
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_SendInvite", values, callback, DtoEmployeeInvitationInfo.class);
        }
    }

    /**
     * 获取企业应用消息列表
     */
    public void getSystemMessageList(int begin, @NonNull ApiRequestCallback<DtoMessage> callback) {
        // Same enterprise-token guard as the other methods: with no token the request is skipped
        // and the callback is left untouched.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            // A begin of 0 is mapped to 1, so passing 0 or 1 produces the same request; negative
            // values pass through unchanged.
            if (begin == 0) {
                begin = 1;
            }
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            // msgType is always 4 here; only the page position varies between calls.
            values.add(new MKeyValue("msgType", String.valueOf(4)));
            values.add(new MKeyValue("begin", String.valueOf(begin)));
            // Page size is fixed at 20 items per request, the same as the red-packet and
            // application lists below.
            values.add(new MKeyValue("limit", String.valueOf(20)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "msg_UserSystemMsgList", values, callback, DtoMessage.class);
        }
    }

    /**
     * 获取企业应用消息列表清除全部未读消息
     */
    public void readAllSystemMessages(@NonNull ApiRequestCallback callback) {
        // Only the token is sent, and the response class argument is null, matching the untyped
        // callback parameter.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            sendPersonal(ConstantsApiType.DOT_NET_API, "msg_ReadAllSystemMsg", values, callback, null);
        }
    }

    /**
     * 将消息设置为已读
     */
    public void readSystemMessage(int id, @NonNull ApiRequestCallback callback) {
        // Besides the token guard, an id of 0 makes the method return with no toast and no
        // request, so the callback is not called in that case either.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else if (id != 0) {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("id", String.valueOf(id)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "msg_ReadASystemMsg", values, callback, null);
        }
    }

    /**
     * 获取企业员工福利金账户红包列表
     */
    public void getRedPacketList(int begin, @NonNull ApiRequestCallback<DtoMoneyAccountRedPackage> callback) {
        // Same enterprise-token guard; with no token the callback is never invoked.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            // Same 0-to-1 remapping as getSystemMessageList: begin 0 and begin 1 produce identical
            // requests.
            if (begin == 0) {
                begin = 1;
            }
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("begin", String.valueOf(begin)));
            values.add(new MKeyValue("limit", String.valueOf(20)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "fm_UserRedPacketsList", values, callback, DtoMoneyAccountRedPackage.class);
        }
    }

    /**
     * 获取企业员工列表
     */
    public void getColleagueList(int id, int type, int groupId, String searchKey, @NonNull ApiRequestCallback<DtoEnterpriseEmployeeList> callback) {
        // Same enterprise-token guard as the methods above.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            // The id argument is the organisation id, sent as orgID.
            values.add(new MKeyValue("orgID", String.valueOf(id)));
            // A groupId of -1 leaves groupID out of the request entirely; any other groupId is
            // sent unless a non-empty searchKey overrides it with -1. Example: groupId 7 and
            // searchKey "li" sends groupID=-1, groupId 7 with an empty key sends groupID=7, and
            // groupId -1 sends no groupID whatever the key.
            if (groupId != -1) {
                if (!TextUtils.isEmpty(searchKey)) {
                    values.add(new MKeyValue("groupID", String.valueOf(-1)));
                } else {
                    values.add(new MKeyValue("groupID", String.valueOf(groupId)));
                }
            }
            // keyword is added even when searchKey is null or empty; how such a value is
            // serialised depends on MKeyValue.
            values.add(new MKeyValue("keyword", searchKey));
            // accountGrade is always the string "3"; callers cannot change it through this method.
            values.add(new MKeyValue("accountGrade", "3"));
            // The type argument is what goes out as begin, so it acts as the page position; unlike
            // the message lists, 0 is not remapped to 1.
            values.add(new MKeyValue("begin", String.valueOf(type)));
            // Page size here is 50, larger than the 20 used by the other lists in this class.
            values.add(new MKeyValue("limit", String.valueOf(50)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_GetOrgColleagueList", values, callback, DtoEnterpriseEmployeeList.class);
        }
    }

    /**
     * 获取申请成员列表
     */
    public void getApplicationList(int id, int begin, @NonNull ApiRequestCallback<DtoApplicationList> callback) {
        // Same enterprise-token guard as the methods above.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("orgID", String.valueOf(id)));
            // currentStates is always 0; callers cannot request another state through this method.
            values.add(new MKeyValue("currentStates", String.valueOf(0)));
            // begin is passed through as given, with no 0-to-1 remapping.
            values.add(new MKeyValue("begin", String.valueOf(begin)));
            values.add(new MKeyValue("limit", String.valueOf(20)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_applicationList", values, callback, DtoApplicationList.class);
        }
    }

    /**
     * 审核成员申请
     */
    public void examineApplication(int userId, int memberId, int orgId, int type, @NonNull ApiRequestCallback callback) {
        // Same enterprise-token guard as the methods above.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            // The ids go out under keys spelled UsermemberID, EmployeeId and Orgid; keys are sent
            // exactly as written, so changing their case changes the request.
            values.add(new MKeyValue("UsermemberID", String.valueOf(userId)));
            values.add(new MKeyValue("EmployeeId", String.valueOf(memberId)));
            values.add(new MKeyValue("Orgid", String.valueOf(orgId)));
            // The type argument travels as consequence; this method does not check its value.
            values.add(new MKeyValue("consequence", String.valueOf(type)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_ExamineAdd", values, callback, null);
        }
    }

    /**
     * 获取企业员工列表
     */
    public void getEmployeeList(String employName, int type, @NonNull ApiRequestCallback<DtoInsured> callback) {
        // Same enterprise-token guard as the methods above.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            // A type of 0 is remapped to 1 before being sent as begin, the same page-position
            // handling as getSystemMessageList.
            if (type == 0) {
                type = 1;
            }
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("begin", String.valueOf(type)));
            // The name filter is sent even when employName is null or empty.
            values.add(new MKeyValue("name", employName));
            values.add(new MKeyValue("limit", String.valueOf(20)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "pub_getEmployeeList", values, callback, DtoInsured.class);
        }
    }

    /**
     * 添加参保人分组
     */
    public void addEmployeeGroup(int id, String name, int parentId, @NonNull ApiRequestCallback callback) {
        // No check is made on name, so an empty group name is forwarded; id and parentId go out as
        // OrgId and ParentId.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("name", name));
            values.add(new MKeyValue("OrgId", String.valueOf(id)));
            values.add(new MKeyValue("ParentId", String.valueOf(parentId)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "pub_addEmpGroup", values, callback, null);
        }
    }

    /**
     * 修改参保人分组
     */
    public void editEmployeeGroup(int id, String name, @NonNull ApiRequestCallback callback) {
        // Same enterprise-token guard; the group is identified by id and renamed to name without
        // any check on the new name.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("name", name));
            values.add(new MKeyValue("id", String.valueOf(id)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "pub_editEmpGroup", values, callback, null);
        }
    }

    /**
     * 删除参保人分组
     */
    public void deleteEmployeeGroup(int id, @NonNull ApiRequestCallback callback) {
        // Same enterprise-token guard; the id argument is sent under the key groupId.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("groupId", String.valueOf(id)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "pub_delEmpGroup", values, callback, null);
        }
    }

    /**
     * 获取参保人信息
     */
    public void getLastOrderByEmployeeId(long id, @NonNull ApiRequestCallback<DtoInsured> callback) {
        // The guards run in order: a missing enterprise token shows the generic error toast first,
        // and only when a token exists does an id of 0 show a separate long toast; either way
        // nothing is sent.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else if (id == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "\u8bf7\u9009\u62e9\u60a8\u8981\u67e5\u8be2\u7684\u53c2\u4fdd\u4eba");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            // The long id is converted to its full decimal string, so values beyond the int range
            // are sent intact.
            values.add(new MKeyValue("employeeId", String.valueOf(id)));// 员工id
            sendPersonal(ConstantsApiType.DOT_NET_API, "base_GetLastOrderByEmployeeId", values, callback, DtoInsured.class);
        }
    }

    /**
     * 用用户token获取参保人信息, relationId大于0时一并传入
     */
    public void getLastOrderByRelationId(long employeeId, long relationId, @NonNull ApiRequestCallback<DtoInsured> callback) {
        // Uses the personal token rather than the enterprise token; when it is empty the method
        // returns silently, with no toast and no callback.
        if (TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            return;
        }
        // An employeeId of 0 shows a long toast and skips the request.
        if (employeeId == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "\u8bf7\u9009\u62e9\u60a8\u8981\u67e5\u8be2\u7684\u53c2\u4fdd\u4eba");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            values.add(new MKeyValue("employeeId", String.valueOf(employeeId)));// 员工id
            // relationId is sent only when positive. Example: relationId 0 sends just token and
            // employeeId, while relationId 15 adds relationId=15.
            if (relationId > 0) {
                values.add(new MKeyValue("relationId", String.valueOf(relationId)));
            }
            // Same endpoint as getLastOrderByEmployeeId; the request differs only in its token
            // source and the optional relationId.
            sendPersonal(ConstantsApiType.DOT_NET_API, "base_GetLastOrderByEmployeeId", values, callback, DtoInsured.class);

        }
    }

    /**
     * 外派参保人
     * employeeId
     */
    public void sendEmployeeOffSite(long id, @NonNull ApiRequestCallback callback) {
        // Guard order matches getLastOrderByEmployeeId: token first, then a zero id; either
        // failure shows a toast and sends nothing.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else if (id == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "\u8bf7\u9009\u62e9\u60a8\u8981\u67e5\u8be2\u7684\u53c2\u4fdd\u4eba");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("employeeId", String.valueOf(id)));// 员工id
            // No response class is given, matching the untyped callback.
            sendPersonal(ConstantsApiType.DOT_NET_API, "pub_offSiteEmployee", values, callback, null);
        }
    }

    /**
     * 撤回参保人
     * employeeId
     */
    public void recallEmployeeOnSite(long id, @NonNull ApiRequestCallback callback) {
        // Mirrors sendEmployeeOffSite step for step and differs only in the endpoint name
        // pub_onSiteEmployee.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else if (id == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "\u8bf7\u9009\u62e9\u60a8\u8981\u67e5\u8be2\u7684\u53c2\u4fdd\u4eba");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("employeeId", String.valueOf(id)));// 员工id
            sendPersonal(ConstantsApiType.DOT_NET_API, "pub_onSiteEmployee", values, callback, null);
        }
    }

    /**
     * 离职
     * employeeId
     */
    public void leaveOrg(int orgId, int id, @NonNull ApiRequestCallback callback) {
        // Unlike the off-site methods, neither orgId nor id is checked for 0; both are forwarded
        // as given.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("orgId", String.valueOf(orgId)));
            values.add(new MKeyValue("employeeId", String.valueOf(id)));// 员工id
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_LeaveOrg", values, callback, null);
        }
    }

    /**
     * 新增通知
     */
    public void addProclamation(int orgId, String title, String body, @NonNull ApiRequestCallback callback) {
        // Same enterprise-token guard; title and body are not checked and may be empty.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("orgID", String.valueOf(orgId)));
            values.add(new MKeyValue("title", title));
            values.add(new MKeyValue("content", body));
            // startDate and endDate are fixed literals, not parameters, so every notice created
            // here carries the same two date values.
            values.add(new MKeyValue("startDate", "2017-05-07"));
            values.add(new MKeyValue("endDate", "2099-12-31"));
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_AddOrgProclamation", values, callback, null);
        }
    }


    /**
     * 修改通知
     */
    public void editProclamation(int id, String title, String body, @NonNull ApiRequestCallback callback) {
        // The existing notice is addressed by id under the upper-case key ID, and the same fixed
        // date literals are sent again on every edit.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("ID", String.valueOf(id)));
            values.add(new MKeyValue("title", title));
            values.add(new MKeyValue("content", body));
            values.add(new MKeyValue("startDate", "2017-05-07"));
            values.add(new MKeyValue("endDate", "2099-12-31"));
            sendPersonal(ConstantsApiType.DOT_NET_API, "Personnel_EditProclamation", values, callback, null);
        }
    }

    /**
     * 直接添加参保人
     */
    public void addEmployee(String employeeName, String mobile, String identityCard, String position,
                  String departmentList, @NonNull ApiRequestCallback<DtoGeneral> callback) {
        // Guard order: a missing token is reported first, then an empty employeeName; mobile,
        // identity card, position and departmentList are not checked and are sent as given.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else if (TextUtils.isEmpty(employeeName)) {
            DialogUtils.showLongToast(BaseApplication.instance, "\u8bf7\u586b\u5199\u53c2\u4fdd\u4eba\u7684\u59d3\u540d");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));// token
            values.add(new MKeyValue("name", employeeName));
            values.add(new MKeyValue("mobile", mobile));// 手机号码
            values.add(new MKeyValue("identityCard", identityCard));// 身份证号
            values.add(new MKeyValue("position", position));
            values.add(new MKeyValue("departmentList", departmentList));
            // Sent through sendEncrypted rather than sendPersonal; the trailing true is passed
            // through to it, and the response is handed over as DtoGeneral.
            sendEncrypted(ConstantsApiType.DOT_NET_API, "Com_addEmployee", values, callback, DtoGeneral.class, true);
        }
    }

    /**
     * 修改参保人信息
     */
    public void editEmployee(int type, int id, EntityInsured insured, String departmentIds,
                  @NonNull ApiRequestCallback<DtoInsuredUpdateResult> callback) {
        // There is no up-front token check here. insured is checked for null before any field is
        // read, so the later insured.name access cannot throw; a type of 0 shows the same long
        // toast as a null insured.
        if (insured == null) {
            DialogUtils.showLongToast(BaseApplication.instance, "\u8bf7\u9009\u62e9\u8981\u4fee\u6539\u7684\u53c2\u4fdd\u4eba");
        } else if (type == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "\u8bf7\u9009\u62e9\u8981\u4fee\u6539\u7684\u53c2\u4fdd\u4eba");
        } else if (TextUtils.isEmpty(insured.name)) {
            DialogUtils.showToast(BaseApplication.instance, "\u53c2\u4fdd\u4eba\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            // A positive id selects the personal token and adds orgId; otherwise the enterprise
            // token is used with no orgId. Example: id 12 sends the personal token and orgId 12,
            // and id 0 sends only the enterprise token. Neither token is checked, so an empty one
            // is forwarded as is.
            if (id > 0) {
                values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
                // The int id is passed straight to MKeyValue rather than through String.valueOf as
                // elsewhere; the conversion is up to MKeyValue.
                values.add(new MKeyValue("orgId", id));
            } else {
                values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));// token
            }
            // employeeId and name are always sent; identityCard, mobile, position and
            // departmentList are added only when non-empty, so blank values are left out of the
            // request rather than sent empty.
            values.add(new MKeyValue("employeeId", String.valueOf(insured.employeeId)));
            values.add(new MKeyValue("name", insured.name));
            if (!TextUtils.isEmpty(insured.identityCard)) {
                values.add(new MKeyValue("identityCard", insured.identityCard));
            }
            if (!TextUtils.isEmpty(insured.mobile)) {
                values.add(new MKeyValue("mobile", insured.mobile));
            }
            // The field is read as insured.postioin and sent under the key position.
            if (!TextUtils.isEmpty(insured.postioin)) {
                values.add(new MKeyValue("position", insured.postioin));// 员工职务
            }
            if (!TextUtils.isEmpty(departmentIds)) {
                values.add(new MKeyValue("departmentList", departmentIds));
            }
            sendEncrypted(ConstantsApiType.DOT_NET_API, "Com_editEmployee", values, callback, DtoInsuredUpdateResult.class, true);
        }
    }

    /**
     * 获取参保人详细信息
     */
    public void getEmployeeDetail(long id, int type, @NonNull ApiRequestCallback<DtoInsured> callback) {
        // No token check; only an id of 0 is rejected with a long toast before anything is sent.
        if (id == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "\u8bf7\u9009\u62e9\u60a8\u8981\u67e5\u8be2\u7684\u53c2\u4fdd\u4eba");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            // type plays the same role as id in editEmployee: a positive value selects the
            // personal token and is sent as orgId, while 0 or less selects the enterprise token.
            // Example: type 5 sends orgId 5.
            if (type > 0) {
                values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
                values.add(new MKeyValue("orgId", type));
            } else {
                values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));// token
            }
            values.add(new MKeyValue("employeeId", String.valueOf(id)));// 员工id
            sendEncrypted(ConstantsApiType.DOT_NET_API, "Com_getEmployeeDetail", values, callback, DtoInsured.class, true);
        }
    }

    /**
     * 删除参保人
     */
    public void deleteEmployee(long id, @NonNull ApiRequestCallback<DtoInsured> callback) {
        // Guard order is token, then a zero id; the response is handed over as DtoInsured.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else if (id == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "\u8bf7\u9009\u62e9\u60a8\u8981\u67e5\u8be2\u7684\u53c2\u4fdd\u4eba");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));// token
            values.add(new MKeyValue("employeeId", String.valueOf(id)));// 员工id
            sendEncrypted(ConstantsApiType.DOT_NET_API, "Com_deleteEmployee", values, callback, DtoInsured.class, true);
        }
    }

    /**
     * 获取用户资金账户列表
     */
    public void getUserMoneyAccountList(@NonNull ApiRequestCallback<DtoAccountInfo> callback) {
        // BaseActivity.context must refer to an Activity, or the cast throws ClassCastException;
        // when requireLogin returns false nothing is sent and the callback is not called.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            sendEncrypted(ConstantsApiType.DOT_NET_API, "getUserMoneyAccountList", values, callback, DtoAccountInfo.class, true);
        }
    }

    /**
     * 获取带企业Token的信息
     */
    public void enterpriseLogin(int orgId, @NonNull ApiRequestCallback<DtoEnterpriseToken> callback) {
        // Needs only the personal token and an orgId, so it can run while getEnterpriseToken is
        // still empty; the DtoEnterpriseToken response goes to the callback, and this method does
        // not store it.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            values.add(new MKeyValue("orgId", String.valueOf(orgId)));
            sendEncrypted(ConstantsApiType.DOT_NET_API, "Com_Login", values, callback, DtoEnterpriseToken.class, true);
        }
    }

    /**
     * 获取企业首页信息
     * orgId
     * usermemberId
     */
    public void getFirstPageInfo(long usermemberId, int id, @NonNull ApiRequestCallback<DtoEnterpriseHomeInfo> callback) {
        // The argument order is usermemberId then id; id is the one sent as orgId.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));// token
            values.add(new MKeyValue("orgId", String.valueOf(id)));//  企业id
            values.add(new MKeyValue("usermemberId", String.valueOf(usermemberId)));
            sendEncrypted(ConstantsApiType.DOT_NET_API, "Com_getFirstPageInfo", values, callback, DtoEnterpriseHomeInfo.class, true);
        }
    }

    /**
     * 获取企业及联系人详情
     */
    public void getCompanyAndLinkerDetails(int id, @NonNull ApiRequestCallback<DtoEnterpriseManageInfo> callback) {
        // Same enterprise-token guard; the id argument is sent as orgId.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));// token
            values.add(new MKeyValue("orgId", String.valueOf(id)));//  企业id
            sendEncrypted(ConstantsApiType.DOT_NET_API, "Com_CompanyAndLinkerDetails", values, callback, DtoEnterpriseManageInfo.class, true);
        }
    }

    /**
     * 更新公司综合信息, type决定要修改的字段
     */
    public void editManageOrgDetails(int type, int id, EntityNewUpdateEnterpriseInfo enterpriseInfo, @NonNull ApiRequestCallback callback) {
        // Same enterprise-token guard; token and orgId are always sent, and the type switch adds
        // the fields to change.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("orgId", String.valueOf(id)));
            // Each type adds only its own fields, and types 5 and 6 share a case that sends both
            // contactMobile and contactTel. A type outside 1 to 10 adds nothing, yet the request
            // is still sent with just token and orgId. enterpriseInfo is read only inside a
            // matching case. Example: type 3 sends cityId and companyAddress.
            switch (type) {
                case 1:
                    values.add(new MKeyValue("orgFullName", enterpriseInfo.orgFullName));
                    break;
                case 2:
                    values.add(new MKeyValue("orgShortName", enterpriseInfo.orgShortName));
                    break;
                case 3:
                    values.add(new MKeyValue("cityId", String.valueOf(enterpriseInfo.cityId)));
                    values.add(new MKeyValue("companyAddress", enterpriseInfo.companyAddress));
                    break;
                case 4:
                    values.add(new MKeyValue("contactPerson", enterpriseInfo.contactPerson));
                    break;
                case 5:
                case 6:
                    values.add(new MKeyValue("contactMobile", enterpriseInfo.contactMobile));
                    values.add(new MKeyValue("contactTel", enterpriseInfo.contactTel));
                    break;
                case 7:
                    values.add(new MKeyValue("email", enterpriseInfo.email));
                    break;
                case 8:
                    values.add(new MKeyValue("legalPersonName", enterpriseInfo.legalPersonName));
                    break;
                case 9:
                    values.add(new MKeyValue("legalPersonID", enterpriseInfo.legalPersonID));
                    break;
                case 10:
                    values.add(new MKeyValue("creditNumber", enterpriseInfo.creditNumber));
                    break;
            }
            sendEncrypted(ConstantsApiType.DOT_NET_API, "Com_EditManageOrgDetails", values, callback, null, true);
        }
    }

    /**
     * 更改参保人户籍所在地
     */
    public void changeEmployeeHouseholdRegistration(int id, EntityInsured insured, @NonNull ApiRequestCallback callback) {
        // Guard order: a missing token is reported first, then a null insured, each with its own
        // toast.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else if (insured == null) {
            DialogUtils.showToast(BaseApplication.instance, "\u8bf7\u586b\u5199\u9700\u8981\u4fee\u6539\u7684\u4fe1\u606f");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("orgId", String.valueOf(id)));
            values.add(new MKeyValue("employeeId", String.valueOf(insured.employeeId)));
            // The numeric ids are sent as decimal strings; identityCard is added only when
            // non-empty, while employeeName is always sent.
            values.add(new MKeyValue("fromCityId", String.valueOf(insured.fromCityId)));
            values.add(new MKeyValue("registeredResidenceId", String.valueOf(insured.registeredResidenceId)));
            values.add(new MKeyValue("employeeName", insured.name));
            if (!TextUtils.isEmpty(insured.identityCard)) {
                values.add(new MKeyValue("identityCard", insured.identityCard));
            }
            sendEncrypted(ConstantsApiType.DOT_NET_API, "Com_ChangeEmployeeHouseholdRegistration", values, callback, null, true);
        }
    }

    /**
     * 获取银行列表
     * keyword                    银行关键字
     */
    public void getBankList(String keyword, @NonNull ApiRequestCallback<DtoBankList> callback) {
        // Neither a token nor login is checked; keyword is the only parameter and is sent even
        // when null or empty.
        List<MKeyValue> values = new ArrayList<>();
        values.add(new MKeyValue("keyword", keyword));
        sendEncrypted(ConstantsApiType.DOT_NET_API, "Com_BankList", values, callback, DtoBankList.class, true);
    }

    /**
     * 更改参保人银行卡信息
     */
    public void changeEmployeeBankCardInfo(int orgId, EntityInsured insured, @NonNull ApiRequestCallback<DtoInsuredUpdateResult> callback) {
        // Same two guards as changeEmployeeHouseholdRegistration: token first, then a null
        // insured.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else if (insured == null) {
            DialogUtils.showToast(BaseApplication.instance, "\u8bf7\u586b\u5199\u9700\u8981\u4fee\u6539\u7684\u4fe1\u606f");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("orgId", String.valueOf(orgId)));
            values.add(new MKeyValue("employeeId", String.valueOf(insured.employeeId)));
            values.add(new MKeyValue("cardNumber", insured.bankCardNo));
            // Field and key names differ: bankCode is sent as bankId and bankAccountName as
            // accountName.
            values.add(new MKeyValue("bankId", insured.bankCode));
            values.add(new MKeyValue("accountName", insured.bankAccountName));// 开户姓名
            values.add(new MKeyValue("employeeName", insured.name));
            if (!TextUtils.isEmpty(insured.identityCard)) {
                values.add(new MKeyValue("identityCard", insured.identityCard));
            }
            sendEncrypted(ConstantsApiType.DOT_NET_API, "Com_ChangeEmployeeBankCardInfo", values, callback, DtoInsuredUpdateResult.class, true);
        }
    }

    /**
     * 编辑参保人联系方式
     */
    public void changeEmployeeLinkWay(int orgId, EntityInsured insured, @NonNull ApiRequestCallback callback) {
        // Same two guards. The contact fields are sent even when empty; only identityCard is
        // optional.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else if (insured == null) {
            DialogUtils.showToast(BaseApplication.instance, "\u8bf7\u586b\u5199\u9700\u8981\u4fee\u6539\u7684\u4fe1\u606f");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));// token
            values.add(new MKeyValue("orgId", String.valueOf(orgId)));
            values.add(new MKeyValue("employeeId", String.valueOf(insured.employeeId)));
            values.add(new MKeyValue("email", insured.email));
            // More field-to-key renames: qqNo becomes qq, wechatNo becomes weChat and telephoneNo
            // becomes tel.
            values.add(new MKeyValue("qq", insured.qqNo));
            values.add(new MKeyValue("weChat", insured.wechatNo));
            values.add(new MKeyValue("address", insured.address));
            values.add(new MKeyValue("tel", insured.telephoneNo));
            values.add(new MKeyValue("employeeName", insured.name));
            if (!TextUtils.isEmpty(insured.identityCard)) {
                values.add(new MKeyValue("identityCard", insured.identityCard));
            }
            sendEncrypted(ConstantsApiType.DOT_NET_API, "Com_ChangeEmployeeLinkWay", values, callback, null, true);
        }
    }

    /**
     * 更改企业logo
     * orgId
     */
    public void uploadCompanyLogo(int orgId, String path, @NonNull ApiRequestCallback<DtoEnterpriseLogo> callback) {
        // Same enterprise-token guard; the file goes under the part name logo.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("orgId", String.valueOf(orgId)));
            Map<String, File> files = new HashMap<>();
            // new File throws NullPointerException for a null path, so callers must supply one;
            // whether the file exists is not checked here.
            files.put("logo", new File(path));
            // The plain values and the file map are passed separately to sendWithFilesEncrypted,
            // with the same true flag as the other encrypted calls.
            sendWithFilesEncrypted(ConstantsApiType.DOT_NET_API, "Com_uploadCompanyLogo", values, files, callback, DtoEnterpriseLogo.class, true);
        }
    }

    /**
     * 获取企业认证信息
     * 企业id
     */
    public void getCompanyAuthInfo(int id, @NonNull ApiRequestCallback<DtoCompanyAuthInfo> callback) {
        // Same enterprise-token guard; the id argument is sent as orgId.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("orgId", String.valueOf(id)));
            sendEncrypted(ConstantsApiType.DOT_NET_API, "Com_getCompanyAuthInfo", values, callback, DtoCompanyAuthInfo.class, true);
        }
    }

    /**
     * 删除通知
     * orgId
     */
    public void deleteProclamation(int orgId, int proclamationId, @NonNull ApiRequestCallback callback) {
        // Same enterprise-token guard; neither id is checked for 0.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("orgId", String.valueOf(orgId)));
            values.add(new MKeyValue("proclamationId", String.valueOf(proclamationId)));
            sendEncrypted(ConstantsApiType.DOT_NET_API, "Com_DeleteProclamation", values, callback, null, true);
        }
    }


    /**
     * 修改员工展示配置
     * orgId
     */
    public void changeEnterpriseShowConfiguration(int id, DtoEnterpriseShowItem showItem, @NonNull ApiRequestCallback callback) {
        // Guard order is token, then a null showItem; each shows its own toast and sends nothing.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else if (showItem == null) {
            DialogUtils.showToast(BaseApplication.instance, "\u8bf7\u9009\u62e9\u8981\u4fee\u6539\u7684\u5185\u5bb9");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("orgId", String.valueOf(id)));
            // Every visibility flag is turned into text with String.valueOf, whatever its declared
            // type on DtoEnterpriseShowItem.
            values.add(new MKeyValue("seeAddressBook", String.valueOf(showItem.seeAddressBook)));
            values.add(new MKeyValue("seePersonnelRecord", String.valueOf(showItem.seePersonnelRecord)));
            values.add(new MKeyValue("seeAnnouncement", String.valueOf(showItem.seeAnnouncement)));

            // 通讯录中的部分数据
            values.add(new MKeyValue("seeABook_mobile", String.valueOf(showItem.seeABook_mobile)));
            values.add(new MKeyValue("seeABook_job", String.valueOf(showItem.seeABook_job)));
            values.add(new MKeyValue("seeABook_department", String.valueOf(showItem.seeABook_department)));
            values.add(new MKeyValue("seeABook_qq", String.valueOf(showItem.seeABook_qq)));
            values.add(new MKeyValue("seeABook_wechat", String.valueOf(showItem.seeABook_wechat)));
            values.add(new MKeyValue("seeABook_email", String.valueOf(showItem.seeABook_email)));
            values.add(new MKeyValue("seeABook_address", String.valueOf(showItem.seeABook_address)));
            values.add(new MKeyValue("seeABook_tel", String.valueOf(showItem.seeABook_tel)));
            sendEncrypted(ConstantsApiType.DOT_NET_API, "Com_ChangeEnterpriseShowConfiguration", values, callback, null, true);
        }
    }


    /**
     * 获取系统企业钱包余额
     */
    public void getMoneyAccountInfo(@NonNull ApiRequestCallback<DtoCompanyAccount> callback) {
        // Uses sendWithToken with the JAVA_ENTERPRISE_MANIFEST_API target and the ENTERPRISE_TOKEN
        // type, and also puts the token into values.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_MoneyAccountInfo", values, callback, DtoCompanyAccount.class, ConstantTokenType.ENTERPRISE_TOKEN);
        }
    }

    /**
     * 获取vip服务年限
     */
    public void getVipServicePeriodList(int pageIndex, @NonNull ApiRequestCallback<DtoVipServicePeriodList> callback) {
        // Paging here uses the keys pageIndex and pageCount; pageIndex is passed as given with no
        // 0-to-1 remapping, and pageCount is fixed at 20.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
            values.add(new MKeyValue("pageCount", String.valueOf(20)));
            sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_API, "Com_VipServicePeriodList", values, callback, DtoVipServicePeriodList.class, ConstantTokenType.ENTERPRISE_TOKEN);
        }
    }

    /**
     * 提交企业信息
     */
    public void submitCompanyAuthInfo(DtoCompanyAuthInfo companyAuthInfo, @NonNull ApiRequestCallback callback) {
        // Guard order is token, then a null companyAuthInfo.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "\u4f01\u4e1a\u4fe1\u606f\u52a0\u8f7d\u6709\u8bef,\u8bf7\u9000\u51faApp\u91cd\u8bd5!");
        } else if (companyAuthInfo == null) {
            DialogUtils.showToast(BaseApplication.instance, "\u8bf7\u586b\u5199\u8ba4\u8bc1\u4fe1\u606f");
        } else {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            values.add(new MKeyValue("orgFullName", companyAuthInfo.orgFullName));//   企业全称
            values.add(new MKeyValue("orgShortName", companyAuthInfo.orgShortName));//   企业简称
            values.add(new MKeyValue("companyAddress", companyAuthInfo.companyAddress));//  详细地址
            values.add(new MKeyValue("companyCityId", String.valueOf(companyAuthInfo.companyCityId)));//  所在地区id
            values.add(new MKeyValue("legalPersonName", companyAuthInfo.legalPersonName));//   法人姓名
            // taxRegistNumber is the only text field left out when empty; every other field is
            // sent even if null or blank.
            if (!TextUtils.isEmpty(companyAuthInfo.taxRegistNumber)) {
                values.add(new MKeyValue("taxRegistNumber", companyAuthInfo.taxRegistNumber));
            }
            values.add(new MKeyValue("organizationCode", companyAuthInfo.organizationCode));//  组织机构代码
            values.add(new MKeyValue("creditNumber", companyAuthInfo.creditNumber));//    法人社会统一代码
            values.add(new MKeyValue("legalPersonID", companyAuthInfo.legalPersonID));//   法人身份证号码
            values.add(new MKeyValue("contactPerson", companyAuthInfo.contactPerson));//    联系人姓名
            values.add(new MKeyValue("contactMobile", companyAuthInfo.contactMobile));//   联系人手机号码
            values.add(new MKeyValue("verificationCode", companyAuthInfo.verificationCode));//      验证码
            // isChangeStatus is sent as text via String.valueOf.
            values.add(new MKeyValue("isChangeStatus", String.valueOf(companyAuthInfo.isChangeStatus)));

            // When all four image paths are empty, the plain sendWithToken is used; otherwise only
            // the non-empty paths go into the file map. Example: with only businessLicenseImg set,
            // the map has one entry. Both branches use the same endpoint, target and token type.
            if (TextUtils.isEmpty(companyAuthInfo.businessLicenseImg) && TextUtils.isEmpty(companyAuthInfo.legalPersonIDImg01)
                    && TextUtils.isEmpty(companyAuthInfo.legalPersonIDImg02) && TextUtils.isEmpty(companyAuthInfo.attorneyPowerUrl_file)) {
                sendWithToken(ConstantsApiType.JAVA_ADMIN_API, "Com_submitCompanyAuthInfo", values, callback, null, ConstantTokenType.ENTERPRISE_TOKEN);
            } else {
                Map<String, File> files = new HashMap<>();
                if (!TextUtils.isEmpty(companyAuthInfo.businessLicenseImg)) {
                    files.put("businessLicenseImg", new File(companyAuthInfo.businessLicenseImg));
                }
                if (!TextUtils.isEmpty(companyAuthInfo.legalPersonIDImg01)) {
                    files.put("legalPersonIDImg01", new File(companyAuthInfo.legalPersonIDImg01));
                }
                if (!TextUtils.isEmpty(companyAuthInfo.legalPersonIDImg02)) {
                    files.put("legalPersonIDImg02", new File(companyAuthInfo.legalPersonIDImg02));
                }
                if (!TextUtils.isEmpty(companyAuthInfo.attorneyPowerUrl_file)) {
                    files.put("attorneyPowerUrl_file", new File(companyAuthInfo.attorneyPowerUrl_file));
                }
                sendWithFilesToken(ConstantsApiType.JAVA_ADMIN_API, "Com_submitCompanyAuthInfo", values, files, callback, null, ConstantTokenType.ENTERPRISE_TOKEN);
            }
        }
    }

    /**
     * 获取所有一般服务分类
     * dealType
     */
    public void getGeneralServicesByDealType(int dealType, @NonNull ApiRequestCallback<DtoGeneralBusinessList> callback) {
        // requireLogin gates the call as in getUserMoneyAccountList, with the same Activity cast.
        // Unlike the methods above, no token entry goes into values; only the ENTERPRISE_TOKEN
        // type is handed to sendWithToken.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("dealType", String.valueOf(dealType)));
            sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_API, "Com_getGeneralServicesByDealType", values, callback, DtoGeneralBusinessList.class, ConstantTokenType.ENTERPRISE_TOKEN);
        }
    }

    /**
     * 获取所有一般服务的订单分类列表
     */
    public void getOrderList(int typeId, String time, int begin, @NonNull ApiRequestCallback<DtoGeneralOrderList> callback) {
        // Both filters are optional: a typeId of 0 omits parentTypeId, and an empty time omits
        // createdDateEnd. Example: typeId 0 with time "" sends only pageIndex and pageCount.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> values = new ArrayList<>();
            if (typeId != 0) {
                values.add(new MKeyValue("parentTypeId",  String.valueOf(typeId)));
            }
            if (!TextUtils.isEmpty(time)) {
                values.add(new MKeyValue("createdDateEnd",  time));
            }
            values.add(new MKeyValue("pageIndex", String.valueOf(begin)));
            values.add(new MKeyValue("pageCount", String.valueOf(20)));
            // Shares the JAVA_API target and the orderListForApp endpoint with
            // getHostingAccountOrderList; the two differ only in their filter keys.
            sendWithToken(ConstantsApiType.JAVA_API, "orderListForApp", values, callback, DtoGeneralOrderList.class, ConstantTokenType.ENTERPRISE_TOKEN);
        }
    }

    /**
     * 获取要执行的订单列表
     */
    public void getHostingAccountOrderList(int attrObjectId, String productId, String time, int begin, @NonNull ApiRequestCallback<DtoGeneralOrderList> callback) {
        // attrObjectId is always sent and attrObjectCode is always hosting_account; productId is
        // sent as given, even when null.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> values = new ArrayList<>();
            values.add(new MKeyValue("attrObjectId", String.valueOf(attrObjectId)));
            values.add(new MKeyValue("attrObjectCode", "hosting_account"));
            values.add(new MKeyValue("productId", productId));  // 商品id
            if (!TextUtils.isEmpty(time)) {
                values.add(new MKeyValue("createdDateEnd", time));  // 选填(截至到哪天)
            }
            values.add(new MKeyValue("pageIndex", String.valueOf(begin)));
            values.add(new MKeyValue("pageCount", String.valueOf(20)));
            // Same endpoint and paging as getOrderList, with createdDateEnd likewise sent only
            // when time is non-empty.
            sendWithToken(ConstantsApiType.JAVA_API, "orderListForApp", values, callback, DtoGeneralOrderList.class, ConstantTokenType.ENTERPRISE_TOKEN);
        }
    }
}
