/*
 * Lists the employee applications waiting for the organisation whose id is stored in
 * preferenceStore, and lets the user reject or accept each one. Pages come from
 * EnterpriseApi.getApplicationList, and pageIndex decides how each response is merged: page 1
 * replaces applicationEntities, while later pages are appended to it. Success goes to
 * showApplications and empty or failed responses go to showEmptyState; both hand the same list
 * back to the adapter. The static needRefreshList flag lets other screens ask for a reload on the
 * next onResume. Rejecting reloads page 1 and flags three other screens for refresh, while
 * accepting passes the entry on to ChooseBindEmployeeActivity.
 */
package com.fenmemex.service.ui.enterprise.employee;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.adapter.list.ApplicationListAdapter;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoApplicationList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityApplicationList;
import com.fenmemex.service.ui.enterprise.EnterpriseServiceWebFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 查看企业员工申请列表
 */
public class EnterpriseApplicationListActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.listViewApplication)
    AutoListView applicationListView;
    //无数据
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;

    /**
     * Public and static so that code outside this activity can request a reload. It is cleared in
     * initData and in onResume before any reload, so one request causes one reload.
     */
    public static boolean needRefreshList = false;

    private ApplicationListAdapter applicationAdapter;
    /**
     * Holds the last page received; showApplications reads both its itemList and its totalCount,
     * so it must be assigned before that method runs.
     */
    private DtoApplicationList applicationPage;

    private int companyId;
    /**
     * Page number starting at 1: onRefresh sets it back to 1 and onLoad adds 1 before requesting.
     */
    private int pageIndex = 1;

    /**
     * The adapter is given this same list instance, and the list is cleared and refilled in place
     * before each notifyDataSetChanged.
     */
    List<EntityApplicationList> applicationEntities = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_application_list);
        subTag = "企业员工申请列表页面";
        init();
    }

    @Override
    protected void initData() {
        needRefreshList = false;
        companyId = BaseApplication.preferenceStore.getOrgId();
        // An org id of 0 closes the screen before the adapter is built, so none of the list
        // methods run on that path.
        if (companyId == 0) {
            showShortToast("数据加载失误,请稍后重试!");
            finish();
        } else {
            applicationAdapter = new ApplicationListAdapter(LayoutInflater.from(this), tagClickListener);
            applicationAdapter.setApplications(applicationEntities);
            applicationListView.setOnLoadListener(this);
            applicationListView.setOnRefreshListener(this);
            applicationListView.setAdapter(applicationAdapter);
            loadApplications();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    /**
     * 请求加载申请列表
     */
    private void loadApplications() {
        EnterpriseApi.getInstance().getApplicationList(companyId, pageIndex, new ApiRequestCallback<DtoApplicationList>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                applicationPage = (DtoApplicationList) result.dataObject;
                // A null page or a totalCount of 0 or less is sent through onFailureResult, so the
                // base callback's failure handling also runs for an empty result before the empty
                // state is shown.
                if (applicationPage == null || applicationPage.totalCount <= 0) {
                    onFailureResult(result);
                    return;
                } else {
                    showApplications();
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
                showEmptyState();
            }
        });
    }

    /**
     * 显示申请
     */
    private void showApplications() {
        applicationListView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        // Page 1 clears the old entries first, so a refresh after 40 entries were loaded starts
        // again from the first page's items instead of appending to them.
        if (pageIndex == 1) {
            applicationEntities.clear();
            applicationListView.onRefreshComplete();
        } else {
            applicationListView.onLoadComplete();
        }
        applicationEntities.addAll(applicationPage.itemList);
        //设置是否加载全部
        if (applicationEntities.size() >= applicationPage.totalCount) {
            applicationListView.setFooterState(1);
        } else {
            applicationListView.setFooterState(2);
        }
        applicationAdapter.setApplications(applicationEntities);
        applicationAdapter.notifyDataSetChanged();
    }

    /**
     * 显示空布局
     */
    private void showEmptyState() {
        // When a later page fails, the entries already shown are kept and only the load-more
        // spinner stops; the no-data layout appears only for page 1.
        if (pageIndex == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            applicationEntities.clear();
            applicationListView.onRefreshComplete();
        } else {
            applicationListView.onLoadComplete();
        }
        // Footer state 0 is set on every empty or failed response, whichever page was requested.
        applicationListView.setFooterState(0);
        applicationAdapter.setApplications(applicationEntities);
        applicationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoad() {
        pageIndex += 1;
        loadApplications();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadApplications();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needRefreshList){
            needRefreshList = false;
            // pageIndex is reset here, so after a load-more this reload asks for page 1 and
            // replaces the list.
            pageIndex = 1;
            loadApplications();
        }
    }

    /**
     * item事件监听者
     */
    private TagClickListener tagClickListener = new TagClickListener() {
        @Override
        public void onTagClick(int position, View view) {
            // The position indexes applicationEntities directly, which is the list the adapter
            // displays.
            EntityApplicationList entityApplicationList = applicationEntities.get(position);
            switch (view.getId()) {
                //拒绝
                case R.id.relativeReject:
                    EnterpriseApi.getInstance().examineApplication(entityApplicationList.usermemberID,0,companyId,0,new ApiRequestCallback(context) {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            showShortToast("拒绝成功!");
                            // pageIndex is reset so that the reload replaces the list, removing
                            // the rejected entry instead of appending a duplicate page.
                            pageIndex = 1;
                            EnterpriseEmployeeManagementActivity.needRefreshApplications = true;
                            EnterpriseEmployeeManagementFragment.needRefreshApplication = true;
                            EnterpriseServiceWebFragment.needRefresh = true;
                            loadApplications();
                        }
                    });
                    break;
                //同意
                case R.id.relativeAgree:
                    // The flag is set before the accept screen opens, whether or not the binding
                    // on that screen later succeeds.
                    EnterpriseEmployeeManagementFragment.needRefreshApplication = true;
                    startActivity(new Intent(context, ChooseBindEmployeeActivity.class).putExtra("entityApplication", entityApplicationList));
                    break;
            }
        }
    };
}
