/*
 * Edits which organisation details employees may see. It fetches the organisation's current
 * settings through EnterpriseNetwork and copies each boolean onto a toggle or checkbox. When the
 * right-hand button is pressed, it copies every control back into the same DTO and saves it
 * through EnterpriseApi. The address-book toggle shows or hides the block of contact-detail
 * checkboxes.
 */
package com.fenmemex.service.ui.enterprise.employee;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.api.EnterpriseNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoEnterpriseShowItem;
import com.fenmemex.service.dto.DtoResult;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业权限设置
 *      设置企业员工可查看的企业信息
 */
public class EnterpriseAuthoritySettingActivity extends BaseActivity {

    //查看员工通讯录开关
    @ViewInject(R.id.toggleEmployeeContactList)
    ToggleButton employeeContactListToggle;
    //电话checkbox
    @ViewInject(R.id.cbPhone)
    CheckBox phoneCheckBox;
    //外线电话checkbox
    @ViewInject(R.id.cbTel)
    CheckBox telCheckBox;
    //QQcheckbox
    @ViewInject(R.id.cbQQ)
    CheckBox qqCheckBox;
    //微信checkbox
    @ViewInject(R.id.cbWeChat)
    CheckBox weChatCheckBox;
    //邮箱checkbox
    @ViewInject(R.id.cbEmail)
    CheckBox emailCheckBox;
    //地址checkbox
    @ViewInject(R.id.cbAddress)
    CheckBox addressCheckBox;
    //部门checkbox
    @ViewInject(R.id.cbDepartment)
    CheckBox departmentCheckBox;
    //职位checkbox
    @ViewInject(R.id.cbPosition)
    CheckBox positionCheckBox;
    //企业员工联系方式整条layout
    @ViewInject(R.id.relativeContactDetail)
    RelativeLayout contactDetailLayout;
    //查看人事档案开关
    @ViewInject(R.id.togglePersonnelRecords)
    ToggleButton personnelRecordsToggle;
    //查看企业公告
    @ViewInject(R.id.toggleEnterpriseNotice)
    ToggleButton enterpriseNoticeToggle;

    /**
     * Holds the configuration that was loaded and is reused when saving, so any DTO field this
     * screen does not bind keeps the value it held. It stays null when the load fails or has not
     * yet returned.
     */
    private DtoEnterpriseShowItem showItem;
    /**
     * Read from preferenceStore; unlike the other screens here, this one makes no check for 0
     * before using it.
     */
    private int companyId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_authority_setting);
        subTag = "企业权限设置页面";
        init();
    }

    @Override
    protected void initData() {
        companyId = BaseApplication.preferenceStore.getOrgId();
        loadShowConfig();
    }

    @Override
    protected void initListener() {
        // The listener only changes visibility. CompoundButton calls it only when the checked
        // state actually changes, so if the loaded value equals the layout's initial state, the
        // contact block keeps its layout visibility.
        employeeContactListToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    contactDetailLayout.setVisibility(View.VISIBLE);
                } else
                    contactDetailLayout.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnRight:
                saveSettings();
                break;
        }
    }

    /**
     * 加载企业设置
     */
    private void loadShowConfig() {
        EnterpriseNetwork.getInstance().getEnterpriseShowConfig(companyId, new ApiRequestCallback<DtoEnterpriseShowItem>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                showItem = (DtoEnterpriseShowItem) result.dataObject;
                // When no configuration comes back, the controls keep their layout defaults and
                // showItem stays null, so saveSettings builds a fresh DTO instead.
                if (showItem != null) {
                    if (showItem.seeAddressBook) {
                        employeeContactListToggle.setChecked(true);
                    } else {
                        employeeContactListToggle.setChecked(false);
                    }
                    if (showItem.seePersonnelRecord) {
                        personnelRecordsToggle.setChecked(true);
                    } else {
                        personnelRecordsToggle.setChecked(false);
                    }
                    if (showItem.seeAnnouncement) {
                        enterpriseNoticeToggle.setChecked(true);
                    } else {
                        enterpriseNoticeToggle.setChecked(false);
                    }
                    // The contact-detail flags are applied even when the address-book toggle is
                    // off; their checkboxes are then hidden but still hold the values that will be
                    // saved.
                    if (showItem.seeABook_mobile) {
                        phoneCheckBox.setChecked(true);
                    } else {
                        phoneCheckBox.setChecked(false);
                    }
                    if (showItem.seeABook_tel) {
                        telCheckBox.setChecked(true);
                    } else {
                        telCheckBox.setChecked(false);
                    }
                    if (showItem.seeABook_qq) {
                        qqCheckBox.setChecked(true);
                    } else {
                        qqCheckBox.setChecked(false);
                    }
                    if (showItem.seeABook_wechat) {
                        weChatCheckBox.setChecked(true);
                    } else {
                        weChatCheckBox.setChecked(false);
                    }
                    if (showItem.seeABook_email) {
                        emailCheckBox.setChecked(true);
                    } else {
                        emailCheckBox.setChecked(false);
                    }
                    if (showItem.seeABook_address) {
                        addressCheckBox.setChecked(true);
                    } else {
                        addressCheckBox.setChecked(false);
                    }
                    if (showItem.seeABook_department) {
                        departmentCheckBox.setChecked(true);
                    } else {
                        departmentCheckBox.setChecked(false);
                    }
                    if (showItem.seeABook_job) {
                        positionCheckBox.setChecked(true);
                    } else {
                        positionCheckBox.setChecked(false);
                    }

                }
            }
        });
    }

    /**
     * 保存设置
     */
    private void saveSettings(){
        // A fresh DTO is used when the load did not succeed, so every field that is not assigned
        // below keeps the DTO's own default value.
        if(showItem == null){
            showItem = new DtoEnterpriseShowItem();
        }
        // All eleven controls are read, including checkboxes hidden by the address-book toggle, so
        // their checked state is sent along with the rest.
        showItem.seeAddressBook = employeeContactListToggle.isChecked();
        showItem.seePersonnelRecord = personnelRecordsToggle.isChecked();
        showItem.seeAnnouncement = enterpriseNoticeToggle.isChecked();
        showItem.seeABook_mobile = phoneCheckBox.isChecked();
        showItem.seeABook_tel = telCheckBox.isChecked();
        showItem.seeABook_qq = qqCheckBox.isChecked();
        showItem.seeABook_wechat = weChatCheckBox.isChecked();
        showItem.seeABook_email = emailCheckBox.isChecked();
        showItem.seeABook_address = addressCheckBox.isChecked();
        showItem.seeABook_department = departmentCheckBox.isChecked();
        showItem.seeABook_job = positionCheckBox.isChecked();

        // The screen closes only on success; after a failure it stays open with the edited values,
        // so the user can save again.
        EnterpriseApi.getInstance().changeEnterpriseShowConfiguration(companyId, showItem, new ApiRequestCallback(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                showShortToast("修改成功");
                finish();
            }
        });

    }


}
