/*
 * Collects a new employee's name, phone, ID number and position, plus the departments they belong
 * to, and submits them through EnterpriseApi.addEmployee. The department list starts as the single
 * group named by the launching intent, falling back to the root group name from preferences. It is
 * replaced whenever a non-empty List<EntityGroup> is posted on the default EventBus. The same list
 * is copied into departmentInfo before the department setting screen is opened, and is serialized
 * to JSON for the save request. A successful save raises refresh flags on three other screens and
 * closes this one.
 */
package com.fenmemex.service.ui.enterprise.employee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityGroup;
import com.fenmemex.service.entity.EntitySetDepartmentInfo;
import com.fenmemex.service.ui.enterprise.business.EnterpriseEmployeeSelectActivity;
import com.fenmemex.service.utils.FormValidator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述:添加新员工Activity
 */

public class AddNewEmployeeActivity extends BaseActivity {

    @ViewInject(R.id.editEmployeeName)
    EditText employeeNameInput;
    @ViewInject(R.id.editEmployeePhone)
    EditText employeePhoneInput;
    @ViewInject(R.id.editEmployeeId)
    EditText employeeIdInput;
    @ViewInject(R.id.editPosition)
    EditText positionInput;
    @ViewInject(R.id.textDepartment)
    TextView departmentText;

    /**
     * Passed to DepartmentSettingActivity; its groupIDList and groupCount are kept in step with
     * groups both before launch and on each EventBus update.
     */
    private EntitySetDepartmentInfo departmentInfo;

    /**
     * Current department selection and the single source for both the department label and the
     * JSON sent on save.
     */
    List<EntityGroup> groups = new ArrayList<>();

    /**
     * Defaults to 0 when the intent has no "groupId" extra.
     */
    private int groupId;
    private String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_employee);
        subTag = "添加新员工页面";
        init();
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy; without it the group-list events never
        // arrive and the selection can't change.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        groupId = intent.getIntExtra("groupId", 0);
        groupName = intent.getStringExtra("groupName");
        // A missing or empty name falls back to the root group name, so the seeded entry always
        // has a label.
        if (TextUtils.isEmpty(groupName)) {
            groupName = BaseApplication.preferenceStore.getRootGroupName();
        }
        departmentInfo = new EntitySetDepartmentInfo();
        // Seeds only an empty list, so a selection already present is not overwritten by the
        // intent's group.
        if (ListUtils.isEmpty(groups)) {
            EntityGroup entityGroup = new EntityGroup(groupId, groupName);
            groups.add(entityGroup);
            showGroupNames();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.relativeDepartment:
                // Refreshes departmentInfo from groups so the setting screen sees the current
                // selection; the "groupId" extra sent here is always 0, whatever this screen
                // received.
                departmentInfo.groupName = BaseApplication.preferenceStore.getRootGroupName();
                departmentInfo.groupCount = groups.size();
                departmentInfo.groupIDList.clear();
                departmentInfo.groupIDList.addAll(groups);
                startActivity(new Intent(context, DepartmentSettingActivity.class)
                        .putExtra("entitySetDepartmentInfo", departmentInfo)
                        .putExtra("groupId", 0)
                        .putExtra("groupName", groupName));
                break;
            case R.id.btnSave:
                saveEmployee();
                break;
        }
    }

    /**
     * 保存员工
     */
    private void saveEmployee() {
        // Validation is chained: a field is checked only after the previous one passes, so the
        // first failing validator stops the save. The second argument is false only for the name.
        String employeeName = employeeNameInput.getText().toString().trim();
        if (FormValidator.validateRealName(context, false, employeeName, "员工")) {
            String employeePhone = employeePhoneInput.getText().toString().trim();
            if (FormValidator.validatePhone(context, true, employeePhone)) {
                String employeeId = employeeIdInput.getText().toString().trim();
                if (FormValidator.validateIdCard(context, true, employeeId)) {
                    String position = positionInput.getText().toString().trim();
                    if (FormValidator.validatePosition(context, true, position)) {
                        // Only fields marked with Gson's @Expose are written, so each EntityGroup
                        // contributes only its exposed fields to the JSON array.
                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        String userGroupIDs = gson.toJson(groups);
                        EnterpriseApi.getInstance().addEmployee(employeeName, employeePhone, employeeId, position, userGroupIDs, new ApiRequestCallback<DtoGeneral>(context) {
                            @Override
                            public void onSuccessResult(DtoResult dtoResult) {
                                showShortToast("添加成功");
                                // Static flags read by the other screens, telling them their
                                // employee data is stale.
                                EnterpriseEmployeeManagementActivity.needRefreshList = true;
                                EnterpriseEmployeeManagementFragment.needRefresh = true;
                                EnterpriseEmployeeSelectActivity.needRefresh = true;
                                finish();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 显示组名
     */
    private void showGroupNames() {
        // The local String shadows the field, so the loop reads the list through this.groups.
        // Names are joined with newlines: groups "A" then "B" give "A\nB". The label is set inside
        // the loop, so an empty list leaves the previous text in place.
        String groups = "";
        for (EntityGroup entityGroup : this.groups) {
            if(TextUtils.isEmpty(groups)){
                groups = entityGroup.groupName;
            }else{
                groups = groups + "\n" + entityGroup.groupName;
            }
            departmentText.setText(groups);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering an instance that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Receives any List<EntityGroup> posted on the default bus. A null or empty list is ignored
     * and keeps the previous selection. Otherwise both groups and departmentInfo are replaced and
     * the label is redrawn on the UI thread.
     */
    @Subscribe
    public void onEventMainThread(final List<EntityGroup> groups) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!ListUtils.isEmpty(groups)) {
                    AddNewEmployeeActivity.this.groups.clear();
                    departmentInfo.groupIDList.clear();

                    AddNewEmployeeActivity.this.groups.addAll(groups);
                    departmentInfo.groupCount = groups.size();
                    departmentInfo.groupIDList.addAll(groups);
                    showGroupNames();
                }

            }
        });
    }

}
