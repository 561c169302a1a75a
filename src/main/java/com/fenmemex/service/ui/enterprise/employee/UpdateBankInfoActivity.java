/*
 * Lets a user edit an employee's bank account name, bank and card number and submit them for the
 * organization id stored in preferences. initData reads the employee id and the EntityInsured and
 * EntityInsuredAuthority extras, pre-fills the form, disables the fields the authority forbids,
 * and starts loading the bank list. The bank picker shows the loaded names, and choosing a row
 * writes the matching code straight into entityInsured. saveBankInfo then checks the fields in
 * order, copies them into that same entityInsured and sends it.
 */
package com.fenmemex.service.ui.enterprise.employee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.dto.DtoBankList;
import com.fenmemex.service.dto.DtoInsuredUpdateResult;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityBank;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityInsuredAuthority;
import com.fenmemex.service.entity.EntityInsuredUpdateResult;
import com.fenmemex.service.utils.DialogUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * @description 修改员工银行信息
 */
public class UpdateBankInfoActivity extends BaseActivity {
    @ViewInject(R.id.editBankAccountName)
    EditText editBankAccountName;               //账户名称
    @ViewInject(R.id.textBelongBank)
    TextView textBelongBank;                    //所属银行
    @ViewInject(R.id.editBankCardNum)
    EditText editBankCardNum;                   //银行卡号
    //数据
    private int enterpriseId;
    private int employeeId;
    private EntityInsured entityInsured;
    private EntityInsuredAuthority entityInsuredAuthority;
    /**
     * bankNames and bankCodes are parallel arrays built together in loadBankList, so index i in
     * one matches index i in the other. Both stay null until a bank list with a positive
     * totalCount arrives.
     */
    private String[] bankNames;
    private String[] bankCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_bank_info);
        subTag = "修改银行信息页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        enterpriseId = BaseApplication.preferenceStore.getOrgId();
        employeeId = intent.getIntExtra("employeeId", 0);
        // Both ids must be nonzero: 0 is what getIntExtra returns when the extra is absent, so a
        // missing employee id or an unset organization id closes the screen with a toast.
        if (employeeId != 0 && enterpriseId != 0) {
            entityInsured = (EntityInsured) intent.getSerializableExtra("entityInsured");
            entityInsuredAuthority = (EntityInsuredAuthority) intent.getSerializableExtra("entityInsuredAuthority");
            if (entityInsured == null) {
                // An empty entity lets fillForm, the bank picker and saveBankInfo write fields
                // when no entity was passed.
                entityInsured = new EntityInsured();
            }
            //填充基本信息
            fillForm();
            //获取银行列表
            loadBankList();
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
                saveBankInfo();
                break;
            case R.id.textBelongBank:
                // Only a null authority shows the toast. An authority that forbids bank editing,
                // or a bank list that has not loaded yet, makes the tap do nothing.
                if (entityInsuredAuthority != null) {
                    if (entityInsuredAuthority.canEditBankCode && !ListUtils.isEmpty(bankNames)) {
                        DialogUtils.showItemDialogWithHeader(context, "请选择银行", bankNames, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // position 0 is the dialog header
                                if (position != 0) {
                                    DialogUtils.closeItemDialog();
                                    textBelongBank.setText(bankNames[position - 1]);
                                    // Tapping the third row (position 3) shows bankNames[2] and
                                    // stores bankCodes[2], so the label and the code stay in step.
                                    // The code is what saveBankInfo checks and sends.
                                    entityInsured.bankCode = bankCodes[position - 1];
                                }
                            }
                        });
                    }
                } else {
                    showShortToast("该员工暂不支持修改所属银行信息");
                }
                break;
        }
    }

    /**
     * 填充表单
     */
    private void fillForm() {
        if (entityInsured != null) {
            // The employee id is written into the entity here so that the save request carries it.
            entityInsured.employeeId = employeeId;
            setTextIfPresent(editBankAccountName, entityInsured.bankAccountName);
            setTextIfPresent(textBelongBank, entityInsured.bankFullname);
            setTextIfPresent(editBankCardNum, entityInsured.bankCardNo);
        }
        // With no authority object, both fields keep the enabled state set by the layout.
        if (entityInsuredAuthority != null) {
            if (entityInsuredAuthority.canEditBankAccountName) {
                editBankAccountName.setEnabled(true);
            } else {
                editBankAccountName.setEnabled(false);
            }
            if (entityInsuredAuthority.canEditBankCardNo) {
                editBankCardNum.setEnabled(true);
            } else {
                editBankCardNum.setEnabled(false);
            }
        }
    }

    /**
     * Null or empty content leaves the view's current text, so layout defaults survive. Both
     * branches make the same setText call.
     */
    private void setTextIfPresent(View view, String content) {
        if (!TextUtils.isEmpty(content)) {
            if (view instanceof EditText) {
                EditText editTextView = (EditText) view;
                editTextView.setText(content);
            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setText(content);
            }
        }
    }

    /**
     * 获取银行列表
     */
    private void loadBankList() {
        // The request is asynchronous, and bankNames and bankCodes stay null until it succeeds. An
        // empty string is passed as the first argument.
        EnterpriseApi.getInstance().getBankList("", new ApiRequestCallback<DtoBankList>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoBankList dtoBankList = (DtoBankList) dtoResult.dataObject;
                // A null payload or a zero count leaves any arrays built earlier untouched.
                if (dtoBankList != null && dtoBankList.totalCount > 0) {
                    List<EntityBank> bankList = dtoBankList.itemList;
                    int size = bankList.size();
                    bankNames = new String[size];
                    bankCodes = new String[size];
                    for (int i = 0; i < size; i++) {
                        bankNames[i] = bankList.get(i).bankName;
                        bankCodes[i] = bankList.get(i).bankId;
                    }
                }
            }
        });
    }


    /**
     * 保存修改的银行信息
     */
    private void saveBankInfo() {
        // The checks run in a fixed order (account name, bank, card number) and stop at the first
        // failure with a toast. Values already copied into entityInsured stay there.
        String bankAccountName = editBankAccountName.getText().toString().trim();
        if (TextUtils.isEmpty(bankAccountName)) {
            showShortToast("请填写账户名称");
        } else {
            entityInsured.bankAccountName = bankAccountName;

            String bankName = textBelongBank.getText().toString().trim();
            // A bank counts as chosen only when both the stored code and the shown name are
            // non-empty. A name pre-filled from bankFullname without a bankCode therefore still
            // fails.
            if (!TextUtils.isEmpty(entityInsured.bankCode) && !TextUtils.isEmpty(bankName)) {
                String bankCardNum = editBankCardNum.getText().toString().trim();
                if (TextUtils.isEmpty(bankCardNum)) {
                    showShortToast("请填写银行卡号");
                } else {
                    entityInsured.bankCardNo = bankCardNum;

                    //真正修改银行信息
                    EnterpriseApi.getInstance().changeEmployeeBankCardInfo(enterpriseId, entityInsured, new ApiRequestCallback<DtoInsuredUpdateResult>(context) {
                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            DtoInsuredUpdateResult dtoInsuredUpdateResult = (DtoInsuredUpdateResult) dtoResult.dataObject;
                            // Both flags are set on every successful response, including one that
                            // carries error messages, so the detail screens reload either way.
                            EmployeeDetailInfoActivity.needReload = true;
                            EnterpriseEmployeeDetailsActivity.needReloadInfo = true;

                            String errDesc = "";
                            if (dtoInsuredUpdateResult != null && !ListUtils.isEmpty(dtoInsuredUpdateResult.itemList)) {
                                for (EntityInsuredUpdateResult entityInsuredUpdateResult : dtoInsuredUpdateResult.itemList) {
                                    // Messages are joined with newlines, so items with msg "A" and
                                    // "B" give "A\nB". An empty errDesc after the loop is treated
                                    // as success.
                                    errDesc = TextUtils.isEmpty(errDesc) ? entityInsuredUpdateResult.msg : errDesc + "\n" + entityInsuredUpdateResult.msg;
                                }
                            }
                            // The screen closes only on success; with errors it stays open so the
                            // error dialog can be read and the fields corrected.
                            if (TextUtils.isEmpty(errDesc)) {
                                DialogUtils.showToast(context, "修改成功");
                                UpdateBankInfoActivity.this.finish();
                            } else {
                                DialogUtils.showMessageDialog(context, "错误提示", errDesc, "确定", null, null, null);
                            }
                        }
                    });
                }
            } else {
                showShortToast("请选择所属银行");
            }
        }
    }
}
