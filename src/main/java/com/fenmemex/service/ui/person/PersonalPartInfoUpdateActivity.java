/*
 * Edits one section of the user's personal profile (name, sex, birthday, residence or emergency
 * contact), chosen by the "updateType" int extra. initData shows only the matching layout, and
 * showUserInfo fills every section's widgets from the locally cached user and auth info. The
 * update button validates just that section and calls updateUserInfo, which sends the profile
 * request with empty strings and zeros for the other sections. On success it writes the new values
 * into the cached entities, saves both, raises the person screens' refresh flags, requests a
 * points award and closes. Residence comes from CityChooseActivity, whose result sets the
 * province, city and county ids that are read at submit time.
 */
package com.fenmemex.service.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.city.CityNames;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.custom_menu.EntityMenu;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.activity.ShareMenuHelper;
import com.fenmemex.service.ui.integral.IntegralRequester;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.view.TimeSelector;

import org.xutils.view.annotation.ViewInject;

/**
 * <br>描述:修改个人基本信息(根据前一个界面的选择进行相的修改)(修改姓名，性别，出生年月，常住地，紧急联系人)
 */
public class PersonalPartInfoUpdateActivity extends BaseActivity {
    /**
     * The five section containers: initData shows the one matching updateType and hides the other
     * four, and an unmatched updateType leaves all of them at their layout defaults.
     */
    @ViewInject(R.id.relativeUserName)
    RelativeLayout userNameLayout;
    @ViewInject(R.id.relativeUserSex)
    RelativeLayout userSexLayout;
    @ViewInject(R.id.relativeUserBirth)
    RelativeLayout userBirthLayout;
    @ViewInject(R.id.relativeNowAddress)
    RelativeLayout nowAddressLayout;
    @ViewInject(R.id.relativeEmergencyContact)
    RelativeLayout emergencyContactLayout;
    @ViewInject(R.id.editPersonName)
    EditText personNameEdit;
    @ViewInject(R.id.textSex)
    TextView sexText;
    @ViewInject(R.id.textBirthday)
    TextView birthdayText;
    @ViewInject(R.id.textNowAddress)
    TextView nowAddressText;
    @ViewInject(R.id.editNowDetailAddress)
    EditText nowDetailAddressEdit;
    @ViewInject(R.id.editEmergencyContactName)
    EditText emergencyContactNameEdit;
    @ViewInject(R.id.editEmergencyContactNumber)
    EditText emergencyContactNumberEdit;
    /**
     * Selects the edited section: the ids R.id.relativeName, R.id.relativeSex or
     * R.id.relativeBirth, or the literals 33 (residence) and 35 (emergency contact). It is 0 when
     * the extra is absent.
     */
    private int updateType;
    /**
     * 1 for 男 and 2 for 女, with 0 meaning unset. It is loaded from userInfo in showUserInfo and
     * overwritten by the sex dialog as position + 1, so picking index 1 ("女") gives 2.
     */
    private int sexCode;
    private String[] sexOptions = {"男", "女"};
    /**
     * Initial value handed to the date picker; it keeps the previous value whenever the birthday
     * text is empty.
     */
    private String birthdayValue = "";
    private TimeSelector timeSelector;
    /**
     * Residence ids, loaded from userInfo in showUserInfo and replaced by the city picker's
     * result; the residence submit requires cityId > 0.
     */
    private int provinceId;
    private int cityId;
    private int countyId;
    private CityDao cityManager;
    private EntityUserInfo userInfo;
    //是否需要弹出分享弹窗
    private EntityMenu menuEntity;
    private EntityTmAuthInfo authInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_part_info_update);
        subTag = "修改部分个人信息页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        updateType = intent.getIntExtra("updateType", 0);
        //是否需要弹出分享弹窗
        menuEntity = (EntityMenu) intent.getSerializableExtra("entity1");
        // Falling back to empty entities means the success callback and showUserInfo always have
        // objects to read and write.
        userInfo = UserInfoManager.getInstance().queryUserInfo();
        if (userInfo == null) {
            userInfo = new EntityUserInfo();
        }
        authInfo = AuthInfoManager.getInstance().queryAuthInfo();
        if (authInfo == null) {
            authInfo = new EntityTmAuthInfo();
        }
        switch (updateType) {
            case R.id.relativeName:
                //个人姓名部分
                userNameLayout.setVisibility(View.VISIBLE);
                userBirthLayout.setVisibility(View.GONE);
                userSexLayout.setVisibility(View.GONE);
                nowAddressLayout.setVisibility(View.GONE);
                emergencyContactLayout.setVisibility(View.GONE);
                break;
            case R.id.relativeSex:
                //个人性别部分
                userSexLayout.setVisibility(View.VISIBLE);
                userBirthLayout.setVisibility(View.GONE);
                userNameLayout.setVisibility(View.GONE);
                nowAddressLayout.setVisibility(View.GONE);
                emergencyContactLayout.setVisibility(View.GONE);
                break;
            case R.id.relativeBirth:
                //个人出生日期部分
                userBirthLayout.setVisibility(View.VISIBLE);
                userNameLayout.setVisibility(View.GONE);
                userSexLayout.setVisibility(View.GONE);
                nowAddressLayout.setVisibility(View.GONE);
                emergencyContactLayout.setVisibility(View.GONE);
                break;
            // The literal 33 is matched here, in onClick and in the success callback, so all three
            // switches must change together; the same holds for 35.
            case 33:
                //当前居住地部分
                userBirthLayout.setVisibility(View.GONE);
                userNameLayout.setVisibility(View.GONE);
                userSexLayout.setVisibility(View.GONE);
                nowAddressLayout.setVisibility(View.VISIBLE);
                emergencyContactLayout.setVisibility(View.GONE);
                break;
            case 35:
                //紧急联系人部分
                userBirthLayout.setVisibility(View.GONE);
                userNameLayout.setVisibility(View.GONE);
                userSexLayout.setVisibility(View.GONE);
                nowAddressLayout.setVisibility(View.GONE);
                emergencyContactLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Must exist before showUserInfo, which uses it to look up the residence place name.
        cityManager = new CityDao(context);
        showUserInfo();
    }

    @Override
    protected void initListener() {
        // The picked date string goes straight into birthdayText, and the birthday submit sends
        // that text as shown.
        timeSelector = new TimeSelector(this, new TimeSelector.OnDateSelectListener() {
            @Override
            public void onDateSelected(String result) {
                birthdayText.setText(result);
            }
        });
        // Only shows a notice. When the name is verified and non-empty, showUserInfo has already
        // made this field non-focusable, so the tap cannot start editing.
        personNameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo != null && authInfo != null && authInfo.citizen_verified) {
                    showShortToast("您已实名认证通过，无法更改");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnUpdate:
                // Each branch sends only its own section and passes empty strings and zeros for
                // every other parameter.
                switch (updateType) {
                    case R.id.relativeName:
                        String personName = personNameEdit.getText().toString().trim();
                        boolean isNameValidate = FormValidator.validateRealName(context, false, personName, "");
                        if (isNameValidate) {
                            // A verified user may resubmit the unchanged name, but a different
                            // non-empty name is blocked by a dialog whose two buttons both just
                            // close it. userInfo and authInfo are non-null here because initData
                            // replaces nulls.
                            if (!TextUtils.isEmpty(personName) && authInfo != null && authInfo.citizen_verified && userInfo != null && !TextUtils.equals(userInfo.personalName, personName)) {
                                DialogUtils.showMessageDialog(context, "温馨提示", "您已实名认证通过，无法更改", "确认", "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtils.closeMessageDialog();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtils.closeMessageDialog();
                                    }
                                });
                            } else {
                                updateUserInfo(personName, 0, "", 0, 0, 0, "", "", "");
                            }

                        }
                        break;
                    case R.id.relativeSex:
                        // sexCode holds whatever showUserInfo loaded or the dialog picked, so
                        // submitting without choosing resends the stored code.
                        updateUserInfo("", sexCode, "", 0, 0, 0, "", "", "");
                        break;
                    case R.id.relativeBirth:
                        // Sends the displayed text, which is either the picker's result or the
                        // value formatted by ServiceDateUtils.getDate.
                        updateUserInfo("", 0, birthdayText.getText().toString().trim(), 0, 0, 0, "", "", "");
                        break;
                    case 33:
                        String detailAddress = nowDetailAddressEdit.getText().toString().trim();
                        // cityId is the required value. countyId may be 0, because the picker
                        // result can describe a city with no county.
                        if (cityId <= 0) {
                            showShortToast("请选择当前居住地");
                        } else if (TextUtils.isEmpty(detailAddress)) {
                            showShortToast("请填写详细地址");
                        } else {
                            updateUserInfo("", 0, "", provinceId, cityId, countyId, detailAddress, "", "");
                        }
                        break;
                    case 35:
                        String emergencyContactName = emergencyContactNameEdit.getText().toString().trim();
                        String emergencyContactNumber = emergencyContactNumberEdit.getText().toString().trim();
                        boolean isNameValid = FormValidator.validateRealName(context, false, emergencyContactName, "紧急联系人");
                        if (isNameValid) {
                            if (TextUtils.isEmpty(emergencyContactNumber)) {
                                showShortToast("请填联系方式");
                            } else {
                                updateUserInfo("", 0, "", 0, 0, 0, "", emergencyContactName, emergencyContactNumber);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.textSex:
                DialogUtils.showItemDialog(context, "选择性别", sexOptions, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                        DialogUtils.closeItemDialog();
                        // Dialog positions are 0-based while the sex codes start at 1.
                        sexCode = position + 1;
                        sexText.setText(sexOptions[position]);
                    }
                });
                break;
            // The layout id doubles as the request code, and onActivityResult matches on that same
            // value.
            case R.id.textNowAddress:
                //以activity的形式跳转
                startActivityForResult(new android.content.Intent(context, CityChooseActivity.class)
                        .putExtra("isShow", true).putExtra("CityType", 3), R.layout.activity_personal_part_info_update);
                break;
            case R.id.textBirthday:
                // Seeds the picker with the displayed date, or with the previous seed when the
                // text is empty, in yyyy-MM-dd form.
                String birthday = birthdayText.getText().toString().trim();
                if (!TextUtils.isEmpty(birthday)) {
                    birthdayValue = birthday;
                }
                timeSelector.setTime(birthdayValue, "", "yyyy-MM-dd");
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.show();
                break;
        }
    }

    /**
     * Sends all nine values in one request; note that setUserProfile takes the birthday before the
     * sex, unlike this method's parameter order. The success handler copies back only the fields
     * of the current updateType, so other sections' cached values are left as they were.
     */
    private void updateUserInfo(final String personName, final int personSex, final String personBirthday, final int provinceId,
                                final int cityId, final int countyId, final String residenceAddress,
                                final String emergencyContactName, final String emergencyContactNumber) {

        UserNetwork.getInstance().setUserProfile(personName, personBirthday, personSex, provinceId, cityId, countyId, residenceAddress,
                emergencyContactName, emergencyContactNumber, new ApiRequestCallback(this) {
                    @Override
                    public void onSuccessResult(DtoResult response) {
                        DialogUtils.showToast(context, "设置成功");
                        switch (updateType) {
                            case R.id.relativeName:
                                userInfo.personalName = personName;
                                // Keeps the cached auth real name in step with the new personal
                                // name; both entities are saved below.
                                authInfo.realname = personName;

                                // The share flow opens only after a successful name update and
                                // only when the caller passed "entity1".
                                if (menuEntity != null) {
                                    ShareMenuHelper.getInstance().jumpToShare(context, menuEntity);
                                }
                                break;
                            case R.id.relativeSex:
                                userInfo.personalSex = personSex;
                                break;
                            case R.id.relativeBirth:
                                userInfo.personalBirthday = personBirthday;
                                break;
                            case 33:
                                userInfo.residenceCityId = cityId;
                                userInfo.residenceProvinceId = provinceId;
                                userInfo.residenceCountyId = countyId;
                                userInfo.residenceAddress = residenceAddress;
                                break;
                            case 35:
                                userInfo.emergencyLinkman = emergencyContactName;
                                userInfo.emergencyContactInfo = emergencyContactNumber;
                                break;
                        }
                        // Both caches are saved for every section, even though authInfo only
                        // changes for a name update.
                        UserInfoManager.getInstance().saveUserInfo(userInfo);
                        //将实名信息保存到本地
                        AuthInfoManager.getInstance().saveAuthInfo(authInfo);
                        // Raises the static needRefresh flags of PersonActivity and
                        // PersonSettingActivity before this screen finishes.
                        PersonActivity.needRefresh = true;
                        PersonSettingActivity.needRefresh = true;
                        //积分奖励
                        IntegralRequester.getInstance().awardIntegral(PersonalPartInfoUpdateActivity.this, "Other_ImportPerInformation", 10);
                        finish();
                    }
                });
    }


    /**
     * Copies the cached profile into every section's widgets, not just the visible one. It also
     * loads sexCode and the residence ids, which the submit branches read.
     */
    private void showUserInfo() {
        if (userInfo == null) {
            return;
        }
        personNameEdit.setText(userInfo.personalName);
        // The name stays editable unless it is both non-empty and citizen-verified.
        if (!TextUtils.isEmpty(userInfo.personalName)) {
            if (authInfo != null && authInfo.citizen_verified) {
                personNameEdit.setFocusable(false);
            } else {
                personNameEdit.setFocusable(true);
            }
        } else {
            personNameEdit.setFocusable(true);
        }
        sexCode = userInfo.personalSex;
        // Values other than 0, 1 and 2 leave the sex text as it is in the layout.
        switch (userInfo.personalSex) {
            case 0:
                sexText.setText("");
                break;
            case 1:
                sexText.setText("男");
                break;
            case 2:
                sexText.setText("女");
                break;
            default:
                break;
        }
        String personalBirthday = userInfo.personalBirthday;
        // Strings shorter than 10 characters are not formatted and leave the birthday text
        // untouched.
        if (!TextUtils.isEmpty(personalBirthday) && personalBirthday.length() >= 10) {
            birthdayText.setText(ServiceDateUtils.getDate(personalBirthday));
        }

        cityId = userInfo.residenceCityId;
        provinceId = userInfo.residenceProvinceId;
        countyId = userInfo.residenceCountyId;
        EntityNewCity entityNewCity = null;
        // Prefers the county id over the city id, to name the most specific place. When both are
        // 0, entityNewCity stays null and is passed to CityNames.getFullName as null.
        if (countyId != 0) {
            entityNewCity = cityManager.queryCity(userInfo.residenceCountyId, "");
        } else if (cityId != 0) {
            entityNewCity = cityManager.queryCity(userInfo.residenceCityId, "");
        }

        nowAddressText.setText(CityNames.getFullName(entityNewCity));
        nowDetailAddressEdit.setText(userInfo.residenceAddress);
        emergencyContactNameEdit.setText(userInfo.emergencyLinkman);
        emergencyContactNumberEdit.setText(userInfo.emergencyContactInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case R.layout.activity_personal_part_info_update:
                    data.getStringExtra("cityName");
                    EntityNewCity entityNewCity = (EntityNewCity) data.getSerializableExtra("city");
                    if (entityNewCity != null) {
                        // An empty FirstName marks a city entry: its SecondId is the province and
                        // the county is cleared. Otherwise the entry is a county with FirstId as
                        // the province and SecondId as the city. For example, ID 5, FirstId 1 and
                        // SecondId 2 with a non-empty FirstName gives province 1, city 2 and
                        // county 5.
                        if (TextUtils.isEmpty(entityNewCity.FirstName)) {
                            provinceId = entityNewCity.SecondId;
                            cityId = entityNewCity.ID;
                            countyId = 0;
                        } else {
                            provinceId = entityNewCity.FirstId;
                            cityId = entityNewCity.SecondId;
                            countyId = entityNewCity.ID;
                        }

                        nowAddressText.setText(CityNames.getFullName(entityNewCity));
                    }
                    break;
            }
        }
    }
}
