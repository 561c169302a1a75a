/*
 * Fragment holding one web view, which loads a fixed business-consultation page when its data is
 * initialised.
 */
package com.fenmemex.service.ui.enterprise.counselor;

import android.view.View;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.view.BaseWebView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 业务咨询办理页面fragment，加载业务网页
 */
@ContentView(R.layout.fragment_enterprise_business_counselor)
public class EnterpriseBusinessCounselorFragment extends BaseFragment {
    public static final String TAG = "业务咨询办理页面";


    @ViewInject(R.id.webViewBusiness)
    BaseWebView webViewBusiness;


    @Override
    protected void initData() {
        // The tag text is the same as the one EnterpriseContactMeFragment uses.
        subTag = TAG;
        webViewBusiness.loadUrl(UrlConstants.BUSINESS_COUNSELOR_URL);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
