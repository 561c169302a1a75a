/*
 * Shows the details of one agency order for social security, housing fund or income tax, chosen by
 * the integer "businessTypeFlag" in the launching intent. initData reads that type and the order
 * passed as "entity1". loadOrderDetails then requests the full details for that order's id from
 * the matching ServiceApi call. On success, the callback stores the returned order and payment
 * rows in fields, and showOrderInfo fills in the title, status badge, person, city, month and base
 * amount, appending a total row to the payment list. loadWebView then loads extra content for the
 * same business type into the web view.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.BaseNumberPaymentDetailAdapter;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoAgencyNewOrderDetails;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityBaseNumberPaymentDetail;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.view.BaseWebView;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业代理订单详情页面
 *
 */
public class EnterpriseAgencyOrderDetailsActivity extends BaseActivity {

	/**
	 * Lists the server's payment rows plus the total row that showOrderInfo appends once details
	 * arrive.
	 */
	@ViewInject(R.id.listParticulars)
	MListView detailListView;
	
	//订单状态
	@ViewInject(R.id.textOrderStatus)
	TextView statusText;//订单状态
	@ViewInject(R.id.textInsuredName)
	TextView insuredNameText;//被保人姓名
	@ViewInject(R.id.textInsuredIdNum)
	TextView insuredIdNumText;//身份证号
	@ViewInject(R.id.textCity)
	TextView cityText;//城市
	@ViewInject(R.id.textExecuteMonth)
	TextView executeMonthText;//执行月份
	@ViewInject(R.id.textBaseNumber)
	TextView baseNumberText;//基数
	@ViewInject(R.id.relativeTitle)
	MyRelativeTitle titleBar;
	@ViewInject(R.id.textNew)
	TextView newBadgeText;
	
	@ViewInject(R.id.webView)
	BaseWebView webView;
	
	/**
	 * Starts as the order from the intent, which is used only for its orderId; each success
	 * callback replaces it with the server's copy.
	 */
	private EntityAgencyOrder agencyOrder;//代理订单数据
	private DtoAgencyNewOrderDetails orderDetails;//企业代理订单详情
	/**
	 * Holds the rows returned by the server; showOrderInfo appends one extra total row to this
	 * same list, which the adapter then displays.
	 */
	private List<EntityBaseNumberPaymentDetail> paymentDetails;
	private CityDao cityLookup;//城市查询
	/**
	 * Zero means the intent carried no type.
	 */
	private int businessType;//1.社保 2.公积金 3.个人所得税
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_enterprise_angency_order_details);
		subTag = "企业代理订单详情页面";
		this.init();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		businessType = intent.getIntExtra("businessTypeFlag", 0);
		// finish() does not end this method, so the rest still runs; with type 0, loadOrderDetails
		// matches no case and sends no request.
		if(businessType == 0){
			this.showLongToast("请选择您要查询的订单");
			finish();
		}
		cityLookup = new CityDao(this);
		// Must be present for types 1 to 3, because loadOrderDetails reads its orderId before any
		// request is made.
		agencyOrder = (EntityAgencyOrder)intent.getSerializableExtra("entity1");
		this.loadOrderDetails();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:	
			this.finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 加载订单详情
	 */
	public void loadOrderDetails(){
		
		// Each case calls a different endpoint but handles the result the same way; a type outside
		// 1 to 3 sends no request and leaves the screen unfilled.
		switch (businessType) {
		case 1:
			
			ServiceApi.getInstance().getSiOrderDetail(ConstantTokenType.PERSONAL_TOKEN, 
					agencyOrder.orderId, new ApiRequestCallback<DtoAgencyNewOrderDetails>(context) {

						@Override
						public void onSuccessResult(DtoResult result) {
							// These fields must be set before showOrderInfo runs, since it reads
							// agencyOrder and paymentDetails from fields rather than taking
							// arguments.
							orderDetails = (DtoAgencyNewOrderDetails)result.dataObject;
							agencyOrder = orderDetails.item;
							paymentDetails = orderDetails.itemList;
							showOrderInfo();
							loadWebView();
						}						
					});
			break;
		case 2:
			
			ServiceApi.getInstance().getAfOrderDetail(ConstantTokenType.PERSONAL_TOKEN, 
					agencyOrder.orderId, new ApiRequestCallback<DtoAgencyNewOrderDetails>(context) {

						@Override
						public void onSuccessResult(DtoResult result) {
							orderDetails = (DtoAgencyNewOrderDetails)result.dataObject;
							agencyOrder = orderDetails.item;
							paymentDetails = orderDetails.itemList;
							showOrderInfo();
							loadWebView();
						}						
					});
			break;
		case 3:
			
			ServiceApi.getInstance().getItOrderDetail(ConstantTokenType.PERSONAL_TOKEN, 
					agencyOrder.orderId, new ApiRequestCallback<DtoAgencyNewOrderDetails>(context) {

						@Override
						public void onSuccessResult(DtoResult result) {
							orderDetails = (DtoAgencyNewOrderDetails)result.dataObject;
							agencyOrder = orderDetails.item;
							paymentDetails = orderDetails.itemList;
							showOrderInfo();
							loadWebView();
						}						
					});
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示订单具体信息
	 */
	public void showOrderInfo(){
		
		// The title depends only on the business type; any other value leaves the layout's title
		// unchanged.
		switch (businessType) {
		case 1:
			titleBar.setTitleText("社保缴费明细");
			break;
		case 2:
			titleBar.setTitleText("公积金缴费明细");
			break;
		case 3:
			titleBar.setTitleText("个税缴费明细");
			break;
		default:
			break;
		}
		
		EntityNewCity city;
		// Known statuses map to four badge colours: green for pending deduction, under review and
		// deducted; blue for payment in progress or succeeded; orange for stopping and refund
		// states; gray for closed, failed and refunded.
		int status = agencyOrder.currentStatus;
		String statusName = agencyOrder.currentStatusName;
		statusText.setText(statusName);
		if(status == ConstantsState.AgencyOrderType.待扣费.id || status == ConstantsState.AgencyOrderType.审核中.id){
			statusText.setBackgroundResource(R.drawable.status_bg_half_left_circle_green);
		}else if(status == ConstantsState.AgencyOrderType.已扣费.id){
			statusText.setBackgroundResource(R.drawable.status_bg_half_left_circle_green);
		}else if(status == ConstantsState.AgencyOrderType.缴费办理中.id || status == ConstantsState.AgencyOrderType.缴费成功.id){
			statusText.setBackgroundResource(R.drawable.status_bg_half_left_circle_blue);
		}else if(status == ConstantsState.AgencyOrderType.停缴办理中.id || status == ConstantsState.AgencyOrderType.退费处理中.id
				|| status == ConstantsState.AgencyOrderType.本月将停缴.id || status == ConstantsState.AgencyOrderType.本月已停缴.id){
			statusText.setBackgroundResource(R.drawable.status_bg_half_left_circle_orange);
		}else if(status == ConstantsState.AgencyOrderType.已关闭.id || status == ConstantsState.AgencyOrderType.缴费失败.id
				|| status == ConstantsState.AgencyOrderType.已退费.id){
			statusText.setBackgroundResource(R.drawable.status_bg_half_left_circle_gray);
		}else{
			// Any other status code gets the gray badge, and its server-supplied name is
			// overwritten with a no-record placeholder.
			statusText.setBackgroundResource(R.drawable.status_bg_half_left_circle_gray);
			statusText.setText("暂无记录");//如果不是上述订单状态认为暂无记录
		}
		
		insuredNameText.setText(agencyOrder.personalName);
		insuredIdNumText.setText(agencyOrder.personalIdCardNo);
		// If no city matches the id, the city text keeps whatever the layout set.
		city = cityLookup.queryCity(agencyOrder.toCityId, "");
		if(city != null){
			String cityTxt = city.SecondName + " " + city.Name;
			cityText.setText(cityTxt);
		}
		// Only the value 1 shows the badge; every other value hides it.
		if(agencyOrder.isNew==1){
			newBadgeText.setVisibility(View.VISIBLE);
		}else{
			newBadgeText.setVisibility(View.GONE);
		}
		baseNumberText.setText(NumberUtils.formatFloatNumber(agencyOrder.socialSecurityNumber)+"元");
		executeMonthText.setText(agencyOrder.excuteYear + "年" + agencyOrder.excuteMonth + "月");
		// Both sums run before the total row is added, so the total covers only the server rows;
		// for example, individual amounts 100.5 and 20.25 give a total row showing 120.75. An
		// empty or null list shows no table at all.
		if(!ListUtils.isEmpty(paymentDetails)){
			EntityBaseNumberPaymentDetail entityBaseNumberPaymentDetailItem = new EntityBaseNumberPaymentDetail();
			entityBaseNumberPaymentDetailItem.insuranceTypeName = "总计";//保险类型名称
			entityBaseNumberPaymentDetailItem.individualMoney = this.sumIndividualMoney();//个人缴费金额
			entityBaseNumberPaymentDetailItem.companyMoney = this.sumCompanyMoney();//公司缴费金额
			MLog.i("AgencyPaymentDetailActivity", "setInfo entityBaseNumberPaymentDetailItem = " + entityBaseNumberPaymentDetailItem);
			paymentDetails.add(entityBaseNumberPaymentDetailItem);
			BaseNumberPaymentDetailAdapter adapter = new BaseNumberPaymentDetailAdapter(detailListView,
					paymentDetails, R.layout.list_item_enterprise_agency_order_details);
			detailListView.setAdapter(adapter);
		}
	}
	
	
	/**
	 * 合计个人缴费
	 */
	private double sumIndividualMoney(){
		double sum = 0;
		// An empty or null list returns 0 directly; otherwise the raw sum is passed through
		// NumberUtils.omit2DotAfterNumber before it is returned.
		if(!ListUtils.isEmpty(paymentDetails)){
			for(int i = 0; i < paymentDetails.size(); i++){
				sum += paymentDetails.get(i).individualMoney;
			}
			sum = NumberUtils.omit2DotAfterNumber(sum);
		}
		return sum;
	}
	
	/**
	 * 合计企业缴费
	 */
	private double sumCompanyMoney(){
		// Works like sumIndividualMoney but sums companyMoney, with the same empty-list result of
		// 0.
		double sum = 0;
		if(!ListUtils.isEmpty(paymentDetails)){
			for(int i = 0; i < paymentDetails.size(); i++){
				sum += paymentDetails.get(i).companyMoney;
			}
			sum = NumberUtils.omit2DotAfterNumber(sum);
		}
		return sum;
	}
	/**
	 * Called from each success callback right after showOrderInfo; it picks a page key per
	 * business type and has GeneralizeLoader load content for that key into the web view.
	 */
	private void loadWebView() {
		String pageKey = "";
		switch (businessType) {
		case 1:
			pageKey= "Si_OrderDetails";
			break;
		case 2:
			pageKey= "Af_OrderDetails";
			break;
		case 3:
			pageKey= "It_OrderDetails";
			break;
		default:
			break;
		}
		GeneralizeLoader.getInstance().loadGeneralize(context, pageKey, 2, webView);
	}
}
