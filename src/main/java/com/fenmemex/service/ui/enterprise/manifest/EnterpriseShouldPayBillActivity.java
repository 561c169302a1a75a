/*
 * Shows the enterprise's payable bill for one day: the date starts as today and is sent to the
 * unpaid-list request of EnterpriseManifestApi. The reply fills the head count, the payable,
 * collection and balance amounts, and a record list. The items field is shared by the adapter and
 * the tap handler and is refilled in place on each reply. A TimeSelector in year-month-day mode
 * changes startDate and reloads. Taps and header links open pages marked with the current manifest
 * type. The account and history links finish this page instead when it was opened from those
 * pages.
 */
package com.fenmemex.service.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.EnterpriseBusinessManifestAdapter;
import com.fenmemex.service.api.EnterpriseManifestApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoEnterpriseBusinessManifestList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityEnterpriseBusinessManifest;
import com.fenmemex.service.ui.enterprise.account.EnterpriseAccountActivity;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.view.TimeSelector;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业应付账单
 *
 */

public class EnterpriseShouldPayBillActivity extends BaseActivity{
    @ViewInject(R.id.textStartTimeChoose)
    TextView startTimeChoose;
    @ViewInject(R.id.textSeeMore)
    TextView seeMore;
    @ViewInject(R.id.textHandleCount)
    TextView handleCount;

    @ViewInject(R.id.textShouldPayMoney)
    TextView shouldPayMoney;
    @ViewInject(R.id.textCollectionMoney)
    TextView collectionMoney;
    @ViewInject(R.id.textAccountBalance)
    TextView accountBalance;
    @ViewInject(R.id.listRecord)
    MListView recordList;//业务记录
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataView;//无记录view
    @ViewInject(R.id.linearHeader)
    LinearLayout headerLayout;//头部view

    /**
     * Last non-null reply; showRecords copies its itemList.
     */
    private DtoEnterpriseBusinessManifestList manifestData;

    /**
     * The adapter's backing list, refilled in place so taps index the rows actually shown.
     */
    List<EntityEnterpriseBusinessManifest> items=new ArrayList<EntityEnterpriseBusinessManifest>();
    private EnterpriseBusinessManifestAdapter adapter;
    /**
     * Opening page's tag from the intent, or null when none was passed.
     */
    private String acTag;
    /**
     * Full date rather than a month, sent to the unpaid request and forwarded to every detail
     * page.
     */
    private String startDate;
    private TimeSelector timeSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_should_pay_bill);
        // Matches the acTag this page hands to the account and history pages, so the history page
        // can tell it was opened from here.
        subTag="应付账单页面";
        init();
    }

    @Override
    protected void initData() {
        acTag = getIntent().getStringExtra("acTag");
        // The adapter exists and is attached before loadBills, whose reply calls adapter.refresh.
        adapter=new EnterpriseBusinessManifestAdapter(recordList,items,R.layout.list_item_should_pay_bill);
        // ServiceDateUtils.getDate turns today's short date string into the starting day.
        startDate= ServiceDateUtils.getDate(DateUtils.getNowDateShortString());
        startTimeChoose.setText(startDate);

        recordList.setAdapter(adapter);
        loadBills();
    }

    @Override
    protected void initListener() {
        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to items because the adapter wraps the same list.
                EntityEnterpriseBusinessManifest entity=items.get(position);

                // Same routing as the history page, but every target gets TYPE_CURRENT. An
                // unmatched or null bizCode does nothing.
                if (TextUtils.equals(entity.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0001.name())||
                        TextUtils.equals(entity.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0002.name())||
                        TextUtils.equals(entity.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0003.name()) ||
                        TextUtils.equals(entity.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())||
                        TextUtils.equals(entity.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())
                        ) {
                    startActivity(new Intent(context, EnterpriseAgencyManifestActivity.class)
                            .putExtra("entity1",entity)
                            .putExtra("startDate",startDate)
                            .putExtra("manifestType",ManifestTypes.TYPE_CURRENT));
                } else if (TextUtils.equals(entity.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0050.name())) {
                    startActivity(new Intent(context, ServiceFeeManifestActivity.class)
                            .putExtra("startDate",startDate)
                            .putExtra("entity1",entity)
                            .putExtra("manifestType",ManifestTypes.TYPE_CURRENT));
                } else if (TextUtils.equals(entity.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0051.name())) {
                    startActivity(new Intent(context, GeneralOrderFeeManifestActivity.class)
                            .putExtra("startDate",startDate)
                            .putExtra("manifestType",ManifestTypes.TYPE_CURRENT));
                } else if (TextUtils.equals(entity.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0049.name())) {
                    startActivity(new Intent(context, OtherBusinessFeeManifestActivity.class)
                            .putExtra("startDate",startDate)
                            .putExtra("bizCode",entity.bizCode)
                            .putExtra("manifestType",ManifestTypes.TYPE_CURRENT));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnRight:
                // Opened from the account page: finishing goes back to it. Otherwise the account
                // page opens with this page's tag.
                if (!TextUtils.isEmpty(acTag)&&TextUtils.equals(acTag,"企业账户页面")) {
                    finish();
                } else {
                    startActivity(new Intent(context,EnterpriseAccountActivity.class)
                            .putExtra("acTag","应付账单页面"));
                }

                break;
            case R.id.textStartTimeChoose:
                // The shown date seeds startDate so the picker opens there; an empty field keeps
                // the previous value.
                String sTime = startTimeChoose.getText().toString().trim();
                if (!TextUtils.isEmpty(sTime)) {
                    startDate=sTime;
                }
                // Created on first tap only; later taps reuse it with a refreshed start time.
                if (timeSelector == null) {
                    initTimeSelector();
                }
                // The picker opens at the shown date, and earlier days stay selectable after a
                // later one is picked.
                timeSelector.setTime(startDate,"2099-12-31","yyyy-MM-dd");
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.show();
                break;
            // Opens the per-employee list for the day; hidden when the reply's person count is 0.
            case R.id.textSeeMore:
                //更多
                startActivity(new Intent(context, EmployeePayManifestActivity.class)
                        .putExtra("startDate",startDate)
                .putExtra("manifestType",ManifestTypes.TYPE_CURRENT));

                break;
            case R.id.textSeeHistoryManifest:
                //跳转到历史业务清单
                if (TextUtils.equals(acTag, "历史业务清单页面")) {
                    finish();
                } else {
                    startActivity(new Intent(context, EnterpriseBusinessManifestActivity.class)
                            .putExtra("acTag","应付账单页面"));
                }

                break;
        }
    }

    /**
     * 拉取账单数据
     */
    private void loadBills() {
        // Asynchronous. A null dataObject leaves the views and the previous rows untouched.
        EnterpriseManifestApi.getInstance().getUnpaidList(startDate,new ApiRequestCallback<DtoEnterpriseBusinessManifestList>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                manifestData = (DtoEnterpriseBusinessManifestList) result.dataObject;
                if (null != manifestData) {
                    handleCount.setText(""+manifestData.person+"人");
                    if (manifestData.person == 0) {
                        seeMore.setVisibility(View.GONE);
                    } else {
                        seeMore.setVisibility(View.VISIBLE);
                    }
                    // The payable figure is agentMoney alone, unlike the history total; e.g. agent
                    // 80 and collection 20 show 80 here.
                    shouldPayMoney.setText(""+NumberUtils.formatFloatNumber(manifestData.agentMoney));
                    collectionMoney.setText(""+NumberUtils.formatFloatNumber(manifestData.collectionMoney));
                    // The balance comes straight from the reply and is not derived from the other
                    // amounts.
                    accountBalance.setText(""+NumberUtils.formatFloatNumber(manifestData.balance));
                    // An empty item list shows the no-data layout instead of a headered empty
                    // list.
                    if (!ListUtils.isEmpty(manifestData.itemList)) {
                        //显示数据
                        showRecords();
                    } else {
                        //无数据
                        showEmpty();
                    }
                }
            }
        });
    }

    /**
     * Requires manifestData; swaps in the reply's rows and refreshes the adapter.
     */
    private void showRecords() {
        headerLayout.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        recordList.setVisibility(View.VISIBLE);

        items.clear();
        items.addAll(manifestData.itemList);
        adapter.refresh(items);
    }

    /**
     * Clears the shared list too, so an earlier day's rows don't linger in the adapter.
     */
    private void showEmpty() {
        headerLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        recordList.setVisibility(View.GONE);

        items.clear();
        adapter.refresh(items);
    }

    /**
     * A picked day updates the field and startDate together, then reloads, keeping the request in
     * step with the display.
     */
    private void initTimeSelector() {
        timeSelector = new TimeSelector(this, new TimeSelector.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                startTimeChoose.setText(date);
                startDate=date;
                loadBills();
            }
        });

    }

}
