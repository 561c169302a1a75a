/*
 * Lets an enterprise user pick an employee for a business type by browsing the company's groups
 * and employees in a paged list, or by searching them by keyword. initData reads the company id
 * from preferences and the group from the intent, sets up two adapters over employeeList and
 * searchResults, and loads the first page. Every request goes through loadEmployees, whose
 * response reaches showEmployees or showFailure. The searching flag routes each response either to
 * the search list or to the main list, and keyword is sent with every request. Picking an employee
 * creates an order through InsuredApi; picking a group opens this page again for that group.
 */
package com.fenmemex.service.ui.enterprise.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.SelectEmployeeAdapter;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.api.InsuredApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoEnterpriseEmployeeList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityEmployee;
import com.fenmemex.service.entity.EntityEmployeeGroup;
import com.fenmemex.service.ui.enterprise.employee.AddNewEmployeeActivity;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 选择员工页面
 */
public class EnterpriseEmployeeSelectActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    /**
     * 在onResume中重新加载员工
     */
    public static boolean needRefresh = false;

    @ViewInject(R.id.editSearch)
    EditText searchEdit;

    @ViewInject(R.id.listViewEmployee)
    AutoListView employeeListView;

    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;

    @ViewInject(R.id.relativeNoSearchData)
    RelativeLayout noSearchDataLayout;

    @ViewInject(R.id.listViewSearchEmployee)
    ListView searchListView;

    @ViewInject(R.id.btnCancelSearch)
    Button cancelSearchButton;

    private int companyId;
    private int groupId;
    private Handler handler;
    private SelectEmployeeAdapter employeeAdapter;
    private SelectEmployeeAdapter searchAdapter;
    private String groupName;
    /**
     * Group the page was started with; onRefresh and onResume reload this group, while onLoad
     * pages through groupId, which a response can overwrite.
     */
    private int defaultGroupId;
    private int businessType;

    /**
     * Main list rows: a page 1 response puts its groups first, and the employees from each page
     * are appended after them.
     */
    public List<Object> employeeList = new ArrayList<>();

    public List<Object> searchResults = new ArrayList<>();
    private int pageIndex = 1;
    /**
     * Trimmed search text; loadEmployees sends it with every request, including plain page loads.
     */
    private String keyword = "";
    /**
     * True from the moment a delayed search runs until its response is shown; it routes that
     * response to the search list.
     */
    private boolean searching;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_employee_select);
        subTag = "选择员工页面";
        init();
    }

    public static void start(Context context, int businessType, int groupId, String groupName) {
        // The group id travels in the "groupId" extra; the company id itself is read from
        // preferences in initData.
        context.startActivity(new Intent(context, EnterpriseEmployeeSelectActivity.class)
                .putExtra("businessTypeFlag", businessType).putExtra("groupId", groupId)
                .putExtra("groupName", groupName));
    }

    @Override
    protected void initData() {
        needRefresh = false;
        Intent intent = getIntent();
        // A company id of 0 or below makes the page close before the list views are built or any
        // request is sent.
        companyId = BaseApplication.preferenceStore.getOrgId();
        groupId = intent.getIntExtra("groupId", 0);
        businessType = intent.getIntExtra("businessTypeFlag", 0);

        if (groupId == 0) {
            defaultGroupId = 0;
        } else {
            defaultGroupId = groupId;
        }

        groupName = intent.getStringExtra("groupName");

        if (companyId <= 0) {
            DialogUtils.showToast(this, "信息加载出错,请稍后重试");
            finish();
            return;
        }


        handler = new Handler();
        employeeAdapter = new SelectEmployeeAdapter(LayoutInflater.from(this));
        employeeAdapter.setItems(employeeList);
        employeeListView.setAdapter(employeeAdapter);
        employeeListView.setOnRefreshListener(this);
        employeeListView.setOnLoadListener(this);

        searchAdapter = new SelectEmployeeAdapter(LayoutInflater.from(this));
        searchAdapter.setItems(searchResults);
        searchListView.setAdapter(searchAdapter);
        searching = false;
        loadEmployees(pageIndex, groupId);
    }


    @Override
    protected void initListener() {
        employeeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 and position employeeList.size() + 1 are skipped as header and
                // footer, so rows map to employeeList at position - 1.
                if (position == 0 || position == employeeList.size() + 1) {
                    return;
                }

                // Rows are mixed: an employee starts an order for businessType, and anything else
                // is treated as a group and opens a nested copy of this page for it.
                if (employeeList.get(position - 1) instanceof EntityEmployee) {
                    EntityEmployee entityEmployee = (EntityEmployee) employeeList.get(position - 1);
                    InsuredApi.getInstance().createEnterpriseOrder(EnterpriseEmployeeSelectActivity.this, entityEmployee.id, businessType);
                } else {
                    EntityEmployeeGroup employeeGroup = (EntityEmployeeGroup) employeeList.get(position - 1);
                    start(context, businessType, employeeGroup.id, employeeGroup.name);
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke cancels any pending search, so a search only runs after 500 ms
                // without typing.
                if (searchRunnable != null) {
                    handler.removeCallbacks(searchRunnable);
                }
                keyword = searchEdit.getText().toString().trim();
                // Clearing the text cancels the pending search but leaves the cancel button and
                // any shown results as they are.
                if (!TextUtils.isEmpty(keyword)) {
                    cancelSearchButton.setVisibility(View.VISIBLE);
                    handler.postDelayed(searchRunnable, 500L);
                }
            }
        });

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The search list has no header, so positions index searchResults directly.
                if (searchResults.get(position) instanceof EntityEmployee) {
                    EntityEmployee entityEmployee = (EntityEmployee) searchResults.get(position);
                    InsuredApi.getInstance().createEnterpriseOrder(EnterpriseEmployeeSelectActivity.this, entityEmployee.id, businessType);
                } else {
                    EntityEmployeeGroup employeeGroup = (EntityEmployeeGroup) searchResults.get(position);
                    start(context, businessType, employeeGroup.id, employeeGroup.name);
                }
            }
        });


    }


    /**
     * Searches always ask for page 1 and pass -1 as the group, so the group 0 check in
     * loadEmployees never saves preferences from a search.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            searching = true;
            loadEmployees(1, -1);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.btnCancelSearch:
                // setText("") fires afterTextChanged, which resets keyword to empty and cancels a
                // pending search, so later page loads go unfiltered.
                searching = false;
                cancelSearchButton.setVisibility(View.GONE);
                searchEdit.setText("");
                noSearchDataLayout.setVisibility(View.GONE);
                searchListView.setVisibility(View.GONE);
                break;

            case R.id.btnImageRight:
                // groupId here may be the group a response reported rather than the one passed to
                // start.
                startActivity(new Intent(context, AddNewEmployeeActivity.class).putExtra("groupId", groupId).putExtra("groupName", groupName));
                break;
        }
    }

    /**
     * 加载员工
     *
     * @param pageIndex 页码
     * @param groupId   分组ID
     */
    private void loadEmployees(final int pageIndex, final int groupId) {
        // The parameters pageIndex and groupId shadow the fields of the same name, and the local
        // employeeList inside the callback shadows the field list.
        EnterpriseApi.getInstance().getColleagueList(companyId, pageIndex, groupId, keyword, new ApiRequestCallback<DtoEnterpriseEmployeeList>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoEnterpriseEmployeeList employeeList = (DtoEnterpriseEmployeeList) result.dataObject;
                // A response with neither groups nor employees is treated as a failure and handled
                // by showFailure.
                if (employeeList != null && (!ListUtils.isEmpty(employeeList.itemList) || !ListUtils.isEmpty(employeeList.groupList))) {
                    BaseApplication.preferenceStore.setGroupName(employeeList.currentGroupName);
                    groupName = employeeList.currentGroupName;
                    // The field takes the server's current group, which later onLoad calls page
                    // through.
                    EnterpriseEmployeeSelectActivity.this.groupId = employeeList.currentGroupId;
                    // This reads the parameter, not the field: the group id is saved to
                    // preferences only for a request made with group 0.
                    if (groupId == 0) {
                        BaseApplication.preferenceStore.setGroupName(employeeList.currentGroupName);
                        BaseApplication.preferenceStore.setGroupId(employeeList.currentGroupId);
                    }
                    showEmployees(employeeList);
                } else {
                    onFailureResult(result);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                showFailure();
            }
        });
    }

    /**
     * 加载失败。请求异常，没有员工
     */
    private void showFailure() {
        // A failed search empties the search results and clears searching; the main list keeps its
        // state.
        if (searching) {
            searchListView.setVisibility(View.GONE);
            noSearchDataLayout.setVisibility(View.VISIBLE);
            if (!ListUtils.isEmpty(searchResults)) {
                searchResults.clear();
            }
            searching = false;
            searchAdapter.setItems(searchResults);
            searchAdapter.notifyDataSetChanged();
        } else {
            // This reads the pageIndex field. On page 1 the main list is emptied and hidden; on
            // later pages the rows already loaded stay.
            if (pageIndex == 1) {
                noDataLayout.setVisibility(View.VISIBLE);
                employeeListView.setVisibility(View.GONE);
                employeeList.clear();
                employeeListView.onRefreshComplete();
            } else {
                employeeListView.onLoadComplete();
            }
            employeeListView.setFooterState(0);
            employeeAdapter.setItems(employeeList);
            employeeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 展示从服务器获取到的员工
     */
    private void showEmployees(DtoEnterpriseEmployeeList employeeData) {
        if (searching) {
            //搜索
            noSearchDataLayout.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            // Search results are replaced, never appended: groups come first, then employees, and
            // the adapter is told not to show counts.
            searchResults.clear();
            if (!ListUtils.isEmpty(employeeData.groupList)) {
                searchResults.addAll(employeeData.groupList);
            }
            if (!ListUtils.isEmpty(employeeData.itemList)) {
                searchResults.addAll(employeeData.itemList);
            }
            searchAdapter.setShowCount(false);
            searchAdapter.setItems(searchResults);
            searchAdapter.notifyDataSetChanged();
            searching = false;
        } else {
            noDataLayout.setVisibility(View.GONE);
            employeeListView.setVisibility(View.VISIBLE);
            // Groups are only added on page 1; later pages append employees to the rows already
            // there.
            if (pageIndex == 1) {
                employeeList.clear();
                if (!ListUtils.isEmpty(employeeData.groupList)) {
                    employeeList.addAll(employeeData.groupList);
                }
                employeeListView.onRefreshComplete();
            } else {
                employeeListView.onLoadComplete();
            }

            if (!ListUtils.isEmpty(employeeData.itemList)) {
                employeeList.addAll(employeeData.itemList);
            }
            // totalCount is compared with a size that includes the group rows: with 2 groups, 10
            // employees and totalCount 12 the footer goes to state 1, while with totalCount 30 it
            // stays at 2.
            if (employeeList.size() >= employeeData.totalCount) {
                //已经全部加载了
                employeeListView.setFooterState(1);
            } else {
                employeeListView.setFooterState(2);
            }
            employeeAdapter.setItems(employeeList);
            employeeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoad() {
        pageIndex++;
        // Clearing searching keeps a page response out of the search list even if a search was
        // started earlier.
        searching = false;
        loadEmployees(pageIndex, groupId);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        searching = false;
        loadEmployees(pageIndex, defaultGroupId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needRefresh is cleared here, so a single request from another screen reloads page 1
        // only once.
        if (needRefresh) {
            needRefresh = false;
            pageIndex = 1;
            loadEmployees(pageIndex, defaultGroupId);
        }
    }
}
