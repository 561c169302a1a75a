package com.fenmemex.service.utils;

import android.content.res.Resources;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.fenmemex.service.R;

/**
 * 短信验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复“重新发送”
 */
public class SmsCodeCountDownTimer extends CountDownTimer {

    private final TextView button;
    private final Resources resources;
    /**
     * 倒计时是否已结束（调用方也会提前置为 true 以允许重新发送）
     */
    public boolean isFinished;

    public SmsCodeCountDownTimer(long millisInFuture, long countDownInterval, TextView button, Resources resources) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.resources = resources;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        isFinished = false;
        button.setEnabled(false);
        button.setText((millisUntilFinished / 1000) + "秒后重新发送");
        button.setTextColor(resources.getColor(R.color.text_third_color));
    }

    @Override
    public void onFinish() {
        isFinished = true;
        button.setEnabled(true);
        button.setText("重新发送");
        button.setTextColor(resources.getColor(R.color.green));
    }
}
