/*
 * Drives an order-list screen for one of three agency services, chosen by an integer flag of 1, 2
 * or 3. It sets the screen texts, pages order records from the server into a shared list, and
 * switches between that list and an introduction web page. loadListData sends the request for the
 * flag, and its callbacks go through applyListData or applyLoadFailure, which update
 * entityHistoryRecord, the list footer and the adapter. setDefaultCity picks a city from the
 * application-wide city, a server lookup or a fallback, and loadWebView builds that city's page
 * address. judgeIfNeedLoadWebView compares nowCityId with lastCityId to reload the page after a
 * city change.
 */
package com.fenmemex.service.uientity.service;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseUIEntity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.api.NetworkCity;
import com.fenmemex.service.api.OrderApiService;
import com.fenmemex.service.dto.DtoAgencyOrderList;
import com.fenmemex.service.dto.DtoPayBusinessCityInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderListActivity;
import com.fenmemex.service.ui.other.CityResolver;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class UIEntityAgencyOrderList extends BaseUIEntity {
	/**
	 * Holds records across pages: page 1 replaces the contents and later pages append to them. The
	 * list is handed to the adapter after each change, and whether it is empty decides which view
	 * is shown.
	 */
	public List<EntityAgencyOrder> entityHistoryRecord = new ArrayList<EntityAgencyOrder>();
	// 页面基本View
	public AgencyOrderListActivity activity;
	// 缴费业务页面标记
	public int businessTypeFlag;
	// 本地城市切换时
	public int nowCityId;
	// 本地城市查询数据库
	private final CityDao operateCitiesDatabase;
	// 当前网页对应的城市
	public int cityId;
	// 业务介绍网页地址
	public String webViewUrl;
	// 上次加载网页的城市
	private int lastCityId;

	/**
	 * lastCityId starts at 0, the same as nowCityId's default, so judgeIfNeedLoadWebView does
	 * nothing until nowCityId is changed.
	 */
	public UIEntityAgencyOrderList(AgencyOrderListActivity activity, int type) {
		this.lastCityId = 0;
		this.businessTypeFlag = type;
		this.activity = activity;
		operateCitiesDatabase = new CityDao(activity);
	}

	public void updateUI() {
		// Any flag other than 1, 2 or 3 leaves the button, title and image unchanged.
		switch (businessTypeFlag) {
		case 1:
			activity.createOrderButton.setText("立即缴纳");
			activity.titleText.setText("社保代理");
			activity.introduceImage.setImageResource(R.drawable.substitute_service_introduce_si);
			break;
		case 2:
			activity.createOrderButton.setText("立即缴纳");
			activity.titleText.setText("公积金代理");
			activity.introduceImage.setImageResource(R.drawable.substitute_service_introduce_af);
			break;
		case 3:
			activity.createOrderButton.setText("立即缴纳");
			activity.titleText.setText("个税代理");
			activity.introduceImage.setImageResource(R.drawable.substitute_service_introduce_it);
			break;
		}
	}

	// 判断显示界面
	public void showOrderInfo() {
		// An empty list shows the introduction page and the city text and hides the list and top
		// bar; a non-empty list does the reverse.
		if (ListUtils.isEmpty(entityHistoryRecord)) {
			activity.orderListView.setVisibility(View.GONE);
			activity.introduceWebView.setVisibility(View.VISIBLE);
			activity.addressText.setVisibility(View.VISIBLE);
			activity.topLayout.setVisibility(View.GONE);
		} else {
			activity.orderListView.setVisibility(View.VISIBLE);
			activity.topLayout.setVisibility(View.VISIBLE);
			activity.introduceWebView.setVisibility(View.GONE);
			activity.addressText.setVisibility(View.GONE);
		}
	}

	// 请求订单列表
	public void loadListData(final int pageIndex) {
		switch (businessTypeFlag) {
		case 1:
			// Each case sends the same page request through a different service call and uses an
			// identical callback body; the second argument is always 0.
			OrderApiService.getInstance().getSiOrderList(activity.tokenType, 0, pageIndex, new ApiRequestCallback<DtoAgencyOrderList>(activity) {

				@Override
				public void onSuccessResult(DtoResult result) {
					DtoAgencyOrderList item = (DtoAgencyOrderList) result.dataObject;
					// An empty page is handled the same as a failed request: an empty page 1 switches
					// to the introduction view, and running past the last page keeps the rows shown.
					if (ListUtils.isEmpty(item.itemList)) {
						onFailureResult(result);
					} else {
						applyListData(item, pageIndex);
						refreshOrderInfo(pageIndex);
					}
				}

				@Override
				public void onFailureResult(DtoResult result) {
					// The base callback's own failure handling runs first, then the list is
					// settled for this page.
					super.onFailureResult(result);
					applyLoadFailure(pageIndex);
				}
			});
			break;
		case 2:
			OrderApiService.getInstance().getAfOrderList(activity.tokenType, 0, pageIndex, new ApiRequestCallback<DtoAgencyOrderList>(activity) {

				@Override
				public void onSuccessResult(DtoResult result) {
					DtoAgencyOrderList item = (DtoAgencyOrderList) result.dataObject;
					if (ListUtils.isEmpty(item.itemList)) {
						onFailureResult(result);
					} else {
						applyListData(item, pageIndex);
						refreshOrderInfo(pageIndex);
					}
				}

				@Override
				public void onFailureResult(DtoResult result) {
					super.onFailureResult(result);
					applyLoadFailure(pageIndex);
				}
			});
			break;
		case 3:
			OrderApiService.getInstance().getItOrderList(activity.tokenType, 0, pageIndex, new ApiRequestCallback<DtoAgencyOrderList>(activity) {

				@Override
				public void onSuccessResult(DtoResult result) {
					DtoAgencyOrderList item = (DtoAgencyOrderList) result.dataObject;
					if (ListUtils.isEmpty(item.itemList)) {
						onFailureResult(result);
					} else {
						applyListData(item, pageIndex);
						refreshOrderInfo(pageIndex);
					}
				}

				@Override
				public void onFailureResult(DtoResult result) {
					super.onFailureResult(result);
					applyLoadFailure(pageIndex);
				}
			});
			break;
		}
	}

	// 控制布局
	private void refreshOrderInfo(int pageIndex) {
		// Only page 1 chooses the visible views again, so the top bar appears after a refresh;
		// later pages keep the views that applyListData set.
		if (pageIndex == 1) {
			showOrderInfo();
		}
	}

	// 加载成功
	private void applyListData(DtoAgencyOrderList item, int pageIndex) {
		activity.introduceWebView.setVisibility(View.GONE);
		activity.addressText.setVisibility(View.GONE);
		activity.orderListView.setVisibility(View.VISIBLE);
		// Page 1 is a refresh, so old rows are dropped and the pull-to-refresh state ends; any
		// other page ends the load-more state instead.
		if (pageIndex == 1) {
			entityHistoryRecord.clear();
			activity.orderListView.onRefreshComplete();
		} else {
			activity.orderListView.onLoadComplete();
		}
		entityHistoryRecord.addAll(item.itemList);
		// Example: with totalCount 25 and 10 rows per page, the size is 20 after page 2, giving
		// footer state 2; after page 3 the size reaches 25, giving state 1.
		if (entityHistoryRecord.size() >= item.totalCount) {
			activity.orderListView.setFooterState(1);
		} else {
			activity.orderListView.setFooterState(2);
		}
		activity.orderAdapter.refresh(entityHistoryRecord);
	}

	/**
	 * A failure on a later page keeps the records already loaded in the adapter and leaves the list
	 * showing; the introduction page is shown only when no records remain.
	 */
	private void applyLoadFailure(int pageIndex) {
		if (pageIndex == 1) {
			entityHistoryRecord.clear();
			activity.orderListView.onRefreshComplete();
		} else {
			activity.orderListView.onLoadComplete();
		}
		// Every failure sets footer state 0, whatever the page.
		activity.orderListView.setFooterState(0);
		activity.orderAdapter.refresh(entityHistoryRecord);
		if (ListUtils.isEmpty(entityHistoryRecord)) {
			activity.orderListView.setVisibility(View.GONE);
			activity.introduceWebView.setVisibility(View.VISIBLE);
			activity.addressText.setVisibility(View.VISIBLE);
			activity.topLayout.setVisibility(View.GONE);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void setWebViewSettings() {
		// The loading dialog opened here is closed by the client's onPageFinished below.
		DialogUtils.showDefaultLoadingDialog(activity);
		WebSettings settings = activity.introduceWebView.getSettings();
		// 使用javaScript
		settings.setJavaScriptEnabled(true);
		// 扩大比例缩放
		settings.setUseWideViewPort(true);
		// 自适应屏幕
		settings.setLoadWithOverviewMode(true);
		// 调整布局算法
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 提高渲染优先级
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 如果有网络，则从网络加载，否则，优先从缓存加载
		if (HardwareStateCheck.isConnectInternet(activity)) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// 启用DOM存储
		settings.setDomStorageEnabled(true);
		// 启用数据库
		settings.setDatabaseEnabled(true);
		// 设置Web缓存地址
		String cache_path = AppConstants.WEB_CACHE_PATH;
		// The database and the app cache share one directory.
		settings.setDatabasePath(cache_path);
		settings.setAppCachePath(cache_path);
		// 设置应用缓存功能有效
		settings.setAppCacheEnabled(true);
		activity.introduceWebView.setWebViewClient(new WebViewClient() {

			// 网页加载完成后关闭加载框
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				DialogUtils.closeProgressDialog();
			}
		});

	}

	// 映射默认城市
	public void setDefaultCity() {
		// 判断缓存中的ID
		EntityNewCity city = BaseApplication.newCity;
		// 首先判断当前城市，如果不为空，则切换城市，否则判断是否打开定位
		if (city != null) {
			// The cached city's name is shown and its page loaded; nowCityId and lastCityId are
			// not updated on this path.
			setCityName(city);
			loadWebView(city.ID);
		} else {
			final int DefaultCityID;
			CityResolver db = new CityResolver(operateCitiesDatabase);
			// The resolved id is used only when location is enabled.
			DefaultCityID = db.getDefaultCityId();
			// With location off, the fixed name text and AppConstants.DEFAULT_CITY_ID are used
			// without asking the server.
			if (BaseApplication.preferenceStore.isLocationEnabled()) {
				// 判断对应的业务信息，如果没有则加载默认城市信息，否则映射当前城市信息，
				loadDefaultCityInfo(DefaultCityID);
			} else {
				activity.addressText.setText("北京");
				loadWebView(AppConstants.DEFAULT_CITY_ID);
			}
		}

	}

	private void loadDefaultCityInfo(final int defaultCityId) {
		String useType = "";
		// useType stays empty for an unknown flag, and the request is still sent with it.
		switch (businessTypeFlag) {
		case 1:
			useType = ConstantsState.EnterpriseBusinessRecordType.BZ0001.name();
			break;
		case 2:
			useType = ConstantsState.EnterpriseBusinessRecordType.BZ0002.name();
			break;
		case 3:
			useType = ConstantsState.EnterpriseBusinessRecordType.BZ0003.name();
			break;
		}
		NetworkCity.getInstance().getPayBusinessCityInfo(activity.tokenType, defaultCityId, useType, new ApiRequestCallback<DtoPayBusinessCityInfo>(activity) {

			@Override
			public void onSuccessResult(DtoResult result) {
				DtoPayBusinessCityInfo paybusiness = (DtoPayBusinessCityInfo) result.dataObject;
				// A null data object leads to no page load and no change to the city text.
				if (paybusiness != null) {
					nowCityId = paybusiness.cityId;
					// Setting lastCityId equal to nowCityId stops judgeIfNeedLoadWebView from
					// loading this city a second time.
					lastCityId = nowCityId;
					loadWebView(nowCityId);
					EntityNewCity newcity = operateCitiesDatabase.queryCity(paybusiness.cityId, "");
					if (newcity != null) {
						setCityName(newcity);
						// Fields are copied into the shared city, which is created if absent, so a
						// later setDefaultCity takes the cached-city branch.
						if (BaseApplication.newCity == null) {
							BaseApplication.newCity = new EntityNewCity();
						}
						BaseApplication.newCity.Name = newcity.Name;
						BaseApplication.newCity.ID = newcity.ID;
						BaseApplication.newCity.FirstName = newcity.FirstName;
						BaseApplication.newCity.FirstId = newcity.FirstId;
						BaseApplication.newCity.SecondName = newcity.SecondName;
						BaseApplication.newCity.SecondId = newcity.SecondId;
					}
				}
			}

			@Override
			public void onFailureResult(DtoResult result) {
				// A failed lookup falls back to the default city id and leaves nowCityId and the
				// city text unchanged.
				loadWebView(AppConstants.DEFAULT_CITY_ID);
			}
		});
	}

	private void setCityName(EntityNewCity New_city) {
		// Names longer than four characters are cut to their first three characters plus an
		// ellipsis: a five-character name shows three characters and "...", while a four-character
		// name shows in full.
		if (New_city.Name.length() > 4) {
			activity.addressText.setText(New_city.Name.substring(0, 3) + "...");
		} else {
			activity.addressText.setText(New_city.Name);
		}
	}

	// 加载相关业务网页
	private void loadWebView(int defaultCityId) {
		// 刷新城市信息
		cityId = defaultCityId;
		// A dialog opens on every load and is closed only by the client set in setWebViewSettings,
		// so that method needs to have run first.
		DialogUtils.showDefaultLoadingDialog(activity);
		// With an unknown flag the URL stays empty, and an empty URL is still loaded.
		webViewUrl = "";
		switch (businessTypeFlag) {
		case 1:
			// 社保
			webViewUrl = "https://h5.agency.example/service/social?cityId=" + defaultCityId;
			break;
		case 2:
			// 公积金
			webViewUrl = "https://h5.agency.example/service/fund?cityId=" + defaultCityId;
			break;
		case 3:
			// 个税
			webViewUrl = "https://h5.agency.example/service/tax?cityId=" + defaultCityId;
			break;
		default:
			break;
		}
		activity.introduceWebView.loadUrlAndTrack(webViewUrl);
	}

	// 判断如果更换城市就刷新界面
	public void judgeIfNeedLoadWebView() {
		// The page reloads only when the city changed and the introduction page is visible. While
		// the order list shows, lastCityId stays behind, so the reload happens on a later call
		// once the page is visible.
		if (lastCityId != nowCityId) {
			if (activity.introduceWebView.getVisibility() == View.VISIBLE) {
				loadWebView(nowCityId);
				lastCityId = nowCityId;
			}
		}
	}

}
