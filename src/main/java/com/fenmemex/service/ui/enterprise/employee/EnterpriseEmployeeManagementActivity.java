package com.fenmemex.service.ui.enterprise.employee;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.EmployeeAdapter;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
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

import org.xutils.view.annotation.ViewInject;

/**
 * 员工管理页面
 */
public class EnterpriseEmployeeManagementActivity extends BaseActivity implements AutoListView.OnLoadListener,
		AutoListView.OnRefreshListener {
	private int companyId;// 企业id
	private int groupId;// 部门id
	private int rootGroupId;
	private String groupName;
	private boolean isSearching;
	private Handler handler;
	private DtoEmployeeInvitationInfo invitationInfo;
	private String invitationText;// 邀请分享文字
	private String invitationUrl;
	/**
	 * 是否需要刷新列表数据
	 */
	public static boolean needRefreshList = false;
	public static boolean needRefreshApplications = false;

	private EmployeeAdapter employeeAdapter;
	public List<Object> employeeList = new ArrayList<>();
	public List<Object> searchResultList = new ArrayList<>();
	private EmployeeAdapter searchAdapter;

	private int pageIndex = 1;
	private String searchKeyword = "";

	@ViewInject(R.id.editSearch)
	EditText searchEditText;

	@ViewInject(R.id.listViewEmployee)
	AutoListView employeeListView;

	@ViewInject(R.id.relativeNoData)
	RelativeLayout noDataLayout;

	@ViewInject(R.id.relativeNoSearchData)
	RelativeLayout noSearchDataLayout;

	@ViewInject(R.id.listViewSearchEmployee)
	ListView searchResultListView;

	@ViewInject(R.id.imageNotReadApplication)
	ImageView applicationBadgeImage;

	@ViewInject(R.id.relativeMoreMenu)
	RelativeLayout moreMenuLayout;

	@ViewInject(R.id.btnCancelSearch)
	TextView cancelSearchButton;

	@ViewInject(R.id.relativeEnterprise)
	RelativeLayout enterpriseLayout;

	@ViewInject(R.id.relativeSearch)
	RelativeLayout searchLayout;
	@ViewInject(R.id.textCompanyName)
	TextView companyNameView;
	@ViewInject(R.id.buttonReturn)
	TextView returnButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_employee_management);
		subTag = "员工管理页面";
		init();
	}

	@Override
	protected void initData() {
		needRefreshList = false;
		needRefreshApplications = false;

		Intent intent = getIntent();
		// The company id comes from stored preferences, not from the intent; only the group id and
		// name are passed in by the caller.
		companyId = BaseApplication.preferenceStore.getOrgId();// 企业id
		int localGroupId = intent.getIntExtra("groupId", 0);
		groupId = localGroupId;
		if (localGroupId == 0) {
			rootGroupId = 0;
		} else {
			rootGroupId = localGroupId;
		}
		groupName = intent.getStringExtra("groupName");
		companyNameView.setText(groupName);
		// finish() does not end this method, so it returns right after the toast.
		if (companyId <= 0) {
			DialogUtils.showToast(this, "信息加载出错,请稍后重试");
			finish();
			return;
		}
		handler = new Handler();
		employeeAdapter = new EmployeeAdapter(context);
		employeeAdapter.setItems(employeeList);
		employeeListView.setAdapter(employeeAdapter);
		employeeListView.setOnRefreshListener(this);
		employeeListView.setOnLoadListener(this);

		searchAdapter = new EmployeeAdapter(context);
		searchAdapter.setItems(searchResultList);
		searchResultListView.setAdapter(searchAdapter);

		isSearching = false;

		loadEmployees(pageIndex, groupId);
		loadInvitationInfo();
		loadApplicationStatus();

	}

	@Override
	protected void initListener() {

		employeeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// AutoListView adds a header row at position 0 and a footer row after the data, so
				// a data item sits at position - 1; clicks on either extra row do nothing.
				if (position == 0 || position == (employeeList.size() + 1)) {
					// 头尾
				} else if (employeeList.get(position - 1) instanceof EntityEmployee) {
					EntityEmployee employee = (EntityEmployee) employeeList.get(position - 1);
					startActivity(new Intent(context, EnterpriseEmployeeDetailsActivity.class).putExtra("employeeId",
							employee.id));
				} else {
					EntityEmployeeGroup group = (EntityEmployeeGroup) employeeList.get(position - 1);
					startActivity(new Intent(context, EnterpriseEmployeeManagementActivity.class).putExtra("groupId",
							group.id).putExtra("groupName", group.name));
				}

			}
		});

		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each keystroke cancels the pending search so that only the last edit within 500
				// ms sends a request; a blank keyword cancels it and posts nothing.
				if (searchRunnable != null) {
					handler.removeCallbacks(searchRunnable);
				}
				searchKeyword = searchEditText.getText().toString().trim();
				if (!TextUtils.isEmpty(searchKeyword)) {
					cancelSearchButton.setVisibility(View.VISIBLE);
					handler.postDelayed(searchRunnable, 500);
				}
			}
		});

		searchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The search list has no header, so the position indexes searchResultList
				// directly.
				if (searchResultList.get(position) instanceof EntityEmployee) {
					EntityEmployee employee = (EntityEmployee) searchResultList.get(position);
					startActivity(new Intent(context, EnterpriseEmployeeDetailsActivity.class).putExtra("employeeId",
							employee.id));
				} else {
					EntityEmployeeGroup group = (EntityEmployeeGroup) searchResultList.get(position);
					startActivity(new Intent(context, EnterpriseEmployeeManagementActivity.class).putExtra("groupId",
							group.id).putExtra("groupName", group.name));
				}

			}
		});
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.buttonReturn:
			finish();
			break;
		case R.id.relativeRoot:
			moreMenuLayout.setVisibility(View.GONE);
			break;
		case R.id.viewMenu:
			moreMenuLayout.setVisibility(View.GONE);
			break;
		case R.id.relativeInvitation:
			// Sharing needs a loaded invitation with a key, because invitationUrl is built from
			// that key.
			if (invitationInfo == null || TextUtils.isEmpty(invitationInfo.key)) {
				DialogUtils.showToast(context, "邀请信息加载出错,请稍后重试");
			} else {
				ShareUtils.showShareWithImage(context, "云帆企业邀请", invitationText,
						AppConstants.SHARE_IMAGE_URL, invitationUrl, "",
						R.layout.activity_enterprise_employee_management);
			}
			break;
		case R.id.imgButtonSearch:
			returnButton.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			enterpriseLayout.setVisibility(View.VISIBLE);
			searchResultListView.setVisibility(View.VISIBLE);
			break;
		case R.id.imageMore:
			if (moreMenuLayout.getVisibility() == View.GONE) {
				moreMenuLayout.setVisibility(View.VISIBLE);
			} else {
				moreMenuLayout.setVisibility(View.GONE);
			}
			break;
		// Clearing the field fires afterTextChanged with an empty keyword, which only cancels any
		// pending search.
		case R.id.btnCancelSearch:
			isSearching = false;
			returnButton.setVisibility(View.VISIBLE);
			searchEditText.setText("");
			searchResultList.clear();
			// The same list instance is set on the adapter again, so notifyDataSetChanged redraws
			// it as empty.
			searchAdapter.setItems(searchResultList);
			searchAdapter.notifyDataSetChanged();
			noSearchDataLayout.setVisibility(View.GONE);
			searchResultListView.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			enterpriseLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btnAddEmployee:
			moreMenuLayout.setVisibility(View.GONE);
			startActivity(new Intent(context, AddNewEmployeeActivity.class).putExtra("groupId", groupId).putExtra(
					"groupName", groupName));
			break;
		case R.id.btnEmployeeApplication:
			moreMenuLayout.setVisibility(View.GONE);
			startActivity(new Intent(context, EnterpriseApplicationListActivity.class));
			break;
		case R.id.btnDepartmentManagement:
			moreMenuLayout.setVisibility(View.GONE);
			startActivity(new Intent(context, EnterpriseDepartmentManagementActivity.class).putExtra("groupId", groupId)
					.putExtra("groupName", groupName));
			break;
		}
	}

	/**
	 * 加载人员列表
	 */
	private void loadEmployees(final int pageIndex, final int groupId) {
		final boolean searching = isSearching;
		EnterpriseApi.getInstance().getColleagueList(companyId, pageIndex, groupId, searching ? searchKeyword : "", new ApiRequestCallback<DtoEnterpriseEmployeeList>(this) {

			@Override
			public void onSuccessResult(DtoResult result) {
				DtoEnterpriseEmployeeList list = (DtoEnterpriseEmployeeList) result.dataObject;
				isSearching = searching;
				// An empty first page counts as a failure and shows the no-data view; an empty
				// later page still goes through showEmployees so the footer gets updated.
				if (list == null
						|| (ListUtils.isEmpty(list.itemList) && ListUtils.isEmpty(list.groupList) && pageIndex == 1)) {
					onFailureResult(result);
				} else {
					BaseApplication.preferenceStore.setGroupName(list.currentGroupName);
					if (!searching) {
						groupName = list.currentGroupName;
						// For the main list, the server's current group replaces the requested one, so later
						// pages and the add-employee and department screens use the group the server resolved.
						EnterpriseEmployeeManagementActivity.this.groupId = list.currentGroupId;
					}
					// This tests the parameter, not the field: only a request made with group 0
					// records the returned group as the root group.
					if (groupId == 0) {
						BaseApplication.preferenceStore.setRootGroupName(list.currentGroupName);
						BaseApplication.preferenceStore.setRootGroupId(list.currentGroupId);
					}
					showEmployees(list);
				}
			}

			@Override
			public void onFailureResult(DtoResult result) {
				isSearching = searching;
				showEmptyState();
			}
		});
	}

	private void showEmptyState() {
		// isSearching is set from the request that produced each result and reset after it.
		if (isSearching) {
			searchResultListView.setVisibility(View.GONE);
			noSearchDataLayout.setVisibility(View.VISIBLE);
			if (!ListUtils.isEmpty(searchResultList)) {
				searchResultList.clear();
			}
			isSearching = false;
			searchAdapter.setItems(searchResultList);
			searchAdapter.notifyDataSetChanged();
		} else {
			// The pageIndex field is read here, not a parameter.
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

	private void showEmployees(DtoEnterpriseEmployeeList list) {
		if (isSearching) {
			noSearchDataLayout.setVisibility(View.GONE);
			searchResultListView.setVisibility(View.VISIBLE);
			searchResultList.clear();
			if (!ListUtils.isEmpty(list.groupList)) {
				searchResultList.addAll(list.groupList);
			}
			if (!ListUtils.isEmpty(list.itemList)) {
				searchResultList.addAll(list.itemList);
			}
			searchAdapter.setShowCount(false);
			searchAdapter.setItems(searchResultList);
			searchAdapter.notifyDataSetChanged();
			isSearching = false;
		} else {
			noDataLayout.setVisibility(View.GONE);
			employeeListView.setVisibility(View.VISIBLE);
			// Groups are added only with the first page; later pages append employees after what
			// is already listed.
			if (pageIndex == 1) {
				employeeList.clear();
				if (!ListUtils.isEmpty(list.groupList)) {
					employeeList.addAll(list.groupList);
				}
				employeeListView.onRefreshComplete();
			} else {
				employeeListView.onLoadComplete();
			}
			if (!ListUtils.isEmpty(list.itemList)) {
				employeeList.addAll(list.itemList);
			}
			// The footer state is chosen by comparing the rows held with totalCount. For example,
			// 3 groups plus 20 employees against a totalCount of 40 gives state 2, so another page
			// can load.
			if (employeeList.size() >= list.totalCount) {
				// 没有下一页
				employeeListView.setFooterState(1);
			} else {
				// 有下一页
				employeeListView.setFooterState(2);
			}
			employeeAdapter.setItems(employeeList);
			employeeAdapter.notifyDataSetChanged();
		}

	}

	private void buildInvitationText() {
		// A missing sender name leaves the text without a name, and a missing company name shows
		// "未知企业".
		String name = TextUtils.isEmpty(invitationInfo.name) ? "" : invitationInfo.name;
		String companyName = TextUtils.isEmpty(invitationInfo.companyName) ? "未知企业" : invitationInfo.companyName;
		invitationText = "您好，您在『" + companyName + "』的同事" + name + "邀请您使用云帆的员工社保服务。";
		// The key is added as a query parameter after invitationInfo.url without encoding.
		invitationUrl = invitationInfo.url + "?key=" + invitationInfo.key;
	}

	private void loadInvitationInfo() {
		EnterpriseApi.getInstance().sendEmployeeInvitation(companyId, new ApiRequestCallback<DtoEmployeeInvitationInfo>(context) {

			@Override
			public void onSuccessResult(DtoResult result) {
				invitationInfo = (DtoEmployeeInvitationInfo) result.dataObject;
				// Invitation text and URL are built only once the invitation info has arrived; a
				// failed request leaves both null.
				if (invitationInfo != null) {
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
	public void onLoad() {
		// The page number goes up before the request is sent, and it is not lowered again if the
		// load fails.
		pageIndex++;
		isSearching = false;
		loadEmployees(pageIndex, groupId);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh and the resume refresh reload from rootGroupId, which is the group id
		// received in the intent.
		pageIndex = 1;
		isSearching = false;
		loadEmployees(pageIndex, rootGroupId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// needRefreshList is static and is cleared before reloading, so it triggers only one
		// reload of page 1.
		if (needRefreshList) {
			needRefreshList = false;
			pageIndex = 1;
			loadEmployees(pageIndex, rootGroupId);
		}
		// This flag is cleared before reloading, so it triggers only one reload of the badge.
		if (needRefreshApplications) {
			needRefreshApplications = false;
			loadApplicationStatus();
		}
	}

	private void loadApplicationStatus() {
		EnterpriseApi.getInstance().getApplicationList(companyId, 1, new ApiRequestCallback<DtoApplicationList>(context) {
			@Override
			public void onSuccessResult(DtoResult result) {
				DtoApplicationList list = (DtoApplicationList) result.dataObject;
				// The badge changes only when the first page has entries; with no applications or
				// a null result it keeps its previous visibility.
				if (list != null && list.totalCount > 0) {
					int notReadCount = 0;
					for (EntityApplicationList item : list.itemList) {
						// A states value of 0 is counted as unread; only the first page of
						// applications is checked.
						if (item.states == 0) {
							notReadCount++;
						}
					}
					if (notReadCount > 0) {
						applicationBadgeImage.setVisibility(View.VISIBLE);
					} else {
						applicationBadgeImage.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	// 输入停顿后按关键字搜索全部部门
	private Runnable searchRunnable = new Runnable() {

		@Override
		public void run() {
			isSearching = true;
			// Group id -1 is passed for a keyword search across all departments; isSearching must
			// be set first so the result goes to the search list and not the main list.
			loadEmployees(1, -1);
		}
	};
}
