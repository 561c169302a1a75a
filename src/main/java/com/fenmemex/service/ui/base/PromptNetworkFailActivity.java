/*
 * Shows an error page whose wording depends on the "error_type" extra. It offers three ways out:
 * open the system network settings, retry, or dial a counselor. Retry closes the page, and
 * restarts StartActivity only when the "acTag" extra names the start page or the personal home
 * page.
 */
package com.fenmemex.service.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovel.utils.utils.IntentUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.ui.StartActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * Description: 无网络提示
 */
public class PromptNetworkFailActivity extends BaseActivity {


    /**
     * 提示文字
     */
    @ViewInject(R.id.textPrompt)
    public TextView promptText;
    /**
     * 提示小字，如果没有写空
     */
    @ViewInject(R.id.textTips)
    public TextView tipsText;
    /**
     * 设置网络按钮
     */
    @ViewInject(R.id.btnSettingNetwork)
    private TextView settingNetworkButton;
    /**
     * 来源页面
     */
    private String sourceTag;

    @ViewInject(R.id.imageTips)
    private ImageView tipsImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt_network_fail);
        subTag = "无网络提示页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        sourceTag = intent.getStringExtra("acTag");
        // A missing extra defaults to 1, so it is treated as no network.
        int error_type = intent.getIntExtra("error_type", 1);
        if (error_type == 1) {// 没有网络
            promptText.setText("当前无网络，小保已走失");
            tipsText.setText("亲亲小保需要有网络才可以使用");
            settingNetworkButton.setText("立即设置网络");
            tipsImage.setImageResource(R.drawable.ic_network_fail);
        } else if (error_type == 3) {// 网速过慢
            promptText.setText("网速过慢，请稍后重试");
            tipsText.setText("");
            // The settings button stays visible only for type 1.
            settingNetworkButton.setVisibility(View.GONE);
            tipsImage.setImageResource(R.drawable.ic_network_fail);
        } else {
            promptText.setText("系统繁忙，请稍后重试");
            tipsText.setText("");
            settingNetworkButton.setVisibility(View.GONE);
            tipsImage.setImageResource(R.drawable.ic_network_fail);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSettingNetwork:// 设置网络
                try {
                    // If starting the settings intent throws, a toast asks the user to set up the
                    // network by hand.
                    startActivity(IntentUtils.getNetworkSettingPage());
                } catch (Exception e) {
                    showShortToast("请手动设置您的网络");
                }
                break;

            case R.id.btnRefresh:// 刷新页面
                // The page closes in every case. A fresh StartActivity starts only for the two
                // named source pages, and any other source simply returns to the page below.
                finish();
                if (!TextUtils.isEmpty(sourceTag)
                        && (TextUtils.equals(sourceTag, "开始页面") || TextUtils.equals(sourceTag, "个人主页面"))) {
                    startActivity(new Intent(context, StartActivity.class));
                }
                break;

            case R.id.btnCounselor:// 联系辅导员
                try {
                    // The stored urgent phone number is used when set, and otherwise the number
                    // falls back to AppConstants.COUNSELOR_PHONE.
                    if (!TextUtils.isEmpty(BaseApplication.preferenceStore.getUrgencyPhone())) {
                        startActivity(new Intent(IntentUtils.getDialIntent(BaseApplication.preferenceStore.getUrgencyPhone())));
                    } else {
                        startActivity(new Intent(IntentUtils.getDialIntent(AppConstants.COUNSELOR_PHONE)));
                    }
                } catch (Exception e) {
                    // A failure to start the dial intent is only logged, and the user sees
                    // nothing.
                    MLog.e("PromptNetworkFailActivity", "onClick" + e.toString());
                }
                break;
        }
    }
}
