/*
 * Builds and posts the integral-related requests to the question-answer API. Each call creates a
 * fresh RequestHelper and puts the personal token into a "token" header. Most methods hand the
 * response to a listener supplied by the caller. awardIntegral and claimOldUserBonus install their
 * own listeners instead: one shows a reward toast, the other records when the bonus was claimed.
 * The class keeps no request state, so the single shared instance from getInstance can serve every
 * caller.
 */
package com.fenmemex.service.ui.integral;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ralrovel.utils.utils.DateUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.integral.ProduceOrConsumptionBean;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.DialogUtils;

import java.util.Map;

public class IntegralRequester {
    /**
     * Created lazily by getInstance. It is the only field, so sharing the instance carries no
     * per-request state.
     */
    private static IntegralRequester instance;

    /**
     * Synchronized so that two threads racing on the first call cannot each create their own
     * instance.
     */
    public synchronized static IntegralRequester getInstance() {
        if (instance == null) {
            instance = new IntegralRequester();
        }
        return instance;
    }

    /**
     * Fetches one page of the turnover list. pageIndex is passed through unchanged and the page
     * size is fixed at 10. dataClass becomes the helper's data class, and callback receives the
     * outcome.
     */
    public <T>void loadTurnover(Context context, Class<T> dataClass, int pageIndex, RequestHelper.RequestListener callback) {
        RequestHelper requestHelper = new RequestHelper<>(
                context, ConstantsApiType.QUESTION_ANSWER, true);
        requestHelper.setDataClass(dataClass);
        Map<String, Object> headerMap = new ArrayMap<>();
        Map<String, Object> paramsMap = new ArrayMap<>();
        headerMap.put("token", BaseApplication.getPersonalToken());
        paramsMap.put("pageIndex", pageIndex);
        paramsMap.put("pageSize", 10);
        requestHelper.setCallback(callback);
        requestHelper.postJsonWithHeaders(headerMap, "https://qa.example/app/v/integral/user/turnover", paramsMap);
    }

    /**
     * Same request shape as loadTurnover but with an empty body, so the token header is the only
     * input the server gets.
     */
    public <T>void loadIntegralMain(Context context, Class<T> dataClass, RequestHelper.RequestListener callback) {
        RequestHelper requestHelper = new RequestHelper<>(
                context, ConstantsApiType.QUESTION_ANSWER, true);
        requestHelper.setDataClass(dataClass);
        Map<String, Object> headerMap = new ArrayMap<>();
        Map<String, Object> paramsMap = new ArrayMap<>();
        headerMap.put("token", BaseApplication.getPersonalToken());
        requestHelper.setCallback(callback);
        requestHelper.postJsonWithHeaders(headerMap, "https://qa.example/app/v/integral/user/integral/main", paramsMap);
    }

    /**
     * Posts a rule code and a count as a JSON body built by mapToJsonBody and parses the reply as
     * ProduceOrConsumptionBean. Unlike the load methods, it switches off the helper's error toast,
     * so the caller's listener alone handles the outcome.
     */
    public void postIntegralRule(final Context context, String rule, int number, RequestHelper.RequestListener callback) {
        RequestHelper requestHelper = new RequestHelper<>(context, ConstantsApiType.QUESTION_ANSWER, false);
        Map<String, Object> headerMap = new ArrayMap<>();
        Map<String, Object> paramsMap = new ArrayMap<>();
        headerMap.put("token", BaseApplication.getPersonalToken());
        paramsMap.put("rule", rule);
        paramsMap.put("number", number);
        requestHelper.setDataClass(ProduceOrConsumptionBean.class);
        requestHelper.setCallback(callback);
        requestHelper.setShowErrorToast(false);
        requestHelper.postBody(headerMap, "https://qa.example/app/v/integral/integral", requestHelper.mapToJsonBody(paramsMap));
    }

    /**
     * Sends the same request as postIntegralRule but supplies its own listener. That listener
     * decides whether to show the user a reward toast, so callers get no result back.
     */
    public void awardIntegral(final Context context, final String rule, final int number) {
        // A null or empty token means no request is sent at all.
        if (TextUtils.isEmpty(BaseApplication.getPersonalToken())) return;
        RequestHelper requestHelper = new RequestHelper<>(context, ConstantsApiType.QUESTION_ANSWER, false);
        Map<String, Object> headerMap = new ArrayMap<>();
        Map<String, Object> paramsMap = new ArrayMap<>();
        headerMap.put("token", BaseApplication.getPersonalToken());
        paramsMap.put("rule", rule);
        paramsMap.put("number", number);
        requestHelper.setDataClass(ProduceOrConsumptionBean.class);
        requestHelper.setCallback(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult t) {
                if (t.dataObject == null) return;
                ProduceOrConsumptionBean consumptionBean = (ProduceOrConsumptionBean) t.dataObject;
                // The toast appears only when the completed count is a positive multiple of the
                // count needed per award. With needReachTotalTimes 3, a reachTotalTimes of 6 shows
                // it and 4 does not.
                if (consumptionBean.reachTotalTimes > 0
                        && consumptionBean.reachTotalTimes % consumptionBean.needReachTotalTimes == 0) {
                    DialogUtils.showToastWithIcon(context, "获得" + consumptionBean.number + "积分", R.drawable.icon_get_integral);
                }
            }

            // Failure and completion are ignored, and the error toast is off, so an award that
            // fails goes unnoticed by the user.
            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
        requestHelper.setShowErrorToast(false);
        requestHelper.postBody(headerMap, "https://qa.example/app/v/integral/integral", requestHelper.mapToJsonBody(paramsMap));
    }

    public void loadQuestionCount(Context context, RequestHelper.RequestListener callback) {
        RequestHelper requestHelper = new RequestHelper<>(context, ConstantsApiType.QUESTION_ANSWER, false);
        Map<String, Object> headerMap = new ArrayMap<>();
        Map<String, Object> paramsMap = new ArrayMap<>();
        headerMap.put("token", BaseApplication.getPersonalToken());
        requestHelper.setCallback(callback);
        requestHelper.setShowErrorToast(false);
        requestHelper.postJsonWithHeaders(headerMap, "https://qa.example/app/v/question/count", paramsMap);
    }

    public void loadAnswerCount(Context context, RequestHelper.RequestListener callback) {
        RequestHelper requestHelper = new RequestHelper<>(context, ConstantsApiType.QUESTION_ANSWER, false);
        Map<String, Object> headerMap = new ArrayMap<>();
        Map<String, Object> paramsMap = new ArrayMap<>();
        headerMap.put("token", BaseApplication.getPersonalToken());
        requestHelper.setCallback(callback);
        requestHelper.setShowErrorToast(false);
        requestHelper.postJsonWithHeaders(headerMap, "https://qa.example/app/v/answer/count", paramsMap);
    }

    /**
     * 领取老用户红包
     */
    public void claimOldUserBonus(final Context context) {
        // The stored give-integral time holds "accountId@date" from the last bonus claim. A
        // value without '@' leaves accountId at 0.
        String lastClaimDate = BaseApplication.getGiveIntegralTime();
        long accountId = 0;
        try {
            if (lastClaimDate.contains("@")) {
                String claimParts[] = lastClaimDate.split("@");
                // A non-numeric prefix is swallowed by the catch below. accountId then stays 0,
                // and lastClaimDate keeps the whole string.
                accountId = Long.valueOf(claimParts[0]);
                lastClaimDate = claimParts[1];
            }
        } catch (Exception e) {
        }
        // nowTime has the same short date format that the success handler below stores, so
        // getTwoDay compares like with like.
        String nowTime = DateUtils.getNowStringDateShort();
        long userId = UserInfoManager.getInstance().getUserMemberId();
        long days = DateUtils.getTwoDay(nowTime, lastClaimDate);
        // A claim is sent when no date is stored, when getTwoDay gives 15 or more, or when the
        // stored id differs from the current member. For example, a value stored for member 7 does
        // not block member 9 even on the same day.
        if (TextUtils.isEmpty(lastClaimDate) || days >= 15
                || accountId != userId) {
            RequestHelper requestHelper = new RequestHelper<>(context, ConstantsApiType.QUESTION_ANSWER, false);
            Map<String, Object> headerMap = new ArrayMap<>();
            Map<String, Object> paramsMap = new ArrayMap<>();
            headerMap.put("token", BaseApplication.getPersonalToken());
            requestHelper.setShowErrorToast(false);
            requestHelper.postFormWithHeaders(headerMap, "https://qa.example/app/v/integral/old/user/bonus", paramsMap);
            requestHelper.setCallback(new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult t) {
                    String nowTime = DateUtils.getNowStringDateShort();
                    long userId = UserInfoManager.getInstance().getUserMemberId();
                    // Writes the value back in the "id@date" form that the parsing above splits,
                    // so the next call can skip the request for this member until the day gap
                    // reaches 15.
                    BaseApplication.setGiveIntegralTime(userId + "@" + nowTime);
                }

                @Override
                public void onFailureResult() {

                }

                @Override
                public void onCompleted() {

                }
            });
        }
    }
}
