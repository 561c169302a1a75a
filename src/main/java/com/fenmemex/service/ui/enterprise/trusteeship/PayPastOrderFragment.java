/*
 * Loads a paged list of general orders for the account and id held in static fields of
 * TrusteeshipServiceWorkOrderActivity and shows them in an AutoListView that supports
 * pull-to-refresh and load-more. initData wires up the adapter and listeners, then requests page
 * 1. onRefresh resets the page and onLoad advances it; both go through loadList, whose callback
 * hands off to successLoadData or failureLoadData. Those two handlers share
 * entityGeneralOrderList, the list the adapter was built with, and pageIndex decides whether a
 * result replaces the list or is appended to it. A static needRefresh flag set elsewhere causes a
 * refresh on the next onResume.
 */
package com.fenmemex.service.ui.enterprise.trusteeship;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.GeneralOrderAdapter2;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoGeneralOrderList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityGeneralOrderList;
import com.fenmemex.service.ui.base.LoginAccountManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_trusteeship_work_order)
public class PayPastOrderFragment extends BaseFragment implements AutoListView.OnLoadListener,
		AutoListView.OnRefreshListener {

	private DtoGeneralOrderList dtoGeneralOrderList;
	private GeneralOrderAdapter2 trusteeshipWorkOrderAdapter;
	public static final String TAG = "补缴-服务工单";

	@ViewInject(R.id.listViewOrder) private AutoListView listViewOrder;
	@ViewInject(R.id.relativeNoData) private RelativeLayout relativeNoData;
	/**
	 * Static, so it is shared by every instance of this fragment. It is cleared in initData
	 * because initData already loads page 1 itself.
	 */
	public static boolean needRefresh = false;

	private ConstantTokenType tokenType;
	/**
	 * One-based page number sent to the server. Values above 1 mean the current request is a
	 * load-more.
	 */
	private int pageIndex = 1;
	/**
	 * The adapter is built around this list and refreshed with it, so every handler changes this
	 * instance in place and never replaces it.
	 */
	List<EntityGeneralOrderList> entityGeneralOrderList = new ArrayList<>();

	@Override protected void initData() {
		needRefresh = false;
		trusteeshipWorkOrderAdapter = new GeneralOrderAdapter2(listViewOrder, entityGeneralOrderList,
				R.layout.list_item_trusteeship_service_work_order);
		listViewOrder.setOnLoadListener(this);
		listViewOrder.setOnRefreshListener(this);
		listViewOrder.setAdapter(trusteeshipWorkOrderAdapter);
		tokenType = LoginAccountManager.getInstance().getTokenType();

		// The token type is read above but never passed to loadList, which takes its query keys
		// from the activity's static fields.
		loadList();
	}

	@Override protected void initListener() {
		listViewOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int first, long id) {
				// position 0 is the header, size + 1 the footer
				if (first == 0 || first == entityGeneralOrderList.size() + 1) return;

				EntityGeneralOrderList entityGeneralOrderList = PayPastOrderFragment.this.entityGeneralOrderList.get(first - 1);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	private void loadList() {
		// The empty string and pageIndex are passed as they stand. The callback is created with
		// this fragment's context.
		EnterpriseApi.getInstance().getHostingAccountOrderList(TrusteeshipServiceWorkOrderActivity.accountId, TrusteeshipServiceWorkOrderActivity.nowID, "", pageIndex, new ApiRequestCallback<DtoGeneralOrderList>(context) {
			@Override
			public void onSuccessResult(DtoResult result) {
				dtoGeneralOrderList = (DtoGeneralOrderList) result.dataObject;
				// A null DTO, or an empty first page, is routed to the failure path. An empty
				// later page counts as a success and appends nothing.
				if (null == dtoGeneralOrderList || (pageIndex == 1 && ListUtils.isEmpty(dtoGeneralOrderList.itemList))) {
					onFailureResult(result);
					return;
				}

				successLoadData();
			}

			@Override
			public void onFailureResult(DtoResult result) {
				super.onFailureResult(result);
				failureLoadData();
			}
		});
	}

	/**
	 * 没有数据
	 */
	private void failureLoadData() {
		// The no-data view is shown only when the first page fails. A failed later page ends the
		// load spinner, keeps the existing items and steps the page index back.
		relativeNoData.setVisibility(pageIndex == 1 ? View.VISIBLE : View.GONE);
		if (pageIndex == 1) {
			// A failed first page empties the list, so items from an earlier refresh disappear
			// along with the no-data view being shown.
			entityGeneralOrderList.clear();
			listViewOrder.onRefreshComplete();
		} else {
			pageIndex--;
			listViewOrder.onLoadComplete();
		}
		listViewOrder.setFooterState(0);
		trusteeshipWorkOrderAdapter.refresh(entityGeneralOrderList);
	}

	/**
	 * 有数据
	 */
	private void successLoadData() {
		relativeNoData.setVisibility(View.GONE);
		listViewOrder.setVisibility(View.VISIBLE);
		// Page 1 replaces the contents and ends the pull-to-refresh spinner. Later pages append
		// and end the load-more spinner.
		if (pageIndex == 1) {
			entityGeneralOrderList.clear();
			listViewOrder.onRefreshComplete();
		} else {
			listViewOrder.onLoadComplete();
		}
		entityGeneralOrderList.addAll(dtoGeneralOrderList.itemList);
		// totalCount arrives as a string and is parsed here. With two pages of 10 items and
		// totalCount "20", size 20 >= 20 selects footer state 1. With "25", it selects state 2.
		if (entityGeneralOrderList.size() >= Integer.parseInt(dtoGeneralOrderList.totalCount)) {
			listViewOrder.setFooterState(1);
		} else {
			listViewOrder.setFooterState(2);
		}
		trusteeshipWorkOrderAdapter.refresh(entityGeneralOrderList);
	}

	@Override
	public void onLoad() {
		// pageIndex is incremented before the request and is rolled back if the request fails.
		pageIndex++;
		loadList();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadList();
	}

	@Override public void onResume() {
		super.onResume();
		// The flag is reset before refreshing, so one request from elsewhere triggers exactly one
		// reload.
		if (needRefresh) {
			needRefresh = false;
			onRefresh();
		}
	}

}
