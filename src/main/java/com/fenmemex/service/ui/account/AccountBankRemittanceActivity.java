/*
 * Shows the bank account that a recharge remittance should be sent to, for a personal or an
 * enterprise token chosen by the launching intent. On start it forces a notice dialog whose
 * confirm button unlocks after a three-second countdown, and it requests the account details.
 * Those details arrive as one $-separated string that fills four text views. Clicks copy those
 * fields, send the details to the bound phone or email, open the remittance record list, or move
 * on to the bank info page with the order number and token type. The token type picked in onCreate
 * chooses the layout and is passed to every request.
 */
package com.fenmemex.service.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.StringUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.MoneyAccountApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.ui.dialog.SendToEmailDialog;
import com.fenmemex.service.ui.person.PersonSetEmailActivity;
import com.fenmemex.service.utils.ClipboardUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;

import org.xutils.view.annotation.ViewInject;

/**
 * 充值银行汇款提示页面
 *
 */

public class AccountBankRemittanceActivity extends BaseActivity {
    @ViewInject(R.id.textAccountNum)
    private TextView accountNumText;
    @ViewInject(R.id.textBankNme)
    private TextView bankNameText;
    @ViewInject(R.id.textAccount)
    private TextView accountText;
    @ViewInject(R.id.textAccountInfoTips)
    private TextView accountInfoTipsText;

    /**
     * Read from the "orderno" extra and only passed on to the info page.
     */
    private String orderNo;
    /**
     * The four fields joined by newlines, with escaped line breaks expanded; set only when the
     * request succeeds.
     */
    private String remittanceInfo;
    private Intent intent;
    /**
     * Never null after onCreate; used for the layout, every request and the info page extra.
     */
    private ConstantTokenType tokenType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        // Only ENTERPRISE_TOKEN selects the enterprise layout. A missing extra or any other value
        // becomes PERSONAL_TOKEN with the personal layout.
        if(tokenType!=null &&tokenType== ConstantTokenType.ENTERPRISE_TOKEN){
            setContentView(R.layout.activity_account_bank_remittance_enterprise);
        }else {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_account_bank_remittance);
        }
        subTag = "银行汇款提示页面";
        init();
    }

    @Override
    protected void initData() {

        // The notice opens before the request is sent and cannot be dismissed until its countdown
        // ends.
        showMessageDialog(context,getResources().getString(R.string.text_remittance_tips));

        orderNo = intent.getStringExtra("orderno");
        MoneyAccountApi.getInstance().requestPayAccount(tokenType,ConstantsState.RemittanceType.银行卡转账.id, new ApiRequestCallback<DtoGeneral>(this) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                String info = ((DtoGeneral) dtoResult.dataObject).info;
                //信息以$分隔为四段
                String[] infoStrings = info.split("\\$");
                // Anything other than exactly four parts leaves the views at their layout text.
                // Because split drops trailing empty strings, "a$b$c$" yields three parts and is
                // rejected.
                if(ListUtils.isEmpty(infoStrings) || infoStrings.length!=4){
                    return;
                }
                accountText.setText(infoStrings[0]);
                bankNameText.setText(infoStrings[1]);
                accountNumText.setText(infoStrings[2]);
                // The text carries the two characters backslash and n, which are turned into real
                // line breaks here and in remittanceInfo.
                accountInfoTipsText.setText(infoStrings[3].replace("\\n","\n"));
                remittanceInfo=infoStrings[0]+"\n"+infoStrings[1]+"\n"+infoStrings[2]+"\n"+infoStrings[3].replace("\\n","\n");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAlreadyRemittance:


                //进入银行汇款详情信息页面
                startActivity(new Intent(context, AccountBankRemittanceInfoActivity.class).putExtra("orderno", orderNo).putExtra("acTag", "银行汇款提示页面").putExtra("tokenType",tokenType));
                break;
            case R.id.btnRecord:
                startActivity(new Intent(context, RemittanceRecordActivity.class));
                break;
            case R.id.textCopyAccount:
                // Copies whatever the view shows; before the request succeeds, that is the
                // layout's initial text.
                String accountInfo = accountText.getText().toString();
                ClipboardUtils.copyToClipboard(context, accountInfo);
                DialogUtils.showToast(context, "已复制");
                break;
            case R.id.textCopyBankNme:
                String bankNameInfo = bankNameText.getText().toString();
                ClipboardUtils.copyToClipboard(context, bankNameInfo);
                DialogUtils.showToast(context, "已复制");
                break;
            case R.id.textCopyAccountNum:
                String accountNumInfo = accountNumText.getText().toString();
                ClipboardUtils.copyToClipboard(context, accountNumInfo);
                DialogUtils.showToast(context, "已复制");
                break;
            case R.id.textSendMsgToPhone:

                // An empty phone number is treated as not bound.
                final String phone = BaseApplication.preferenceStore.getPhoneNumber();
                if (!TextUtils.isEmpty(phone)) {
                    String sendMessage = "信息发送至手机:";
                    // The number is confirmed first. On confirm the dialog closes, the details go
                    // out on the "yinlian" channel with the same token type, and the tracking
                    // event is logged only on success.
                    DialogUtils.showCenteredMessageDialog(context, sendMessage, phone, "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogUtils.closeMessageDialog();
                            MoneyAccountApi.getInstance().sendPayAccount(tokenType,phone,"yinlian",new ApiRequestCallback(AccountBankRemittanceActivity.this) {
                                @Override
                                public void onSuccessResult(DtoResult dtoResult) {
                                    showShortToast("发送成功");
                                    //事件记录
                                    EventTracker.trackEvent(context, "recharge_sendMsgToMobile", "");
                                }
                            });
                        }
                    }, null);
                } else {
                    showShortToast("请先绑定手机在进行该项操作,谢谢");
                }
                break;
            case R.id.textSendMsgToEmail:
                // An empty email leads to the bind-email prompt instead of sending.
                String email = BaseApplication.preferenceStore.getEmail();
                if (!TextUtils.isEmpty(email)) {
                    BaseApplication.preferenceStore.getEmailState();
                    String sendMessage = "信息发送至邮箱:";
                    SendToEmailDialog.show(context, sendMessage, email, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Validates the static SendToEmailDialog.email, not the local email
                            // variable. An invalid address keeps the dialog open with a toast, and
                            // it is dismissed only after a successful send.
                            if (StringUtils.isEmail(SendToEmailDialog.email)) {
                                MoneyAccountApi.getInstance().sendPayAccount(tokenType,SendToEmailDialog.email,"yinlian",new ApiRequestCallback(AccountBankRemittanceActivity.this) {
                                    @Override
                                    public void onSuccessResult(DtoResult dtoResult) {

                                        showShortToast("发送成功");
                                        SendToEmailDialog.dialog.dismiss();
                                        //事件记录
                                        EventTracker.trackEvent(context, "recharge_sendMsgToEmail", "");
                                    }
                                });

                            } else {
                                DialogUtils.showToast(context, "请输入正确的邮箱");
                            }

                        }
                    });
                } else {
                    // With no bound email, confirming closes the prompt and opens the email
                    // binding page.
                    DialogUtils.showMessageDialog(context, "提示", "您还未绑定邮箱,请先绑定邮箱", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogUtils.closeMessageDialog();
                            //绑定邮箱
                            startActivity(new Intent(context, PersonSetEmailActivity.class));
                        }
                    }, null);
                }
                break;
            case R.id.buttonReturn:
                this.finish();
                break;

        }
    }

    /**
     * MessageDialog
     *
     * @param context
     * @param message 提示语，可以为null
     * @return 提示语TextView
     */
    public static TextView showMessageDialog(Context context, CharSequence message) {
        // Returns null for a null context or an empty message. Otherwise it returns the content
        // view, even when a later step throws.
        if (null == context) {
            return null;
        }
        TextView mTextContent = null;

        try {
            LayoutInflater inflater = null;
            inflater = LayoutInflater.from(context);
            // The dialog is neither cancelable nor closed by an outside touch, so the positive
            // button is the only way to close it.
            final Dialog dialog = new Dialog(context, R.style.full_screem_dialog3);
            View view = inflater.inflate(R.layout.dialog_message_layout_new, null);
            TextView mTextTitle = null;
            mTextTitle = (TextView) view.findViewById(R.id.textTitle);
            View mViewDiverTop = view.findViewById(R.id.viewDividerTop);

            mTextTitle.setVisibility(View.VISIBLE);
            mTextTitle.setText("提示");

            if (TextUtils.isEmpty(message)){
                mTextContent = null;
            }else {
                mTextContent = (TextView) view.findViewById(R.id.textContent);
                mTextContent.setVisibility(View.VISIBLE);
                mTextContent.setText(message);
            }

            final TextView mButtonPositive;
            LinearLayout mLinerGroup;

            View mViewDiverBottom;
            View mViewDiverCenter;

            mLinerGroup = (LinearLayout) view.findViewById(R.id.linearBtnGroup);
            mViewDiverBottom = view.findViewById(R.id.viewDividerBottom);
            mViewDiverCenter = view.findViewById(R.id.viewDividerCenter);

            mButtonPositive = (Button) view.findViewById(R.id.buttonPositive);

            mButtonPositive.setVisibility(View.VISIBLE);
            // The button starts disabled with the label "3s", so it cannot be pressed before the
            // timer finishes.
            mButtonPositive.setText("3s");
            mButtonPositive.setTextColor(ContextCompat.getColor(context,R.color.text_hint_color_deep));
            mButtonPositive.setEnabled(false);
            mButtonPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.cancel();

                }
            });

            // The value is fixed at 1, so only case 1 runs: the button group and bottom divider
            // show and the center divider stays hidden.
            int mSpecifyPositionNumorbtns = 1;
            switch (mSpecifyPositionNumorbtns) {
                case 0:
                    mLinerGroup.setVisibility(View.GONE);
                    mViewDiverBottom.setVisibility(View.GONE);
                    mViewDiverCenter.setVisibility(View.GONE);
                    break;
                case 1:
                    mLinerGroup.setVisibility(View.VISIBLE);
                    mViewDiverBottom.setVisibility(View.VISIBLE);
                    mViewDiverCenter.setVisibility(View.GONE);
                    break;
                case 2:
                    mLinerGroup.setVisibility(View.VISIBLE);
                    mViewDiverBottom.setVisibility(View.VISIBLE);
                    mViewDiverCenter.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            //3秒倒计时后才可点击确定
            new CountDownTimer(3000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division and the +1 happen before string concatenation. For example,
                    // 2999 ms gives 2 + 1, shown as "3s", and 999 ms gives "1s", so "0s" never
                    // appears.
                    mButtonPositive.setText(millisUntilFinished / 1000 + 1 + "s");
                    mButtonPositive.setTextColor(ContextCompat.getColor(context,R.color.text_hint_color_deep));
                }

                @Override
                public void onFinish() {
                    // Only now is the button enabled and relabelled; a click then cancels the
                    // dialog.
                    mButtonPositive.setEnabled(true);
                    mButtonPositive.setText("确定");
                    mButtonPositive.setTextColor(ContextCompat.getColor(context,R.color.green));
                }
            }.start();

            dialog.setTitle(null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

        } catch (Exception ex) {

            // A failure is only logged, and the method returns whatever content view was set
            // before it.
            MLog.e("银行汇款提示页面", "showMessageDialog" + ex.toString());
        }
        return mTextContent;
    }

}
