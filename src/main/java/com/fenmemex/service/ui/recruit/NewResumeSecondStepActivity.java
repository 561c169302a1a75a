/*
 * Collects the second step of a resume, which is the highest degree, the job-seeking identity, the
 * job status and an optional start-work date, and passes them on to the third step. On start it
 * refills the fields from a preferences file, takes the first step's parameter map from the
 * launching Intent and requests the option lists. The response fills the degree, identity and
 * status lists, and the picker labels are derived from them. The degree and identity pickers map
 * the chosen label back to an id, while status stays as text. Next validates the three required
 * fields, saves them and forwards the extended map.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.recruit.ElectivesAllBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.view.TimeSelector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewResumeSecondStepActivity extends BaseActivity{

    /**
     * This is the preferences file read by restoreSavedData and written by saveAndNext, so the
     * choices made here reappear when the step is opened again.
     */
    private static final String SAVED_DATA_NAME = "createResumeData";

    @Bind(R.id.tv_education)
    TextView tvEducation;
    @Bind(R.id.tv_identity)
    TextView tvIdentity;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_start_work_time)
    TextView tvStartWorkTime;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * These hold the ids of the current degree and identity. They start as the saved ids and
     * change only when a picked label matches an entry by name.
     */
    private String selectedDegreeId;
    private String selectedIdentityId;


    /**
     * Holds the last non-empty start date, which presets the date picker when the field has been
     * cleared.
     */
    private String lastStartWorkTime = "";

    private List<String> jobStatusList;
    private List<ElectivesAllBean.DegreeListBean> degreeList;
    private List<ElectivesAllBean.IdentityListBean> identityList;
    private List<String> degreeNames;
    private List<String> workStatusList;
    /**
     * The labels are built index for index from the source lists, so a picker position is also an
     * index into its list.
     */
    private String[] identityNames;
    private String[] jobStatusNames;
    private TimeSelector timeSelector;
    private RecruitRequest apiRequest;

    private Map<String, Object> resumeParams;  // 第一步传过来的参数
    private Map<String, Object> cacheMap;      // 用于缓存的参数
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_resume_second);
        ButterKnife.bind(this);
        ActivityStack.getInstance().addActivity(this);
        subTag = "创建简历第二步界面";
        init();
    }

    @Override
    protected void initData() {
        EventTracker.trackEvent(context,"job_resume_create02","");

        // This runs before the map and the lists are created, and it touches only the text views
        // and the preference file. The views must therefore already be bound.
        restoreSavedData();
        Intent intent = getIntent();
        if (intent != null) {
            resumeParams = (Map<String, Object>) intent.getSerializableExtra("map");
        }
        cacheMap = new HashMap<>(16);

        degreeNames = new ArrayList<>();
        workStatusList = new ArrayList<>();
        jobStatusList = new ArrayList<>();
        degreeList = new ArrayList<>();
        identityList = new ArrayList<>();

        // The selector writes the formatted date straight into the field, and nothing else records
        // it.
        timeSelector = new TimeSelector(NewResumeSecondStepActivity.this, new TimeSelector.OnDateSelectListener() {

            @Override
            public void onDateSelected(String formatedDate) {
                tvStartWorkTime.setText(formatedDate);
            }
        });
        apiRequest = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
        requestElectives();  // 获取学历、求职身份和求职状态选项
    }

    private void requestElectives() {

        // Failure and completion do nothing, so after an error the option lists keep what they
        // held before, which is empty on the first load.
        apiRequest.fetchKeyedList(ElectivesAllBean.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                MLog.i("创建简历第二步界面", dtoResult.toString());
                // The response's dataObject is cast to the bean class passed as the first
                // argument.
                ElectivesAllBean bean = (ElectivesAllBean) dtoResult.dataObject;
                handleElectives(bean);
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }


    private void restoreSavedData(){
        prefs = getSharedPreferences(SAVED_DATA_NAME,MODE_PRIVATE);
        // Every key defaults to the empty string, so a first visit shows blank fields and empty
        // ids.
        tvEducation.setText(prefs.getString("highDegree",""));
        tvIdentity.setText(prefs.getString("workIdentity",""));
        tvState.setText(prefs.getString("workState",""));
        tvStartWorkTime.setText(prefs.getString("startWorkTime",""));

        selectedDegreeId = prefs.getString("degreeId","");
        selectedIdentityId = prefs.getString("identityId","");

    }

    @Override
    public void onClick(View v) {
        // Return closes this step, and the right-hand button takes the same save-and-continue path
        // as btn_next.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnRight:
                saveAndNext();
                break;
        }
    }

    /**
     * 保存本步的参数，然后跳转到下一个步骤
     */
    private void saveAndNext() {

        String degree = tvEducation.getText().toString().trim();
        String identity = tvIdentity.getText().toString().trim();
        String state = tvState.getText().toString().trim();
        String startWorkTime = tvStartWorkTime.getText().toString().trim();

        // The checks run in the order degree, identity, status, and only the first empty field is
        // reported. The start-work date is optional.
        if (TextUtils.isEmpty(degree)) {
            showShortToast("请填写最高学历");

        } else if (TextUtils.isEmpty(identity)) {
            showShortToast("请填写求职身份");
        } else if (TextUtils.isEmpty(state)) {
            showShortToast("请填写求职状态");
        } else {                                     // 都填写了，则保存本地，然后跳转到第三步
            // 保存参数到本地
            prefsEditor = prefs.edit();
            prefsEditor.putString("highDegree", degree);
            prefsEditor.putString("degreeId",selectedDegreeId);
            prefsEditor.putString("identityId",selectedIdentityId);
            prefsEditor.putString("workIdentity", identity);
            prefsEditor.putString("workState", state);
            prefsEditor.putString("startWorkTime", startWorkTime);
            // apply() updates the in-memory preferences at once and writes the file in the
            // background, so the third step can start without waiting for the disk.
            prefsEditor.apply();

            // Degree and identity are sent as ids, while job status is sent as its display text
            // because the status options arrive as plain strings.
            resumeParams.put("degree",selectedDegreeId);
            resumeParams.put("identity",selectedIdentityId);
            resumeParams.put("job_status",state);
            resumeParams.put("start_work_time",nullToEmpty(startWorkTime));

            Intent intent = new Intent(context, NewResumeThirdStepActivity.class);
            // The map carries the first step's entries plus the four added above, and it is passed
            // on under the same "map" key this step read it from.
            intent.putExtra("map", (Serializable) resumeParams);
            startActivity(intent);
        }
    }

    @OnClick({R.id.btn_next,R.id.tv_identity,R.id.tv_state,R.id.tv_start_work_time,
            R.id.tv_education})
    public void onViewClicked(View view) {
        // The binder routes all five views here, and each text field opens its own picker.
        switch (view.getId()) {
            case R.id.btn_next:
                saveAndNext();
                break;
            case R.id.tv_identity:
                showIdentityPicker();
                break;
            case R.id.tv_state:
                showWorkStatusPicker();
                break;
            case R.id.tv_start_work_time:
                showStartWorkTimePicker();
                break;
            case R.id.tv_education:
                showDegreePicker();
                break;
        }
    }

    private void handleElectives(ElectivesAllBean electivesAllBean) {
        // Clearing first makes a repeated response replace the options instead of appending
        // duplicates.
        jobStatusList.clear();
        degreeList.clear();
        identityList.clear();

        jobStatusList.addAll(electivesAllBean.job_status_list);
        degreeList.addAll(electivesAllBean.degree_list);
        identityList.addAll(electivesAllBean.identity_list);

        buildOptionArrays();
    }

    // 将求职身份、求职状态数组 和 学历名称集合创建为可显示的数组
    private void buildOptionArrays() {

        // The arrays are resized to the new lists on every call. Degree labels go into a List
        // because the degree dialog takes a List, while the other two dialogs take arrays.
        jobStatusNames = new String[jobStatusList.size()];
        identityNames = new String[identityList.size()];
        degreeNames.clear();

        for (int i = 0; i < degreeList.size(); i++) {
            degreeNames.add(degreeList.get(i).name);
        }
        for (int i = 0; i < identityList.size(); i++) {
            identityNames[i] = identityList.get(i).name;
        }

        for (int i = 0; i < jobStatusList.size(); i++) {
            jobStatusNames[i] = jobStatusList.get(i);
        }

    }

    private void showDegreePicker() {

        DialogUtils.showListItemDialog(NewResumeSecondStepActivity.this, "最高学历", degreeNames, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                DialogUtils.closeItemDialog();
                // 更新选择的学历ID
                for (int i = 0; i < degreeList.size(); i++) {
                    // The id is found by matching the chosen label against degreeList, and the
                    // first entry with that name wins. For example, with labels [A, B], tapping
                    // position 1 takes the id of the first bean named B. If no entry matches, the
                    // previous id is kept.
                    if (degreeList.get(i).name.equals(degreeNames.get(position))) {
                        selectedDegreeId = degreeList.get(i).id;
                        break;
                    }
                }
                tvEducation.setText(degreeNames.get(position));
            }
        });
    }

    private void showIdentityPicker() {

        DialogUtils.showItemDialog(context, "求职身份", identityNames, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogUtils.closeItemDialog();
                // 更新选择的求职身份ID
                for (int i = 0; i < identityList.size(); i++) {
                    // Identity uses the same name lookup as degree, so for duplicate names the
                    // first match wins and an unmatched name leaves the old id.
                    if (identityList.get(i).name.equals(identityNames[position])) {
                        selectedIdentityId = identityList.get(i).id;
                        break;
                    }
                }
                tvIdentity.setText(identityNames[position]);
            }
        });
    }

    private void showWorkStatusPicker() {

        DialogUtils.showItemDialog(context, "求职状态", jobStatusNames, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogUtils.closeItemDialog();
                // Status has no id, so only the text is stored, and saveAndNext sends that text.
                tvState.setText(jobStatusNames[position]);

            }
        });
    }


    private void showStartWorkTimePicker() {
        // A non-empty field, such as a yyyy-MM-dd value, becomes both the preset and the
        // remembered date. A blank field falls back to the last remembered date, or to the empty
        // string on first use.
        String text = tvStartWorkTime.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            lastStartWorkTime = text;
        }
        // The picker runs in date-only mode, with year, month and day shown, the time hidden, and
        // the dialog dismissible.
        timeSelector.setTime(lastStartWorkTime, "", "yyyy-MM-dd");
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.setShowTime(false);
        timeSelector.setCancelable(true);
        timeSelector.show();
    }

    private String nullToEmpty(String string) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both become "". Any
        // other value, including whitespace, is returned unchanged.
        return TextUtils.isEmpty(string) ? "" : string;
    }
}
