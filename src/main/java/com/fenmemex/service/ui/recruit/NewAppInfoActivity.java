/*
 * Form for adding or editing one project entry of a resume. initData chooses the mode: with a
 * "projectsBean" extra the form is filled from it, its id and xh are kept, and delete is shown.
 * Otherwise a temporary serial number is generated. saveProject posts every field with token and
 * resume_id, adding project_id only when editing. confirmDelete posts part_id and part_name after
 * a dialog. Both success paths set refresh flags on PreviewResumeActivity and EditResumeActivity,
 * then finish with a toast chosen by isSaving.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.recruit.PreviewResumeBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.TimeSelector;

import java.util.Map;
import java.util.Random;

/**
 * 添加项目经历 （应用经历）
 */

public class NewAppInfoActivity extends BaseActivity {

    private RecruitRequest recruitRequest;
    /**
     * Reused by both the save and delete requests, and cleared at the start of each.
     */
    private Map<String, Object> params;

    @Bind(R.id.et_app_name)
    EditText etAppName;
    @Bind(R.id.et_work_position)
    EditText etWorkPosition;
    @Bind(R.id.tv_text_num)
    TextView tvTextNum;
    @Bind(R.id.tv_text_num_two)
    TextView tvTextNumTwo;
    @Bind(R.id.tv_work_start_time)
    TextView tvWorkStartTime;
    @Bind(R.id.tv_work_end_time)
    TextView tvWorkEndTime;
    @Bind(R.id.et_work_duty)
    EditText etWorkDuty;
    @Bind(R.id.et_work_content)
    EditText etWorkContent;
    @Bind(R.id.btn_delete)
    Button btnDelete;

    /**
     * project stays null and projectId stays 0 in create mode. A non-zero projectId is what turns
     * a save into an update.
     */
    private PreviewResumeBean.ProjectsBean project;
    private TimeSelector timeSelector;//日期控件
    /**
     * When the tapped date field is empty, pickDate falls back to the last non-empty date it saw
     * on either field. At first it is the empty string.
     */
    private String selectedDate = "";
    private int resumeId;
    private int serialNumber; //序号
    private int projectId;
    /**
     * Set to true by saveProject and to false by confirmDelete. It is read later by
     * showResultAndFinish to pick the toast.
     */
    private boolean isSaving;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_app_info);
        ButterKnife.bind(this);
        subTag = "新增修改项目经历界面";
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        etWorkDuty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter updates only up to 2000 characters. Beyond that only a toast
                // appears, so typing to 2001 leaves "2000/2000" showing.
                int length = s.length();
                if (length <= 2000) {
                    tvTextNum.setText(length + "/2000");
                } else {
                    showLongToast("最多只能输入2000字哦");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etWorkContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the duty field, shown on the second counter.
                int length = s.length();
                if (length <= 2000) {
                    tvTextNumTwo.setText(length + "/2000");
                } else {
                    showLongToast("最多只能输入2000字哦");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        params = new ArrayMap<>();
        Intent intent = getIntent();
        if (intent != null) {
            // Edit mode is chosen purely by the presence of this extra.
            if (intent.getSerializableExtra("projectsBean") != null) {
                project = (PreviewResumeBean.ProjectsBean) intent.getSerializableExtra("projectsBean");
                btnDelete.setVisibility(View.VISIBLE);
                fillForm(project);
            } else {
                // New entries get a random serial number in the range 200 to 300.
                serialNumber = generateTempId();
                btnDelete.setVisibility(View.GONE);
            }
            // Falls back to 0 when the caller passed no "resumeId".
            resumeId = intent.getIntExtra("resumeId", 0);
        }
        recruitRequest = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
    }

    private void fillForm(PreviewResumeBean.ProjectsBean project) {
        etAppName.setText(textOrEmpty(project.name));
        etWorkPosition.setText(textOrEmpty(project.position));
        tvWorkStartTime.setText(textOrEmpty(project.start_time));
        tvWorkEndTime.setText(textOrEmpty(project.end_time));
        etWorkDuty.setText(textOrEmpty(project.resp));
        etWorkContent.setText(textOrEmpty(project.content));
        // Taken from the existing entry so that a save updates it instead of creating a new one.
        serialNumber = project.xh;
        projectId = project.id;
        // Counts through textOrEmpty, so a null resp or content counts as 0.
        int numOne = textOrEmpty(project.resp).length();
        int numTwo = textOrEmpty(project.content).length();
        tvTextNum.setText(numOne + "/2000");
        tvTextNumTwo.setText(numTwo + "/2000");
    }

    /**
     * Maps both null and "" to "", so setText and length() never see null.
     */
    private String textOrEmpty(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            return content;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            // The title-bar right button saves in the same way as btn_save.
            case R.id.btnRight:
                saveProject();
                break;
            default:
                break;
        }
    }

    /**
     * Wired through the view binder. Date taps open a picker bound to the tapped field.
     */
    @OnClick({R.id.btn_save, R.id.tv_work_start_time, R.id.tv_work_end_time, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                saveProject();
                break;
            case R.id.tv_work_start_time:
                pickDate(tvWorkStartTime);
                break;
            case R.id.tv_work_end_time:
                pickDate(tvWorkEndTime);
                break;
            case R.id.btn_delete:
                confirmDelete();
                break;
        }
    }


    //保存项目经历
    private void saveProject() {
        // Rejects names that are blank after trimming. The value actually sent is the untrimmed
        // text.
        if (TextUtils.isEmpty(etAppName.getText().toString().trim())) {
            showShortToast("请填写项目名称");
        } else {
            isSaving = true;
            params.clear();
            // Numeric values are sent as strings, for example serialNumber 248 becomes "248".
            params.put("xh", serialNumber + "");
            params.put("name", etAppName.getText().toString());
            params.put("position", etWorkPosition.getText().toString());
            params.put("start_time", tvWorkStartTime.getText().toString());
            params.put("end_time", tvWorkEndTime.getText().toString());
            params.put("resp", etWorkDuty.getText().toString());
            params.put("content", etWorkContent.getText().toString());
            params.put("token", token);
            params.put("resume_id", resumeId + "");
            if (projectId != 0) { //先判断是否是修改模式，如果是修改，则需要传递修改的 id 进接口
                params.put("project_id", projectId + "");
            }
            recruitRequest.postOwnerData(params, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    // Static flags that tell the resume screens to reload when they are shown
                    // again.
                    PreviewResumeActivity.needRefresh = true;
                    EditResumeActivity.needReload = true;
                    showResultAndFinish(isSaving);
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

    //删除的提示
    private void confirmDelete() {
        // Clears params before the dialog opens, so leftover save fields never go out with the
        // delete request. The map is filled only after the user confirms.
        isSaving = false;
        params.clear();
        DialogUtils.showMessageDialog(this, "删除", "删除此项目经历将无法恢复， 确认删除吗？", "确认", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.closeMessageDialog();
                params.put("token", token);
                params.put("resume_id", resumeId + "");
                // The delete button is shown only in edit mode, so projectId here comes from the
                // loaded entry.
                params.put("part_id", projectId + "");
                params.put("part_name", "project");
                recruitRequest.submitRecord(params, new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        PreviewResumeActivity.needRefresh = true;
                        EditResumeActivity.needReload = true;
                        showResultAndFinish(isSaving);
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


    /**
     * true shows the save message and false shows the delete message. In both cases the screen
     * then closes.
     */
    private void showResultAndFinish(boolean isWork) {
        if (isWork) {
            showLongToast("保存成功");
        } else {
            showLongToast("删除成功");
        }
        finish();
    }


    /**
     * Builds a new year-month-day TimeSelector on each tap. Its callback writes the chosen date
     * straight into the field that was tapped.
     */
    private void pickDate(final TextView textView) {
        timeSelector = new TimeSelector(NewAppInfoActivity.this, new TimeSelector.OnDateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                textView.setText(time);
            }
        });
        // Pre-selects the date already in the field, so reopening the picker starts where the user
        // left off.
        String existDate = textView.getText().toString().trim();
        if (!TextUtils.isEmpty(existDate)) {
            selectedDate = existDate;
        }
        timeSelector.setTime(selectedDate, "", "yyyy-MM-dd");
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.setLoop(false);
        timeSelector.setCancelable(true);
        timeSelector.show();
    }

    /**
     * nextInt(300) gives 0 to 299, and % 101 folds that into 0 to 100. For example, 250 gives 250
     * % 101 = 48, so the result is 248.
     */
    private int generateTempId() {
        Random random = new Random();
        return 200 + (random.nextInt(300) % 101);
    }


}
