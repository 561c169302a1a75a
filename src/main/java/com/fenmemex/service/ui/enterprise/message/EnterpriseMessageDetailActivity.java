package com.fenmemex.service.ui.enterprise.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.api.MessageApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoMessageDetail;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityMessage;

import org.xutils.view.annotation.ViewInject;

/**
 * One message of the enterprise's message centre, read with the enterprise token and marked read.
 */
public class EnterpriseMessageDetailActivity extends BaseActivity {
    @ViewInject(R.id.textMsgTitle)
    TextView titleView;
    @ViewInject(R.id.textMsgTime)
    TextView timeView;
    @ViewInject(R.id.textMsgMessage)
    TextView messageView;

    private int msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        subTag = "企业消息详情页面";
        init();
    }

    @Override
    protected void initData() {
        msgId = getIntent().getIntExtra("msgId", 0);
        if (msgId <= 0) {
            showShortToast("数据有误，请重试");
            this.finish();
        } else {
            loadMessageDetail();
        }
    }

    private void loadMessageDetail() {
        MessageApi.getInstance().getSystemMessageDetail(ConstantTokenType.ENTERPRISE_TOKEN, msgId,
                new ApiRequestCallback<DtoMessageDetail>(context) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DtoMessageDetail data = (DtoMessageDetail) result.dataObject;
                        if (data != null && data.item != null) {
                            EntityMessage message = data.item;
                            titleView.setText(TextUtils.isEmpty(message.msgTitle) ? message.msgtitle : message.msgTitle);
                            timeView.setText(message.createdDate);
                            messageView.setText(message.msgContent);
                            if (!message.isRead) {
                                EnterpriseApi.getInstance().readSystemMessage(message.id, new ApiRequestCallback(context) {
                                    @Override
                                    public void onSuccessResult(DtoResult result) {
                                    }
                                });
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }
}
