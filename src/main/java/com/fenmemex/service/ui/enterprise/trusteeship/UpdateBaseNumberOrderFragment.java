/*
 * Shows a paged, pull-to-refresh list of service work orders for one hosting account. initData
 * resets the static needRefresh flag, builds the adapter over the shared row list, registers this
 * fragment for load and refresh events and loads page 1. loadList reads the account id and nowID
 * from static fields of TrusteeshipServiceWorkOrderActivity, and its callback hands off to
 * successLoadData or failureLoadData. Those methods keep the shared row list, the no-data view and
 * the list footer in step with pageIndex. onResume reloads from page 1 whenever needRefresh has
 * been set to true.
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
public class UpdateBaseNumberOrderFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
	public static final String TAG = "改基数-服务工单";
	//数据相关
	private int pageIndex = 1;
	private DtoGeneralOrderList dtoGeneralOrderList;
	/**
	 * Static, so it can be set without a reference to this fragment; onResume reads it, clears it
	 * and then refreshes, so one request to set it gives one reload.
	 */
	public static boolean needRefresh = false;	//是否需要刷新
	//相关控件
	@ViewInject(R.id.listViewOrder)
	private AutoListView listViewOrder;
	@ViewInject(R.id.relativeNoData)
	private RelativeLayout relativeNoData;
	//相关实体
	private GeneralOrderAdapter2 trusteeshipWorkOrderAdapter;
	/**
	 * The adapter holds this same list; it is cleared on page 1 and appended to on later pages,
	 * never replaced.
	 */
	List<EntityGeneralOrderList> entityGeneralOrderList = new ArrayList<>();
	private ConstantTokenType tokenType;
	
	@Override
	protected void initData() {
		// Cleared here because the initial loadList below already fetches fresh data.
		needRefresh = false;
		trusteeshipWorkOrderAdapter = new GeneralOrderAdapter2(listViewOrder, entityGeneralOrderList, R.layout.list_item_trusteeship_service_work_order);
		listViewOrder.setOnLoadListener(this);
		listViewOrder.setOnRefreshListener(this);
		listViewOrder.setAdapter(trusteeshipWorkOrderAdapter);
		tokenType = LoginAccountManager.getInstance().getTokenType();
		loadList();
	}

	@Override
	protected void initListener() {
		//设置相关监听器
		listViewOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Positions 0 and size+1 are excluded and position p maps to row p-1, for example
				// position 3 maps to row 2.
				if(arg2 != 0 && arg2 != entityGeneralOrderList.size()+1){					
					EntityGeneralOrderList entityGeneralOrderListTemp = entityGeneralOrderList.get(arg2-1);
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	/**
	 * 加载相关数据
	 */
	private void loadList() {
		// The third argument is passed as an empty string, and pageIndex is already set by onLoad
		// or onRefresh before this call.
		EnterpriseApi.getInstance().getHostingAccountOrderList(TrusteeshipServiceWorkOrderActivity.accountId, TrusteeshipServiceWorkOrderActivity.nowID, "", pageIndex, new ApiRequestCallback<DtoGeneralOrderList>(context) {
			@Override
			public void onSuccessResult(DtoResult dtoResult) {
				dtoGeneralOrderList = (DtoGeneralOrderList) dtoResult.dataObject;
				// A null body or an empty first page is routed to onFailureResult, which first
				// runs the base callback's failure handling and then failureLoadData.
				if (dtoGeneralOrderList == null || (pageIndex == 1 && ListUtils.isEmpty(dtoGeneralOrderList.itemList))) {
					onFailureResult(dtoResult);
				} else {
					successLoadData();
				}
			}
			@Override
			public void onFailureResult(DtoResult dtoResult) {
				super.onFailureResult(dtoResult);
				failureLoadData();
			}
		});
	}
	
	private void failureLoadData(){
		// The no-data view also shows when a later page fails while no rows are held, not only
		// when page 1 fails.
		relativeNoData.setVisibility(pageIndex == 1 || entityGeneralOrderList.isEmpty() ? View.VISIBLE : View.GONE);
		if (pageIndex == 1) {
			entityGeneralOrderList.clear();
			listViewOrder.onRefreshComplete();
		} else {
			// Stepping back undoes onLoad's increment, so the next load-more retries the page that
			// failed.
			pageIndex--;
			listViewOrder.onLoadComplete();
		}
		listViewOrder.setFooterState(0);
		trusteeshipWorkOrderAdapter.refresh(entityGeneralOrderList);
	}
	
	private void successLoadData(){
		relativeNoData.setVisibility(View.GONE);
		listViewOrder.setVisibility(View.VISIBLE);
		if (pageIndex == 1) {
			entityGeneralOrderList.clear();
			listViewOrder.onRefreshComplete();
		} else {
			listViewOrder.onLoadComplete();
		}
		entityGeneralOrderList.addAll(dtoGeneralOrderList.itemList);
		// totalCount is a string here and Integer.parseInt throws NumberFormatException on
		// non-numeric text; for example, 15 rows against "15" gives footer state 1, and 10 rows
		// against "30" gives state 2.
		if (entityGeneralOrderList.size() >= Integer.parseInt(dtoGeneralOrderList.totalCount)) {
			listViewOrder.setFooterState(1);
		} else {
			listViewOrder.setFooterState(2);
		}
		trusteeshipWorkOrderAdapter.refresh(entityGeneralOrderList);
	}
	
	@Override
	public void onLoad() {
		pageIndex++;
		loadList();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadList();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before onRefresh so that a later resume does not reload again unless
		// the flag is set anew.
		if (needRefresh) {
			needRefresh = false;
			onRefresh();
		}
	}
}
