/*
 * Shows the account to pay into through Alipay and offers ways to use it. On start a countdown
 * notice is shown, and the account is fetched from MoneyAccountApi. The reply is split into an
 * account number, a name and tips, which fill the views and the remittanceInfo text. Clicks can
 * then open the Alipay app, copy the account number, open the remittance info page or the record
 * page, or send the account details by SMS or email after a confirmation dialog. The static
 * showCountdownDialog keeps its notice open until a short timer enables the confirm button.
 */
package com.fenmemex.service.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.fenmemex.service.R;
import com.fenmemex.service.api.MoneyAccountApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.utils.ClipboardUtils;
import com.fenmemex.service.utils.DialogUtils;

import java.util.Arrays;

import org.xutils.view.annotation.ViewInject;

public class AccountAlipayRemittanceActivity extends BaseActivity{

    @ViewInject(R.id.textAccountNum)
    private TextView accountNumView;
    @ViewInject(R.id.textAccount)
    private TextView accountNameView;
    @ViewInject(R.id.textAccountInfoTips)
    private TextView accountTipsView;

    /**
     * Body text of the SMS and email confirmation dialogs. It is set only when the fetched info
     * splits into exactly three parts, and it stays null otherwise.
     */
    private String remittanceInfo; //支付宝转账信息

    /**
     * Order number from the orderno extra, passed on unchanged to
     * AccountAlipayRemittanceInfoActivity.
     */
    private String orderNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_alipay_transfer);
        subTag = "支付宝转账提示页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The notice is shown before the request is sent, so it appears whether or not the account
        // fetch succeeds.
        showCountdownDialog(context,getResources().getString(R.string.text_remittance_tips2));
        orderNo = intent.getStringExtra("orderno");
        MoneyAccountApi.getInstance().requestPayAccount(ConstantTokenType.PERSONAL_TOKEN, ConstantsState.RemittanceType.支付宝.id, new ApiRequestCallback<DtoGeneral>(this) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                String info = ((DtoGeneral) dtoResult.dataObject).info;
                MLog.i("AccountAlipayRemittanceActivity", " onSuccessResult info = " + info);
                //账号$姓名$提示（提示中的\n为换行标识）
                String[] infoArray = info.split("\\$");
                MLog.i("AccountAlipayRemittanceActivity", " onSuccessResult infoArray = " + Arrays.toString(infoArray));
                // Any count other than three leaves the views and remittanceInfo unchanged.
                // Example: a reply of A$B$x, where the tips part x contains a backslash followed
                // by n, gives three parts; the tips show on two lines, and remittanceInfo becomes
                // A, B and the two tip lines joined by line breaks.
                if (!ListUtils.isEmpty(infoArray) && infoArray.length == 3) {
                    accountNumView.setText(infoArray[0]);
                    accountNameView.setText(infoArray[1]);
                    accountTipsView.setText(infoArray[2].replace("\\n","\n"));

                    remittanceInfo = infoArray[0] + "\n" + infoArray[1] + "\n" + infoArray[2].replace("\\n","\n");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textGoToAliPay:
                openAlipay();
                break;
            case R.id.textAccountCopy:
                // This copies whatever the view shows at that moment, trimmed. Before the fetch
                // succeeds, that is the layout's own text.
                String aliAccount = accountNumView.getText().toString().trim();
                ClipboardUtils.copyToClipboard(context, aliAccount);
                DialogUtils.showToast(context, "已复制到粘贴板");
                break;
            case R.id.btnAlreadyRemittance:
                // acTag passes this page's own tag string on to the next page.
                startActivity(new Intent(context, AccountAlipayRemittanceInfoActivity.class).putExtra("orderno", orderNo).putExtra("acTag", "支付宝转账提示页面"));
                break;
            case R.id.btnRecord:
                startActivity(new Intent(context, RemittanceRecordActivity.class).putExtra("isAlipay", true));
                break;

            case R.id.textSendMsgToPhone:
                // Sending by SMS needs a saved phone number. The confirmation shows
                // remittanceInfo; only the send button calls sendPayAccount, after closing the
                // dialog, and the cancel listener is null.
                final String phone = BaseApplication.preferenceStore.getPhoneNumber();
                if (TextUtils.isEmpty(phone)) {
                    showShortToast("请先绑定手机在进行该项操作,谢谢");
                    return;
                }
                DialogUtils.showMessageDialog(context, "将开户行信息短信发送给您？", remittanceInfo, "发送", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.closeMessageDialog();
                        MoneyAccountApi.getInstance().sendPayAccount(ConstantTokenType.PERSONAL_TOKEN, phone, "zhifubao", new ApiRequestCallback(AccountAlipayRemittanceActivity.this) {
                            @Override
                            public void onSuccessResult(DtoResult dtoResult) {
                                showShortToast("发送成功");
                            }
                        });
                    }
                }, null);
                break;
            case R.id.textSendMsgToEmail:
                final String email = BaseApplication.preferenceStore.getEmail();
                if (TextUtils.isEmpty(email)) {
                    showShortToast("请先绑定邮箱在进行该项操作,谢谢");
                    return;
                }
                // Email needs two checks: a saved address, and a verification state other than 0,
                // which marks the address as unverified.
                int vStatus = BaseApplication.preferenceStore.getEmailState();   //0未验证
                if (vStatus==0) {
                    showShortToast("请先验证邮箱在进行该项操作,谢谢");
                    return;
                }
                DialogUtils.showMessageDialog(context, "将开户行信息发送到邮箱？", remittanceInfo, "发送", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.closeMessageDialog();
                        // Both branches make the same call with the same channel tag, zhifubao.
                        // They differ only in passing the phone number or the email address.
                        MoneyAccountApi.getInstance().sendPayAccount(ConstantTokenType.PERSONAL_TOKEN, email, "zhifubao", new ApiRequestCallback(AccountAlipayRemittanceActivity.this) {
                            @Override
                            public void onSuccessResult(DtoResult dtoResult) {
                                showShortToast("发送成功");
                            }
                        });
                    }
                }, null);
                break;
        }
    }

    /**
     * 打开支付宝
     */
    private void openAlipay() {
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles this
            // scheme. The catch turns that into a toast asking the user to install the app.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            MLog.e("AccountAlipayRemittanceActivity", "openAlipay" + e.toString());
            DialogUtils.showToast(context, "您没有安装支付宝，请先安装");
        }

    }
    /**
     * 显示提示对话框，确定按钮倒计时结束后才可点击
     *
     * @param context 上下文
     * @param msg     提示消息
     */
    public static TextView showCountdownDialog(final Context context, CharSequence msg) {
        // textContent stays null unless msg is non-empty and setup reaches it. Callers therefore
        // get null for a null context, an empty message or an exception that comes first.
        TextView textContent = null;
        if (null == context) {
            return null;
        }

        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            final Dialog dialog = new Dialog(context, R.style.full_screem_dialog3);

            View dialogView = inflater.inflate(R.layout.dialog_message_layout_new, null);
            TextView textTitle = (TextView) dialogView.findViewById(R.id.textTitle);
            View viewDividerTop = (View) dialogView.findViewById(R.id.viewDividerTop);
            textTitle.setVisibility(View.VISIBLE);
            textTitle.setText("提示");

            if (!TextUtils.isEmpty(msg)) {
                textContent = (TextView) dialogView.findViewById(R.id.textContent);
                textContent.setVisibility(View.VISIBLE);
                textContent.setText(msg);
            }

            LinearLayout linearBtnGroup = (LinearLayout) dialogView.findViewById(R.id.linearBtnGroup);
            View viewDividerBottom = (View) dialogView.findViewById(R.id.viewDividerBottom);
            View viewDividerCenter = (View) dialogView.findViewById(R.id.viewDividerCenter);
            final Button btnPositive = (Button) dialogView.findViewById(R.id.buttonPositive);
            btnPositive.setVisibility(View.VISIBLE);
            // The button starts disabled with grey text, so the dialog cannot be closed before the
            // timer ends.
            btnPositive.setText("3s");
            btnPositive.setTextColor(ContextCompat.getColor(context,R.color.text_hint_color_deep));
            btnPositive.setEnabled(false);

            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            // With one button, the button group and the bottom divider show and the center divider
            // is hidden.
            int buttonLen = 1;//按钮数量
            switch (buttonLen) {
                case 0:
                    linearBtnGroup.setVisibility(View.GONE);
                    viewDividerBottom.setVisibility(View.GONE);
                    viewDividerCenter.setVisibility(View.GONE);
                    break;
                case 1:
                    linearBtnGroup.setVisibility(View.VISIBLE);
                    viewDividerBottom.setVisibility(View.VISIBLE);
                    viewDividerCenter.setVisibility(View.GONE);
                    break;
                case 2:
                    linearBtnGroup.setVisibility(View.VISIBLE);
                    viewDividerBottom.setVisibility(View.VISIBLE);
                    viewDividerCenter.setVisibility(View.VISIBLE);
                    break;
            }
            // Counts down 4000 ms in 1000 ms steps. onTick shows the remaining whole seconds by
            // integer division, so 3999 ms remaining reads 3s, matching the first label.
            CountDownTimer countDownTimer = new CountDownTimer(4*1000, 1 * 1000) {
                @Override
                public void onTick(long l) {
                    btnPositive.setText(l/1000+"s");
                    btnPositive.setTextColor(ContextCompat.getColor(context,R.color.text_hint_color_deep));
                }

                @Override
                public void onFinish() {
                    // Only here does the button become usable: it turns green and shows the
                    // confirm label.
                    btnPositive.setEnabled(true);
                    btnPositive.setText("确定");
                    btnPositive.setTextColor(ContextCompat.getColor(context,R.color.green));
                }
            }.start();
            dialog.setTitle(null);
            dialog.setContentView(dialogView);
            dialog.setCanceledOnTouchOutside(false);
            // Back and outside touches are turned off, so the enabled button is the only way to
            // close the notice.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            // The error is logged, and textContent is still returned even if it was set before the
            // failure.
            MLog.e("支付宝转账提示页面", "showMessageDialog" + e.toString());
        }
        return textContent;
    }
}
