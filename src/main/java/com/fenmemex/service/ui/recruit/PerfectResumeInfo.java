/*
 * Screen that completes a resume's job intention: desired job, desired city and job-search status.
 * The job and city come back from JobSelectActivity and CityChooseActivity through
 * onActivityResult, under request codes 2 and 1. The status is chosen from a dialog built from the
 * list passed in the intent. saveResumeInfo requires all three fields, then sends resumeId, the
 * job JSON, the city text and the status id through editResumeIntention. On success it returns
 * RESULT_OK and flags ServiceFragment for refresh.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.recruit.ResumeDetailBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.ui.service.ServiceFragment;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class PerfectResumeInfo extends BaseActivity {

    @Bind(R.id.tv_hope_work)
    TextView tvHopeWork;
    @Bind(R.id.tv_hope_city)
    TextView tvHopeCity;
    @Bind(R.id.tv_work_statue)
    TextView tvWorkStatue;

    private List<ResumeDetailBean.JobStatus1ListBean> jobStatusList;
    /**
     * Display names kept in the same order as jobStatusList, so one picker index selects both the
     * shown name and the id that is sent.
     */
    private String[] statusNames;
    /**
     * Set only by the status picker, from the entry at the chosen index.
     */
    private int statusId;
    private int resumeId;
    private RecruitRequest apiClient;

    // 期望职位 json
    private String jobListJson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_perfect_resume_info);
        ButterKnife.bind(this);
        subTag = "是我的简历-完善简历信息界面";
        init();
    }

    @Override
    protected void initData() {
        apiClient = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
        jobStatusList = new ArrayList<>();

        Intent data = getIntent();
        if (data != null) {
            jobStatusList = (List<ResumeDetailBean.JobStatus1ListBean>) data.getSerializableExtra
                    ("statueDataList");
            // Defaults to -1 when the extra is absent.
            resumeId = data.getIntExtra("resumeId", -1);
        }

        // statusNames is built only from a non-empty list; otherwise it stays unassigned.
        if (jobStatusList.size() > 0) { //封装求职状态数据
            statusNames = new String[jobStatusList.size()];
            for (int i = 0; i < jobStatusList.size(); i++) {
                statusNames[i] = jobStatusList.get(i).name1;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;


            default:
                break;
        }
    }

    @OnClick({R.id.btn_save, R.id.tv_hope_work, R.id.tv_hope_city, R.id.tv_work_statue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                saveResumeInfo();
                break;

            case R.id.tv_hope_work:
                // Request code 2 is routed to applyJobSelection in onActivityResult.
                startActivityForResult(new Intent(context, JobSelectActivity.class), 2);
                break;

            case R.id.tv_hope_city:
                // Request code 1 returns the city under the cityName extra.
                startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra
                        ("isShow", true).putExtra("CityType", 3), 1);
                break;

            case R.id.tv_work_statue:
                showStatusPicker();
                break;
        }
    }

    /*
   * 保存完善的简历信息，
   * */
    private void saveResumeInfo() {

        String expectJobName = tvHopeWork.getText().toString().trim();
        String desiredCity = tvHopeCity.getText().toString().trim();
        String jobHuntingState = tvWorkStatue.getText().toString().trim();

        if (TextUtils.isEmpty(expectJobName)) {
            showShortToast("请选择期望职位");
            return;
        }

        if (TextUtils.isEmpty(desiredCity)) {
            showShortToast("请选择期望城市");
            return;
        }

        if (TextUtils.isEmpty(jobHuntingState)) {
            showShortToast("请选择求职状态");
            return;
        }

        // The city is sent as its displayed text, but the status is sent as its id. jobListJson is
        // whatever applyJobSelection last built.
        apiClient.editResumeIntention(resumeId, jobListJson, desiredCity, statusId, new RequestHelper
                .RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                // An empty intent with RESULT_OK signals the caller that the save succeeded.
                setResult(RESULT_OK, new Intent());
                ServiceFragment.needRefresh = true;
                finish();
            }

            @Override
            public void onFailureResult() {


            }

            @Override
            public void onCompleted() {

            }
        });

    }

    /*
        * 显示求职状态的选择器
        **/
    private void showStatusPicker() {
        DialogUtils.showItemDialog(context, "求职状态", statusNames, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogUtils.closeItemDialog();

                // Indexes both arrays together: picking position 1 shows statusNames[1] and stores
                // jobStatusList.get(1).id.
                String statusName = statusNames[position];
                statusId = jobStatusList.get(position).id;

                tvWorkStatue.setText(statusName);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less returns leave every field unchanged.
        if (resultCode == RESULT_OK && data != null) {
            String JobName;
            switch (requestCode) {
                case 1:
                    String cityName = data.getStringExtra("cityName");
                    tvHopeCity.setText(cityName);

                    break;
                case 2:
                    JobName = data.getStringExtra("JobName");
                    applyJobSelection(JobName);  //处理工作选择结果

                    break;
                default:
                    break;
            }
        }
    }

    private void applyJobSelection(String jobName) {

        // A name without "-" is one level: "Sales" shows Sales and builds [{"list":["Sales"]}].
        if (!jobName.contains("-")) { // 只选择了一级
            tvHopeWork.setText(jobName);
            jobListJson = "[{\"list\":[\"" + jobName + "\"]}]";

        } else { //两级及以上
            // Names split on "-" keep only the last part on screen but send every part. For
            // example, "IT-Java" shows Java and builds [{"list":["IT","Java"]}]. A name with four
            // or more parts matches neither branch, leaving the text and JSON as they were.
            String[] nameLevels = jobName.split("-");
            if (nameLevels.length == 2) { //二级
                String parentNode = nameLevels[0];
                String childNode = nameLevels[1];

                tvHopeWork.setText(childNode);
                jobListJson = "[{\"list\":[\"" + parentNode + "\",\"" + childNode + "\"]}]";
            } else if (nameLevels.length == 3) { //三级
                String topNode = nameLevels[0];
                String mediumNode = nameLevels[1];
                String bottomNode = nameLevels[2];

                tvHopeWork.setText(bottomNode);
                jobListJson = "[{\"list\":[\"" + topNode + "\",\"" + mediumNode + "\",\"" + bottomNode +
                        "\"]}]";
            }
        }
    }


}
