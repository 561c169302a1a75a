package com.fenmemex.service.uientity.servicerecord;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.api.NetworkServiceRecord;
import com.fenmemex.service.base.BaseUIEntity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoServiceRecordItem;
import com.fenmemex.service.ui.servicerecord.QQXBServiceAgencyRecordListActivity;

/**
 * 代理服务记录列表的数据: loads one page of the social insurance (1), housing fund (2) or income tax
 * (3) service records of a person into the activity's records.
 */
public class UIEntityAgencyServiceRecord extends BaseUIEntity {

    private QQXBServiceAgencyRecordListActivity activity;
    private int agencyType;

    public UIEntityAgencyServiceRecord(QQXBServiceAgencyRecordListActivity activity, int agencyType) {
        this.activity = activity;
        this.agencyType = agencyType;
    }

    public void loadPageData(final int pageIndex, String personalIdCardNo) {
        ApiRequestCallback<DtoServiceRecordItem> callback = new ApiRequestCallback<DtoServiceRecordItem>(activity) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoServiceRecordItem dto = (DtoServiceRecordItem) result.dataObject;
                if (pageIndex == 1) {
                    activity.records.clear();
                    activity.listView.onRefreshComplete();
                } else {
                    activity.listView.onLoadComplete();
                }
                if (dto != null) {
                    activity.monthText.setText(dto.totalCount + "");
                    activity.moneyText.setText(NumberUtils.formatFloatNumber(dto.totalPayment));
                    if (!ListUtils.isEmpty(dto.itemList)) {
                        activity.records.addAll(dto.itemList);
                    }
                }
                if (dto == null || activity.records.size() >= dto.totalCount) {
                    activity.listView.setFooterState(1);
                } else {
                    activity.listView.setFooterState(2);
                }
                activity.adapter.refresh(activity.records);
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
                if (pageIndex == 1) {
                    activity.listView.onRefreshComplete();
                } else {
                    activity.listView.onLoadComplete();
                }
                activity.listView.setFooterState(0);
            }
        };
        switch (agencyType) {
            case 2:
                NetworkServiceRecord.getInstance().getAfServiceRecordItems(pageIndex, personalIdCardNo, callback);
                break;
            case 3:
                NetworkServiceRecord.getInstance().getItServiceRecordItems(pageIndex, personalIdCardNo, callback);
                break;
            default:
                NetworkServiceRecord.getInstance().getSiServiceRecordItems(pageIndex, personalIdCardNo, callback);
                break;
        }
    }
}
