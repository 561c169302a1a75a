/*
 * Shows the detail page for one order. loadOrderDetails picks a request by businessTypeFlag, and
 * each success replaces the order and its payment rows, calls updateUI to fill the title, status,
 * person, city and payment table, then calls trackOrderDetails to load promotion content into the
 * page's web view. The two private sum methods are used only by updateUI to build a total row. The
 * row list stays null until a request succeeds, so an updateUI call made before then fills every
 * field except the payment table.
 */
package com.fenmemex.service.uientity.service;

import android.text.TextUtils;
import android.view.View;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.AgencyOrderDetailAdapter;
import com.fenmemex.service.api.OrderApiService;
import com.fenmemex.service.base.BaseUIEntity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoTrusteeshipOrderDetails;
import com.fenmemex.service.entity.EntityAgencyOrderDetailsItem;
import com.fenmemex.service.entity.EntityTrusteeshipOrder;
import com.fenmemex.service.ui.business.agency_order.TrusteeshipOrderDetailsActivity;
import com.fenmemex.service.ui.business.agency_order.GeneralizeLoader;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.List;

/**
 * Presentation state for one order's detail page. Flags 4 to 7 select both the request and the
 * title, while 1 and 3 affect only the title.
 */
public class UIEntityTrusteeshipOrderDetails extends BaseUIEntity {
	/**
	 * Its orderId is read to build each detail request, so the order passed to the constructor
	 * must carry one. A successful load replaces it with the server's copy.
	 */
	public EntityTrusteeshipOrder entityTrusteeshipOrder;
	/**
	 * Payment rows for the table. It has no initial value and is set only by a successful load.
	 */
	private List<EntityAgencyOrderDetailsItem> entityTrusteeshipOrderDetailsItemList;
	public TrusteeshipOrderDetailsActivity activity;
	/**
	 * Used by updateUI, loadOrderDetails and trackOrderDetails. For example, flag 2 matches no
	 * case in any of them, so it sets no title, sends no request and loads no promotion.
	 */
	public int businessTypeFlag;

	/**
	 * Only stores its arguments. Nothing is drawn or requested until updateUI or loadOrderDetails
	 * is called.
	 */
	public UIEntityTrusteeshipOrderDetails(TrusteeshipOrderDetailsActivity activity, EntityTrusteeshipOrder entityTrusteeshipOrder, int type) {
		this.activity = activity;
		this.entityTrusteeshipOrder = entityTrusteeshipOrder;
		this.businessTypeFlag = type;
	}

	public void updateUI() {

		// Flag 1 shares the social security title with 4 and 6, and 3 has its own. Any flag not
		// listed leaves the title unchanged.
		switch (businessTypeFlag) {
		case 1:
		case 4:
		case 6:
			activity.relativeTitle.setTitleText("社保缴费明细");
			break;
		case 3:
			activity.relativeTitle.setTitleText("个税缴费明细");
			break;
		case 5:
		case 7:
			activity.relativeTitle.setTitleText("公积金缴费明细");
			break;
		}

		// Statuses are grouped into colour bands. Any status outside the listed groups gets a gray
		// background, and the server's status name is replaced with "暂无记录".
		int currentStatus = entityTrusteeshipOrder.currentStatus;
		String currentStatusName = entityTrusteeshipOrder.currentStatusName;
		// The server's status name is set first, so the final else branch can overwrite it.
		activity.textOrderStatus.setText(currentStatusName);
		if (currentStatus == ConstantsState.AgencyOrderType.待扣费.id || currentStatus == ConstantsState.AgencyOrderType.审核中.id || currentStatus == ConstantsState.AgencyOrderType.已扣费.id) {
			activity.textOrderStatus.setBackgroundResource(R.drawable.status_bg_half_left_circle_green);
		} else if (currentStatus == ConstantsState.AgencyOrderType.缴费办理中.id || currentStatus == ConstantsState.AgencyOrderType.缴费成功.id) {
			activity.textOrderStatus.setBackgroundResource(R.drawable.status_bg_half_left_circle_blue);
		} else if (currentStatus == ConstantsState.AgencyOrderType.停缴办理中.id || currentStatus == ConstantsState.AgencyOrderType.退费处理中.id || currentStatus == ConstantsState.AgencyOrderType.本月将停缴.id || currentStatus == ConstantsState.AgencyOrderType.本月已停缴.id) {
			activity.textOrderStatus.setBackgroundResource(R.drawable.status_bg_half_left_circle_orange);
		} else if (currentStatus == ConstantsState.AgencyOrderType.已关闭.id || currentStatus == ConstantsState.AgencyOrderType.缴费失败.id || currentStatus == ConstantsState.AgencyOrderType.已退费.id) {
			// The closed, failed and refunded group uses the same gray as the fallback. The only
			// difference is that these statuses keep their server name.
			activity.textOrderStatus.setBackgroundResource(R.drawable.status_bg_half_left_circle_gray);
		} else {
			activity.textOrderStatus.setBackgroundResource(R.drawable.status_bg_half_left_circle_gray);
			activity.textOrderStatus.setText("暂无记录");
		}
		// 被办理人姓名
		activity.textInsuredName.setText(entityTrusteeshipOrder.personalName);
		// 被办理人身份证号
		if (TextUtils.isEmpty(entityTrusteeshipOrder.personalIdCardNo)) {
			// The ID number view is hidden when the value is null or empty, so no blank row is
			// left.
			activity.textInsuredIdNum.setVisibility(View.GONE);
		} else {
			activity.textInsuredIdNum.setVisibility(View.VISIBLE);
			activity.textInsuredIdNum.setText(entityTrusteeshipOrder.personalIdCardNo);
		}
		// 办理城市
		if (!TextUtils.isEmpty(entityTrusteeshipOrder.toCityIdParentName) && !TextUtils.isEmpty(entityTrusteeshipOrder.toCityName)) {
			// The city is written only when both names are present. Otherwise textCity keeps
			// whatever text it already had.
			String strCity = entityTrusteeshipOrder.toCityIdParentName + " " + entityTrusteeshipOrder.toCityName;
			activity.textCity.setText(strCity);
		}
		// 是否新增
		if (entityTrusteeshipOrder.isNew == 1) {
			// Only the value 1 shows the new tag. Any other value hides it.
			activity.textNew.setVisibility(View.VISIBLE);
		} else {
			activity.textNew.setVisibility(View.GONE);
		}
		// 缴费基数
		activity.textBaseNumber.setText(NumberUtils.formatFloatNumber(entityTrusteeshipOrder.socialSecurityNumber) + "元");
		// 执行月份
		activity.textExecuteMonth.setText(ServiceDateUtils.getDate(entityTrusteeshipOrder.planMonth));
		// 缴费部分
		if (!ListUtils.isEmpty(entityTrusteeshipOrderDetailsItemList)) {
			// The total row takes only a label and the two sums. Its other fields keep their
			// default values.
			EntityAgencyOrderDetailsItem item = new EntityAgencyOrderDetailsItem();
			item.categoryName = "总计";
			// The totals are computed before the row is added, so the total does not count itself.
			item.personalPayment = sumPersonalPayment();
			item.enterprisePayment = sumEnterprisePayment();
			entityTrusteeshipOrderDetailsItemList.add(item);
			// A new adapter is built on each call, using the list that now ends with the total
			// row.
			activity.listParticulars.setAdapter(new AgencyOrderDetailAdapter(activity.listParticulars, entityTrusteeshipOrderDetailsItemList, R.layout.list_item_enterprise_agency_order_details));
		}

	}

	/** 加载详细信息 */
	public void loadOrderDetails() {
		// Each success replaces both the order and its item list, then redraws and loads the
		// promotion content. No failure override is given, and flags other than 4 to 7 send no
		// request.
		switch (businessTypeFlag) {
		case 4:
			OrderApiService.getInstance().getSiTrusteeshipOrderDetails(entityTrusteeshipOrder.orderId, new ApiRequestCallback<DtoTrusteeshipOrderDetails>(activity) {

				@Override
				public void onSuccessResult(DtoResult result) {
					// The result is cast without a null check. item and itemList both replace the
					// current state before the page is redrawn.
					DtoTrusteeshipOrderDetails dtoEnterpriseAgencyOrderDetails = (DtoTrusteeshipOrderDetails) result.dataObject;
					entityTrusteeshipOrder = dtoEnterpriseAgencyOrderDetails.item;
					entityTrusteeshipOrderDetailsItemList = dtoEnterpriseAgencyOrderDetails.itemList;
					// updateUI reads both fields, so it must run after both assignments.
					// trackOrderDetails then runs once per successful load.
					updateUI();
					trackOrderDetails();
				}

			});
			break;
		case 5:
			OrderApiService.getInstance().getAfTrusteeshipOrderDetails(entityTrusteeshipOrder.orderId, new ApiRequestCallback<DtoTrusteeshipOrderDetails>(activity) {

				@Override
				public void onSuccessResult(DtoResult result) {
					DtoTrusteeshipOrderDetails dtoEnterpriseAgencyOrderDetails = (DtoTrusteeshipOrderDetails) result.dataObject;
					entityTrusteeshipOrder = dtoEnterpriseAgencyOrderDetails.item;
					entityTrusteeshipOrderDetailsItemList = dtoEnterpriseAgencyOrderDetails.itemList;
					updateUI();
					trackOrderDetails();
				}

			});
			break;
		case 6:
			OrderApiService.getInstance().getSiTgapOrderDetails(entityTrusteeshipOrder.orderId, new ApiRequestCallback<DtoTrusteeshipOrderDetails>(activity) {

				@Override
				public void onSuccessResult(DtoResult result) {
					DtoTrusteeshipOrderDetails dtoEnterpriseAgencyOrderDetails = (DtoTrusteeshipOrderDetails) result.dataObject;
					// 重置数据,重新界面
					entityTrusteeshipOrder = dtoEnterpriseAgencyOrderDetails.item;
					entityTrusteeshipOrderDetailsItemList = dtoEnterpriseAgencyOrderDetails.itemList;
					updateUI();
					trackOrderDetails();
				}

			});
			break;
		case 7:
			OrderApiService.getInstance().getAfTgapOrderDetails(entityTrusteeshipOrder.orderId, new ApiRequestCallback<DtoTrusteeshipOrderDetails>(activity) {

				@Override
				public void onSuccessResult(DtoResult result) {
					DtoTrusteeshipOrderDetails dtoEnterpriseAgencyOrderDetails = (DtoTrusteeshipOrderDetails) result.dataObject;
					// 重置数据,重新界面
					entityTrusteeshipOrder = dtoEnterpriseAgencyOrderDetails.item;
					entityTrusteeshipOrderDetailsItemList = dtoEnterpriseAgencyOrderDetails.itemList;
					updateUI();
					trackOrderDetails();
				}

			});
			break;
		default:
			break;
		}

	}

	/** 合计个人 小数后omit两位 */
	private double sumPersonalPayment() {
		// A null or empty list returns 0 without rounding.
		double payment = 0;
		if (!ListUtils.isEmpty(entityTrusteeshipOrderDetailsItemList)) {
			for (int i = 0; i < entityTrusteeshipOrderDetailsItemList.size(); i++) {
				// personalPayment falls back to personPayment when 0, as the rows show it.
				EntityAgencyOrderDetailsItem item = entityTrusteeshipOrderDetailsItemList.get(i);
				// For example, a row with personalPayment 0 and personPayment 30, plus a row with
				// personalPayment 12.5, gives 42.5 before rounding.
				payment += item.personalPayment != 0 ? item.personalPayment : item.personPayment;
			}
			payment = NumberUtils.omit2DotAfterNumber(payment);
		}
		return payment;
	}

	/** 合计单位 小数后omit两位 */
	private double sumEnterprisePayment() {
		double payment = 0;
		if (!ListUtils.isEmpty(entityTrusteeshipOrderDetailsItemList)) {
			for (int i = 0; i < entityTrusteeshipOrderDetailsItemList.size(); i++) {
				// Unlike the personal sum, no fallback field is used here, so a row with
				// enterprisePayment 0 adds nothing.
				payment += entityTrusteeshipOrderDetailsItemList.get(i).enterprisePayment;
			}
			payment = NumberUtils.omit2DotAfterNumber(payment);
		}
		return payment;
	}

	// 加载订单详情页的推广内容
	private void trackOrderDetails() {
		// Flags other than 4 to 7 pass an empty track name to the loader.
		String trackUserName = "";
		// 4 and 6 share the social security name, and 5 and 7 share the fund name, matching how
		// updateUI groups their titles.
		switch (businessTypeFlag) {
		case 4:
		case 6:
			trackUserName = "TG_Si_OrderDetails";
			break;
		case 5:
		case 7:
			trackUserName = "TG_Af_OrderDetails";
			break;
		}
		// The promotion content loads into the activity's own web view, with a fixed second
		// argument of 2, each time a detail load succeeds.
		GeneralizeLoader.getInstance().loadGeneralize(activity, trackUserName, 2, activity.webView);
	}
}
