/*
 * Shows a trusteeship account screen with two tabs: a web page introducing the service and a paged
 * list of the user's accounts. businessTypeFlag from the intent picks the title and the
 * introduction URL; only BZ0008 and BZ0009 are matched. initData starts loading the web page and
 * page 1 of the account list at the same time. A successful list load switches the display to the
 * account tab through showMyAccount. The click handlers record the chosen tab in selectedTab,
 * which failureLoadData reads to decide whether to show the no-data view. Tapping an account opens
 * TrusteeshipInfoActivity with that account's id and name and the same flag.
 */
package com.fenmemex.service.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.TrusteeshipAccountAdapter;
import com.fenmemex.service.api.TrusteeshipNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoTrusteeshipAccountList;
import com.fenmemex.service.entity.EntityTrusteeshipAccount;
import com.fenmemex.service.view.BaseWebView;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 用户托管账户列表
 */
public class TrusteeshipAccountActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	@ViewInject(R.id.listViewAccount) AutoListView listViewAccount;
	@ViewInject(R.id.relativeTitle) MyRelativeTitle relativeTitle;
	@ViewInject(R.id.relativeNoData) RelativeLayout relativeNoData;
	@ViewInject(R.id.webView) BaseWebView webView;

	@ViewInject(R.id.imageServiceIntroduce) public View imageServiceIntroduce;
	@ViewInject(R.id.imageMyAccount) public View imageMyAccount;
	@ViewInject(R.id.textServiceIntroduce) public TextView textServiceIntroduce;
	@ViewInject(R.id.textMyAccount) public TextView textMyAccount;

	/**
	 * The adapter is built around this list, so loads clear it and add to it in place rather than
	 * replacing it.
	 */
	List<EntityTrusteeshipAccount> accountList = new ArrayList<EntityTrusteeshipAccount>();
	private TrusteeshipAccountAdapter accountAdapter;

	private int pageIndex = 1;
	private DtoTrusteeshipAccountList dtoAccountList;
	/** 托管类型 */
	private String businessTypeFlag;
	/**
	 * Stays 0 when BaseApplication.enterpriseHomeInfo is null, and 0 is then sent to the
	 * account-list request.
	 */
	private int userMemberId = 0;
	// 0: nothing chosen yet, 1: service introduction, 2: my account
	private int selectedTab;
	//当前选中文本颜色
	private int selectedTextColor;
	//普通文本颜色
	private int normalTextColor;
	/**
	 * Stays null when businessTypeFlag matches neither BZ0008 nor BZ0009.
	 */
	private String introduceUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trusteeship_account);
		subTag = "托管账户页面";
		init();
	}

	@Override
	protected void initView() {
		selectedTextColor = ContextCompat.getColor(context, R.color.text_blue);
		normalTextColor = ContextCompat.getColor(context, R.color.text_color);
	}

	@Override
	protected void initData() {
		businessTypeFlag = getIntent().getStringExtra("businessTypeFlag");
		accountAdapter = new TrusteeshipAccountAdapter(listViewAccount, accountList, R.layout.list_item_trusteeship_account);

		if (BaseApplication.enterpriseHomeInfo != null) {
			userMemberId = BaseApplication.enterpriseHomeInfo.userMemberId;
		}

		// TextUtils.equals tolerates a null flag; with no extra, neither branch runs and the title
		// is left as it is.
		if (TextUtils.equals(businessTypeFlag, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
			relativeTitle.setTitleText("社保托管账户");
			introduceUrl = UrlConstants.SOCIAL_SECURITY_TRUSTEESHIP_URL;
		} else if (TextUtils.equals(businessTypeFlag, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())) {
			relativeTitle.setTitleText("公积金托管账户");
			introduceUrl = UrlConstants.HOUSING_FUND_TRUSTEESHIP_URL;
		}

		listViewAccount.setOnLoadListener(this);
		listViewAccount.setOnRefreshListener(this);
		listViewAccount.setAdapter(accountAdapter);

		// The introduction page and the account list are both requested here, before the user
		// picks a tab.
		webView.loadUrl(introduceUrl);
		loadAccountList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonReturn:
				finish();
				break;
			case R.id.btnServiceIntroduce:
				selectedTab = 1;
				showServiceIntroduce();
				break;
			case R.id.btnMyAccount:
				selectedTab = 2;
				showMyAccount();
				// Only an empty list triggers a reload from page 1. Accounts that are already
				// loaded are shown without a new request.
				if (accountList.isEmpty()) {
					pageIndex = 1;
					loadAccountList();
				}
				break;
		}
	}

	@Override
	protected void initListener() {
		listViewAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int first, long id) {
				// position 0 is the header, size + 1 the footer
				if (first == 0 || first == accountList.size() + 1) return;

				// Subtracting 1 skips the header row. Tapping position 3, for example, opens
				// accountList.get(2).
				EntityTrusteeshipAccount entityTrusteeshipAccount = accountList.get(first - 1);

				startActivity(new Intent(context, TrusteeshipInfoActivity.class)
						.putExtra("accountId", entityTrusteeshipAccount.id)
						.putExtra("businessTypeFlag", businessTypeFlag)
						.putExtra("accountName", entityTrusteeshipAccount.accountName)
				);
			}
		});
	}

	private void loadAccountList() {
		TrusteeshipNetwork.getInstance().getAccountList(pageIndex, businessTypeFlag, userMemberId, new ApiRequestCallback<DtoTrusteeshipAccountList>(context) {
			@Override
			public void onSuccessResult(DtoResult result) {
				dtoAccountList = (DtoTrusteeshipAccountList) result.dataObject;
				// A null DTO or an empty first page goes to the failure path. An empty later page
				// is treated as a success that adds nothing.
				if (null == dtoAccountList || (pageIndex == 1 && ListUtils.isEmpty(dtoAccountList.itemList))) {
					onFailureResult(result);
					return;
				}

				// showMyAccount runs before the list is updated, so it first judges visibility on
				// the old contents. successLoadData then makes the list visible anyway.
				showMyAccount();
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
		// A failed load-more rolls pageIndex back so the same page is requested next time. It ends
		// the spinner, sets the footer state that successLoadData uses when more items remain, and
		// leaves the items already shown in place.
		if (pageIndex > 1) {
			pageIndex--;
			listViewAccount.onLoadComplete();
			listViewAccount.setFooterState(2);
			return;
		}
		listViewAccount.setVisibility(View.GONE);
		// Before any tab has been clicked, a failed first page keeps the no-data view hidden.
		// After either tab has been clicked, the view is shown.
		if (selectedTab == 0) {
			relativeNoData.setVisibility(View.GONE);
		} else {
			relativeNoData.setVisibility(View.VISIBLE);
		}
		if (pageIndex == 1) {
			accountList.clear();
			listViewAccount.onRefreshComplete();
		} else {
			listViewAccount.onLoadComplete();
		}
		listViewAccount.setFooterState(0);
		accountAdapter.refresh(accountList);
	}

	/**
	 * 有数据
	 */
	private void successLoadData() {
		listViewAccount.setVisibility(View.VISIBLE);
		relativeNoData.setVisibility(View.GONE);
		if (pageIndex == 1) {
			accountList.clear();
			listViewAccount.onRefreshComplete();
		} else {
			listViewAccount.onLoadComplete();
		}
		accountList.addAll(dtoAccountList.itemList);
		// totalCount is compared as a number here. For example, 15 loaded accounts against a
		// totalCount of 15 selects footer state 1.
		if (accountList.size() >= dtoAccountList.totalCount) {
			listViewAccount.setFooterState(1);
		} else {
			listViewAccount.setFooterState(2);
		}
		accountAdapter.refresh(accountList);
	}

	/**
	 * The list and the no-data view are toggled on whatever accountList holds at this moment. The
	 * web view is always hidden.
	 */
	private void showMyAccount() {
		textServiceIntroduce.setTextColor(normalTextColor);
		imageServiceIntroduce.setVisibility(View.GONE);
		textMyAccount.setTextColor(selectedTextColor);
		imageMyAccount.setVisibility(View.VISIBLE);
		if (!ListUtils.isEmpty(accountList)) {
			listViewAccount.setVisibility(View.VISIBLE);
			relativeNoData.setVisibility(View.GONE);
		} else {
			relativeNoData.setVisibility(View.VISIBLE);
			listViewAccount.setVisibility(View.GONE);
		}
		webView.setVisibility(View.GONE);
	}

	/**
	 * Hides the list and the no-data view regardless of load state, so a load finishing later can
	 * switch the display back to the account tab.
	 */
	private void showServiceIntroduce() {
		textServiceIntroduce.setTextColor(selectedTextColor);
		imageServiceIntroduce.setVisibility(View.VISIBLE);
		textMyAccount.setTextColor(normalTextColor);
		imageMyAccount.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		relativeNoData.setVisibility(View.GONE);
		listViewAccount.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// Page 1 makes successLoadData clear the list before adding results, so a refresh replaces
		// the list instead of appending to it.
		pageIndex = 1;
		loadAccountList();
	}

	@Override
	public void onLoad() {
		// pageIndex is decremented again in failureLoadData if the request fails.
		pageIndex++;
		loadAccountList();
	}
}
