/*
 * Edits an employee's name, mobile, ID number, position and department groups and submits them
 * through editEmployee. initData registers with EventBus and reads the employee id and the
 * EntityInsured, EntityInsuredAuthority and group-list extras. It then fills the form, disabling
 * and greying the fields the authority forbids. Tapping the department row opens
 * DepartmentSettingActivity with departmentInfo rebuilt from entityGroupList. A new selection
 * comes back as an EventBus List<EntityGroup> event that replaces that list and the label.
 * saveBaseInfo validates the fields one at a time, copies them into entityInsured, serializes the
 * groups and sends everything.
 */
package com.fenmemex.service.ui.enterprise.employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.dto.DtoInsuredUpdateResult;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityGroup;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityInsuredAuthority;
import com.fenmemex.service.entity.EntityInsuredUpdateResult;
import com.fenmemex.service.entity.EntitySetDepartmentInfo;
import com.fenmemex.service.ui.enterprise.business.EnterpriseEmployeeSelectActivity;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * @description 修改员工基本信息
 */
public class UpdateBaseInfoActivity extends BaseActivity {
    @ViewInject(R.id.editEmployeeName)
    EditText editEmployeeName;                  //姓名
    @ViewInject(R.id.editEmployeePhone)
    EditText editEmployeePhone;                 //手机号
    @ViewInject(R.id.editEmployeeId)
    EditText editEmployeeId;                    //身份证号
    @ViewInject(R.id.editPosition)
    EditText editPosition;                      //职位
    @ViewInject(R.id.textDepartment)
    TextView textDepartment;                    //部门的TV
    //数据
    private int employeeId;
    private EntityInsured entityInsured;
    private EntityInsuredAuthority entityInsuredAuthority;
    /**
     * Holds the department state handed to DepartmentSettingActivity. Its groupIDList is kept as a
     * copy of entityGroupList.
     */
    private EntitySetDepartmentInfo departmentInfo;
    private String enterpriseName;
    /**
     * Resolved in initView and used by fillForm to colour enabled and disabled fields.
     */
    private int textColorNormal;
    private int textColorDisabled;

    /**
     * initData replaces this empty list with the intent extra, so the initial value lasts only
     * until then.
     */
    List<EntityGroup> entityGroupList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_base_info);
        subTag = "修改基本信息页面";
        init();
    }

    @Override
    protected void initView() {
        textColorNormal = ContextCompat.getColor(context, R.color.text_color);
        textColorDisabled = ContextCompat.getColor(context, R.color.text_hint_color_deep);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        //注册EventBus
        EventBus.getDefault().register(this);

        entityGroupList = (List<EntityGroup>) intent.getSerializableExtra("entityGroupList");

        employeeId = intent.getIntExtra("employeeId", 0);
        // getIntExtra returns 0 for a missing extra, so without an employee id the screen shows a
        // toast and closes.
        if (employeeId == 0) {
            showShortToast("数据加载有误,请稍后重试!");
            finish();
        } else {
            enterpriseName = BaseApplication.preferenceStore.getOrgName();
            entityInsured = (EntityInsured) intent.getSerializableExtra("entityInsured");
            entityInsuredAuthority = (EntityInsuredAuthority) intent.getSerializableExtra("entityInsuredAuthority");
            if (entityInsured == null) {
                entityInsured = new EntityInsured();
            }
            // departmentInfo must exist before fillForm runs, because fillForm adds the groups to
            // its list.
            departmentInfo = new EntitySetDepartmentInfo();
            //填充基本信息
            fillForm();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnSave:
                saveBaseInfo();
                break;
            case R.id.relativeDepartment:   //部门
                // departmentInfo is rebuilt on each tap: the list is cleared and then refilled, so
                // repeated taps do not duplicate groups. The stored organization name is used as
                // groupName, and groupId 0 is passed together with the enterprise name.
                departmentInfo.groupName = BaseApplication.preferenceStore.getOrgName();
                departmentInfo.groupCount = entityGroupList.size();
                departmentInfo.groupIDList.clear();
                departmentInfo.groupIDList.addAll(entityGroupList);
                startActivity(new Intent(context, DepartmentSettingActivity.class)
                        .putExtra("entitySetDepartmentInfo", departmentInfo)
                        .putExtra("groupId", 0)
                        .putExtra("groupName", enterpriseName)
                );
                break;
        }
    }

    /**
     * 填充表单
     */
    private void fillForm() {
        if (entityInsured != null) {
            setTextIfPresent(editEmployeeName, entityInsured.name);
            setTextIfPresent(editEmployeePhone, entityInsured.mobile);
            setTextIfPresent(editEmployeeId, entityInsured.identityCard);
            setTextIfPresent(editPosition, entityInsured.postioin);

            departmentInfo.groupIDList.addAll(entityGroupList);
            refreshDepartmentText();
        }
        // Each permitted field is enabled in the normal colour and each forbidden one is disabled
        // and greyed. A null authority leaves the layout's defaults.
        if (entityInsuredAuthority != null) {
            if (entityInsuredAuthority.canEditName) {
                editEmployeeName.setEnabled(true);
                editEmployeeName.setTextColor(textColorNormal);
            } else {
                editEmployeeName.setEnabled(false);
                editEmployeeName.setTextColor(textColorDisabled);
            }
            if (entityInsuredAuthority.canEditMobile) {
                editEmployeePhone.setEnabled(true);
                editEmployeePhone.setTextColor(textColorNormal);
            } else {
                editEmployeePhone.setEnabled(false);
                editEmployeePhone.setTextColor(textColorDisabled);
            }
            if (entityInsuredAuthority.canEditCardNo) {
                editEmployeeId.setEnabled(true);
                editEmployeeId.setTextColor(textColorNormal);
            } else {
                editEmployeeId.setEnabled(false);
                editEmployeeId.setTextColor(textColorDisabled);
            }
        }
    }

    private void setTextIfPresent(EditText editText, String content) {
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
        }
    }

    /**
     * 保存修改
     */
    private void saveBaseInfo() {
        //进行基本校验
        //姓名
        String name = getTrimmedText(editEmployeeName);
        // Each validator receives the context, and a failure returns at once. Fields validated
        // earlier have already been written into entityInsured by then. The name validator gets
        // false as its second argument; the other validators get true.
        boolean isNameOk = FormValidator.validateRealName(context, false, name, "员工");
        if (isNameOk) {
            entityInsured.name = name;
        } else {
            return;
        }
        //手机号 +身份证校验
        String phone = getTrimmedText(editEmployeePhone);
        boolean isPhoneOk = FormValidator.validatePhone(context, true, phone);
        if (isPhoneOk) {
            entityInsured.mobile = phone;
        } else {
            return;
        }
        String cardNo = getTrimmedText(editEmployeeId);
        boolean isCardNoOk = FormValidator.validateIdCard(context, true, cardNo);
        if (isCardNoOk) {
            entityInsured.identityCard = cardNo;
        } else {
            return;
        }
        //职位
        entityInsured.postioin = getTrimmedText(editPosition);
        // The position is stored in the entity before it is validated, so a rejected position
        // remains in entityInsured.
        boolean isPositionOk = FormValidator.validatePosition(context, true, entityInsured.postioin);
        if (!isPositionOk) {
            return;
        }
        //组别
        String gsonGroupList = "";
        // An empty group list sends an empty string. Otherwise only fields marked with Gson's
        // @Expose annotation are serialized.
        if (!ListUtils.isEmpty(entityGroupList)) {
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            gsonGroupList = gson.toJson(entityGroupList);
        }

        //通过所有验证，发API
        EnterpriseApi.getInstance().editEmployee(employeeId, 0, entityInsured, gsonGroupList, new ApiRequestCallback<DtoInsuredUpdateResult>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoInsuredUpdateResult dtoInsuredUpdateResult = (DtoInsuredUpdateResult) dtoResult.dataObject;
                // A null payload does nothing: no toast, no flags set, and the screen stays open.
                if (dtoInsuredUpdateResult != null) {
                    List<EntityInsuredUpdateResult> updateResultList = dtoInsuredUpdateResult.itemList;
                    String desc = "";
                    if (!ListUtils.isEmpty(updateResultList)) {
                        for (EntityInsuredUpdateResult entityInsuredUpdateResult : updateResultList) {
                            // Non-empty descriptions are concatenated with no separator, so "X"
                            // and "Y" give "XY". Empty ones are skipped, so a result whose
                            // descriptions are all empty counts as success.
                            desc = TextUtils.isEmpty(entityInsuredUpdateResult.description) ? desc : TextUtils.isEmpty(desc) ? entityInsuredUpdateResult.description : desc + entityInsuredUpdateResult.description;
                        }
                    }

                    if (TextUtils.isEmpty(desc)) {
                        UpdateBaseInfoActivity.this.showShortToast("修改成功");
                        // All three reload flags are set only in the success branch, just before
                        // the screen closes.
                        EmployeeDetailInfoActivity.needReload = true;
                        EnterpriseEmployeeDetailsActivity.needReloadInfo = true;
                        EnterpriseEmployeeSelectActivity.needRefresh = true;
                        UpdateBaseInfoActivity.this.finish();
                    } else {
                        DialogUtils.showMessageDialog(context, "错误提示", desc, "确定", null, null, null);
                    }
                }
            }
        });
    }

    @NonNull
    private String getTrimmedText(EditText tv) {
        return tv.getText().toString().trim();
    }

    /**
     * 刷新组别文字信息
     */
    private void refreshDepartmentText() {
        // Group names are joined with newlines. The label is written only inside the loop, so an
        // empty list leaves its current text.
        String departmentText = "";
        for (EntityGroup entityGroup : entityGroupList) {
            if (TextUtils.isEmpty(departmentText)) {
                departmentText = entityGroup.groupName;
            } else {
                departmentText = departmentText + "\n" + entityGroup.groupName;
            }
            textDepartment.setText(departmentText);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /* *********************   EventBus   *****************************/
    @Subscribe
    public void onEventMainThread(final List<EntityGroup> departments) {
        // runOnUiThread keeps the list and view updates on the main thread, whatever thread posts
        // the event. A null or empty list is ignored, so the previous selection stays.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ListUtils.isEmpty(departments)) {
                    entityGroupList.clear();
                    departmentInfo.groupIDList.clear();

                    entityGroupList.addAll(departments);
                    // groupCount is updated here as well, although tapping the department row
                    // recomputes it from entityGroupList.
                    departmentInfo.groupCount = departments.size();
                    departmentInfo.groupIDList.addAll(departments);
                    refreshDepartmentText();
                }
            }
        });
    }

}
