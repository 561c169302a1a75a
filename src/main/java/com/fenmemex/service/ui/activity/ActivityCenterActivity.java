/*
 * Hosts the activity-centre web page and a message icon, with an unread badge, that opens the
 * activity message list. initData loads the page once with the personal token added as a query
 * parameter. Each onResume reads the cached message count again, so a count changed on the message
 * page shows up on return.
 */
package com.fenmemex.service.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.view.BaseWebView;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;

import org.xutils.view.annotation.ViewInject;

/**
 * 活动中心
 */
public class ActivityCenterActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    @ViewInject(R.id.textMessage)
    TextView messageBadge;
    @ViewInject(R.id.imageActivityMessage)
    ImageView activityMessageIcon;
    @ViewInject(R.id.webView)
    BaseWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_center);
        subTag = "活动中心页面";
        init();
    }

    @Override
    protected void initData() {
        // The URL is a fixed address plus the token and is loaded only in initData; after that,
        // onRefresh reloads it.
        final String newUrl = UrlConstants.ACTIVITY_CENTER_URL + "?token=" + BaseApplication.tokenWithUrlEncode(ConstantTokenType.PERSONAL_TOKEN);
        webView.loadUrlAndTrack(newUrl);
    }

    @Override
    protected void initListener() {
        activityMessageIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageActivityMessage:
                startActivity(new Intent(context, ActivityMessageActivity.class));
                break;
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads whatever page the web view is showing at that moment.
        webView.reload();
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshBadge();
    }

    private void refreshBadge() {
        EntityMessageCount messageCount = MessageCountCache.getInstance().queryMessageCount();
        // A missing cache entry or a count of 0 or less hides the badge. Counts 1 to 9 show the
        // digit, and larger counts are capped, so 12 shows "9+".
        if (messageCount == null || messageCount.activityMsgCount <= 0) {
            messageBadge.setVisibility(View.GONE);
        } else {
            if (messageCount.activityMsgCount >= 0) {
                messageBadge.setVisibility(View.VISIBLE);
                if (messageCount.activityMsgCount > 9) {
                    messageBadge.setText("9+");
                } else {
                    messageBadge.setText("" + messageCount.activityMsgCount);
                }
            }
        }
    }
}
