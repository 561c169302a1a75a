/*
 * Shows the user's money account screen: balance, pending payment, frozen deposit, voucher total
 * and bonus withdrawal amounts. Each value comes from its own asynchronous API call, whose success
 * callback stores a field and updates the bound views. initData starts the first loads. onResume
 * always reloads the bonus withdrawal info, and reloads the account record and pending-pay details
 * only when the public static needRefresh flag is set. Withdrawal runs as a chain:
 * checkWithdrawAccount fetches account info, then startWithdraw checks identity, bonus info and
 * the minimum amount in that order before offering a target. Dialogs built here share the dialog
 * field, so their buttons act on the most recently built one.
 */
package com.fenmemex.service.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.api.ActivityApi;
import com.fenmemex.service.api.MoneyAccountApi;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoMoneyAccount;
import com.fenmemex.service.dto.DtoMoneyAccountRedPackage;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoWithdrawAccountInfo;
import com.fenmemex.service.dto.DtoWithdrawDeposit;
import com.fenmemex.service.dto.DtoWithdrawServiceFee;
import com.fenmemex.service.dto.account.DtoNeedPayDetail;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.ui.activity.ActivityBonusRecord;
import com.fenmemex.service.ui.activity.ApplicationWithdrawDepositActivity;
import com.fenmemex.service.ui.activity.WithdrawDepositRecordActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderDialogs;
import com.fenmemex.service.ui.business.agency_order.GeneralizeLoader;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.dialog.PayOrderDialog;
import com.fenmemex.service.ui.person.AuthenticationInfoActivity;
import com.fenmemex.service.ui.person.RealNameAuthenticationActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.BaseWebView;

import org.xutils.view.annotation.ViewInject;

public class AccountRecordListActivity extends BaseActivity {

    /**
     * Each ViewInject field is looked up by this view ID in the layout set in onCreate, so every
     * ID must exist in activity_account_record.
     */
    @ViewInject(R.id.textCanUseBalance)
    TextView textCanUseBalance;

    @ViewInject(R.id.textCashDeposit)
    TextView textCashDeposit;

    @ViewInject(R.id.relativeCashDeposit)
    RelativeLayout relativeCashDeposit;

    /**
     * Enabled only while the loaded bonus amount is above zero; loadWithdrawDeposit toggles it on
     * every response.
     */
    @ViewInject(R.id.relativeWithdrawDepositMoney)
    RelativeLayout relativeWithdrawDepositMoney; //提现奖励金

    @ViewInject(R.id.textShouldPay)
    TextView textShouldPay;

    @ViewInject(R.id.textWithdrawDeposit)
    TextView textWithdrawDeposit;

    @ViewInject(R.id.textWithdrawDepositMoney)
    TextView textWithdrawDepositMoney;

    @ViewInject(R.id.textHaveWithdrawDeposit)
    TextView textHaveWithdrawDeposit;

    @ViewInject(R.id.textRedPackageMoney)
    TextView textRedPackageMoney;

    @ViewInject(R.id.webView)
    BaseWebView webView;

    /**
     * Both values are overwritten together on each successful loadAccountRecord response, and the
     * screen text is formatted from them.
     */
    private double balance; //余额
    private double pendingMoney; //待付款

    /**
     * Read from the "tokenType" extra and used only to choose userType.
     */
    private ConstantTokenType tokenType;
    /**
     * 2 for an employee token, 1 for anything else, including a missing extra; passed to
     * GeneralizeLoader.
     */
    private int userType;
    /**
     * Static, so it outlives this instance. onResume clears it and reloads the account record and
     * pending-pay details. The withdraw-to-balance callback sets it.
     */
    public static boolean needRefresh = false;
    /**
     * Read and cleared in onResume; when it is true there, the recharge-success dialog is shown
     * once.
     */
    public static boolean showRechargeSuccess = false;

    /**
     * Both colors are resolved once in initView and used by loadWithdrawDeposit to style the
     * withdraw row.
     */
    private int grayTextColor;
    private int greenTextColor;
    /**
     * Null until loadWithdrawDeposit succeeds. startWithdraw triggers that load and stops while it
     * is null, so the withdraw tap must be repeated.
     */
    private DtoWithdrawDeposit withdrawDepositInfo;
    /**
     * Supplies minApplyMoney. If it is still null when startWithdraw runs, it is fetched again and
     * the withdrawal stops.
     */
    private DtoWithdrawServiceFee withdrawServiceFee;
    /**
     * Replaced by every checkWithdrawAccount response; its realName decides whether the identity
     * dialog appears.
     */
    private DtoWithdrawAccountInfo withdrawAccountInfo;
    /**
     * Holds the dialog most recently built by showMessageDialog. Every listener created there
     * cancels or dismisses this field, so a newer dialog takes over the older one's button
     * targets.
     */
    private Dialog dialog;
    /**
     * Its itemList is forwarded to the agency-order helper whenever that dialog is showing.
     */
    private DtoNeedPayDetail needPayDetail;
    /**
     * Read once in initData and not refreshed on resume; its citizen_verified flag picks the
     * screen opened from the identity dialog.
     */
    private EntityTmAuthInfo authInfo;

    private String businessTypeFlag; // 业务类型标识符

    /**
     * Order matters: position 0 leads to withdrawal to balance, and any other position opens the
     * bank card form.
     */
    String[] withdrawOptions = new String[]{"提现到账户余额", "提现到银行卡"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_record);
        subTag = "资金记录列表页面";
        init();
    }

    @Override
    protected void initView() {
        grayTextColor = ContextCompat.getColor(context, R.color.text_third_color);
        greenTextColor = ContextCompat.getColor(context, R.color.green);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra yields null, which falls into the else branch and gives userType 1.
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        if (tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
            userType = 2;
        } else {
            userType = 1;
        }
        businessTypeFlag = intent.getStringExtra("businessTypeFlag");

        // Cleared here because the loads below already cover a refresh; otherwise the onResume
        // that follows onCreate would repeat them.
        needRefresh = false;
        // These requests are independent and may complete in any order. Bonus withdrawal info is
        // not loaded here because onResume, which always follows, loads it.
        loadAccountRecord();
        authInfo = AuthInfoManager.getInstance().queryAuthInfo();
        loadWithdrawServiceFee();
        loadRedPackage();
        loadNeedPayDetail();

        // Fills the embedded web view with content chosen by the "AccountRecord" key and userType.
        GeneralizeLoader.getInstance().loadGeneralize(context, "AccountRecord", userType, webView);
    }

    private void loadNeedPayDetail() {
        MoneyAccountApi.getInstance().getNeedPayDetailList(new ApiRequestCallback<DtoNeedPayDetail>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                needPayDetail = (DtoNeedPayDetail) dtoResult.dataObject;

                // Only an open helper dialog gets its list refreshed in place; otherwise the
                // result is just kept in needPayDetail.
                if (AgencyOrderDialogs.getInstance().helper != null && AgencyOrderDialogs.getInstance().helper.isShowing()) {
                    AgencyOrderDialogs.getInstance().helper.refreshPayDetails(needPayDetail.itemList);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Views whose IDs are not listed fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.relativeShouldPay: //待付款
                startActivity(new Intent(context, PendingPaymentsActivity.class).putExtra("businessTypeFlag", "资金记录列表页面"));
                break;

            case R.id.relativePay: //充值
                RechargeModeHelper.getInstance().launchRecharge(context);
                break;

            case R.id.relativeTradeRecord: //交易记录
                startActivity(new Intent(context, AccountTradeRecordActivity.class));
                break;

            case R.id.relativeHaveWithdrawDeposit: //提现记录
                startActivity(new Intent(context, WithdrawDepositRecordActivity.class));
                break;

            case R.id.relativeWithdrawDepositMoney: //提现
                // Withdrawal always starts with a fresh account-info request rather than the
                // cached withdrawAccountInfo.
                checkWithdrawAccount();
                break;

            case R.id.relativeBonusRecord: // 提现奖励金
                startActivity(new Intent(context, ActivityBonusRecord.class));
                break;

            case R.id.btnCheckRedPackage: //抵扣券
                startActivity(new Intent(context, AccountRedPackageActivity.class));
                break;

            case R.id.btnCheckCashDeposit: //冻结金额说明
                // The positive button closes the message and opens a chat through ChatEntryManager
                // with type 1.
                DialogUtils.showMessageDialog(context, "提示",
                        "冻结的金额是指扣取的保证金、业务预付款等。详情请查看你的资金记录。若有疑问请咨询安心帮人事顾问",
                        "去咨询",
                        "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtils.closeMessageDialog();
                                ChatEntryManager.getInstance().startChatForType(context,1);
                            }
                        },
                        null);
                break;

            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    /**
     * 加载资金记录
     */
    private void loadAccountRecord() {
        MLog.i("AccountRecordListActivity", "loadAccountRecord");
        // Only the summary fields of the response are used below; the record paging arguments have
        // no effect on this screen.
        MoneyAccountApi.getInstance().getMoneyAccountRecords(ConstantTokenType.PERSONAL_TOKEN, 15, 1, 0, new ApiRequestCallback<DtoMoneyAccount>(this) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoMoneyAccount data = (DtoMoneyAccount) dtoResult.dataObject;
                // A null payload leaves the cache, the statics and every view unchanged.
                if (data != null) {
                    EntityMessageCount entityMessageCount =
                            MessageCountCache.getInstance().queryMessageCount();

                    // A fresh entity is created when the cache is empty, so the balance can still
                    // be saved.
                    if (entityMessageCount == null) {
                        entityMessageCount = new EntityMessageCount();
                    }
                    // The balance, amount due and confirmation flag are also written to the
                    // message-count cache and application-wide statics, so other code can read the
                    // latest values without a request.
                    entityMessageCount.balance = data.balance;
                    BaseApplication.accountBalance = data.balance;
                    BaseApplication.amountDue = data.currorcextMoney;
                    BaseApplication.isNeedConfirm = data.isNeedConfirm;
                    MessageCountCache.getInstance().saveMessageCount(entityMessageCount);

                    pendingMoney = data.currorcextMoney; //待付款金额
                    balance = data.balance; //余额

                    double depositBalance = data.depositBalance;

                    // The frozen-deposit row is shown only for a nonzero amount: 0 hides it, while
                    // 12.5 shows it with the formatted amount and a yuan suffix.
                    if (depositBalance != 0) {
                        relativeCashDeposit.setVisibility(View.VISIBLE);
                        textCashDeposit.setText(NumberUtils.formatFloatNumber(depositBalance) + "元");
                    } else {
                        relativeCashDeposit.setVisibility(View.GONE);
                    }

                    textCanUseBalance.setText(NumberUtils.formatFloatNumber(balance) + "");

                    // When confirmation is needed, a pending marker is appended to the amount and
                    // the audit dialog opens; every successful load with this flag opens it again.
                    if (BaseApplication.isNeedConfirm) {
                        textShouldPay.setText(NumberUtils.formatFloatNumber(pendingMoney) + "元[待确认]");

                        showPendingAuditDialog();
                    } else {
                        textShouldPay.setText(NumberUtils.formatFloatNumber(pendingMoney) + "元");
                    }
                }
            }
        });
    }

    /**
     * 显示有订单要审核的弹窗
     */
    private void showPendingAuditDialog() {
        // Any message dialog DialogUtils has open is closed first, so this one replaces it.
        DialogUtils.closeMessageDialog();
        DialogUtils.showMessageDialog(context, "提示",
                "您的部分订单还需审核，待付金额可能会有变化。请查看订单详情或者联系您的社保顾问核实。",
                "确定",
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.closeMessageDialog();
                    }
                },
                null);
    }

    //获取提现服务费
    private void loadWithdrawServiceFee() {
        // The result is only stored; startWithdraw reads it later and handles it still being null
        // after a failure.
        ActivityApi.getInstance().getWithdrawServiceFee(new ApiRequestCallback<DtoWithdrawServiceFee>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                withdrawServiceFee = (DtoWithdrawServiceFee) dtoResult.dataObject;
            }
        });
    }

    //校验提现奖励金账户信息
    private void checkWithdrawAccount() {
        ActivityApi.getInstance().getWithdrawAccountInfo(new ApiRequestCallback<DtoWithdrawAccountInfo>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                withdrawAccountInfo = (DtoWithdrawAccountInfo) dtoResult.dataObject;
                // A null payload ends the withdrawal chain with no dialog.
                if (withdrawAccountInfo != null) {
                    startWithdraw();
                }
            }
        });
    }

    //加载提现相关信息
    private void loadWithdrawDeposit() {
        ActivityApi.getInstance().getBonusList(1, new ApiRequestCallback<DtoWithdrawDeposit>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                withdrawDepositInfo = (DtoWithdrawDeposit) dtoResult.dataObject;
                if (withdrawDepositInfo != null) {
                    // Any positive amount enables the row: 0.01 enables it, while 0 disables it
                    // and grays the text and icon. A disabled view delivers no clicks, so the
                    // withdraw case in onClick is reachable only after a positive amount.
                    if (withdrawDepositInfo.canWithdraw > 0f) {
                        relativeWithdrawDepositMoney.setEnabled(true);
                        textWithdrawDepositMoney.setTextColor(greenTextColor);
                        textWithdrawDepositMoney.setCompoundDrawablesWithIntrinsicBounds(R.drawable.withdraw_deposit, 0, 0, 0);
                    } else {
                        relativeWithdrawDepositMoney.setEnabled(false);
                        textWithdrawDepositMoney.setTextColor(grayTextColor);
                        textWithdrawDepositMoney.setCompoundDrawablesWithIntrinsicBounds(R.drawable.withdraw_deposit_gray, 0, 0, 0);
                    }
                    // The withdrawable and already-withdrawn amounts are updated in either branch.
                    textWithdrawDeposit.setText(NumberUtils.formatFloatNumber(withdrawDepositInfo.canWithdraw));
                    textHaveWithdrawDeposit.setText(NumberUtils.formatFloatNumber(withdrawDepositInfo.successWithdraw));
                }
            }

            @Override
            public void onFailureResult(DtoResult dtoResult) {
                super.onFailureResult(dtoResult);
            }
        });
    }

    //获取当前可以使用的抵扣券
    private void loadRedPackage() {
        MoneyAccountApi.getInstance().getRedPacketsList(1, new ApiRequestCallback<DtoMoneyAccountRedPackage>(this) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoMoneyAccountRedPackage data = (DtoMoneyAccountRedPackage) dtoResult.dataObject;
                // A null payload is routed to onFailureResult, so the voucher text falls back to
                // "0.00" as on a real failure.
                if (data == null) {
                    onFailureResult(dtoResult);
                } else {
                    textRedPackageMoney.setText(NumberUtils.formatFloatNumber(data.vouchersMoney));
                }
            }

            @Override
            public void onFailureResult(DtoResult dtoResult) {
                super.onFailureResult(dtoResult);
                textRedPackageMoney.setText("0.00");
            }
        });
    }

    private void startWithdraw() {
        // First gate: without account info or a real name, the identity dialog is shown with a
        // close icon and the withdrawal stops.
        if (withdrawAccountInfo == null || TextUtils.isEmpty(withdrawAccountInfo.realName) || withdrawAccountInfo.realName.length() <= 0) {
            showMessageDialog(context, "身份认证",
                    "应国家监管要求，并保障您账户和交易安全，请尽快完成身份认证。",
                    "立即认证",
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The stored dialog is cancelled before navigating, so it is not left
                            // open behind the next screen.
                            dialog.cancel();
                            // An already verified user is sent to view their verification info;
                            // anyone else starts real-name authentication.
                            if (authInfo != null && authInfo.citizen_verified) {
                                //已认证则查看认证信息
                                startActivity(new Intent(context, AuthenticationInfoActivity.class));
                                return;
                            }
                            RealNameAuthenticationActivity.start(context, true);
                        }
                    }
                    , null, true);
            return;
        }

        // Second gate: with no bonus info yet, it is fetched and this attempt ends; the next tap
        // continues.
        if (withdrawDepositInfo == null) {
            loadWithdrawDeposit();
            return;
        }
        // Third gate: missing fee settings are fetched again and this attempt ends. Otherwise,
        // with canWithdraw 5 and minApplyMoney 10, the shortfall dialog appears and stops the
        // withdrawal; with 10 and 10, the check passes because it uses strictly less.
        if (withdrawServiceFee == null || withdrawDepositInfo.canWithdraw < withdrawServiceFee.minApplyMoney) {
            if (withdrawServiceFee == null) {
                loadWithdrawServiceFee();
                return;
            }
            String str = "余额不足" + NumberUtils.formatFloatNumber(withdrawServiceFee.minApplyMoney) + "元时，无法提现";
            // The empty title hides the title view, and false hides the close icon, so only the
            // confirm button closes this dialog.
            showMessageDialog(context, "", str, "确定",
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    }, null, false);

            return;

        }


        DialogUtils.showItemDialog(context, "提现", withdrawOptions, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) { //提现到账户余额
                    // The option list is closed before the confirmation, so the two dialogs do not
                    // stack.
                    DialogUtils.closeItemDialog();

                    DialogUtils.showMessageDialog(context, "", "是否提现到余额？余额将在订单扣费时自动使用。",
                            "确定",
                            "我再想想",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DialogUtils.closeMessageDialog();
                                    ActivityApi.getInstance().withdrawBonusToBalance("",
                                            new ApiRequestCallback(context) {
                                                @Override
                                                public void onSuccessResult(DtoResult dtoResult) {
                                                    showShortToast("已提现到账户余额");
                                                    // Both refresh flags are set before opening the
                                                    // record list, so this screen and the bonus record
                                                    // screen reload their data when they resume.
                                                    needRefresh = true;
                                                    ActivityBonusRecord.needRefresh = true;
                                                    startActivity(new Intent(context, WithdrawDepositRecordActivity.class));
                                                }
                                            });
                                }
                            },
                            null);
                } else { //提现到银行卡
                    DialogUtils.closeItemDialog();
                    // The form receives the canWithdraw amount cached from the last
                    // loadWithdrawDeposit response.
                    startActivity(new Intent(context, ApplicationWithdrawDepositActivity.class)
                            .putExtra("canWithdraw", withdrawDepositInfo.canWithdraw));
                }
            }
        });
    }


    /**
     * Builds the dialog from dialog_message_bonus, stores it in the dialog field and shows it.
     * Returns the content TextView, or null when the context is null, the content is empty or
     * building throws.
     */
    public TextView showMessageDialog(final Context context, String title,
                                      CharSequence msgContent, String positiveStr,
                                      String negativeStr,
                                      View.OnClickListener positiveListener,
                                      View.OnClickListener negativeListener,
                                      boolean closeBtn) {
        if (context == null) {
            return null;
        }

        TextView textContent = null;
        try {

            LayoutInflater inflater = LayoutInflater.from(context);
            // A new instance replaces the field reference; a dialog that is already showing is not
            // closed here.
            dialog = new Dialog(context, R.style.full_screem_dialog3);

            View layoutMessageDialog = inflater
                    .inflate(R.layout.dialog_message_bonus, null);

            TextView textTitle = (TextView) layoutMessageDialog
                    .findViewById(R.id.textTitle);

            if (!TextUtils.isEmpty(title)) {
                View viewDividerTop = layoutMessageDialog
                        .findViewById(R.id.viewDividerTop);

                textTitle.setVisibility(View.VISIBLE);
                textTitle.setText(title);
            } else {
                textTitle.setVisibility(View.GONE);
            }

            // With empty content, the content view keeps its layout default state and null is
            // returned.
            if (!TextUtils.isEmpty(msgContent)) {
                textContent = (TextView) layoutMessageDialog
                        .findViewById(R.id.textContent);

                textContent.setVisibility(View.VISIBLE);
                textContent.setText(msgContent);
            }

            LinearLayout linearBtnGroup = (LinearLayout) layoutMessageDialog
                    .findViewById(R.id.linearBtnGroup);

            View viewDividerBottom = layoutMessageDialog
                    .findViewById(R.id.viewDividerBottom);

            View viewDividerCenter = layoutMessageDialog
                    .findViewById(R.id.viewDividerCenter);

            ImageView imageClose = (ImageView) layoutMessageDialog.findViewById(R.id.imageClose);
            // The close icon cancels the dialog, like a back press does.
            if (closeBtn) {
                imageClose.setVisibility(View.VISIBLE);
                imageClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
            } else {
                imageClose.setVisibility(View.GONE);
            }

            // i counts the buttons actually shown, and the switch below uses it to set the
            // visibility of the button group and dividers.
            int i = 0;
            if (positiveStr != null) {
                i++;

                Button buttonPositive = (Button) layoutMessageDialog
                        .findViewById(R.id.buttonPositive);

                buttonPositive.setVisibility(View.VISIBLE);
                buttonPositive.setText(positiveStr);

                // A missing listener defaults to cancelling the stored dialog, so every shown
                // button can close it.
                if (positiveListener == null) {
                    positiveListener = new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.cancel();
                        }
                    };
                }

                buttonPositive.setOnClickListener(positiveListener);
            }


            // A null label hides the button entirely, while a null listener with a label still
            // gets the cancelling default.
            if (negativeStr != null) {
                i++;

                Button buttonNegative = (Button) layoutMessageDialog
                        .findViewById(R.id.buttonNegative);

                buttonNegative.setVisibility(View.VISIBLE);
                buttonNegative.setText(negativeStr);

                if (negativeListener == null) {
                    negativeListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    };
                }

                buttonNegative.setOnClickListener(negativeListener);
            }



            // Example: passing only a positive label gives i = 1, which shows the group and the
            // bottom divider but hides the center divider between buttons.
            switch (i) {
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


            dialog.setTitle(null);
            dialog.setContentView(layoutMessageDialog);
            // Outside touches are ignored, but the back key still cancels the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();

            return textContent;
        } catch (Exception e) {
            // Any exception is only logged, and the content view found so far, or null, is
            // returned; the dialog may not have been shown.
            MLog.e("DialogUtils", "showMessageDialog" + e.toString());
        }

        return textContent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one request to refresh triggers only one
        // reload.
        if (needRefresh) {
            needRefresh = false;
            loadAccountRecord();

            loadNeedPayDetail();
        }
        // Runs on every resume, including the first after onCreate, so the withdraw row and its
        // amounts stay current after returning from withdrawal screens.
        loadWithdrawDeposit();
        // Cleared before showing, so the recharge-success dialog appears once per set.
        if (showRechargeSuccess) {
            showRechargeSuccess = false;
            PayOrderDialog.checkBindAndShow(context, "充值成功", false);

        }
    }
}
