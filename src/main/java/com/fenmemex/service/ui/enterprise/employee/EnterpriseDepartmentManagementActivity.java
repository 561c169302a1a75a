/*
 * Shows the sub-departments of one department group and lets the user open, edit, delete or add to
 * it. Tapping a child opens a new instance of this same activity for that child's id. Each
 * instance registers itself with ActivityStack, so btnLeft can close the whole chain at once.
 * Groups are fetched through EnterpriseApi.getColleagueList; a response with groups goes to
 * showGroups, and an empty or failed one goes to showEmptyState. The static needRefresh flag is
 * shared by every instance, which lets a child screen that deletes its group make the parent
 * screen reload when it resumes.
 */
package com.fenmemex.service.ui.enterprise.employee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.EmployeeGroupAdapter;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoEnterpriseEmployeeList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityEmployeeGroup;
import com.fenmemex.service.utils.ActivityStack;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 部门管理
 *              *可以查看部门的具体子部门
 */
public class EnterpriseDepartmentManagementActivity extends BaseActivity {

    //当前部门名字
    @ViewInject(R.id.textNowDepartment)
    TextView nowDepartmentText;
    //部门list布局
    @ViewInject(R.id.listViewDepartment)
    MListView departmentListView;
    //删除按钮
    @ViewInject(R.id.imageBtnDelete)
    ImageView deleteButton;
    //无数据
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;

    //是否需要从新刷新
    public static boolean needRefresh = false;

    /**
     * Built over employeeGroups and refreshed with that same list after every change.
     */
    private EmployeeGroupAdapter employeeGroupAdapter;

    /**
     * Holds the groups the adapter shows; item clicks index into it by position.
     */
    List<EntityEmployeeGroup> employeeGroups = new ArrayList<>();

    //当前组id
    private int groupId;
    //当前组名字
    private String groupName;
    //企业id
    private int companyId;
    /**
     * Nothing in this class changes it, so every request asks for page 1.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_department_management);
        subTag = "部门管理页面";
        init();
    }

    @Override
    protected void initData() {
        // The activity is registered before the org id check, so a screen that closes right away
        // is also added to the stack.
        ActivityStack.getInstance().addActivity(this);
        Intent intent = getIntent();
        companyId = BaseApplication.preferenceStore.getOrgId();
        if (companyId == 0) {
            showShortToast("数据有误,请稍后重试!");
            finish();
        } else {
            // Cleared here so that a flag left set by another instance does not trigger an extra
            // reload on this screen's first onResume.
            needRefresh = false;
            // A missing extra gives 0, and groupId 0 both hides the delete button and blocks the
            // delete request.
            groupId = intent.getIntExtra("groupId", 0);
            groupName = intent.getStringExtra("groupName");
            nowDepartmentText.setText(groupName);
            employeeGroupAdapter = new EmployeeGroupAdapter(departmentListView, employeeGroups, R.layout.list_item_enterprise_department);
            departmentListView.setAdapter(employeeGroupAdapter);
            loadGroups();
        }
    }

    @Override
    protected void initListener() {
        departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The child screen gets the group id and name, plus an orgID extra, although this
                // class reads companyId from preferenceStore instead.
                EntityEmployeeGroup entityEmployeeGroup = employeeGroups.get(position);
                startActivity(new Intent(context, EnterpriseDepartmentManagementActivity.class)
                        .putExtra("groupName",entityEmployeeGroup.name).putExtra("orgID",companyId).putExtra("groupId",entityEmployeeGroup.id));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回上一层
            case R.id.buttonReturn:
                finish();
                break;
            //编辑当前部门
            case R.id.imageBtnEdit:
                // The layout resource id is used as the request code, and onActivityResult matches
                // on that same value.
                startActivityForResult(new Intent(context, AddSubDepartmentActivity.class)
                        .putExtra("groupId",groupId).putExtra("name", groupName), R.layout.activity_enterprise_department_management);
                break;
            //删除当前部门
            case R.id.imageBtnDelete:
                if(groupId != 0){
                    EnterpriseApi.getInstance().deleteEmployeeGroup(groupId,new ApiRequestCallback(context) {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            showShortToast("删除成功");
                            // The flag is static, so the parent instance that resumes after this
                            // finish sees it and reloads its list without the deleted group.
                            needRefresh = true;
                            finish();
                        }
                    });
                }
                break;
            //新增子部门
            case R.id.relativeAddSonDepartment:
            case R.id.btnAddNewEmployee:
                startActivity(new Intent(context, AddSubDepartmentActivity.class).putExtra("groupId",groupId));
                break;
            //返回最高层
            case R.id.btnLeft:
                // Closes the activities registered with ActivityStack, which returns the user from
                // any depth of nested departments at once.
                ActivityStack.getInstance().finishAll();
                break;
        }
    }

    /**
     * 加载组
     */
    private void loadGroups() {
        // The group is always asked for page 1 with an empty string argument; here the callback is
        // given the activity itself rather than context.
        EnterpriseApi.getInstance().getColleagueList(companyId, pageIndex, groupId,"", new ApiRequestCallback<DtoEnterpriseEmployeeList>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoEnterpriseEmployeeList dtoEnterpriseEmployeeList = (DtoEnterpriseEmployeeList) result.dataObject;
                // A null response or an empty groupList counts as having no sub-departments.
                if(dtoEnterpriseEmployeeList == null || ListUtils.isEmpty(dtoEnterpriseEmployeeList.groupList)){
                    onFailureResult(result);
                    return;
                } else {
                    showGroups(dtoEnterpriseEmployeeList);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                // This override does not call super.onFailureResult, so the base callback's
                // failure handling is skipped for both empty and failed responses.
                showEmptyState();
            }
        });

    }

    /**
     * 显示空布局
     */
    private void showEmptyState() {
        // Delete is offered only on the empty state and only when groupId is not 0. A department
        // with two sub-groups goes through showGroups, which hides the button, so it cannot be
        // deleted from this screen.
        if(groupId == 0 ){
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
        noDataLayout.setVisibility(View.VISIBLE);
        departmentListView.setVisibility(View.GONE);
        employeeGroups.clear();
        employeeGroupAdapter.refresh(employeeGroups);
    }
    
    /**
     * 显示department列表
     * @param dtoEnterpriseEmployeeList 列表
     */
    private void showGroups(DtoEnterpriseEmployeeList dtoEnterpriseEmployeeList){
        deleteButton.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        departmentListView.setVisibility(View.VISIBLE);
        employeeGroups.clear();
        if (!ListUtils.isEmpty(dtoEnterpriseEmployeeList.groupList)) {
            employeeGroups.addAll(dtoEnterpriseEmployeeList.groupList);
        }
        employeeGroupAdapter.refresh(employeeGroups);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before loading so that one request causes only one reload.
        if(needRefresh){
            needRefresh = false;
            loadGroups();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling the edit screen leaves the shown
        // name unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //返回编辑的部门名字
                case R.layout.activity_enterprise_department_management:
                    // Only the edited name comes back; groupName is updated, so a second edit
                    // opens with the new name.
                    if(data != null){
                        String name = data.getStringExtra("groupName");
                        groupName = name;
                        nowDepartmentText.setText(name);
                    }
                    break;
            }
        }
    }
}
