/*
 * Shows a single deposit order that the order list screen passes in as the Serializable extra
 * "entityDepositOrder". initData reads that extra, and showOrder copies the business name, the
 * amount with a "元" suffix, the formatted trade time, a derived status and the description into
 * the bound TextViews.
 */
package com.fenmemex.service.ui.business.deposit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityDepositOrder;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ServiceDateUtils;

import org.xutils.view.annotation.ViewInject;

public class CashDepositOrderDetailActivity extends BaseActivity {

	@ViewInject(R.id.textBusinessType)
	TextView businessTypeView;

	@ViewInject(R.id.textPayment)
	TextView paymentView;

	@ViewInject(R.id.textTime)
	TextView timeView;

	@ViewInject(R.id.textStatus)
	TextView statusView;

	@ViewInject(R.id.textViewRemark)
	TextView remarkView;

	private EntityDepositOrder order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_deposit_details);
		ButterKnife.bind(this);
		subTag = "保证金订单详情界面";
		init();
	}

	@Override
	protected void initData() {
		order = (EntityDepositOrder)getIntent().getSerializableExtra("entityDepositOrder");
		// When the extra is missing, only a toast appears and the views keep their layout
		// defaults. showOrder is therefore never reached with a null order.
		if(order == null){
			DialogUtils.showToast(context, "数据获取失败,请稍后重试!");
		}else{
			showOrder();
		}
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
	 * 显示订单信息
	 */
	private void showOrder() {
	    businessTypeView.setText(order.businessName);
	    paymentView.setText(NumberUtils.formatFloatNumber(order.tradeMoney)+"元");
	    timeView.setText(ServiceDateUtils.getDate(order.tradeTime));
		// Status combines two fields: tradeState 0 versus any other value, and tradeType 1 versus
		// any other value. This gives four texts. For example, tradeState 2 with tradeType 0 falls
		// to the last branch and shows "已退费".
		if(order.tradeState == 0){
			//未出账
			if(order.tradeType == 1){
				//待扣费
				statusView.setText("待扣费");
			}else{
				//待退费
				statusView.setText("待退费");
			}
		}else{
			if(order.tradeType == 1){
				//已扣费
				statusView.setText("已扣费");
			}else{
				//已退费
				statusView.setText("已退费");
			}
		}
		remarkView.setText(order.description);
	}

}
