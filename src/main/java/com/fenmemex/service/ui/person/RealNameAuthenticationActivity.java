/*
 * Real-name verification screen that offers a face route and a bank-card route. start passes
 * needToDetail, which initData reads (true when absent) and both routes forward unchanged to the
 * next screen. The face row is hidden while ServiceMenuHelper reports the Android review state.
 * The activity adds itself to ActivityStack in onCreate and to ActivityCollector in initData, and
 * removes itself only from ActivityCollector in onDestroy.
 */
package com.fenmemex.service.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.ui.face_certification.FaceCertificationStep1Activity;
import com.fenmemex.service.ui.service.ServiceMenuHelper;
import com.fenmemex.service.utils.ActivityCollector;
import com.fenmemex.service.utils.ActivityStack;

/**
 * <br>描述: 实名认证界面
 */
public class RealNameAuthenticationActivity extends BaseActivity {


    @Bind(R.id.rl_face_certification)
    RelativeLayout rlFaceCertification;
    private boolean needDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        // Runs before init so that rlFaceCertification is bound when initData sets its visibility.
        ButterKnife.bind(this);
        subTag = "实名认证界面";
        ActivityStack.getInstance().addActivity(this);
        init();
    }

    /**
     * The boolean travels as the "needToDetail" extra that initData reads back.
     */
    public static void start(Context context, boolean needDetail) {
        Intent intent = new Intent(context, RealNameAuthenticationActivity.class);
        intent.putExtra("needToDetail", needDetail);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {

        needDetail = getIntent().getBooleanExtra("needToDetail", true);

        ActivityCollector.getInstance().addActivity(this);
        if (!ServiceMenuHelper.getInstance().isAndroidInReview()) {
            rlFaceCertification.setVisibility(View.VISIBLE);
        } else {
            rlFaceCertification.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn: {//点击左上角的返回视图
                finish();
            }
            break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().removeActivity(this);
    }

    /**
     * Reached through the ButterKnife click listeners on either row; the needDetail flag is passed
     * on to whichever screen opens.
     */
    @OnClick({R.id.rl_face_certification, R.id.rl_bank_card_authentication})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_face_certification:
                FaceCertificationStep1Activity.start(context, needDetail);
                break;
            case R.id.rl_bank_card_authentication:
                BankCardAuthenticationActivity.start(context, needDetail);
                break;
        }

    }
}
