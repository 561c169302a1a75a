/*
 * Shows the user's red packages as a paged list with pull-to-refresh and load-more, and opens a
 * web detail page when an item is tapped. onRefresh and onLoad set pageIndex and then call
 * loadRedPackages. Its callback reads the same pageIndex when the result arrives, to decide
 * whether to replace or append to redPackages. The callback then sets the footer state and either
 * refreshes the adapter or swaps the list for the no-data layout. The adapter and the callback
 * share redPackages.
 */
package com.fenmemex.service.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.item.RedPackageAdapter;
import com.fenmemex.service.api.MoneyAccountApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoMoneyAccountRedPackage;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityRedPackage;
import com.fenmemex.service.ui.other.BaseWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 红包列表
 */
public class AccountRedPackageActivity extends BaseActivity
		implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	@ViewInject(R.id.listRedPackage)
	public AutoListView redPackageList;
	@ViewInject(R.id.relativeNoData)
	public RelativeLayout noDataLayout;

	private RedPackageAdapter adapter;

	private int screenWidth;
	private int itemHeight;

	/**
	 * Backing list handed to the adapter and passed again on each adapter.refresh. It is cleared
	 * only when page 1 succeeds or fails.
	 */
	private List<EntityRedPackage> redPackages = new ArrayList<>();

	/**
	 * One-based page number sent to getRedPacketsList. onRefresh resets it to 1 and onLoad
	 * increments it before each request.
	 */
	private int pageIndex = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_red_package);
		subTag = "红包列表页面";
		init();
	}


	@Override
	protected void initView() {
		screenWidth = GetAndroidScreenSize.getScreenPixelsWidth(context);
		// Keeps a 335:140 width-to-height ratio with integer division. For example, a screen 1080
		// pixels wide gives 1080 * 140 / 335 = 451.
		itemHeight = screenWidth * 140 / 335;
	}

	@Override
	protected void initData() {
		adapter = new RedPackageAdapter(redPackageList, redPackages, R.layout.list_item_activity_red_package);
		redPackageList.setAdapter(adapter);
		redPackageList.setOnRefreshListener(this);
		redPackageList.setOnLoadListener(this);

		loadRedPackages();
	}

	@Override
	protected void initListener() {
		redPackageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list view has a header at position 0 and a footer after the last item. With
				// 3 items, positions 1 to 3 map to indices 0 to 2, and positions 0 and 4 are
				// ignored.
				if (position == 0 || position == redPackages.size() + 1) {//头或尾
					return;
				}
				// Subtract one to skip the header row.
				EntityRedPackage erp = redPackages.get(position - 1);
				//红包详情
				startActivity(new Intent(context, BaseWebViewActivity.class)
						.putExtra("url", UrlConstants.RED_PACKAGE_DETAIL_URL + "?id=" + erp.vouchersId));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonReturn:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 加载红包列表
	 */
	private void loadRedPackages() {
		MoneyAccountApi.getInstance().getRedPacketsList(pageIndex,new ApiRequestCallback<DtoMoneyAccountRedPackage>(this) {
			@Override
			public void onSuccessResult(DtoResult result) {
				DtoMoneyAccountRedPackage dto = (DtoMoneyAccountRedPackage)result.dataObject;
				// An empty page is handled exactly like a failed request, so the list is hidden
				// and the no-data layout is shown only when no items are loaded.
				if (dto.itemList.size() == 0) {//没有数据
					onFailureResult(result);
					return;
				}
				noDataLayout.setVisibility(View.GONE);
				redPackageList.setVisibility(View.VISIBLE);

				// The first page replaces everything loaded so far, and later pages append to it.
				if (pageIndex == 1) {
					redPackages.clear();
					redPackageList.onRefreshComplete();
				} else {
					redPackageList.onLoadComplete();
				}
				redPackages.addAll(dto.itemList);
				// The footer goes to state 1 once the held count reaches the server's totalCount,
				// and to 2 otherwise. For example, with totalCount 25, holding 20 items gives 2
				// and holding 25 gives 1.
				if (redPackages.size() >= dto.totalCount) {//没有数据了
					redPackageList.setFooterState(1);
				} else {
					redPackageList.setFooterState(2);
				}
				adapter.refresh(redPackages);
			}
			@Override
			public void onFailureResult(DtoResult result) {
				super.onFailureResult(result);
				// A failure on page 1 clears the list. On a later page, items already loaded stay
				// in the list, and the list view stays visible while it holds items.
				if (pageIndex == 1) {//下拉刷新
					redPackages.clear();
					redPackageList.onRefreshComplete();
				} else {
					redPackageList.onLoadComplete();
				}
				// Footer state 0 is set both on a real failure and on an empty page, because the
				// empty-page branch routes here.
				redPackageList.setFooterState(0);

				adapter.refresh(redPackages);
				if (redPackages.isEmpty()) {
					noDataLayout.setVisibility(View.VISIBLE);
					redPackageList.setVisibility(View.GONE);
				}
			}
		});
	}


	@Override
	public void onLoad() {
		// The page is advanced before the request, so the callback sees the new page number and
		// appends.
		pageIndex ++;
		loadRedPackages();
	}

	@Override
	public void onRefresh() {
		// Page 1 makes the callback clear the list before adding the results.
		pageIndex = 1;
		loadRedPackages();
	}

}
