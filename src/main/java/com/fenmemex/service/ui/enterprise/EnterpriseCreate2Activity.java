/*
 * Second step of creating an enterprise: collects the contact name, contact details and email,
 * then registers the enterprise. initData takes the entity filled in by step one from the entity1
 * extra and prefills name and phone from the stored user. On submit the fields are validated into
 * the entity and the request is sent. On success, other screens' refresh flags are set, enterprise
 * lists are synced, the activities in ActivityCollector are finished and the success screen is
 * opened.
 */
package com.fenmemex.service.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityUpdateManageEnterprise;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.base.EnterpriseIdentityChooseActivity;
import com.fenmemex.service.ui.mypage.MyPageFragment;
import com.fenmemex.service.ui.service.ServiceFragment;
import com.fenmemex.service.utils.ActivityCollector;
import com.fenmemex.service.utils.FormValidator;

import org.xutils.view.annotation.ViewInject;

/**
 * 创建企业页面，页面2：提供联系方式
 */
public class EnterpriseCreate2Activity extends BaseActivity {

    @ViewInject(R.id.editContactName)
    EditText contactNameEdit;
    @ViewInject(R.id.editContact)
    EditText contactEdit;
    @ViewInject(R.id.editEmail)
    EditText emailEdit;
    @ViewInject(R.id.btnSubmit)
    Button submitButton;

    /**
     * Entity received from step one with names and region ids already set; this step adds
     * contactPerson, contactTel and email. It is null if the entity1 extra is absent.
     */
    private EntityUpdateManageEnterprise enterpriseEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_create2);
        subTag = "创建企业页面";
        init();
    }

    @Override
    protected void initData() {
        // Registered here and removed in onDestroy, so the finishAllActivities call after a
        // successful registration reaches both create steps.
        ActivityCollector.getInstance().addActivity(this);
        Intent intent = getIntent();
        enterpriseEntity = (EntityUpdateManageEnterprise) intent.getSerializableExtra("entity1");
        EntityUserInfo user = UserInfoManager.getInstance().getUserInfo();
        // With no stored user, the name and contact fields are left empty for manual entry.
        if (user != null) {
            contactNameEdit.setText(user.personalName);
            contactEdit.setText(user.mobilePhone);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that isFastClick reports as too quick are dropped entirely.
        if (!isFastClick()) {
            switch (v.getId()) {
                // 返回
                case R.id.buttonReturn:
                    this.finish();
                    break;
                //提交
                case R.id.btnSubmit:
                    validateAndSaveContact();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 校验联系方式
     */
    private void validateAndSaveContact() {
        String realName = contactNameEdit.getText().toString().trim();
        if (FormValidator.validateRealName(context, false, realName, "真实")) {
            enterpriseEntity.contactPerson = realName;
            String contact = contactEdit.getText().toString().trim();
            // Contact details are only checked for being non-empty, while the name and email go
            // through FormValidator.
            if (TextUtils.isEmpty(contact)) {
                showShortToast("请输入联系方式");
            } else {
                enterpriseEntity.contactTel = contact;
                String email = emailEdit.getText().toString().trim();
                if (FormValidator.validateEmail(context, true, email)) {
                    enterpriseEntity.email = email;
                    // Disabled before the request to block repeat submissions; it is re-enabled
                    // when the request ends, so a failed submit can be retried.
                    submitButton.setEnabled(false);
                    submitEnterprise();
                }
            }
        }
    }

    /**
     * 提交企业信息
     */
    private void submitEnterprise() {
        EnterpriseNetwork.getInstance().registerEnterprise(enterpriseEntity,
                new ApiRequestCallback(context) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        ServiceFragment.needRefresh = true;
                        MyPageFragment.needRefresh = true;
                        EnterpriseServiceActivity.needReload = true;
                        EnterpriseDataManager.getInstance().syncMyManageEnterprise(context);
                        EnterpriseIdentityChooseActivity.needRefresh = true;
                        EnterpriseDataManager.getInstance().syncAddEnterpriseList(context);
                        // finishAllActivities runs on the activities registered with
                        // ActivityCollector, which include both create steps. It is called before
                        // the success screen is started.
                        ActivityCollector.getInstance().finishAllActivities();
                        EnterpriseCreate2Activity.this.startActivity(new Intent(context, EnterpriseCreateSuccessActivity.class));
                        submitButton.setEnabled(true);
                        EnterpriseCreate2Activity.this.finish();
                    }

                    @Override
                    public void onFailureResult(DtoResult dtoResult) {
                        super.onFailureResult(dtoResult);
                        // super keeps the base callback's failure handling. The button is
                        // re-enabled afterwards so the user can submit again.
                        submitButton.setEnabled(true);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so a later finishAllActivities does not reach this destroyed screen.
        ActivityCollector.getInstance().removeActivity(this);
    }
}
