package com.fenmemex.service.ui.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.ui.other.BaseWebViewActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 开发者模式：输入网址，在应用内网页中打开
 */
public class TestWebActivity extends BaseActivity {
    @ViewInject(R.id.editUrl)
    private EditText editUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_web);
        subTag = "测试网页页面";
        init();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOpen:
                String url = editUrl.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    showShortToast("请输入网址");
                    return;
                }
                startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", url));
                break;
            case R.id.buttonReturn:
                finish();
                break;
        }
    }
}
