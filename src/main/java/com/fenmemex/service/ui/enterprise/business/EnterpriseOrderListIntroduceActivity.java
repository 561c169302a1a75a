/*
 * Shows a two-tab screen for one enterprise business type: a service introduction in a web view,
 * and a paged list of past orders. initData reads the type, then builds a
 * UIEntityEnterpriseAgencyOrderList helper that holds the record list, the web view settings and
 * the current city. The adapter is built over the helper's entityHistoryRecord, and item clicks
 * index into that same list. pageNumber holds the paging state: refresh resets it to 1, and
 * load-more increments it before each request. Static needRefresh and cityChanged flags let other
 * screens ask for a reload or a city reset, which onResume acts on. City picks come back through
 * onActivityResult.
 */
package com.fenmemex.service.ui.enterprise.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.business.AgencyOrderStatusAdapter;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.ui.about.TermsOfServiceActivity;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseOrderListIntroduceActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	/**
	 * When set by other code, the next onResume reloads the list from page 1.
	 */
	public static boolean needRefresh =false;
	/**
	 * When set, the next onResume clears it and asks the helper to reapply the default city.
	 */
	public static boolean cityChanged = false;
	/**
	 * Counts from 1; onRefresh resets it and onLoad moves it forward.
	 */
	public int pageNumber = 1;

	//当前tab，1为服务介绍，2为订单记录
	public int currentTab=1;
	public ConstantTokenType tokenType = ConstantTokenType.ENTERPRISE_TOKEN;

	@ViewInject(R.id.listViewOrderRecord)
	public AutoListView orderRecordList;
	@ViewInject(R.id.relativeNoData)
	public RelativeLayout noDataLayout;
	@ViewInject(R.id.textServiceIntroduce)
	public TextView serviceIntroduceText;//服务介绍
	@ViewInject(R.id.imageServiceIntroduce)
	public View serviceIntroduceImage;
	@ViewInject(R.id.textOrderRecord)
	public TextView orderRecordText;//订单记录
	@ViewInject(R.id.imageOrderRecord)
	public View orderRecordImage;
	@ViewInject(R.id.relativeTitle)
	public MyRelativeTitle titleBar;

	public AgencyOrderStatusAdapter orderListAdapter;//订单记录

	@ViewInject(R.id.webViewIntroduce)
	public WebView introduceWebView;
	@ViewInject(R.id.btnCreateOrder)
	public Button createOrderButton;//创建订单按钮
	@ViewInject(R.id.scrollViewIntroduce)
	public RelativeLayout introduceScrollLayout;//服务介绍布局

	private UIEntityEnterpriseAgencyOrderList orderListUi;
	private int businessType; //订单类型标识
	private EntityUserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list_enterprise);
		subTag="企业社保订单列表";
		init();
	}

	@Override
	protected void initData() {
		BaseApplication.activityStack.add(this);
		needRefresh = false;
		businessType=getIntent().getIntExtra("businessTypeFlag",0);
		// Without a business type the screen closes and the rest of setup is skipped.
		if(businessType==0){
			showLongToast("请选择您要查询的业务");
			finish();
			return;
		}

		userInfo=UserInfoManager.getInstance().getUserInfo();

		orderListUi = new UIEntityEnterpriseAgencyOrderList(this,businessType);
		orderListUi.updateUI();

		// Item clicks in initListener read from the same entityHistoryRecord that the adapter is
		// built over.
		orderListAdapter=new AgencyOrderStatusAdapter(orderRecordList, orderListUi.entityHistoryRecord, R.layout.list_item_agency_order);
		orderListAdapter.setTokenType(tokenType);
		orderRecordList.setAdapter(orderListAdapter);
		orderRecordList.setOnLoadListener(this);
		orderRecordList.setOnRefreshListener(this);
		// The web view is configured before the first page is requested and the default city is
		// applied.
		orderListUi.setWebViewSettings();
		orderListUi.loadListData(pageNumber);
		orderListUi.setDefaultCity();
	}

	@Override
	public void onBackPressed() {
		// Back first steps back through the introduction page's web history and leaves the screen
		// only when that history is empty. The return button reuses this behaviour.
		if(introduceWebView.canGoBack()){
			introduceWebView.goBack();
		}else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.buttonReturn:
				onBackPressed();
				break;
			case R.id.btnRight://选择城市
				// The chosen city comes back in onActivityResult under the "city" extra.
				startActivityForResult(new Intent(context, CityChooseActivity.class)
						.putExtra("isShow", false).putExtra("CityType", 1)
						.putExtra("businessTypeFlag", businessType)
						.putExtra("tokenType",tokenType)
						,24);
				break;
			case R.id.btnCreateOrder://创建订单
			case R.id.imageAddOrder://创建订单
				// Types 1, 2 and 3 follow the same path. With no user info, or when the protocol
				// is not agreed, the terms screen opens and the return skips the employee picker;
				// otherwise the picker opens directly. Any other type does nothing.
				switch (businessType) {
					case 1:
						if(userInfo == null || !userInfo.isAgreeProtocol){
							startActivity(new Intent(context, TermsOfServiceActivity.class)
									.putExtra("code","P_AgentOrder001")
									.putExtra("url",RequestManager.getInstance().getServiceUrl()).putExtra("isAgree",false));
							return;
						}
						EnterpriseEmployeeSelectActivity.start(context,businessType,0,"");
						break;
					case 2:
						if(userInfo == null || !userInfo.isAgreeProtocol){
							startActivity(new Intent(context, TermsOfServiceActivity.class)
									.putExtra("code","P_AgentOrder001")
									.putExtra("url",RequestManager.getInstance().getServiceUrl()).putExtra("isAgree",false));
							return;
						}
						EnterpriseEmployeeSelectActivity.start(context,businessType,0,"");
						break;
					case 3:
						if(userInfo == null || !userInfo.isAgreeProtocol){
							startActivity(new Intent(context, TermsOfServiceActivity.class)
									.putExtra("code","P_AgentOrder001")
									.putExtra("url",RequestManager.getInstance().getServiceUrl()).putExtra("isAgree",false));
							return;
						}
						EnterpriseEmployeeSelectActivity.start(context,businessType,0,"");
						break;
					default:
						break;
				}
				break;
			case R.id.btnServiceIntroduce:
				currentTab=1;
				orderListUi.showIntroduceInfo();
				break;
			case R.id.btnOrderRecord:
				currentTab=2;
				// The current page is fetched only when no records are held yet, so switching back
				// to this tab does not fetch again.
				if(orderListUi.entityHistoryRecord.isEmpty()) {
					orderListUi.loadListData(pageNumber);
				}
				orderListUi.showOrderInfo();
				break;
			default:
				break;
		}
	}

	@Override
	protected void initListener() {
		orderRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 and position size+1 fall outside the records and are ignored. Record
				// i sits at position i+1. For example, with 3 records, positions 1–3 map to
				// indices 0–2.
				if(position ==0 || position == orderListUi.entityHistoryRecord.size()+1)return;
				EntityAgencyOrder entityAgencyOrder=orderListUi.entityHistoryRecord.get(position-1);
				EnterpriseOrderDetailsActivity.start(context,businessType,entityAgencyOrder);
			}
		});
	}

	@Override
	public void onLoad() {
		// The page number is advanced before the request, so each load-more asks for the next
		// page.
		pageNumber ++;
		orderListUi.loadListData(pageNumber);
	}

	@Override
	public void onRefresh() {
		// Clearing the flag here stops onResume from repeating a refresh that has already been
		// requested.
		needRefresh=false;
		pageNumber=1;
		orderListUi.loadListData(pageNumber);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(needRefresh){
			onRefresh();
		}
		if (cityChanged) {
			cityChanged = false;
			orderListUi.setDefaultCity();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one with no data, leaves the title and the city unchanged.
		if(resultCode == RESULT_OK && data != null){
			EntityNewCity entityCity= (EntityNewCity) data.getSerializableExtra("city");
			// A name of five or more characters shows its first three characters plus "...". For
			// example, a six-character name becomes three characters and the dots. Names of four
			// characters or fewer are shown whole.
			if(entityCity.Name.length()>4){
				titleBar.setRightBtnText(entityCity.Name.substring(0,3)+"...");
			}else{
				titleBar.setRightBtnText(entityCity.Name);
			}
			// The new city id is stored first, so the helper can judge whether the introduction
			// page must be loaded again.
			orderListUi.nowCityId = entityCity.ID;
			orderListUi.judgeIfNeedLoadWebView();
		}
	}
}
