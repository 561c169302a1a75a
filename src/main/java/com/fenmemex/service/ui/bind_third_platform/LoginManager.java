/*
 * Drives the login flow against the account backend. refreshLogin, loginWithCredentials (and its
 * shortcuts login, loginByCode and loginWithIdentifier) and fetchLoginInfo each send one request
 * through an anonymous UserLoginApi, then report the outcome to an optional Handler as a Message.
 * When a token comes back, saveLoginToken stores tokens and credentials in BaseApplication and its
 * preference store and fires follow-up requests, while startMainActivity stages or launches
 * MainActivity. fetchLoginInfo passes the returned profile to handleLoginInfo, which caches it,
 * triggers further syncs and uploads a summary through the shared header and body maps. bindWeChat
 * links a WeChat account to the current user and caches both identifiers locally.
 */
package com.fenmemex.service.ui.bind_third_platform;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.StringUtils;
import com.google.gson.Gson;
import com.fenmemex.service.api.GeneralNetworkApi;
import com.fenmemex.service.api.NetworkContacts;
import com.fenmemex.service.api.NetworkCounselor;
import com.fenmemex.service.api.NetworkWeChatBind;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantLoginType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoLoginInfo;
import com.fenmemex.service.dto.DtoRYToken;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoSearchToken;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.entity.EntityOpenIdInfo;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.EntityUserLoginAccount;
import com.fenmemex.service.entity.EntityWeChaBindInfo;
import com.fenmemex.service.entity.EntityWeChatUserInfo;
import com.fenmemex.service.entity.login.EntityLoginInfo;
import com.fenmemex.service.entity.login.EntityToken;
import com.fenmemex.service.entity.recruit.RecruitSwitchBean;
import com.fenmemex.service.entity.recruit.RecruitSwitchItemBean;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.manager.ImportantTipCache;
import com.fenmemex.service.manager.LoginInfoCache;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.manager.OpenIdInfoCache;
import com.fenmemex.service.manager.PaymentUnitManager;
import com.fenmemex.service.manager.RYTokenCache;
import com.fenmemex.service.manager.RecruitSwitchItemCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.startup.ProtocolChecker;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.base.ActiveUserTracker;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.base.LoginActivity;
import com.fenmemex.service.ui.base.UserLoginApi;
import com.fenmemex.service.ui.counselor.XChatManager;
import com.fenmemex.service.ui.integral.IntegralRequester;
import com.fenmemex.service.ui.salary.SalaryApi;
import com.fenmemex.service.utils.ChannelUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.tencent.stat.StatService;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Map;
import java.util.Properties;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录管理，可在登录界面及Api呼叫登录操作
 */
public class LoginManager {
    /**
     * Single shared instance, created lazily by getInstance; both request helpers are built with
     * the Context of whichever caller creates it first.
     */
    private static LoginManager instance;
    /**
     * 答疑的 API
     */
    private RequestHelper questionAnswerApi;
    /**
     * .NET 的 API
     */
    private RequestHelper dotNetApi;
    /**
     * post 请求时的body
     */
    private Map<String, String> bodyParams;
    /**
     * post 请求时的请求头
     */
    private Map<String, String> headers;

    /**
     * Builds one helper per backend. The answer-service helper is reused by every uploadUserInfo
     * call, and the two maps are cleared and refilled on each upload rather than allocated per
     * request.
     */
    private LoginManager(Context context) {
        questionAnswerApi = new RequestHelper<>(context, ConstantsApiType.QUESTION_ANSWER, true);
        dotNetApi = new RequestHelper<>(context, ConstantsApiType.DOT_NET_API, true);
        bodyParams = new ArrayMap<>();
        headers = new ArrayMap<>();
    }

    /**
     * Synchronized so concurrent first calls still create just one instance; after that the
     * context argument is ignored.
     */
    public static synchronized LoginManager getInstance(Context context) {
        if (null == instance) {
            instance = new LoginManager(context);
        }
        return instance;
    }

    /**
     * 刷新登录
     */
    public void refreshLogin(final Context context, final Handler handler) {
        // Requests a new token without credentials. On a server-reported failure both tokens are
        // cleared and message 53 goes to the handler, carrying the DtoResult when there is one.
        // The transport-level onFailureResult below also clears both tokens but sends no message.
        new UserLoginApi(context, ConstantsApiType.DOT_NET_API, true) {

            @Override
            public void handleFailure(DtoResult dtoResult) {
                super.handleFailure(dtoResult);
                BaseApplication.setPersonalToken(null);
                BaseApplication.setEmployeeToken(null);
                if (handler != null) {
                    Message message = Message.obtain();
                    message.what = 53;
                    if (dtoResult != null) {//返回数据就发送失败信息
                        message.obj = dtoResult;
                    }
                    handler.sendMessage(message);
                }
            }
        }.requestRefreshToken(
                EntityToken.class, new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        // A success without a data object is ignored: nothing is saved and the
                        // handler gets no message.
                        if (dtoResult.dataObject != null) {
                            BaseApplication.preferenceStore.setLogin(true);
                            EntityToken entityToken = (EntityToken) dtoResult.dataObject;
                            //记录登录信息
                            String loginName = TextUtils.isEmpty(entityToken.loginName) ?
                                    (TextUtils.isEmpty(entityToken.mobile) ?
                                            entityToken.email : entityToken.mobile) : entityToken.loginName;
                            // The cached login name falls back from loginName to mobile to email.
                            // For example, an empty loginName with a mobile set caches the mobile;
                            // if both are empty the email is used, even when it is empty too.
                            LoginInfoCache.getInstance().saveLoginInfo(new EntityLoginInfo(
                                    ConstantLoginType.LoginType.REFRESH_TOKEN_LOGIN.name(),
                                    loginName, entityToken.usermemberId, entityToken.userName));
                            // Passing empty credentials makes saveLoginToken take its refresh
                            // branch, which reads back the stored user name, password and openid
                            // instead of overwriting them.
                            saveLoginToken(context, "", "", "", "",
                                    "", 0, entityToken);
                            // jumpTo is false here, so MainActivity is only staged in
                            // LoginActivity.nextIntent, not started.
                            startMainActivity(context, false);

                            if (handler != null) {
                                Message message = Message.obtain();
                                // Message 51 carries the full DtoResult and is sent only after the
                                // tokens are stored and the intent is staged.
                                message.what = 51;
                                message.obj = dtoResult;
                                handler.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onFailureResult() {
                        BaseApplication.setPersonalToken(null);
                        BaseApplication.setEmployeeToken(null);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }
        );
    }

    /**
     * 使用指定类型的loginType登录
     *
     * @param userName   用户名
     * @param password   密码
     * @param validCode  验证码
     * @param wCNickName 微信标识
     * @param wCHeadIcon 微信标识
     * @param loginType  登录类型
     * @param jumpTo     跳转到主页面
     */
    public void loginWithCredentials(String userName, String password, String validCode,
                                     String wCNickName, String wCHeadIcon,
                                     int loginType, Context context, Handler handler, final boolean jumpTo) {
        // Every login variant funnels through here; which arguments are filled in decides the
        // login kind later, in resolveLoginType and trackLoginSuccess. Server failures send
        // message 98 with the DtoResult if present. The transport-level onFailureResult is empty,
        // so only handleFailure reaches the handler.
        new UserLoginApi(context, ConstantsApiType.DOT_NET_API, true) {
            @Override
            public void handleFailure(DtoResult dtoResult) {
                super.handleFailure(dtoResult);

                if (handler != null) {
                    Message message = Message.obtain();
                    message.what = 98;
                    if (dtoResult != null) {//返回数据就发送失败信息
                        message.obj = dtoResult;
                    }
                    handler.sendMessage(message);
                }
            }
        }.requestSimpleLogin(userName, password, validCode, wCNickName,
                wCHeadIcon, loginType, EntityToken.class,
                new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        if (dtoResult.dataObject != null) {
                            BaseApplication.preferenceStore.setLogin(true);
                            EntityToken entityToken = (EntityToken) dtoResult.dataObject;
                            // The login type cached here is inferred from which arguments were
                            // non-empty, not from anything in the token.
                            String[] strings = resolveLoginType(userName, password, validCode, wCNickName, wCHeadIcon);
                            //记录登录信息
                            LoginInfoCache.getInstance().saveLoginInfo(new EntityLoginInfo(
                                    strings[0], strings[1], entityToken.usermemberId, entityToken.loginName));
                            // Order matters here. Tokens are stored first, then come the analytics
                            // event, the staged or launched main screen and the account record,
                            // and message 99 is sent last.
                            saveLoginToken(context, userName, password, validCode, wCNickName, wCHeadIcon, loginType, entityToken);
                            trackLoginSuccess(context, userName, validCode);
                            startMainActivity(context, jumpTo);
                            saveUserLoginAccount();

                            if (handler != null) {
                                Message message = Message.obtain();
                                message.what = 99;
                                message.obj = dtoResult;
                                handler.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onFailureResult() {
                    }

                    @Override
                    public void onCompleted() {

                    }
                }
        );
    }

    /**
     * 解析当前登录的类型
     */
    private String[] resolveLoginType(String userName, String password, String validCode,
                                      String wCNickName, String wCHeadIcon) {
        // Index 0 receives a LoginType name and index 1 the name to display.
        String[] strings = new String[2];
        // A credential login needs a user name plus either a password or a code. Anything else,
        // including a call where every argument is empty, is treated as WeChat.
        boolean isQQOrSinaOrAccount = !TextUtils.isEmpty(userName) &&
                (!TextUtils.isEmpty(password) || !TextUtils.isEmpty(validCode));
        if (isQQOrSinaOrAccount) {//简单登录，非微信登录
            strings[1] = userName;
            if (StringUtils.isEmail(userName)) {
                strings[0] = ConstantLoginType.LoginType.EMAIL_LOGIN.name();
            } else if (StringUtils.isPhoneNumber(userName)) {
                strings[0] = ConstantLoginType.LoginType.PHONE_PASSWORD_LOGIN.name();
            } else {
                strings[0] = ConstantLoginType.LoginType.NAME_LOGIN.name();
            }
            // The code check runs after the format checks, so a code overrides them. A phone
            // number with a code becomes PHONE_CODE_LOGIN, while the same number with a password
            // stays PHONE_PASSWORD_LOGIN.
            if (!TextUtils.isEmpty(validCode)) {
                strings[0] = ConstantLoginType.LoginType.PHONE_CODE_LOGIN.name();
            }
        } else {//非简单登录，在微信登录的情况下
            strings[0] = ConstantLoginType.LoginType.WECHAT_LOGIN.name();
            // Third-party logins pass openId in wCNickName and unionId in wCHeadIcon (see
            // loginWithIdentifier). So the openId is displayed, falling back to the unionId when
            // the openId is empty.
            if (!TextUtils.isEmpty(wCNickName)) {
                strings[1] = wCNickName;
            } else {
                strings[1] = wCHeadIcon;
            }
        }
        return strings;
    }

    /**
     * 用户名和密码登录，一般为手机登录或者邮箱登录
     */
    public void login(String userName, String password, Context context, Handler handler) {
        // Uses loginType 0 and no jump, so MainActivity is only staged in nextIntent, and the
        // caller reacts to message 99 itself.
        loginWithCredentials(userName, password, "", "", "", 0, context, handler, false);
    }

    /**
     * 验证码登录
     */
    public void loginByCode(String phoneNumber, String code, Context context, Handler handler) {
        // With the code in validCode and an empty password, resolveLoginType and trackLoginSuccess
        // both classify this as a code login.
        loginWithCredentials(phoneNumber, "", code, "", "", 0, context, handler, false);
    }

    /**
     * 第三方登录
     */
    public void loginWithIdentifier(String openId, String unionId, int loginType,
                                    Context context, Handler handler, final boolean jumpTo) {
        // Empty user name, password and code route this through the WeChat branch of
        // resolveLoginType; openId and unionId travel in the nickname and head-icon slots.
        loginWithCredentials("", "", "", openId, unionId,
                loginType, context, handler, jumpTo);
    }

    /**
     * 保存Token值
     */
    private void saveLoginToken(final Context context, String userName, String password, String validCode,
                                String openId, String unionId, int loginType, EntityToken entityToken) {
        // The tokens and refresh time are set before any of the follow-up requests below are
        // issued.
        BaseApplication.setPersonalToken(entityToken.token);
        BaseApplication.setEmployeeToken(entityToken.teammixtoken);
        BaseApplication.setTokenRefreshTime(DateUtils.getNowStringDate());
        // Empty user name, password, openId and unionId together mean a refresh. The stored user
        // name, password and openid are read back for the analytics event and the salary login,
        // and then the stored openid and unionid are cleared. validCode is not part of this test,
        // so a code login with a user name takes the else branch and stores its empty password.
        if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(password) &&
                TextUtils.isEmpty(openId) && TextUtils.isEmpty(unionId)) {//刷新登录
            userName = BaseApplication.preferenceStore.getUsername();
            password = BaseApplication.preferenceStore.getLoginPwd();
            openId = BaseApplication.preferenceStore.getOpenid();
            BaseApplication.preferenceStore.setUnionid(null);
            BaseApplication.preferenceStore.setOpenid(null);
        } else {
            // A fresh login overwrites all five stored values, empty ones included, so a password
            // login also clears any saved openid and unionId.
            BaseApplication.preferenceStore.setUsername(userName);
            BaseApplication.preferenceStore.setLoginPwd(password);
            BaseApplication.preferenceStore.setOpenid(openId);
            BaseApplication.preferenceStore.setThirdType(loginType);
            BaseApplication.preferenceStore.setUnionid(unionId);
        }
        Properties properties = new Properties();
        // The event is tagged with the user name, or, when the name is empty, with the openid
        // behind a WeChat prefix.
        if (!TextUtils.isEmpty(userName)) {
            properties.setProperty("login_user", userName);
        } else {
            properties.setProperty("login_user", "微信:" + openId);
        }
        StatService.trackCustomKVEvent(context, "login", properties);

        // The device binding is not waited on; its result is only logged.
        NetworkContacts.getInstance().bindDeviceAndUser(new ApiRequestCallback(context) {
            @Override
            public void onStarted() {

            }

            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                MLog.i("NetworkUserAccount", "onSuccessResult dtoResult = " + dtoResult);
            }

            @Override
            public void onFailureResult(DtoResult dtoResult) {
                MLog.i("NetworkUserAccount", "onFailureResult dtoResult = " + dtoResult);
            }
        });

        // Stores the search JWT when the server returns one; a failure leaves the previous value
        // in place.
        GeneralNetworkApi.getInstance().getJwtToken(new ApiRequestCallback<DtoSearchToken>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoSearchToken task = (DtoSearchToken) dtoResult.dataObject;
                if (null != task) {
                    BaseApplication.preferenceStore.setJwtToken(task.task_agency_jwt);
                }
            }

            @Override
            public void onFailureResult(DtoResult dtoResult) {

            }
        });

        //获取并保存JWT
        fetchSalaryJwt(userName, password);
        // Tips and auth info are requested without waiting on the calls above; none of these
        // requests has finished when saveLoginToken returns.
        ImportantTipCache.getInstance().fetchAndSaveImportantTips(context, false);
        AuthInfoManager.getInstance().requestAuthInfo(context, false);
    }

    /**
     * 启动主页面
     */
    private void startMainActivity(Context context, boolean jumpTo) {
        //启动主页面
        LoginActivity.nextIntent = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With jumpTo, the intent is started at once from the application instance, removed from
        // nextIntent so it cannot be started a second time, and all open activities are finished.
        // Without it, the intent stays in LoginActivity.nextIntent.
        if (jumpTo) {
            LoginActivity.nextIntent.putExtra("acTag", "登录页面");
            BaseApplication.instance.startActivity(LoginActivity.nextIntent);
            LoginActivity.nextIntent = null;
            BaseApplication.finishAllActivities();
        }
    }

    /**
     * 获取用户的登录信息
     */
    public void fetchLoginInfo(final Context context, final Handler handler, final boolean fromLogin) {
        // Loads the profile for the current session. A server failure sends message 98 with the
        // DtoResult, even when that is null. A transport failure logs the user out through
        // BaseApplication.
        new UserLoginApi(context, ConstantsApiType.DOT_NET_API, true) {
            @Override
            public void handleFailure(DtoResult dtoResult) {
                super.handleFailure(dtoResult);
                if (handler != null) {
                    Message message = Message.obtain();
                    message.what = 98;
                    message.obj = dtoResult;
                    handler.sendMessage(message);
                }
            }
        }.requestUserLoginInfo(DtoLoginInfo.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                if (dtoResult.dataObject != null) {
                    DtoLoginInfo dtoLoginInfo = (DtoLoginInfo) dtoResult.dataObject;
                    // handleLoginInfo caches the user before saveUserLoginAccount runs, so the
                    // account record is built from this response.
                    handleLoginInfo(context, dtoLoginInfo, handler, fromLogin);
                    saveUserLoginAccount();
                    MLog.i("LoginActivity", " onSuccessResult dtoResult = " + dtoResult);
                }
            }

            @Override
            public void onFailureResult() {
                BaseApplication.instance.logout();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Writes a login account record for the cached user, adding the social message count when one
     * is cached. It does nothing when no user is cached, and any exception is logged and swallowed
     * so the login flow carries on.
     */
    private void saveUserLoginAccount() {
        try {
            EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                EntityUserLoginAccount account = new EntityUserLoginAccount();
                account.userId = userInfo.userMemberId;
                account.loginCode = 1;
                account.orgId = 0;
                EntityMessageCount messageCount = MessageCountCache.getInstance().queryMessageCount();
                if (messageCount != null) {
                    account.socialmsgcount = messageCount.socialmsgcount;
                }
                LoginAccountManager.getInstance().saveAccount(account);
            }
        } catch (Exception e) {
            MLog.e("IdentityChooseActivity", "saveToDBPerson" + e.toString());
        }
    }

    /**
     * Applies a fetched profile to local state in a fixed order. First come the open-id list, push
     * alias, preferences, protocol flag and cached user. Then the asynchronous IM token update,
     * city, event-bus post, upload, switches and daily points follow, with message 99 last.
     */
    private void handleLoginInfo(Context context, DtoLoginInfo dtoLoginInfo,
                                 Handler handler, boolean fromLogin) {
        EntityUserInfo userInfo = dtoLoginInfo.user;
        OpenIdInfoCache.getInstance().saveOpenIdInfoList(dtoLoginInfo.openIdList);
        // A missing user is replaced by an empty one so the steps below still run. Its default
        // member id becomes the push alias, and the stored nickname, phone and email are reset
        // from its default field values.
        if (userInfo == null) {
            userInfo = new EntityUserInfo();
        }
        MiPushClient.setAlias(context, String.valueOf(userInfo.userMemberId), null);
        if (!TextUtils.isEmpty(userInfo.accountName)) {
            BaseApplication.preferenceStore.setNickname(userInfo.accountName);
        } else {
            BaseApplication.preferenceStore.setNickname(null);
        }
        // A head portrait named default.png is stored as an empty string, so the cached user holds
        // no path for the default picture.
        if (TextUtils.equals(userInfo.headPortrait01, "default.png")) {
            userInfo.headPortrait01 = "";
        }
        if (TextUtils.equals(userInfo.headPortrait02, "default.png")) {
            userInfo.headPortrait02 = "";
        }
        BaseApplication.preferenceStore.setSpiderContactFlag(userInfo.isContact ? 1 : 0);
        BaseApplication.preferenceStore.setPhoneNumber(userInfo.mobilePhone);
        BaseApplication.preferenceStore.setEmail(userInfo.email);
        BaseApplication.preferenceStore.setEmailState(userInfo.emailCheck ? 1 : 0);
        {//保存协议信息
            // The raw protocol list is kept on BaseApplication, while isAgreeProtocol reflects
            // only the P_AgentOrder001 entry.
            BaseApplication.userProtocols = dtoLoginInfo.userProtocol;
            //判断协议是否勾选
            userInfo.isAgreeProtocol = ProtocolChecker.isProtocolAgreed("P_AgentOrder001",
                    dtoLoginInfo.userProtocol);
        }
        // The user must be saved before the IM token callback runs, because that callback reloads
        // the cached user and writes the new token into it. Reordering would let it update the
        // previous user.
        UserInfoManager.getInstance().saveUserInfo(userInfo);
        ActiveUserTracker.getInstance().saveRegisterUser(userInfo.mobilePhone,
                ChannelUtils.getChannel(context), String.valueOf(userInfo.userMemberId), userInfo.createDate);
        NetworkCounselor.getInstance().updateRongCloudToken(userInfo.userMemberId, 2, 0,
                new ApiRequestCallback<DtoRYToken>(BaseApplication.instance) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        DtoRYToken dtoRYToken = (DtoRYToken) dtoResult.dataObject;
                        // Responses without a new token are ignored, and the update stops if the
                        // cached user is gone by the time the response arrives.
                        if (dtoRYToken != null && !TextUtils.isEmpty(dtoRYToken.newImToken)) {
                            RYTokenCache.getInstance().saveRYToken(dtoRYToken);
                            EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                            if (userInfo == null)
                                return;
                            userInfo.newImToken = dtoRYToken.newImToken;
                            UserInfoManager.getInstance().saveUserInfo(userInfo);
                            XChatManager.getInstance().loadDomains();
                        }
                    }
                });
        LoginAccountManager.getInstance().updateCity();

        // Listeners are notified before the upload and switch requests finish, so they see the new
        // cached user but not yet the new switch items.
        org.greenrobot.eventbus.EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshLoginInfo);
        //上传用户信息
        uploadUserInfo(dtoLoginInfo);

        //加载开关配置
        loadRecruitSwitches(context);

        //每日登录
        IntegralRequester.getInstance().awardIntegral(context, "Other_DailyLogin", 2);
        // Only a call made right after login reports back. Its message 99 carries the DtoLoginInfo
        // itself rather than a DtoResult.
        if (fromLogin && handler != null) {//登录后取账户信息的页面
            handler.sendMessage(handler.obtainMessage(99, dtoLoginInfo));
        }
    }

    /**
     * 获取并保存JWT
     */
    private void fetchSalaryJwt(String userName, String password) {
        // Uses the same user name and password as the main login; on a refresh these are the
        // values read back from the preference store.
        SalaryApi.getInstance().login(BaseApplication.instance, userName, password, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                MLog.i("QQXB_request", "getSalaryJWT：" + dtoResult.toString());
                // The result goes through Gson into a JSONObject so that dataObject.jwt can be
                // read. getJSONObject and getString throw on a missing key, which lands in the
                // catch and sets an empty session id.
                try {
                    Gson gson = new Gson();
                    String s = gson.toJson(dtoResult);
                    JSONObject resultJson = new JSONObject(s);
                    JSONObject jsonObject = resultJson.getJSONObject("dataObject");
                    if (jsonObject != null) {
                        BaseApplication.setSessionId(jsonObject.getString("jwt"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    BaseApplication.setSessionId("");
                }
            }

            @Override
            public void onFailureResult() {
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Loads the switch list with empty filter arguments. A missing or empty list leaves the cache
     * untouched and posts no event.
     */
    private void loadRecruitSwitches(final Context context) {
        new UserLoginApi<RecruitSwitchBean>(context, ConstantsApiType.DOT_NET_API, true).requestSwitchConfig(
                RecruitSwitchBean.class, "", "", "", new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        if (dtoResult.dataObject != null) {
                            RecruitSwitchBean bean = (RecruitSwitchBean) dtoResult.dataObject;
                            if (bean.itemList != null && bean.itemList.size() > 0) {
                                RecruitSwitchItemCache.getInstance().saveSwitchItems(bean.itemList);
                                org.greenrobot.eventbus.EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshSwitchStatue);
                                // The payment unit is loaded only when the Recharge_Api_IsUseNew
                                // switch exists and is open, as read back from the cache just
                                // written.
                                RecruitSwitchItemBean itemBean = RecruitSwitchItemCache.getInstance().
                                        querySwitchItemByKey("Recharge_Api_IsUseNew");
                                if (null != itemBean && itemBean.openStatus) {
                                    PaymentUnitManager.getInstance().loadPaymentUnit(context, null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailureResult() {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * Maps the login kind to the code sent with basic_loginSuccess. A code is checked first (3),
     * then e-mail (1), phone number (0) and any other name (2); an empty user name counts as
     * WeChat (4). Unlike resolveLoginType, it ignores the password.
     */
    private void trackLoginSuccess(Context context, String userName, String validCode) {
        if (!TextUtils.isEmpty(userName)) {
            if (!TextUtils.isEmpty(validCode)) {//手机验证码登录
                EventTracker.trackEvent(context, "basic_loginSuccess", "3");
            } else if (StringUtils.isEmail(userName)) {
                EventTracker.trackEvent(context, "basic_loginSuccess", "1");
            } else if (StringUtils.isPhoneNumber(userName)) {
                EventTracker.trackEvent(context, "basic_loginSuccess", "0");
            } else {//有用户名和密码
                EventTracker.trackEvent(context, "basic_loginSuccess", "2");
            }
        } else {
            //微信登录
            EventTracker.trackEvent(context, "basic_loginSuccess", "4");
        }
    }

    /**
     * 绑定微信
     */
    public void bindWeChat(final Handler handler, EntityWeChatUserInfo weChatUserInfo, final boolean isFromLogin) {
        // Builds the bind request from the WeChat profile with type 1. The current user is read
        // now, before the request, and is used for the tip shown on success.
        final EntityWeChaBindInfo bindInfo = new EntityWeChaBindInfo();
        final EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        bindInfo.openId = weChatUserInfo.openid;
        bindInfo.unionId = weChatUserInfo.unionid;
        bindInfo.type = 1;
        bindInfo.nickname = weChatUserInfo.nickname;
        bindInfo.city = weChatUserInfo.city;
        bindInfo.province = weChatUserInfo.province;
        bindInfo.photoUrl = weChatUserInfo.headimgurl;
        bindInfo.sex = weChatUserInfo.sex;
        bindInfo.remark = "";
        bindInfo.otherInfo = "";
        NetworkWeChatBind.getInstance().bindWeChatUser(bindInfo, new ApiRequestCallback(BaseApplication.instance) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                if (handler != null) {
                    // Message 198 is sent before the local caching and the event-bus post below.
                    handler.sendEmptyMessage(198);
                }
                //绑定成功后就存本地
                EntityOpenIdInfo openIdInfo = new EntityOpenIdInfo();
                openIdInfo.openId = bindInfo.openId;
                openIdInfo.opentype = bindInfo.type;
                openIdInfo.openName = bindInfo.nickname;
                openIdInfo.photoUrl = bindInfo.photoUrl;
                EntityOpenIdInfo unionIdInfo = new EntityOpenIdInfo();
                unionIdInfo.openId = bindInfo.unionId;
                unionIdInfo.opentype = 0;
                unionIdInfo.openName = bindInfo.nickname;
                unionIdInfo.photoUrl = bindInfo.photoUrl;
                // Both identifiers are cached as separate open-id entries: the openId with type 1
                // and the unionId with type 0, sharing the nickname and photo.
                OpenIdInfoCache.getInstance().saveOpenIdInfo(openIdInfo);
                OpenIdInfoCache.getInstance().saveOpenIdInfo(unionIdInfo);

                org.greenrobot.eventbus.EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.updateWeChatBind);

                // After a bind from the login screen, a user with a phone number gets the
                // bind-tips dialog when the app is in the foreground; otherwise a toast confirms
                // the bind. Outside login, nothing is shown.
                if (isFromLogin) {
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.mobilePhone) && !BaseApplication.isInBackground) {
                        BindTipsDialog.show(userInfo.mobilePhone, null);
                    } else {
                        DialogUtils.showToast(BaseApplication.instance, "绑定成功");
                    }
                }
            }

            @Override
            public void onFailureResult(DtoResult dtoResult) {
                MLog.i("WeChatLogin", "onFailureResult 绑定失败啦呜呜呜 ");
                super.onFailureResult(dtoResult);
                // Message 199 carries only the error text, and is sent only when the server
                // returned a non-empty message.
                if (dtoResult != null && !TextUtils.isEmpty(dtoResult.errmsg)) {
                    if (handler != null) {
                        Message message = Message.obtain();
                        message.what = 199;
                        message.obj = dtoResult.errmsg;
                        handler.sendMessage(message);
                    }
                }
            }
        });

    }

    /**
     * Uploads a user summary to the answer service, but only when a personal token exists and the
     * profile contains a user. Otherwise nothing is sent, and the old-user bonus is not claimed
     * either.
     */
    private void uploadUserInfo(DtoLoginInfo dtoLoginInfo) {
        // authStatus becomes 2 when the cached auth info says citizen verified, and stays 0
        // otherwise.
        int authStatus = 0;
        if (!TextUtils.isEmpty(BaseApplication.getPersonalToken()) && dtoLoginInfo.user != null) {
            EntityTmAuthInfo authInfo = AuthInfoManager.getInstance().queryAuthInfo();
            if (authInfo != null && authInfo.citizen_verified) {
                authStatus = 2;
            }
            // The shared maps are cleared first so that keys from an earlier upload, such as a
            // photo, do not carry over into this one.
            headers.clear();
            bodyParams.clear();
            headers.put("accept", "application/json");
            headers.put("token", BaseApplication.getPersonalToken());
            bodyParams.put("authStatus", "" + authStatus);
            bodyParams.put("mobile", dtoLoginInfo.user.mobilePhone);
            bodyParams.put("name", dtoLoginInfo.user.personalName);
            if (!TextUtils.isEmpty(dtoLoginInfo.user.headPortrait02)) {
                // A photo path containing https is sent as is; any other value, a plain http URL
                // included, goes through getApiUrl first.
                if (dtoLoginInfo.user.headPortrait02.contains("https")) {
                    bodyParams.put("photo", dtoLoginInfo.user.headPortrait02);
                } else {
                    bodyParams.put("photo", BaseApplication.getApiUrl(dtoLoginInfo.user.headPortrait02));
                }
            }
            bodyParams.put("userMemberId", "" + dtoLoginInfo.user.userMemberId);
            // The map is serialized to a JSON object of string values, so numbers such as
            // authStatus and userMemberId are sent as text.
            String body = new Gson().toJson(bodyParams);
            RequestBody requestBody = RequestBody.create(MediaType.
                    parse("application/json; charset=utf-8"), body);
            questionAnswerApi.postBody(headers, UrlConstants.SAVE_USER_INFO, requestBody);
            questionAnswerApi.setResultCallback(new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult dtoResult) {
                    MLog.i("QQXB-Request", "保存用户信息成功-问答所需");
                }

                @Override
                public void onFailureResult() {

                }

                @Override
                public void onCompleted() {

                }
            });
            // The bonus claim runs on every upload, that is, on each profile fetch made while a
            // token is set.
            IntegralRequester.getInstance().claimOldUserBonus(BaseApplication.appContext);
        }
    }


}
