package com.fenmemex.service.uientity.servicerecord;

import android.text.TextUtils;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.api.NetworkServiceRecord;
import com.fenmemex.service.base.BaseUIEntity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoServiceRecord;
import com.fenmemex.service.entity.EntityServiceRecord;
import com.fenmemex.service.ui.servicerecord.QQXBServiceRecordActivity;

/**
 * 服务记录页面的数据: the insured person and, per business (ReqBusinessType 1 社保, 2 公积金,
 * 3 个税), the number of service records and the date of the last one.
 */
public class UIEntityServiceRecord extends BaseUIEntity {

    private QQXBServiceRecordActivity activity;

    public EntityServiceRecord siServiceRecord = new EntityServiceRecord();
    public EntityServiceRecord afServiceRecord = new EntityServiceRecord();
    public EntityServiceRecord itServiceRecord = new EntityServiceRecord();

    public UIEntityServiceRecord(QQXBServiceRecordActivity activity) {
        this.activity = activity;
    }

    public void loadPageData() {
        NetworkServiceRecord.getInstance().getServiceRecords(new ApiRequestCallback<DtoServiceRecord>(activity) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoServiceRecord dto = (DtoServiceRecord) result.dataObject;
                if (dto == null) {
                    return;
                }
                activity.personalName = dto.personalName;
                activity.personalIdCardNo = dto.PersonalIdCardNo;
                if (!ListUtils.isEmpty(dto.itemList)) {
                    for (EntityServiceRecord record : dto.itemList) {
                        switch (record.ReqBusinessType) {
                            case 1:
                                siServiceRecord = record;
                                break;
                            case 2:
                                afServiceRecord = record;
                                break;
                            case 3:
                                itServiceRecord = record;
                                break;
                        }
                    }
                }
                updateUI();
            }
        });
    }

    private void updateUI() {
        String name = activity.personalName;
        activity.insuredNameText.setText(name);
        activity.insuredAvatarText.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
        activity.insuredIdNumText.setText(activity.personalIdCardNo);

        activity.siCountText.setText(siServiceRecord.serverTimes + "次");
        activity.siLastTimeText.setText(lastDate(siServiceRecord));
        activity.afCountText.setText(afServiceRecord.serverTimes + "次");
        activity.afLastTimeText.setText(lastDate(afServiceRecord));
        activity.itCountText.setText(itServiceRecord.serverTimes + "次");
        activity.itLastTimeText.setText(lastDate(itServiceRecord));
    }

    private String lastDate(EntityServiceRecord record) {
        return TextUtils.isEmpty(record.lastDate) ? "暂无记录" : record.lastDate;
    }
}
