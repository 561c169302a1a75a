/*
 * Shows an enterprise's staff directory, either at top level or inside one group, as a paged list
 * with pull-to-refresh and load-more, plus a debounced keyword search that fills a second list,
 * and an entry for sharing an invitation. initData reads the group from the intent, fills the
 * header from the cached enterprise space, asks the server whether the address book may be seen,
 * creates the two adapters, loads page 1, and then reuses or fetches the invitation info. Every
 * list request goes through loadEmployees, and its response is routed to showEmployees or
 * onLoadFailed. The isSearching value captured when the request was made decides whether the main
 * list or the search list is updated. The fields pageNo, isSearching, employeeItems and
 * searchItems are shared by the callbacks, the pull handlers and the click handlers. Groups and
 * employees are mixed in one list, and tapping a group opens a new instance of this activity
 * scoped to that group.
 */
package com.fenmemex.service.ui.employee;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.MListView;
import com.ralrovel.utils.view.PullToRefreshView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.enterprise.EmployeeAdapter;
import com.fenmemex.service.api.EnterpriseNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.dto.DtoEmployeeInvitationInfo;
import com.fenmemex.service.dto.DtoEnterpriseEmployeeList;
import com.fenmemex.service.dto.DtoEnterpriseShowItem;
import com.fenmemex.service.dto.DtoEnterpriseSpace;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityEmployee;
import com.fenmemex.service.entity.EntityEmployeeGroup;
import com.fenmemex.service.entity.EntityEnterpriseSpace;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ShareUtils;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 员工列表 Activity
 */

public class EnterpriseEmployeeListActivity extends BaseActivity implements PullToRefreshView.OnFooterLoadListener, PullToRefreshView.OnHeaderRefreshListener {

    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;

    @ViewInject(R.id.textBtnCancel)
    TextView cancelButton;

    @ViewInject(R.id.editSearch)
    EditText searchEdit;

    @ViewInject(R.id.relativeSearch)
    RelativeLayout searchLayout;

    @ViewInject(R.id.relativeInvitation)
    RelativeLayout invitationLayout;

    @ViewInject(R.id.listViewEmployee)
    MListView employeeListView;

    @ViewInject(R.id.textTotalEmployee)
    TextView totalEmployeeText;

    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;

    @ViewInject(R.id.pullToRefreshLayout)
    PullToRefreshView pullToRefreshLayout;

    @ViewInject(R.id.relativeNoSearchData)
    RelativeLayout noSearchDataLayout;

    @ViewInject(R.id.listViewSearchEmployee)
    ListView searchListView;

    @ViewInject(R.id.textNoRoot)
    TextView noRootText;

    /**
     * 员工列表
     */
    public List<Object> employeeItems = new ArrayList<Object>();

    /**
     * 搜索列表
     */
    public List<Object> searchItems = new ArrayList<Object>();

    /**
     * 员工适配器
     */
    private EmployeeAdapter employeeAdapter;

    /**
     * 搜索适配器
     */
    private EmployeeAdapter searchAdapter;

    /**
     * 页码
     */
    private int pageNo = 1;

    /**
     * 组ID
     */
    private int groupId;

    /**
     * 搜索关键字
     */
    private String keyword = "";

    /**
     * 是否需要刷新
     */
    public static boolean needRefresh = false;

    /**
     * 邀请对象
     */
    private DtoEmployeeInvitationInfo invitationInfo;

    /**
     * 邀请文本
     */
    private String invitationText;

    /**
     * 邀请链接
     */
    private String invitationUrl;

    /**
     * 企业名称
     */
    private String enterpriseName;

    /**
     * 公司ID
     */
    private int enterpriseId;

    /**
     * 是否正在搜索
     */
    private boolean isSearching = false;

    /**
     * Taken from the intent. setupHeader falls back to the enterprise name when it is empty, and
     * resetSearch restores it as the title.
     */
    private String groupName;

    /**
     * Debounces the search box: the TextWatcher posts searchRunnable on it and removes any pending
     * post first.
     */
    private Handler searchHandler;

    /**
     * Posted 500 ms after the last edit. Because every new edit removes the pending post, only the
     * latest keyword is searched.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // This flag decides which list the response of the request started here lands in;
            // loadEmployees captures it per request, and it is cleared again in showEmployees or
            // onLoadFailed.
            isSearching = true;
            // Search always asks for page 1. Search results are not paged, because onFooterLoad
            // does nothing while isSearching is true.
            loadEmployees(1);
        }
    };

    /**
     * 员工ID
     */
    private int currentEmployeeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_enterprise_employee_list);

        subTag = "企业员工通讯录列表";

        init();

    }

    @Override
    protected void initData() {

        Intent intent = getIntent();

        // A missing extra gives 0, which setupHeader treats as the top-level enterprise list.
        groupId = intent.getIntExtra("groupId", 0);
        groupName = intent.getStringExtra("groupName");

        // Must run before the adapters are created below, because it sets currentEmployeeId, which
        // both adapters receive.
        setupHeader();

        // 获取企业ID
        enterpriseId = BaseApplication.preferenceStore.getOrgId();

        // 获取通讯录开放情况
        loadAddressBookVisibility();

        employeeAdapter = new EmployeeAdapter(context);
        employeeAdapter.setItems(employeeItems);
        // Lets the adapter mark the entry whose id equals the owner employee id taken from the
        // enterprise space.
        employeeAdapter.setCurrentEmployeeId(currentEmployeeId);
        employeeListView.setAdapter(employeeAdapter);
        pullToRefreshLayout.setOnHeaderRefreshListener(this);
        pullToRefreshLayout.setOnFooterLoadListener(this);

        // 初始化搜索适配器设置数据适配
        searchAdapter = new EmployeeAdapter(context);
        // The search adapter receives no items until a search response arrives.
        searchAdapter.setCurrentEmployeeId(currentEmployeeId);
        searchListView.setAdapter(searchAdapter);
        // Makes sure the first request is unfiltered and that its response fills the main list.
        isSearching = false;
        loadEmployees(pageNo);

        // 开始加载邀请信息
        invitationInfo = BaseApplication.enterpriseInvitationInfo;
        // Invitation info cached on BaseApplication is reused. Otherwise loadInvitationInfo
        // fetches it and stores it there.
        if (invitationInfo != null)
            buildInvitationText();
        else
            loadInvitationInfo();

        searchHandler = new Handler();

    }

    private void setupHeader() {

        // A positive groupId means this screen lists one group, so the invitation row is shown
        // only at top level.
        if (groupId > 0) {
            invitationLayout.setVisibility(View.GONE);
        } else {
            invitationLayout.setVisibility(View.VISIBLE);
        }

        // 设置标题
        DtoEnterpriseSpace enterpriseSpace = BaseApplication.enterpriseSpace;
        if (enterpriseSpace != null && enterpriseSpace.item != null) {
            EntityEnterpriseSpace item = enterpriseSpace.item;
            // Narrowed to int because the click handlers compare it with each employee's id to
            // route the user to their own profile screen.
            currentEmployeeId = (int) item.ownerEmployeeID;
            // The short name is preferred. For example, an empty shorterName with orgName "ABC
            // Co." gives "ABC Co.".
            enterpriseName = TextUtils.isEmpty(item.shorterName) ? item.orgName : item.shorterName;
        }

        // Without a group name, as at top level, the title is the enterprise name. That can still
        // be null when no enterprise space is cached.
        if (TextUtils.isEmpty(groupName)) {
            groupName = enterpriseName;
        }

        titleBar.setTitleText(groupName);
    }

    @Override
    protected void initListener() {

        // Both views are handled in onClick below, together with the return button and the
        // right-hand image button.
        invitationLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // 通讯录点击事件
        employeeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MLog.i("EnterpriseEmployeeListActivity", "onItemClick position = " + position);
                // Entries are either EntityEmployee or EntityEmployeeGroup objects, with groups
                // placed first by showEmployees on page 1.
                Object obj = employeeItems.get(position);
                if (obj instanceof EntityEmployee) {
                    EntityEmployee item = (EntityEmployee) employeeItems.get(position);
                    // Tapping one's own entry opens the personal info screen instead of the
                    // contact details screen.
                    if (item.id == currentEmployeeId) {
                        startActivity(new Intent(context, EmployeeMyInfoActivity.class));
                    }else {
                        startActivity(new Intent(context, EnterpriseEmployeeContactDetailsActivity.class).putExtra("employeeId", item.id).putExtra("entity1", item));
                    }
                } else {
                    // Any entry that is not an employee is treated as a group. Its member count is
                    // stored globally before the nested list opens, and onDestroy resets it to 0.
                    EntityEmployeeGroup item = (EntityEmployeeGroup) employeeItems.get(position);
                    BaseApplication.groupMemberCount = item.count;
                    startActivity(new Intent(context, EnterpriseEmployeeListActivity.class).putExtra("groupId", item.id).putExtra("groupName", item.name));
                }

            }
        });

        // 设置检索框变化时将注册一个搜索回调
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // 首先取消尚未执行的搜索
                if (searchRunnable != null) {
                    // Cancelling first collapses fast typing into one request. Typing "a" then "b"
                    // within 500 ms posts "a", removes it at "b", and sends a single search for
                    // "ab".
                    searchHandler.removeCallbacks(searchRunnable);
                }

                // Trimmed, so input made only of spaces counts as empty. In that case no search is
                // posted and the current search results stay on screen.
                keyword = searchEdit.getText().toString().trim();

                // 开始搜索
                if (!TextUtils.isEmpty(keyword)) {
                    // loadEmployees reads the keyword field when the runnable fires, so the newest
                    // text is what gets sent.
                    searchHandler.postDelayed(searchRunnable, 500);
                }

            }
        });

        // 搜索员工点击事件
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MLog.i("EnterpriseEmployeeListActivity", "onItemClick position = " + position);
                // Same dispatch as the main list, but indexed into searchItems.
                Object obj = searchItems.get(position);
                if (obj instanceof EntityEmployee) {
                    EntityEmployee item = (EntityEmployee) searchItems.get(position);
                    if (item.id == currentEmployeeId) {
                        startActivity(new Intent(context, EmployeeMyInfoActivity.class));
                    }else {
                        startActivity(new Intent(context, EnterpriseEmployeeContactDetailsActivity.class).putExtra("employeeId", item.id).putExtra("entity1", item));
                    }
                } else {
                    EntityEmployeeGroup item = (EntityEmployeeGroup) searchItems.get(position);
                    BaseApplication.groupMemberCount = item.count;
                    startActivity(new Intent(context, EnterpriseEmployeeListActivity.class).putExtra("groupId", item.id).putExtra("groupName", item.name));
                }

            }
        });

    }

    /**
     * @Title: loadEmployees
     * @Description: 加载员工列表
     * @param pageIndex: 当前页码
     * @return: void
     */
    private void loadEmployees(final int pageIndex) {

        // Captured per request because showEmployees and onLoadFailed clear isSearching, and
        // another request may change it before this response arrives. Restoring it in the
        // callbacks routes each response to the list that asked for it.
        final boolean searching = isSearching;
        // The keyword is sent only for search requests, and normal paging sends an empty keyword.
        EnterpriseNetwork.getInstance().getEnterpriseEmployees(enterpriseId, pageIndex, groupId, searching ? keyword : "", new ApiRequestCallback<DtoEnterpriseEmployeeList>(context) {

            @Override
            public void onSuccessResult(DtoResult result) {

                isSearching = searching;
                DtoEnterpriseEmployeeList dataObject = (DtoEnterpriseEmployeeList) result.dataObject;
                if (dataObject != null) {

                    // An empty page 1, with no employees and no groups, is handled as a failure so
                    // the empty-state view appears. A later page with empty lists still passes
                    // through; for example, an empty page 3 appends nothing and leaves pageNo at
                    // 3.
                    if (pageIndex != 1 || !ListUtils.isEmpty(dataObject.itemList) || !ListUtils.isEmpty(dataObject.groupList)) {

                        // The headcount label reflects only unfiltered loads and is left alone by
                        // search results.
                        if (!isSearching) {
                            totalEmployeeText.setText("共 " + dataObject.totalNumber + " 人");
                        }
                        showEmployees(dataObject);

                    } else {
                        // 如果没有查询到匹配的员工信息，调用失败回调方法
                        onFailureResult(result);
                    }

                } else {
                    // 如果返回的数据对象为空，调用失败回调方法
                    onFailureResult(result);
                }

            }

            @Override
            public void onFailureResult(DtoResult result) {
                isSearching = searching;
                onLoadFailed();
            }
        });

    }

    /**
     * Whether the address book may be seen controls the no-permission text and the search icon. A
     * null data object leaves both views unchanged, and a failure is not handled here.
     */
    private void loadAddressBookVisibility() {

        EnterpriseNetwork.getInstance().getEnterpriseShowConfig(enterpriseId, new ApiRequestCallback<DtoEnterpriseShowItem>(context) {

            @Override
            public void onSuccessResult(DtoResult result) {

                DtoEnterpriseShowItem dataObject = (DtoEnterpriseShowItem) result.dataObject;
                if (dataObject != null) {
                    if (dataObject.seeAddressBook) {
                        noRootText.setVisibility(View.GONE);
                        titleBar.setImageRightVisible(View.VISIBLE);
                    }else {
                        noRootText.setVisibility(View.VISIBLE);
                        titleBar.setImageRightVisible(View.GONE);
                    }
                }

            }
        });

    }

    /**
     * @Title: onLoadFailed
     * @Description:数据加载失败
     * @return: void
     */
    private void onLoadFailed() {

        // Both indicators are stopped whichever gesture started the request.
        pullToRefreshLayout.onFooterLoadComplete();
        pullToRefreshLayout.onHeaderRefreshComplete();

        // A failed or empty search shows the no-result view, empties the search list and leaves
        // search mode for the next request.
        if (isSearching) {

            searchListView.setVisibility(View.GONE);
            noSearchDataLayout.setVisibility(View.VISIBLE);

            // 清空list
            if (!ListUtils.isEmpty(searchItems)) {
                searchItems.clear();
            }

            isSearching = false;
            searchAdapter.setItems(searchItems);
            searchAdapter.notifyDataSetChanged();

        } else {

            // A failure on page 1 hides the list and shows the empty state with the list cleared.
            // A failure on a later page keeps the rows already loaded.
            if (pageNo == 1) {
                noDataLayout.setVisibility(View.VISIBLE);
                employeeListView.setVisibility(View.GONE);
                employeeItems.clear();
            } else {
                pageNo--;
            }
            employeeAdapter.setItems(employeeItems);
            employeeAdapter.notifyDataSetChanged();

        }
    }

    /**
     * @Title: showEmployees
     * @Description: 显示员工列表
     * @return: void
     */
    private void showEmployees(DtoEnterpriseEmployeeList dtoEnterpriseEmployeeList) {

        pullToRefreshLayout.onFooterLoadComplete();
        pullToRefreshLayout.onHeaderRefreshComplete();

        // Search results always replace the whole search list, with groups first and then
        // employees.
        if (isSearching) {
            noSearchDataLayout.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);

            searchItems.clear();
            if (!ListUtils.isEmpty(dtoEnterpriseEmployeeList.groupList)) {
                searchItems.addAll(dtoEnterpriseEmployeeList.groupList);
            }
            if (!ListUtils.isEmpty(dtoEnterpriseEmployeeList.itemList)) {
                searchItems.addAll(dtoEnterpriseEmployeeList.itemList);
            }

            searchAdapter.setItems(searchItems);
            searchAdapter.notifyDataSetChanged();

            isSearching = false;
        } else {

            noDataLayout.setVisibility(View.GONE);
            employeeListView.setVisibility(View.VISIBLE);

            // On page 1 the list is rebuilt with groups first. Later pages only append itemList,
            // so groups are taken from the first page alone.
            if (pageNo == 1) {
                employeeItems.clear();
                if (!ListUtils.isEmpty(dtoEnterpriseEmployeeList.groupList)) {
                    employeeItems.addAll(dtoEnterpriseEmployeeList.groupList);
                }
            }

            if (!ListUtils.isEmpty(dtoEnterpriseEmployeeList.itemList)) {
                employeeItems.addAll(dtoEnterpriseEmployeeList.itemList);
            }

            employeeAdapter.setItems(employeeItems);
            employeeAdapter.notifyDataSetChanged();

        }
    }

    /**
     * @Title: buildInvitationText
     * @Description: 获得邀请文案及链接
     * @return: void
     */
    private void buildInvitationText() {

        // A missing operator name is left out of the text, and a missing company name falls back
        // to the placeholder shown.
        String operatorName = TextUtils.isEmpty(invitationInfo.name) ? "" : invitationInfo.name;
        String companyName = TextUtils.isEmpty(invitationInfo.companyName) ? "未知企业" : invitationInfo.companyName;

        invitationText = "您好，您在" + "『" + companyName + "』" + "的同事" + operatorName + "邀请您使用云帆的员工社保服务。";

        // The invite key is added as a query parameter to the server-supplied URL.
        invitationUrl = invitationInfo.url + "?key=" + invitationInfo.key;

    }

    /**
     * @Title: loadInvitationInfo
     * @Description: 加载邀请信息
     * @return: void
     */
    private void loadInvitationInfo() {

        // A failure is ignored here. invitationInfo then stays null, and tapping the invitation
        // row shows an error toast instead of sharing.
        EnterpriseNetwork.getInstance().sendInvite(enterpriseId, new ApiRequestCallback<DtoEmployeeInvitationInfo>(context) {

            @Override
            public void onSuccessResult(DtoResult result) {

                // A successful response without data leaves invitationInfo null, with the same
                // outcome when the invitation row is tapped.
                invitationInfo = (DtoEmployeeInvitationInfo) result.dataObject;
                if (invitationInfo != null) {
                    BaseApplication.enterpriseInvitationInfo = invitationInfo;
                    buildInvitationText();
                } else {
                    DialogUtils.showToast(context, "网络慢,请稍后重试");
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.buttonReturn:
                this.onBackPressed();
                break;

            case R.id.textBtnCancel:
                resetSearch();
                break;

            case R.id.relativeInvitation:
                // Sharing needs both the info and its key, because the key is the only part of the
                // URL that identifies the invitation.
                if (invitationInfo == null || TextUtils.isEmpty(invitationInfo.key)) {
                    DialogUtils.showToast(context, "邀请信息加载出错,请稍后重试");
                    return;
                }
                ShareUtils.showShareWithImage(context, "云帆企业邀请", invitationText, AppConstants.SHARE_IMAGE, invitationUrl, "",
                        R.layout.activity_enterprise_employee_list);
                break;

            // Enters search mode: the title and search icon are hidden while the search bar and
            // search list are shown.
            case R.id.btnImageRight:
                titleBar.setTitleText("");
                titleBar.setImageRightVisible(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchListView.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Undoes everything the right-hand image button sets up.
     */
    private void resetSearch() {

        titleBar.setTitleText(groupName);
        titleBar.setImageRightVisible(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        // Clearing the text fires afterTextChanged, which removes any pending search and posts
        // none because the keyword is now empty.
        searchEdit.setText("");
        noSearchDataLayout.setVisibility(View.GONE);
        // 清空搜索列表
        searchItems.clear();
        searchAdapter.setItems(searchItems);
        searchAdapter.notifyDataSetChanged();
        searchListView.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {

        super.onResume();
        // A public static flag that other screens can set. It is consumed once here and triggers a
        // reload from page 1.
        if (needRefresh) {
            needRefresh = false;
            // Has no effect while a search request is marked in progress, because onHeaderRefresh
            // checks isSearching.
            onHeaderRefresh(pullToRefreshLayout);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes search mode first, and only a second press leaves the screen.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            resetSearch();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the member count set before this group screen was opened.
        BaseApplication.groupMemberCount = 0;
        super.onDestroy();
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {

        // Load-more is ignored while a search request is marked in progress.
        if (!isSearching) {
            // pageNo is advanced before the request and is rolled back in onLoadFailed, so a failed
            // page is requested again on the next footer load.
            pageNo++;
            loadEmployees(pageNo);
        }

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        // Resetting to page 1 makes showEmployees clear the list and add the groups again before
        // adding the employees.
        if (!isSearching) {
            pageNo = 1;
            loadEmployees(pageNo);
        }

    }
}
