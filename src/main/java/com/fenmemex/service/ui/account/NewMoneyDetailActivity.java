/*
 * Shows the details of one money record. start puts the record into the intent as a Serializable
 * extra under "entity1", and initData reads it back. A missing record shows a toast and closes the
 * screen; otherwise the text views are filled in.
 */
package com.fenmemex.service.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.account.EntityAccountRecordItem;
import com.fenmemex.service.utils.ServiceDateUtils;

public class NewMoneyDetailActivity extends BaseActivity {

    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_time_tag)
    TextView tvTimeTag;
    @Bind(R.id.tv_desc_tag)
    TextView tvDescTag;

    private EntityAccountRecordItem record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detail);
        ButterKnife.bind(this);
        subTag = "金额详情页面";
        init();
    }

    public static void start(Context context, EntityAccountRecordItem item) {
        Intent intent = new Intent(context, NewMoneyDetailActivity.class);
        intent.putExtra("entity1", item);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The key must match the one used in start. If the extra is absent, the result is null and
        // the screen closes.
        record = (EntityAccountRecordItem) getIntent().getSerializableExtra("entity1");
        if (record == null) {
            showShortToast("数据有误");
            finish();
        } else {
            showRecord();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }

    private void showRecord() {
        tvType.setText(record.appActivityTypeName);
        // Each of the five listed type ids gets its own pair of time and description labels. Any
        // other id falls back to the fee labels.
        if (record.appActivityTypeId == ConstantsState.AccountRecordType.充值.id) {
            tvTimeTag.setText("充值时间");
            tvDescTag.setText("充值说明");
        } else if (record.appActivityTypeId == ConstantsState.AccountRecordType.提现.id) {
            tvTimeTag.setText("提现时间");
            tvDescTag.setText("提现说明");
        } else if (record.appActivityTypeId == ConstantsState.AccountRecordType.退款.id) {
            tvTimeTag.setText("退款时间");
            tvDescTag.setText("退款说明");
        } else if (record.appActivityTypeId == ConstantsState.AccountRecordType.冻结.id) {
            tvTimeTag.setText("冻结时间");
            tvDescTag.setText("冻结说明");
        }else if (record.appActivityTypeId == ConstantsState.AccountRecordType.退还.id) {
            tvTimeTag.setText("解冻时间");
            tvDescTag.setText("解冻说明");
        } else {
            tvTimeTag.setText("扣费时间");
            tvDescTag.setText("费用说明");
        }
        // A positive IncomeValue is shown with "+". Anything else shows "-" with OutcomeValue, so
        // a record with an income of 0 and an outcome of 12.5 shows "-" followed by the formatted
        // 12.5.
        if (record.IncomeValue > 0.0)
            tvMoney.setText("+" + NumberUtils.formatFloatNumber(record.IncomeValue));
        else
            tvMoney.setText("-" + NumberUtils.formatFloatNumber(record.OutcomeValue));
        tvTime.setText(ServiceDateUtils.toMinuteTime(record.PayDate));
        // An empty description is shown as "无".
        tvDesc.setText(TextUtils.isEmpty(record.ActivityDescription) ? "无" : record.ActivityDescription);
    }
}
