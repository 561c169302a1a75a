/*
 * Builds the request parameters for calls about insured people and hands them to the send methods
 * inherited from RequestManager: listing, detail, last order, add, delete, edit, per-person order
 * lists for each business, enabling a business, and per-business count-and-fee summaries. Every
 * request method first passes through requireLogin on BaseActivity.context. It then checks its
 * input, showing a toast and sending nothing when a check fails, and puts a token first in the
 * parameter list. Most calls use the personal token through sendPersonal, while the order lists
 * and enableBusiness pick the enterprise or personal token from a ConstantTokenType and use
 * sendWithToken. createAgencyOrder and createEnterpriseOrder wrap enableBusiness in callbacks that
 * either move on to an order or profile screen or react to the returned error code.
 */
package com.fenmemex.service.api;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.ralrovel.utils.utils.MKeyValue;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.StringUtils;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoInsured;
import com.fenmemex.service.dto.DtoInsuredAgencyOrderList;
import com.fenmemex.service.dto.DtoInsuredUpdateResult;
import com.fenmemex.service.dto.DtoOrderAndFee;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.base.LoginActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyCreateOrderActivity;
import com.fenmemex.service.ui.enterprise.business.EnterpriseAgencyCreateOrderActivity;
import com.fenmemex.service.ui.enterprise.employee.EmployeeDetailInfoActivity;
import com.fenmemex.service.ui.insured.InsuredUpdateInfoActivity;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 参保人相关接口
 */
public class InsuredApi extends RequestManager {
    /**
     * Public and not final; createEnterpriseOrder passes it as the caller tag to
     * EmployeeDetailInfoActivity.start.
     */
    public static String TAG = InsuredApi.class.getSimpleName();
    // 获取全局唯一实例
    public static InsuredApi getInstance(){
        // Locking on the class object means that callers racing on the first call still create a
        // single instance. Every later call also takes the lock, even though instance is already
        // set by then.
        synchronized (InsuredApi.class) {
            if (instance == null) {
                instance = new InsuredApi();
            }
        }
        return instance;
    }
    /**
     * Holds the single shared object and is assigned only inside getInstance.
     */
    private static InsuredApi instance;
    /**
     * A private constructor means callers have to go through getInstance.
     */
    private InsuredApi() {}

    /**
     * Requests one page of the insured-person list, 20 rows at a time, with onsiteState always
     * sent as "0", and parses the reply into DtoInsured. When requireLogin returns false the
     * method returns without sending, so the callback is never reached from here.
     */
    public void getEmployeeList(int begin,@NonNull ApiRequestCallback<DtoInsured> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            // The page number starts at 1, so 0 is treated as the first page: begin 0 is sent as
            // "1", begin 3 as "3". Negative values pass through unchanged.
            if (begin == 0) {begin = 1;}
            List<MKeyValue> paramsList = new ArrayList<>();
            paramsList.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            paramsList.add(new MKeyValue("begin",String.valueOf(begin)));
            paramsList.add(new MKeyValue("limit",String.valueOf(20)));
            paramsList.add(new MKeyValue("onsiteState","0"));

            sendPersonal(ConstantsApiType.DOT_NET_API, "pub_getEmployeeList",
                    paramsList,
                    callback, DtoInsured.class);
        }
    }

    /**
     * An employeeId of 0 counts as no selection: a toast is shown and no request goes out. orgId
     * is optional, so 0 or a negative value leaves it out, while 12 is sent as "12".
     */
    public void getEmployeeDetail(long employeeId,int orgId,@NonNull ApiRequestCallback<DtoInsured> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            if (employeeId == 0) {
                DialogUtils.showLongToast(BaseApplication.instance, "请选择您要查询的参保人");
            } else {
                List<MKeyValue> paramsList = new ArrayList<>();
                paramsList.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
                paramsList.add(new MKeyValue("employeeId", String.valueOf(employeeId)));
                if (orgId > 0) {
                    paramsList.add(new MKeyValue("orgId", String.valueOf(orgId)));
                }

                sendPersonal(ConstantsApiType.DOT_NET_API, "pub_getEmployeeDetail",
                        paramsList,
                        callback, DtoInsured.class);
            }
        }
    }

    /**
     * Follows the same guard as getEmployeeDetail. relationId is added only when positive, so 0
     * asks for the employee's last order without a relation filter.
     */
    public void getLastOrderByEmployee(long employeeId,long relationId,@NonNull ApiRequestCallback<DtoInsured> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            if (employeeId == 0) {
                DialogUtils.showLongToast(BaseApplication.instance, "请选择要查询的参保人");
            } else {
                List<MKeyValue> paramsList = new ArrayList<>();
                paramsList.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
                paramsList.add(new MKeyValue("employeeId", String.valueOf(employeeId)));
                if (relationId > 0) {
                    paramsList.add(new MKeyValue("relationId", String.valueOf(relationId)));
                }
                sendPersonal(ConstantsApiType.DOT_NET_API, "base_GetLastOrderByEmployeeId",
                        paramsList,
                        callback, DtoInsured.class);
            }
        }
    }

    /**
     * Only the name is checked. Every other field of entityInsured is forwarded as it stands, even
     * when it is null or empty. entityInsured itself must not be null, because its name is read
     * before any check.
     */
    public void addEmployee(EntityInsured entityInsured,@NonNull ApiRequestCallback<DtoGeneral> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            if (TextUtils.isEmpty(entityInsured.name)) {
                DialogUtils.showLongToast(BaseApplication.instance, "请填写参保人的姓名");
            } else {
                List<MKeyValue> paramsList = new ArrayList<>();
                paramsList.add(new MKeyValue("token", BaseApplication.getPersonalToken()));

                paramsList.add(new MKeyValue("name",entityInsured.name));
                paramsList.add(new MKeyValue("mobile",entityInsured.mobile));
                paramsList.add(new MKeyValue("company",entityInsured.company ));
                paramsList.add(new MKeyValue("identityCard",entityInsured.identityCard ));
                paramsList.add(new MKeyValue("fromCityId",entityInsured.fromCityId));
                paramsList.add(new MKeyValue("registeredResidenceId",entityInsured.registeredResidenceId));
                // IsonJob maps 0 to "false" and 1 to "true". Any other value leaves the isonJob
                // parameter out of the request altogether.
                switch (entityInsured.IsonJob){
                    case 0:
                        paramsList.add(new MKeyValue("isonJob","false" ));
                        break;
                    case 1:
                        paramsList.add(new MKeyValue("isonJob","true" ));
                        break;
                }
                paramsList.add(new MKeyValue("email",entityInsured.email ));
                paramsList.add(new MKeyValue("address",entityInsured.address ));
                paramsList.add(new MKeyValue("qqNo",entityInsured.qqNo ));
                paramsList.add(new MKeyValue("wechatNo",entityInsured.wechatNo ));
                paramsList.add(new MKeyValue("telephoneNo",entityInsured.telephoneNo ));
                paramsList.add(new MKeyValue("bankFullname",entityInsured.bankFullname ));
                paramsList.add(new MKeyValue("bankCardNo",entityInsured.bankCardNo ));
                paramsList.add(new MKeyValue("bankCode",entityInsured.bankCode ));
                paramsList.add(new MKeyValue("bankAdress",entityInsured.bankAdress ));

                sendPersonal(ConstantsApiType.DOT_NET_API, "pub_addEmployee",
                        paramsList,
                        callback, DtoGeneral.class);
            }
        }
    }
    /**
     * Shares the employeeId-of-0 guard with the lookups. It sends only the token and the id to
     * pub_delEmployee and parses the reply as DtoInsured.
     */
    public void deleteEmployee(long employeeId,@NonNull ApiRequestCallback<DtoInsured> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            if (employeeId == 0) {
                DialogUtils.showLongToast(BaseApplication.instance, "请选择您要查询的参保人");
            } else {
                List<MKeyValue> paramsList = new ArrayList<>();
                paramsList.add(new MKeyValue("token", BaseApplication.getPersonalToken()));

                paramsList.add(new MKeyValue("employeeId", String.valueOf(employeeId)));

                sendPersonal(ConstantsApiType.DOT_NET_API, "pub_delEmployee",
                        paramsList,
                        callback, DtoInsured.class);
            }
        }
    }

    /**
     * Sends a partial update. employeeId, name, identityCard, occupationTypeId and the contact
     * fields are always sent, and isonJob is sent for 0 or 1. Mobile, company, city, residence and
     * the bank block are sent only when they differ from entityInsuredOld. Past the checks,
     * entityInsuredOld is read directly for those comparisons, so it must be non-null.
     */
    public void editEmployee(EntityInsured entityInsuredOld,EntityInsured entityInsuredNew,@NonNull ApiRequestCallback<DtoInsuredUpdateResult> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            // A missing new entity, or one whose employeeId is 0, stops the request before any
            // field is checked.
            if (entityInsuredNew==null||entityInsuredNew.employeeId==0) {
                DialogUtils.showLongToast(BaseApplication.instance, "请选择要修改的参保人");
            } else {
                // The checks run in order and stop at the first failure, so an empty name hides
                // any problem with the identity card.
                if (TextUtils.isEmpty(entityInsuredNew.name)) {
                    DialogUtils.showToast(BaseApplication.instance, "参保人姓名不能为空");
                }else if(TextUtils.isEmpty(entityInsuredNew.identityCard)||!StringUtils.isIdCardNumber(entityInsuredNew.identityCard)){
                    DialogUtils.showToast(BaseApplication.instance, "参保人身份证不能为空或格式错误");
                } else {
                    List<MKeyValue> paramsList = new ArrayList<>();
                    paramsList.add(new MKeyValue("token", BaseApplication.getPersonalToken()));

                    paramsList.add(new MKeyValue("employeeId", String.valueOf(entityInsuredNew.employeeId)));
                    paramsList.add(new MKeyValue("name", entityInsuredNew.name));
                    paramsList.add(new MKeyValue("identityCard", entityInsuredNew.identityCard));
                    // TextUtils.equals treats two nulls as equal, and a null new value is never
                    // sent, so a mobile cannot be cleared to null through this call. Only a
                    // non-null value that differs from the old one is included.
                    if(entityInsuredNew.mobile!=null&&!TextUtils.equals(entityInsuredOld.mobile,entityInsuredNew.mobile)){
                        paramsList.add(new MKeyValue("mobile", entityInsuredNew.mobile));
                    }

                    // Follows the same rule as mobile: only a non-null company that differs from
                    // the old one is included.
                    if(entityInsuredNew.company!=null&&!TextUtils.equals(entityInsuredOld.company,entityInsuredNew.company)){
                        paramsList.add(new MKeyValue("company", entityInsuredNew.company));
                    }

                    // Province and city travel together, and only when both are nonzero and the
                    // city changed. For example, old city 5 with new province 2 and city 5 sends
                    // neither value, while new city 7 sends province 2 and city 7.
                    if(entityInsuredNew.fromProvinceId!=0&&entityInsuredNew.fromCityId!=0&&entityInsuredOld.fromCityId!=entityInsuredNew.fromCityId){
                        paramsList.add(new MKeyValue("fromProvinceId", String.valueOf(entityInsuredNew.fromProvinceId)));
                        paramsList.add(new MKeyValue("fromCityId", String.valueOf(entityInsuredNew.fromCityId)));
                    }

                    // Sent only when the new residence is nonzero and differs from the old one, so
                    // changing it to 0 is never sent.
                    if(entityInsuredNew.registeredResidenceId!=0&&entityInsuredOld.registeredResidenceId!=entityInsuredNew.registeredResidenceId){
                        paramsList.add(new MKeyValue("registeredResidenceId", String.valueOf(entityInsuredNew.registeredResidenceId)));
                    }

                    // Uses the same 0/1 mapping as addEmployee; any other value leaves isonJob
                    // out.
                    switch (entityInsuredNew.IsonJob){
                        case 0:
                            paramsList.add(new MKeyValue("isonJob","false" ));
                            break;
                        case 1:
                            paramsList.add(new MKeyValue("isonJob","true" ));
                            break;
                    }
                    // Always sent, even when it is 0, unlike the city and residence ids above.
                    paramsList.add(new MKeyValue("occupationTypeId",String.valueOf(entityInsuredNew.occupationTypeId) ));

                    // Email, address and the messaging and telephone fields are sent on every edit
                    // whether they changed or not. Null values are forwarded as they are.
                    paramsList.add(new MKeyValue("email",entityInsuredNew.email ));
                    paramsList.add(new MKeyValue("address",entityInsuredNew.address ));
                    paramsList.add(new MKeyValue("qqNo",entityInsuredNew.qqNo ));
                    paramsList.add(new MKeyValue("wechatNo",entityInsuredNew.wechatNo ));
                    paramsList.add(new MKeyValue("telephoneNo",entityInsuredNew.telephoneNo ));

                    // A change in any bank field sends the whole bank block. When all of them
                    // match, none of them are sent.
                    if(!TextUtils.equals(entityInsuredOld != null ? entityInsuredOld.bankFullname : null,entityInsuredNew.bankFullname)
                            ||!TextUtils.equals(entityInsuredOld != null ? entityInsuredOld.bankCardNo : null,entityInsuredNew.bankCardNo)
                            ||!TextUtils.equals(entityInsuredOld != null ? entityInsuredOld.bankCode : null,entityInsuredNew.bankCode)
                            ||!TextUtils.equals(entityInsuredOld != null ? entityInsuredOld.bankAdress : null,entityInsuredNew.bankAdress)){
                        paramsList.add(new MKeyValue("bankFullname",entityInsuredNew.bankFullname ));
                        paramsList.add(new MKeyValue("bankCardNo",entityInsuredNew.bankCardNo ));
                        paramsList.add(new MKeyValue("bankCode",entityInsuredNew.bankCode ));
                        paramsList.add(new MKeyValue("bankAdress",entityInsuredNew.bankAdress ));
                    }

                    // The reply is parsed into DtoInsuredUpdateResult rather than the DtoGeneral
                    // that addEmployee uses.
                    sendPersonal(ConstantsApiType.DOT_NET_API, "pub_editEmployee",
                            paramsList,
                            callback, DtoInsuredUpdateResult.class);
                }
            }
        }
    }
    //按参保人分页查询 SiOrder 订单
    public void getSiOrderList(ConstantTokenType type, long employeeId,long relationId,int begin,@NonNull ApiRequestCallback<DtoInsuredAgencyOrderList> callback) {
        // Pages through one person's SiOrder records, 20 per page. The same type decides both
        // which token goes in the parameters and what is passed on to sendWithToken. begin is sent
        // as given, with no 0-to-1 mapping as in getEmployeeList.
        if (requireLogin((Activity) BaseActivity.context)) {
            if (employeeId == 0) {
                DialogUtils.showLongToast(BaseApplication.instance, "请选择要查询的参保人");
            } else {
                List<MKeyValue> paramsList = new ArrayList<>();
                // Any type other than ENTERPRISE_TOKEN, including null, falls back to the personal
                // token.
                if(type==ConstantTokenType.ENTERPRISE_TOKEN){
                    paramsList.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
                }else{
                    paramsList.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
                }
                paramsList.add(new MKeyValue("employeeId", String.valueOf(employeeId)));
                // relationId narrows the list only when positive; 0 sends only employeeId.
                if(relationId>0) {
                    paramsList.add(new MKeyValue("relationId", String.valueOf(relationId)));
                }
                paramsList.add(new MKeyValue("begin", String.valueOf(begin)));
                paramsList.add(new MKeyValue("limit", String.valueOf(20)));
                sendWithToken(ConstantsApiType.DOT_NET_API, "SiOrder_GetListByEmployee",
                        paramsList,
                        callback, DtoInsuredAgencyOrderList.class,type);
            }
        }
    }
    //按参保人分页查询 AfOrder 订单
    public void getAfOrderList(ConstantTokenType type,long employeeId,long relationId,int begin,@NonNull ApiRequestCallback<DtoInsuredAgencyOrderList> callback) {
        // Matches getSiOrderList step for step, including the token choice and optional
        // relationId, but calls the AfOrder endpoint.
        if (requireLogin((Activity) BaseActivity.context)) {
            if (employeeId == 0) {
                DialogUtils.showLongToast(BaseApplication.instance, "请选择要查询的参保人");
            } else {
                List<MKeyValue> paramsList = new ArrayList<>();
                if(type==ConstantTokenType.ENTERPRISE_TOKEN){
                    paramsList.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
                }else{
                    paramsList.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
                }
                paramsList.add(new MKeyValue("employeeId", String.valueOf(employeeId)));
                if(relationId>0) {
                    paramsList.add(new MKeyValue("relationId", String.valueOf(relationId)));
                }
                paramsList.add(new MKeyValue("begin", String.valueOf(begin)));
                paramsList.add(new MKeyValue("limit", String.valueOf(20)));
                sendWithToken(ConstantsApiType.DOT_NET_API, "AfOrder_GetListByEmployee",
                        paramsList,
                        callback, DtoInsuredAgencyOrderList.class,type);
            }
        }
    }
    //按参保人分页查询 ItOrder 订单
    public void getItOrderList(ConstantTokenType type,long employeeId,int begin,@NonNull ApiRequestCallback<DtoInsuredAgencyOrderList> callback) {
        // Has the same shape as the other order lists but takes no relationId, so the ItOrder
        // query filters by employee alone.
        if (requireLogin((Activity) BaseActivity.context)) {
            if (employeeId == 0) {
                DialogUtils.showLongToast(BaseApplication.instance, "请选择要查询的参保人");
            } else {
                List<MKeyValue> paramsList = new ArrayList<>();
                if(type==ConstantTokenType.ENTERPRISE_TOKEN){
                    paramsList.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
                }else{
                    paramsList.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
                }
                paramsList.add(new MKeyValue("employeeId", String.valueOf(employeeId)));
                paramsList.add(new MKeyValue("begin", String.valueOf(begin)));
                paramsList.add(new MKeyValue("limit", String.valueOf(20)));
                sendWithToken(ConstantsApiType.DOT_NET_API, "ItOrder_GetListByEmployee",
                        paramsList,
                        callback, DtoInsuredAgencyOrderList.class,type);
            }
        }
    }
    /**
     * Asks the server to enable one business type for an employee, choosing the token from type as
     * the order lists do. The callback is raw and null is passed where the other calls give a
     * result class.
     */
    public void enableBusiness(ConstantTokenType type,int businessType,long employeeId, @NonNull ApiRequestCallback callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            if (employeeId == 0) {
                DialogUtils.showLongToast(BaseApplication.instance, "请选择要查询的参保人");
            } else {
                List<MKeyValue> paramsList = new ArrayList<>();
                if(type==ConstantTokenType.ENTERPRISE_TOKEN){
                    paramsList.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
                }else{
                    paramsList.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
                }
                paramsList.add(new MKeyValue("employeeId", String.valueOf(employeeId)));
                paramsList.add(new MKeyValue("businessType", String.valueOf(businessType)));
                sendWithToken(ConstantsApiType.DOT_NET_API, "pub_EnableBusiness",
                        paramsList,
                        callback,null,type);
            }
        }
    }
    //开通业务成功后把参保人回传给调用页面
    public void startCreateOrder(final Activity activity, final EntityInsured entityInsured, final int businessType, final int requestCode){
        // Calls createAgencyOrder with isAgency false. On success the calling activity therefore
        // hands the insured back as its result and finishes.
        createAgencyOrder(activity,false,entityInsured,businessType,requestCode);
    }
    /**
     * Always enables the business with the personal token. entityInsured must be non-null, since
     * its employeeId is read before the request is built. If isAgency is true, success opens
     * AgencyCreateOrderActivity with the insured. Otherwise the insured is returned to the caller.
     */
    public void createAgencyOrder(final Activity activity, final boolean isAgency, final EntityInsured entityInsured, final int businessType, final int requestCode){
        // getInstance() returns this same shared object, so the call goes through the usual login
        // check and employeeId guard.
        getInstance().enableBusiness(ConstantTokenType.PERSONAL_TOKEN, businessType, entityInsured.employeeId, new ApiRequestCallback(activity){
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                if(isAgency){
                    if(businessType==3) {
                        AgencyCreateOrderActivity.start(context, 0d, entityInsured, true,false);
                    } else {
                        AgencyCreateOrderActivity.start(context, 0d, entityInsured, true,false);
                    }
                }else{
                    // The activity that started this screen with startActivityForResult receives
                    // the insured under the "entity1" extra with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("entity1", entityInsured);
                    activity.setResult(Activity.RESULT_OK,intent);
                    activity.finish();
                }
            }

            @Override
            public void onFailureResult(DtoResult dtoResult) {
                // A null result has no error code to inspect, so it gets the same busy message as
                // code "100".
                if(dtoResult !=null) {
                    // Error codes "1" and "9" both mean the login has expired. The personal and
                    // employee tokens are cleared before LoginActivity opens, so later requests
                    // cannot reuse the expired tokens. LoginActivity.nextIntent is set first so
                    // that a successful login returns to MainActivity.
                    if (dtoResult.errcode.equals("1")||dtoResult.errcode.equals("9")) {//登录失效，重新登录
                        DialogUtils.showLongToast(context, "登录已失效，请重新登录");
                        BaseApplication.setPersonalToken(null);
                        BaseApplication.setEmployeeToken(null);
                        LoginActivity.nextIntent = new Intent(context, MainActivity.class);
                        // The needJump extra goes to LoginActivity together with the nextIntent
                        // set on the line above.
                        context.startActivity(new Intent(context, LoginActivity.class).putExtra("needJump", true));
                        // The cast fails if the callback's context is not an Activity. The catch
                        // logs the exception, and the login screen has already been started by
                        // then.
                        try {
                            ((Activity)context).finish();
                        } catch (Exception e) {
                            MLog.e("HttpRequestCallBack", "request onFailureResult" + e.toString());
                        }

                    } else if (dtoResult.errcode.equals("100")) {//服务器繁忙
                        DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                    } else if (dtoResult.errcode.equals("26")) {//参保人资料不全，提示去完善
                        MLog.i("AgencySelectInsuredActivity"," onFailureResult dtoResult = "+dtoResult.errmsg);

                        // errmsg lists the missing fields separated by commas. Both the full-width
                        // and the ASCII comma become line breaks, so "a，b,c" shows as three lines.
                        String message = dtoResult.errmsg;
                        message = message.replace("，","\n").replace(",","\n");
                        // The positive button reopens the profile editor for this insured with the
                        // same requestCode, so the caller can pick up the result, and then closes
                        // the dialog. The negative button has no listener.
                        DialogUtils.showMessageDialog(context, "参保人信息未完善", "您要缴纳的业务要求填写如下资料：\n"+ message +"\n是否立即完善？", "立即完善", "以后再说", new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                activity.startActivityForResult(new Intent(activity, InsuredUpdateInfoActivity.class).putExtra("entity1", entityInsured), requestCode);
                                DialogUtils.closeMessageDialog();
                            }
                        }, null);
                    }else{ //other
                        // Any other code shows the server's own errmsg as a toast.
                        DialogUtils.showLongToast(context, dtoResult.errmsg);
                    }
                }else{
                    DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                }
            }
        });
    }
    //企业开通业务成功后进入代办下单页
    public void createEnterpriseOrder(final Activity activity,final int employeeId, final int businessType){
        // Uses the enterprise token. The int employeeId widens to long for enableBusiness. Success
        // goes straight to EnterpriseAgencyCreateOrderActivity with the same employee and business
        // type.
        getInstance().enableBusiness(ConstantTokenType.ENTERPRISE_TOKEN, businessType, employeeId, new ApiRequestCallback(activity){
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                EnterpriseAgencyCreateOrderActivity.start(activity,employeeId,businessType);
            }

            @Override
            public void onFailureResult(DtoResult dtoResult) {
                if(dtoResult !=null) {
                    // Handles an expired login exactly as createAgencyOrder does, clearing the
                    // personal and employee tokens before LoginActivity opens.
                    if (dtoResult.errcode.equals("1")||dtoResult.errcode.equals("9")) {//登录失效，重新登录
                        DialogUtils.showLongToast(context, "登录已失效，请重新登录");
                        BaseApplication.setPersonalToken(null);
                        BaseApplication.setEmployeeToken(null);
                        LoginActivity.nextIntent = new Intent(context, MainActivity.class);
                        context.startActivity(new Intent(context, LoginActivity.class).putExtra("needJump", true));
                        try {
                            ((Activity)context).finish();
                        } catch (Exception e) {
                            MLog.e("HttpRequestCallBack", "request onFailureResult" + e.toString());
                        }

                    } else if (dtoResult.errcode.equals("100")) {//服务器繁忙
                        DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                    } else if (dtoResult.errcode.equals("26")) {//员工资料不全，提示去完善
                        MLog.i("AgencySelectInsuredActivity"," onFailureResult dtoResult = "+dtoResult.errmsg);

                        String message = dtoResult.errmsg;
                        // Applies the same comma-to-line-break conversion as in createAgencyOrder,
                        // so each missing field appears on its own line.
                        message = message.replace("，","\n").replace(",","\n");
                        DialogUtils.showMessageDialog(context, "员工信息未完善", "您要缴纳的业务要求填写如下资料：\n"+ message +"\n是否立即完善？", "立即完善", "以后再说", new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                // Unlike the personal flow, completing the profile opens
                                // EmployeeDetailInfoActivity with TAG as the caller tag and does
                                // not wait for a result.
                                EmployeeDetailInfoActivity.start(activity,employeeId,TAG);
                                DialogUtils.closeMessageDialog();
                            }
                        }, null);
                    }else{ //other
                        DialogUtils.showLongToast(context, dtoResult.errmsg);
                    }
                }else{
                    DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                }
            }
        });
    }

    //获取 si 业务的参保人数与费用，cityId 大于 0 时按城市筛选
    public void getSiFeeSummary(int cityId, @NonNull ApiRequestCallback<DtoOrderAndFee> callback) {
        // Fetches the headcount and fees for the si business as DtoOrderAndFee. A cityId of 0 or
        // less sends only the token, while 8 adds cityId "8".
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> paramsList = new ArrayList<>();
            paramsList.add(new MKeyValue("token", BaseApplication.getPersonalToken()));

            if (cityId > 0) {
                paramsList.add(new MKeyValue("cityId", String.valueOf(cityId)));
            }

            sendPersonal(ConstantsApiType.DOT_NET_API, "si_getEmployeeCountAndFee",
                    paramsList,
                    callback, DtoOrderAndFee.class);
        }
    }
    //获取 af 业务的参保人数与费用，cityId 大于 0 时按城市筛选
    public void getAfFeeSummary(int cityId, @NonNull ApiRequestCallback<DtoOrderAndFee> callback) {
        // Matches getSiFeeSummary, including the optional cityId, but targets the af endpoint.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> paramsList = new ArrayList<>();
            paramsList.add(new MKeyValue("token", BaseApplication.getPersonalToken()));

            if (cityId > 0) {
                paramsList.add(new MKeyValue("cityId", String.valueOf(cityId)));
            }

            sendPersonal(ConstantsApiType.DOT_NET_API, "af_getEmployeeCountAndFee",
                    paramsList,
                    callback, DtoOrderAndFee.class);
        }
    }
    //获取 it 业务的参保人数与费用，cityId 大于 0 时按城市筛选
    public void getItFeeSummary(int cityId, @NonNull ApiRequestCallback<DtoOrderAndFee> callback) {
        // Matches getSiFeeSummary, including the optional cityId, but targets the it endpoint.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> paramsList = new ArrayList<>();
            paramsList.add(new MKeyValue("token", BaseApplication.getPersonalToken()));

            if (cityId > 0) {
                paramsList.add(new MKeyValue("cityId", String.valueOf(cityId)));
            }

            sendPersonal(ConstantsApiType.DOT_NET_API, "it_getEmployeeCountAndFee",
                    paramsList,
                    callback, DtoOrderAndFee.class);
        }
    }


}
