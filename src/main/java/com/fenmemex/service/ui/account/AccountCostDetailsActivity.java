/*
 * Shows one money-account record (recharge, withdrawal, refund, freeze, unfreeze, or otherwise a
 * fee) as amount, time and remark. The record comes either as a serialized "entity1" extra or is
 * fetched from the server by its "recordId" extra. showItemDetails fills the values and picks the
 * field labels from the record's accountCode, and the token extra only selects the personal or
 * enterprise layout.
 */
package com.fenmemex.service.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.MoneyAccountApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityMoneyAccountItem;
import com.fenmemex.service.utils.ServiceDateUtils;

import org.xutils.view.annotation.ViewInject;

public class AccountCostDetailsActivity extends BaseActivity {

	// >>>>>>>>>> 页面控件相关
	@ViewInject(R.id.textMoney2Tag)
	TextView moneyLabelView;
	@ViewInject(R.id.textTimeTag)
	TextView timeLabelView;
	@ViewInject(R.id.textRemarkTag)
	TextView remarkLabelView;
	@ViewInject(R.id.textViewMoney1)
	TextView money1View;
	@ViewInject(R.id.textViewMoney2)
	TextView money2View;
	@ViewInject(R.id.textViewTime)
	TextView timeView;
	@ViewInject(R.id.textViewRemark)
	TextView remarkView;

	// >>>>>>>>>> Intent携带数据相关
	private Intent intent;
	/**
	 * Id used to fetch the record when no entity was passed; 0 means none was given.
	 */
	private int recordId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		ConstantTokenType tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
		if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
			setContentView(R.layout.activity_enterprise_cost_details);
		} else {
			tokenType = ConstantTokenType.PERSONAL_TOKEN;
			setContentView(R.layout.activity_account_cost_details);
		}
		subTag = "资金记录详情页面";
		init();
	}

	@Override
	protected void initData() {
		// A passed entity is shown directly without a request; only when it is absent is recordId
		// fetched. With neither, only an error toast appears and the fields stay empty.
		EntityMoneyAccountItem item = (EntityMoneyAccountItem) intent.getSerializableExtra("entity1");
		recordId = intent.getIntExtra("recordId", 0);
		if (item == null && recordId == 0) {
			showShortToast("数据异常，请刷新列表重试");
			return;
		}
		if (item != null) {
			showItemDetails(item);
		} else {
			loadDetailFromServer();
		}
	}

	private void loadDetailFromServer() {
		// On success a null dataObject is ignored, leaving the screen blank.
		MoneyAccountApi.getInstance().getMoneyAccountRecordDetail(recordId, new ApiRequestCallback<EntityMoneyAccountItem>(context) {
					@Override
					public void onSuccessResult(DtoResult result) {
						EntityMoneyAccountItem info = (EntityMoneyAccountItem) result.dataObject;
						if (info != null) {
							showItemDetails(info);
						}
					}
				});
	}

	private void showItemDetails(EntityMoneyAccountItem info) {

		// The amount is shown without its sign, so a payment of -12.5 is displayed like 12.5
		// through NumberUtils.formatFloatNumber with the yuan suffix; the label, not the sign,
		// tells the direction.
		double money = info.payment;
		if (money < 0) {
			money = money * -1;
		}
		money1View.setText(info.accountTypeName);
		money2View.setText(NumberUtils.formatFloatNumber(money) + "元");
		// changeDate is turned into display text by ServiceDateUtils.getDate.
		timeView.setText(ServiceDateUtils.getDate(info.changeDate));
		
		// An empty description is shown as the placeholder text meaning "none".
		remarkView.setText(TextUtils.isEmpty(info.paymentDesc) ? "无" : info.paymentDesc);
		// Each record type gets matching amount, time and note labels; the AccountRecordType 退还
		// code is labelled as unfreezing, and any code not listed falls through to the fee labels.
		if (info.accountCode == ConstantsState.AccountRecordType.充值.id) {
			moneyLabelView.setText("充值金额");
			timeLabelView.setText("充值时间");
			remarkLabelView.setText("充值说明");
		} else if (info.accountCode == ConstantsState.AccountRecordType.提现.id) {
			moneyLabelView.setText("提现金额");
			timeLabelView.setText("提现时间");
			remarkLabelView.setText("提现说明");
		} else if (info.accountCode == ConstantsState.AccountRecordType.退款.id) {
			moneyLabelView.setText("退款金额");
			timeLabelView.setText("退款时间");
			remarkLabelView.setText("退款说明");
		} else if (info.accountCode == ConstantsState.AccountRecordType.冻结.id) {
			moneyLabelView.setText("冻结金额");
			timeLabelView.setText("冻结时间");
			remarkLabelView.setText("冻结说明");
		} else if (info.accountCode == ConstantsState.AccountRecordType.退还.id) {
			moneyLabelView.setText("解冻金额");
			timeLabelView.setText("解冻时间");
			remarkLabelView.setText("解冻说明");
		} else {
			moneyLabelView.setText("扣费金额");
			timeLabelView.setText("扣费时间");
			remarkLabelView.setText("费用说明");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;

		}
	}
}
