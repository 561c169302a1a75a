/*
 * Routes a parsed push message to the screen it names. dispatchMessage requires a valid message
 * and a logged-in user and maps the message's identity to a token type. It then branches on pmode
 * and, for native messages, on url, opening web pages through goToWeb, order details through
 * openOrderDetails and other screens directly, and reports whether the click was handled.
 * parseParams and parseJsonToMap decode the JSON params string, while promptIdentityMismatch and
 * isIdentityMismatch compare the message's identity and organisation with the login. Every
 * activity is started with FLAG_ACTIVITY_NEW_TASK, so callers can pass a non-Activity context such
 * as a push receiver's.
 */
package com.fenmemex.service.receive;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.google.gson.Gson;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.EntityXGReceiveMessage;
import com.fenmemex.service.entity.custom_menu.EntityPushParams;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.account.MyBalanceActivity;
import com.fenmemex.service.ui.base.IdentityPromptActivity;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderDetailsActivity;
import com.fenmemex.service.ui.business.agency_order.TrusteeshipOrderDetailsActivity;
import com.fenmemex.service.ui.enterprise.account.EnterpriseAccountActivity;
import com.fenmemex.service.ui.enterprise.business.EnterpriseOrderDetailsActivity;
import com.fenmemex.service.ui.enterprise.message.EnterpriseMessageDetailActivity;
import com.fenmemex.service.ui.enterprise.trusteeship.TrusteeshipAccountActivity;
import com.fenmemex.service.ui.information.InformationDetailActivity;
import com.fenmemex.service.ui.integral.IntegralMainActivity;
import com.fenmemex.service.ui.message.SystemMessageDetailsActivity;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.utils.UrlUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * description:信鸽跳转相关操作
 */
public class PushJumpHandler {

    /**
     * Overwritten from the message's params on each dispatch that has params.
     */
    private EntityPushParams pushParams;
    /**
     * Static, and assigned only in getInstance together with the singleton; parseParams relies on
     * it, which holds because instance methods can only be reached through that instance.
     */
    private static Gson gson;

    private static PushJumpHandler instance = null;

    private PushJumpHandler(){}

    /**
     * The second null check inside the lock keeps concurrent first calls from creating a second
     * instance or Gson.
     */
    public static PushJumpHandler getInstance(){
        if(instance == null){
            synchronized (PushJumpHandler.class){
                if(instance == null){
                    instance = new PushJumpHandler();
                }
                if(gson == null){
                    gson = new Gson();
                }
            }
        }
        return instance;
    }


    /**
     * 消息转发
     */
    public boolean dispatchMessage(Context context, EntityXGReceiveMessage xgReceiveMessage){
        // Becomes true once a known pmode, and for native a known url, is matched, even if no
        // screen then opens because of the id or token type. An invalid message, no logged-in
        // user, or an unrecognised pmode or url returns false.
        boolean isValidClick = false;
        if(isValidMessage(xgReceiveMessage)){
            if(UserInfoManager.getInstance().getUserInfo() == null){//如果未登录，返回false
                return false;
            }

            //消息默认在个人版中打开，
            ConstantTokenType tokenType;

            // Identity 1, 2 and 3 select the personal, employee and enterprise tokens; any other
            // value falls back to personal.
            switch (xgReceiveMessage.identity){
                case 1:// 个人版
                    tokenType = ConstantTokenType.PERSONAL_TOKEN;
                    break;
                case 2:// 员工版
                    tokenType = ConstantTokenType.EMPLOYEE_TOKEN;
                    break;
                case 3:// 企业版
                    tokenType = ConstantTokenType.ENTERPRISE_TOKEN;
                    break;
                default:
                    tokenType = ConstantTokenType.PERSONAL_TOKEN;

            }

            // The parsed result is only stored in pushParams; the branches below pass the raw
            // params string on.
            if(!TextUtils.isEmpty(xgReceiveMessage.params)){

                pushParams = parseParams(xgReceiveMessage.params);

            }
            // pmode and url are non-empty here because isValidMessage passed, so these string
            // switches cannot throw on null.
            switch (xgReceiveMessage.pmode){
                case "web":
                    // web and web2.0 differ only in needAuthCode, false and true respectively.
                    goToWeb(context,xgReceiveMessage.url,xgReceiveMessage.pname,xgReceiveMessage.params,false);
                    isValidClick = true;
                    break;
                case "web2.0":
                    goToWeb(context,xgReceiveMessage.url,xgReceiveMessage.pname,xgReceiveMessage.params,true);
                    isValidClick = true;
                    break;
                case "native":
                    switch (xgReceiveMessage.url){

                        // 我的余额   我的交易记录
                        case "AccountRecord":

                            // Personal and employee logins get the balance screen with their token
                            // type; enterprise logins get the enterprise account screen.
                            switch (tokenType){
                                case PERSONAL_TOKEN:
                                case EMPLOYEE_TOKEN:
                                    context.startActivity(new Intent(context, MyBalanceActivity.class)
                                            .putExtra("tokenType", tokenType).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    break;
                                case ENTERPRISE_TOKEN:
                                    context.startActivity(new Intent(context, EnterpriseAccountActivity.class)
                                            .setFlags( Intent.FLAG_ACTIVITY_NEW_TASK));
                                    break;
                                default:
                                    break;


                            }
                            isValidClick = true;

                            break;

                        // The three order kinds map to business types 1, 2 and 3 for
                        // openOrderDetails.
                        case "Si_OrderDetails":
                            openOrderDetails(context,tokenType,1,xgReceiveMessage);
                            isValidClick = true;

                            break;
                        case "Af_OrderDetails":

                            openOrderDetails(context,tokenType,2,xgReceiveMessage);
                            isValidClick = true;

                            break;
                        case "It_OrderDetails":
                            openOrderDetails(context,tokenType,3,xgReceiveMessage);
                            isValidClick = true;

                            break;
                        // Counted as handled without opening a screen, like OnlineCounselor and
                        // NewOnlineCounselor below.
                        case "Main_General_Business_Details":
                            isValidClick = true;

                            break;
                        case "score/home":
                            //积分

                            context.startActivity(new Intent(context,IntegralMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                            isValidClick = true;
                            break;

                        case "sysMsgDetails":

                            // The id must parse to a positive int; otherwise no screen opens, yet
                            // the click still counts as handled.
                            if(NumberUtils.formatStringToInt(xgReceiveMessage.id) > 0){
                                switch (tokenType){
                                    case PERSONAL_TOKEN:
                                    case EMPLOYEE_TOKEN:
                                        // Both message screens receive the parsed id as msgId;
                                        // only the personal and employee screen also gets the
                                        // token type.
                                        context.startActivity(new Intent(context,SystemMessageDetailsActivity.class)
                                                .putExtra("msgId",NumberUtils.formatStringToInt(xgReceiveMessage.id)).putExtra("tokenType", tokenType).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        break;
                                    case ENTERPRISE_TOKEN:
                                        context.startActivity(new Intent(context, EnterpriseMessageDetailActivity.class)
                                                .putExtra("msgId", NumberUtils.formatStringToInt(xgReceiveMessage.id)) .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        break;
                                    default:
                                        break;
                                }



                            }
                            isValidClick = true;

                            break;

                        case "TG_Si_OrderDetails":
                            //托管订单详情  businessTypeFlag = 4

                            if(NumberUtils.formatStringToLong(xgReceiveMessage.id) > 0) {

                                EntityAgencyOrder entityAgencyOrder = new EntityAgencyOrder();
                                entityAgencyOrder.orderId = NumberUtils.formatStringToLong(xgReceiveMessage.id);
                                // Only employee and enterprise tokens open something. Employees
                                // see the order with businessTypeFlag 4 as an int, enterprises the
                                // trusteeship account screen with businessTypeFlag set to the name
                                // of BZ0008, and a personal token opens nothing.
                                switch (tokenType) {
                                    case EMPLOYEE_TOKEN:

                                        context.startActivity(new Intent(context, TrusteeshipOrderDetailsActivity.class)
                                                .putExtra("entity1", entityAgencyOrder).putExtra("businessTypeFlag", 4).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        break;
                                    case ENTERPRISE_TOKEN:
                                        context.startActivity(new Intent(context, TrusteeshipAccountActivity.class).putExtra("businessTypeFlag", ConstantsState.EnterpriseBusinessRecordType.BZ0008.name()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        break;
                                    default:
                                        break;
                                }

                            }
                            isValidClick = true;


                            break;
                        case "TG_Af_OrderDetails":
                            //托管订单详情  businessTypeFlag = 5

                            if(NumberUtils.formatStringToLong(xgReceiveMessage.id) > 0) {

                                EntityAgencyOrder entityAgencyOrder = new EntityAgencyOrder();
                                entityAgencyOrder.orderId = NumberUtils.formatStringToLong(xgReceiveMessage.id);
                                // Same as TG_Si_OrderDetails, but with businessTypeFlag 5 for
                                // employees and BZ0009 for enterprises.
                                switch (tokenType) {
                                    case EMPLOYEE_TOKEN:
                                        context.startActivity(new Intent(context, TrusteeshipOrderDetailsActivity.class)
                                                .putExtra("entity1", entityAgencyOrder).putExtra("businessTypeFlag", 5).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        break;
                                    case ENTERPRISE_TOKEN:
                                        context.startActivity(new Intent(context, TrusteeshipAccountActivity.class).putExtra("businessTypeFlag", ConstantsState.EnterpriseBusinessRecordType.BZ0009.name()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        break;
                                    default:
                                        break;
                                }

                            }
                            isValidClick = true;

                            break;

                        case "OnlineCounselor":
                            //在线顾问列表
                            isValidClick = true;
                            break;
                        case "NewOnlineCounselor":
                            isValidClick = true;
                            break;


                    }

                    break;
                // This pmode opens the information page, whose address comes from params rather
                // than from url.
                case "ShareWeb_Details":
                    //网页详情

                    openInformationDetail(context,xgReceiveMessage);
                    isValidClick = true;
                    break;

            }

        }

        return isValidClick;
    }


    /**
     * Appends each top-level key of the params JSON as key=value, with the value URL-encoded in
     * UTF-8 and the key as it is, joins pairs with &, and opens the result in BaseWebViewActivity
     * titled pname. For example, url /page with separator ? and params {"a":"x y","b":2} gives
     * /page?a=x+y&b=2, with pairs in HashMap order, which is not fixed.
     */
    public void goToWeb(Context context,String url,String pname,String params,boolean needAuthCode){

        // getQuerySeparator returns the separator ("?" or "&") that suits the URL; the
        // params are appended right after it.
        url = url + UrlUtils.getQuerySeparator(url);
        // Stays empty until the first pair, which is how the loop knows not to prefix &.
        String tempParams = "";
        // If params is not a JSON object, parseJsonToMap returns null and map.keySet() throws. The
        // catch then leaves url with only the separator appended, and the page still opens below.
        try{
            if(!TextUtils.isEmpty(params)) {
                Map<String, Object> map = parseJsonToMap(params);

                Iterator<String> keyIterator = map.keySet().iterator();

                while (keyIterator.hasNext()){
                    String key = keyIterator.next();
                    Object value = map.get(key);

                    if(TextUtils.isEmpty(tempParams)) {
                        tempParams = key + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8");
                    }else{
                        tempParams = tempParams + "&" + key + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8");
                    }
                }

            }

            if(!TextUtils.isEmpty(tempParams)) {
                url = url + tempParams;
            }

        }catch (Exception e){

            MLog.e("XGJumpUtils","goToWeb" + e.toString());
        }


        context.startActivity(new Intent(context,BaseWebViewActivity.class).putExtra("url",url).putExtra("title",pname).putExtra("needAuthCode",needAuthCode).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

    }

    /**
     * Copies the top-level keys of a JSON object into a HashMap, leaving nested objects and arrays
     * as org.json values; returns null, not an empty map, when the string cannot be parsed.
     */
    public Map<String,Object> parseJsonToMap(String json){
        Map<String,Object> map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);

            Iterator<String> keyIterator = jsonObject.keys();
            map = new HashMap<>();
            while (keyIterator.hasNext()){

                String key = keyIterator.next();

                Object value = jsonObject.get(key);
                map.put(key, value);
            }

        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }

        return map;
    }

    /**
     *
     * @param context 上下文
     * @param tokenType token类型
     * @param businessType 业务类型
     * @param xgRM 信鸽消息实体
     */
    private void openOrderDetails(Context context,ConstantTokenType tokenType , int businessType,EntityXGReceiveMessage xgRM){

        // The id is parsed as a long for both the check and the order.
        if(NumberUtils.formatStringToLong(xgRM.id) > 0) {

            EntityAgencyOrder entityAgencyOrder = new EntityAgencyOrder();
            entityAgencyOrder.orderId = NumberUtils.formatStringToLong(xgRM.id);
            // Only personal and enterprise tokens open a screen, so an employee token leaves the
            // click without a target. Personal logins pass just the order id, while enterprise
            // logins pass the order entity with only orderId set.
            switch (tokenType) {
                case PERSONAL_TOKEN:
                    AgencyOrderDetailsActivity.launch(context , businessType, entityAgencyOrder.orderId);

                    break;
                case ENTERPRISE_TOKEN:
                    EnterpriseOrderDetailsActivity.start(context, businessType,entityAgencyOrder);

                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 若消息的pmode或url为空，则消息无效，不跳转
     */
    public static boolean isValidMessage(EntityXGReceiveMessage xgReceiveMessage){
        if(xgReceiveMessage != null && !TextUtils.isEmpty(xgReceiveMessage.pmode) && !TextUtils.isEmpty(xgReceiveMessage.url)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns null only for an empty string. Malformed JSON yields a fresh empty EntityPushParams,
     * because the catch leaves the default in place, so callers check fields as well as null.
     */
    public  EntityPushParams parseParams(String params){

        if(TextUtils.isEmpty(params)){
            return null;
        }
        EntityPushParams entityPushParams  = new EntityPushParams();
        try {
            entityPushParams = gson.fromJson(params,EntityPushParams.class);
        }catch (Exception e){
            MLog.e("XGJumpUtils","parseParams" + e.toString());
        }
        return entityPushParams;
    }

    /**
     * Opens only when params holds a non-empty url; the notification title serves as both page
     * title and share title, and its content as the share description.
     */
    public void openInformationDetail(Context context,EntityXGReceiveMessage xgReceiveMessage){

        EntityPushParams params = parseParams(xgReceiveMessage.params);

        if(params != null && !TextUtils.isEmpty(params.url)){
            context.startActivity(new Intent(context, InformationDetailActivity.class).putExtra("url", params.url).putExtra("title", xgReceiveMessage.title).putExtra("shareTitle", xgReceiveMessage.title).putExtra("shareDesc", xgReceiveMessage.content).putExtra("shareLogo","").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * 信鸽消息身份提示
     * @return 返回false表示身份匹配，true表示身份不匹配
     */
    public boolean promptIdentityMismatch(Context context,EntityXGReceiveMessage xgReceiveMessage){

        // Requires a logged-in user, since userInfo is dereferenced directly.
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();

        int loginCode = LoginAccountManager.getInstance().getLoginCode(userInfo.userMemberId);
        int loginOrgId = LoginAccountManager.getInstance().getLoginOrgId(userInfo.userMemberId);

            // For example, a message with identity 3 while loginCode is 1 opens the prompt with
            // the message and loginCode attached and returns true.
            if(xgReceiveMessage.identity != loginCode){
                //跳转到身份提示activity
                context.startActivity(new Intent(context, IdentityPromptActivity.class).putExtra("entity1",xgReceiveMessage).putExtra("loginCode",loginCode).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return !(xgReceiveMessage.identity == loginCode);
            }

            // With equal identity codes, logins other than personal (code 1) must also match the
            // organisation; personal logins skip the org check.
            if(loginCode != 1 && xgReceiveMessage.orgId != Long.valueOf(String.valueOf(loginOrgId))){
                //跳转到身份提示activity
                context.startActivity(new Intent(context, IdentityPromptActivity.class).putExtra("entity1",xgReceiveMessage).putExtra("loginCode",loginCode).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

        return false;

    }

    /**
     * 判断信鸽消息身份与当前登录身份是否不一致
     * @return true 表示不一致
     */
    public boolean isIdentityMismatch( EntityXGReceiveMessage xgReceiveMessage,boolean matchFlag){

        // Same checks and result as promptIdentityMismatch, without starting the prompt screen;
        // also requires a logged-in user.
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();

        int loginCode = LoginAccountManager.getInstance().getLoginCode(userInfo.userMemberId);
        int loginOrgId = LoginAccountManager.getInstance().getLoginOrgId(userInfo.userMemberId);


        if(xgReceiveMessage.identity != loginCode){//本就不匹配
            return true;
        }

        // For example, loginCode 2 with loginOrgId 10 and a message orgId of 10 passes, while
        // orgId 11 returns true.
        if(loginCode != 1 && xgReceiveMessage.orgId != Long.valueOf(String.valueOf(loginOrgId))){
            return true;
        }


        return false;

    }



}
