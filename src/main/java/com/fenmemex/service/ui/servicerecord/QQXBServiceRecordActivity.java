/*
 * Serves as the hub page for one person's agency service records, with one entry each for social
 * insurance, housing fund and income tax. initData creates a UIEntityServiceRecord for this
 * activity and calls its loadPageData. onClick later reads that object's siServiceRecord,
 * afServiceRecord and itServiceRecord to decide whether a button opens the record list. Each
 * record button either opens QQXBServiceAgencyRecordListActivity with AGENCY_TYPE_FLAG 1, 2 or 3
 * plus the person's ID number and name, or shows a toast when that kind has no records.
 */
package com.fenmemex.service.ui.servicerecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.ui.person.AuthenticationInfoActivity;
import com.fenmemex.service.uientity.servicerecord.UIEntityServiceRecord;

import org.xutils.view.annotation.ViewInject;

/**
 * 服务记录：
 *      1、社保记录
 *      2、公积金记录
 *      3、个税记录
 *
 *   包含个人信息
 *      被保人 姓名
 *      被保人 身份证号
 */
public class QQXBServiceRecordActivity extends BaseActivity {

    /**
     * 被保人信息
     */
    @ViewInject(R.id.textInsuredName)
    public TextView insuredNameText;
    @ViewInject(R.id.textInsuredIdNum)
    public TextView insuredIdNumText;

    /**
     * 社保
     */
    @ViewInject(R.id.textSIAgencyLastTime)
    public TextView siLastTimeText;
    @ViewInject(R.id.textSIAgencyCount)
    public TextView siCountText;

    /**
     * 公积金
     */
    @ViewInject(R.id.textAFAgencyLastTime)
    public TextView afLastTimeText;
    @ViewInject(R.id.textAFAgencyCount)
    public TextView afCountText;

    /**
     * 个税
     */
    @ViewInject(R.id.textITAgencyLastTime)
    public TextView itLastTimeText;
    @ViewInject(R.id.textITAgencyCount)
    public TextView itCountText;

    @ViewInject(R.id.textInsuredAvatar)
    public TextView insuredAvatarText;

    /**
     * These fields are not assigned in this class's own methods; whatever they hold at click time
     * is forwarded as extras to the record list.
     */
    public String personalIdCardNo;
    public String personalName;

    /**
     * 数据回调对象
     */
    private UIEntityServiceRecord uiEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqxb_service_record);
        subTag = "示例应用服务记录页面";

        init();
    }

    @Override
    protected void initData() {
        // The object is kept in a field after loadPageData, because onClick reads its three record
        // summaries later.
        uiEntity = new UIEntityServiceRecord(this);
        uiEntity.loadPageData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                //返回
                finish();
                break;
            // Opens the authentication info page with no extras.
            case R.id.btnAuthenticationStatus:
                //个人信息认证状态
                startActivity(new Intent(context, AuthenticationInfoActivity.class));
                break;
            // Each record button follows the same pattern: a serverTimes of 0 shows a toast
            // instead of opening the list, and the flag passed (1, 2 or 3) becomes the list page's
            // agencyType.
            case R.id.btnSIServiceRecord:
                //社保服务记录
                if (uiEntity.siServiceRecord.serverTimes != 0) {
                    // Flag 1 selects social insurance on the list page, which reads it under the
                    // same AGENCY_TYPE_FLAG key.
                    startActivity(new Intent(context, QQXBServiceAgencyRecordListActivity.class)
                            .putExtra("AGENCY_TYPE_FLAG", 1)
                            .putExtra("personalIdCardNo", personalIdCardNo)
                            .putExtra("personalName", personalName)
                    );
                } else {
                    showShortToast("您还没有社保缴费记录");
                }
                break;
            case R.id.btnAFServiceRecord:
                //公积金服务记录
                if (uiEntity.afServiceRecord.serverTimes != 0) {
                    // Flag 2 selects the housing fund records.
                    startActivity(new Intent(context, QQXBServiceAgencyRecordListActivity.class)
                            .putExtra("AGENCY_TYPE_FLAG", 2)
                            .putExtra("personalIdCardNo", personalIdCardNo)
                            .putExtra("personalName", personalName)
                    );
                } else {
                    showShortToast("您还没有公积金缴费记录");
                }
                break;
            case R.id.btnITServiceRecord:
                //个税服务记录
                if (uiEntity.itServiceRecord.serverTimes != 0) {
                    // Flag 3 selects the income tax records.
                    startActivity(new Intent(context, QQXBServiceAgencyRecordListActivity.class)
                            .putExtra("AGENCY_TYPE_FLAG", 3)
                            .putExtra("personalIdCardNo", personalIdCardNo)
                            .putExtra("personalName", personalName)
                    );
                } else {
                    showShortToast("您还没有个税缴费记录");
                }
                break;
        }
    }
}
