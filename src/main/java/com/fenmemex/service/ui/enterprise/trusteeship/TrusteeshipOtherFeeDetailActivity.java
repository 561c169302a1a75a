/*
 * Shows one other-fee task, either a refund, a make-up or a late-fee task, from an order entity
 * passed in the launching Intent. initData first sets the title and tag labels from the type
 * extra. It then fills the status and, when order info is present, the amount and reason. The same
 * type value picks both the labels and which fee field is shown.
 */
package com.fenmemex.service.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityTrusteeshipOrderInfoAll;
import com.fenmemex.service.entity.EntityTrusteeshipOrderList;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

/**
 * <p>托管其他费用详情</p>
 * 
 * <p>补差任务、退费任务、滞纳金任务</p>
 * 
 * @see {@link EntityTrusteeshipOrderList} 任务工单所使用的实体类
 * @see {@link EntityTrusteeshipOrderInfoAll}
 *
 */
public class TrusteeshipOtherFeeDetailActivity extends BaseActivity {

	@ViewInject(R.id.relativeTitle)
	MyRelativeTitle titleBar;//标题
	@ViewInject(R.id.textTaskStatus)
	TextView taskStatusText;//任务状态

	@ViewInject(R.id.textPaymentTag)
	TextView paymentTagText;//金额描述
	@ViewInject(R.id.textPayment)
	TextView paymentText;//金额

	@ViewInject(R.id.textReasonTag)
	TextView reasonTagText;//原因描述
	@ViewInject(R.id.textReason)
	TextView reasonText;//原因

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_fee_detail);
		
		subTag = "退费补差滞纳金任务详情页面";
		
		init();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// A missing type extra defaults to 6, the refund layout; any value other than 5, 6 or 7
		// leaves the layout's labels and amount as they are.
		int type = intent.getIntExtra("type", 6);
		
		switch (type) {
		case 6:// 退费
			titleBar.setTitleText("退费任务详情");
			paymentTagText.setText("退费金额");
			reasonTagText.setText("退费原因");
			break;
			
		case 5:// 补差
			titleBar.setTitleText("补差任务详情");
			paymentTagText.setText("补差金额");
			reasonTagText.setText("补差原因");
			break;

		case 7:// 滞纳金
			titleBar.setTitleText("滞纳金任务详情");
			paymentTagText.setText("滞纳金金额");
			reasonTagText.setText("滞纳金原因");
			break;

		default:
			break;
		}
		
		// When the entity extra is absent, only the title and tag labels are filled.
		EntityTrusteeshipOrderList serializableExtra = (EntityTrusteeshipOrderList) intent.getSerializableExtra("entityTrusteeshipOrderList");

		if (serializableExtra != null) {
			
			// The dot colour comes from orderStatus while the text comes from orderStatusName.
			AgencyOrderStatusStyler.setFiveLevelDotBackground(serializableExtra.orderStatus, taskStatusText);
			taskStatusText.setText(serializableExtra.orderStatusName);
			
			if (serializableExtra.orderInfo != null) {
				
				EntityTrusteeshipOrderInfoAll trusteeshipOrderInfo = serializableExtra.orderInfo;
				
				// Mirrors the first switch, so the amount matches its tag label: refundfee for 6,
				// makeupfee for 5, latefee for 7.
				switch (type) {
				case 6:// 退费
					
					paymentText.setText(NumberUtils.formatFloatNumber(trusteeshipOrderInfo.refundfee) + "元");
					break;
					
				case 5:// 补差
					paymentText.setText(NumberUtils.formatFloatNumber(trusteeshipOrderInfo.makeupfee) + "元");
					break;

				case 7:// 滞纳金
					paymentText.setText(NumberUtils.formatFloatNumber(trusteeshipOrderInfo.latefee) + "元");
					break;

				default:
					break;
				}

				// The reason is shown whatever the type, including unknown ones.
				reasonText.setText(trusteeshipOrderInfo.orderReason);// 原因
			}
			
		}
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
}
