package com.fenmemex.service.ui.tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoSearchBusinessCityInfo;

import org.xutils.view.annotation.ViewInject;

/**
 * 查询网址详情: the query website of a city (extra "editQueryAddress", a
 * DtoSearchBusinessCityInfo) with its name, address, app link and notes.
 */
public class SocialSecurityInquiryWebSiteActivity extends BaseActivity {

    @ViewInject(R.id.textTitle)
    TextView titleText;

    @ViewInject(R.id.textSearchName)
    TextView searchNameText;

    @ViewInject(R.id.textSearchUrl)
    TextView searchUrlText;

    @ViewInject(R.id.textAppUrl)
    TextView appUrlText;

    @ViewInject(R.id.textDescription)
    TextView descriptionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_security_inquiry_website);
        subTag = "查询网址详情页面";
        init();
    }

    @Override
    protected void initData() {
        titleText.setText("查询网址");
        DtoSearchBusinessCityInfo cityInfo = (DtoSearchBusinessCityInfo) getIntent().getSerializableExtra("editQueryAddress");
        if (cityInfo == null) {
            return;
        }
        searchNameText.setText(cityInfo.searchname);
        searchUrlText.setText(cityInfo.searchurl);
        if (TextUtils.isEmpty(cityInfo.androidurl)) {
            appUrlText.setVisibility(View.GONE);
        } else {
            appUrlText.setText(cityInfo.androidurl);
        }
        descriptionText.setText(cityInfo.description);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonReturn) {
            finish();
        }
    }
}
