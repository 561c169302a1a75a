/*
 * Shows a web page whose title and address come from the starting intent, as
 * UploadResumeAttachmentActivity sends them for the PC upload path. initData sets up the title bar
 * with a refresh icon on the right and loads the page. onClick maps the return button to finish
 * and the right image to a reload. The web view is destroyed when the activity ends.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.view.BaseWebView;
import com.fenmemex.service.view.MyRelativeTitle;

public class WebViewActivity extends BaseActivity {

    private String title;
    private String url;
    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @Bind(R.id.webView)
    BaseWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        subTag = "简历相关Web页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        }
        relativeTitle.setTitleText(title);
        // The left title button is hidden, but the return button id is still handled in onClick.
        relativeTitle.setBtnLeftVisible(View.GONE);
        relativeTitle.setImageRightVisible(View.VISIBLE);
        relativeTitle.setRightImageIcon(R.drawable.green_refresh);

        webView.loadUrlAndTrack(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnImageRight:
                webView.reload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
