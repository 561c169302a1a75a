/*
 * Lets the user choose online or offline recharge. On start it requests the payment unit. The
 * online option does nothing until that answer has set paymentUnit; then it asks for a pay URL
 * with the unit and opens it in BaseWebViewActivity. The offline option opens
 * RemittanceRecordNewActivity. On destroy it asks MoneyAccountRefresher to refresh and sets the
 * static refresh flags on MyBalanceActivity and MyPageFragment.
 */
package com.fenmemex.service.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenmemex.service.R;
import com.fenmemex.service.api.AccountApi;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.new_agency.EntityPaymentUnit;
import com.fenmemex.service.entity.uniplat.EntityPayUrl;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.observer.MoneyAccountRefresher;
import com.fenmemex.service.ui.mypage.MyPageFragment;
import com.fenmemex.service.ui.other.BaseWebViewActivity;

public class SelectRechargeModeActivity extends BaseActivity {

    /**
     * Null until loadPaymentUnit's response arrives, and it stays null if that request fails.
     */
    private EntityPaymentUnit paymentUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_recharge_mode);
        subTag = "选择充值方式";
        init();
    }

    @Override
    protected void initData() {
        loadPaymentUnit();
    }

    @Override
    public void onClick(View v) {
        if (isFastClick())
            return;
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.relativeOnlinePay:
                // A tap before the unit has loaded is dropped without any message.
                if (paymentUnit != null) {
                    payOnline();
                }
                break;
            case R.id.relativeOfflinePay:
                // 线下汇款
                startActivity(new Intent(this, RemittanceRecordNewActivity.class));
                break;
        }
    }

    private void payOnline() {
        // The unit's own paymentUnit value is what the pay URL request sends.
        AccountApi.getInstance().getPayUrl(context, EntityPayUrl.class, paymentUnit.paymentUnit, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dto) {
                // Nothing opens when the response or its data is null.
                if (dto != null) {
                    if (dto.dataObject != null) {
                        EntityPayUrl payUrl = (EntityPayUrl) dto.dataObject;
                        Intent intent = new Intent(context, BaseWebViewActivity.class).
                                putExtra("url", payUrl.payUrl);
                        startActivity(intent);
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

    private void loadPaymentUnit() {
        SalaryApi.getInstance().getPaymentUnit(context, EntityPaymentUnit.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dto) {
                // Set straight from the response; a null body leaves it null, which keeps online
                // pay disabled.
                paymentUnit = (EntityPaymentUnit) dto.dataObject;
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whichever option was used or none at all.
        MoneyAccountRefresher.getInstance().refreshMoney(context);
        MyBalanceActivity.balanceNeedsRefresh = true;
        MyPageFragment.needRefresh = true;
    }
}
