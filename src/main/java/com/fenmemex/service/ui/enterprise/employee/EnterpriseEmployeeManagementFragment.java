package com.fenmemex.service.ui.enterprise.employee;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.MListView;
import com.ralrovel.utils.view.PullToRefreshView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.EmployeeAdapter;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.dto.DtoApplicationList;
import com.fenmemex.service.dto.DtoEmployeeInvitationInfo;
import com.fenmemex.service.dto.DtoEnterpriseEmployeeList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityApplicationList;
import com.fenmemex.service.entity.EntityEmployee;
import com.fenmemex.service.entity.EntityEmployeeGroup;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 员工管理
 */
@ContentView(R.layout.activity_enterprise_employee_management2)
public class EnterpriseEmployeeManagementFragment extends BaseFragment implements
        PullToRefreshView.OnFooterLoadListener,
        PullToRefreshView.OnHeaderRefreshListener {

    public static final String TAG = "员工管理页面";
    @ViewInject(R.id.btnEmployeeApplication)
    Button btnEmployeeApplication;
    @ViewInject(R.id.listViewEmployee)
    MListView listViewEmployee;
    @ViewInject(R.id.pullToRefreshLayout)
    PullToRefreshView pullToRefreshLayout;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout relativeNoData;
    @ViewInject(R.id.relativeNoSearchData)
    RelativeLayout relativeNoSearchData;
    @ViewInject(R.id.listViewSearchEmployee)
    ListView listViewSearchEmployee;
    @ViewInject(R.id.btnAddEmployee)
    Button btnAddEmployee;
    @ViewInject(R.id.btnDepartmentManagement)
    Button btnDepartmentManagement;
    @ViewInject(R.id.relativeSearch)
    RelativeLayout relativeSearch;
    @ViewInject(R.id.relativeEnterprise)
    RelativeLayout relativeEnterprise;
    //邀请
    @ViewInject(R.id.relativeInvitation)
    RelativeLayout relativeInvitation;
    @ViewInject(R.id.textCompanyName)
    TextView textCompanyName;
    @ViewInject(R.id.imgButtonSearch)
    ImageView imgButtonSearch;
    @ViewInject(R.id.imageMore)
    ImageView imageMore;
    @ViewInject(R.id.imageNotReadApplication)
    ImageView imageNotReadApplication;
    @ViewInject(R.id.viewMenu)
    View viewMenu;
    @ViewInject(R.id.relativeMoreMenu)
    RelativeLayout relativeMoreMenu;
    @ViewInject(R.id.btnCancelSearch)
    TextView btnCancelSearch;
    public List<Object> employeeAndGroupList = new ArrayList<>();
    public List<Object> entitySearchEmployeeList = new ArrayList<>();
    @ViewInject(R.id.editSearch)
    EditText editSearch;
    private String keyword = "";
    private EmployeeAdapter employeeListAdapter;
    private EmployeeAdapter employeeSearchAdapter;
    private int pageIndex = 1;
    private boolean isSearch;
    public static boolean needRefresh;
    private int groupId;
    private int groupRefreshId;
    private int orgID;
    private Handler handler;
    private String groupName;
    public static boolean needRefreshApplication = false;
    //邀请数据
    private DtoEmployeeInvitationInfo dtoEmployeeInvitationInfo;
    private String invitationContent;
    private String invitationUrl;

    @Override
    protected void initData() {
        // These static flags are set from other screens and read in onResume; they are cleared
        // here so a fresh fragment does not reload straight away.
        needRefresh = false;
        // 扔log
        subTag = TAG;
        needRefreshApplication = false;
        groupId = 0;
        groupRefreshId = 0;
        // The org id is read once per init, and every request below uses this value.
        orgID = BaseApplication.preferenceStore.getOrgId();
        groupName = BaseApplication.preferenceStore.getGroupName();
        textCompanyName.setText(groupName);
        handler = new Handler();
        //list列表
        employeeListAdapter = new EmployeeAdapter(context);
        employeeListAdapter.setItems(employeeAndGroupList);
        listViewEmployee.setAdapter(employeeListAdapter);
        pullToRefreshLayout.setOnHeaderRefreshListener(this);
        pullToRefreshLayout.setOnFooterLoadListener(this);
        //搜索list
        employeeSearchAdapter = new EmployeeAdapter(context);
        employeeSearchAdapter.setItems(entitySearchEmployeeList);
        listViewSearchEmployee.setAdapter(employeeSearchAdapter);
        isSearch = false;
        // The first load uses page 1 and group 0. A request with group 0 also stores the returned
        // group as the top-level group (see loadData).
        loadData(pageIndex, groupId);
        loadInvitationInfo();
        loadApplicationList();
    }

    @Override
    protected void initListener() {
        imageMore.setOnClickListener(this);
        imgButtonSearch.setOnClickListener(this);
        btnCancelSearch.setOnClickListener(this);
        viewMenu.setOnClickListener(this);
        btnDepartmentManagement.setOnClickListener(this);
        btnAddEmployee.setOnClickListener(this);
        btnEmployeeApplication.setOnClickListener(this);
        relativeInvitation.setOnClickListener(this);
        //跳转到组织下的列表或者 员工详情
        listViewEmployee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has one custom row added at the bottom, at index size(), which holds no
                // entity. Clicks on it are ignored so that get(position) stays in range.
                if (position != employeeAndGroupList.size()) {//去掉最底部自定义添加的view
                    //员工
                    if (employeeAndGroupList.get(position) instanceof EntityEmployee) {
                        EntityEmployee employee = (EntityEmployee) employeeAndGroupList.get(position);
                        startActivity(new Intent(context, EnterpriseEmployeeDetailsActivity.class).
                                putExtra("employeeId", employee.id));
                    } else {//组
                        EntityEmployeeGroup group = (EntityEmployeeGroup) employeeAndGroupList.get(position);
                        startActivity(new Intent(context, EnterpriseEmployeeManagementActivity.class).
                                putExtra("groupId", group.id).putExtra("groupName", group.name));
                    }
                }
            }
        });

        //EditText监听器搜索
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each edit cancels the pending search, so only the last edit within 500
                // ms starts a request.
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                keyword = editSearch.getText().toString().trim();
                // An empty or blank keyword posts nothing. Clearing the box cancels the pending
                // search and shows the previous results until cancel is pressed.
                if (!TextUtils.isEmpty(keyword)) {
                    btnCancelSearch.setVisibility(View.VISIBLE);
                    //延迟500ms，如果不再输入字符，则执行该线程的run方法
                    handler.postDelayed(delayRun, 500);
                }
            }
        });

        //列表点击事件
        listViewSearchEmployee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //员工
                if (entitySearchEmployeeList.get(position) instanceof EntityEmployee) {
                    EntityEmployee employee = (EntityEmployee) entitySearchEmployeeList.get(position);
                    startActivity(new Intent(context, EnterpriseEmployeeDetailsActivity.class).
                            putExtra("employeeId", employee.id));
                } else {//组
                    EntityEmployeeGroup group = (EntityEmployeeGroup) entitySearchEmployeeList.get(position);
                    startActivity(new Intent(context, EnterpriseEmployeeManagementActivity.class).
                            putExtra("groupId", group.id).putExtra("groupName", group.name));
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //背景点击隐藏菜单
            case R.id.viewMenu:
                relativeMoreMenu.setVisibility(View.GONE);
                break;
            case R.id.relativeInvitation:
                // Sharing needs the invitation key. Until loadInvitationInfo succeeds, or if it
                // returned no key, only a toast is shown.
                if (dtoEmployeeInvitationInfo == null || TextUtils.isEmpty(dtoEmployeeInvitationInfo.key)) {
                    DialogUtils.showToast(context,
                            "邀请信息加载出错,请稍后重试");
                    return;
                }
                ShareUtils.showShareWithImage(context,
                        "示例应用企业邀请", invitationContent,
                        AppConstants.SHARE_IMAGE, invitationUrl, "", R.layout.activity_enterprise_employee_management2);
                break;
            case R.id.imgButtonSearch://搜索按钮
                relativeSearch.setVisibility(View.VISIBLE);
                relativeEnterprise.setVisibility(View.VISIBLE);
                listViewSearchEmployee.setVisibility(View.VISIBLE);
                break;
            case R.id.imageMore://菜单按钮
                if (relativeMoreMenu.getVisibility() == View.GONE) {
                    relativeMoreMenu.setVisibility(View.VISIBLE);
                } else {
                    relativeMoreMenu.setVisibility(View.GONE);
                }
                break;
            case R.id.btnCancelSearch://取消搜索，清空搜索结果
                isSearch = false;
                // Setting empty text fires afterTextChanged, which removes any pending search and
                // posts no new one because the keyword is empty.
                editSearch.setText("");
                entitySearchEmployeeList.clear();
                employeeSearchAdapter.setItems(entitySearchEmployeeList);
                employeeSearchAdapter.notifyDataSetChanged();
                relativeNoSearchData.setVisibility(View.GONE);
                listViewSearchEmployee.setVisibility(View.GONE);
                relativeSearch.setVisibility(View.GONE);
                relativeEnterprise.setVisibility(View.VISIBLE);
                break;
            case R.id.btnAddEmployee://添加员工
                relativeMoreMenu.setVisibility(View.GONE);
                startActivity(new Intent(context, AddNewEmployeeActivity.class)
                        .putExtra("groupId", groupId).putExtra("groupName", groupName));
                break;
            case R.id.btnEmployeeApplication://员工申请
                relativeMoreMenu.setVisibility(View.GONE);
                startActivity(new Intent(context, EnterpriseApplicationListActivity.class));
                break;
            case R.id.btnDepartmentManagement://部门管理
                relativeMoreMenu.setVisibility(View.GONE);
                startActivity(new Intent(context, EnterpriseDepartmentManagementActivity.class)
                        .putExtra("groupId", groupId).putExtra("groupName", groupName));
                break;
            default:
                break;
        }
    }

    /**
     * 延迟线程，看是否还有下一个字符输入
     */
    private Runnable delayRun = new Runnable() {

        @Override
        public void run() {//执行搜索
            // isSearch sends the next result to the search list. It is reset after each result,
            // whether it succeeds or fails.
            isSearch = true;
            // A search always asks for page 1 with group -1, plus the keyword field as it stands
            // when the request is built.
            loadData(1, -1);
        }
    };

    /**
     * 请求列表数据
     */
    private void loadData(final int pageIndex, final int groupId) {
        final boolean searching = isSearch;
        EnterpriseApi.getInstance().getColleagueList(orgID,
                pageIndex, groupId, searching ? keyword : "", new ApiRequestCallback<DtoEnterpriseEmployeeList>(context) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        isSearch = searching;
                        // In this callback, pageIndex and groupId are the final parameters, not
                        // the fields of the same names.
                        DtoEnterpriseEmployeeList dto = (DtoEnterpriseEmployeeList) result.dataObject;
                        // An empty first page counts as a failure and shows the no-data view. An
                        // empty later page still goes through the success path and leaves the list
                        // as it is.
                        if (dto == null || (ListUtils.isEmpty(dto.itemList)
                                && ListUtils.isEmpty(dto.groupList) && pageIndex == 1)) {
                            onFailureResult(result);
                            return;
                        }
                        textCompanyName.setText(dto.currentGroupName);
                        //只要请求的时候定位的都是 请求的组名
                        BaseApplication.preferenceStore.setGroupName(dto.currentGroupName);
                        if (!searching) {
                            groupName = dto.currentGroupName;
                            // For the main list the field is updated from the response, so
                            // add-employee and department management target the group that was
                            // returned.
                            EnterpriseEmployeeManagementFragment.this.groupId = dto.currentGroupId;
                        }
                        //如果是分组添加成员 点击的时候 回到的组就是最开层的
                        if (groupId == 0) {
                            BaseApplication.preferenceStore.setGroupName(dto.currentGroupName);
                            BaseApplication.preferenceStore.setGroupId(dto.currentGroupId);
                        }
                        successLoadData(dto);
                    }

                    @Override
                    public void onFailureResult(DtoResult result) {
                        isSearch = searching;
                        failureLoadData();
                    }
                });
    }

    /**
     * 失败请求数据 失败
     */
    private void failureLoadData() {
        pullToRefreshLayout.onFooterLoadComplete();
        pullToRefreshLayout.onHeaderRefreshComplete();
        //如果是搜索
        if (isSearch) {
            listViewSearchEmployee.setVisibility(View.GONE);
            relativeNoSearchData.setVisibility(View.VISIBLE);
            // The search list is emptied so the adapter shows nothing behind the no-search-data
            // view.
            if (!ListUtils.isEmpty(entitySearchEmployeeList)) {
                entitySearchEmployeeList.clear();
            }
            isSearch = false;
            employeeSearchAdapter.setItems(entitySearchEmployeeList);
            employeeSearchAdapter.notifyDataSetChanged();
        } else {
            // This checks the pageIndex field, not the request's page. The main list is cleared
            // and hidden only when the current page is the first one.
            if (pageIndex == 1) {
                relativeNoData.setVisibility(View.VISIBLE);
                listViewEmployee.setVisibility(View.GONE);
                employeeAndGroupList.clear();
            }
            employeeListAdapter.setItems(employeeAndGroupList);
            employeeListAdapter.notifyDataSetChanged();
        }
        //即便没数据，邀请按钮也要出来
        relativeInvitation.setVisibility(View.VISIBLE);
    }

    /**
     * 请求数据 成功
     */
    private void successLoadData(DtoEnterpriseEmployeeList dto) {
        pullToRefreshLayout.onFooterLoadComplete();
        pullToRefreshLayout.onHeaderRefreshComplete();

        //如果是搜索
        if (isSearch) {
            relativeNoSearchData.setVisibility(View.GONE);
            listViewSearchEmployee.setVisibility(View.VISIBLE);
            // Search results replace the list each time, because a search is always page 1.
            entitySearchEmployeeList.clear();
            //添加组数据和员工数据
            if (!ListUtils.isEmpty(dto.groupList)) {
                entitySearchEmployeeList.addAll(dto.groupList);
            }
            if (!ListUtils.isEmpty(dto.itemList)) {
                entitySearchEmployeeList.addAll(dto.itemList);
            }
            // The count display is turned off for search results only.
            employeeSearchAdapter.setShowCount(false);
            employeeSearchAdapter.setItems(entitySearchEmployeeList);
            employeeSearchAdapter.notifyDataSetChanged();
            isSearch = false;
        } else {
            relativeNoData.setVisibility(View.GONE);
            listViewEmployee.setVisibility(View.VISIBLE);
            //添加组数据和员工数据
            if (pageIndex == 1) {
                employeeAndGroupList.clear();
                if (!ListUtils.isEmpty(dto.groupList)) {
                    employeeAndGroupList.addAll(dto.groupList);
                }
            }
            if (!ListUtils.isEmpty(dto.itemList)) {
                employeeAndGroupList.addAll(dto.itemList);
            }
            employeeListAdapter.setItems(employeeAndGroupList);
            employeeListAdapter.notifyDataSetChanged();
        }
        //即便没数据，邀请按钮也要出来
        relativeInvitation.setVisibility(View.VISIBLE);
    }

    /**
     * 设置模版属性
     */
    private void setInvitationInfo() {
        // A missing inviter name becomes an empty string, and a missing company name gets a
        // fallback. The text is therefore never built with the literal "null".
        String name = TextUtils.isEmpty(dtoEmployeeInvitationInfo.name) ? "" :
                dtoEmployeeInvitationInfo.name;
        String orgName = TextUtils.isEmpty(dtoEmployeeInvitationInfo.companyName) ? "未知企业" :
                dtoEmployeeInvitationInfo.companyName;
        invitationContent = "您好，您在『" + orgName + "』的同事" + name + "邀请您" + "使用" +
                "示例应用的" + "员工社保服务。";
        // The key is appended as a query parameter, for example url "u" and key "k" give
        // "u?key=k". This assumes url has no query string of its own.
        invitationUrl = dtoEmployeeInvitationInfo.url
                + "?key=" + dtoEmployeeInvitationInfo.key;
    }

    /**
     * 请求邀请链接
     */
    private void loadInvitationInfo() {
        EnterpriseApi.getInstance().sendEmployeeInvitation(orgID,
                new ApiRequestCallback<DtoEmployeeInvitationInfo>(context) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        dtoEmployeeInvitationInfo = (DtoEmployeeInvitationInfo) result.dataObject;
                        // A null payload shows a toast. A failed request is silent, and the share
                        // click then shows its own error.
                        if (null != dtoEmployeeInvitationInfo) {
                            setInvitationInfo();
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
    public void onFooterLoad(PullToRefreshView view) {
        // While a search request is in flight, pull gestures only close the spinners, so paging
        // never mixes with search results.
        if (!isSearch) {
            // The page number is advanced before the request. On failure it is not rolled back.
            pageIndex++;
            isSearch = false;
            loadData(pageIndex, groupId);
        } else {
            pullToRefreshLayout.onFooterLoadComplete();
            pullToRefreshLayout.onHeaderRefreshComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (!isSearch) {
            //页码应该是第一页
            pageIndex = 1;
            isSearch = false;
            // Refresh uses groupRefreshId, which initData sets to 0, not the group last returned
            // by the server.
            loadData(pageIndex, groupRefreshId);
        } else {
            pullToRefreshLayout.onFooterLoadComplete();
            pullToRefreshLayout.onHeaderRefreshComplete();
        }
    }

    /**
     * 重写fragment的onResume方法,页面刷新 请求界面加载的任务
     */
    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is cleared before reloading, so it triggers only one reload of page 1.
        if (needRefresh) {
            needRefresh = false;
            pageIndex = 1;
            loadData(pageIndex, groupRefreshId);
        }
        if (needRefreshApplication) {
            // The flag is cleared before the request, so a failed request is not retried on the
            // next resume.
            needRefreshApplication = false;
            loadApplicationList();
        }
    }

    /**
     * 获取员工请求列表第一页的数据，添加标识 是否有新申请
     */
    private void loadApplicationList() {
        // Only page 1 of the applications is checked, so unread items beyond the first page do not
        // affect the badge.
        EnterpriseApi.getInstance().getApplicationList(orgID, 1,
                new ApiRequestCallback<DtoApplicationList>(context) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DtoApplicationList dto = (DtoApplicationList) result.dataObject;
                        if (dto != null) {
                            // When totalCount is 0, the badge keeps whatever visibility it already
                            // had.
                            if (dto.totalCount > 0) {
                                int size = 0;
                                for (EntityApplicationList list : dto.itemList) {
                                    // states 0 is the unread state counted for the badge. Any
                                    // unread item on the first page shows it, and none hides it.
                                    if (list.states == 0) {
                                        size++;
                                    }
                                }
                                if (size > 0) {
                                    imageNotReadApplication.setVisibility(View.VISIBLE);
                                } else {
                                    imageNotReadApplication.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

}
