/*
 * Explains the social-insurance red packet. The isSendRedPacket extra chooses between a message
 * listing the resume fields still required and a message confirming that the packet was received.
 * The HTML text is rendered into the one bound TextView. Only the return button is handled.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;

public class RedPacketExplainActivity extends BaseActivity {

    @Bind(R.id.tv_tip)
    TextView tvTip;

    private boolean sendRedPacket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_explain);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        // A missing intent or extra leaves sendRedPacket false, which shows the requirements
        // message.
        if (intent != null)
            sendRedPacket = intent.getBooleanExtra("isSendRedPacket", false);


        // Html.fromHtml turns the strong tags into bold spans and the br tags into line breaks.
        Spanned spannedText = !sendRedPacket ? Html.fromHtml("需要<strong>完善</strong>在线简历的<strong>必填</strong>信息，<br/>才能收到红包哦！<br/>包括：<strong>姓名、性别、学历、期望职位、期望薪资、期望城市、自我介绍。</strong>") :
                Html.fromHtml("恭喜你已获得20元社保红包，<br/>请到：<strong>示例APP-我-我的余额-我的红包</strong>里查看！");

        tvTip.setText(spannedText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }
}
