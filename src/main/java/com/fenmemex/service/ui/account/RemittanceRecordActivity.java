/*
 * Shows a paged list of remittance records, or of transfer records when the intent extra isAlipay
 * is true, with pull-to-refresh and load-more. initData chooses the record type (5 or 1), wires up
 * the adapter and the refresh layout, and requests page 1. onRefresh goes back to page 1, and
 * onLoadmore moves pageIndex forward until the loaded count reaches totalCount. The loadRecords
 * callbacks share records, pageIndex and totalCount: page 1 replaces the list, later pages append
 * to it, and an empty or failed page 1 swaps the list for the no-data view.
 */
package com.fenmemex.service.ui.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.account.RemittanceRecordAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.account.EntityRemittanceRecord;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.view.MyRecyclerViewHeader;
import com.fenmemex.service.view.MyRelativeTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇款记录页面
 */
public class RemittanceRecordActivity extends BaseActivity implements
		OnRefreshListener, OnLoadmoreListener {

	@Bind(R.id.relativeNoData)
	RelativeLayout relativeNoData;
	@Bind(R.id.relativeTitle)
	MyRelativeTitle relativeTitle;
	@Bind(R.id.listRecord)
	RecyclerView listRecord;
	@Bind(R.id.smartRefreshLayout)
	SmartRefreshLayout smartRefreshLayout;

	private boolean isAlipay;

	private RemittanceRecordAdapter adapter;

	/**
	 * Holds every row loaded since the last page-1 result. Each success hands this same list to
	 * the adapter.
	 */
	List<EntityRemittanceRecord.ItemList> records = new ArrayList<>();

	/**
	 * The 1-based page of the latest request. The callbacks read it to choose between replacing
	 * and appending, and between finishRefresh and finishLoadmore.
	 */
	private int pageIndex;

	/**
	 * The total row count the server reports, read from ResultCount on the first item of each
	 * non-empty page. It stays 0 until such a page arrives, so a load-more before that sees
	 * records.size() >= 0 and stops.
	 */
	private int totalCount;

	private int recordType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remittance_record);
		ButterKnife.bind(this);
		subTag = "汇款记录页面";
		init();
	}

	@Override
	protected void initData() {
		// A missing extra defaults to false, which gives the remittance view with record type 1.
		isAlipay = getIntent().getBooleanExtra("isAlipay", false);
		if (isAlipay) {
			recordType = 5;
			relativeTitle.setTitleText("转账记录");
		} else {
			relativeTitle.setTitleText("汇款记录");
			recordType = 1;
		}

		adapter = new RemittanceRecordAdapter(this,
				R.layout.list_item_remittance_record);
		adapter.setRecordType(recordType);

		listRecord.setLayoutManager(new LinearLayoutManager(this));
		smartRefreshLayout.setRefreshHeader(new MyRecyclerViewHeader(this));
		smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
		smartRefreshLayout.setOnRefreshListener(this);
		smartRefreshLayout.setOnLoadmoreListener(this);
		listRecord.setAdapter(adapter);

		// Set before the first load, so its result clears records and the request ends through
		// finishRefresh.
		pageIndex = 1;
		loadRecords();
	}

	private void loadRecords() {
		AccountRecordApi.getInstance().requestRecordList(this, recordType,
				pageIndex, EntityRemittanceRecord.class,
				new RequestHelper.RequestListener() {

					@Override
					public void onSuccessResult(DtoResult result) {
						MLog.i("汇款记录页面", result.toString());
						if (result.dataObject != null) {
							relativeNoData.setVisibility(View.GONE);
							smartRefreshLayout.setVisibility(View.VISIBLE);
							EntityRemittanceRecord lists = (EntityRemittanceRecord) result.dataObject;
							if (!ListUtils.isEmpty(lists.itemList)) {
								// A page 1 from a refresh replaces the accumulated rows instead of
								// appending them a second time.
								if (pageIndex == 1) {
									records.clear();
								}
								// For example, if ResultCount is 25 and each page brings 10 rows,
								// records holds 25 after pages 1 to 3, so the next load-more
								// stops.
								totalCount = lists.itemList.get(0).ResultCount;
								records.addAll(lists.itemList);
								adapter.setData(records);
							} else {
								// An empty later page leaves the rows already shown in place.
								if (pageIndex == 1) {
									smartRefreshLayout.setVisibility(View.GONE);
									relativeNoData.setVisibility(View.VISIBLE);
								}
							}
						} else {
							if (pageIndex == 1) {
								smartRefreshLayout.setVisibility(View.GONE);
								relativeNoData.setVisibility(View.VISIBLE);
							}
						}
					}

					@Override
					public void onFailureResult() {
						// A failure on page 1 hides the list; a later page leaves the shown
						// rows in place, and pageIndex keeps its incremented value.
						if (pageIndex == 1) {
							smartRefreshLayout.setVisibility(View.GONE);
							relativeNoData.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onCompleted() {
						// Ends whichever gesture started this request, chosen by the same
						// pageIndex test as above.
						if (pageIndex == 1) {
							smartRefreshLayout.finishRefresh();
						} else {
							smartRefreshLayout.finishLoadmore();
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
		}
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		pageIndex = 1;
		loadRecords();
	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		// No request is made on this path, so onCompleted will not run. finishLoadmore has to be
		// called here, or the footer keeps spinning.
		if (records.size() >= totalCount) {
			showShortToast("已全部加载完成");
			smartRefreshLayout.finishLoadmore();
		} else {
			// Incremented before the request, so loadRecords and its callbacks all see the new
			// page.
			pageIndex++;
			loadRecords();
		}
	}
}
