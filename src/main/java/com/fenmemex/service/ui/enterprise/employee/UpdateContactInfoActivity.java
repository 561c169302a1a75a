/*
 * Edits an employee's email, QQ, WeChat, landline and address and submits them with
 * changeEmployeeLinkWay for the organization id stored in preferences. initData requires nonzero
 * employee and organization ids, takes the EntityInsured extra (or creates a new one), and
 * pre-fills the form. saveContactInfo validates only the email, then copies every field into that
 * same entity and sends it.
 */
package com.fenmemex.service.ui.enterprise.employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.utils.FormValidator;

import org.xutils.view.annotation.ViewInject;

/**
 * @description 修改员工联系方式
 */
public class UpdateContactInfoActivity extends BaseActivity {
    @ViewInject(R.id.editEmail)
    EditText editEmail;                 //邮箱
    @ViewInject(R.id.editQQ)
    EditText editQQ;                    //QQ
    @ViewInject(R.id.editWeChat)
    EditText editWeChat;                //微信
    @ViewInject(R.id.editTelephone)
    EditText editTelephone;             //座机
    @ViewInject(R.id.editAddress)
    EditText editAddress;               //联系地址
    //数据
    private int enterpriseId;
    private int employeeId;
    private EntityInsured entityInsured;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_enterprise_employee);
        subTag = "修改员工联系人信息页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        enterpriseId = BaseApplication.preferenceStore.getOrgId();
        employeeId = intent.getIntExtra("employeeId", 0);
        // 0 stands for a missing value here, so if either id is absent the screen shows a toast
        // and closes.
        if (employeeId != 0 && enterpriseId != 0) {
            entityInsured = (EntityInsured) intent.getSerializableExtra("entityInsured");
            if (entityInsured == null) {
                entityInsured = new EntityInsured();
            }
            //填充基本信息
            fillForm();
        } else {
            showShortToast("数据加载有误,请稍后重试!");
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnSave:
                saveContactInfo();
                break;
        }
    }

    /**
     * 填充表单
     */
    private void fillForm() {
        if (entityInsured != null) {
            // The employee id is stored in the entity here so that the request carries it.
            entityInsured.employeeId = employeeId;
            setTextIfPresent(editEmail, entityInsured.email);
            setTextIfPresent(editQQ, entityInsured.qqNo);
            setTextIfPresent(editWeChat, entityInsured.wechatNo);
            setTextIfPresent(editTelephone, entityInsured.telephoneNo);
            setTextIfPresent(editAddress, entityInsured.address);
        }
    }

    /**
     * Null or empty values leave the field as the layout set it.
     */
    private void setTextIfPresent(EditText editText, String content) {
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
        }
    }

    @NonNull
    private String getTrimmedText(EditText tv) {
        return tv.getText().toString().trim();
    }

    /**
     * 保存修改
     */
    private void saveContactInfo() {
        //验证邮箱地址
        String email = getTrimmedText(editEmail);
        // An invalid email returns before any other field is copied or any request is sent.
        boolean isEmailOk = FormValidator.validateEmail(context, true, email);
        if (isEmailOk) {
            entityInsured.email = email;
        } else {
            return;
        }
        //不需验证
        entityInsured.qqNo = getTrimmedText(editQQ);
        entityInsured.wechatNo = getTrimmedText(editWeChat);
        entityInsured.telephoneNo = getTrimmedText(editTelephone);
        entityInsured.address = getTrimmedText(editAddress);

        //发送请求
        EnterpriseApi.getInstance().changeEmployeeLinkWay(enterpriseId, entityInsured, new ApiRequestCallback(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                UpdateContactInfoActivity.this.showShortToast("修改成功");
                EmployeeDetailInfoActivity.needReload = true;
                EnterpriseEmployeeDetailsActivity.needReloadInfo = true;
                UpdateContactInfoActivity.this.finish();
            }
        });
    }
}
