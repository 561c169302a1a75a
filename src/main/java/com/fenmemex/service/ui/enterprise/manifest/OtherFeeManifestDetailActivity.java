/*
 * Shows one fee record that the list page passes in the Intent as a Serializable EntityOtherFee
 * under "entityServiceFeeManifest". It fills the title and labels from the record's fields, and it
 * closes with a toast when the extra is missing.
 */
package com.fenmemex.service.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityOtherFee;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

/**
 * 其他费用清单详情页面
 */
public class OtherFeeManifestDetailActivity extends BaseActivity {

    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;
    @ViewInject(R.id.textType)
    TextView typeText;
    @ViewInject(R.id.textPayType)
    TextView payTypeText;
    @ViewInject(R.id.textTime)
    TextView timeText;
    @ViewInject(R.id.textRelativePerson)
    TextView relativePersonText;
    @ViewInject(R.id.textMoney)
    TextView moneyText;
    @ViewInject(R.id.textServiceMoney)
    TextView serviceMoneyText;
    @ViewInject(R.id.textReason)
    TextView reasonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_fee_manifest_detail);
        subTag = "其他费用详情页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        EntityOtherFee fee = (EntityOtherFee) intent.getSerializableExtra("entityServiceFeeManifest");
        // Without the extra nothing is bound; the page shows a toast and finishes.
        if (fee == null) {
            showShortToast("数据有误,请稍后重试");
            finish();
        } else {
            // bizCodeName serves both as the page title and as the type label.
            titleBar.setTitleText(fee.bizCodeName);
            typeText.setText(fee.bizCodeName);
            // dealType 1 shows "扣费", 2 shows "退费", and any other value shows "其他费用", matching the
            // filter codes used on the list page.
            switch (fee.dealType) {
                case 1:
                    payTypeText.setText("扣费");
                    break;
                case 2:
                    payTypeText.setText("退费");
                    break;
                default:
                    payTypeText.setText("其他费用");
                    break;
            }
            // createDate is shown through ServiceDateUtils.getDate rather than as its raw value.
            timeText.setText(ServiceDateUtils.getDate(fee.createDate));
            relativePersonText.setText(fee.person);
            // Both amounts go through NumberUtils.formatFloatNumber and get the "元" unit suffix.
            moneyText.setText(NumberUtils.formatFloatNumber(fee.fee) + "元");
            serviceMoneyText.setText(NumberUtils.formatFloatNumber(fee.serviceFee) + "元");
            reasonText.setText(fee.description);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }
}
