/*
 * Lists the enterprises the user has joined, taken from local EnterpriseBindInfoManager records,
 * in a pull-to-refresh list. Pulling asks EnterpriseDataManager to sync. The list itself reloads
 * from local records only at start and when an updateEnterpriseInfo EventBus event arrives. The
 * activity registers with EventBus in initData and unregisters in onDestroy. Tapping a row stores
 * that enterprise's org id and a login account, then opens EmployeeServiceActivity.
 */
package com.fenmemex.service.ui.employee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.EnterpriseBindAdapter;
import com.fenmemex.service.manager.EnterpriseBindInfoManager;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.EntityEnterpriseBindInfo;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.EntityUserLoginAccount;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.enterprise.EnterpriseDataManager;
import com.fenmemex.service.ui.enterprise.EnterpriseMessageUtils;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class AlreadyAddToDetailActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    @ViewInject(R.id.listViewAddAll)
    MListView listViewAddAll;
    @ViewInject(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;

    private EnterpriseBindAdapter adapter;
    /**
     * The same list instance is handed to the adapter and refilled in place. This keeps the
     * adapter and the row-click handler indexing the same items.
     */
    private List<EntityEnterpriseBindInfo> bindInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_add_to_detail);
        init();
    }

    @Override
    protected void initData() {
        getIntent();
        //注册eventBus
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setHeaderView();
        swipeRefreshLayout.scrollTo(0, 0);
        adapter = new EnterpriseBindAdapter(listViewAddAll, bindInfoList, R.layout.list_item_employee_enterprise);
        listViewAddAll.setAdapter(adapter);
        loadEnterpriseList();
    }

    @Override
    protected void initListener() {
        listViewAddAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes bindInfoList directly, which matches what the
                // adapter shows after each refresh.
                EntityEnterpriseBindInfo entityEnterpriseBindInfo = bindInfoList.get(i);
                // The shared chatUserList is set to null before the current enterprise changes.
                BaseApplication.chatUserList = null;
                EnterpriseMessageUtils.saveOrgId(entityEnterpriseBindInfo.ownerOrgId);
                // The chosen enterprise is persisted both through EnterpriseMessageUtils and as a
                // login account before EmployeeServiceActivity starts.
                saveLoginAccount(entityEnterpriseBindInfo.ownerOrgId);
                startActivity(new Intent(context, EmployeeServiceActivity.class));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 存储登录信息
     */
    private void saveLoginAccount(int orgId) {
        // Nothing is saved when there is no user info. Exceptions are logged rather than thrown,
        // so the navigation still happens.
        try {
            EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                EntityUserLoginAccount account = new EntityUserLoginAccount();
                account.userId = userInfo.userMemberId;
                // loginCode is fixed at 2 for accounts saved from this page.
                account.loginCode = 2;
                account.orgId = orgId;
                LoginAccountManager.getInstance().saveAccount(account);
            }
        } catch (Exception e) {
            MLog.e("EnterpriseIdentityChooseActivity", "saveToDBEnterprise" + e.toString());
        }
    }

    /**
     * 加载已经开通的企业
     */
    private void loadEnterpriseList() {
        // A null or empty result keeps the previously shown items; the refresh indicator is
        // stopped either way.
        List<EntityEnterpriseBindInfo> enterpriseBindInfoList = EnterpriseBindInfoManager.getInstance().getAll();
        if (!ListUtils.isEmpty(enterpriseBindInfoList)) {
            bindInfoList.clear();
            bindInfoList.addAll(enterpriseBindInfoList);
            adapter.refresh(bindInfoList);
        }
        finishRefresh();
    }

    private void finishRefresh() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum event) {
        switch (event) {
            case updateEnterpriseInfo:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadEnterpriseList();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        //==刷新绑定企业列表
        EnterpriseDataManager.getInstance().syncAddEnterpriseList(context);
        finishRefresh();
    }

    @Override
    public void onPullDistance(int i) {

    }

    @Override
    public void onPullEnable(boolean b) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册eventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
