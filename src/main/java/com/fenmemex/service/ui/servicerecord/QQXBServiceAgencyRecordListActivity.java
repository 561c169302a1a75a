/*
 * Lists one person's agency billing records of a single kind (agencyType 1, 2 or 3 from the
 * intent, default 1), with pull-to-refresh and load-more paging. initData sets the title, binds a
 * ServiceAgencyRecordAdapter over the records list, registers this activity as the list's refresh
 * and load listener, and requests page 1 through a UIEntityAgencyServiceRecord that is given this
 * activity. onRefresh resets pageIndex to 1, and onLoad advances it before each request. Tapping a
 * row maps the list position back into records and opens AgencyPaymentDetailActivity with an
 * EntityPaymentDetail built from that record and the person's name and ID number.
 */
package com.fenmemex.service.ui.servicerecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.ServiceAgencyRecordAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityPaymentDetail;
import com.fenmemex.service.entity.EntityServiceAgencyRecordItem;
import com.fenmemex.service.ui.business.agency_order.AgencyPaymentDetailActivity;
import com.fenmemex.service.uientity.servicerecord.UIEntityAgencyServiceRecord;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 代理服务的记录列表页面
 *
 */
public class QQXBServiceAgencyRecordListActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.relativeTitle)
    public MyRelativeTitle titleBar;

    /**
     * 账单月
     */
    @ViewInject(R.id.textMonth)
    public TextView monthText;

    /**
     * 钱数
     */
    @ViewInject(R.id.textMoney)
    public TextView moneyText;

    /**
     * ListView
     */
    @ViewInject(R.id.listViewAgencyRecord)
    public AutoListView listView;

    /**
     * 列表适配器
     */
    public ServiceAgencyRecordAdapter adapter;

    /**
     * 代理缴纳的类型：
     *      1: 社保
     *      2: 公积金
     *      3: 个税
     */
    public int agencyType;

    /**
     * Built with this activity and agencyType; every page request goes through it with the current
     * pageIndex and the ID card number.
     */
    private UIEntityAgencyServiceRecord recordApi;
    private String personalIdCardNo;
    private String personalName;
    /**
     * Created on the first tap and then reused; each tap overwrites its fields before it is put
     * into the intent.
     */
    private EntityPaymentDetail paymentDetail;

    /**
     * The adapter is given this same list instance, and the click handler indexes into it, so the
     * rows on screen and records must match for position - 1 to pick the tapped record.
     */
    public List<EntityServiceAgencyRecordItem> records = new ArrayList<>();
    /**
     * Page numbers start at 1; onLoad and onRefresh change this value before each request.
     */
    public int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqxb_service_agency_record);
        subTag = "示例应用代理服务记录列表页面";

        init();
    }

    @Override
    protected void initData() {
        // The key read here is AGENCY_TYPE_FLAG, as sent by the service record page; a missing
        // value means 1.
        agencyType = getIntent().getIntExtra("AGENCY_TYPE_FLAG", 1);

        personalIdCardNo = getIntent().getStringExtra("personalIdCardNo");
        personalName = getIntent().getStringExtra("personalName");

        /**
         * UIEntity数据回调
         */
        recordApi = new UIEntityAgencyServiceRecord(this, agencyType);

        /**
         * 根据不同的 TAG，显示不同的标题
         */
        applyTitleByType();

        adapter = new ServiceAgencyRecordAdapter(listView, records, R.layout.list_item_agency_service_record);
        listView.setAdapter(adapter);

        // The listeners are set after the adapter, and the first page is requested only after both
        // are in place.
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);

        /**
         * 加载数据
         */
        recordApi.loadPageData(pageIndex, personalIdCardNo);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Example: with 5 records, positions 1–5 map to records 0–4, while position 0 (the
                // header) and position 6 (the footer) are ignored.
                if (position != 0 && position != (records.size() + 1)) {
                    //记录项, header位置为0，footer的位置为 records.size() + 1 （上拉刷新，有一个footer）
                    EntityServiceAgencyRecordItem item = records.get(position - 1);

                    openPaymentDetail(item);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                //返回
                finish();
                break;
        }
    }

    /**
     * 根据类型切换标题
     */
    private void applyTitleByType() {

        switch (agencyType) {
            case 1:
                titleBar.setTitleText("社保记录");
                break;
            case 2:
                titleBar.setTitleText("公积金记录");
                break;
            case 3:
                titleBar.setTitleText("个税记录");
                break;
        }
    }

    @Override
    public void onLoad() {
        // The page number is incremented first so the request asks for the next page; after page
        // 1, the first load-more asks for page 2.
        pageIndex += 1;
        recordApi.loadPageData(pageIndex, personalIdCardNo);
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1, however far paging had gone.
        pageIndex = 1;
        recordApi.loadPageData(pageIndex, personalIdCardNo);
    }

    /**
     * 点击记录项，打开缴费详情，额外传递个人信息用来显示
     */
    public void openPaymentDetail(EntityServiceAgencyRecordItem item) {

        if (paymentDetail == null) {
            paymentDetail = new EntityPaymentDetail();
        }

        paymentDetail.insureName = personalName;
        paymentDetail.insureIdCard = personalIdCardNo;
        paymentDetail.paymentTime = item.bilingDate;
        paymentDetail.paymentCity = item.toProvinceName + " " + item.toCityName;
        // The base number and the amount are turned into strings here; the base number gets a 元
        // suffix and the amount gets none.
        paymentDetail.paymentBaseNumber = (item.baseNumber + "元");
        paymentDetail.paymentMoney = ("" + item.paymentAmount);

        paymentDetail.bilingId = item.bilingId;

        // Clearing first stops a previous tap's billing items from carrying over, since the same
        // paymentDetail is reused.
        if (!ListUtils.isEmpty(paymentDetail.itemList)) {
            paymentDetail.itemList.clear();
        }

        if (!ListUtils.isEmpty(item.bilingInfo)) {
            paymentDetail.itemList.addAll(item.bilingInfo);
        }

        // acTag passes agencyType along unchanged, next to the filled payment detail.
        startActivity(new Intent(context, AgencyPaymentDetailActivity.class)
                .putExtra("entityPaymentDetail", paymentDetail)
                .putExtra("acTag", agencyType)
        );
    }
}
