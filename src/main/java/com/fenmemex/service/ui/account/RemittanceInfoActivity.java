/*
 * Shows one remittance record and the bank account to pay into, walking through three steps:
 * apply, pay and confirm. start passes the record as a serializable extra. initData reads it back,
 * shapes the step views by the record's Status, fills in the amount and payer fields, and then
 * asks the server for the receiving account, which arrives as one $-separated string. Taps go
 * through onClick, which can cancel the application, expand or collapse the detail sections, copy
 * account fields to the clipboard, or send the account to the user's stored email or phone. Each
 * later action reads remittanceRecord, which initData sets.
 */
package com.fenmemex.service.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.DensityUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.utils.StringUtils;
import com.hjq.toast.ToastUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.api.MoneyAccountApi;
import com.fenmemex.service.api.RemittanceApi;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.account.RemittanceRecordBean;
import com.fenmemex.service.net.RequestHelper.RequestListener;
import com.fenmemex.service.ui.dialog.SendToEmailDialog;
import com.fenmemex.service.ui.person.PersonSetEmailActivity;
import com.fenmemex.service.utils.ClipboardUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;

/**
 * The fields below are filled by the generated ViewBinder during ButterKnife.bind. They are
 * package-visible because that binder assigns them directly.
 */
public class RemittanceInfoActivity extends BaseActivity {

    /**
     * Step-one views come first: the amount, the status, the apply time, the cancel control, and
     * the payer details shown inside llDetail.
     */
    @Bind(R.id.tv_remittance_amount)
    TextView tvRemittanceAmount;
    @Bind(R.id.tv_remittance_amount_tag)
    TextView tvRemittanceAmountTag;
    @Bind(R.id.tv_remittance_statue)
    TextView tvRemittanceStatue;
    @Bind(R.id.tv_step1)
    TextView tvStep1;
    @Bind(R.id.tv_step1_tag)
    TextView tvStep1Tag;
    @Bind(R.id.tv_apply_time)
    TextView tvApplyTime;
    @Bind(R.id.tv_repeal_apply)
    TextView tvRepealApply;
    @Bind(R.id.iv_see_detail_1)
    ImageView ivSeeDetail1;
    @Bind(R.id.tv_remittance_amount2)
    TextView tvRemittanceAmount2;
    @Bind(R.id.tv_remittance_account_num_tag)
    TextView tvRemittanceAccountNumTag;
    @Bind(R.id.tv_remittance_account_num)
    TextView tvRemittanceAccountNum;
    @Bind(R.id.tv_remittance_bank_tag)
    TextView tvRemittanceBankTag;
    @Bind(R.id.tv_remittance_bank)
    TextView tvRemittanceBank;
    @Bind(R.id.tv_remittance_account_tag)
    TextView tvRemittanceAccountTag;
    @Bind(R.id.tv_remittance_account)
    TextView tvRemittanceAccount;
    @Bind(R.id.tv_remittance_time_tag)
    TextView tvRemittanceTimeTag;
    @Bind(R.id.tv_remittance_time)
    TextView tvRemittanceTime;
    @Bind(R.id.tv_remittance_remarks_tag)
    TextView tvRemittanceRemarksTag;
    @Bind(R.id.tv_remittance_remarks)
    TextView tvRemittanceRemarks;
    @Bind(R.id.tv_repeal_apply2)
    TextView tvRepealApply2;
    @Bind(R.id.ll_detail)
    LinearLayout llDetail;
    @Bind(R.id.ll_detail2)
    LinearLayout llDetail2;
    @Bind(R.id.ll_detail3)
    LinearLayout llDetail3;
    /**
     * Step-two views follow, including the receiving bank fields that loadRemittanceInfo fills and
     * the copy buttons that onClick reads.
     */
    @Bind(R.id.rl_step1)
    RelativeLayout rlStep1;
    @Bind(R.id.tv_step2)
    TextView tvStep2;
    @Bind(R.id.tv_step2_tag)
    TextView tvStep2Tag;
    @Bind(R.id.tv_get_account)
    TextView tvGetAccount;
    @Bind(R.id.iv_see_detail_2)
    ImageView ivSeeDetail2;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.tv_bank_name_copy)
    TextView tvBankNameCopy;
    @Bind(R.id.tv_opening_bank)
    TextView tvOpeningBank;
    @Bind(R.id.tv_opening_bank_copy)
    TextView tvOpeningBankCopy;
    @Bind(R.id.tv_bank_card_num)
    TextView tvBankCardNum;
    @Bind(R.id.tv_copy)
    TextView tvCopy;
    @Bind(R.id.tv_remittance_tips)
    TextView tvRemittanceTips;
    @Bind(R.id.textViewSendTag)
    TextView textViewSendTag;
    @Bind(R.id.textSendMsgToEmail)
    TextView textSendMsgToEmail;
    @Bind(R.id.textSendMsgToPhone)
    TextView textSendMsgToPhone;
    @Bind(R.id.rl_step2)
    RelativeLayout rlStep2;
    @Bind(R.id.tv_step3)
    TextView tvStep3;
    @Bind(R.id.tv_step3_tag)
    TextView tvStep3Tag;
    @Bind(R.id.tv_remittance_statue_tip)
    TextView tvRemittanceStatueTip;
    @Bind(R.id.iv_see_detail_3)
    ImageView ivSeeDetail3;
    @Bind(R.id.tv_arrive_amount_tag)
    TextView tvArriveAmountTag;
    @Bind(R.id.tv_arrive_amount)
    TextView tvArriveAmount;
    @Bind(R.id.tv_arrive_time_tag)
    TextView tvArriveTimeTag;
    @Bind(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @Bind(R.id.rl_remittance_confirm)
    RelativeLayout rlRemittanceConfirm;
    @Bind(R.id.tv_fail_time_tag)
    TextView tvFailTimeTag;
    @Bind(R.id.tv_fail_time)
    TextView tvFailTime;
    @Bind(R.id.tv_fail_reason)
    TextView tvFailReason;
    @Bind(R.id.rl_remittance_fail)
    RelativeLayout rlRemittanceFail;
    @Bind(R.id.rl_step3)
    RelativeLayout rlStep3;
    /**
     * view1 and view2 are the plain views that initData and the toggle methods resize, recolor and
     * show or hide.
     */
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.ll_repeal_apply)
    LinearLayout llRepealApply;
    @Bind(R.id.rl_step33)
    RelativeLayout rlStep33;
    /**
     * Set once in initData from the launching intent. The click handlers, repealApply and
     * toggleDetailOne read it later.
     */
    private RemittanceRecordBean remittanceRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remittance_info);
        // Must follow setContentView, because binding looks the views up in the layout that was
        // just inflated.
        ButterKnife.bind(this);
        // subTag is a base-class field. This string labels the screen.
        subTag = "汇款信息页面";
        init();
    }

    /***
     * 启动当前activity 方法
     *
     * @param context context
     */
    public static void start(Context context, RemittanceRecordBean remittanceRecordBean) {
        // The record travels as a Serializable extra, so RemittanceRecordBean must stay
        // Serializable.
        Intent starter = new Intent(context, RemittanceInfoActivity.class);
        // The key "entity1" must match the one initData reads back. The two are not tied by a
        // shared constant.
        starter.putExtra("entity1", remittanceRecordBean);
        context.startActivity(starter);
    }

    @Override
    protected void initData() {
        // A missing extra, or a launch that does not use start, gives null here.
        remittanceRecord = (RemittanceRecordBean) getIntent().getSerializableExtra("entity1");
        // The activity closes when there is no record, so none of the later view setup runs
        // against a null record.
        if (remittanceRecord == null) {
            //数据异常 返回上一页
            finish();
        } else {
            // The colors are resolved once and reused by several views in each status branch.
            int green = ContextCompat.getColor(context, R.color.green);
            int orange = ContextCompat.getColor(context, R.color.color_ff9100);
            int red = ContextCompat.getColor(context, R.color.red_fc3e30);
            int white = ContextCompat.getColor(context, R.color.white);
            // This is the same params object view1 already holds, so each height change below is
            // applied through setLayoutParams.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view1.getLayoutParams();
            // Status 2 marks step two done and fills step three in green. Statuses 0 and 1 show
            // the pending state. Status 3 fills step three in red as voided. Any other value keeps
            // the layout's defaults but still gets the shared field filling below.
            if (remittanceRecord.Status == 2) {
                //已完成
                tvRemittanceAmountTag.setText("到账金额");
                layoutParams.height = DensityUtils.dip2px(this, 54);
                view1.setLayoutParams(layoutParams);
                tvRepealApply.setVisibility(View.GONE);
                llRepealApply.setVisibility(View.GONE);
                tvStep2.setBackgroundResource(R.drawable.icon_green_stoke);
                tvStep2.setTextColor(green);
                tvRemittanceStatue.setTextColor(green);
                tvRemittanceStatue.setText("已完成");
                view2.setBackgroundResource(R.color.green);
                tvStep3Tag.setText("汇款已确认");
                tvStep3.setTextColor(white);
                tvRemittanceStatueTip.setText(remittanceRecord.UpdateTime);
                // The completed state puts UpdateTime in the step-three tip and in the arrival-time
                // field.
                tvArriveTime.setText(remittanceRecord.UpdateTime);
                tvStep3.setBackgroundResource(R.drawable.btn_circle_background_green_solid);
            } else if (remittanceRecord.Status == 0 || remittanceRecord.Status == 1) {
                layoutParams.height = DensityUtils.dip2px(this, 92);
                view1.setLayoutParams(layoutParams);
                tvRemittanceStatue.setTextColor(orange);
                tvRemittanceStatue.setText("待处理");
                // Status 1 is still pending, but it drops view1 back to 54 dp and hides both
                // cancel controls. Only status 0 can be cancelled, which matches the check in
                // toggleDetailOne.
                if (remittanceRecord.Status == 1) {
                    layoutParams.height = DensityUtils.dip2px(this, 54);
                    view1.setLayoutParams(layoutParams);
                    tvRepealApply.setVisibility(View.GONE);
                    llRepealApply.setVisibility(View.GONE);
                }
            } else if (remittanceRecord.Status == 3) {
                layoutParams.height = DensityUtils.dip2px(this, 54);
                view1.setLayoutParams(layoutParams);
                tvRepealApply.setVisibility(View.GONE);
                llRepealApply.setVisibility(View.GONE);
                tvRemittanceStatue.setTextColor(red);
                tvRemittanceStatue.setText("已作废");
                tvStep3Tag.setText("汇款申请已作废");
                tvRemittanceStatueTip.setText(remittanceRecord.UpdateTime);
                tvFailTime.setText(remittanceRecord.UpdateTime);
                tvStep2.setBackgroundResource(R.drawable.icon_green_stoke);
                tvStep2.setTextColor(green);
                tvStep3.setTextColor(white);
                tvStep3.setBackgroundResource(R.drawable.shape_circle_red_fc3e30_solid);
                view2.setBackgroundResource(R.color.red_fc3e30);
            }
            // The amount goes through formatFloatNumber, gets "元" appended, and appears in both
            // the header and the detail section.
            tvRemittanceAmount.setText(NumberUtils.formatFloatNumber(remittanceRecord.Amount) + "元");
            tvRemittanceAmount2.setText(NumberUtils.formatFloatNumber(remittanceRecord.Amount) + "元");
            tvRemittanceAccountNum.setText(remittanceRecord.BankNo);
            tvRemittanceBank.setText(remittanceRecord.BankName);
            tvRemittanceAccount.setText(remittanceRecord.BankUserName);
            // PayTime feeds both the remittance time and the apply time. getShowText receives "-"
            // as its fallback for a missing value.
            tvRemittanceTime.setText(StringUtils.getShowText(remittanceRecord.PayTime, "-"));
            tvApplyTime.setText(StringUtils.getShowText(remittanceRecord.PayTime, "-"));
            tvRemittanceRemarks.setText(StringUtils.getShowText(remittanceRecord.Description, "-"));
            // The account request starts only after a record is present, because the null branch
            // has already finished the activity.
            loadRemittanceInfo();
        }
    }

    /**
     * Tapping twice in quick succession is filtered by the base class's isFastClick, so a second
     * tap cannot open a second dialog or send a second request.
     */
    @Override
    public void onClick(View view) {
        if (!isFastClick()) {
            switch (view.getId()) {
                // Some ids handled here, such as buttonReturn, rl_step11 and rl_step22, are not
                // bound fields. They have to exist in the layout with this activity as their click
                // listener.
                case R.id.buttonReturn:
                    finish();
                    break;
                // Both cancel controls lead to the same confirmation dialog. repealApply runs only
                // after the user confirms, and the dialog is closed first.
                case R.id.tv_repeal_apply:
                case R.id.tv_repeal_apply2:
                    DialogUtils.showMessageDialog(this, "", "确定要撤销汇款申请？", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                            repealApply();
                        }
                    }, null);
                    break;
                case R.id.rl_step11:
                    toggleDetailOne();
                    break;
                case R.id.rl_step22:
                    toggleDetailTwo();
                    break;
                case R.id.textSendMsgToEmail:
                    sendMsgToEmail();
                    break;
                case R.id.textSendMsgToPhone:
                    sendMsgToPhone();
                    break;
                // Each copy button copies the text currently shown in its paired field. Before
                // loadRemittanceInfo succeeds, that is whatever the layout shows.
                case R.id.tv_bank_name_copy:
                    copyText(tvBankName.getText().toString());
                    break;
                case R.id.tv_opening_bank_copy:
                    copyText(tvOpeningBank.getText().toString());
                    break;
                case R.id.tv_copy:
                    copyText(tvBankCardNum.getText().toString());
                    break;
            }
        }
    }

    /**
     * Sends a cancel request for the record's id. On success it shows a toast and closes the
     * screen. Failure and completion do nothing here.
     */
    private void repealApply() {
        RemittanceApi.getInstance().cancelRemittance(this, remittanceRecord.id, new RequestListener() {
            @Override
            public void onSuccessResult(DtoResult data) {
                showShortToast("撤销成功");
                finish();
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Collapses or expands the step-one details. Whether llDetail is visible decides which way it
     * goes, so repeated calls alternate. Expanding hides view1 and the apply time, and collapsing
     * shows them again.
     */
    private void toggleDetailOne() {
        boolean isOpen = llDetail.getVisibility() == View.VISIBLE ? true : false;
        ivSeeDetail1.setImageResource(isOpen ? R.drawable.arrow_down : R.drawable.arrow_up);
        llDetail.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        view1.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        // The cancel link is shown again on collapse only for status 0, because initData hides it
        // for the other statuses.
        if (remittanceRecord.Status == 0) {
            tvRepealApply.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }
        tvApplyTime.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    /**
     * Does the same for step two, swapping llDetail2 against view2 and the get-account label. The
     * work is posted to llDetail2's message queue, so the visibility is read and changed on a
     * later pass of the UI thread rather than inside the click callback.
     */
    private void toggleDetailTwo() {
        llDetail2.post(new Runnable() {
            @Override
            public void run() {
                boolean isOpen = llDetail2.getVisibility() == View.VISIBLE ? true : false;
                ivSeeDetail2.setImageResource(isOpen ? R.drawable.arrow_down : R.drawable.arrow_up);
                llDetail2.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                view2.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                tvGetAccount.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Copies the text to the clipboard and confirms with a short message.
     */
    private void copyText(String copyString) {
        ClipboardUtils.copyToClipboard(this, copyString);
        DialogUtils.showToast(this, "已复制");
    }

    /**
     * Sends the receiving account details by email. If no email is stored, the user is offered the
     * screen to bind one. Otherwise a dialog prefilled with the stored email lets the user confirm
     * or edit it before sending.
     */
    private void sendMsgToEmail() {
        String email = BaseApplication.preferenceStore.getEmail();
        if (TextUtils.isEmpty(email)) {
            DialogUtils.showMessageDialog(this, "提示", "您还未绑定邮箱,请先绑定邮箱", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeMessageDialog();
                    startActivity(new Intent(RemittanceInfoActivity.this, PersonSetEmailActivity.class));
                }
            }, null);
        } else {
            SendToEmailDialog.show(RemittanceInfoActivity.this, "信息发送至邮箱:", email, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The address is read from the dialog's static email field, so an address the
                    // user edits there is the one sent. It must pass isEmail before the request
                    // goes out.
                    String resultEmail = SendToEmailDialog.email;
                    // An invalid address only shows a toast and leaves the dialog open. On success
                    // the dialog is dismissed through its static dialog reference and the event is
                    // tracked.
                    if (StringUtils.isEmail(resultEmail)) {
                        MoneyAccountApi.getInstance()
                                .sendPayAccount(ConstantTokenType.PERSONAL_TOKEN, SendToEmailDialog.email, "yinlian", new ApiRequestCallback(RemittanceInfoActivity.this) {
                                    @Override
                                    public void onSuccessResult(DtoResult data) {
                                        ToastUtils.show("发送成功");
                                        SendToEmailDialog.dialog.dismiss();
                                        EventTracker.trackEvent(context, "recharge_sendMsgToEmail", "");
                                    }

                                });
                    } else {
                        DialogUtils.showToast(RemittanceInfoActivity.this,"请输入正确的邮箱");
                    }
                }
            });
        }
    }

    /**
     * Does the same for the phone number, using the stored phone without letting the user edit it.
     * An empty number only shows a toast, and the dialog is closed before the request is sent.
     */
    private void sendMsgToPhone() {
        String phone = BaseApplication.preferenceStore.getPhoneNumber();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请先绑定手机在进行该项操作,谢谢");
        } else {
            DialogUtils.showCenteredMessageDialog(this, "信息发送至手机:", phone, "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeMessageDialog();
                    MoneyAccountApi.getInstance()
                            .sendPayAccount(ConstantTokenType.PERSONAL_TOKEN, phone, "yinlian", new ApiRequestCallback(RemittanceInfoActivity.this) {
                                @Override
                                public void onSuccessResult(DtoResult data) {
                                    ToastUtils.show("发送成功");
                                    EventTracker.trackEvent(context, "recharge_sendMsgToMobile", "");
                                }
                            });
                }
            }, null);
        }
    }

    /**
     * Fetches the receiving account for the bank-transfer remittance type and fills the step-two
     * bank fields with it.
     */
    private void loadRemittanceInfo() {
        MoneyAccountApi.getInstance()
                .requestPayAccount(ConstantTokenType.PERSONAL_TOKEN, ConstantsState.RemittanceType.银行卡转账.id, new ApiRequestCallback<DtoGeneral>(this) {
                    @Override
                    public void onSuccessResult(DtoResult data) {
                        // The server sends the whole account as one string in the info field of
                        // the DtoGeneral result.
                        String payAccount = ((DtoGeneral) data.dataObject).info;
                        // 以$分隔: 银行名称$开户行$卡号$提示
                        String[] accountParts = payAccount.split("\\$");
                        // Any other number of parts, for example three when the tips are missing,
                        // leaves all four fields unchanged. Note that split drops trailing empty
                        // strings, so an empty last part also gives fewer than four.
                        if (!ListUtils.isEmpty(accountParts) && accountParts.length == 4) {
                            tvBankName.setText(accountParts[0]);
                            tvOpeningBank.setText(accountParts[1]);
                            tvBankCardNum.setText(accountParts[2]);
                            // Replaces every literal backslash-n pair in the tips with a real line
                            // break.
                            tvRemittanceTips.setText(accountParts[3].replace("\\n", "\n"));
                        }
                    }
                });
    }
}
