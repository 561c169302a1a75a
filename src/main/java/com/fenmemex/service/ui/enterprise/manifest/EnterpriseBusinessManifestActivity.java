/*
 * Shows one month of an enterprise's past business: the month starts as the current one and is
 * sent to the history request of EnterpriseManifestApi. The reply fills the head count, the money
 * totals and a record list. The items field is shared by the adapter and the tap handler, so a
 * tapped position maps straight to the record shown there. Choosing another month through a
 * TimeSelector, built on first use, updates startDate and reloads. Record taps and header links
 * open detail or sibling pages, each given startDate and the history manifest type.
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
import com.fenmemex.service.adapter.list.EnterpriseManifestAdapter;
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
 * 企业历史业务清单
 *
 */

public class EnterpriseBusinessManifestActivity extends BaseActivity{
    @ViewInject(R.id.textStartTimeChoose)
    TextView startTimeChoose;
    @ViewInject(R.id.textSeeMore)
    TextView seeMore;
    @ViewInject(R.id.textHandleCount)
    TextView handleCount;

    /**
     * Receives the sum of agent and collection money in loadManifests, not a label.
     */
    @ViewInject(R.id.textTotalMoneyTag)
    TextView totalMoney;
    @ViewInject(R.id.textCollectionMoney)
    TextView collectionMoney;
    @ViewInject(R.id.textAgencyMoney)
    TextView agencyMoney;
    @ViewInject(R.id.listRecord)
    MListView recordList;//业务记录
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataView;//无记录view
    @ViewInject(R.id.linearHeader)
    LinearLayout headerLayout;//头部view

    /**
     * Last non-null reply; showRecords reads its itemList, so it must be set before that call.
     */
    private DtoEnterpriseBusinessManifestList manifestData;

    /**
     * Handed to the adapter at creation and only cleared and refilled afterwards, never
     * reassigned, so the adapter and the click handler see the same rows.
     */
    List<EntityEnterpriseBusinessManifest> items=new ArrayList<EntityEnterpriseBusinessManifest>();
    private EnterpriseManifestAdapter adapter;
    /**
     * Tag of the opening page taken from the intent extra; it is null when the extra is absent,
     * and onClick then opens the linked pages.
     */
    private String acTag;

    /**
     * Month string used for the request and forwarded to every detail page; it is replaced
     * whenever the picker reports a choice.
     */
    private String startDate;
    private TimeSelector timeSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_business_manifest);
        // The same text this page passes as acTag to others, so the bill page can recognise that
        // it was opened from here.
        subTag="历史业务清单页面";
        init();
    }

    @Override
    protected void initData() {
        acTag = getIntent().getStringExtra("acTag");

        // Starts on the current month: today's short date string is reduced by
        // ServiceDateUtils.getYearMonth.
        startDate= ServiceDateUtils.getYearMonth(DateUtils.getNowDateShortString());
        startTimeChoose.setText(startDate);

        // The adapter wraps the items list itself, so later updates must change that list rather
        // than assign a new one.
        adapter=new com.fenmemex.service.adapter.list.EnterpriseManifestAdapter(recordList,
                items,R.layout.list_item_business_manifest);
        recordList.setAdapter(adapter);

        // The header and list keep their layout defaults until this first reply arrives.
        loadManifests();
    }

    @Override
    protected void initListener() {
        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes items directly, which holds because the adapter was built
                // over this same list.
                EntityEnterpriseBusinessManifest entity=items.get(position);

                // These five codes share one detail page, which receives the record as entity1. A
                // null or unlisted bizCode matches no branch, so the tap does nothing.
                if (TextUtils.equals(entity.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0001.name())||
                                 TextUtils.equals(entity.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0002.name())||
                                 TextUtils.equals(entity.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0003.name()) ||
                                 TextUtils.equals(entity.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())||
                                 TextUtils.equals(entity.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())
                        ) {
                    startActivity(new Intent(context, EnterpriseAgencyManifestActivity.class)
                            .putExtra("entity1",entity)
                            .putExtra("startDate",startDate)
                            .putExtra("manifestType",ManifestTypes.TYPE_HISTORY));
                } else if (TextUtils.equals(entity.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0050.name())) {
                    startActivity(new Intent(context, ServiceFeeManifestActivity.class)
                            .putExtra("startDate",startDate)
                            .putExtra("entity1",entity)
                            .putExtra("manifestType",ManifestTypes.TYPE_HISTORY));
                } else if (TextUtils.equals(entity.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0051.name())) {
                    startActivity(new Intent(context, GeneralOrderFeeManifestActivity.class)
                            .putExtra("startDate",startDate)
                            .putExtra("manifestType",ManifestTypes.TYPE_HISTORY));
                } else if (TextUtils.equals(entity.bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0049.name())) {
                    startActivity(new Intent(context, OtherBusinessFeeManifestActivity.class)
                            .putExtra("startDate",startDate)
                            .putExtra("bizCode",entity.bizCode)
                            .putExtra("manifestType",ManifestTypes.TYPE_HISTORY));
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
                // When this page was opened from the account page, finishing returns to it instead
                // of stacking another copy. Otherwise the account page opens with this page's tag.
                if (!TextUtils.isEmpty(acTag)&&TextUtils.equals(acTag,"企业账户页面")) {
                    finish();
                } else {
                    startActivity(new Intent(context,EnterpriseAccountActivity.class)
                            .putExtra("acTag","历史业务清单页面"));
                }

                break;
            case R.id.textSeeShouldPay:
                //应付账单
                if (TextUtils.equals(acTag, "应付账单页面")) {
                    finish();
                } else {
                    startActivity(new Intent(context, EnterpriseShouldPayBillActivity.class)
                            .putExtra("acTag","历史业务清单页面"));
                }

                break;
            case R.id.textStartTimeChoose:
                // The visible text becomes startDate, so the picker opens at the month shown; an
                // empty field keeps the old value.
                String sTime = startTimeChoose.getText().toString().trim();
                if (!TextUtils.isEmpty(sTime)) {
                    startDate=sTime;
                }
                // Built once and reused; its callback is the only place a month change triggers a
                // reload.
                if (timeSelector == null) {
                    initTimeSelector();
                }
                // The picker opens at the month shown, and earlier months stay selectable.
                timeSelector.setTime(startDate,"2099-12","yyyy-MM");
                timeSelector.setMode(TimeSelector.MODE.YM);
                timeSelector.show();
                break;
            // Opens the per-employee list for the month; the link is hidden whenever the reply
            // reports zero persons.
            case R.id.textSeeMore:
                //更多
                startActivity(new Intent(context, EmployeePayManifestActivity.class)
                        .putExtra("startDate",startDate)
                        .putExtra("manifestType",ManifestTypes.TYPE_HISTORY));
                break;
        }
    }

    /**
     * 拉取清单数据
     */
    private void loadManifests() {
        // Asynchronous. A null dataObject leaves every view unchanged, including rows from an
        // earlier month.
        EnterpriseManifestApi.getInstance().getHistoryList(startDate,new ApiRequestCallback<DtoEnterpriseBusinessManifestList>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                manifestData = (DtoEnterpriseBusinessManifestList) result.dataObject;
                if (null != manifestData) {
                    // Head count with the 人 suffix, e.g. person 3 shows "3人".
                    handleCount.setText(""+manifestData.person+"人");
                    if (manifestData.person == 0) {
                        seeMore.setVisibility(View.GONE);
                    } else {
                        seeMore.setVisibility(View.VISIBLE);
                    }
                    // The total is agent plus collection money before formatting, e.g. 120.5 + 30
                    // gives 150.5.
                    totalMoney.setText(""+NumberUtils.formatFloatNumber(manifestData.agentMoney+manifestData.collectionMoney));
                    collectionMoney.setText(""+NumberUtils.formatFloatNumber(manifestData.collectionMoney));
                    agencyMoney.setText(""+NumberUtils.formatFloatNumber(manifestData.agentMoney));
                    // An empty item list switches to the no-data layout rather than showing a
                    // blank list under the header.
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
     * Needs manifestData set. It copies the reply's rows into the shared list and refreshes the
     * adapter.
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
     * Items are cleared as well, so nothing from an earlier month stays in the adapter behind the
     * no-data view.
     */
    private void showEmpty() {
        headerLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        recordList.setVisibility(View.GONE);

        items.clear();
        adapter.refresh(items);
    }

    /**
     * The picked value becomes both the field text and startDate before reloading, so the request
     * matches what is shown.
     */
    private void initTimeSelector() {
        timeSelector = new TimeSelector(this, new TimeSelector.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                startTimeChoose.setText(date);
                startDate=date;
                loadManifests();
            }
        });

    }

}
