/*
 * Form screen that creates or edits one work-experience entry of a resume. initData chooses the
 * mode from the intent. A passed work-experience bean fills the form and shows the delete button;
 * otherwise a random sequence number is drawn and delete is hidden. Save and delete share one
 * params map and one RecruitRequest, and on success they set static refresh flags on the preview
 * and edit resume screens before finishing. Date fields open a TimeSelector, and a text watcher
 * keeps the description counter current.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Intent;
import android.graphics.Paint;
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

public class NewWorkInfoActivity extends BaseActivity {
    @Bind(R.id.et_work_company)
    EditText etWorkCompany;
    @Bind(R.id.et_work_position)
    EditText etWorkPosition;
    @Bind(R.id.et_work_place)
    EditText etWorkPlace;
    @Bind(R.id.et_work_start_time)
    TextView etWorkStartTime;
    @Bind(R.id.et_work_end_time)
    TextView etWorkEndTime;
    @Bind(R.id.et_work_content)
    EditText etWorkContent;
    @Bind(R.id.tv_text_num)
    TextView tvTextNum;
    @Bind(R.id.tv_see_others)
    TextView tvSeeOthers;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.btn_delete)
    Button btnDelete;

    /**
     * The xh value sent with each save: copied from the bean when editing, or drawn by
     * generateSequenceNumber when adding.
     */
    private int sequenceNumber;
    /**
     * Request body shared by save and delete; each clears it before filling, so keys from one
     * request never leak into the other.
     */
    private Map<String, Object> params;
    private int resumeId;
    private PreviewResumeBean.WorkexperiencesBean workExperience;
    private RecruitRequest apiClient;
    private TimeSelector timeSelector;
    /**
     * Default date for the picker, shared by both date fields; it changes only when a picker opens
     * over a field that already shows text.
     */
    private String selectedTime = "";
    /**
     * Stays 0 in add mode; saveWorkExperience treats 0 as a new entry and leaves
     * work_experience_id out of the request.
     */
    private int workExperienceId;
    private SelfIntroductionDialog selfIntroductionDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_work_info);
        // Binding has to follow setContentView so the layout's views exist to be found.
        ButterKnife.bind(this);
        subTag = "新增修改工作经历界面";
        init();
    }


    @Override
    protected void initView() {
        super.initView();
        tvSeeOthers.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSeeOthers.getPaint().setAntiAlias(true);

    /*
    * 监听edit input 事件，以记录输入字符个数
    * */
        etWorkContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = s.length(); //记录输入字符数
                // Past 2000 characters the toast shows and the counter keeps its previous value;
                // the text itself is not cut. For example, pasting 2500 characters into a field
                // holding 100 leaves the counter at 100/2000.
                if (len > 2000) {
                    showLongToast("最多只能输入2000字哦");
                    return;
                }
                tvTextNum.setText(len + "/2000");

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
            // A non-null bean extra means an existing entry is being edited.
            if (intent.getSerializableExtra("workexperiencesBean") != null) { //修改工作经历
                workExperience = (PreviewResumeBean.WorkexperiencesBean) intent.getSerializableExtra
                        ("workexperiencesBean");

                btnDelete.setVisibility(View.VISIBLE);

                fillForm(workExperience); //填充表单

            } else { //新增工作经历

                // In this branch workExperienceId keeps its default 0, which later marks the save
                // as a new entry.
                sequenceNumber = generateSequenceNumber();
                btnDelete.setVisibility(View.GONE);
            }
            // Read in both modes; if the extra is absent, resumeId is 0.
            resumeId = intent.getIntExtra("resumeId", 0);
        }

        selfIntroductionDialog = new SelfIntroductionDialog(NewWorkInfoActivity.this, R.style
                .DialogStyle);

        apiClient = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
    }


    private void fillForm(PreviewResumeBean.WorkexperiencesBean workExperience) {
        etWorkCompany.setText(nonNullText(workExperience.company));
        etWorkPosition.setText(nonNullText(workExperience.position));
        etWorkPlace.setText(nonNullText(workExperience.workarea));
        etWorkStartTime.setText(nonNullText(workExperience.start_time));
        etWorkEndTime.setText(nonNullText(workExperience.end_time));
        etWorkContent.setText(nonNullText(workExperience.desc));

        // Sets the counter from the same null-safe description, so a 120-character description
        // shows 120/2000.
        tvTextNum.setText(nonNullText(workExperience.desc).length() + "/" + 2000);


        // Copying xh and id from the bean means a later save updates this entry rather than
        // creating another.
        sequenceNumber = workExperience.xh;
        workExperienceId = workExperience.id;

    }

    /**
     * Maps both null and empty input to "", so setText never receives null and the length call in
     * fillForm cannot hit a null.
     */
    private String nonNullText(String target) {
        String text = "";
        if (!TextUtils.isEmpty(target)) {
            text = target;
        }
        return text;
    }


    @Override
    public void onClick(View v) {
        // Handles the return and right button ids, which are outside the ButterKnife bindings;
        // btnRight saves through the same path as btn_save.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.btnRight:
                saveWorkExperience();
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.btn_save, R.id.tv_see_others, R.id.btn_delete, R.id.et_work_company, R.id
            .et_work_position, R.id.et_work_place, R.id.et_work_start_time, R.id
            .et_work_end_time, R.id.tv_text_num})
    public void onViewClicked(View view) {
        // Clicks on the company, position, place and counter views also arrive here but match no
        // case, so they do nothing.
        switch (view.getId()) {
            case R.id.btn_save:
                saveWorkExperience();
                break;
            case R.id.btn_delete:
                deleteWorkExperience();
                break;

            case R.id.tv_see_others:
                showIntroductionDialog("工作内容示例");
                break;
            case R.id.et_work_start_time:

                showTimePicker(etWorkStartTime);
                break;

            case R.id.et_work_end_time:
                showTimePicker(etWorkEndTime);
                break;
        }
    }

    private void saveWorkExperience() {
        // 校验必填项
        String company = etWorkCompany.getText().toString().trim();
        String position = etWorkPosition.getText().toString().trim();

        if (TextUtils.isEmpty(company)) {
            showShortToast("请填写就职公司");
            return;
        }

        if (TextUtils.isEmpty(position)) {
            showShortToast("请填写从事职位");
            return;
        }

        params.clear();
        // Numbers go in as strings; for example, sequence number 248 is sent as "248".
        params.put("xh", sequenceNumber + "");
        params.put("company", etWorkCompany.getText().toString());
        params.put("position", etWorkPosition.getText().toString());
        params.put("workarea", etWorkPlace.getText().toString());
        params.put("start_time", etWorkStartTime.getText().toString());
        params.put("end_time", etWorkEndTime.getText().toString());
        params.put("desc", etWorkContent.getText().toString());
        params.put("resume_id", resumeId + "");
        params.put("token", token);

        // Only edit mode sends the existing id: an id of 57 goes out as "57", while 0 leaves the
        // key absent.
        if (workExperienceId != 0) {
            params.put("work_experience_id", workExperienceId + "");
        }

        // The failure and completion callbacks are empty, so a failed save leaves the screen open
        // with the entered data.
        apiClient.postNoticeData(params, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                showLongToast("保存成功");

                //通知预览刷新
                PreviewResumeActivity.needRefresh = true;
                //通知编辑界面刷新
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

    private void deleteWorkExperience() {
        // params is cleared as soon as the dialog opens and refilled only in the confirm listener,
        // so cancelling sends nothing.
        params.clear();

        DialogUtils.showMessageDialog(NewWorkInfoActivity.this,
                "删除",
                "删除此工作经历将无法恢复， 确认删除吗？",
                "确认",
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        params.put("token", token);
                        params.put("resume_id", resumeId + "");
                        // part_id carries workExperienceId; the delete button is visible only in
                        // edit mode, where that id came from the bean.
                        params.put("part_id", workExperienceId + "");
                        params.put("part_name", "workexperience");
                        apiClient.submitRecord(params, new RequestHelper.RequestListener() {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                showLongToast("删除成功");

                                //通知预览刷新
                                PreviewResumeActivity.needRefresh = true;
                                //通知编辑界面刷新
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

    private void showTimePicker(final TextView timeView) {
        // A new selector is built on every tap, and its callback writes the chosen date straight
        // into whichever view was passed in.
        timeSelector = new TimeSelector(NewWorkInfoActivity.this, new TimeSelector
                .OnDateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                timeView.setText(time);
            }
        });

        //以当前显示的时间作为默认值
        String currentTime = timeView.getText().toString().trim();
        // Because selectedTime is shared, an empty field opens at the last date seen. If the start
        // field shows 2015-03-01 and the end field is empty, opening start and then end starts
        // both pickers at 2015-03-01.
        if (!TextUtils.isEmpty(currentTime)) {
            selectedTime = currentTime;
        }

        // Passes selectedTime as the starting value together with the yyyy-MM-dd pattern, and
        // restricts the picker to year, month and day.
        timeSelector.setTime(selectedTime, "", "yyyy-MM-dd");
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.setLoop(false);
        timeSelector.setCancelable(true);
        timeSelector.show();
    }

    private int generateSequenceNumber() {
        // nextInt(300) gives 0 to 299, and % 101 folds that to 0 to 100, so the result lies
        // between 200 and 300. For example, a draw of 250 gives 250 % 101 = 48, then 248.
        return 200 + new Random().nextInt(300) % 101;
    }


    /**
     * Reuses the single dialog created in initData; only the title varies, while the body is
     * always the work_content_show string.
     */
    public void showIntroductionDialog(String title) {
        selfIntroductionDialog.setTitleText(title);
        selfIntroductionDialog.setStyleOneText(getString(R.string.work_content_show));
        selfIntroductionDialog.show();
    }
}
