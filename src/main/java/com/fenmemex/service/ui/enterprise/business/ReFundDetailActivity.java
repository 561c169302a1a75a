/*
 * Shows one refund or top-up record. It reads the record id and business type from the launching
 * intent, requests the detail from the server, and fills the header fields and a particulars list
 * from the reply. An empty id closes the screen without any request. Otherwise the CityDao is
 * created before the request starts, because the reply handler uses it for the destination city
 * lookup.
 */
package com.fenmemex.service.ui.enterprise.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.RefundDetailAdapter;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoOrderRefundDetail;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityRefundDetail;
import com.fenmemex.service.city.CityDao;

import org.xutils.view.annotation.ViewInject;

public class ReFundDetailActivity extends BaseActivity {
    @ViewInject(R.id.textPersonName)
    TextView personNameView;
    @ViewInject(R.id.textStatus)
    TextView statusView;
    @ViewInject(R.id.textRegisterCity)
    TextView registerCityView;
    @ViewInject(R.id.textExecuteMonth)
    TextView executeMonthView;
    @ViewInject(R.id.textCity)
    TextView cityView;
    @ViewInject(R.id.textRefund)
    TextView refundView;
    @ViewInject(R.id.textRemark)
    TextView remarkView;
    @ViewInject(R.id.listParticulars)
    MListView particularsListView;

    private int businessTypeFlag;
    private String refundId;
    /**
     * Created only when an id is present. showRefundDetail depends on it, and that holds because
     * showRefundDetail runs only from the request started after the DAO is created.
     */
    private CityDao operateCitiesDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        subTag = "退费补差详情";
        init();
    }

    @Override
    protected void initData() {
        final Intent intent = getIntent();
        refundId = intent.getStringExtra("id");
        businessTypeFlag = intent.getIntExtra("businessTypeFlag", 1);
        // Without an id there is nothing to request, so the screen shows an error toast and
        // closes; no CityDao is created on this path.
        if (TextUtils.isEmpty(refundId)) {
            showShortToast("数据加载失误，请稍后重试！");
            finish();
        } else {
            operateCitiesDatabase = new CityDao(context);
            loadRefundDetail();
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

    private void loadRefundDetail() {
        // item and itemList are checked separately in the callback, so the header fields and the
        // particulars can each appear without the other.
        ServiceApi.getInstance().getOrderRefundDetails(businessTypeFlag, refundId, new ApiRequestCallback<DtoOrderRefundDetail>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoOrderRefundDetail dto = (DtoOrderRefundDetail) result.dataObject;
                if (dto != null) {
                    if (dto.item != null) {
                        showRefundDetail(dto);
                    }
                    // When itemList is null or empty, no adapter is attached and the list's
                    // visibility is not changed here.
                    if (!ListUtils.isEmpty(dto.itemList)) {
                        particularsListView.setVisibility(View.VISIBLE);
                        particularsListView.setAdapter(new RefundDetailAdapter(particularsListView,
                                dto.itemList, R.layout.list_item_refund_item_details));
                    }
                }
            }
        });
    }

    private void showRefundDetail(DtoOrderRefundDetail dto) {
        EntityRefundDetail refundDetail = dto.item;
        personNameView.setText(refundDetail.personalName);
        // Status codes 1 to 4 each get a label and a background; any other code leaves the status
        // view's text and background as they were.
        switch (refundDetail.status) {
            case 1:
                statusView.setText("待审核");
                statusView.setBackgroundResource(R.drawable.dot_circle_background_green_status);
                break;
            case 2:
                statusView.setText("已审核");
                statusView.setBackgroundResource(R.drawable.dot_circle_background_green_status);
                break;
            case 3:
                statusView.setText("已完成");
                statusView.setBackgroundResource(R.drawable.dot_circle_background_blue);
                break;
            case 4:
                statusView.setText("已取消");
                statusView.setBackgroundResource(R.drawable.dot_circle_background_gray_status);
                break;
        }
        // Year and month are joined as they come, with no zero padding, so month 3 shows as
        // year-3.
        executeMonthView.setText(refundDetail.excuteYear + "-" + refundDetail.excuteMonth);
        // The shown amount is the payment negated. A payment of -50 becomes 50 and takes the +
        // branch, 30 becomes -30 and keeps its own minus sign, and zero also gets a +.
        double refund = 0 - refundDetail.payment;
        if (refund >= 0) {
            refundView.setText("+" + NumberUtils.formatFloatNumber(refund) + "元");
        } else {
            refundView.setText(NumberUtils.formatFloatNumber(refund) + "元");
        }
        String area;
        // The county is added only when its name is present; province and city are always
        // included, even when empty.
        if (!TextUtils.isEmpty(refundDetail.regCountryName)) {
            area = refundDetail.regProvinceName + " " + refundDetail.regCityName + " " + refundDetail.regCountryName;
        } else {
            area = refundDetail.regProvinceName + " " + refundDetail.regCityName;
        }
        // Each bracket label takes its first option when the code is 1 and the second for any
        // other value; regResidenceProperty below works the same way.
        if (refundDetail.residenceCategory == 1) {
            area += "「本地";
        } else {
            area += "「外地";
        }
        if (refundDetail.regResidenceProperty == 1) {
            area += "城镇」";
        } else {
            area += "农村」";
        }
        registerCityView.setText(area);
        // If the lookup finds no city, the city view keeps whatever text it had.
        final EntityNewCity entityCity = operateCitiesDatabase.queryCity(refundDetail.toCityId, "");
        if (entityCity != null) {
            cityView.setText(entityCity.SecondName + " " + entityCity.Name);
        }
        remarkView.setText(refundDetail.remark);
    }

}
