/*
 * Fills a verification-code input from incoming SMS. Each SMS_RECEIVED broadcast is rebuilt from
 * its PDUs, and when the text contains the fixed marker string, the first match of
 * AppConstants.VERIFY_CODE_PATTERN is written into the EditText given at construction, with a
 * short toast. Any exception, including a null action, is logged and ignored.
 */
package com.fenmemex.service.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.constants.AppConstants;

import java.util.regex.Matcher;

/**
 * 短信验证码 广播
 */
public class VerifySMSReceiver extends BroadcastReceiver {
        /**
         * Target field; while it is null, every broadcast is ignored.
         */
        private EditText verifyCodeInput;

    /**
     *
     * @param verifyCodeInput 验证码输入框
     */
    public VerifySMSReceiver(EditText verifyCodeInput){
        this.verifyCodeInput = verifyCodeInput;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED") && verifyCodeInput != null) {
                StringBuilder sb = new StringBuilder();
                //接收由SMS传过来的数据
                Bundle bundle = intent.getExtras();

                if (bundle != null) {
                    Object[] pdus = (Object[])bundle.get("pdus"); //分析短信内容

                    if (pdus != null) {
                        // A long SMS arrives as several PDUs, so their bodies are joined in order
                        // before matching.
                        for (Object pdu : pdus) {
                            byte[] data = (byte[])pdu;//分析短信数据内容
                            SmsMessage smsMessage = SmsMessage.createFromPdu(data);
                            sb.append(smsMessage.getDisplayMessageBody());
                        }
                        if(sb.toString().contains("示例应用")) {
                            Matcher matcher = AppConstants.VERIFY_CODE_PATTERN.matcher(sb.toString());

                            if (matcher.find()) {
                                Toast.makeText(context, "已自动获取验证码", Toast.LENGTH_SHORT).show();

                                // group() is the whole first match, so the pattern alone decides
                                // what lands in the field.
                                String realCode = matcher.group();
                                verifyCodeInput.setText(realCode);

                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            MLog.e("VerifySMSReceiver","onReceive" + e.toString());
        }
    }
}
