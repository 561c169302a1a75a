/*
 * Lists insured-person details that still need completing: a base-info row and a bank-card row.
 * Each row is shown only when its flag in CheckInsuredInfoBean is false. Tapping a row dismisses
 * the dialog and forwards the tap to CheckInsuredListener, while cancel only dismisses.
 * setInsuredInfo must be called before show, because onStart reads the bean without a null check.
 */
package com.fenmemex.service.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.entity.CheckInsuredInfoBean;

/**
 * 功能：被保人信息补充对话框
 */

public class CheckInsuredInfoDialog extends Dialog {
    /**
     * Kept as fields because onStart toggles their visibility every time the dialog is shown.
     */
    private LinearLayout baseInfoLayout;
    private LinearLayout bankCardLayout;
    private CheckInsuredListener listener;
    private CheckInsuredInfoBean insuredInfo;

    public CheckInsuredInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_insured_info);
        initViews();
    }

    /**
     * Can be replaced between shows; each onStart reads the flags again, so visibility follows the
     * latest bean.
     */
    public void setInsuredInfo(CheckInsuredInfoBean infoBean) {
        insuredInfo = infoBean;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Example: isBaseInfoOK true and isBankCardOK false shows only the bank-card row; with
        // both true, both rows are gone and only cancel remains.
        if (!insuredInfo.isBaseInfoOK) {
            baseInfoLayout.setVisibility(View.VISIBLE);
        } else {
            baseInfoLayout.setVisibility(View.GONE);
        }
        if (!insuredInfo.isBankCardOK) {
            bankCardLayout.setVisibility(View.VISIBLE);
        } else {
            bankCardLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        baseInfoLayout = (LinearLayout) findViewById(R.id.ll_base_info);
        bankCardLayout = (LinearLayout) findViewById(R.id.ll_bank_card_info);
        TextView cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        baseInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs; the listener is optional, so with
                // none set a tap just closes it.
                dismiss();
                if (null != listener) {
                    listener.onBaseInfoClick();
                }
            }
        });
        bankCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.onBankCardClick();
                }
            }
        });
    }

    public void setListener(CheckInsuredListener listener) {
        this.listener = listener;
    }

    /**
     * Receives which missing item the user chose; each call comes after the dialog has already
     * been dismissed.
     */
    public interface CheckInsuredListener {
        void onBaseInfoClick();

        void onBankCardClick();
    }
}
