/*
 * Lets the signed-in organisation edit its business-licence details for company verification.
 * initData reads the org id from preferences and closes the screen when it is 0; otherwise
 * loadCompanyAuthInfo fetches the stored details, prefills the form and copies the city and
 * licence codes into companyInfo. A city picked through CityChooseActivity under request code 17
 * replaces the city id. Next step runs submitCompanyAuthInfo, which validates the fields in order,
 * copies them into companyInfo, submits it and on success opens EnterprisePapersInfoActivity.
 */
package com.fenmemex.service.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.dto.DtoCompanyAuthInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.FormValidator;

import org.xutils.view.annotation.ViewInject;

/**
 * 认证企业-填写营业执照信息页面
 */
public class AuthenticationBusinessLicenseActivity extends BaseActivity {

    @ViewInject(R.id.editEnterpriseFullName)
    EditText fullNameEdit;
    @ViewInject(R.id.editEnterpriseShortName)
    EditText shortNameEdit;
    @ViewInject(R.id.textChooseAddress)
    TextView cityText;
    @ViewInject(R.id.editEnterpriseAddress)
    EditText addressEdit;
    @ViewInject(R.id.editSocialCreditCode)
    EditText creditCodeEdit;
    @ViewInject(R.id.editEnterpriseLegalPerson)
    EditText legalPersonEdit;
    @ViewInject(R.id.editLegalPersonCard)
    EditText legalPersonCardEdit;

    /**
     * Server copy of the details as loaded. It is null until the request succeeds, or if the
     * request returned no data. This object, not companyInfo, is what gets handed to the papers
     * screen after submission.
     */
    private DtoCompanyAuthInfo loadedInfo;
    /**
     * Organisation id from the preference store; 0 is treated as missing and ends the screen in
     * initData before any request is made.
     */
    private int orgId;
    /**
     * Object that is submitted; it starts empty and takes the loaded city and licence codes when
     * they arrive, so those keep their stored values unless changed here.
     */
    private DtoCompanyAuthInfo companyInfo;
    /**
     * Used only to turn the loaded city id back into display names.
     */
    private CityDao cityLookup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_business_license);
        subTag = "企营业执照页面";
        init();
    }

    @Override
    protected void initData() {
        ActivityStack.getInstance().addActivity(this);

        Intent intent = getIntent();
        orgId = BaseApplication.preferenceStore.getOrgId();
        if (orgId == 0) {
            showShortToast("数据有误,请稍后重试!");
            this.finish();
        } else {
            boolean isNeedReAuth = intent.getBooleanExtra("isNeedReAuth", false);
            // companyInfo and cityLookup are created before the request starts, because the
            // success callback writes into companyInfo and queries cityLookup.
            companyInfo = new DtoCompanyAuthInfo();
            cityLookup = new CityDao(context);
            loadCompanyAuthInfo();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.buttonReturn:
                this.finish();
                break;
            //选择地址
            case R.id.textChooseAddress:
                Intent intent = new Intent(context, CityChooseActivity.class)
                        .putExtra("isShow", true).putExtra("CityType", 3);
                // Request code 17 must match the check in onActivityResult; a pick returned under
                // any other code is ignored.
                startActivityForResult(intent, 17);
                break;
            //下一步
            case R.id.btnNextStep:
                submitCompanyAuthInfo();
                break;
        }
    }

    /**
     * 获取企业信息
     */
    private void loadCompanyAuthInfo() {
        EnterpriseApi.getInstance().getCompanyAuthInfo(orgId, new ApiRequestCallback<DtoCompanyAuthInfo>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                // The cast expects dataObject to be a DtoCompanyAuthInfo. A null result leaves the
                // form empty and leaves companyInfo without city or licence codes.
                loadedInfo = (DtoCompanyAuthInfo) result.dataObject;
                if (loadedInfo != null) {
                    companyInfo.companyCityId = loadedInfo.companyCityId;
                    companyInfo.taxRegistNumber = loadedInfo.taxRegistNumber;
                    companyInfo.organizationCode = loadedInfo.organizationCode;
                    fullNameEdit.setText(loadedInfo.orgFullName);
                    shortNameEdit.setText(loadedInfo.orgShortName);
                    addressEdit.setText(loadedInfo.companyAddress);
                    creditCodeEdit.setText(loadedInfo.creditNumber);
                    legalPersonEdit.setText(loadedInfo.legalPersonName);
                    legalPersonCardEdit.setText(loadedInfo.legalPersonID);
                    // The prefilled city is shown as text; companyInfo.companyCityId keeps the
                    // loaded value unless the user picks a city again.
                    EntityNewCity city = cityLookup.queryCity(loadedInfo.companyCityId, "");
                    // A positive FirstId means a three-level region, shown as first, second and
                    // own name separated by spaces, for example "A B C". Otherwise only the
                    // second-level and own names are shown. When the lookup finds nothing, the
                    // city text is left as laid out.
                    if (city != null) {
                        if (city.FirstId > 0) {
                            cityText.setText(city.FirstName + " " +
                                    city.SecondName + " " + city.Name);
                        } else {
                            cityText.setText(city.SecondName + " " + city.Name);
                        }
                    }

                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                if (companyInfo == null) {
                    companyInfo = new DtoCompanyAuthInfo();
                }

            }
        });
    }

    /**
     * 提交企业信息
     */
    private void submitCompanyAuthInfo() {
        // Fields are checked in a fixed order: full name, short name, legal person, ID card, then
        // credit code. The first failing check stops the chain, so one problem is reported per
        // tap. Fields that passed have already been copied into companyInfo, and the next tap
        // overwrites them.
        String fullName = fullNameEdit.getText().toString().trim();
        String shortName = shortNameEdit.getText().toString().trim();
        if (FormValidator.validateCompanyName(context, false, fullName)) {
            companyInfo.orgFullName = fullName;
            if (FormValidator.validateCompanyShortName(context, true, shortName)) {
                companyInfo.orgShortName = shortName;
                String legalPersonName = legalPersonEdit.getText().toString().trim();
                if (FormValidator.validateRealName(context, false, legalPersonName, "企业法人")) {
                    companyInfo.legalPersonName = legalPersonName;
                    String cardNumber = legalPersonCardEdit.getText().toString().trim();
                    if (FormValidator.validateIdCard(context, true, cardNumber)) {
                        companyInfo.legalPersonID = cardNumber;
                        String creditCode = creditCodeEdit.getText().toString().trim();
                        // The credit code is only checked for being non-empty, and the address is
                        // taken without any check; isChangeStatus is set to true on every
                        // submission from this screen.
                        if (TextUtils.isEmpty(creditCode)) {
                            showShortToast("请填写组社会信用代码");
                        } else {
                            companyInfo.creditNumber = creditCode;
                            companyInfo.companyAddress = addressEdit.getText().toString().trim();
                            companyInfo.isChangeStatus = true;
                            EnterpriseApi.getInstance().submitCompanyAuthInfo(companyInfo, new ApiRequestCallback(context) {
                                @Override
                                public void onSuccessResult(DtoResult result) {
                                    // On success the next screen receives loadedInfo and orgId.
                                    // Nothing here finishes this screen, so it stays below the
                                    // papers screen.
                                    AuthenticationBusinessLicenseActivity.this.startActivity(new Intent(context, EnterprisePapersInfoActivity.class)
                                            .putExtra("dtoCompanyAuthInfoData", loadedInfo)
                                            .putExtra("orgID", orgId));


                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing result data leaves both the stored city id and the shown
        // text unchanged.
        if (resultCode == RESULT_OK && data != null) {
            EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
            String cityName = data.getStringExtra("cityName");
            if (city != null) {
                //选择地区
                if (requestCode == 17) {
                    if (city != null) {
                        // Only the picked city's own ID is stored. The text comes from the
                        // separate cityName extra instead of being rebuilt from levels as in the
                        // load callback.
                        companyInfo.companyCityId = city.ID;
                        cityText.setText(cityName);
                    }
                }
            }
        }
    }
}
