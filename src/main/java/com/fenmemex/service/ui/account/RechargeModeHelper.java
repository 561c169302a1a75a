/*
 * Decides which recharge screen to open and prepares its data. When the cached switch item
 * "Recharge_Api_IsUseNew" is present and open, launchRecharge goes straight to
 * SelectRechargeModeActivity. Otherwise it fetches the personal-token payment fee configuration
 * and keeps up to four items whose feeCode is PAY0001 to PAY0004. It then works out a suggested
 * top-up from the amounts held on BaseApplication and opens AccountSelectTopUpActivity with both
 * values as extras.
 */
package com.fenmemex.service.ui.account;

import android.content.Context;
import android.content.Intent;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.api.RechargeApi;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoPaymentFeeConfig;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityPaymentFeeConfig;
import com.fenmemex.service.entity.recruit.RecruitSwitchItemBean;
import com.fenmemex.service.manager.RecruitSwitchItemCache;

import java.util.ArrayList;
import java.util.List;

public class RechargeModeHelper {
    /**
     * Set on the first getInstance call and kept for the life of the process; it holds no other
     * state.
     */
    private static RechargeModeHelper instance;

    /**
     * The second null check inside the class lock stops a thread that waited on the lock from
     * building another instance.
     */
    public static RechargeModeHelper getInstance() {
        if (instance == null) {
            synchronized (RechargeModeHelper.class) {
                if (instance == null) {
                    instance = new RechargeModeHelper();
                }
            }
        }
        return instance;
    }

    public void launchRecharge(Context context) {
        // A missing switch item (null) is treated like a closed one, so the fee-config path is the
        // default.
        RecruitSwitchItemBean switchItemBean = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("Recharge_Api_IsUseNew");
        if (switchItemBean != null && switchItemBean.openStatus) {
            //启用新的充值接口
            context.startActivity(new Intent(context, SelectRechargeModeActivity.class));
        } else {
            loadPaymentFeeConfig(context);
        }
    }

    private void loadPaymentFeeConfig(final Context context) {
        // The callback keeps the given context, and that same context later starts
        // AccountSelectTopUpActivity when the response arrives.
        RechargeApi.getInstance().getRechargeConfig(ConstantTokenType.PERSONAL_TOKEN, new ApiRequestCallback<DtoPaymentFeeConfig>(context) {
            @Override
            public void onSuccessResult(DtoResult dto) {
                DtoPaymentFeeConfig paymentFeeConfig = (DtoPaymentFeeConfig) dto.dataObject;
                List<EntityPaymentFeeConfig> itemList = new ArrayList<>();
                // When the server list is empty, the filtered list stays empty and the screen
                // still opens with it.
                if (!ListUtils.isEmpty(paymentFeeConfig.itemList)) {
                    int count = 0;
                    for (EntityPaymentFeeConfig feeConfig : paymentFeeConfig.itemList) {
                        // Matches keep server order, and duplicates count toward the four. For
                        // example, PAY0001 twice, then PAY0002 and PAY0003, fills the limit, so a
                        // later PAY0004 is dropped.
                        if (feeConfig.feeCode.equals("PAY0001")
                                || feeConfig.feeCode.equals("PAY0002")
                                || feeConfig.feeCode.equals("PAY0003")
                                || feeConfig.feeCode.equals("PAY0004")) {
                            itemList.add(feeConfig);
                            count++;
                        }

                        // Stops scanning as soon as four matches are collected, whatever follows
                        // in the list.
                        if (count >= 4) {
                            break;
                        }
                    }
                }
                // The filtered list replaces the server list on the same object that goes out as
                // "entity1".
                paymentFeeConfig.itemList = itemList;
                double shouldTopUp = 0;
                // A top-up is computed only when amountDue is non-zero and greater than
                // accountBalance, using the two BaseApplication fields as they stand. For example,
                // 100.456 and 30 give 70.456, which omit2DotAfterNumber trims to two decimals.
                if (BaseApplication.amountDue != 0 && !(BaseApplication.accountBalance >= BaseApplication.amountDue)) {
                    shouldTopUp = NumberUtils.omit2DotAfterNumber(BaseApplication.amountDue - BaseApplication.accountBalance);
                }
                // shouldTopUp stays 0 when nothing is due or the balance covers it. For example,
                // 50 due with 80 in the account sends 0.
                context.startActivity(new Intent(context, AccountSelectTopUpActivity.class).
                        putExtra("entity1", paymentFeeConfig).putExtra("shouldTopUp", shouldTopUp));
            }
        });
    }
}
