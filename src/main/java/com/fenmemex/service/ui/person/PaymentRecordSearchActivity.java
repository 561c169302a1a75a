/*
 * Menu of payment-record lookups. Each row opens a query-guide screen, and a businessTypeFlag
 * tells that screen which record to look up. The system-record row first checks that the stored
 * identity is verified, and if not it sends the user to real-name authentication.
 */
package com.fenmemex.service.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.ui.servicerecord.QQXBServiceRecordActivity;
import com.fenmemex.service.ui.tools.WebsiteQueryGuideActivity;
import com.fenmemex.service.ui.tools.WebsiteQueryGuideITActivity;

public class PaymentRecordSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_record_search);
        subTag = "BaseActivity";
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn: {
                finish();
                break;
            }
            case R.id.linearSIRecordSearch://缴纳社保记录查询
            {
                // Flag 1 asks for social-insurance records and flag 2 for housing-fund records,
                // both on the same guide screen; flag 3 asks for income-tax records on a separate
                // screen.
                startActivity(new Intent(context, WebsiteQueryGuideActivity.class).putExtra("businessTypeFlag", 1));
                break;
            }
            case R.id.linearAFRecordSearch://缴纳公积金记录查询
            {
                startActivity(new Intent(context, WebsiteQueryGuideActivity.class).putExtra("businessTypeFlag", 2));
                break;
            }

            case R.id.linearITRecordSearch://个人所得税记录查询
            {

                startActivity(new Intent(context, WebsiteQueryGuideITActivity.class).putExtra("businessTypeFlag", 3));

                break;
            }

            case R.id.linearServiceRecordSearch://系统办理记录查询
            {
                EntityTmAuthInfo authInfo = AuthInfoManager.getInstance().queryAuthInfo();
                // The service-record list opens only when auth info exists and is marked
                // citizen_verified; otherwise a toast is shown and the real-name guide is started.
                if (authInfo != null && authInfo.citizen_verified) {//已实名认证
                    startActivity(new Intent(context, QQXBServiceRecordActivity.class));
                } else {
                    showShortToast("请您先进行实名认证");
                    RealNameAuthenticationActivity.start(context, true);//实名引导
                }

                break;
            }
            default:
                break;
        }
    }
}
