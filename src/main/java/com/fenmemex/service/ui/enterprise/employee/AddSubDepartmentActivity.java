/*
 * Either creates a sub-department under a parent group or renames an existing group, chosen by
 * whether the intent carries a "name" extra. initData reads the company id from preferences and
 * closes the screen when it is 0; otherwise it sets mode, the title and, for a rename, the current
 * name. The save button validates the entered name and calls the add or edit API according to
 * mode. It then marks three management screens for refresh, and a rename also returns the new name
 * to the caller.
 */
package com.fenmemex.service.ui.enterprise.employee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

/**
 * 描述:添加子部门Activity
 */

public class AddSubDepartmentActivity extends BaseActivity {

    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle title;
    @ViewInject(R.id.editDepartmentName)
    EditText departmentNameInput;

    private int companyId;//公司id
    /**
     * In add mode this is the parent of the new group; in rename mode the same value is the id of
     * the group being renamed.
     */
    private int parentGroupId;
    /**
     * Set only in initData, from whether the "name" extra is empty.
     */
    int mode = 0;//0 添加子部门  1  修改部门名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sub_department);
        subTag = "添加子部门页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        companyId = BaseApplication.preferenceStore.getOrgId();
        // A company id of 0 is treated as missing: the screen closes before reading the intent
        // extras, so mode stays 0.
        if (companyId == 0) {
            showShortToast("信息有误,请稍后重试!");
            finish();
        } else {
            parentGroupId = intent.getIntExtra("groupId", 0);
            String name = intent.getStringExtra("name");
            // With a name the input is prefilled, so a rename starts from the current text.
            if (TextUtils.isEmpty(name)) {
                mode = 0;
                title.setTitleText("添加子部门");
            } else {
                mode = 1;
                title.setTitleText("修改部门名称");
                departmentNameInput.setText(name);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnRight:
                // Declared final so the rename callback can return it to the caller.
                final String departmentName = departmentNameInput.getText().toString().trim();
                if (FormValidator.validateDepartment(context, false, departmentName)) {
                    if (mode == 0) {
                        EnterpriseApi.getInstance().addEmployeeGroup(companyId, departmentName, parentGroupId, new ApiRequestCallback(context) {
                            @Override
                            public void onSuccessResult(DtoResult dtoResult) {
                                showShortToast("添加成功");
                                EnterpriseDepartmentManagementActivity.needRefresh = true;
                                EnterpriseEmployeeManagementActivity.needRefreshList = true;
                                EnterpriseEmployeeManagementFragment.needRefresh = true;
                                finish();
                            }
                        });
                    } else {
                        // Renaming sends only the group id and the new name; companyId is used
                        // only when adding.
                        EnterpriseApi.getInstance().editEmployeeGroup(parentGroupId, departmentName, new ApiRequestCallback(context) {
                            @Override
                            public void onSuccessResult(DtoResult dtoResult) {
                                showShortToast("修改成功");
                                EnterpriseDepartmentManagementActivity.needRefresh = true;
                                EnterpriseEmployeeManagementActivity.needRefreshList = true;
                                EnterpriseEmployeeManagementFragment.needRefresh = true;
                                // Only the rename path sets RESULT_OK with "groupName", giving the
                                // caller the new name; adding returns no result.
                                setResult(Activity.RESULT_OK, new Intent().putExtra("groupName", departmentName));
                                finish();
                            }
                        });
                    }

                }
                break;
        }
    }
}
