/*
 * Shows one enterprise agency order and sends the user's taps on it to related screens and order
 * actions. start puts the order and a business type flag into the launch intent, and initData
 * reads them back. initData then registers this screen for account changes and passes loading to a
 * UIEntityEnterpriseAgencyOrderDetails helper. The click handler reads that helper's public
 * fields: the order, the city, the flags and the lists. Other code can set the static needRefresh
 * flag to ask for a reload, which onResume carries out once and then clears. The account listener
 * is added in initData and removed in onDestroy.
 */
package com.fenmemex.service.ui.enterprise.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.observer.AccountChangeListener;
import com.fenmemex.service.observer.CompanyAccountObserverManager;
import com.fenmemex.service.ui.business.agency_order.BusinessDescriptionActivity;
import com.fenmemex.service.ui.enterprise.account.EnterpriseAccountActivity;
import com.fenmemex.service.ui.message.PreviewUploadFileActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.BaseWebView;

import java.io.Serializable;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseOrderDetailsActivity extends BaseActivity implements AccountChangeListener {

	/**标识是否需要刷新*/
	public static boolean needRefresh = false;
	/**订单类型标识*/
	private int businessType;

	@ViewInject(R.id.imageMessagePrompt)
	private ImageView messagePromptImage;//消息红点提示
	@ViewInject(R.id.webView)
	public BaseWebView webView;

	@ViewInject(R.id.textOrderId)
	public TextView orderIdText;
	@ViewInject(R.id.textOrderStatus)
	public TextView orderStatusText;
	@ViewInject(R.id.textInsuredAvatar)
	public TextView insuredAvatarText;
	@ViewInject(R.id.textInsuredName)
	public TextView insuredNameText;
	@ViewInject(R.id.textInsuredPhone)
	public TextView insuredPhoneText;
	@ViewInject(R.id.textInsuredIdNum)
	public TextView insuredIdNumText;
	@ViewInject(R.id.textInsuredCity)
	public TextView insuredCityText;
	@ViewInject(R.id.textCity)
	public TextView cityText;
	@ViewInject(R.id.textExecuteMonth)
	public TextView executeMonthText;
	@ViewInject(R.id.textBaseNumber)
	public TextView baseNumberText;
	@ViewInject(R.id.textRemark)
	public TextView remarkText;//备注
	@ViewInject(R.id.textPayment)
	public TextView paymentText;//缴费金额
	@ViewInject(R.id.textTitle)
	public TextView titleText;//标题
	@ViewInject(R.id.textInsuredInfo)
	public TextView insuredInfoText;//被保人基本信息
	@ViewInject(R.id.textTips)
	public TextView tipsText;//tips提示信息
	@ViewInject(R.id.textMoreInfo)
	public TextView moreInfoText;//更多
	@ViewInject(R.id.btnExpand)
	public Button expandButton;//展开点击按钮
	@ViewInject(R.id.relativeIdNum)
	public RelativeLayout idNumLayout;//身份证号
	@ViewInject(R.id.viewDivider)
	public View dividerView;
	@ViewInject(R.id.relativeInsuredCity)
	public RelativeLayout insuredCityLayout;//所在城市
	@ViewInject(R.id.btnCancel)
	public Button cancelButton;
	@ViewInject(R.id.btnPay)
	public Button payButton;
	@ViewInject(R.id.relativeCashDeposit)
	public RelativeLayout cashDepositLayout;//保证金
	@ViewInject(R.id.textCashDeposit)
	public TextView cashDepositText;
	@ViewInject(R.id.relativeRefund)
	public RelativeLayout refundLayout;//退款信息
	@ViewInject(R.id.textRefund)
	public TextView refundText;
	@ViewInject(R.id.btnShowAllInfo)
	public Button showAllInfoButton;
	@ViewInject(R.id.textRelativeInfo)
	public TextView relativeInfoText;//相关资料
	@ViewInject(R.id.relativeScheme)
	public RelativeLayout schemeLayout;//方案信息
	@ViewInject(R.id.textScheme)
	public TextView schemeText;

	//被保人基本信息是否展开
	private  boolean isInfoExpanded=false;//默认收起

	/**
	 * Sent as the "tokenType" extra when opening the upload screen.
	 */
	public ConstantTokenType tokenType = ConstantTokenType.ENTERPRISE_TOKEN;

	private UIEntityEnterpriseAgencyOrderDetails orderDetailsUi;
	private CompanyAccountObserverManager listenerManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_order_details);
		subTag="企业代理订单详情页面";
		init();
	}

	/**
	 * The extra keys must match what initData reads: "entity1" holds the serialized order and
	 * "businessTypeFlag" holds the type.
	 */
	public static void start(Context context, int businessTypeFlag, EntityAgencyOrder entityAgencyOrder){
		context.startActivity(new Intent(context,EnterpriseOrderDetailsActivity.class)
				.putExtra("entity1",entityAgencyOrder)
				.putExtra("businessTypeFlag",businessTypeFlag));
	}

	@Override
	protected void initData() {
		Intent intent=getIntent();
		businessType=intent.getIntExtra("businessTypeFlag",0);
		if(businessType==0){
			showLongToast("请选择您要查询的订单");
			finish();
		}
		needRefresh=false;
		// Once added, onChanged runs when the company account changes. onDestroy removes the
		// listener again, so the finished screen stops getting these calls.
		listenerManager=CompanyAccountObserverManager.getInstance();
		listenerManager.addListener(this);
		EntityAgencyOrder entityAgencyOrder=(EntityAgencyOrder)intent.getSerializableExtra("entity1");
		// The helper receives this activity, the order and the type, and fills this screen's
		// public views itself.
		orderDetailsUi = new UIEntityEnterpriseAgencyOrderDetails(this,entityAgencyOrder,businessType);
		orderDetailsUi.loadOrderDetails();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.buttonReturn://返回上一页
				finish();
				break;
			case R.id.btnUploadFile://上传附件

				// When the helper holds no order, the tap does nothing. Otherwise the order's
				// employeeId is passed to the upload screen.
				if(orderDetailsUi.entityAgencyOrder != null)
				startActivity(new Intent(context,PreviewUploadFileActivity.class)
						.putExtra("employeeId",orderDetailsUi.entityAgencyOrder.employeeId).putExtra("tokenType",tokenType));
				break;
			// Tapping either the amount or the expand button opens the payment breakdown through
			// the helper.
			case R.id.textPayment:
			case R.id.btnExpand:
				orderDetailsUi.preparePaymentDetailInfo();
				break;
			case R.id.relativeCashDeposit:
				// The dialog opens only when the order carries a non-empty deposit description.
				// Its single button just closes it.
				if(orderDetailsUi.entityAgencyOrder != null && !TextUtils.isEmpty(orderDetailsUi.entityAgencyOrder.depositDes)){
					DialogUtils.showMessageDialog(context, "保证金说明", orderDetailsUi.entityAgencyOrder.depositDes,
							"确定", null, new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									DialogUtils.closeMessageDialog();
								}
							},null);
				}
				break;
			case R.id.textMoreInfo://更多
				// Collapsing hides the divider, ID-number row and city row together. Expanding
				// always shows the divider. The ID row appears only when an ID number exists. The
				// city row appears only when both SecondName and Name of the city are non-empty.
				if(isInfoExpanded){
					isInfoExpanded=false;
					moreInfoText.setText("更多");
					moreInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_next_down_blue_nor, 0);
					dividerView.setVisibility(View.GONE);
					idNumLayout.setVisibility(View.GONE);
					insuredCityLayout.setVisibility(View.GONE);
				}else{
					isInfoExpanded=true;
					dividerView.setVisibility(View.VISIBLE);
					moreInfoText.setText("收起");
					moreInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_next_up_blue_nor, 0);
					if(orderDetailsUi.entityAgencyOrder != null && !TextUtils.isEmpty(orderDetailsUi.entityAgencyOrder.personalIdCardNo)){
						idNumLayout.setVisibility(View.VISIBLE);
					}
					if(orderDetailsUi.fromEntityCity != null && !TextUtils.isEmpty(orderDetailsUi.fromEntityCity.SecondName)
							&& !TextUtils.isEmpty(orderDetailsUi.fromEntityCity.Name)){
						insuredCityLayout.setVisibility(View.VISIBLE);
					}
				}
				break;
			case R.id.btnCancel:
				// canCancel is checked before canStop, so when both are set the button cancels;
				// when neither is set the tap does nothing. In both dialogs the helper action runs
				// only after the positive button closes the dialog.
				if(orderDetailsUi.canCancel) {
					DialogUtils.showMessageDialog(context, "取消订单", "取消操作不可逆转，如有需要，请重新创建订单。\n是否立即取消？",
							"立即取消", "稍后再说", new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									DialogUtils.closeMessageDialog();
									orderDetailsUi.cancelOrder();
								}
							}, null);
				}else if(orderDetailsUi.canStop){
					DialogUtils.showMessageDialog(context, "申请停缴","该操作并不会对您当前的订单状态造成影响，我们会尽快与您联系确认，请您耐心等待。\n是否申请停缴？",
							"申请停缴", "稍后再说", new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									DialogUtils.closeMessageDialog();
									orderDetailsUi.stopOrder();
								}
							}, null);
				}
				break;
			case R.id.btnPay:
				startActivity(new Intent(context,EnterpriseAccountActivity.class));
				break;
			case R.id.btnShowAllInfo://显示所有资料和说明
				// The full material screen opens only once tips has been set. It receives the file
				// list, the descriptions, the order, bizCode and tips as extras.
				if (orderDetailsUi.tips != null) {
					startActivity(new Intent(context, BusinessDescriptionActivity.class)
							.putExtra("fileList", (Serializable) orderDetailsUi.fileList)
							.putExtra("descriptions", (Serializable) orderDetailsUi.descriptionsList)
							.putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN)
							.putExtra("entity1",orderDetailsUi.entityAgencyOrder)
							.putExtra("bizCode",orderDetailsUi.bizCode)
							.putExtra("tips",orderDetailsUi.tips)
					);
				}
				break;
			case R.id.relativeRefund:
				// The refund list opens only when at least one refund exists. The business type
				// goes along under the same key that start uses.
				if(!ListUtils.isEmpty(orderDetailsUi.entityOrderRefundList)){
					startActivity(new Intent(context,RefundListActivity.class)
							.putExtra("entity1", (Serializable) orderDetailsUi.entityOrderRefundList)
							.putExtra("businessTypeFlag", businessType));
				}
				break;
			default:
				break;
		}
	}


	/**
	 * 查询消息提示数据
	 */
	protected void updateMessagePrompt(){
		// The count comes from the shared MessageCountCache, not from a request. The red dot shows
		// for a non-zero socialmsgcount and hides when the cache returns null.
		EntityMessageCount entityMessageCount = MessageCountCache.getInstance().queryMessageCount();
		if(entityMessageCount != null && entityMessageCount.socialmsgcount != 0){
			messagePromptImage.setVisibility(View.VISIBLE);
		}else{
			messagePromptImage.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the dot follows count changes made while another screen was in
		// front.
		updateMessagePrompt();
		if(needRefresh){//订单详情页面需要刷新
			needRefresh=false;
			orderDetailsUi.loadInsuredDataInfo();//再次查询详情数据
		}
	}

	@Override
	public void onChanged() {
		// The account figure is refreshed only while the helper is showing a deadline date.
		if(orderDetailsUi.isShowDeadlineDate){
			orderDetailsUi.setAccountNum();
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		listenerManager.removeListener(this);
	}
}
