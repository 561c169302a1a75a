/*
 * Lets the user pick one or more departments of the current organization, one screen per level of
 * the department tree. Each level fetches its child departments from EnterpriseApi, shows them in
 * departmentAdapter, and checks the rows whose id appears in the shared static selection
 * setDepartmentInfo. The selected groups are listed in selectedAdapter. Opening a sub-department
 * starts another instance of this screen, passing the selection along. On return, onResume
 * rebuilds both lists from the static field. Saving posts the selected group list on EventBus,
 * then closes every screen registered with ActivityCollector.
 */
package com.fenmemex.service.ui.enterprise.employee;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.DepartmentChooseAdapter;
import com.fenmemex.service.adapter.list.GroupSelectAdapter;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.dto.DtoEnterpriseEmployeeList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityEmployeeGroup;
import com.fenmemex.service.entity.EntityGroup;
import com.fenmemex.service.entity.EntitySetDepartmentInfo;
import com.fenmemex.service.utils.ActivityCollector;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;

public class DepartmentSettingActivity extends BaseActivity {

    /**
     * companyId comes from stored preferences; parentGroupId is the group whose children this
     * screen lists, with 0 meaning the company's top level.
     */
    private int companyId,// 当前公司ID
            parentGroupId;// 当前的部门ID

    /**
     * Defaults to true when the extra is absent; sub-levels are started with false, so pressing
     * back there just pops one level without a dialog.
     */
    private boolean needSaveTips;// 是否需要提示用户保存
    /**
     * Name of the group this screen lists, used as the company entry's label when the top level
     * preselects the company.
     */
    private String departmentName;// 部门名

    /**
     * departmentAdapter shows the child departments of this level; selectedAdapter shows the
     * current picks across all levels.
     */
    private DepartmentChooseAdapter departmentAdapter;
    private GroupSelectAdapter selectedAdapter;

    @ViewInject(R.id.textNowDepartment)
    TextView textNowDepartment;
    @ViewInject(R.id.btnHaveChoose)
    Button btnHaveChoose;
    @ViewInject(R.id.listViewDepartment)
    ListView listViewDepartment;
    @ViewInject(R.id.listViewChoose)
    ListView listViewChoose;
    @ViewInject(R.id.relativeChoose)
    RelativeLayout relativeChoose;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout relativeNoData;

    /**
     * Backing list for departmentAdapter; an index in this list is the position passed to
     * departmentAdapter.setChecked.
     */
    List<EntityEmployeeGroup> employeeGroups = new ArrayList<>();

    /**
     * Static so that every stacked level reads and writes one selection; it is set to null once
     * the user saves or discards.
     */
    public static EntitySetDepartmentInfo setDepartmentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_setting);
        subTag = "部门设置页面";
        init();
    }

    //初始化相关数据
    @Override
    protected void initData() {
        // Registering every level lets finishAllActivities close the whole chain of department
        // screens at once.
        ActivityCollector.getInstance().addActivity(this);
        Intent intent = getIntent();
        // 获取公司信息
        companyId = BaseApplication.preferenceStore.getOrgId();
        // 获取部门名
        departmentName = intent.getStringExtra("groupName");
        // An organization id of 0 is treated as no data; the screen finishes without building
        // adapters or loading.
        if (companyId == 0) {
            showShortToast("数据有误,请稍后重试!");
            finish();
        } else {
            // 获取是否需要提示用户保存
            needSaveTips = intent.getBooleanExtra("needSaveTips",
                    true);
            // 获取当前部门的GroupId（如果是公司，则ID为0）
            parentGroupId = intent.getIntExtra("groupId", 0);
            // 获取已设置好的data
            setDepartmentInfo = (EntitySetDepartmentInfo) intent
                    .getSerializableExtra("entitySetDepartmentInfo");
            if (setDepartmentInfo == null) {
                setDepartmentInfo = new EntitySetDepartmentInfo();
            }
            // 初始化部门适配器
            departmentAdapter = new DepartmentChooseAdapter(
                    LayoutInflater.from(this), itemListener);
            departmentAdapter.setGroups(employeeGroups);
            listViewDepartment.setAdapter(departmentAdapter);
            // 初始化选择适配器
            selectedAdapter = new GroupSelectAdapter(LayoutInflater.from(this),
                    itemListener);
            // The selected-list adapter is bound to groupIDList itself, so later changes only need
            // setGroups plus notifyDataSetChanged.
            selectedAdapter.setGroups(setDepartmentInfo.groupIDList);
            listViewChoose.setAdapter(selectedAdapter);
            initTitle();
            // Loading starts only after both adapters exist, because the network callbacks update
            // departmentAdapter.
            loadEmployeeGroups();//请求网络数据
        }
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        // 如果是顶层,则默认选择公司,显示公司名
        if (ListUtils.isEmpty(setDepartmentInfo.groupIDList)
                && parentGroupId == 0) {
            // On the top level with nothing chosen yet, the company itself (groupId 0) is
            // preselected, so the count starts at 1 rather than 0.
            setDepartmentInfo.groupIDList.add(new EntityGroup(parentGroupId,
                    departmentName));
            // groupCount is kept by hand alongside groupIDList and drives the "已选择(n)" label.
            setDepartmentInfo.groupCount = 1;
            setDepartmentInfo.groupName = departmentName;
        }
        textNowDepartment.setText(setDepartmentInfo.groupName);
        // E.g. with two groups chosen the button reads 已选择(2).
        btnHaveChoose.setText("已选择(" + setDepartmentInfo.groupCount + ")");
    }

    @Override
    protected void initListener() {
        // 进入下一级部门(包括子部门的触发按钮)
        listViewDepartment.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                EntityEmployeeGroup departmentEntity = employeeGroups.get(position);
                // Only rows with sub-groups open a deeper level; selecting a row is handled by the
                // checkbox through itemListener.
                if (departmentEntity.subGroupCount > 0) {
                    // 记录当前部门名
                    setDepartmentInfo.groupName = departmentEntity.name;
                    // The child gets groupId of the tapped department as its parentGroupId and
                    // needSaveTips false, so only the top level prompts on back.
                    startActivity(new Intent(context,
                            DepartmentSettingActivity.class)
                            .putExtra("entitySetDepartmentInfo", setDepartmentInfo)
                            .putExtra("groupId", departmentEntity.id)
                            .putExtra("groupName", departmentEntity.name)
                            .putExtra("needSaveTips", false));
                }
            }
        });
        // 内部item事件,空实现
        listViewChoose.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // 显示/收缩 以选条目列表
            case R.id.btnHaveChoose:
                // Toggles the panel with the selected-groups list.
                if (relativeChoose.getVisibility() == View.GONE) {
                    relativeChoose.setVisibility(View.VISIBLE);
                } else {
                    relativeChoose.setVisibility(View.GONE);
                }
                break;

            // 单击放下列表框
            case R.id.viewView:
                relativeChoose.setVisibility(View.GONE);
                break;

            // 保存并退出
            case R.id.btnSure:
                // Sure always asks, whatever needSaveTips is; both answers close every registered
                // level, but only "是" publishes the selection.
                DialogUtils.showMessageDialog(context, "温馨提示", "是否保存修改", "是", "否",
                        new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Posting must come before the field is nulled; subscribers
                                // receive the List of EntityGroup.
                                EventBus.getDefault().post(setDepartmentInfo.groupIDList);
                                setDepartmentInfo = null;
                                ActivityCollector.getInstance().finishAllActivities();
                            }
                        }, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                setDepartmentInfo = null;
                                ActivityCollector.getInstance().finishAllActivities();
                            }
                        });
                break;
            case R.id.buttonReturn:

                // 询问保存
                if (needSaveTips) {
                    DialogUtils.showMessageDialog(context, "温馨提示", "是否保存修改",
                            "是", "否", new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    EventBus.getDefault().post(setDepartmentInfo.groupIDList);
                                    setDepartmentInfo = null;
                                    ActivityCollector.getInstance().finishAllActivities();
                                }
                            }, new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                } else {
                    // 不询问，直接推出
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by both adapters; the clicked view's id tells which adapter raised it, and position
     * is an index into that adapter's list.
     */
    private TagClickListener itemListener = new TagClickListener() {

        // 适配器内部Item管理
        @Override
        public void onTagClick(int position, View view) {

            switch (view.getId()) {

                // 点击删除选中项
                case R.id.imageClose:
                    // For imageClose the position is used as an index into groupIDList, the list
                    // shown by selectedAdapter.
                    EntityGroup entityGroup = setDepartmentInfo.groupIDList.get(position);
                    //取消选中状态
                    for (int i = 0; i < employeeGroups.size(); i++) {
                        EntityEmployeeGroup dataEntity = employeeGroups.get(i);
                        if (dataEntity.id == entityGroup.groupId) {
                            // 获取当前listView中的position
                            int index = employeeGroups.indexOf(dataEntity);
                            departmentAdapter.setChecked(index, false);
                            departmentAdapter.notifyDataSetChanged();
                        }
                    }

                    // 删除已经选中的
                    setDepartmentInfo.groupIDList.remove(position);
                    // Removal here has no minimum, so the count can reach 0, unlike unchecking a
                    // box below.
                    setDepartmentInfo.groupCount--;
                    selectedAdapter.setGroups(setDepartmentInfo.groupIDList);
                    selectedAdapter.notifyDataSetChanged();
                    btnHaveChoose.setText("已选择(" + setDepartmentInfo.groupCount
                            + ")");
                    break;

                case R.id.cbGroupName:
                    // For cbGroupName the position indexes employeeGroups; the box already holds
                    // its new state when this runs.
                    CheckBox checkBox = (CheckBox) view;
                    EntityEmployeeGroup dataEntity = employeeGroups.get(position);
                    // Size is taken before adding or removing; it drives the at-least-one rule and
                    // bounds the removal loop.
                    int size = setDepartmentInfo.groupIDList.size();

                    // A new EntityGroup is built from the row, so removal below must match by
                    // groupId rather than by object.
                    EntityGroup group = new EntityGroup(dataEntity.id,
                            dataEntity.name);
                    if (checkBox.isChecked()) {
                        setDepartmentInfo.groupCount++;
                        setDepartmentInfo.groupIDList.add(group);
                        // 设置被选中的状态
                        setGroupChecked(dataEntity.id, true);
                    } else {
                        // 至少选一项
                        if (size > 1) {
                            // 取消对应条目的选中状态
                            setGroupChecked(dataEntity.id, false);
                            setDepartmentInfo.groupCount--;
                            // 循环删除对应项
                            for (int i = 0; i < size; i++) {
                                // Removes only the first entry with the same groupId, then stops.
                                if (group.groupId == setDepartmentInfo.groupIDList
                                        .get(i).groupId) {
                                    setDepartmentInfo.groupIDList.remove(i);
                                    break;
                                }
                            }
                        } else {
                            // Unchecking the last remaining selection is undone: with size 1 the
                            // box is re-checked, and list and count stay unchanged.
                            checkBox.setChecked(true);
                        }
                    }
                    // Both branches end here, so the selected list and the counter always reflect
                    // the new state.
                    selectedAdapter.setGroups(setDepartmentInfo.groupIDList);
                    selectedAdapter.notifyDataSetChanged();
                    btnHaveChoose.setText("已选择(" + setDepartmentInfo.groupCount
                            + ")");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 加载数据(部门/队员列表)
     */
    private void loadEmployeeGroups() {
        // Requests this level's child groups; the constructor gets this activity as the callback's
        // context.
        EnterpriseApi.getInstance().getColleagueList(companyId, 1, parentGroupId, "", new ApiRequestCallback<DtoEnterpriseEmployeeList>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoEnterpriseEmployeeList data = (DtoEnterpriseEmployeeList) result.dataObject;
                // A missing payload or an empty group list is routed to the failure path, so both
                // show the empty view.
                if (data == null || ListUtils.isEmpty(data.groupList)) {
                    onFailureResult(result);
                } else {
                    showGroupList(data);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                showEmptyView();
            }
        });
    }

    /**
     * 显示空View
     */
    private void showEmptyView() {
        // Clearing the backing list as well keeps departmentAdapter from showing rows of an
        // earlier load.
        relativeNoData.setVisibility(View.VISIBLE);
        listViewDepartment.setVisibility(View.GONE);
        employeeGroups.clear();
        departmentAdapter.setGroups(employeeGroups);
        departmentAdapter.notifyDataSetChanged();
    }

    /**
     * 显示部门
     */
    private void showGroupList(DtoEnterpriseEmployeeList data) {
        // Swaps the empty view out, then refills employeeGroups in place so the adapter keeps the
        // same list instance.
        relativeNoData.setVisibility(View.GONE);
        listViewDepartment.setVisibility(View.VISIBLE);
        employeeGroups.clear();
        if (!ListUtils.isEmpty(data.groupList)) {
            employeeGroups.addAll(data.groupList);
        }
        // Groups are bound before checkSelectedGroups so that the indexes passed to setChecked
        // refer to the new rows, and notify comes last.
        departmentAdapter.setGroups(employeeGroups);
        // 检查选中状态
        checkSelectedGroups();
        // 刷新列表
        departmentAdapter.notifyDataSetChanged();
    }

    /**
     * 检查选中状态
     */
    private void checkSelectedGroups() {

        // Only sets checks to true; onResume clears them first. E.g. selection {7, 9} with rows
        // [3, 7] checks row index 1 only.
        if (!ListUtils.isEmpty(setDepartmentInfo.groupIDList)) {
            // 循环设置列表条目属性
            for (EntityGroup group : setDepartmentInfo.groupIDList) {
                for (int i = 0; i < employeeGroups.size(); i++) {
                    EntityEmployeeGroup dataEntity = employeeGroups.get(i);
                    // 判断是否被选中
                    if (dataEntity.id == group.groupId) {
                        // 获取当前部门的position Id
                        int index = employeeGroups.indexOf(dataEntity);
                        departmentAdapter.setChecked(index, true);
                    }
                }
            }
        }
    }

    /**
     * 设置选中状态
     */
    private void setGroupChecked(int groupId, boolean checked) {
        // Checks or unchecks every row whose id equals groupId.
        for (int i = 0; i < employeeGroups.size(); i++) {
            EntityEmployeeGroup departmentEntity = employeeGroups.get(i);
            if (departmentEntity.id == groupId) {
                int index = employeeGroups.indexOf(departmentEntity);
                departmentAdapter.setChecked(index, checked);
            }
        }
    }

    /**
     * 点击返回键
     */
    @Override
    public void onBackPressed() {

        // 询问保存
        if (needSaveTips) {
            // Same choices as the return button: "是" saves and closes all levels, "否" closes only
            // this one.
            DialogUtils.showMessageDialog(context, "温馨提示", "是否保存修改", "是", "否",
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(setDepartmentInfo.groupIDList);
                            setDepartmentInfo = null;
                            ActivityCollector.getInstance().finishAllActivities();
                        }
                    }, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        } else {
            // 不询问，直接推出
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A deeper level may have changed the shared selection, so both lists are rebuilt from it:
        // all checks are cleared, then re-applied from groupIDList.
        selectedAdapter.setGroups(setDepartmentInfo.groupIDList);
        selectedAdapter.notifyDataSetChanged();
        // On first start this runs before the network reply, when employeeGroups is still empty,
        // so the loop does nothing.
        for (int i = 0; i < employeeGroups.size(); i++) {
            departmentAdapter.setChecked(i, false);
        }
        checkSelectedGroups();
        departmentAdapter.notifyDataSetChanged();
        btnHaveChoose.setText("已选择(" + setDepartmentInfo.groupCount
                + ")");
    }
}
