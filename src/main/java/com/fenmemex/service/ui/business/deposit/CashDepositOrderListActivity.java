/*
 * Lists deposit orders page by page in an AutoListView and opens the detail screen when a row is
 * tapped. pageNo and the orders list are shared state: onRefresh resets pageNo to 1, onLoad
 * advances it, and loadOrders requests that page. A non-empty result goes to showOrders, which
 * appends it, while a failure or empty page goes to showEmptyState. The adapter is built over the
 * same orders list and is refreshed after each change.
 */
package com.fenmemex.service.ui.business.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.account.DepositOrderAdapter;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoDepositOrderList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityDepositOrder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CashDepositOrderListActivity extends BaseActivity implements AutoListView.OnLoadListener,
		AutoListView.OnRefreshListener {

	@ViewInject(R.id.listViewOrderRecord)
	public AutoListView listView;

	@ViewInject(R.id.relativeNoData)
	public RelativeLayout noDataView;

	/**
	 * Last page response, stored by the request callback and read by showOrders for its items and
	 * totalCount.
	 */
	private DtoDepositOrderList orderList;
	private DepositOrderAdapter adapter;

	/**
	 * One-based number of the page most recently requested.
	 */
	private int pageNo = 1;
	
	List<EntityDepositOrder> orders = new ArrayList<EntityDepositOrder>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_deposit_order_list);
		subTag = "保证金订单列表";
		init();
	}

	@Override
	protected void initData() {
		adapter = new DepositOrderAdapter(listView, orders, R.layout.list_item_cash_deposit);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setAdapter(adapter);
		loadOrders();
	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header and orders.size() + 1 is the footer, so rows are
				// shifted by one. With 3 orders, positions 1 to 3 open orders 0 to 2, while
				// positions 0 and 4 are ignored.
				int footerPosition = orders.size();
				footerPosition++;
				if (position == 0 || position == footerPosition)
					return;
				EntityDepositOrder order = orders.get(position - 1);
				startActivity(new Intent(context, CashDepositOrderDetailActivity.class).putExtra("entityDepositOrder", order));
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

	/****
	 * 获取保证金订单.
	 */
	private void loadOrders() {
		ServiceApi.getInstance().getDepositOrderList(pageNo,
				new ApiRequestCallback<DtoDepositOrderList>(context) {
				    @Override
				    public void onSuccessResult(DtoResult result) {
						// Kept in the field because showOrders takes no arguments and reads it
						// from there.
						orderList = (DtoDepositOrderList) result.dataObject;
						// A null or empty page goes through the same path as a failed request, so
						// an empty page beyond the first is handled like a failed later page.
						if (orderList == null
								|| ListUtils.isEmpty(orderList.itemList)) {
							onFailureResult(result);
						} else {
							showOrders();
						}
					}

					@Override
					public void onFailureResult(DtoResult result) {
						super.onFailureResult(result);
						showEmptyState();
					}
				});
	}

	/****
	 * 显示数据
	 */
	private void showOrders() {
		noDataView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// Page 1 replaces the list so a refresh does not duplicate rows, while later pages append.
		if (pageNo == 1) {
		    orders.clear();
			listView.onRefreshComplete();
		} else {
			listView.onLoadComplete();
		}

		orders.addAll(orderList.itemList);
		// Footer state becomes 1 once the loaded count reaches totalCount and stays 2 otherwise.
		// With totalCount 25 and pages of 10, the sizes are 10, 20 and 25, so the states are 2, 2
		// and then 1.
		if (orders.size() >= orderList.totalCount) {
			listView.setFooterState(1);
		} else {
			listView.setFooterState(2);
		}
		adapter.refresh(orders);
	}

	/****
	 * 显示空状态
	 */
	private void showEmptyState() {
		// On failure only page 1 clears the list, so orders already loaded stay when a later page
		// fails, and the footer still offers loading more.
		if (pageNo == 1) {
			orders.clear();
			listView.onRefreshComplete();
		} else {
			pageNo--;
			listView.onLoadComplete();
		}
		// Only when nothing is loaded does the no-data view show, with footer state 0.
		noDataView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
		listView.setFooterState(orders.isEmpty() ? 0 : 2);
		adapter.refresh(orders);
	}

	@Override
	public void onLoad() {
		// pageNo is increased before the request and is rolled back on failure, so the next
		// load asks for the page that failed again.
		pageNo++;
		loadOrders();
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes showOrders or showEmptyState clear the old rows before new ones
		// arrive.
		pageNo = 1;
		loadOrders();
	}

}
