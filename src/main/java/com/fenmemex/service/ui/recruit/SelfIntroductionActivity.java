/*
 * Lets the user write or edit a résumé self-introduction of up to 500 characters and post it to
 * the recruit endpoint. initView seeds the text, résumé id and name from intent extras. initData
 * then builds the request parameters from those values, so the two must run in that order. While
 * the user types, the TextWatcher callbacks keep a live character counter current. The save button
 * or the header's right button checks the text and submits it, and a successful post closes the
 * screen. The underlined link opens a help dialog filled from string resources.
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

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.net.RequestHelper;

import java.util.Map;

public class SelfIntroductionActivity extends BaseActivity implements TextWatcher{


    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.tv_text_num)
    TextView tvTextNum;
    @Bind(R.id.tv_see_others)
    TextView tvSeeOthers;

    @Bind(R.id.et_self_introduction)
    EditText etSelfIntroduction;
    /**
     * Created in initData and used by saveIntroduction to post params.
     */
    private RecruitRequest submitter;

    /**
     * Request body shared by every save. name, token and resume_id are set once in initData, and
     * desc is overwritten on each save.
     */
    private Map<String, Object> params;
    private int resumeId;
    private String candidateName;
    private SelfIntroductionDialog helpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_introduction);
        ButterKnife.bind(this);
        subTag = "新增修改自我介绍界面";
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        tvSeeOthers.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvSeeOthers.getPaint().setAntiAlias(true);//抗锯齿

        Intent intent = getIntent();
        if(intent!=null){
            // A missing extra yields null here, which leaves the field empty.
            etSelfIntroduction.setText(intent.getStringExtra("introductionContent"));
            // Defaults to 0 when the intent carries no id.
            resumeId = intent.getIntExtra("resumeId",0);
            candidateName = intent.getStringExtra("name");
        }
        // The counter starts from the seeded text, so 120 existing characters show 120/500;
        // onTextChanged keeps it current after that.
        tvTextNum.setText(etSelfIntroduction.getText().length()+"/500");

        etSelfIntroduction.addTextChangedListener(this);
        // Built once here and reused by showHelpDialog on every help tap.
        helpDialog = new SelfIntroductionDialog(this,R.style.DialogStyle);
    }

    @Override
    protected void initData() {
        // Reads candidateName and resumeId, which initView filled, so it depends on initView
        // having run first. resumeId is sent as text, so 37 becomes "37".
        params = new  ArrayMap<>();
        params.put("name",candidateName);
        params.put("token",token);
        params.put("resume_id",""+resumeId);
        submitter = new RecruitRequest(this, ConstantsApiType.RECRUIT,true);
    }

    @Override
    public void onClick(View v) {
        // Handles the header buttons. Return closes the screen without saving, and the right
        // button saves the same way btn_save does.
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnRight:
                saveIntroduction();
                break;

        }
    }

    @OnClick({R.id.btn_save, R.id.tv_see_others, R.id.tv_text_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                saveIntroduction();
                break;
            case R.id.tv_see_others:
                showHelpDialog("提示");
                break;
        }
    }

    private void saveIntroduction() {
        String introductionContent = etSelfIntroduction.getText().toString();
        // Empty input is rejected with a toast before any request is made. Whitespace-only text is
        // not empty for TextUtils.isEmpty, so it is sent.
        if(TextUtils.isEmpty(introductionContent)){
            showLongToast("自我介绍不能为空");
            return;
        }
        // Replaces any desc left from an earlier attempt, so a retry sends only the latest text.
        params.put("desc",introductionContent);
        submitter.postRecruitForm(params, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                showShortToast("保存成功");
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

    /**显示说明的对话框
     *
     */
    public void showHelpDialog(String title) {
        // These setters must run before the dialog's first show, because the dialog copies them
        // into its views only in its onCreate.
        helpDialog.setTitleText(title);
        helpDialog.setStyleOneText(getString(R.string.worker_introduction_show));
        // The two U+3000 ideographic spaces indent the first line of the paragraph.
        String showInfo = "\u3000\u3000"+getString(R.string.introduction_show_one);
        helpDialog.setInfoOneText(showInfo);
        helpDialog.setStyleTwoText(getString(R.string.student_introduction_show));
        String showInfo2 = "\u3000\u3000"+getString(R.string.introduction_show_two);
        helpDialog.setInfoTwoText(showInfo2);
        helpDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        MLog.i("新增修改自我介绍界面",start+""+count+""+after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        MLog.i("新增修改自我介绍界面",start+""+before+""+count);
        // s is the whole current text, so its length is the total count. At 501 characters the
        // limit toast appears and the counter keeps its last value, such as 500/500. At 499 the
        // counter reads 499/500.
        int currentLength = s.length();
        int maxLength = 500;
        if(currentLength>maxLength){
            showLongToast("最多只能输入500字哦");
        }else {
            tvTextNum.setText(currentLength+"/500");
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
