/*
 * Edits the expected position, salary, city and work area for one resume and posts them to the
 * recruit API. initData reads the resume, its id and a dash-separated position string from the
 * launching intent and prefills the views. Pickers then update the shared fields:
 * JobSelectActivity through onActivityResult, the salary dialog through onSalarySelected, and
 * String events on the EventBus through onEventMainThread, with every position string passing
 * through setJobPosition. submitHope checks the three displayed texts but sends salaryMin,
 * salaryMax and expectPositionsJson, and a successful save raises ServiceFragment.needRefresh and
 * closes the screen.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityUpdateManageEnterprise;
import com.fenmemex.service.entity.recruit.PreviewResumeBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.ui.service.ServiceFragment;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HopeWorkActivity extends BaseActivity implements SalarySelectDialog.OnSalarySelectListener {
    @Bind(R.id.tv_hope_work)
    TextView tvHopeWork;
    @Bind(R.id.tv_hope_salary)
    TextView tvHopeSalary;
    @Bind(R.id.tv_hope_city)
    TextView tvHopeCity;
    @Bind(R.id.et_work_place)
    EditText etWorkPlace;

    /**
     * Reused across saves; each submit overwrites the same eight keys before posting.
     */
    private Map<String, Object> params;
    private EntityUpdateManageEnterprise manageEnterprise;
    private String jobName;
    private String jobPrimary;
    private String jobSecondary;
    private String jobTertiary;
    private RecruitRequest recruitRequest;
    SalarySelectDialog salaryDialog;

    /**
     * Salary bounds are kept as strings apart from the label, so the label can read 面议 while the
     * request carries "0"; fillFromResume sets both from the resume.
     */
    private String salaryMin = "";
    private String salaryMax = "";
    private int resumeId;
    private PreviewResumeBean.ResumeBean resume;
    /**
     * Built only by setJobPosition and stays empty until a position string has been applied.
     */
    private String expectPositionsJson = "";
    private String expectPositionsExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hope_work);
        // Views are bound before init() so that the bound fields are set for the setup that
        // follows.
        ButterKnife.bind(this);
        this.subTag = "期望工作界面";
        init();
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so position strings posted while this
        // screen exists reach onEventMainThread.
        EventBus.getDefault().register(this);
        params = new ArrayMap<>();
        Intent intent = getIntent();
        if (intent != null) {
            resume = (PreviewResumeBean.ResumeBean) intent.getSerializableExtra("baseInfo");
            resumeId = intent.getIntExtra("resumeId", 0);
            expectPositionsExtra = intent.getStringExtra("expectPositions");
        }
        // Runs after the extras are read because it depends on resume and expectPositionsExtra.
        fillFromResume();
        manageEnterprise=new EntityUpdateManageEnterprise();
        recruitRequest = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
        salaryDialog = new SalarySelectDialog(this, R.style.DialogStyle);
        salaryDialog.setListener(this);
    }

    private void fillFromResume() {
        if (!TextUtils.isEmpty(expectPositionsExtra)) {
            setJobPosition(expectPositionsExtra);
        }
        tvHopeCity.setText(resume.city);
        etWorkPlace.setText(resume.workarea);
        // Example: salary 0 with salary_best 0 shows 面议, 5000 with 5000 shows "5000", and 5000
        // with 8000 shows "5000-8000".
        if (resume.salary == 0 && resume.salary_best == 0) {
            tvHopeSalary.setText("面议");
        } else if (resume.salary == resume.salary_best) {
            tvHopeSalary.setText("" + resume.salary);
        } else {
            tvHopeSalary.setText(resume.salary + "-" + resume.salary_best);
        }
        // The raw numbers are stored whichever label is shown, so an untouched salary resubmits
        // the resume's own values, which are "0" and "0" for 面议.
        salaryMin = "" + resume.salary;
        salaryMax = "" + resume.salary_best;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnRight://保存
                submitHope();
                break;
        }
    }

    @OnClick({R.id.btn_save, R.id.tv_hope_work, R.id.tv_hope_salary, R.id.tv_hope_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                submitHope();
                break;
            case R.id.tv_hope_work:
                // Request code 1 is matched in onActivityResult, which reads the JobName extra.
                startActivityForResult(new Intent(context, JobSelectActivity.class), 1);
                break;
            case R.id.tv_hope_city:
                // The view id doubles as the request code and is matched by the second case in
                // onActivityResult.
                startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra("isShow", true).putExtra("CityType", 3), R.id.tv_hope_city);
                break;
            case R.id.tv_hope_salary:
                salaryDialog.show();
                break;
        }
    }
    private void submitHope() {
        String work = tvHopeWork.getText().toString().trim();
        String salary = tvHopeSalary.getText().toString().trim();
        String city = tvHopeCity.getText().toString().trim();
        // The checks run in the order position, salary, city, so only the first empty one is
        // reported.
        if (TextUtils.isEmpty(work)) {
            showShortToast("请填写期望职位");
        } else if (TextUtils.isEmpty(salary)) {
            showShortToast("请填写期望薪资");
        } else if (TextUtils.isEmpty(city)) {
            showShortToast("请填写期望城市");
        } else {
            // Salary and positions come from the fields the pickers keep in step, not from the
            // label text, which may read 面议 or a range.
            params.put("salary", salaryMin);
            params.put("salary_best", salaryMax);
            params.put("expect_positions", expectPositionsJson);
            params.put("city", tvHopeCity.getText().toString());
            params.put("token", token);
            params.put("name", resume.name);
            params.put("resume_id", resumeId + "");
            params.put("workarea", etWorkPlace.getText().toString());
            recruitRequest.postRecruitForm(params, new RequestHelper.RequestListener() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onSuccessResult(DtoResult dtoResult) {
                    // Raises ServiceFragment's static needRefresh flag before this screen closes.
                    ServiceFragment.needRefresh=true;
                    showLongToast("保存成功");
                    finish();
                }

                @Override
                public void onFailureResult() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data leaves every field as it was.
        if (resultCode == RESULT_OK && data != null)
            switch (requestCode) {
                case 1:
                    jobName = data.getStringExtra("JobName");
                    setJobPosition(jobName);
                    break;
                case R.id.tv_hope_city://选择的城市
                    String cityName = data.getStringExtra("cityName");
                    EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
                    tvHopeCity.setText(cityName);
                    // An empty FirstName marks a two-level city, so SecondId becomes the province,
                    // ID becomes the city and the county is 0; otherwise the three ids map to
                    // province, city and county.
                    if (TextUtils.isEmpty(city.FirstName)) {
                        manageEnterprise.provinceID = city.SecondId;
                        manageEnterprise.cityID = city.ID;
                        manageEnterprise.countyID = 0;
                    } else {
                        manageEnterprise.provinceID = city.FirstId;// 省
                        manageEnterprise.cityID = city.SecondId;// 市
                        manageEnterprise.countyID = city.ID;// 县/区
                    }
                    break;
            }
    }

    /**
     * Accepts "primary", "primary-secondary" or "primary-secondary-tertiary", shows the deepest
     * level and builds a one-element JSON array listing every level; for example,
     * "IT-Software-Java" shows "Java" and yields [{"list":["IT","Software","Java"]}].
     */
    private void setJobPosition(String jobName) {
        if (!jobName.contains("-")) {
            jobPrimary = jobName;
            tvHopeWork.setText(jobPrimary);
            expectPositionsJson = "[{\"list\":[\"" + jobPrimary + "\"]}]";
        } else {
            String[] split = jobName.split("-");
            if (split.length == 2) {
                jobPrimary = split[0];
                jobSecondary = split[1];
                tvHopeWork.setText(jobSecondary);
                expectPositionsJson = "[{\"list\":[\"" + jobPrimary + "\",\"" + jobSecondary + "\"]}]";
            } else if (split.length == 3) {
                jobPrimary = split[0];
                jobSecondary = split[1];
                jobTertiary = split[2];
                tvHopeWork.setText(jobTertiary);
                expectPositionsJson = "[{\"list\":[\"" + jobPrimary + "\",\"" + jobSecondary + "\",\"" + jobTertiary + "\"]}]";
            }
        }
    }

    @Override
    public void onSalarySelected(String min, String max) {
        // 面议 on either end wins and is stored as "0" and "0", which matches the all-zero case in
        // fillFromResume.
        if ("面议".equals(min)||"面议".equals(max)){
            tvHopeSalary.setText("面议");
            salaryMin = "0";
            salaryMax = "0";
        }else {
            // The parsed ints only choose the label, so 3000 with 3000 shows "3000" and 3000 with
            // 5000 shows "3000-5000".
            int intMin = Integer.valueOf(min);
            int intMax = Integer.valueOf(max);
            salaryMin = min;
            salaryMax = max;
            if (intMin==intMax){
                tvHopeSalary.setText(min);
            }else {
                tvHopeSalary.setText(min + "-" + max);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips unregister when this instance was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEventMainThread(String event) {
        if (!TextUtils.isEmpty(event)) {
            setJobPosition(event);
        }
    }
}
