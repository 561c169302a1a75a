/*
 * Starts account top-ups through Alipay or WeChat and fetches the recharge configuration. Both
 * recharge methods follow the same check: after requireLogin, the amount text must be non-empty,
 * parse as a double and be a finite value above zero. If any check fails, a toast is shown and
 * nothing is sent. The accepted amount and the fee are then multiplied by 100 and formatted with
 * no decimals, so both travel as whole numbers of hundredths. The token is picked from tokenType,
 * and that type is passed on to sendWithToken.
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
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoPaymentFeeConfig;
import com.fenmemex.service.utils.DialogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RechargeApi extends RequestManager {
    public static String TAG = RechargeApi.class.getSimpleName();

    // 本类的实例
    private static RechargeApi instance = null;

    // 构造方法
    private RechargeApi() {
    }

    // 获取实例
    public synchronized static RechargeApi getInstance() {
        // Creation happens inside the synchronized method, so only one instance is ever made.
        if (instance == null) {
            instance = new RechargeApi();
        }
        return instance;
    }

    // 签名类型
    public static String getSignType() {
        // Returns a fixed signing descriptor; it is static and reads no state, so it needs no
        // instance.
        return "sign_type=\"RSA\"";
    }

    /**
     * 支付宝充值
     *
     * @param tokenType
     * @param amount 充值金额
     * @param poundageFee  手续费
     * @param listener 成功的回调
     */
    public void rechargeByAlipay(ConstantTokenType tokenType, String amount, final double poundageFee, @NonNull ApiRequestCallback<DtoGeneral> listener) {
        if (requireLogin((Activity) BaseActivity.context)) {
            // 没有输入金额
            if (TextUtils.isEmpty(amount)) {
                DialogUtils.showToast(BaseApplication.instance, "请输入要充值的金额");
                return;
            }

            // 验证金额
            double money = 0;
            try {
                // Double.parseDouble ignores leading and trailing whitespace and accepts text such
                // as "1e2" or "NaN"; the next check rejects NaN.
                money = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                DialogUtils.showToast(BaseApplication.instance, "请输入正确的金额");
                return;
            }
            // Zero, negative amounts and non-finite values such as "NaN" are rejected here.
            if (!(money > 0) || Double.isInfinite(money)) {
                DialogUtils.showToast(BaseApplication.instance, "请输入要充值的金额");
                return;
            }

            List<MKeyValue> params = new ArrayList<>();
            // ENTERPRISE_TOKEN selects the enterprise token; any other value falls back to the
            // personal token.
            if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
                params.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            } else {
                params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            }
            // Scales to hundredths: "12.34" times 100 is close to 1234, and DecimalFormat("0")
            // rounds away the leftover fraction, giving "1234". The String.valueOf around the
            // result adds nothing.
            params.add(new MKeyValue("total_fee", String.valueOf(new DecimalFormat("0").format(money * 100))));
            // The fee arrives as a double and is scaled the same way: 0.5 becomes "50".
            params.add(new MKeyValue("poundage_fee", String.valueOf(new DecimalFormat("0").format(poundageFee * 100))));

            sendWithToken(ConstantsApiType.DOT_NET_API, "pay_aliRecharge", params, listener, DtoGeneral.class, tokenType);


        }
    }


    /**
     * 微信充值
     *
     * @param tokenType
     * @param amount 充值金额
     * @param poundageFee  手续费
     * @param listener 成功的回调
     */
    public void rechargeByWechat(ConstantTokenType tokenType, String amount, final double poundageFee, @NonNull ApiRequestCallback<DtoGeneral> listener) {
        if (requireLogin((Activity) BaseActivity.context)) {
            // 没有输入金额
            if (TextUtils.isEmpty(amount)) {
                DialogUtils.showToast(BaseApplication.instance, "请输入要充值的金额");
                return;
            }

            // 验证金额
            double money = 0;
            try {
                money = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                DialogUtils.showToast(BaseApplication.instance, "请输入正确的金额");
                return;
            }
            // The checks are the same as for Alipay, so an amount of "0" or "-5" stops here with a
            // toast.
            if (!(money > 0) || Double.isInfinite(money)) {
                DialogUtils.showToast(BaseApplication.instance, "请输入要充值的金额");
                return;
            }

            List<MKeyValue> params = new ArrayList<>();
            if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
                params.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            } else {
                params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            }
            // Only WeChat requests carry fromApp, set to the id of FromAppEnum.极速版; Alipay
            // requests leave it out.
            params.add(new MKeyValue("fromApp", String.valueOf(ConstantsState.FromAppEnum.极速版.id)));
            params.add(new MKeyValue("total_fee", String.valueOf(new DecimalFormat("0").format(money * 100))));
            params.add(new MKeyValue("poundage_fee", String.valueOf(new DecimalFormat("0").format(poundageFee * 100))));

            // Same scaled total_fee and poundage_fee fields as the Alipay call, but sent to the
            // WeChat endpoint.
            sendWithToken(ConstantsApiType.DOT_NET_API, "pay_wxRecharge", params, listener, DtoGeneral.class, tokenType);


        }
    }

    /**
     * 获取充值方式配置
     *
     * @param tokenType
     * @param listener
     */
    public void getRechargeConfig(ConstantTokenType tokenType, @NonNull ApiRequestCallback<DtoPaymentFeeConfig> listener) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
                params.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            } else {
                params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            }
            // Only the token is sent; the reply is parsed as DtoPaymentFeeConfig.
            sendWithToken(ConstantsApiType.DOT_NET_API, "pay_GetRechargeConfig", params, listener, DtoPaymentFeeConfig.class, tokenType);
        }
    }

}
