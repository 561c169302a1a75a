/*
 * Shows one billing record's detail for a social insurance, housing fund or income tax agency
 * service, chosen by the integer businessTypeFlag (1, 2 or 3) passed in the intent. initData reads
 * the intent extras, sets the title and the insured person's name and ID number, attaches a header
 * view to the insurance list, then sends one detail request keyed by the record's bilingId. The
 * success callback hands the returned DtoServiceRecordDetail to showRecordDetail. That method
 * fills the billing text fields and calls showInsuranceList, which either hides the list or binds
 * a new adapter. A flag outside 1–3 leaves the title untouched and sends no request.
 */
package com.fenmemex.service.ui.servicerecord;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.InsuranceAdapter2;
import com.fenmemex.service.api.NetworkServiceRecord;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoServiceRecordDetail;
import com.fenmemex.service.entity.EntityInsurance;
import com.fenmemex.service.entity.EntityServiceAgencyRecordItem;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 代理服务记录详情－账单详情页
 *
 */
public class QQXBServiceAgencyRecordDetailsActivity extends BaseActivity {

    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;

    /**
     * 被保人信息
     */
    @ViewInject(R.id.textInsuredName)
    TextView insuredNameText;
    @ViewInject(R.id.textInsuredIdNum)
    TextView insuredIdNumText;

    /**
     * 账单信息
     */
    @ViewInject(R.id.textTargetCity)
    TextView targetCityText;
    @ViewInject(R.id.textInsuredDate)
    TextView insuredDateText;
    @ViewInject(R.id.textPayment)
    TextView paymentText;
    @ViewInject(R.id.textBaseNumber)
    TextView baseNumberText;

    //ListView
    @ViewInject(R.id.listSiParticulars)
    ListView insuranceListView;

    private String personalIdCardNo;
    private String personalName;
    /**
     * Only its bilingId is used here, as the key for the detail request; the values displayed come
     * from the server response instead.
     */
    private EntityServiceAgencyRecordItem recordItem;
    /**
     *  社保，公积金，个税
     *   businessTypeFlag := 1 | 2 | 3
     */
    private int businessTypeFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqxb_service_agency_record_details);
        subTag = "示例应用代理记录详情页面";
        init();
    }

    @Override
    protected void initData() {
        // The extras are read before initHeader and loadRecordDetail run, because both depend on
        // businessTypeFlag and the personal fields set here.
        recordItem = (EntityServiceAgencyRecordItem) getIntent().getSerializableExtra("entity1");
        // A missing flag defaults to 1, so the page then behaves as the social insurance detail.
        businessTypeFlag = getIntent().getIntExtra("businessTypeFlag", 1);

        personalIdCardNo = getIntent().getStringExtra("personalIdCardNo");
        personalName = getIntent().getStringExtra("personalName");

        /**
         * 初始化页面Title
         */
        initHeader();

        /**
         * ListView添加表头
         */
        View headerView = View.inflate(this, R.layout.list_item_agency_order_details_header, null);
        // The header is added before showInsuranceList sets any adapter, an order that older
        // Android versions require for ListView headers. Because the header belongs to the list,
        // hiding the list also hides the header.
        insuranceListView.addHeaderView(headerView);

        /**
         * 加载数据
         */
        loadRecordDetail();
    }

    /**
     * 加载不同的数据
     *   businessTypeFlag := 1 | 2 | 3
     */
    private void loadRecordDetail() {
        // Each case calls a different endpoint with the same bilingId and the same callback body;
        // there is no default branch, so any other flag loads nothing.
        switch (businessTypeFlag) {
            case 1:
                //社保
                NetworkServiceRecord.getInstance().getSiServiceRecordDetail(recordItem.bilingId, new ApiRequestCallback<DtoServiceRecordDetail>(this) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DtoServiceRecordDetail dto = (DtoServiceRecordDetail) result.dataObject;

                        showRecordDetail(dto);
                    }
                });
                break;
            case 2:
                //公积金
                NetworkServiceRecord.getInstance().getAfServiceRecordDetail(recordItem.bilingId, new ApiRequestCallback<DtoServiceRecordDetail>(this) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DtoServiceRecordDetail dto = (DtoServiceRecordDetail) result.dataObject;

                        showRecordDetail(dto);
                    }
                });
                break;
            case 3:
                //个税
                NetworkServiceRecord.getInstance().getItServiceRecordDetail(recordItem.bilingId, new ApiRequestCallback<DtoServiceRecordDetail>(this) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DtoServiceRecordDetail dto = (DtoServiceRecordDetail) result.dataObject;

                        showRecordDetail(dto);
                    }
                });
                break;
        }
    }

    /**
     * 显示险种列表，无数据时隐藏 ListView
     */
    private void showInsuranceList(List<EntityInsurance> list) {

        // An empty result hides the whole list, header included, instead of showing an empty
        // table.
        if (ListUtils.isEmpty(list)) {
            insuranceListView.setVisibility(View.GONE);
        } else {
            insuranceListView.setVisibility(View.VISIBLE);
            // A new adapter is built on every call, so a later response replaces the old rows
            // through setAdapter rather than adding to them.
            InsuranceAdapter2 adapter = new InsuranceAdapter2(insuranceListView, list, R.layout.list_item_agency_order_details);
            insuranceListView.setAdapter(adapter);

            adapter.refresh(list);
        }
    }

    /**
     * 显示数据
     */
    private void showRecordDetail(DtoServiceRecordDetail dto) {
        // This local shadows the field of the same name: the values shown come from the server's
        // dto.item, not from the item passed in the intent.
        EntityServiceAgencyRecordItem recordItem = dto.item;

        /**
         * 异地支付
         */
        targetCityText.setText(recordItem.toProvinceName + " " + recordItem.toCityName);

        insuredDateText.setText(recordItem.bilingDate);
        // Both amounts get a yuan sign put in front of the text that NumberUtils.formatFloatNumber
        // returns.
        paymentText.setText("￥" + NumberUtils.formatFloatNumber(recordItem.paymentAmount));
        baseNumberText.setText("￥" + NumberUtils.formatFloatNumber(recordItem.baseNumber));

        /**
         * 险种列表
         */
        showInsuranceList(dto.itemList);
    }

    /**
     * 根据类型切换标题，其他的固定
     */
    private void initHeader() {

        // This uses the same 1–3 mapping as loadRecordDetail; other values leave the title as it
        // was.
        switch (businessTypeFlag) {
            case 1:
                titleBar.setTitleText("社保详情");
                break;
            case 2:
                titleBar.setTitleText("公积金详情");
                break;
            case 3:
                titleBar.setTitleText("个税详情");
                break;
        }

        insuredNameText.setText(personalName);
        insuredIdNumText.setText(personalIdCardNo);
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.buttonReturn:
                //返回
                finish();
                break;
        }
    }
}
