/*
 * One screen serves two resume services, talent recommendation and headhunting, and the
 * isHeadhuntService extra picks which one. initData reads the launch extras, then sets the title,
 * picture, tip and a button whose text and style depend on whether the service is on. Tapping the
 * button either shows a dialog asking the user to change their job status first, or sends the
 * flipped switch value through RecruitRequest. On success the screen records a tracking event,
 * shows a toast and finishes with RESULT_OK.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.view.MyRelativeTitle;

public class RecruitServiceActivity extends BaseActivity {
    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @Bind(R.id.bg)
    ImageView bg;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.tv_operation)
    TextView tvOperation;

    /**
     * True selects the headhunting texts and switch, false selects talent recommendation.
     */
    private boolean headhunt;
    /**
     * Current state of the chosen service; the button offers the opposite action.
     */
    private boolean open;
    /**
     * Read from the jobStatue extra and -1 when absent; only 0 blocks switching a service on.
     */
    private int jobStatus;
    private String resumeName;
    private int resumeId;

    private RecruitRequest service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_service);
        // Binding comes before init so the bound views exist before any setup touches them.
        ButterKnife.bind(this);
        subTag = " 招聘服务页- 人才推荐与猎头服务";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        if (intent != null) {
            headhunt = intent.getBooleanExtra("isHeadhuntService", false);
            open = intent.getBooleanExtra("isOpen", false);
            resumeName = intent.getStringExtra("name");
            // -1 is used when the extra is missing, and it is passed unchanged to the save
            // request.
            resumeId = intent.getIntExtra("resumeId", -1);
            jobStatus = intent.getIntExtra("jobStatue", -1);
        }

        service = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
        if (headhunt) {
            relativeTitle.setTitleText("猎头服务");
            bg.setImageResource(R.drawable.headhunt_service);
            tvTip.setText(R.string.head_hunt_service_tip);
            if (open) {
                tvOperation.setText(R.string.stop_head_hunt_service);
            } else {
                tvOperation.setText(R.string.receive_head_hunt_service);
            }
        } else {
            relativeTitle.setTitleText("人才推荐");
            bg.setImageResource(R.drawable.personnel_recommend);
            tvTip.setText(R.string.head_personnel_recommend_tip);
            if (open) {
                tvOperation.setText(R.string.stop_personnel_recommend);
            } else {
                tvOperation.setText(R.string.receive_personnel_recommend);
            }
        }

        // The button style depends only on open: green outline with green text when on, solid
        // green with white text when off.
        if (open) {
            tvOperation.setBackgroundResource(R.drawable.btn_circle_background_green_stroke);
            tvOperation.setTextColor(ContextCompat.getColor(this, R.color.green));
        } else {
            tvOperation.setBackgroundResource(R.drawable.btn_circle_background_green_solid);
            tvOperation.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.tv_operation:
                String content = headhunt ? "有求职意向才可以使用猎头服务哦，先去更改求职状态吧。" : "有求职意向才可以使用人才推荐服务哦，先去更改求职状态吧。";
                // The dialog appears only when jobStatus is 0 and the service is off. Switching a
                // service off is always allowed, and so is any switch when the status extra was
                // missing (-1).
                if (jobStatus == 0 && !open)
                    DialogUtils.showCenteredMessageDialog(this, "提示", content
                            , "知道了", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.closeMessageDialog();
                                }
                            }, null);
                else
                    saveServiceSwitch();
                break;
        }
    }

    /**
     * Only the field of the current mode gets a value, the opposite of open, and the other gets an
     * empty string. Example: headhunt true and open true give recommendValue "" and headhuntValue
     * "false". The -1 argument is passed through to the request as is.
     */
    private void saveServiceSwitch() {
        final String recommendValue;
        final String headhuntValue;

        if (headhunt) {
            recommendValue = "";
            headhuntValue = open ? "false" : "true";
        } else {
            recommendValue = open ? "false" : "true";
            headhuntValue = "";
        }

        service.saveResumeBasicInfo(resumeName, resumeId, recommendValue, headhuntValue, -1, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {

                // An empty string matches neither "true" nor "false", so only the switch that was
                // sent is tracked, as "1" for on and "0" for off.
                if (TextUtils.equals(recommendValue, "true"))
                    EventTracker.trackEvent(context, "job_switch_RenCaiTuiJian", "1");
                else if (TextUtils.equals(recommendValue, "false"))
                    EventTracker.trackEvent(context, "job_switch_RenCaiTuiJian", "0");

                if (TextUtils.equals(headhuntValue, "true"))
                    EventTracker.trackEvent(context, "job_switch_LieTou", "1");
                else if (TextUtils.equals(headhuntValue, "false"))
                    EventTracker.trackEvent(context, "job_switch_LieTou", "0");

                showShortToast("保存成功");

                // RESULT_OK tells the launching screen the switch was saved. The activity finishes
                // here without updating open.
                setResult(RESULT_OK);
                finish();
            }

            // On failure nothing happens, so the screen stays open with its state unchanged.
            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
