/*
 * Shows the user's accounts: the personal account's avatar, name and balance, and below it a list
 * of enterprise accounts. A single call to EnterpriseApi.getUserMoneyAccountList supplies the
 * avatar path, the balance and the enterprise list, while the name comes from locally stored user
 * info. Tapping the personal account opens MyBalanceActivity.
 */
package com.fenmemex.service.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.EnterpriseAccountAdapter;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoAccountInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityEnterpriseAccountInfo;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 账户信息列表主界面
 */
public class AccountListActivity extends BaseActivity {
	
	@ViewInject(R.id.imagePersonAvatar)
	ImageView avatarView;
	@ViewInject(R.id.textPersonalAccountName)
	TextView personalNameView;
	@ViewInject(R.id.textEnterpriseAccountTag)
	TextView enterpriseTagView;
	@ViewInject(R.id.textAccountBalance)
	TextView balanceView;
	@ViewInject(R.id.listEnterpriseAccount)
	MListView enterpriseListView;
	
	private EnterpriseAccountAdapter adapter;
	/**
	 * Backing list shared with the adapter; it is refilled in place and then handed to
	 * adapter.refresh.
	 */
	List<EntityEnterpriseAccountInfo> enterpriseAccounts = new ArrayList<EntityEnterpriseAccountInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_list);
		subTag = "账户列表页面";
		init();
	}

	@Override
	protected void initData() {
		// The adapter is attached to the still-empty list before the request, and the rows appear
		// when the response arrives.
		adapter = new EnterpriseAccountAdapter(enterpriseListView, enterpriseAccounts,
				R.layout.list_item_enterprise_account);
		enterpriseListView.setAdapter(adapter);
		loadAccountInfo();
	}

	@Override
	protected void initListener() {
		enterpriseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> view, View clickView, int position, long id) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		case R.id.relativePersonalAccount:
			startActivity(new Intent(context, MyBalanceActivity.class));
			break;
		}
	}
	
	/** 
	 * 获取列表中要显示的账户信息
	 */
	private void loadAccountInfo() {
		EnterpriseApi.getInstance().getUserMoneyAccountList(
				new ApiRequestCallback<DtoAccountInfo>(context) {
					@Override
					public void onSuccessResult(DtoResult result) {
						DtoAccountInfo accountInfo = (DtoAccountInfo) result.dataObject;
						if (accountInfo != null) {
							// 显示头像
							if (!TextUtils.isEmpty(accountInfo.headPortrait02)) {
								String imgUrl02 = BaseApplication.getApiUrl(accountInfo.headPortrait02);
								BaseApplication.imageLoader.loadDrawable(avatarView, imgUrl02, BaseApplication.imageLoader.getCircleOption());
							} else {
								Picasso.get().load(R.drawable.ic_default_avar_bg).into(avatarView);
							}
							// 显示姓名
							EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
							if (userInfo != null) {
								personalNameView.setText(userInfo.personalName);
							}
							// Balance is formatted by NumberUtils.formatFloatNumber and shown with
							// the yuan suffix.
							balanceView.setText(NumberUtils.formatFloatNumber(accountInfo.balance) + "元");
							// 设置企业账户列表
							if (!ListUtils.isEmpty(accountInfo.comList)) {
								enterpriseTagView.setVisibility(View.VISIBLE);
								enterpriseAccounts.clear();
								enterpriseAccounts.addAll(accountInfo.comList);
								adapter.refresh(enterpriseAccounts);
							} else {
								enterpriseTagView.setVisibility(View.GONE);
							}
						}
					}
		});
	}
}
