/*
 * Edits a resume's basic details: name, gender, birth date, native place, highest degree, work
 * start date, phone, email and job-seeking identity. initData reads the resume and its id from the
 * launching intent, then fetches the selectable degree, identity and job-status lists. Only when
 * that fetch succeeds are the name arrays built and the passed resume copied into the views,
 * because degree and identity are held as ids that must be matched against those lists. Pickers
 * and child screens write back into the text views, and saveInfo validates the shown values and
 * posts them with the chosen ids.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityUpdateManageEnterprise;
import com.fenmemex.service.entity.recruit.ElectivesAllBean;
import com.fenmemex.service.entity.recruit.PreviewResumeBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.ui.service.ServiceFragment;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.view.TimeSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseInfoActivity extends BaseActivity {

    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_native_place)
    TextView tvNativePlace;
    @Bind(R.id.tv_eduction)
    TextView tvEduction;
    @Bind(R.id.tv_start_work_time)
    TextView tvStartWorkTime;
    @Bind(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @Bind(R.id.tv_email)
    EditText tvEmail;
    @Bind(R.id.tv_identity)
    TextView tvIdentity;
    @Bind(R.id.ll_top)
    LinearLayout llTop;
    @Bind(R.id.btn_save)
    Button btnSave;

    private RecruitRequest recruitRequest;
    /**
     * Filled with job-status labels by onElectivesLoaded and copied into jobStatusArray by
     * refreshLists.
     */
    private List<String> jobStatusList;
    /**
     * Server beans for degrees; degreeNames holds their names at the same indexes, rebuilt by
     * refreshLists.
     */
    private List<ElectivesAllBean.DegreeListBean> degreeList;
    private List<String> degreeNames;
    private List<ElectivesAllBean.IdentityListBean> identityList;
    private String[] identityNames;
    private String[] jobStatusArray;
    /**
     * Reused request body that saveInfo clears before each fill, so no key from an earlier attempt
     * survives.
     */
    private Map<String, Object> params;
    private PreviewResumeBean.ResumeBean resumeBean;
    /**
     * Id of the resume being edited; 0 when the intent has no resumeId extra, and sent as a string
     * on save.
     */
    private int resumeId;
    /**
     * Receives province, city and county ids from the place picker in onActivityResult.
     */
    private EntityUpdateManageEnterprise enterpriseInfo;
    /**
     * The chosen label itself is what tvSex shows and what saveInfo sends as sex.
     */
    private String[] genderOptions = {"男","女"};
    /**
     * Only selectedDate is initialised here. degreeId and identityId start null and are set only
     * by bindResume or the two pickers, while selectedDate keeps the last seed date across both
     * date pickers.
     */
    private String degreeId,identityId,selectedDate = "";
    private TimeSelector timeSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_info);
        // The annotated fields stay null until this call, so it has to run before any code that
        // touches the views.
        ButterKnife.bind(this);
        subTag = "简历基本信息界面";
        init();
    }

    @Override
    protected void initData() {
        jobStatusList = new ArrayList<>();
        degreeNames = new ArrayList<>();
        degreeList = new ArrayList<>();
        identityList = new ArrayList<>();
        params = new ArrayMap<>();
        recruitRequest = new RecruitRequest(this,ConstantsApiType.RECRUIT,true);

        Intent intent = getIntent();
        // With no intent or no baseInfo extra, resumeBean stays null and refreshLists binds
        // nothing, leaving a blank form.
        if(intent != null){
            resumeBean = (PreviewResumeBean.ResumeBean) intent.getSerializableExtra("baseInfo");
            resumeId = intent.getIntExtra("resumeId",0);
        }
        enterpriseInfo = new EntityUpdateManageEnterprise();
        // Only warns once the text passes 30 characters, and again on every later change. The text
        // is not shortened, so a longer name still reaches saveInfo's validator.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>30){
                    showLongToast("最多只能输入30字哦");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs last because its success path clears and fills the lists created above and then
        // binds resumeBean.
        loadElectives();
    }

    /**
     * 加载每个简历所需数据
     */
    private void loadElectives() {
        recruitRequest.fetchKeyedList(ElectivesAllBean.class, new RequestHelper.RequestListener() {

            @Override
            public void onSuccessResult(DtoResult result) {
                // A success without data, like a failure, changes nothing: the pickers stay empty
                // and the resume is never bound.
                if(result.dataObject != null) {
                    ElectivesAllBean allBean = (ElectivesAllBean) result.dataObject;
                    onElectivesLoaded(allBean);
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

    /**
     * 绑定数据
     */
    private void bindResume(PreviewResumeBean.ResumeBean resume) {
        etName.setText(emptyIfNull(resume.name));
        tvSex.setText(emptyIfNull(resume.sex));
        tvBirthday.setText(emptyIfNull(resume.birth));
        tvNativePlace.setText(emptyIfNull(resume.nativeplace));
        for (int i = 0; i < degreeList.size(); i++) {
            // Each bean id is parsed as an integer and compared with resume.degree, and the first
            // match supplies both the shown name and degreeId. Example: degree 3 against ids
            // "1","2","3" picks the third entry; with no match the field and degreeId keep their
            // earlier values.
            if (resume.degree == Integer.valueOf(degreeList.get(i).id)) {
                tvEduction.setText(emptyIfNull(degreeList.get(i).name));
                degreeId= degreeList.get(i).id;
                break;
            }
        }
        for (int i = 0; i < identityList.size(); i++) {
            if(resume.identity == Integer.valueOf(identityList.get(i).id)){
                tvIdentity.setText(emptyIfNull(identityList.get(i).name));
                identityId = identityList.get(i).id;
                break;
            }
        }
        // Dates, phone and email are shown as stored, without any list lookup.
        tvStartWorkTime.setText(emptyIfNull(resume.start_work_time));
        tvPhoneNum.setText(emptyIfNull(resume.mobile));
        tvEmail.setText(emptyIfNull(resume.email));
    }

    /**
     * 空值转为空字符串
     */
    private String emptyIfNull(String str) {
        // Returns the input unchanged unless it is null or empty, so setText never receives null.
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Handles the title bar's return and right buttons; the right button saves exactly as btn_save
     * does.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn: // 返回
                finish();
                break;
            case R.id.btnRight:  // 保存
                saveInfo();
                break;
        }
    }

    @OnClick({R.id.et_name, R.id.tv_sex, R.id.tv_birthday, R.id.tv_native_place, R.id.tv_eduction,R.id.tv_start_work_time, R.id.tv_phone_num,R.id.tv_email, R.id.tv_identity,R.id.btn_save,R.id.relativeTitle,R.id.tv_state})
    public void onViewClicked(View view) {
        // Name, email, title area and state label take no action here; the other ids open a picker
        // or a screen, or save.
        switch (view.getId()) {
            case R.id.et_name:  // 姓名
                break;
            case R.id.tv_sex: // 性别
                showGenderDialog();
                break;
            case R.id.tv_phone_num:  // 联系电话
                showPhoneDialog();
                break;
            case R.id.tv_birthday: // 生日
                showDateSelector(tvBirthday);
                break;
            case R.id.tv_native_place:  // 籍贯
                // The view id doubles as the request code so onActivityResult can tell this result
                // apart from the phone screen's.
                startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra("isShow", true).putExtra("CityType", 3), R.id.tv_native_place);
                break;
            case R.id.tv_identity:  // 求职身份
                showIdentityDialog();
                break;
            case R.id.tv_eduction:   // 最高学历
                showDegreeDialog();
                break;
            case R.id.tv_start_work_time:   //  开始工作时间
                showDateSelector(tvStartWorkTime);
                break;
            case R.id.btn_save:   //  保存
                saveInfo();
                break;
        }
    }

    /**
     * 保存
     */
    private void saveInfo() {
        String name = etName.getText().toString().trim();
        String sex = tvSex.getText().toString().trim();
        String phoneNum = tvPhoneNum.getText().toString().trim();
        String identity = tvIdentity.getText().toString().trim();
        String eduction = tvEduction.getText().toString().trim();
        String email = tvEmail.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure: real name, gender, phone,
        // identity, degree, then email. Birth date, native place and start date are not checked
        // and may be sent empty.
        if (FormValidator.validateRealName(context,false,name,"真实")) {
            if (TextUtils.isEmpty(sex)) {
                showShortToast("请填写性别");
                return;
            }

            if (FormValidator.validatePhone(context,false,phoneNum)) {
                if (TextUtils.isEmpty(identity)) {
                    showShortToast("请填写求职身份");
                    return;
                }
                if (TextUtils.isEmpty(eduction)) {
                    showShortToast("请填写最高学历");
                    return;
                }
                // Email is optional: an empty value skips validation and is sent as an empty
                // string.
                if(TextUtils.isEmpty(email) || FormValidator.validateEmail(context,false,email)){
                    params.clear();
                    params.put("token",token);
                    params.put("name", name);
                    params.put("sex", sex);
                    params.put("birth", tvBirthday.getText().toString().trim());
                    params.put("nativeplace", tvNativePlace.getText().toString().trim());
                    params.put("email", email);
                    // Degree and identity go out as the ids recorded by bindResume or the pickers,
                    // not as the displayed names.
                    params.put("degree", degreeId);
                    params.put("identity", identityId);
                    params.put("start_work_time", tvStartWorkTime.getText().toString().trim());
                    params.put("mobile", phoneNum);
                    // Concatenation turns the int into a string, for example 0 becomes "0" when no
                    // id was passed.
                    params.put("resume_id", resumeId + "");
                    recruitRequest.postRecruitForm(params, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            // Static flags ask the other resume screens to refresh or reload when
                            // shown again, then this screen closes. On failure the form stays open
                            // and nothing more happens here.
                            ServiceFragment.needRefresh = true;
                            PreviewResumeActivity.needRefresh = true;
                            EditResumeActivity.needReload = true;
                            showLongToast("保存成功");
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
        }
    }

    /**
     * 性别dialog
     */
    private void showGenderDialog() {
        DialogUtils.showItemDialog(context, "选择性别", genderOptions, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogUtils.closeItemDialog();
                // position indexes genderOptions directly because the dialog lists that same
                // array.
                tvSex.setText(genderOptions[position]);
            }
        });
    }

    /**
     * 时间dialog
     * @param textView 显示所选日期的控件
     */
    private void showDateSelector(final TextView textView) {
        // A new selector is built on each open and writes the chosen date straight into the field
        // that was tapped.
        timeSelector = new TimeSelector(this, new TimeSelector.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                textView.setText(date);
            }
        });
        // The seed date is the field's own text if it has any, else whatever selectedDate held.
        // Example: once the birthday shows 1990-05-01, opening the empty start-work field also
        // starts at 1990-05-01.
        String birthday = textView.getText().toString().trim();
        if (!TextUtils.isEmpty(birthday))
            selectedDate = birthday;
        // The seed is read with the yyyy-MM-dd pattern, and the selector offers year, month and
        // day.
        timeSelector.setTime(selectedDate, "", "yyyy-MM-dd");
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.setLoop(false);
        timeSelector.setCancelable(true);
        timeSelector.show();
    }

    private void onElectivesLoaded(ElectivesAllBean allBean) {
        // Clearing first makes a repeated load replace the earlier lists instead of appending to
        // them.
        jobStatusList.clear();
        degreeList.clear();
        identityList.clear();
        jobStatusList.addAll(allBean.job_status_list);
        degreeList.addAll(allBean.degree_list);
        identityList.addAll(allBean.identity_list);
        refreshLists();
    }

    private void refreshLists() {
        // Arrays are sized from their source lists, so index i of identityNames matches entry i of
        // identityList.
        jobStatusArray = new String[jobStatusList.size()];
        identityNames = new String[identityList.size()];
        degreeNames.clear();

        for (int i = 0; i < degreeList.size(); i++) {
            degreeNames.add(degreeList.get(i).name);
        }
        for (int i = 0; i < identityList.size(); i++) {
            identityNames[i] = identityList.get(i).name;
        }
        for (int i = 0; i < jobStatusList.size(); i++) {
            jobStatusArray[i] = jobStatusList.get(i);
        }
        // Binding waits for the lists because bindResume resolves degree and identity ids against
        // them.
        if(resumeBean != null)
        {
            bindResume(resumeBean);
        }
    }


    /**
     * 最高学历dialog
     */
    private void showDegreeDialog() {
        // Exceptions from building or showing this dialog are logged and swallowed, so the screen
        // stays open.
        try {
            DialogUtils.showListItemDialog(this, "最高学历", degreeNames, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DialogUtils.closeItemDialog();
                    // The id is found by name, so if two degrees share a name, the first one's id
                    // is used.
                    for (int i = 0; i < degreeList.size(); i++) {
                        if (degreeList.get(i).name.equals(degreeNames.get(position))) {
                            degreeId = degreeList.get(i).id;
                            break;
                        }
                    }

                    tvEduction.setText(degreeNames.get(position));
                }
            });
        } catch (Exception e) {
            MLog.e("简历基本信息界面", "degreeSelectDialog: " + e.toString());
        }
    }

    /**
     * 求职身份dialog
     */
    private void showIdentityDialog() {
        DialogUtils.showItemDialog(context, "求职身份", identityNames, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogUtils.closeItemDialog();
                // Same name-based lookup as the degree picker, against identityList.
                for (int i = 0; i < identityList.size(); i++) {
                    if (identityList.get(i).name.equals(identityNames[position])) {
                        identityId = identityList.get(i).id;
                        break;
                    }
                }
                tvIdentity.setText(identityNames[position]);
            }
        });
    }

    /**
     * 电话dialog
     */
    private void showPhoneDialog() {
        // Only the confirm button opens BindPhoneInfoActivity with the current number; no listener
        // is given for cancel.
        DialogUtils.showMessageDialog(this, "提示", "该手机号默认为乐享助手账号绑定手机号 修改后请用新手机登录",
                "修改", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(new Intent(context, BindPhoneInfoActivity.class).putExtra("phoneNum", tvPhoneNum.getText().toString().trim()), R.id.tv_phone_num);
                    }
                }, null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results without data are ignored, leaving the fields unchanged.
        if (resultCode != RESULT_OK || data == null) return;

        switch (requestCode) {
            case R.id.tv_phone_num:
                String phoneNum = data.getStringExtra("phoneNum");
                tvPhoneNum.setText(phoneNum);
                break;
            case R.id.tv_native_place:
                String cityName = data.getStringExtra("cityName");
                EntityNewCity entityNewCity = (EntityNewCity) data.getSerializableExtra("city");
                // An empty FirstName means a two-level pick: SecondId becomes the province, ID the
                // city, and the county is 0. Otherwise FirstName is shown before the city name
                // with two spaces, and the ids shift one level to FirstId, SecondId, ID.
                if (TextUtils.isEmpty(entityNewCity.FirstName)) { //查看 第一选项
                    tvNativePlace.setText(cityName);
                    enterpriseInfo.provinceID = entityNewCity.SecondId;
                    enterpriseInfo.cityID = entityNewCity.ID;
                    enterpriseInfo.countyID = 0;
                } else {
                    tvNativePlace.setText(entityNewCity.FirstName + "  " + cityName);
                    enterpriseInfo.provinceID = entityNewCity.FirstId;
                    enterpriseInfo.cityID = entityNewCity.SecondId;
                    enterpriseInfo.countyID = entityNewCity.ID;
                }
                break;
        }
    }
}
