/*
 * Builds the parameter lists for the activity, promotion, bonus, withdrawal, message and coupon
 * endpoints, and passes each list to one of the send methods inherited from RequestManager:
 * sendEncrypted, sendWithToken or sendPersonal. Each method adds a token first, read from
 * BaseApplication at call time. Most methods use the personal token. getPromotionLink and the two
 * methods that take a ConstantTokenType can send the employee token instead. No method returns a
 * value, so results reach the caller only through the ApiRequestCallback. ActivityApi itself keeps
 * no fields for a request, so its methods do not need to be called in any order.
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
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoGeneralize;
import com.fenmemex.service.dto.DtoMessage;
import com.fenmemex.service.dto.DtoRedPackageBanner;
import com.fenmemex.service.dto.DtoWithdrawAccountInfo;
import com.fenmemex.service.dto.DtoWithdrawDeposit;
import com.fenmemex.service.dto.DtoWithdrawRecordList;
import com.fenmemex.service.dto.DtoWithdrawServiceFee;
import com.fenmemex.service.dto.activity.DtoActivityBanner;
import com.fenmemex.service.dto.activity.DtoCouponInfo;
import com.fenmemex.service.dto.activity.DtoWeChatBindInfo;

import java.util.ArrayList;
import java.util.List;

public class ActivityApi extends RequestManager {

    /**
     * Stays null until the first getInstance call and is then reused by every later call.
     */
    private static ActivityApi instance;
    public static String TAG = "NetworkGeneralize";

    /**
     * Private, so getInstance is the only way to get an ActivityApi.
     */
    private ActivityApi() {
    }

    /**
     * The lazy singleton accessor. It is synchronized so two threads
     * cannot each create an instance on first use.
     */
    public static synchronized ActivityApi getInstance() {
        if (instance == null) {
            instance = new ActivityApi();
        }
        return instance;
    }

    /**
     * 获取推荐链接
     *
     * @param cityID  城市ID
     */
    public void getPromotionLink(String eventName, int cityID, int identityType, @NonNull ApiRequestCallback<DtoGeneralize> callback) {
        // The token is always the first entry, and the other keys follow in the order they are
        // added.
        List<MKeyValue> params = new ArrayList<>();
        // identityType 3 is the only value that sends the employee token; any other value sends
        // the personal token.
        if (identityType == 3) {
            params.add(new MKeyValue("token", BaseApplication.getEmployeeToken()));
        } else {
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        }
        params.add(new MKeyValue("name", eventName));
        params.add(new MKeyValue("cityId", String.valueOf(cityID)));
        params.add(new MKeyValue("identityType", String.valueOf(identityType)));
        // Goes to the DOT_NET_API target, and the response is parsed into DtoGeneralize.
        sendEncrypted(ConstantsApiType.DOT_NET_API, "base_getPromotionLink", params, callback, DtoGeneralize.class, true);
    }

    /**
     * 获取我的砍价活动信息
     *
     * @param tokenType 获取我的砍价活动类型
     * @param activityId 活动Id
     * @param orgId 机构Id
     */
    public void getBargainActivity(ConstantTokenType tokenType, long activityId, int orgId, @NonNull ApiRequestCallback<DtoGeneralize> callback) {
        List<MKeyValue> params = new ArrayList<>();
        // Only ENTERPRISE_TOKEN selects the employee token. Any other value, null included, falls
        // to the personal token. tokenType is also passed to sendWithToken below, so the token in
        // params and the type given to the sender come from the same choice.
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            params.add(new MKeyValue("token", BaseApplication.getEmployeeToken()));
        } else {
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        }
        // orgId is sent only when it is positive. For example, orgId 0 or -1 leaves the key out,
        // and orgId 15 sends "15".
        if (orgId > 0) {
            params.add(new MKeyValue("orgId", String.valueOf(orgId)));
        }
        // platform and av are fixed literals, sent unchanged on every call whatever the caller
        // passes.
        params.add(new MKeyValue("platform", String.valueOf(2)));
        params.add(new MKeyValue("strActivityId", String.valueOf(activityId)));
        params.add(new MKeyValue("av", "5.0.4"));
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Bargain_Activity_My", params, callback, DtoGeneralize.class, tokenType);
    }

    /**
     * 获取首页活动信息列表
     *
     * @param tokenType 获取首页活动信息列表类型
     * @param orgId 机构Id
     */
    public void getHomePageActivityList(ConstantTokenType tokenType, int orgId, @NonNull ApiRequestCallback<DtoRedPackageBanner> callback) {
        List<MKeyValue> params = new ArrayList<>();
        // Same token choice as getBargainActivity: ENTERPRISE_TOKEN selects the employee token,
        // and anything else selects the personal token.
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            params.add(new MKeyValue("token", BaseApplication.getEmployeeToken()));
        } else {
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        }
        // Same rule as getBargainActivity: a zero or negative orgId leaves the orgId key out.
        if (orgId > 0) {
            params.add(new MKeyValue("orgId", String.valueOf(orgId)));
        }
        // Unlike getBargainActivity, no platform key is sent here; only av is added.
        params.add(new MKeyValue("av", "5.0.4"));
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "getAppHomePageActivityList", params, callback, DtoRedPackageBanner.class, tokenType);
    }

    /**
     * 红包，佣金收支明细
     */
    public void getBonusList(int pageIndex, @NonNull ApiRequestCallback<DtoWithdrawDeposit> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
        // The page size is fixed at 20. pageIndex is sent as given, with no range check, so the
        // caller decides whether paging starts at 0 or 1.
        params.add(new MKeyValue("pageCount", String.valueOf(20)));
        sendEncrypted(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "activity_bonusList", params, callback, DtoWithdrawDeposit.class, true);
    }

    /**
     * 提现页面手续费信息接口
     */
    public void getWithdrawServiceFee(@NonNull ApiRequestCallback<DtoWithdrawServiceFee> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        sendEncrypted(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "activity_withdrawServiceFee", params, callback, DtoWithdrawServiceFee.class, true);
    }

    /**
     * 提现账户信息接口
     */
    public void getWithdrawAccountInfo(@NonNull ApiRequestCallback<DtoWithdrawAccountInfo> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        sendEncrypted(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "activity_getWithdrawAccountInfo", params, callback, DtoWithdrawAccountInfo.class, true);
    }

    /**
     * 申请提现接口
     */
    public void applyForWithdraw(int withDrawTypeId, String money, String realName, String mobile, String verifyCode, String cardOwner, String bankName, String cardNumber, String bankId, @NonNull ApiRequestCallback<DtoGeneral> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        // withDrawTypeId is passed as an int straight to MKeyValue, not through String.valueOf as
        // elsewhere, so this line relies on an MKeyValue constructor that accepts an int.
        params.add(new MKeyValue("withDrawTypeId", withDrawTypeId));
        // All nine fields are added whether or not they are null or empty, so any checks on them
        // must happen before this call.
        params.add(new MKeyValue("money", money));
        params.add(new MKeyValue("realName", realName));
        params.add(new MKeyValue("mobile", mobile));
        params.add(new MKeyValue("verifyCode", verifyCode));
        params.add(new MKeyValue("cardOwner", cardOwner));
        params.add(new MKeyValue("bankName", bankName));
        params.add(new MKeyValue("cardNumber", cardNumber));
        params.add(new MKeyValue("bankId", bankId));
        sendEncrypted(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "activity_applyForWithdraw", params, callback, DtoGeneral.class, true);
    }

    /**
     * 申请提现接口
     */
    public void applyForWithdrawByMoney(int withDrawTypeId, String money, @NonNull ApiRequestCallback<DtoGeneral> callback) {
        // Uses the same "activity_applyForWithdraw" endpoint as applyForWithdraw but sends only
        // the type and the amount, with no account or verification fields.
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("withDrawTypeId", withDrawTypeId));
        params.add(new MKeyValue("money", money));
        sendEncrypted(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "activity_applyForWithdraw", params, callback, DtoGeneral.class, true);
    }
    /**
     * 我的提现记录
     */
    public void getWithdrawRecordList(int pageIndex, int type, @NonNull ApiRequestCallback<DtoWithdrawRecordList> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        // type is sent as its decimal string. Paging follows getBonusList: pageIndex as given and
        // a fixed page size of 20.
        params.add(new MKeyValue("type", String.valueOf(type)));
        params.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
        params.add(new MKeyValue("pageCount", String.valueOf(20)));
        sendEncrypted(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "activity_withdrawRecordList", params, callback, DtoWithdrawRecordList.class, true);
    }


    /**
     * 获取系统消息
     */
    public void getSystemMessages(int begin, @NonNull ApiRequestCallback<DtoMessage> callback) {
        // The request is made only when requireLogin returns true. Otherwise nothing is sent and
        // the callback is never called, so callers should not wait on it. The cast throws
        // ClassCastException if BaseActivity.context is not an Activity.
        if (requireLogin((Activity) BaseActivity.context)) {
            // Turns a begin of 0 into 1. For example, begin 0 sends "1" and begin 3 sends "3". A
            // negative begin is sent unchanged.
            if (begin == 0) {
                begin = 1;
            }
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("begin", String.valueOf(begin)));
            params.add(new MKeyValue("limit", String.valueOf(20)));
            // Uses sendPersonal, which, unlike sendEncrypted, takes no trailing flag.
            sendPersonal(ConstantsApiType.DOT_NET_API, "activity_systemMsgList", params, callback, DtoMessage.class);
        }
    }

    /**
     * 一键已读系统消息
     */
    public void markAllMessagesRead(@NonNull ApiRequestCallback callback) {
        // Has the same login gate as getSystemMessages: if requireLogin returns false, no request
        // is made and the callback is not called.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            // The response class is null, so no DTO type is given for this endpoint's result.
            sendPersonal(ConstantsApiType.DOT_NET_API, "msg_ReadAllActivityMsg", params, callback, null);
        }
    }

    /**
     * 保存银行卡
     */
    public void saveWithdrawBankCard(String bankName, String bankId, String cardNumber, String name, String identityCard, String mobile, @NonNull ApiRequestCallback callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("bankName", bankName));
        params.add(new MKeyValue("bankId", bankId));
        params.add(new MKeyValue("cardNumber", cardNumber));
        params.add(new MKeyValue("name", name));
        params.add(new MKeyValue("identityCard", identityCard));
        params.add(new MKeyValue("mobile", mobile));
        // No response DTO class is given. The raw callback gets whatever sendEncrypted delivers
        // for a null class.
        sendEncrypted(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "activity_saveWithdrawBankCard", params, callback, null, true);
    }


    /**
     * 账户提现(转入余额)
     *
     * @param money 提现金额
     */
    public void withdrawBonusToBalance(String money, @NonNull ApiRequestCallback callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        // A null or empty money leaves the money key out, and the request is still sent with only
        // the token. For example, money "" sends just the token, while money "12.50" sends both
        // keys.
        if (!TextUtils.isEmpty(money)) {
            params.add(new MKeyValue("money", money));
        }
        sendPersonal(ConstantsApiType.DOT_NET_API, "withdrawBonusToBalance", params, callback, null);
    }


    /**
     * 获取活动列表
     */
    public void getActivityList(@NonNull ApiRequestCallback<DtoActivityBanner> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        sendPersonal(ConstantsApiType.DOT_NET_API, "getActivityList", params, callback, DtoActivityBanner.class);
    }

    /**
     * 获取活动优惠券
     */
    public void getActivityCoupons(@NonNull ApiRequestCallback<DtoCouponInfo> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        // couponsType is always the fixed value "1". Callers cannot request another type.
        params.add(new MKeyValue("couponsType", String.valueOf(1)));
        // The personal token is named explicitly as the type given to sendWithToken, matching the
        // personal token already in params.
        sendWithToken(ConstantsApiType.DOT_NET_API, "getActivityCoupons", params, callback, DtoCouponInfo.class, ConstantTokenType.PERSONAL_TOKEN);
    }

    /**
     * 获取个人中心菜单栏的活动列表
     */
    public void getUserInfoActivityList(@NonNull ApiRequestCallback<DtoActivityBanner> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        // Same call shape as getActivityList but a different endpoint name. Both parse into
        // DtoActivityBanner.
        sendPersonal(ConstantsApiType.DOT_NET_API, "getUserInfoActivityList", params, callback, DtoActivityBanner.class);
    }
    /**
     * 账户解除绑定银行卡
     *
     * @param accountNumber 银行卡号
     */
    public void deleteBankCard(String accountNumber, @NonNull ApiRequestCallback callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        // accountNumber is sent as given, with no check for null or empty.
        params.add(new MKeyValue("accountNumber", accountNumber));
        // Like saveWithdrawBankCard, this passes a null response class, so success or failure is
        // reported only through the callback.
        sendEncrypted(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "activity_delBankCard", params, callback, null, true);
    }


    /**
     * 获取微信绑定信息
     */
    public void getWeChatBindInfo(@NonNull ApiRequestCallback<DtoWeChatBindInfo> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        // appId is a fixed literal written in this class, not read from configuration, so every
        // bind check sends the same value.
        params.add(new MKeyValue("appId", "YOUR_WECHAT_APP_ID"));
        sendEncrypted(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "WeChat_BindCheck", params, callback, DtoWeChatBindInfo.class, true);
    }

}
