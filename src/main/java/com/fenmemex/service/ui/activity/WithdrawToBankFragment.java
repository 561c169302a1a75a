/*
 * Runs the withdraw-to-bank-card page inside ApplicationWithdrawDepositActivity, which supplies
 * the withdrawable balance, fee settings, tip text and colours. initData and loadData fetch the
 * account info and select its first card, and each edit of the amount runs checkIfEnable to enable
 * or disable the apply button. Applying shows a confirm dialog, then sendVerifyCode, then
 * showMessageDialog for code entry with a 60-second resend countdown, then goToApplication. Both
 * request paths end in successToBankCard. The bank fields and dtoWithdrawAccountInfo are shared by
 * every step and are changed by loadData, chooseBank and onActivityResult.
 */
package com.fenmemex.service.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.ClearEditText;
import com.fenmemex.service.R;
import com.fenmemex.service.api.AccountApi;
import com.fenmemex.service.api.ActivityApi;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.manager.RecruitSwitchItemCache;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoWithdrawAccountInfo;
import com.fenmemex.service.entity.account.EntityWithDrawBank;
import com.fenmemex.service.entity.business.BankCardBean;
import com.fenmemex.service.entity.recruit.RecruitSwitchItemBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.account.MyBalanceActivity;
import com.fenmemex.service.ui.mypage.MyPageFragment;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.VerificationCodeView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * ===============================================
 * <p>
 * 描    述：账户明细-申请提现银行卡
 * <p>
 * ===============================================
 */
@ContentView(R.layout.activity_withdraw_to_bank)
public class WithdrawToBankFragment extends BaseFragment {
    /**
     * Copied into subTag by initData.
     */
    public static final String TAG = "提现到银行卡页面";

    /**
     * Code-entry dialog built by showMessageDialog and reused on later calls while this reference
     * is non-null; goToWithdraw clears it so the next verification round builds a fresh dialog.
     */
    private Dialog messageDialog;
    @ViewInject(R.id.textWithdrawalNotEnough)
    TextView textWithdrawalNotEnough;
    @ViewInject(R.id.editWithdrawalMoney)//请输入提现金额
            ClearEditText editWithdrawalMoney;
    @ViewInject(R.id.imageBankLogo)
    ImageView imageBankLogo;
    @ViewInject(R.id.textBankInfo)
    TextView textBankInfo;
    @ViewInject(R.id.relativeBankInfo)
    RelativeLayout relativeBankInfo;
    @ViewInject(R.id.textWithdrawalToAccountTips)
    TextView textWithdrawalToAccountTips;
    @ViewInject(R.id.textEditTips)
    TextView textEditTips;
    @ViewInject(R.id.textAll)
    TextView textAll;
    @ViewInject(R.id.linearInput)
    LinearLayout linearInput;
    @ViewInject(R.id.relativeWithdrawToWeChat)
    RelativeLayout relativeWithdrawToWeChat;
    @ViewInject(R.id.relativeWithdrawToBank)
    RelativeLayout relativeWithdrawToBank;
    @ViewInject(R.id.relativeWithdrawToAccount)
    RelativeLayout relativeWithdrawToAccount;
    @ViewInject(R.id.textApplicationWithdraw)
    TextView textApplicationWithdraw;
    /**
     * Host set in initData and dereferenced by nearly every method; onClick ignores clicks while
     * it is null.
     */
    private ApplicationWithdrawDepositActivity activity;
    /**
     * 提现信息
     */
    private DtoWithdrawAccountInfo dtoWithdrawAccountInfo;
    /**
     * 银行卡Id
     */
    private String bankId;
    /**
     * 银行名
     */
    private String bankName;
    /**
     * 银行卡号
     */
    private String bankNo;

    /**
     * Request code for SetBankInfoActivity, matched in onActivityResult to take in the newly added
     * card.
     */
    public final int REQUEST_CODE_SET_BANK = 0x21;
    /**
     * Countdown created with each newly built code dialog and restarted when that dialog is shown
     * again.
     */
    private CountDownTimer timer;
    /**
     * Resend label inside the code dialog; its enabled flag doubles as the "may resend" state
     * checked by its click listener.
     */
    private TextView textCount;

    @Override
    protected void initData() {
        subTag = TAG;
        activity = (ApplicationWithdrawDepositActivity) getActivity();
        if (activity != null) {
            // Below the minimum the hint stays generic; otherwise it shows the balance, e.g.
            // canWithdraw 120.5 gives "可提现" plus the formatted 120.5.
            if (activity.canWithdraw < getMin()) {
                editWithdrawalMoney.setHint("请输入");
            } else {
                editWithdrawalMoney.setHint("可提现" + NumberUtils.formatFloatNumber(activity.canWithdraw));
            }
            // A missing switch item counts as closed, so the WeChat option is hidden unless the
            // cache holds this key with openStatus true.
            RecruitSwitchItemBean switchItembBean = RecruitSwitchItemCache.getInstance()
                    .querySwitchItemByKey("Recharge_Withdraw_IsShowWeiXinMethod");
            //控制是否显示微信提现方式
            if (null != switchItembBean && switchItembBean.openStatus) {
                relativeWithdrawToWeChat.setVisibility(View.VISIBLE);
            } else {
                relativeWithdrawToWeChat.setVisibility(View.GONE);
            }
            // The host's notEnoughTips is a format string filled with the formatted minimum, so
            // the tip follows the fee config or the 5.0 fallback.
            String s = String.format(activity.notEnoughTips, NumberUtils.formatFloatNumber(getMin()));
            textWithdrawalNotEnough.setText(s);
            // The request is asynchronous; the bank row shows its layout defaults until the
            // callback fills it.
            loadData();
            // Both branches show the bank row and input; only a balance at or above the minimum
            // hides the not-enough tip, otherwise it keeps the visibility set in the layout.
            if (activity.canWithdraw >= getMin()) {
                relativeBankInfo.setVisibility(View.VISIBLE);
                linearInput.setVisibility(View.VISIBLE);
                textWithdrawalNotEnough.setVisibility(View.GONE);
            } else {
                relativeBankInfo.setVisibility(View.VISIBLE);
                linearInput.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListener() {
        relativeWithdrawToAccount.setOnClickListener(this);
        relativeWithdrawToBank.setOnClickListener(this);
        relativeWithdrawToWeChat.setOnClickListener(this);
        textAll.setOnClickListener(this);
        textApplicationWithdraw.setOnClickListener(this);
        relativeBankInfo.setOnClickListener(this);
        // Runs checkIfEnable after every edit, including the text set by the withdraw-all link, so
        // the button state always matches the field.
        editWithdrawalMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkIfEnable();
            }
        });
    }

    /**
     * Minimum withdrawal from the host's fee DTO, falling back to 5.0 when the DTO is null, so
     * before any fee config is loaded the minimum is 5.0.
     */
    private double getMin() {
        return activity.dtoWithdrawServiceFee == null ? 5.0 : activity.dtoWithdrawServiceFee.minApplyMoney;
    }

    @Override
    public void onClick(View v) {
        // Drops the click when the host is missing or isFastClick reports true, so a double tap
        // cannot start two withdrawals.
        if (activity == null || isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.relativeBankInfo://选择银行卡
                chooseBank();
                break;
            case R.id.textAll://全部提现
                // A zero balance leaves the field untouched; otherwise the formatted balance is
                // written in, and the text watcher then re-runs checkIfEnable.
                if (activity.canWithdraw != 0) {
                    editWithdrawalMoney.setText(NumberUtils.formatFloatNumber(activity.canWithdraw));
                }
                break;
            case R.id.relativeWithdrawToAccount:
                // Switching pay-out method is left to the host activity.
                activity.switchToAccount();
                break;
            case R.id.relativeWithdrawToWeChat:
                activity.switchToWechat();
                break;
            case R.id.textApplicationWithdraw://申请提现
                goToWithdraw();
                break;
            default:
                break;
        }
    }

    /**
     * 检查申请按钮是否为可用状态
     */
    public void checkIfEnable() {
        // Checks run in order: above the balance, then below the minimum (with 0 as a silent
        // case), else valid. With canWithdraw 100 and min 5: 150 shows "最多可提现100", 3 shows
        // "至少可提现5", 0 hides the tip, 50 enables. If the balance is under the minimum, every
        // non-zero amount lands in a disabled branch, so the button never enables.
        double textInput = NumberUtils.formatStringToDouble(editWithdrawalMoney.getText().toString());
        if (textInput > activity.canWithdraw) {//超过最大可提现金额
            textEditTips.setVisibility(View.VISIBLE);
            textEditTips.setText("最多可提现" + NumberUtils.formatFloatNumber(activity.canWithdraw));
            textApplicationWithdraw.setBackgroundResource(R.drawable.drawable_circle_gold_not_enable);
            textApplicationWithdraw.setEnabled(false);
        } else if (textInput < getMin()) {//未达到最小可提取金额
            if (textInput == 0) {
                textEditTips.setVisibility(View.GONE);
                textApplicationWithdraw.setBackgroundResource(R.drawable.drawable_circle_gold_not_enable);
                textApplicationWithdraw.setEnabled(false);
            } else {
                textEditTips.setVisibility(View.VISIBLE);
                double min = getMin();
                textEditTips.setText("至少可提现" + NumberUtils.formatFloatNumber(min));
                textApplicationWithdraw.setBackgroundResource(R.drawable.drawable_circle_gold_not_enable);
                textApplicationWithdraw.setEnabled(false);
            }
        } else {//可提现
            textEditTips.setVisibility(View.GONE);
            textApplicationWithdraw.setBackgroundResource(R.drawable.drawable_circle_gold);
            textApplicationWithdraw.setEnabled(true);
        }
    }

    /**
     * 申请提现
     */
    private void goToWithdraw() {
        // Requires a positive amount first, then loaded account info and all three bank fields
        // non-empty; only then is the confirm dialog shown.
        double textInput = NumberUtils.formatStringToDouble(editWithdrawalMoney.getText().toString());
        if (textInput <= 0) {
            DialogUtils.showToast(context, "请输入提现金额");
        } else if (null == dtoWithdrawAccountInfo || TextUtils.isEmpty(bankId) || TextUtils.isEmpty(bankName) ||
                TextUtils.isEmpty(bankNo)) {
            DialogUtils.showToast(context, "请设置银行卡信息");
        } else {
            // Dropping the reference makes the coming showMessageDialog call build a new dialog,
            // with a new timer and resend label, instead of reusing the previous one.
            if (messageDialog != null) {
                messageDialog = null;
            }
            // Confirm closes the shared dialog and requests an SMS code; "再想想" only closes it. The
            // host's gold colour styles the dialog.
            DialogUtils.showColoredMessageDialog(context, "", "确定提现至银行卡？", "确定", "再想想",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                            sendVerifyCode();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                        }
                    }, activity.goldColor);
        }
    }

    /**
     * 记录列表
     */
    private void goToRecord() {
        // Uses the same Recharge_Api_IsUseNew switch as goToApplication, so a withdrawal sent
        // through the new API opens the new record list and the old path opens the old one.
        RecruitSwitchItemBean rechargeSwitchItemBean = RecruitSwitchItemCache.getInstance()
                .querySwitchItemByKey("Recharge_Api_IsUseNew");
        if (rechargeSwitchItemBean != null && rechargeSwitchItemBean.openStatus) {
            startActivity(new Intent(context, NewWithdrawDepositRecordActivity.class));
        } else {
            startActivity(new Intent(context, WithdrawDepositRecordActivity.class));
        }
    }

    /**
     * 选择银行卡
     */
    private void chooseBank() {
        // Does nothing until loadData has stored account info. With no saved cards it goes
        // straight to SetBankInfoActivity with the info as "entity1"; otherwise it opens the card
        // list with the current bankNo marked.
        if (null != dtoWithdrawAccountInfo) {
            //还没有设置过银行卡去STEP1页面，否则去银行卡列表
            if (ListUtils.isEmpty(dtoWithdrawAccountInfo.banks)) {
                startActivityForResult(new Intent(context, SetBankInfoActivity.class)
                        .putExtra("entity1", dtoWithdrawAccountInfo), REQUEST_CODE_SET_BANK);
            } else {
                if (ListUtils.isEmpty(dtoWithdrawAccountInfo.banks)) {//兼容banks == null时逻辑
                    dtoWithdrawAccountInfo.banks = new ArrayList<>();
                    EntityWithDrawBank entityWithDrawBank = new EntityWithDrawBank();
                    entityWithDrawBank.bankFullName = dtoWithdrawAccountInfo.bankName;
                    entityWithDrawBank.bankId = dtoWithdrawAccountInfo.bankId;
                    entityWithDrawBank.accountNumber = dtoWithdrawAccountInfo.cardNumber;
                    dtoWithdrawAccountInfo.banks.add(entityWithDrawBank);
                }
                // In the list callbacks the last index of banks is treated as the add-card entry:
                // selecting it opens SetBankInfoActivity, and deleting it is ignored.
                BankDialogHelper.getInstance().showBankListDialog(context, "选择银行卡",
                        bankNo, dtoWithdrawAccountInfo.banks, new BankDialogHelper.BankCardCallback() {
                            @Override
                            public void onSelect(int position, String bankReceipt) {
                                if (position == dtoWithdrawAccountInfo.banks.size() - 1) {
                                    startActivityForResult(new Intent(context, SetBankInfoActivity.class)
                                            .putExtra("entity1", dtoWithdrawAccountInfo), REQUEST_CODE_SET_BANK);
                                } else {
                                    // The chosen entry keeps the logo URL passed back by the
                                    // dialog. The label shows the bank name with the last four
                                    // digits, e.g. accountNumber "123456789" gives "(6789)", and a
                                    // number of four characters or fewer is shown whole.
                                    EntityWithDrawBank entityWithDrawBank = dtoWithdrawAccountInfo.banks.get(position);
                                    entityWithDrawBank.bankLogo = bankReceipt;
                                    bankId = entityWithDrawBank.bankId;
                                    bankName = entityWithDrawBank.bankFullName;
                                    bankNo = entityWithDrawBank.accountNumber;
                                    int length = bankNo.length();
                                    textBankInfo.setText(bankName + "(" + (length <= 4 ? bankNo : bankNo.substring(length - 4, length)) + ")");
                                    dtoWithdrawAccountInfo.banks.get(position).bankLogo = bankReceipt;
                                    Picasso.get().load(bankReceipt).into(imageBankLogo);
                                }
                            }

                            @Override
                            public void onDelete(int position) {
                                if (position != dtoWithdrawAccountInfo.banks.size() - 1) {
                                    deleteBank(position);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 删除银行
     *
     * @param position 下标
     */
    private void deleteBank(final int position) {
        // Deletes by account number, then reloads, so the first card the server returns becomes
        // the selection again.
        EntityWithDrawBank entityWithDrawBank = dtoWithdrawAccountInfo.banks.get(position);
        ActivityApi.getInstance().deleteBankCard(entityWithDrawBank.accountNumber, new ApiRequestCallback(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DialogUtils.showToast(context, "删除成功");
                loadData();
            }
        });
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Replaces dtoWithdrawAccountInfo and selects from it by one of three outcomes: no cards,
        // the first card invalidated by a name change, or the first card used.
        ActivityApi.getInstance().getWithdrawAccountInfo(new ApiRequestCallback<DtoWithdrawAccountInfo>(context) {

            @Override
            public void onSuccessResult(DtoResult result) {
                dtoWithdrawAccountInfo = (DtoWithdrawAccountInfo) result.dataObject;
                //如果没有银行卡
                if (dtoWithdrawAccountInfo == null || ListUtils.isEmpty(dtoWithdrawAccountInfo.banks)) {
                    // With no account info or no cards the fields become empty, so goToWithdraw
                    // stops at the set-bank toast until a card is chosen.
                    bankId = "";
                    bankName = "";
                    bankNo = "";
                    textBankInfo.setText("添加银行卡");
                    textBankInfo.setTextColor(activity.goldColor);
                    imageBankLogo.setImageResource(R.drawable.ic_gold_bank_logo);
                } else {//如果有银行卡
                    EntityWithDrawBank entityWithDrawBank = dtoWithdrawAccountInfo.banks.get(0);//第一个
                    // A first card that has a bankId but whose cardOwner differs from realName is
                    // rejected. The selection is cleared in both the fields and the DTO, and the
                    // user is told to bind a new card.
                    if (!TextUtils.isEmpty(entityWithDrawBank.bankId) && !TextUtils.equals(dtoWithdrawAccountInfo.realName,
                            dtoWithdrawAccountInfo.cardOwner)) {//持卡人与实名姓名不一致，原银行卡信息失效
                        dtoWithdrawAccountInfo.bankId = bankId = "";
                        dtoWithdrawAccountInfo.bankName = bankName = "";
                        dtoWithdrawAccountInfo.cardNumber = bankNo = "";
                        textBankInfo.setText("添加银行卡");
                        textBankInfo.setTextColor(activity.goldColor);
                        imageBankLogo.setImageResource(R.drawable.ic_gold_bank_logo);
                        DialogUtils.showMessageDialog(context, "提示",
                                "您在实名认证时更改了姓名，原来的银行卡信息已失效，请绑定新的银行卡。", "知道了", null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtils.closeMessageDialog();
                                    }
                                }, null);
                    } else {
                        // The fields are assigned before the empty-number check, so an empty
                        // accountNumber leaves bankNo empty and still blocks goToWithdraw.
                        String accountNumber = entityWithDrawBank.accountNumber;
                        textBankInfo.setTextColor(activity.textColor);
                        bankId = entityWithDrawBank.bankId;
                        bankName = entityWithDrawBank.bankFullName;
                        bankNo = entityWithDrawBank.accountNumber;
                        if (TextUtils.isEmpty(accountNumber)) {
                            textBankInfo.setText("添加银行卡");
                            textBankInfo.setTextColor(activity.goldColor);
                            imageBankLogo.setImageResource(R.drawable.ic_gold_bank_logo);
                        } else {
                            // The logo loads asynchronously and is written back to the first card,
                            // matching the card selected here.
                            getLogo(bankId);
                            int length = accountNumber.length();
                            if (length <= 4) {
                                textBankInfo.setText(bankName + "(" + accountNumber + ")");
                            } else {
                                textBankInfo.setText(bankName + "(" + accountNumber.substring(length - 4, length) + ")");
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * 获取logo
     *
     * @param bankId
     */
    private void getLogo(String bankId) {
        // Asks the bank-icon service for this bankId. A non-empty icon URL is loaded into the logo
        // view and stored on banks[0]. An empty URL leaves the current image, and a failure shows
        // the default bank logo.
        SalaryApi.getInstance().getBankIcon(context, BankCardBean.class, bankId,
                false, new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        if (null != result.dataObject) {
                            BankCardBean bankCardBean = (BankCardBean) result.dataObject;
                            if (!TextUtils.isEmpty(bankCardBean.bank_icon)) {
                                Picasso.get().load(bankCardBean.bank_icon).into(imageBankLogo);
                                dtoWithdrawAccountInfo.banks.get(0).bankLogo = bankCardBean.bank_icon;
                            }
                        }
                    }

                    @Override
                    public void onFailureResult() {
                        imageBankLogo.setImageResource(R.drawable.ic_default_bank_logo);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Sends a TYPE_12 code to the account's mobile. On success the tip masks the number to its
        // first and last four characters, e.g. "12345678901" becomes "1234****8901". Any exception
        // while building the tip is only logged, and no dialog appears.
        UserNetwork.getInstance().sendVerifyCode(UserNetwork.TYPE_12,
                dtoWithdrawAccountInfo.mobile, new ApiRequestCallback(context) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        try {
                            String tips = "请填写手机短信\n验证码已发送到手机号：" +
                                    dtoWithdrawAccountInfo.mobile.substring(0, 4) + "****" +
                                    dtoWithdrawAccountInfo.mobile.substring(dtoWithdrawAccountInfo.mobile.length() - 4,
                                            dtoWithdrawAccountInfo.mobile.length());
                            showMessageDialog(context, "身份验证", tips, true);
                        } catch (Exception e) {
                            MLog.e("ApplicationWithdrawDepositActivity", "onSuccessResult" + e.toString());
                        }
                    }

                    @Override
                    public void onFailureResult(DtoResult result) {
                        if (null != result) {
                            if (TextUtils.equals(result.errcode, "27") || result.errcode.equals("27.0")) {
                                DialogUtils.showLongToast(context,
                                        result.errmsg.replace("，", "\n").replace(",", "\n"));
                            } else if (TextUtils.equals(result.errcode, "100") || result.errcode.equals("100.0")) {
                                DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                            } else if (!TextUtils.equals(result.errcode, "0") && !TextUtils.equals(result.errcode, "0.0")) {
                                DialogUtils.showLongToast(context, result.errmsg);
                            }
                        } else {
                            DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
                        }
                    }
                });
    }


    /**
     * 显示需要验证码的弹窗
     *
     * @param context
     * @param title
     * @param message
     * @param startTimer
     */
    public TextView showMessageDialog(Context context, final String title, final CharSequence message,
                                      boolean startTimer) {
        // The dialog is built only while messageDialog is null; later calls restart the countdown
        // and re-show it. The returned content view is non-null only when a dialog was just built
        // with a non-empty message, and null otherwise.
        View viewContent = null;
        if (context != null) {
            if (messageDialog == null) {
                try {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    messageDialog = new Dialog(context, R.style.full_screem_dialog3);

                    View view = inflater.inflate(R.layout.dialog_message_bonus_identity_verification, null);

                    if (!TextUtils.isEmpty(title)) {
                        TextView textTitle = (TextView) view.findViewById(R.id.textTitle);
                        textTitle.setVisibility(View.VISIBLE);
                        textTitle.setText(title);
                    }

                    if (!TextUtils.isEmpty(message)) {
                        viewContent = view.findViewById(R.id.textContent);
                        TextView viewMessage = (TextView) viewContent;
                        viewMessage.setVisibility(View.VISIBLE);
                        viewMessage.setText(message);
                    }
                    VerificationCodeView editVerifyCode = view.findViewById(R.id.verificationCodeView);
                    textCount = view.findViewById(R.id.textCount);
                    // Entering the full code submits the withdrawal right away with type 1; there
                    // is no separate submit button.
                    editVerifyCode.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
                        @Override
                        public void onCodeFinish(String content) {
                            MLog.i("ApplicationWithdrawDepositActivity", "onComplete content = " + content);
                            goToApplication(content, 1);
                        }
                    });

                    Button buttonNegative = (Button) view.findViewById(R.id.buttonNegative);
                    buttonNegative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.cancel();
                        }
                    });
                    // 60-second countdown ticking each second; integer division turns 59500 ms
                    // remaining into "59s后可重发". On finish the label is re-enabled as "重新发送".
                    timer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            long millis = millisUntilFinished / 1000;
                            textCount.setText(millis + "s后可重发");
                        }

                        @Override
                        public void onFinish() {
                            textCount.setEnabled(true);
                            textCount.setText("重新发送");
                        }
                    };
                    // sendVerifyCode always passes true, so the label starts disabled; false would
                    // allow an immediate resend.
                    if (startTimer) {
                        textCount.setEnabled(false);
                        timer.start();
                    } else {
                        textCount.setEnabled(true);
                        textCount.setText("重新发送");
                    }
                    // A resend runs sendVerifyCode again, whose success calls this method with the
                    // dialog still set, taking the restart branch below.
                    textCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (textCount.isEnabled()) {
                                sendVerifyCode();
                            }
                        }
                    });
                    final EditText codeEditText = editVerifyCode.editText;
                    // Shows the keyboard for the code field 200 ms after the dialog appears, using
                    // a one-shot java.util.Timer that cancels itself inside its task.
                    messageDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            //延时显示软键盘
                            try {
                                final Timer timerInput = new Timer();
                                timerInput.schedule(new TimerTask() {
                                    public void run() {
                                        timerInput.cancel();
                                        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService
                                                (Context.INPUT_METHOD_SERVICE);
                                        inputManager.showSoftInput(codeEditText, 0);
                                    }
                                }, 200);
                            } catch (Exception e) {
                                MLog.e("ApplicationWithdrawDepositActivity", "onShow" + e.toString());
                            }
                        }
                    });
                    messageDialog.setTitle(null);
                    messageDialog.setContentView(view);
                    // Outside taps do not dismiss the dialog, but back and the negative button
                    // cancel it.
                    messageDialog.setCanceledOnTouchOutside(false);
                    messageDialog.setCancelable(true);
                    messageDialog.show();
                } catch (Exception e) {
                    MLog.e("DialogUtils", "showMessageDialog" + e.toString());
                }
            } else {
                // Reuse path: the countdown restarts from 60 s with the resend label disabled
                // before the dialog is shown again.
                if (timer != null) {
                    timer.cancel();
                    textCount.setEnabled(false);
                    timer.start();
                }
                messageDialog.show();
            }
        }
        return (TextView) viewContent;
    }


    /**
     * 完成
     *
     * @param password
     * @param type     提现类型
     */
    private void goToApplication(String password, int type) {
        // The amount text is sent as typed. When the Recharge_Api_IsUseNew switch is open,
        // AccountApi gets the bank name, number, real name and code. Otherwise ActivityApi also
        // gets the type, mobile, card owner and bankId. Either success runs successToBankCard, and
        // the new path leaves failures to its listener's empty methods.
        String withdrawMoney = editWithdrawalMoney.getText().toString();
        RecruitSwitchItemBean rechargeSwitchItemBean = RecruitSwitchItemCache.getInstance()
                .querySwitchItemByKey("Recharge_Api_IsUseNew");
        if (rechargeSwitchItemBean != null && rechargeSwitchItemBean.openStatus) {
            AccountApi.getInstance().withdrawToBankCard(context, withdrawMoney, bankName, bankNo,
                    dtoWithdrawAccountInfo.realName, password, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            successToBankCard();
                        }

                        @Override
                        public void onFailureResult() {

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        } else {
            ActivityApi.getInstance().applyForWithdraw(type, withdrawMoney, dtoWithdrawAccountInfo.realName,
                    dtoWithdrawAccountInfo.mobile, password, dtoWithdrawAccountInfo.cardOwner, bankName,
                    bankNo, bankId, new ApiRequestCallback<DtoGeneral>(context) {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            successToBankCard();
                        }
                    });
        }
    }

    /**
     * 转账到银行卡成功
     */
    private void successToBankCard() {
        // After a successful withdrawal the code dialog closes and the host finishes. The static
        // flags ask the balance, my-page and bonus-record screens to reload, and the record list
        // opens.
        if (null != messageDialog) {
            messageDialog.dismiss();
        }
        activity.finish();
        MyBalanceActivity.balanceNeedsRefresh = true;
        MyPageFragment.needRefresh = true;
        ActivityBonusRecord.needRefresh = true;
        goToRecord();
    }

    @Override
    public void onDestroy() {
        // Closes any dialog opened by the shared BankDialogHelper instance so none outlives this
        // fragment.
        BankDialogHelper.getInstance().dismissDialogs();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On RESULT_OK with data, the new card's extras are shown with their last four characters.
        // loadData then refetches, and its callback resets the selection to the first card the
        // server lists unless that card is rejected.
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CODE_SET_BANK://添加银行卡
                if (resultCode == Activity.RESULT_OK) {
                    if (null != intent) {
                        bankNo = intent.getStringExtra("bankNo");
                        bankName = intent.getStringExtra("bankName");
                        bankId = intent.getStringExtra("bankId");
                        textBankInfo.setText(bankName + "(" +
                                bankNo.substring(bankNo.length() - 4, bankNo.length()) + ")");
                        loadData();
                    }
                }
                break;
            default:
                break;
        }
    }
}
