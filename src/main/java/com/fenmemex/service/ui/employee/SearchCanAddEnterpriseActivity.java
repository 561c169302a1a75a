/*
 * Lets the user pick an occupation status and, for status 1, search by name for enterprises they
 * can join, shown as a paged list. Any other status is sent at once through editEnterprise,
 * carrying only the type and orgID. Typing and pull-to-refresh restart at page 1, and load-more
 * moves to the next page. Responses for a query that no longer matches the text box are dropped.
 * Tapping a row's join button calls setEnterpriseState and opens the detail screen. enterpriseList
 * is the list shared with the adapter, and it is mutated in place.
 */
package com.fenmemex.service.ui.employee;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.adapter.enterprise.EnterpriseJoinAdapter;
import com.fenmemex.service.api.EnterpriseNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoByPrerequisiteEnterprise;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityByPrerequisiteEnterprise;
import com.fenmemex.service.entity.EntityUpdateEnterpriseInfo;
import com.fenmemex.service.ui.mypage.MyPageFragment;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 查询可加入的企业信息界面
 */
public class SearchCanAddEnterpriseActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	/**
	 * Shown only for status 1.
	 */
	@ViewInject(value = R.id.relativeEdit)
	private RelativeLayout editLayout;

	@ViewInject(value = R.id.editCompany)
	private EditText companyEdit;

	@ViewInject(value = R.id.imageCancelEditText)
	private ImageView clearButton;

	/** 查询无结果的时候显示 */
	@ViewInject(value = R.id.relativeNoData)
	private RelativeLayout noDataLayout;

	@ViewInject(value = R.id.listCanJoinEnterpriseList)
	private AutoListView listView;

	@ViewInject(value = R.id.textProfessionalStatusName)
	private TextView statusText;

	/** 职业类型 */
	private int vocationalType,
	/** 页码 */
	pageIndex;

	private String[] professionalStatusNames;
	private DtoByPrerequisiteEnterprise searchResult;
	/**
	 * initialVocationalType comes from the intent. A value of 0 means none was passed, which
	 * leaves the status label and layout as inflated.
	 */
	private int orgId, initialVocationalType;
	private EnterpriseJoinAdapter enterpriseAdapter;
	private String sourceTag;

	/**
	 * The adapter receives this same list. It is cleared or appended in place, then handed to the
	 * adapter again and notifyDataSetChanged is called.
	 */
	List<EntityByPrerequisiteEnterprise> enterpriseList = new ArrayList<EntityByPrerequisiteEnterprise>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search_can_add_enterprise);
		subTag = "查询可加入企业页面";
		init();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		sourceTag = intent.getStringExtra("acTag");
		orgId = intent.getIntExtra("orgID", 0);
		initialVocationalType = intent.getIntExtra("vocationalType", 0);

		if (initialVocationalType != 0) {
			vocationalType = initialVocationalType;
			// Indexes the labels by type minus 1, so the intent value must be between 1 and the
			// array length.
			statusText.setText(professionalStatusNames[initialVocationalType - 1]);
			if (vocationalType == 1) {
				editLayout.setVisibility(View.VISIBLE);
			} else {
				editLayout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void initView() {
		ActivityStack.getInstance().addActivity(this);
		professionalStatusNames = getResources().getStringArray(R.array.professional_status);

		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		// Adds a header row above the adapter items. The item click listener reacts only to
		// position 1.
		View headView = View.inflate(context, R.layout.list_item_edit_enterprise, null);
		listView.addHeaderView(headView);
		// itemListener is already assigned here, because field initializers run when the object is
		// constructed, before onCreate.
		enterpriseAdapter = new EnterpriseJoinAdapter(this, itemListener);
		enterpriseAdapter.setItems(enterpriseList);
		listView.setAdapter(enterpriseAdapter);
	}

	@Override
	protected void initListener() {
		companyEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String name = s.toString().trim();
				// Every edit restarts at page 1, so the new query replaces the list instead of
				// appending to it.
				pageIndex = 1;
				// Empty text sends no request. It clears the list and hides the list, the no-data
				// view and the clear button.
				if (TextUtils.isEmpty(name)) {
					enterpriseList.clear();
					enterpriseAdapter.setItems(enterpriseList);
					enterpriseAdapter.notifyDataSetChanged();
					listView.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.GONE);
					clearButton.setVisibility(View.GONE);
				} else {
					listView.onLoadComplete();
					searchEnterprises(name);
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 1) {
					startActivity(new Intent(context, FillEnterpriseInformationActivity.class)
							.putExtra("orgID", orgId));
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonReturn:
				finish();
				break;

			case R.id.textProfessionalStatusName:
				DialogUtils.showItemDialog(this, "请选择当前职业状态", professionalStatusNames, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						DialogUtils.closeItemDialog();

						vocationalType = position + 1;
						// Clearing the text fires the TextWatcher's empty branch, which also
						// empties and hides the result list.
						companyEdit.setText("");
						statusText.setText(professionalStatusNames[position]);
						if (vocationalType == 1) {
							editLayout.setVisibility(View.VISIBLE);
						} else {
							editLayout.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
							/**
							 * 职业状态不需要企业信息时，直接将状态更新到服务端
							 */
							EntityUpdateEnterpriseInfo updateRequest = new EntityUpdateEnterpriseInfo();
							// The other request fields keep their defaults. On success,
							// finishAllExceptTop runs, then the refresh flag is set and employee
							// state is rechecked.
							updateRequest.vocationalType = vocationalType;
							updateRequest.orgID = orgId;
							EnterpriseNetwork.getInstance().editEnterprise(updateRequest,
									new ApiRequestCallback(context) {

										@Override
										public void onSuccessResult(DtoResult result) {
											ActivityStack.getInstance().finishAllExceptTop();
											MyPageFragment.needRefresh = true;
											EmployeeServiceJudger.getInstance().judgeAndRefresh(SearchCanAddEnterpriseActivity.this, false, false);
										}
									});
						}
					}
				});
				break;

			case R.id.imageCancelEditText:
				companyEdit.setText("");
				break;

			default:
				break;
		}
	}

	private TagClickListener itemListener = new TagClickListener() {

		@Override
		public void onTagClick(int position, View v) {
			// position indexes enterpriseList, the same list the adapter shows.
			final EntityByPrerequisiteEnterprise temp = enterpriseList.get(position);
			switch (v.getId()) {
				case R.id.btnApplicationJoin:
					// Passing true for the organisation marks the join request. On success the
					// detail screen is opened with that orgID, and finishAll is called.
					EnterpriseNetwork.getInstance().setEnterpriseState(temp.orgID, true, new ApiRequestCallback(context) {
						@Override
						public void onSuccessResult(DtoResult result) {
							MyPageFragment.needRefresh = true;
							EmployeeServiceJudger.getInstance().refreshApplyCompany(SearchCanAddEnterpriseActivity.this);
							startActivity(new Intent(context, AddToEnterpriseDetailActivity.class)
									.putExtra("orgID", temp.orgID)
									.putExtra("acTag", "查询可加入企业页面"));
							ActivityStack.getInstance().finishAll();
						}
					});
					break;

				default:
					break;
			}
		}
	};

	/**
	 * 查询可以加入的企业信息
	 *
	 * @param name 要查询的企业名称
	 */
	private void searchEnterprises(final String name) {
		listView.setVisibility(View.VISIBLE);
		// pageIndex is read now, when the request is built. The callbacks later read the field
		// again, as it is at response time.
		EnterpriseNetwork.getInstance().searchEnterprises(name, pageIndex, new ApiRequestCallback<DtoByPrerequisiteEnterprise>(context) {

			@Override
			public void onStarted() {
			}

			@Override
			public void onSuccessResult(DtoResult result) {
				// Drops stale responses. If "ab" is typed, then "abc", the reply for "ab" arrives
				// with name not equal to "abc" and is ignored.
				if (!name.equals(companyEdit.getText().toString().trim())) {
					return;
				}
				searchResult = (DtoByPrerequisiteEnterprise) result.dataObject;
				listView.onRefreshComplete();
				listView.onLoadComplete();
				// && binds tighter than ||, so a null result, or an empty first page, shows the
				// empty state. An empty later page goes to showResults and appends nothing.
				if (searchResult == null || pageIndex == 1 && ListUtils.isEmpty(searchResult.itemList)) {
					showEmptyState();
				} else {
					showResults();
				}
			}

			@Override
			public void onFailureResult(DtoResult result) {
				if (!name.equals(companyEdit.getText().toString().trim())) {
					return;
				}
				listView.onRefreshComplete();
				listView.onLoadComplete();
				showEmptyState();
			}
		});
	}

	/**
	 * 成功加载的结果
	 */
	private void showResults() {
		noDataLayout.setVisibility(View.GONE);
		// Page 1 replaces the rows, and later pages append to them.
		if (pageIndex == 1) {
			enterpriseList.clear();
		}
		enterpriseList.addAll(searchResult.itemList);

		// With totalCount 25, 20 loaded rows set footer state 2. After a next page of 5 rows, 25
		// is not below 25, so state 1 is set.
		if (enterpriseList.size() >= searchResult.totalCount) {
			listView.setFooterState(1);
		} else {
			listView.setFooterState(2);
		}
		enterpriseAdapter.setItems(enterpriseList);
		enterpriseAdapter.notifyDataSetChanged();
		clearButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 查询无结果时的显示状态
	 */
	private void showEmptyState() {
		// Also empties the list, so rows from an earlier query are not left on screen under the
		// no-data view.
		noDataLayout.setVisibility(View.VISIBLE);
		enterpriseList.clear();
		listView.setFooterState(1);
		enterpriseAdapter.setItems(enterpriseList);
		enterpriseAdapter.notifyDataSetChanged();
		clearButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		String name = companyEdit.getText().toString().trim();
		// With empty text this only ends the refresh indicator, and no request is made.
		if (!TextUtils.isEmpty(name)) {
			searchEnterprises(name);
		} else {
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onLoad() {
		// Moves to the next page and searches the current text. The reply is kept only if the text
		// has not changed in the meantime.
		pageIndex++;
		String name = companyEdit.getText().toString().trim();
		searchEnterprises(name);
	}
}
