/*
 * Shows the remittance records of one paying unit in a single list without pages. On every
 * onResume, and on every refreshRemittanceRecord event from EventBus, it first fetches the payment
 * unit and stores its id in receivingOrgId. Only then does it request the records for that id.
 * Pull-to-refresh skips the lookup and reuses the stored id. Each result replaces the adapter data
 * as a whole, and an empty, null or failed result swaps the list for the no-data view.
 */
package com.fenmemex.service.ui.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.account.RemittanceRecordNewAdapter;
import com.fenmemex.service.api.RemittanceApi;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.account.RemittanceRecordBean;
import com.fenmemex.service.entity.new_agency.EntityPaymentUnit;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.view.MyRecyclerViewHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RemittanceRecordNewActivity extends BaseActivity implements
		OnRefreshListener {

	@Bind(R.id.smartRefreshLayout)
	SmartRefreshLayout smartRefreshLayout;
	@Bind(R.id.listRecord)
	RecyclerView listRecord;
	@Bind(R.id.relativeNoData)
	RelativeLayout relativeNoData;

	private RemittanceRecordNewAdapter adapter;

	private int pageIndex;

	/**
	 * Starts from the intent extra, which is 0 when absent, and is overwritten by each
	 * payment-unit result. A failed lookup keeps the previous value.
	 */
	private long receivingOrgId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remittance_record);
		ButterKnife.bind(this);
		subTag = "汇款记录页面";
		init();
	}

	@Override
	protected void initData() {
		// Registered here and unregistered in onDestroy, so refresh events reach this screen while
		// it exists.
		EventBus.getDefault().register(this);

		receivingOrgId = getIntent().getLongExtra("receivingOrgId",
				0);

		adapter = new RemittanceRecordNewAdapter(this,
				R.layout.adapter_remittance_record);
		listRecord.setLayoutManager(new LinearLayoutManager(this));
		smartRefreshLayout.setRefreshHeader(new MyRecyclerViewHeader(this));
		smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
		smartRefreshLayout.setOnRefreshListener(this);
		listRecord.setAdapter(adapter);

		pageIndex = 1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// initData makes no request, so this fills the list on first display and reloads it each
		// time the screen returns to the front.
		loadPaymentUnit();
	}

	/**
	 * 获取缴费单位id，成功后加载汇款记录
	 */
	private void loadPaymentUnit() {
		SalaryApi.getInstance().getPaymentUnit(context,
				EntityPaymentUnit.class, new RequestHelper.RequestListener() {

					@Override
					public void onSuccessResult(DtoResult result) {
						// Without a dataObject nothing is requested and the list keeps its state.
						// The failure and completion callbacks here do nothing either.
						if (result.dataObject != null) {
							EntityPaymentUnit dto = (EntityPaymentUnit) result.dataObject;

							receivingOrgId = dto.paymentUnit;

							loadRecords();
						}
					}

					@Override
					public void onFailureResult() {

					}

					@Override
					public void onCompleted() {
					}
				});
	}

	/**
	 * 加载汇款记录
	 */
	private void loadRecords() {
		RemittanceApi.getInstance().fetchRemittanceRecords(this,
				RemittanceRecordBean.class, receivingOrgId,
				new RequestHelper.RequestListener() {

					@Override
					public void onSuccessResult(DtoResult result) {
						MLog.i("汇款记录页面", result.toString());
						if (result.dataObject != null) {
							relativeNoData.setVisibility(View.GONE);
							smartRefreshLayout.setVisibility(View.VISIBLE);
							// Here dataObject is the list itself, with no wrapper object as on the
							// paged screen. The cast is unchecked.
							List<RemittanceRecordBean> records = (List<RemittanceRecordBean>) result.dataObject;
							if (!ListUtils.isEmpty(records)) {
								// Replaces the whole list; there are no pages to merge.
								adapter.setData(records);
							} else {
								smartRefreshLayout.setVisibility(View.GONE);
								relativeNoData.setVisibility(View.VISIBLE);
							}
						} else {
							smartRefreshLayout.setVisibility(View.GONE);
							relativeNoData.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFailureResult() {
						smartRefreshLayout.setVisibility(View.GONE);
						relativeNoData.setVisibility(View.VISIBLE);
					}

					@Override
					public void onCompleted() {
						// Ends both indicators, because one request serves every trigger and this
						// screen sets no load-more listener.
						smartRefreshLayout.finishRefresh();
						smartRefreshLayout.finishLoadmore();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		case R.id.tv_submit_remittance_info:// 提交汇款信息
			// Passes the id stored most recently. This may still be the intent value if no
			// payment-unit lookup has succeeded yet.
			RemittanceStep1Activity.start(this, receivingOrgId);
			break;
		}
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		// Uses the stored receivingOrgId without fetching the payment unit again.
		loadRecords();
	}

	@Subscribe
	public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum ebmwe) {
		// Any other enum value is ignored.
		if (ebmwe == ConstantsState.EventBusMsgWhatEnum.refreshRemittanceRecord) {
			loadPaymentUnit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isRegistered check keeps unregister from running for an instance that is not
		// registered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
