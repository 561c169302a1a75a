/*
 * Third and last screen of resume creation: it collects the desired job, salary, city and work
 * place, restores and saves them as a local draft, and posts the whole resume. The parameter map
 * built by earlier steps arrives in the launch intent; initData reads it and the draft, and
 * submitResume adds this step's values and sends it. The job is set either by JobSelectActivity's
 * result or by a String posted on EventBus, both parsed by splitJobPath into the expectPositions
 * JSON, while the salary dialog callback sets salaryStart and salaryEnd. On success it opens
 * EditResumeActivity with the new resume id and calls finishAll on ActivityStack.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityUpdateManageEnterprise;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.integral.IntegralRequester;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.ui.service.ServiceFragment;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.EventTracker;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class NewResumeThirdStepActivity extends BaseActivity implements SalarySelectDialog.OnSalarySelectListener {

    @Bind(R.id.tv_hope_work)
    TextView tvHopeWork;//期望工作
    @Bind(R.id.tv_hope_salary)
    TextView tvHopeSalary;//期望薪资

    @Bind(R.id.tv_hope_city)
    TextView tvHopeCity;//期望城市
    @Bind(R.id.et_work_place)
    EditText etWorkPlace;//期望工作地点
    @Bind(R.id.tv_finish)
    Button tvFinish;

    private SalarySelectDialog salaryDialog;
    /**
     * Province, city and county ids taken from the city picker result in onActivityResult.
     */
    private EntityUpdateManageEnterprise areaInfo;
    /**
     * Resume fields gathered by the earlier steps, passed in as the "map" extra; submitResume adds
     * this step's keys before posting, and the success handler reads its "name" key.
     */
    private Map<String, Object> resumeParams;
    private RecruitRequest resumeApi;

    private String jobInfo;
    /**
     * Parts of the chosen job path, set by splitJobPath; jobName holds the raw path from the
     * picker result.
     */
    private String jobName, jobCategory, jobSubCategory, jobDetail;

    /**
     * Raw salary bounds sent as salary and salary_best, while tvHopeSalary shows only the
     * formatted label; both become "0" for the negotiable choice.
     */
    private String salaryStart = "", salaryEnd = "";//期望薪资
    /**
     * JSON array string built by splitJobPath and sent as expect_positions.
     */
    private String expectPositions = "";//期望职位

    /**
     * Draft store opened in loadLocalData; submitResume writes through prefsEditor, so
     * loadLocalData must run before any submit.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window so the focused field stays visible when the keyboard opens, instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_new_resume_third);
        ButterKnife.bind(this);
        // Added to the shared ActivityStack, on which submitResume's success path calls finishAll.
        ActivityStack.getInstance().addActivity(this);
        subTag = "创建简历第三步界面";
        init();
    }

    @Override
    protected void initView() {
        EventTracker.trackEvent(context, "job_resume_create03", "");
    }

    @Override
    protected void initListener() {
        // Only gaining focus is tracked; losing focus does nothing.
        etWorkPlace.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    EventTracker.trackEvent(context, "job_resume_create03_clickAddressBtn", "");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so job paths posted as a String reach
        // onEventMainThread while the screen lives.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getSerializableExtra("map") != null) {
                resumeParams = (Map<String, Object>) intent.getSerializableExtra("map");
            }
            jobInfo = intent.getStringExtra("jobInfo");
        }
        // The draft loads first, so a non-empty jobInfo extra below overwrites the restored job
        // text.
        loadLocalData();


        resumeApi = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
        areaInfo = new EntityUpdateManageEnterprise();
        salaryDialog = new SalarySelectDialog(this, R.style.DialogStyle);
        salaryDialog.setListener(this);

        if (!TextUtils.isEmpty(jobInfo)) {
            tvHopeWork.setText(jobInfo);
        }

    }

    /**
     * 加载本地草稿数据
     */
    private void loadLocalData() {
        // MODE_PRIVATE keeps the file to this app; the same keys are written back in submitResume,
        // and a missing key yields an empty string.
        prefs = getSharedPreferences("createResumeData", Context.MODE_PRIVATE);

        tvHopeWork.setText(prefs.getString("hopeWork", ""));
        tvHopeSalary.setText(prefs.getString("hopeSalary", ""));
        tvHopeCity.setText(prefs.getString("hopeCity", ""));
        etWorkPlace.setText(prefs.getString("workPlace", ""));

        // The raw values are restored too, so submitting a restored draft sends the same salary
        // and positions without reopening the pickers.
        salaryStart = prefs.getString("salaryStart", "");
        salaryEnd = prefs.getString("salaryEnd", "");
        expectPositions = prefs.getString("expectPositions", "");
    }

    @Override
    public void onClick(View v) {
        // Handles the return and right buttons, which are not bound through ButterKnife; the right
        // one submits the same way as tv_finish.
        switch (v.getId()) {
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.btnRight:
                submitResume();
                break;

        }
    }

    @OnClick({R.id.tv_hope_work, R.id.tv_finish, R.id.tv_hope_city, R.id.tv_hope_salary, R.id.et_work_place})
    public void onViewClicked(View view) {
        // The picker cases use the view id as the request code, so onActivityResult switches on
        // the same ids to tell the results apart.
        switch (view.getId()) {
            case R.id.tv_hope_work:
                EventTracker.trackEvent(context, "job_resume_create03_clickJobBtn", "");
                startActivityForResult(new Intent(context, JobSelectActivity.class)
                        , R.id.tv_hope_work);
                break;
            case R.id.tv_hope_city:
                EventTracker.trackEvent(context, "job_resume_create03_clickCityBtn", "");
                startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra("isShow", true).putExtra("CityType", 3),
                        R.id.tv_hope_city);
                break;
            case R.id.tv_hope_salary:
                EventTracker.trackEvent(context, "job_resume_create03_clickSalaryBtn", "");
                // The dialog reports the choice back through onSalarySelected.
                salaryDialog.show();
                break;
            case R.id.tv_finish:
                submitResume();
                break;
        }
    }

    /**
     * Checks job, salary and city in that order; the first empty one shows a toast and stops the
     * submit, while the work place may stay empty.
     */
    private void submitResume() {
        final String strJob = tvHopeWork.getText().toString().trim();
        final String strSalary = tvHopeSalary.getText().toString().trim();
        final String strCity = tvHopeCity.getText().toString().trim();
        final String strWorkPlace = etWorkPlace.getText().toString().trim();

        if (TextUtils.isEmpty(strJob)) {
            showShortToast("请填写期望工作");
            return;
        }
        if (TextUtils.isEmpty(strSalary)) {
            showShortToast("请填写期望薪资");
            return;
        }

        if (TextUtils.isEmpty(strCity)) {
            showShortToast("请填写期望城市");
            return;
        }

        EventTracker.trackEvent(context, "job_resume_create03_clickCommitBtn", "");
        //存储数据到本地
        prefsEditor = prefs.edit();
        prefsEditor.putString("hopeWork", strJob);
        prefsEditor.putString("hopeSalary", strSalary);
        prefsEditor.putString("hopeCity", strCity);
        prefsEditor.putString("workPlace", strWorkPlace);

        prefsEditor.putString("salaryStart", salaryStart);
        prefsEditor.putString("salaryEnd", salaryEnd);
        prefsEditor.putString("expectPositions", expectPositions);

        // apply writes to disk in the background and does not block the click.
        prefsEditor.apply();

        String mobile = UserInfoManager.getInstance().getUserInfo().mobilePhone;

        // The salary keys carry the raw bounds from the dialog, whereas city sends the displayed
        // name.
        resumeParams.put("salary", salaryStart);
        resumeParams.put("salary_best", salaryEnd);
        resumeParams.put("expect_positions", expectPositions);

        resumeParams.put("city", strCity);
        resumeParams.put("workarea", emptyIfNull(strWorkPlace));
        resumeParams.put("mobile", mobile);

        // Only the success callback acts; failure and completion are ignored, leaving the user on
        // this screen.
        resumeApi.postHistoryData(resumeParams, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dto) {
                if (dto.dataObject != null) {

                    // The result is serialized back to JSON with Gson so resume_id can be read
                    // through JSONObject; a missing or non-integer resume_id throws JSONException,
                    // which is only logged.
                    String res = new Gson().toJson(dto.dataObject);

                    try {
                        JSONObject objectData = new JSONObject(res);
                        EventTracker.trackEvent(context, "job_resume_createSuccess", "");

                        //创建简历送积分
                        reportPoints("Post_FirstReleased", 20);

                        Intent intent = new Intent(context, EditResumeActivity.class);
                        intent.putExtra("name", resumeParams.get("name").toString());
                        intent.putExtra("resume_id", objectData.getInt("resume_id"));
                        startActivity(intent);
                        // Flags the service tab to refresh; finishAll runs after
                        // EditResumeActivity has been started.
                        ServiceFragment.needRefresh = true;
                        ActivityStack.getInstance().finishAll();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailureResult() {
            }

            @Override
            public void onCompleted() {
            }
        });

    }

    @Override
    public void onSalarySelected(String min, String max) {

        if ("面议".equals(min) || "面议".equals(max)) {
            tvHopeSalary.setText("面议");
            salaryStart = "0";
            salaryEnd = "0";
            return;
        }

        // Both values must be numeric here, since Integer.valueOf throws NumberFormatException
        // otherwise.
        int minInt = Integer.valueOf(min);
        int maxInt = Integer.valueOf(max);
        salaryStart = min;
        salaryEnd = max;

        if (minInt == maxInt) {
            tvHopeSalary.setText(min);
            return;
        }

        tvHopeSalary.setText(min + "-" + max);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one returning no data changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {

                // The job picker returns a dash-separated path in JobName.
                case R.id.tv_hope_work:
                    jobName = data.getStringExtra("JobName");
                    splitJobPath(jobName);
                    break;
                case R.id.tv_hope_city:
                    String cityName = data.getStringExtra("cityName");
                    EntityNewCity cityInfo = (EntityNewCity) data.getSerializableExtra("city");
                    tvHopeCity.setText(cityName);

                    // When FirstName is empty the ids shift up one level, so SecondId becomes the
                    // province, ID the city and the county is 0; otherwise FirstId, SecondId and
                    // ID fill province, city and county.
                    if (TextUtils.isEmpty(cityInfo.FirstName)) {
                        areaInfo.provinceID = cityInfo.SecondId;
                        areaInfo.cityID = cityInfo.ID;
                        areaInfo.countyID = 0;
                    } else {
                        areaInfo.provinceID = cityInfo.FirstId;
                        areaInfo.cityID = cityInfo.SecondId;
                        areaInfo.countyID = cityInfo.ID;
                    }

                    break;
            }
        }
    }

    /**
     * 通过 EventBus 传入的职位路径
     */
    @Subscribe
    public void onEventMainThread(String jobName) {
        // Empty strings are ignored; any other String posted on the default bus is parsed as a job
        // path.
        if (!TextUtils.isEmpty(jobName)) {
            splitJobPath(jobName);
        }
    }

    /**
     * Splits on dashes and keeps only paths of two or three parts. "A-B" shows B and gives
     * [{"list":["A","B"]}], while "A-B-C" shows C and adds C as a third entry. Any other count
     * leaves the text and expectPositions as they were.
     */
    private void splitJobPath(String jobName) {

        String[] jobList = jobName.split("-");
        if (jobList.length == 2) {
            jobCategory = jobList[0];
            jobSubCategory = jobList[1];
            tvHopeWork.setText(jobSubCategory);

            expectPositions = "[{\"list\":[\"" + jobCategory + "\",\"" + jobSubCategory + "\"]}]";
        } else if (jobList.length == 3) {
            jobCategory = jobList[0];
            jobSubCategory = jobList[1];
            jobDetail = jobList[2];
            tvHopeWork.setText(jobDetail);

            expectPositions = "[{\"list\":[\"" + jobCategory + "\",\"" + jobSubCategory + "\",\"" + jobDetail + "\"]}]";
        }
    }

    private void reportPoints(String action, int times) {
        IntegralRequester requester = IntegralRequester.getInstance();
        // Passes this activity, the action name and the count to the shared IntegralRequester.
        requester.awardIntegral(this, action, times);
    }

    // 避免出现null字符串
    private String emptyIfNull(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    @Override
    public void onBackPressed() {
        // Tracks the back tap before the default handling finishes the screen.
        EventTracker.trackEvent(context, "job_resume_create03_clickBackBtn", "");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when this screen is not registered on the bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
