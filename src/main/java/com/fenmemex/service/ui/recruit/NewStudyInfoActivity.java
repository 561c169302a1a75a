/*
 * Lets the user add or edit one education entry of a resume, then save or delete it through
 * RecruitRequest. initData reads the intent: a passed education entry fills the form and shows the
 * delete button, otherwise a random sequence number is made and delete is hidden. The degree list
 * from the intent supplies the picker's names. Clicks reach onViewClicked through the binder,
 * where the education field opens a list dialog that sets degreeIndex and the two time fields open
 * a date selector. save checks school and degree, posts the form through the shared params map and
 * closes the screen on success; delete asks for confirmation first.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.recruit.PreviewResumeBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.net.RequestUrlBuilder;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.TimeSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class NewStudyInfoActivity extends BaseActivity {

    @Bind(R.id.et_school_name)
    EditText etSchoolName;
    @Bind(R.id.et_major_name)
    EditText etMajorName;
    @Bind(R.id.tv_education)
    TextView tvEducation;
    @Bind(R.id.tv_study_start_time)
    TextView tvStudyStartTime;
    @Bind(R.id.tv_study_end_time)
    TextView tvStudyEndTime;
    @Bind(R.id.btn_delete)
    Button btnDelete;

    /**
     * Sent as xh; taken from the edited entry, or from randomSeqNumber for a new one.
     */
    private int seqNumber;
    private Map<String, Object> params;
    private RecruitRequest api;
    private PreviewResumeBean.EducationsBean educationBean;
    /**
     * Stays 0 for a new entry, which keeps education_id out of the save request.
     */
    private int educationId;
    private int resumeId;
    private List<PreviewResumeBean.DegreeListBean> degrees;
    private List<String> degreeNames;
    /**
     * Position in degrees of the chosen degree, not the degree's id. save() posts the id at this
     * position as "degree".
     */
    private int degreeIndex;
    private TimeSelector timeSelector;
    /**
     * Shared by both time fields and holds the last nonempty time a picker opened with, so opening
     * an empty end field after opening a filled start field starts the selector at the start time.
     */
    private String selectedTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_study_info);
        // Must come before init, because initData sets btnDelete's visibility and adds watchers to
        // the edit texts that binding fills.
        ButterKnife.bind(this);
        subTag = "新增修改教育经历界面";
        init();
    }

    @Override
    protected void initData() {
        params = new ArrayMap<>();
        degrees = new ArrayList<>();
        degreeNames = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            // Whether educationsBean is present decides edit mode versus new-entry mode.
            if (intent.getSerializableExtra("educationsBean") != null) {
                educationBean = (PreviewResumeBean.EducationsBean) intent.getSerializableExtra("educationsBean");
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                seqNumber = randomSeqNumber();
                btnDelete.setVisibility(View.GONE);
            }
            // The caller must pass degrees: loadDegreeNames calls size on it, and fillForm and
            // save index into it.
            degrees = (List<PreviewResumeBean.DegreeListBean>) intent.getSerializableExtra("degrees");
            loadDegreeNames();
            // Runs after the degree names load, since fillForm looks the entry's degree up in
            // degrees.
            if (educationBean != null) {
                fillForm(educationBean);
            }
            resumeId = intent.getIntExtra("resumeId", 0);
        }
        etSchoolName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns and does not cut the text, so more than 50 characters can still be
                // saved; the toast repeats on each change while over the limit.
                if (s.toString().length() > 50) {
                    showShortToast("学校名称最多50字哦~");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etMajorName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 50) {
                    showShortToast("专业名称最多50字哦~");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        api = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
    }

    /**
     * degreeNames mirrors degrees in the same order, so a position picked in the name dialog is
     * also a valid index into degrees.
     */
    private void loadDegreeNames() {
        degreeNames.clear();
        for (int i = 0; i < degrees.size(); i++) {
            degreeNames.add(degrees.get(i).name);
        }
    }

    //填充表单数据
    private void fillForm(PreviewResumeBean.EducationsBean educationBean) {
        etSchoolName.setText(nullToEmpty(educationBean.school));
        etMajorName.setText(nullToEmpty(educationBean.profession));
        tvStudyStartTime.setText(nullToEmpty(educationBean.start_time));
        tvStudyEndTime.setText(nullToEmpty(educationBean.end_time));
        seqNumber = educationBean.xh;
        educationId = educationBean.id;
        // No break: if several ids match, the last one sets degreeIndex; if none matches,
        // degreeIndex keeps its value and the education field is not set here, so save will refuse
        // the form.
        for (int i = 0; i < degrees.size(); i++) {
            if (educationBean.degree == Integer.valueOf(degrees.get(i).id)) {
                degreeIndex = i;
                tvEducation.setText(degrees.get(i).name);
            }
        }

    }

    /**
     * Maps null and empty alike to an empty string, so setText never receives null.
     */
    private String nullToEmpty(String nullableString) {
        return TextUtils.isEmpty(nullableString) ? "" : nullableString;
    }

    @Override
    public void onClick(View v) {
        // btnRight saves just as btn_save does in onViewClicked; buttonReturn closes without
        // saving.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnRight:
                save();
                break;
        }
    }

    //保存教育经历
    private void save() {
        String schoolName = etSchoolName.getText().toString().trim();
        String education = tvEducation.getText().toString().trim();
        // The checks use trimmed text, but the request sends the untrimmed field text, so
        // surrounding spaces are posted.
        if (TextUtils.isEmpty(schoolName)) {
            showShortToast("请填写学校名称");
        } else if (TextUtils.isEmpty(education)) {
            showShortToast("请填写学历");
        } else {
            params.clear();
            params.put("school", etSchoolName.getText().toString());
            params.put("profession", etMajorName.getText().toString());
            // degreeIndex is valid here because the education field is only nonempty after
            // fillForm or the picker, and each of those sets degreeIndex at the same time.
            params.put("degree", degrees.get(degreeIndex).id + "");
            params.put("start_time", tvStudyStartTime.getText().toString());
            params.put("end_time", tvStudyEndTime.getText().toString());
            params.put("xh", seqNumber + "");
            params.put("resume_id", resumeId + "");
            params.put("token", token);
            // Only an entry opened for editing gets a nonzero id, so only then is education_id
            // sent.
            if (educationId != 0) params.put("education_id", educationId + "");
            api.postPagedData(params, new RequestHelper.RequestListener() {
                // Only success closes the screen and sets the other screens' refresh flags; on
                // failure the form stays open with its input.
                @Override
                public void onSuccessResult(DtoResult dtoResult) {
                    showLongToast("保存成功");
                    PreviewResumeActivity.needRefresh = true;
                    EditResumeActivity.needReload = true;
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
    }

    //点击事件
    @OnClick({R.id.tv_education, R.id.tv_study_start_time, R.id.tv_study_end_time, R.id.btn_delete, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                save();
                break;
            case R.id.btn_delete:
                delete();
                break;
            case R.id.tv_education:
                showDegreePicker();
                break;
            case R.id.tv_study_start_time:
                showTimePicker(tvStudyStartTime);
                break;
            case R.id.tv_study_end_time:
                showTimePicker(tvStudyEndTime);
                break;
        }
    }

    //删除当前教育经历
    private void delete() {
        // params is cleared before the dialog and filled only on confirm, so cancelling sends
        // nothing.
        params.clear();
        RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.DELETE_RESUME_PART, true);
        DialogUtils.showMessageDialog(this, "删除",
                "删除此教育经历将无法恢复， 确认删除吗？", "确认", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        params.put("token", token);
                        params.put("resume_id", resumeId + "");
                        // educationId is only set for an entry opened for editing, which is also
                        // the only case where the delete button is visible.
                        params.put("part_id", educationId + "");
                        params.put("part_name", "education");
                        api.submitRecord(params, new RequestHelper.RequestListener() {
                            @Override
                            public void onSuccessResult(DtoResult dtoResult) {
                                showLongToast("删除成功");
                                PreviewResumeActivity.needRefresh = true;
                                EditResumeActivity.needReload = true;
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
                }, null);
    }

    //显示时间选择器
    private void showTimePicker(final TextView timeView) {
        // A new selector is built on each open and writes the picked date straight into the field
        // that opened it.
        timeSelector = new TimeSelector(this, new TimeSelector.OnDateSelectListener() {
            @Override
            public void onDateSelected(String s) {
                timeView.setText(s);
            }
        });
        String time = timeView.getText().toString().trim();
        if (!TextUtils.isEmpty(time)) {
            selectedTime = time;
        }
        // selectedTime starts empty, so the first open on an empty field passes an empty time.
        timeSelector.setTime(selectedTime, "", "yyyy-MM-dd");
        timeSelector.setMode(TimeSelector.MODE.YMD);//只显示  年月日
        timeSelector.setCancelable(false);
        timeSelector.setShowTime(true);
        timeSelector.show();

    }

    private void showDegreePicker() {
        if (degreeNames != null) {
            DialogUtils.showListItemDialog(this, "最高学历", degreeNames, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DialogUtils.closeItemDialog();
                    degreeIndex = position;
                    tvEducation.setText(degreeNames.get(position));
                }
            });

        }
    }

    //随机生成经历序号
    private int randomSeqNumber() {
        // nextInt(300) gives 0 to 299 and % 201 maps that to 0 to 200, so the result is 200 to
        // 400; for example 250 gives 250 % 201 = 49, then 249.
        return (200 + new Random().nextInt(300) % (400 - 200 + 1));
    }
}
