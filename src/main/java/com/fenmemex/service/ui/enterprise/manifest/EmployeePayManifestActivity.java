/*
 * Shows a paged, searchable list of people for a manifest starting at startDate, loading either
 * the history or the unpaid persons depending on the manifestType extra, which defaults to
 * history. loadData picks the API and sends startDate, searchKeyword and pageIndex. A result with
 * rows goes to showManifestList, while an empty first page or a failure goes to showEmptyState.
 * Refresh and search reset pageIndex to 1, and load-more raises it, so pageIndex decides whether
 * the shared items list is cleared or appended to. Search input is debounced for 600 ms through
 * the handler before it reloads.
 */
package com.fenmemex.service.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.BusinessPersonAdapter;
import com.fenmemex.service.api.EnterpriseManifestApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoBusinessPersonList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityBusinessPerson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class EmployeePayManifestActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener{

	@ViewInject(R.id.listViewManifest)
	AutoListView listView;
	@ViewInject(R.id.editSearch)
	EditText searchEdit;
	@ViewInject(R.id.relativeNoData)
	RelativeLayout noDataLayout;
	@ViewInject(R.id.textNoSearchData)
	TextView noSearchDataText;
	
	private Handler handler;
	
	private int pageIndex = 1;
	private BusinessPersonAdapter adapter;
	/**
	 * Collects rows across pages; it is cleared only when a first-page response arrives.
	 */
	List<EntityBusinessPerson> items = new ArrayList<EntityBusinessPerson>();
	
	/**
	 * Decides which empty view appears when a first page comes back empty.
	 */
	private boolean searching;
	private String searchKeyword = "";
	private String startDate;
	
	private int manifestType;
	private DtoBusinessPersonList manifestResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_pay_manifest);
		subTag = "人员缴纳清单页面";
		init();
	}
	
	@Override
	protected void initData() {
		Intent intent = getIntent();
		
		startDate = intent.getStringExtra("startDate");
		manifestType = intent.getIntExtra("manifestType", ManifestTypes.TYPE_HISTORY);
		adapter = new BusinessPersonAdapter(listView, items, R.layout.list_item_employee_pay_manifest);
		
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setAdapter(adapter);
		
		handler = new Handler();
		
		loadData();
	}
	
	@Override
	protected void initListener() {
		searchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String keyWord = s.toString().trim();
				// Cancelling the pending run debounces typing: only the last change within 600 ms
				// loads, so typing "ab" quickly sends a single request.
				if (searchRunnable != null) {
					handler.removeCallbacks(searchRunnable);
				}
				if (!TextUtils.isEmpty(keyWord)) {
					searchKeyword = searchEdit.getText().toString().trim();
					searching = true;
					handler.postDelayed(searchRunnable, 600);
				} else {
					searching = false;
					// Clearing the box reloads only if a keyword was active before; searchKeyword
					// is reset to "" before the run fires, so the reload is unfiltered.
					if(!TextUtils.isEmpty(searchKeyword)){
						handler.postDelayed(searchRunnable, 600);
					}
					searchKeyword = "";
				}
			}
		});
	}
	
	private Runnable searchRunnable = new Runnable() {
		
		@Override
		public void run() {
			pageIndex = 1;
			loadData();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		}
	}

	private void loadData() {
		if (manifestType == ManifestTypes.TYPE_HISTORY) {
			EnterpriseManifestApi.getInstance().getHistoryPersons(startDate, searchKeyword, pageIndex, new ApiRequestCallback<DtoBusinessPersonList>(context) {

				@Override
				public void onSuccessResult(DtoResult dto) {
					manifestResult = (DtoBusinessPersonList) dto.dataObject;
					// A null result or an empty first page counts as empty; an empty later page
					// still goes to showManifestList and simply appends nothing.
					if (manifestResult != null && (pageIndex != 1 || !ListUtils.isEmpty(manifestResult.itemList))) {
						showManifestList();
					} else {
						// Calls this class's own override, so the base failure handling runs and
						// then the empty state is shown.
						onFailureResult(dto);
					}
				}

				@Override
				public void onFailureResult(DtoResult dto) {
					super.onFailureResult(dto);
					showEmptyState();
				}
			});
		} else {
			EnterpriseManifestApi.getInstance().getUnpaidPersons(startDate, searchKeyword, pageIndex, new ApiRequestCallback<DtoBusinessPersonList>(context) {

				@Override
				public void onSuccessResult(DtoResult dto) {
					manifestResult = (DtoBusinessPersonList) dto.dataObject;
					if (manifestResult != null && (pageIndex != 1 || !ListUtils.isEmpty(manifestResult.itemList))) {
						showManifestList();
					} else {
						onFailureResult(dto);
					}
				}

				@Override
				public void onFailureResult(DtoResult dto) {
					super.onFailureResult(dto);
					showEmptyState();
				}
			});
		}
	}

	private void showEmptyState() {
		// Empty views replace the list only for the first page; a failed later page keeps the rows
		// already shown.
		if (pageIndex == 1) {
			listView.setVisibility(View.GONE);
			if (searching) {
				noSearchDataText.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
				noSearchDataText.setVisibility(View.GONE);
			}
		}
		
		if (pageIndex == 1) {
			items.clear();
			listView.onRefreshComplete();
		} else {
			listView.onLoadComplete();
			// Undoes the increment from onLoad so the next load-more asks for the same page again;
			// for example, 2 goes to 3 and a failure restores 2.
			pageIndex--;
		}
		listView.setFooterState(0);
		adapter.refresh(items);
	}

	private void showManifestList() {
		noSearchDataText.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		if (pageIndex == 1) {
			items.clear();
			listView.onRefreshComplete();
		} else {
			listView.onLoadComplete();
		}
		
		items.addAll(manifestResult.itemList);
		// The footer gets state 1 once the collected rows reach totalCount, otherwise state 2; 20
		// rows of 25 gives 2.
		if (items.size() >= manifestResult.totalCount) {
			listView.setFooterState(1);
		} else {
			listView.setFooterState(2);
		}
		adapter.refresh(items);
	}

	@Override
	public void onLoad() {
		// The page counter is advanced before the request and is rolled back when the request
		// fails.
		pageIndex++;
		loadData();
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the next response clear the collected rows instead of
		// appending to them.
		pageIndex = 1;
		loadData();
	}
}
