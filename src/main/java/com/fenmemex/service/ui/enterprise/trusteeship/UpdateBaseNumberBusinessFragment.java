/*
 * Shows a paged, pull-to-refresh list of orders and opens a detail screen when a row is tapped.
 * initData builds the adapter over the shared row list, registers this fragment for the list's
 * load and refresh events and fetches page 1. onRefresh resets pageIndex to 1 and onLoad raises
 * it, and both then call loadList. loadList's callback passes the response to successLoadData or
 * failureLoadData, which update the rows, the no-data view, the list's completion state and its
 * footer, then refresh the adapter.
 */
package com.fenmemex.service.ui.enterprise.trusteeship;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.TrusteeshipOrderAdapter2;
import com.fenmemex.service.api.TrusteeshipNetwork;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoTrusteeshipOrderList;
import com.fenmemex.service.entity.EntityTrusteeshipOrderList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_trusteeship_business_handle)
public class UpdateBaseNumberBusinessFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener{
	public static final String TAG = "改基数-事务办理";
	//数据相关
	private int pageIndex = 1;
	/**
	 * Holds the latest response; successLoadData reads its itemList and totalCount, so the
	 * callback must store it before calling that method.
	 */
	private DtoTrusteeshipOrderList dtoTrusteeshipOrderList;
	//相关控件
	@ViewInject(R.id.listViewBusiness)
	private AutoListView listViewBusiness;
	@ViewInject(R.id.relativeNoData)
	private RelativeLayout relativeNoData;
	//相关实体
	private TrusteeshipOrderAdapter2 trusteeshipChageBaseNumberAdapter;
	/**
	 * Rows shared with the adapter: cleared for page 1 and appended to on later pages, but never
	 * replaced, so the adapter keeps the same list object.
	 */
	List<EntityTrusteeshipOrderList> entityTrusteeshipOrderList = new ArrayList<>();

	@Override
	protected void initData() {
		trusteeshipChageBaseNumberAdapter = new TrusteeshipOrderAdapter2(listViewBusiness, entityTrusteeshipOrderList, R.layout.list_item_change_base_number);
		listViewBusiness.setOnLoadListener(this);
		listViewBusiness.setOnRefreshListener(this);
		listViewBusiness.setAdapter(trusteeshipChageBaseNumberAdapter);
		loadList();
	}
	
	@Override
	protected void initListener() {
		//设置相关监听器
		listViewBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Positions 0 and size+1 are skipped and position p maps to row p-1, so with 5
				// rows only positions 1 to 5 open a detail, for rows 0 to 4.
				if(arg2 != 0 && arg2 != entityTrusteeshipOrderList.size()+1){			
					EntityTrusteeshipOrderList entityTrusteeshipOrderListTemp = entityTrusteeshipOrderList.get(arg2-1);
					startActivity(new Intent(context, TrusteeshipChangeBaseNumberDetailActivity.class).putExtra("entityTrusteeshipOrderList", entityTrusteeshipOrderListTemp));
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
		// The start date, account id and business tag come from static fields of
		// TrusteeshipBusinessHandleActivity; pageIndex has already been raised by onLoad or reset
		// by onRefresh.
		TrusteeshipNetwork.getInstance().getOrderList(TrusteeshipBusinessHandleActivity.startDate, TrusteeshipBusinessHandleActivity.accountId, TrusteeshipBusinessHandleActivity.businessTag, 3, pageIndex, new ApiRequestCallback<DtoTrusteeshipOrderList>(context) {
			@Override
			public void onSuccessResult(DtoResult dtoResult) {
				dtoTrusteeshipOrderList = (DtoTrusteeshipOrderList) dtoResult.dataObject;
				// A null body or an empty first page takes the failure path, so the no-data view
				// appears; an empty later page still counts as success and adds no rows.
				if (dtoTrusteeshipOrderList == null || (pageIndex == 1 && ListUtils.isEmpty(dtoTrusteeshipOrderList.itemList))) {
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
	
	/**
	 * Page 1 drops the old rows. Later pages keep the rows already loaded, step the page index
	 * back and end the load-more state.
	 */
	private void failureLoadData(){
		relativeNoData.setVisibility(pageIndex == 1 ? View.VISIBLE : View.GONE);
		if (pageIndex == 1) {
			entityTrusteeshipOrderList.clear();
			listViewBusiness.onRefreshComplete();
		} else {
			pageIndex--;
			listViewBusiness.onLoadComplete();
		}
		listViewBusiness.setFooterState(0);
		trusteeshipChageBaseNumberAdapter.refresh(entityTrusteeshipOrderList);
	}
	
	private void successLoadData(){
		relativeNoData.setVisibility(View.GONE);
		listViewBusiness.setVisibility(View.VISIBLE);
		// Page 1 replaces the rows, so a refresh never stacks new data onto stale rows.
		if (pageIndex == 1) {
			entityTrusteeshipOrderList.clear();
			listViewBusiness.onRefreshComplete();
		} else {
			listViewBusiness.onLoadComplete();
		}
		entityTrusteeshipOrderList.addAll(dtoTrusteeshipOrderList.itemList);
		// With 20 rows held and totalCount 20 the footer gets state 1; with 10 rows held and
		// totalCount 25 it gets state 2.
		if (entityTrusteeshipOrderList.size() >= dtoTrusteeshipOrderList.totalCount) {
			listViewBusiness.setFooterState(1);
		} else {
			listViewBusiness.setFooterState(2);
		}
		trusteeshipChageBaseNumberAdapter.refresh(entityTrusteeshipOrderList);
	}
	
	@Override
	public void onLoad() {
		// Raised before the request; failureLoadData steps it back if the page fails, so the next
		// load asks for the same page again.
		pageIndex++;
		loadList();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadList();
	}
	
}
