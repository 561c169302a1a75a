/*
 * Shows an error dialog after bank card or identity verification fails. Its message can include
 * the cardholder name, a confirm button dismisses it, and a contact button dismisses it and opens
 * a chat through ChatEntryManager. The message is built once during onCreate, so setIdentityName
 * must be called before the dialog is first shown.
 */
package com.fenmemex.service.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.ui.counselor.ChatEntryManager;

/**
 * 功能：添加银行卡卡号或身份信息错误弹窗
 */

public class BankCardFailDialog extends Dialog {
    private Context context;
    /**
     * Optional cardholder name placed in the message; null or empty leaves that part out.
     */
    private String identityName;

    public BankCardFailDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bank_card_verification_fail);
        initViews();
    }

    /**
     * Only takes effect if called before onCreate, because initViews reads this field once when
     * building the text.
     */
    public void setIdentityName(String identityOwnerName) {
        this.identityName = identityOwnerName;
    }

    private void initViews() {
        TextView tv_sure = (TextView) findViewById(R.id.tv_sure);
        TextView tv_tip_content = (TextView) findViewById(R.id.tv_tip_content);
        TextView tv_connect = (TextView) findViewById(R.id.tv_connect);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // TextUtils.isEmpty is true for both null and "", so a missing name adds nothing instead
        // of the text "null".
        String tvTipContent = "您输入的信息有误或卡已失效，请确保已填写的银行卡及身份证信息为"
                + (TextUtils.isEmpty(identityName) ? "" : identityName)
                + "本人信息，请核对后重试。如有问题，请联系客服处理。";
        tv_tip_content.setText(tvTipContent);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the chat starts; the chat uses the stored Activity
                // context, not the dismissed dialog.
                dismiss();
                ChatEntryManager.getInstance().startChatForType(context, 1);
            }
        });
    }
}
