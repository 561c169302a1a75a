/*
 * Edits a single field of the enterprise profile, chosen by the integer extra
 * "UpdateEnterpriseInfoType" from 1 to 10. initData takes the account id from the application-wide
 * enterprise info and the original profile from the intent, and closes the screen if either is
 * missing. populateFields shows only the row for that type, sets the title, and seeds both the
 * editor and updateInfo from the original value. On save, saveField validates the edited value for
 * the same type, writes it into updateInfo, and submitUpdate sends the type, account id and
 * updateInfo. A successful save raises refresh flags on related screens and closes this one. The
 * address type also picks a city through CityChooseActivity, whose result sets updateInfo.cityId.
 */
package com.fenmemex.service.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.StringUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoEnterpriseManageInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityNewUpdateEnterpriseInfo;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.ui.employee.EmployeeServiceActivity;
import com.fenmemex.service.ui.employee.EmployeeServiceJudger;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

/**
 * 修改企业信息页面
 */
public class UpdateEnterpriseInfoActivity extends BaseActivity {

    //企业全称
    @ViewInject(R.id.relativeCompanyFullName)
    RelativeLayout fullNameRow;
    @ViewInject(R.id.editEnterpriseFullName)
    EditText fullNameEdit;
    //企业简称
    @ViewInject(R.id.relativeCompanyShortName)
    RelativeLayout shortNameRow;
    @ViewInject(R.id.editEnterpriseShortName)
    EditText shortNameEdit;
    //企业地址
    @ViewInject(R.id.relativeCompanyAddress)
    RelativeLayout addressRow;
    @ViewInject(R.id.textEnterpriseAddressName)
    TextView addressText;
    @ViewInject(R.id.editCompanyAddress)
    EditText addressEdit;
    //联系人姓名
    @ViewInject(R.id.relativeContactName)
    RelativeLayout contactNameRow;
    @ViewInject(R.id.editContactName)
    EditText contactNameEdit;
    //联系人手机
    @ViewInject(R.id.relativeContactPhone)
    RelativeLayout contactMobileRow;
    @ViewInject(R.id.editContact)
    EditText contactMobileEdit;
    //联系人电话
    @ViewInject(R.id.relativeContactTel)
    RelativeLayout contactTelRow;
    @ViewInject(R.id.editContactTel)
    EditText contactTelEdit;
    //联系人邮箱
    @ViewInject(R.id.relativeContactEmail)
    RelativeLayout emailRow;
    @ViewInject(R.id.editEmail)
    EditText emailEdit;
    //企业法人
    @ViewInject(R.id.relativeCompanyLegalPerson)
    RelativeLayout legalPersonRow;
    @ViewInject(R.id.editEnterpriseLegalPerson)
    EditText legalPersonEdit;
    //法人身份证
    @ViewInject(R.id.relativeLegalPersonCard)
    RelativeLayout legalPersonIdRow;
    @ViewInject(R.id.editLegalPersonCard)
    EditText legalPersonIdEdit;
    //社会信用代码
    @ViewInject(R.id.relativeSocialCreditCode)
    RelativeLayout creditCodeRow;
    @ViewInject(R.id.editSocialCreditCode)
    EditText creditCodeEdit;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;
    private int accountId;
    private CityDao cityLookup;
    private EntityNewUpdateEnterpriseInfo updateInfo;//修改所用
    private int updateType;//修改类型
    private DtoEnterpriseManageInfo enterpriseInfo;//原企业信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_enterprise_info);
        subTag = "修改企业信息页面";
        init();
    }

    @Override
    protected void initData() {
        // Read from the application-wide enterprise home info; a value of 0 is treated below as
        // not loaded.
        accountId = BaseApplication.enterpriseHomeInfo.userMemberId;
        Intent intent = getIntent();
        // Defaults to 0, which matches no case in populateFields or saveField, so no row is shown
        // and saving does nothing.
        updateType = intent.getIntExtra("UpdateEnterpriseInfoType", 0);
        enterpriseInfo = (DtoEnterpriseManageInfo) intent.getSerializableExtra("dtoEnterpriseManageInfo");
        // Both the account id and the original profile are needed: the id goes into the request,
        // and the profile seeds the form and supplies the companion contact number for types 5 and
        // 6.
        if (accountId == 0 || enterpriseInfo == null) {
            showShortToast("数据加载有误,请稍后重试!");
            finish();
            return;
        }
        cityLookup = new CityDao(context);
        updateInfo = new EntityNewUpdateEnterpriseInfo();
        populateFields();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn://返回
                finish();
                break;
            case R.id.btnSave://保存
                saveField();
                break;
            case R.id.relativeChooseCompanyAddress://选择企业地址
                // The layout resource id doubles as the request code; onActivityResult matches on
                // the same value to take the chosen city.
                startActivityForResult(new Intent(context, CityChooseActivity.class)
                        .putExtra("isShow", true)
                        .putExtra("CityType", 3)
                        .putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN), R.layout.activity_update_enterprise_info);
                break;
        }
    }

    /**
     * Each case makes one row visible and copies the original value into updateInfo, so a save
     * request that leaves the text unchanged still carries the current value.
     */
    private void populateFields() {
        switch (updateType) {
            case 1://修改企业全称
                fullNameRow.setVisibility(View.VISIBLE);
                titleBar.setTitleText("修改企业全称");
                fullNameEdit.setText(enterpriseInfo.orgFullName);
                updateInfo.orgFullName = enterpriseInfo.orgFullName;
                break;
            case 2://修改企业简称
                shortNameRow.setVisibility(View.VISIBLE);
                titleBar.setTitleText("修改企业简称");
                shortNameEdit.setText(enterpriseInfo.orgShortName);
                updateInfo.orgShortName = enterpriseInfo.orgShortName;
                break;
            case 3://修改公司地址
                addressRow.setVisibility(View.VISIBLE);
                titleBar.setTitleText("修改公司地址");
                addressText.setText("");
                addressEdit.setText("");
                // The stored town id is resolved through the local city table; the label reads
                // "SecondName Name" and cityId is seeded. If the lookup fails, the label stays
                // empty and saving type 3 then asks for a city.
                if (enterpriseInfo.townId > 0) {
                    EntityNewCity city = cityLookup.queryCity(enterpriseInfo.townId, "");
                    if (city != null) {
                        updateInfo.cityId = city.ID;
                        addressText.setText(city.SecondName + " " + city.Name);
                    }
                }
                addressEdit.setText(enterpriseInfo.companyAddress);
                updateInfo.companyAddress = enterpriseInfo.companyAddress;
                break;
            case 4://修改联系人姓名
                contactNameRow.setVisibility(View.VISIBLE);
                titleBar.setTitleText("修改企业联系人姓名");
                contactNameEdit.setText(enterpriseInfo.contactPerson);
                updateInfo.contactPerson = enterpriseInfo.contactPerson;
                break;
            case 5://修改联系人手机
                contactMobileRow.setVisibility(View.VISIBLE);
                titleBar.setTitleText("修改企业联系人手机");
                contactMobileEdit.setText(enterpriseInfo.contactMobile);
                updateInfo.contactMobile = enterpriseInfo.contactMobile;
                break;
            case 6://修改联系人电话
                contactTelRow.setVisibility(View.VISIBLE);
                titleBar.setTitleText("修改企业联系人电话");
                contactTelEdit.setText(enterpriseInfo.contactTel);
                updateInfo.contactTel = enterpriseInfo.contactTel;
                break;
            case 7://修改联系人邮箱
                emailRow.setVisibility(View.VISIBLE);
                titleBar.setTitleText("修改企业联系人邮箱");
                emailEdit.setText(enterpriseInfo.email);
                updateInfo.email = enterpriseInfo.email;
                break;
            case 8://修改法人
                legalPersonRow.setVisibility(View.VISIBLE);
                titleBar.setTitleText("修改企业法人");
                legalPersonEdit.setText(enterpriseInfo.legalPersonName);
                updateInfo.legalPersonName = enterpriseInfo.legalPersonName;
                break;
            case 9://修改法人身份证号
                legalPersonIdRow.setVisibility(View.VISIBLE);
                titleBar.setTitleText("修改法人身份证");
                legalPersonIdEdit.setText(enterpriseInfo.legalPersonID);
                updateInfo.legalPersonID = enterpriseInfo.legalPersonID;
                break;
            case 10://修改社会信用代码
                creditCodeRow.setVisibility(View.VISIBLE);
                titleBar.setTitleText("修改社会信用代码");
                creditCodeEdit.setText(enterpriseInfo.creditNumber);
                updateInfo.creditNumber = enterpriseInfo.creditNumber;
                break;
        }
    }

    //验证并保存修改内容
    private void saveField() {
        // Each case validates only the field for the current type. An empty optional value is
        // stored as "" rather than null, and submitUpdate is reached only when validation passes.
        switch (updateType) {
            case 1://企业全称
                String name = readText(fullNameEdit);
                if (FormValidator.validateCompanyName(context, false, name)) {
                    updateInfo.orgFullName = name;
                    submitUpdate();
                }
                break;
            case 2://企业简称
                String shortName = readText(shortNameEdit);
                if (FormValidator.validateCompanyShortName(context, true, shortName)) {
                    // The shortName is already trimmed, so this only maps an empty value to "";
                    // the validator is called with true here, as for the other optional fields.
                    updateInfo.orgShortName = TextUtils.isEmpty(shortName) ? "" : shortName;
                    submitUpdate();
                }
                break;
            case 3://公司地址
                // Checks the displayed city label rather than cityId, since the label is filled
                // both from the original town and from the city chooser.
                if (TextUtils.isEmpty(addressText.getText().toString().trim())) {
                    showShortToast("请选择公司地址");
                    return;
                }
                String address = readText(addressEdit);
                updateInfo.companyAddress = TextUtils.isEmpty(address) ? "" : address;
                submitUpdate();
                break;
            case 4://联系人姓名
                String realName = readText(contactNameEdit);
                if (FormValidator.validateRealName(context, true, realName, "")) {
                    updateInfo.contactPerson = TextUtils.isEmpty(realName) ? "" : realName;
                    submitUpdate();
                }
                break;
            case 5://联系人手机
                String mobile = readText(contactMobileEdit);
                // An empty mobile is accepted only while the original landline is set, so at least
                // one contact number remains. Example: mobile "" with contactTel "" shows the
                // prompt; mobile "" with contactTel set saves "".
                if (TextUtils.isEmpty(mobile)) {//判断电话号码是否为空
                    if (TextUtils.isEmpty(enterpriseInfo.contactTel)) {
                        showShortToast("请填写要修改的手机号码");
                        return;
                    }
                } else {
                    if (!StringUtils.isPhoneNumber(mobile)) {
                        showShortToast("请填写正确的手机号码");
                        return;
                    }
                }
                updateInfo.contactMobile = TextUtils.isEmpty(mobile) ? "" : mobile;
                // The original landline is sent with the new mobile, so the request carries both
                // contact numbers.
                updateInfo.contactTel = enterpriseInfo.contactTel;
                submitUpdate();
                break;
            case 6://联系人电话
                String tel = readText(contactTelEdit);
                // The mirror of type 5: an empty landline is rejected only when the original
                // mobile is also empty. The original mobile is then sent with the new landline.
                if (TextUtils.isEmpty(tel) && TextUtils.isEmpty(enterpriseInfo.contactMobile)) {//判断电话号码是否为空
                    showShortToast("请填写要修改的电话号码");
                    return;
                }
                updateInfo.contactTel = TextUtils.isEmpty(tel) ? "" : tel;
                updateInfo.contactMobile = enterpriseInfo.contactMobile;
                submitUpdate();
                break;
            case 7://联系人邮箱
                String email = readText(emailEdit);
                if (FormValidator.validateEmail(context, true, email)) {
                    updateInfo.email = TextUtils.isEmpty(email) ? "" : email;
                    submitUpdate();
                }
                break;
            case 8://法人
                String legalPerson = readText(legalPersonEdit);
                if (FormValidator.validateRealName(context, true, legalPerson, "")) {
                    updateInfo.legalPersonName = TextUtils.isEmpty(legalPerson) ? "" : legalPerson;
                    submitUpdate();
                }
                break;
            case 9://法人身份证号
                String legalPersonId = readText(legalPersonIdEdit);
                if (FormValidator.validateIdCard(context, true, legalPersonId)) {
                    updateInfo.legalPersonID = TextUtils.isEmpty(legalPersonId) ? "" : legalPersonId;
                    submitUpdate();
                }
                break;
            case 10://社会信用代码
                String creditNumber = readText(creditCodeEdit);
                // Stored as entered, after trimming, with no format check; an empty value becomes
                // "".
                updateInfo.creditNumber = TextUtils.isEmpty(creditNumber) ? "" : creditNumber;
                submitUpdate();
                break;
        }
    }

    //读取文本信息
    private String readText(EditText editText) {
        return editText.getText().toString().trim();
    }

    //提交修改
    private void submitUpdate() {
        EnterpriseApi.getInstance().editManageOrgDetails(updateType, accountId, updateInfo, new ApiRequestCallback(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                showShortToast("修改成功");
                // The cached short name in the application-wide info is updated only for type 2
                // with a non-empty value, so clearing the short name leaves the old cached value.
                if (updateType == 2 && !TextUtils.isEmpty(updateInfo.orgShortName))//更改企业简称时
                    BaseApplication.enterpriseHomeInfo.orgShortName = updateInfo.orgShortName;//更改简称缓存
                // Static flags make these screens reload their enterprise data the next time they
                // check them, since this screen finishes immediately after.
                EnterpriseSettingFragment.needRefresh = true;
                EnterpriseManageActivity.needRefresh = true;
                EmployeeServiceActivity.needsReload = true;
                EnterpriseServiceWebFragment.needRefresh = true;
                EmployeeServiceJudger.getInstance().judgeAndRefresh(UpdateEnterpriseInfoActivity.this, false, false);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or a missing result intent leaves the address state as it was.
        if (resultCode != RESULT_OK || data == null)
            return;
        switch (requestCode) {
            case R.layout.activity_update_enterprise_info:
                String cityName = data.getStringExtra("cityName");
                // The chooser's cityName becomes the label that saveField checks, and the chosen
                // city's ID becomes the cityId sent with the address.
                addressText.setText(cityName);
                EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
                updateInfo.cityId = city.ID;
                break;
        }
    }
}
