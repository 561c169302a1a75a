/*
 * Collects the first page of a new resume (name, sex, birthday, native place, email and
 * self-introduction) and passes it on to the second step. Fields are pre-filled from the
 * "createResumeData" preferences, so a draft survives leaving the screen. submitForm checks the
 * input, writes it back to those preferences and hands a parameter map to
 * NewResumeSecondStepActivity. Sex comes from a two-item list dialog, birthday from a
 * TimeSelector, and native place from CityChooseActivity, whose result also fills the province,
 * city and county ids of areaEntity. Going back asks for confirmation and, if the user confirms,
 * wipes the saved draft before finishing.
 */
package com.fenmemex.service.ui.recruit;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityUpdateManageEnterprise;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.view.TimeSelector;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 新简历第一步
 */
public class NewResumeFirstStepActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.et_self_introduction)
    EditText etSelfIntroduction;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_native_place)
    TextView tvNativePlace;
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.tv_see_others)
    TextView tvSeeOthers;

    /**
     * Filled only in onActivityResult with the province, city and county ids of the chosen native
     * place.
     */
    private EntityUpdateManageEnterprise areaEntity;
    /**
     * The picked label itself becomes the sex text that is shown, saved and submitted.
     */
    private String[] sexOptions = {"男", "女"};
    /**
     * Start date handed to the picker; it begins empty and is replaced only by non-empty text read
     * from tvBirthday.
     */
    private String birthday = "";
    private TimeSelector birthdayPicker;
    private SelfIntroductionDialog introDialog;
    /**
     * Reused on every submit with the same keys, so each put overwrites the value from the
     * previous attempt.
     */
    private Map<String, String> resumeParams;
    private SharedPreferences preferences;
    /**
     * Created once in initData and shared by submitForm, which saves with apply, and the back
     * confirmation, which clears with commit.
     */
    private SharedPreferences.Editor preferencesEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_resume_first);
        ActivityStack.getInstance().addActivity(NewResumeFirstStepActivity.this);
        // Views are bound before init() runs, so the annotated fields are already set by then.
        ButterKnife.bind(this);
        subTag = "创建简历第一步界面";
        init();
    }

    @Override
    protected void initView() {
        EventTracker.trackEvent(context, "job_resume_create01", "");
        // setFlags replaces all paint flags with the underline flag alone, which is why
        // anti-aliasing is switched back on in the next line.
        tvSeeOthers.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvSeeOthers.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void initData() {
        // Private preference file holding the unfinished draft; its keys match those written by
        // submitForm, and a missing key falls back to an empty string.
        preferences = getSharedPreferences("createResumeData", Activity.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        etName.setText(preferences.getString("name", ""));
        tvSex.setText(preferences.getString("sex", ""));
        tvBirthday.setText(preferences.getString("birth", ""));
        tvNativePlace.setText(preferences.getString("nativeplace", ""));
        etEmail.setText(preferences.getString("email", ""));
        etSelfIntroduction.setText(preferences.getString("desc", ""));

        areaEntity = new EntityUpdateManageEnterprise();
        introDialog = new SelfIntroductionDialog(NewResumeFirstStepActivity.this, R.style.DialogStyle);
        resumeParams = new HashMap<>(16);
        // The activity itself watches the self-introduction field and warns past 500 characters,
        // while the name field gets its own watcher that warns past 30.
        etSelfIntroduction.addTextChangedListener(this);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns and does not cut the text, so an over-long name is refused later by
                // submitForm.
                if (s.length() > 30) {
                    showLongToast("最多只能输入30字哦");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.btnRight:
                submitForm();
                break;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The picker writes the chosen date straight into tvBirthday, and showBirthdayPicker reads
        // that text back as the start date the next time.
        birthdayPicker = new TimeSelector(this, new TimeSelector.OnDateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                tvBirthday.setText(time);
            }
        });

        // The focus listeners only record an analytics event when their field gains focus; losing
        // focus does nothing.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventTracker.trackEvent(context, "job_resume_create01_clickNameBtn", "");
                }
            }
        });

        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventTracker.trackEvent(context, "job_resume_create01_clickEmailBtn", "");
                }
            }
        });

        etSelfIntroduction.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventTracker.trackEvent(context, "job_resume_create01_clickIntroduceBtn", "");
                }
            }
        });
    }

    @OnClick({R.id.buttonReturn, R.id.tv_sex, R.id.tv_birthday, R.id.tv_native_place, R.id.tv_next, R.id.tv_see_others})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.tv_sex:
                EventTracker.trackEvent(context, "job_resume_create01_clickSexBtn", "");
                showSexPicker();
                break;
            case R.id.tv_birthday:
                EventTracker.trackEvent(context, "job_resume_create01_clickBirthBtn", "");
                showBirthdayPicker();
                break;
            case R.id.tv_native_place:
                EventTracker.trackEvent(context, "job_resume_create01_clickAddressBtn", "");
                // The view id doubles as the request code, and onActivityResult matches it to
                // recognise the city result.
                startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra("isShow", true)
                        .putExtra("CityType", 3), R.id.tv_native_place);
                break;
            case R.id.tv_next:
                submitForm();
                break;
            case R.id.tv_see_others:
                showIntroductionDialog("提示");
                break;
        }
    }

    /**
     * 显示自我介绍写法提示
     */
    public void showIntroductionDialog(String title) {
        introDialog.setTitleText(title);
        introDialog.setStyleOneText(getString(R.string.worker_introduction_show));
        // Both example paragraphs are indented with two full-width spaces placed before the
        // resource text.
        introDialog.setInfoOneText("　　" + getString(R.string.introduction_show_one));
        introDialog.setStyleTwoText(getString(R.string.student_introduction_show));
        introDialog.setInfoTwoText("　　" + getString(R.string.introduction_show_two));
        introDialog.show();
    }

    /**
     * 选择性别
     */
    private void showSexPicker() {
        DialogUtils.showItemDialog(context, "选择性别", sexOptions, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is closed first; position indexes sexOptions, so 0 gives the first
                // label and 1 the second.
                DialogUtils.closeItemDialog();
                tvSex.setText(sexOptions[position]);
            }
        });
    }

    /**
     * 选择日期
     */
    private void showBirthdayPicker() {
        String birthText = tvBirthday.getText().toString().trim();

        // With tvBirthday empty, the picker opens at the previous birthday value, which stays the
        // empty string until a date has been read once.
        if (!TextUtils.isEmpty(birthText)) {
            birthday = birthText;
        }
        birthdayPicker.setTime(birthday, "", "yyyy-MM-dd");
        birthdayPicker.setMode(TimeSelector.MODE.YMD);
        birthdayPicker.setLoop(false);
        birthdayPicker.setCancelable(true);
        birthdayPicker.show();
    }

    /**
     * 提交表单
     */
    private void submitForm() {
        // Every value is trimmed, so input made only of spaces counts as empty in the checks
        // below.
        String name = etName.getText().toString().trim();
        String sex = tvSex.getText().toString().trim();
        String birth = tvBirthday.getText().toString().trim();
        String nativePlace = tvNativePlace.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String desc = etSelfIntroduction.getText().toString().trim();
        // Checks run in order and stop at the first failure: real name, required sex, email only
        // when one is given, required introduction, then name length. A false result from either
        // validator returns without a toast from this method.
        if (FormValidator.validateRealName(context, false, name, "真实")) {
            if (TextUtils.isEmpty(sex)) {
                showShortToast("请填写性别");
                return;
            }

            if (!TextUtils.isEmpty(email) && !FormValidator.validateEmail(context, false, email)) {
                return;
            }

            if (TextUtils.isEmpty(desc)) {
                showShortToast("请填写自我介绍");
                return;
            }
            // Length is measured after trimming, so 30 characters pass and 31 are refused even if
            // the name validator accepted them.
            if (name.length() > 30) {
                showShortToast("名字最长30字哦~");
                return;
            }

            EventTracker.trackEvent(context, "job_resume_create01_clickNextStepBtn", "");
            // The draft is saved with apply before moving on, so coming back to this screen later
            // shows the same values.
            preferencesEditor.putString("name", name);
            preferencesEditor.putString("sex", sex);
            preferencesEditor.putString("birth", birth);
            preferencesEditor.putString("nativeplace", nativePlace);
            preferencesEditor.putString("email", email);
            preferencesEditor.putString("desc", desc);
            preferencesEditor.apply();

            // token comes from the inherited field. By this point name, sex and desc are
            // non-empty, while the optional birth, nativeplace and email go through emptyToBlank.
            resumeParams.put("token", token);
            resumeParams.put("name", name);
            resumeParams.put("sex", sex);
            resumeParams.put("birth", emptyToBlank(birth));
            resumeParams.put("nativeplace", emptyToBlank(nativePlace));
            resumeParams.put("email", emptyToBlank(email));
            resumeParams.put("desc", desc);

            Intent intent = new Intent(context, NewResumeSecondStepActivity.class);
            // HashMap implements Serializable, which is what makes this cast valid.
            intent.putExtra("map", (Serializable) resumeParams);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the native place unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case R.id.tv_native_place:
                    String city = data.getStringExtra("cityName");
                    EntityNewCity entityCity = (EntityNewCity) data.getSerializableExtra("city");
                    tvNativePlace.setText(city);
                    // An empty FirstName marks a two-level pick: SecondId is the province, ID the
                    // city and county is 0. Otherwise FirstId, SecondId and ID fill province, city
                    // and county. For example, FirstName "" with SecondId 5 and ID 12 gives
                    // province 5, city 12 and county 0.
                    if (TextUtils.isEmpty(entityCity.FirstName)) {
                        areaEntity.provinceID = entityCity.SecondId;
                        areaEntity.cityID = entityCity.ID;
                        areaEntity.countyID = 0;
                    } else {
                        areaEntity.provinceID = entityCity.FirstId;
                        areaEntity.cityID = entityCity.SecondId;
                        areaEntity.countyID = entityCity.ID;
                    }
                    break;
            }
        }
    }

    /**
     * 值为空的时候设置为空串
     */
    private String emptyToBlank(String text) {
        // TextUtils.isEmpty is true for null as well as "", so null becomes "" and any other text
        // is returned unchanged.
        return TextUtils.isEmpty(text) ? "" : text;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Warning only; the text stays as typed, and submitForm does not check this length.
        if (s.length() > 500) {
            showLongToast("最多只能输入500字哦");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen stays open unless the user confirms in
        // the dialog.
        DialogUtils.showMessageDialog(context, "提示", "此时退出，填写的简历信息将会丢失，确定要退出吗？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.closeMessageDialog();
                EventTracker.trackEvent(context, "job_resume_create01_clickBackBtn", "");

                // commit writes synchronously, so the emptied draft is stored before finish and
                // the next visit starts with blank fields.
                preferencesEditor.clear();
                preferencesEditor.commit();
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.closeMessageDialog();
            }
        });
    }
}
