/*
 * Lets the user submit a bank-transfer remittance record made up of an amount, a payer account
 * number, a date and a remark. Previously used payer account numbers are kept by AccountNumManager
 * and can be picked from a bottom dialog that lists them and lets each be deleted. The account
 * list in accountNums is shared by the field prefill, the dialog adapter and both click listeners,
 * so every change to it is followed by pushing it back into accountAdapter. A successful submit
 * opens RemittanceRecordActivity and closes this screen.
 */
package com.fenmemex.service.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.adapter.account.AccountNumAdapter;
import com.fenmemex.service.api.MoneyAccountApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityAccountNum;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.view.TimeSelector;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class AccountBankRemittanceInfoActivity extends BaseActivity {

	@ViewInject(R.id.editRemitMoney)
	EditText remitMoneyInput;
	@ViewInject(R.id.editBankCardName)
	EditText bankCardNameInput;
	@ViewInject(R.id.textRemitTime)
	TextView remitTimeView;
	@ViewInject(R.id.editRemitRemark)
	EditText remarkInput;
	@ViewInject(R.id.imageAccount)
	ImageView accountIconView;

	/**
	 * Personal or enterprise token chosen in onCreate; it is sent with the submit request so the
	 * server books the remittance against that account.
	 */
	private ConstantTokenType tokenType;
	private TimeSelector timeSelector;
	/**
	 * Last remit date shown in the picker; empty until the date view holds text, and then reused
	 * as the picker's starting date.
	 */
	private String remitTime = "";

	/**
	 * Created lazily the first time the dialog is shown, so it stays null until then and
	 * refreshAccountNums must check for that.
	 */
	private AccountNumAdapter accountAdapter;
	private Dialog accountDialog;
	private ListView accountListView;

	// 银行账号相关
	private AdapterView.OnItemClickListener accountItemClickListener;
	/**
	 * Saved accounts of type 0, replaced wholesale by refreshAccountNums; positions in the dialog
	 * and the adapter's selectedIndex refer to this list.
	 */
	private List<EntityAccountNum> accountNums = new ArrayList<EntityAccountNum>();
	/**
	 * Handles the close icon on a dialog row, where tag is the row's position in accountNums.
	 */
	private TagClickListener accountItemListener = new TagClickListener() {
		@Override
		public void onTagClick(int tag, View v) {
			switch (v.getId()) {
			case R.id.imageClose:
				// The selected account is captured before deleting so its position can be looked up
				// again in the refreshed list.
				int selected = accountAdapter.selectedIndex;
				EntityAccountNum account = selected >= 0 && selected < accountNums.size() ? accountNums.get(selected) : null;
				AccountNumManager.getInstance().deleteAccount(accountNums.get(tag));
				refreshAccountNums();
				accountAdapter.setAccountNums(accountNums);

				// If the deleted row was the selected one the selection is cleared; otherwise the
				// old selection is looked up by indexOf, which gives -1 and so also clears it when
				// no element equals it. For example, with row 2 selected and row 0 deleted, the
				// account formerly at 2 is expected at 1.
				if (tag == accountAdapter.selectedIndex) {
					accountAdapter.setSelectedIndex(-1);
				} else {
					int newIndex = accountNums.indexOf(account);
					accountAdapter.setSelectedIndex(newIndex);
				}
				accountAdapter.notifyDataSetChanged();
				// Closes the dialog once the last account is deleted, leaving nothing to pick
				// from.
				if (ListUtils.isEmpty(accountNums)) {
					accountDialog.cancel();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Anything other than the enterprise token, including a missing extra, falls back to the
		// personal token and its layout.
		tokenType = (ConstantTokenType) getIntent().getSerializableExtra("tokenType");
		if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
			setContentView(R.layout.activity_account_bank_remittance_info_enterprise);
		} else {
			tokenType = ConstantTokenType.PERSONAL_TOKEN;
			setContentView(R.layout.activity_account_bank_remittance_info);
		}
		// setContentView runs before init() so the chosen layout exists when init() runs.
		subTag = "汇款资料提交页面";
		init();
	}

	@Override
	protected void initData() {
		refreshAccountNums();
	}

	/**
	 * Reloads type-0 accounts and prefills the account field with the first one; called at start
	 * and after each deletion, so deleting overwrites whatever the user typed with the new first
	 * account. The dropdown icon is hidden when no accounts are stored.
	 */
	private void refreshAccountNums() {
		accountNums = AccountNumManager.getInstance().queryByType(0);
		if (!ListUtils.isEmpty(accountNums)) {
			accountIconView.setVisibility(View.VISIBLE);
			if (accountAdapter != null) {
				accountAdapter.setAccountNums(accountNums);
				accountAdapter.notifyDataSetChanged();
			}
			bankCardNameInput.setText(accountNums.get(0).accountNum);
		} else {
			accountIconView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void initListener() {
		// The picker writes the chosen date straight into remitTimeView; remitTime is only updated
		// from that view when the picker is reopened.
		timeSelector = new TimeSelector(this, new TimeSelector.OnDateSelectListener() {
			@Override
			public void onDateSelected(String time) {
				remitTimeView.setText(time);
			}
		});
		remitMoneyInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every keystroke so the amount field is constrained as it is typed, not
				// only at submit.
				FormValidator.limitDecimalInput(s, remitMoneyInput);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Picking an account fills the account field, marks that row as selected and closes the
		// dialog.
		accountItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EntityAccountNum account = accountNums.get(position);
				bankCardNameInput.setText(account.accountNum);
				accountAdapter.setSelectedIndex(position);
				accountAdapter.setAccountNums(accountNums);
				accountAdapter.notifyDataSetChanged();
				accountDialog.cancel();
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		case R.id.textRemitTime:
			// Reopens the picker at the last shown date, in year-month-day mode with looping and
			// clearing disabled; with no date yet, remitTime is still empty.
			String startTime = remitTimeView.getText().toString().trim();
			if (!TextUtils.isEmpty(startTime)) {
				remitTime = startTime;
			}
			timeSelector.setLoop(false);
			timeSelector.setClearEnabled(false);
			timeSelector.setTime(remitTime, "", "yyyy-MM-dd");
			timeSelector.setMode(TimeSelector.MODE.YMD);
			timeSelector.show();
			break;
		case R.id.btnSubmit:
			submitRemittance();
			break;
		// The account icon toggles the dialog: it closes an open one, otherwise builds and shows a
		// new one.
		case R.id.imageAccount:
			if (accountDialog != null && accountDialog.isShowing()) {
				accountDialog.cancel();
			} else {
				showAccountDialog(context);
			}
			break;
		}
	}

	/**
	 * 提交汇款更新信息
	 */
	private void submitRemittance() {

		// Amount and account number are required; both are trimmed, so whitespace-only input
		// counts as empty.
		String money = remitMoneyInput.getText().toString().trim();
		String accountNum = bankCardNameInput.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			showShortToast("请输入转账金额");
			return;
		}
		if (TextUtils.isEmpty(accountNum)) {
			showShortToast("请输入转账银行账号");
			return;
		}
		// The account is saved before the remark is checked, so it is remembered even when an
		// over-long remark stops the submit.
		AccountNumManager.getInstance().saveAccount(new EntityAccountNum(0, accountNum));
		
		// The date is optional here and may be sent empty if the user never picked one.
		String dataTime = remitTimeView.getText().toString().trim();
		String remark = remarkInput.getText().toString().trim();
		// Remarks longer than 50 characters are rejected; 50 itself is allowed.
		if (!TextUtils.isEmpty(remark) && remark.length() > 50) {
			showShortToast("备注信息字数不能大于50");
			return;
		}
		
		MoneyAccountApi.getInstance().submitRemittanceRecharge(tokenType, ConstantsState.RemittanceType.银行卡转账.id, money, accountNum, remark, dataTime, new ApiRequestCallback(this) {
					@Override
					public void onSuccessResult(DtoResult result) {
						showShortToast("提交成功");
						EventTracker.trackEvent(context, "recharge_submitBelowApply", "");
						startActivity(new Intent(context, RemittanceRecordActivity.class));
						finish();
					}
				});
	}

	/**
	 * Builds a fresh Dialog on each call but reuses the adapter, so the selection survives between
	 * openings. The window is full width and anchored to the bottom, and outside touches do not
	 * dismiss it; any exception during setup is logged and no dialog appears.
	 */
	public void showAccountDialog(Context context) {
		try {
			accountDialog = new Dialog(context, R.style.full_screem_dialog3);
			View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_item_layout_account, null);
			accountListView = (ListView) dialogView.findViewById(R.id.listView_dialog_content);
			if (accountAdapter == null) {
				accountAdapter = new AccountNumAdapter(LayoutInflater.from(this), accountItemListener);
			}
			accountAdapter.setAccountNums(accountNums);
			accountListView.setAdapter(accountAdapter);
			accountListView.setOnItemClickListener(accountItemClickListener);
			View.OnClickListener negativeListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					accountDialog.cancel();
				}
			};
			((Button) dialogView.findViewById(R.id.button_dialog_p)).setOnClickListener(negativeListener);
			accountDialog.setTitle(null);
			accountDialog.setContentView(dialogView);
			accountDialog.setCanceledOnTouchOutside(false);
			Window window = accountDialog.getWindow();
			WindowManager.LayoutParams localLayoutParams = window.getAttributes();
			localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			localLayoutParams.gravity = Gravity.BOTTOM;
			window.setAttributes(localLayoutParams);
			accountDialog.onWindowAttributesChanged(localLayoutParams);
			accountDialog.show();
		} catch (Exception e) {
			MLog.e("汇款资料提交页面", "showItemDialogFromBottom" + e.toString());
		}
	}
}
