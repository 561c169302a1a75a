/*
 * Entry screen for creating a résumé. It offers three routes, each started as another activity:
 * uploading an attachment, building a résumé on the phone, or opening a web page for building one
 * on a computer. It adds itself to the shared ActivityStack in initData. It returns RESULT_OK to
 * its caller when the user goes back.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.utils.ActivityStack;

public class UploadResumeActivity extends BaseActivity {

    @Bind(R.id.new_resume_tip)
    TextView newResumeTip;

    /**
     * Page opened in WebViewActivity through the "url" extra when the computer option is tapped.
     */
    private String pcUploadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_resume);
        ButterKnife.bind(this);
        subTag = "上传简历界面";
        init();
    }


    @Override
    protected void initData() {
        ActivityStack.getInstance().addActivity(UploadResumeActivity.this);
        pcUploadUrl = "https://h5.resume-service.example/html/appServiceIntroduce/pcUpload.html";
        // The leading ideographic spaces indent the paragraph, as the help text in
        // SelfIntroductionActivity does.
        newResumeTip.setText("\u3000\u3000快速创建简历，易聘宝将为您配备个人专属职业顾问，负责把您推荐给数千家优质用人单位，海量工作等您来选！");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                // Routed through onBackPressed so the header return button also sets RESULT_OK.
                onBackPressed();
                break;
        }
    }

    @OnClick({R.id.card_upload_attachment, R.id.card_new_phone_resume,
            R.id.card_new_pc_resume, R.id.bt_leave_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_upload_attachment:
                startActivity(new Intent(context,UploadResumeAttachmentActivity.class));
                break;
            case R.id.card_new_phone_resume:
                startActivity(new Intent(context,NewResumeFirstStepActivity.class));
                break;
            case R.id.card_new_pc_resume:
                // Passes the page title and pcUploadUrl as extras under the keys title and url.
                Intent intent = new Intent(UploadResumeActivity.this, WebViewActivity.class);
                intent.putExtra("title", "电脑创建简历");
                intent.putExtra("url",pcUploadUrl);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing, so the caller receives RESULT_OK whether the user
        // presses the system back key or the header button.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }
}
