/*
 * Fragment inside ApplicationWithdrawDepositActivity that lets the user withdraw balance to WeChat
 * once three conditions hold: WeChat is bound, the official account is followed, and the official
 * account is bound. On every resume it queries these states over the network, stores them in three
 * flags and redraws a three-step indicator and the action button label. The button uses the same
 * flags to either submit a withdrawal, open WeChat, or open BindOfficialAccountActivity.
 * checkIfEnable validates the typed amount against the host's balance, the minimum and a
 * per-request cap. After a confirmed submission one of two APIs is chosen by a cached switch item,
 * and success swaps the form for a success panel.
 */
package com.fenmemex.service.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.ClearEditText;
import com.fenmemex.service.R;
import com.fenmemex.service.api.AccountApi;
import com.fenmemex.service.api.ActivityApi;
import com.fenmemex.service.api.NetworkWeChatBind;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoWXIsBind;
import com.fenmemex.service.dto.activity.DtoWeChatBindInfo;
import com.fenmemex.service.entity.recruit.RecruitSwitchItemBean;
import com.fenmemex.service.manager.RecruitSwitchItemCache;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.account.MyBalanceActivity;
import com.fenmemex.service.ui.bind_third_platform.BindOfficialAccountActivity;
import com.fenmemex.service.ui.mypage.MyPageFragment;
import com.fenmemex.service.utils.DialogUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_withdraw_to_wechat)
public class WithdrawToWeChatFragment extends BaseFragment {
    public static final String TAG = "提现到微信页面";
    /**
     * Host activity, set in initData; it supplies canWithdraw, the service-fee info used for the
     * minimum, the colors, and the methods that switch to other withdrawal targets.
     */
    private ApplicationWithdrawDepositActivity activity;

    /**
     * Format string that receives the entered amount text once a withdrawal succeeds.
     */
    private String stringSuccess;

    // 微信绑定
    private boolean weChatIsBind = false;
    // 微信公众号是否关注
    private boolean weChatOfficialIsFollow = false;
    // 微信公众号是否绑定
    private boolean weChatOfficialIsBind = false;
    /**
     * Upper limit for a single withdrawal; the tip strings in this class spell out 200 literally
     * rather than reading this field.
     */
    private double maxWithdraw = 200.00d;

    @ViewInject(R.id.editWithdrawalMoney)
    ClearEditText editWithdrawalMoney;
    @ViewInject(R.id.relativeWithdrawToAccount)
    RelativeLayout relativeWithdrawToAccount;
    @ViewInject(R.id.relativeWithdrawToBank)
    RelativeLayout relativeWithdrawToBank;
    @ViewInject(R.id.relativeWithdrawToWeChat)
    RelativeLayout relativeWithdrawToWeChat;
    @ViewInject(R.id.relativeWeChatIndicator)
    RelativeLayout relativeWeChatIndicator;
    @ViewInject(R.id.linearTop)
    LinearLayout linearTop;
    @ViewInject(R.id.linearInput)
    LinearLayout linearInput;
    @ViewInject(R.id.linearSuccess)
    LinearLayout linearSuccess;
    @ViewInject(R.id.textAll)
    TextView textAll;
    @ViewInject(R.id.textEditTips)
    TextView textEditTips;
    @ViewInject(R.id.textApplicationWithdraw)
    TextView textApplicationWithdraw;
    @ViewInject(R.id.textFirstStep)
    TextView textFirstStep;
    @ViewInject(R.id.textSecondStep)
    TextView textSecondStep;
    @ViewInject(R.id.textThirdStep)
    TextView textThirdStep;
    @ViewInject(R.id.textWeChat1)
    TextView textWeChat1;
    @ViewInject(R.id.textWeChat2)
    TextView textWeChat2;
    @ViewInject(R.id.textWeChat3)
    TextView textWeChat3;
    @ViewInject(R.id.viewDividerFirst)
    ImageView viewDividerFirst;
    @ViewInject(R.id.viewDividerSecond)
    ImageView viewDividerSecond;
    @ViewInject(R.id.textContent)
    TextView textContent;


    @Override
    protected void initData() {
        subTag = TAG;
        // When the fragment has no host yet, activity stays null and the hint setup is skipped.
        activity = (ApplicationWithdrawDepositActivity) (getActivity());
        if (activity != null) {
            stringSuccess = getString(R.string.text_withdrawal_success_to_wechat);

            // The hint shows the balance only when it reaches the minimum. For example,
            // canWithdraw 3.0 with a minimum of 5.0 shows "请输入", while 80.0 shows the formatted
            // 80.
            if (activity.canWithdraw < getMin()) {
                editWithdrawalMoney.setHint("请输入");
            } else {
                editWithdrawalMoney.setHint("可提现" + NumberUtils.formatFloatNumber(activity.canWithdraw));
            }
        }
    }

    @Override
    protected void initListener() {
        // The fragment itself is the click listener; onClick dispatches on the view id.
        relativeWithdrawToAccount.setOnClickListener(this);
        relativeWithdrawToBank.setOnClickListener(this);
        relativeWithdrawToWeChat.setOnClickListener(this);

        textAll.setOnClickListener(this);
        textApplicationWithdraw.setOnClickListener(this);

        editWithdrawalMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int befor, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Revalidates after every edit so the tip and the button state follow the typed
                // amount.
                checkIfEnable();
            }
        });
    }


    /**
     * The minimum comes from the host's service-fee info and falls back to 5.0 while that info is
     * null.
     */
    private double getMin() {
        return activity.dtoWithdrawServiceFee == null ? 5.0 : activity.dtoWithdrawServiceFee.minApplyMoney;
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks while the host is missing or when isFastClick reports a repeated tap.
        if (activity == null || isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.relativeWithdrawToAccount:
                activity.switchToAccount();
                break;
            case R.id.relativeWithdrawToBank:
                activity.switchToBank();
                break;
            case R.id.textAll:
                // A zero balance leaves the input untouched.
                if (activity.canWithdraw == 0) {
                    break;
                }
                // Fills in the whole balance up to the cap. For example, a balance of 120 puts 120
                // in the field, while 350 puts 200 in the field and shows the cap tip.
                if (activity.canWithdraw <= maxWithdraw) {
                    editWithdrawalMoney.setText(NumberUtils.formatFloatNumber(activity.canWithdraw));
                } else {
                    editWithdrawalMoney.setText(NumberUtils.formatFloatNumber(maxWithdraw));
                    textEditTips.setVisibility(View.VISIBLE);
                    textEditTips.setText("单次最多可提现200元");
                }
                break;
            case R.id.textApplicationWithdraw:
                // Only the fully set-up state submits a withdrawal. Bound-and-followed opens
                // WeChat, and every other combination, including not bound or bound but not
                // followed, opens BindOfficialAccountActivity.
                if (weChatIsBind && weChatOfficialIsFollow && weChatOfficialIsBind) {
                    goToWithdraw();
                } else if (weChatIsBind && weChatOfficialIsFollow) {
                    // 去绑定公众号
                    openWeChat();
                } else {
                    startActivity(new Intent(context, BindOfficialAccountActivity.class));
                }
                break;
        }
    }

    private void openWeChat() {
        try {
            final String weChatApi = "YOUR_WECHAT_APP_ID";
            // Any failure while creating the WeChat API or opening the app is logged and otherwise
            // ignored.
            WXAPIFactory.createWXAPI(context, weChatApi).openWXApp();
        } catch (Exception e) {
            MLog.e(TAG, "openWeChat" + e.toString());
        }
    }


    /**
     * 查询微信绑定状态及公众号关注、绑定状态
     */
    private void loadWeChatIsBind() {
        // Runs two requests in a chain: the official-account query starts only after the first
        // reply says WeChat is bound. Each reply sets the flags before redrawing the steps, so
        // onClick and checkIfEnable read the latest state.
        NetworkWeChatBind.getInstance().checkWeChatBound(1, new ApiRequestCallback<DtoWXIsBind>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                final DtoWXIsBind dtoWXIsBind = (DtoWXIsBind) dtoResult.dataObject;
                if (dtoWXIsBind != null && dtoWXIsBind.isBind) {
                    weChatIsBind = true;
                    // 当前已经绑定微信，查看微信公众号是否关注
                    ActivityApi.getInstance().getWeChatBindInfo(new ApiRequestCallback<DtoWeChatBindInfo>(context) {
                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            if (dtoResult != null) {
                                DtoWeChatBindInfo dtoWeChatBindInfo = (DtoWeChatBindInfo) dtoResult.dataObject;
                                if (dtoWeChatBindInfo != null) {
                                    // The followed layout is drawn first. When the account is
                                    // subscribed, weChatOfficialAccountBind then overwrites step 2
                                    // and step 3 with the bind state.
                                    weChatOfficialIsFollow = dtoWeChatBindInfo.data.isSubscribe;
                                    weChatOfficialIsBind = dtoWeChatBindInfo.data.isBind;
                                    weChatOfficialAccountFollowed(dtoWeChatBindInfo.data.isSubscribe);
                                    if (dtoWeChatBindInfo.data.isSubscribe) {
                                        weChatOfficialAccountBind(dtoWeChatBindInfo.data.isBind);
                                    }
                                } else {
                                    // A missing data object is drawn as not followed, and the two
                                    // official-account flags keep whatever values they held
                                    // before.
                                    weChatOfficialAccountFollowed(false);
                                }
                            }
                        }
                    });
                } else {
                    weChatIsBind = false;
                    weChatNotBind();
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
                // A failed lookup is handled exactly like an unbound account, so the user is
                // steered back to authorising WeChat.
                weChatIsBind = false;
                weChatNotBind();
            }
        });
    }


    /**
     * 微信公众号已经关注，按公众号是否绑定更新步骤
     *
     * @param isBound 公众号是否已绑定
     */
    private void weChatOfficialAccountBind(boolean isBound) {
        // Marks steps 1 and 2 as done. Step 3 is marked done, the indicator is hidden and the
        // button reads "提交" when bound; otherwise step 3 becomes the current gold step and the
        // button asks the user to bind.
        textFirstStep.setText("");
        textFirstStep.setTextColor(activity.goldColor);
        textSecondStep.setTextColor(activity.goldColor);
        textFirstStep.setBackgroundResource(R.drawable.ic_withdraw_step_success);
        viewDividerFirst.setImageResource(R.drawable.ic_dotted_line_gold);
        textSecondStep.setBackgroundResource(R.drawable.ic_withdraw_step_success);
        textSecondStep.setText("");
        viewDividerSecond.setImageResource(R.drawable.ic_dotted_line_gold);
        textThirdStep.setTextColor(activity.goldColor);
        if (isBound) {
            relativeWeChatIndicator.setVisibility(View.GONE);
            textThirdStep.setBackgroundResource(R.drawable.ic_withdraw_step_success);
            textThirdStep.setText("");
            viewDividerSecond.setImageResource(R.drawable.ic_dotted_line_gold);
            textApplicationWithdraw.setText("提交");
        } else {
            textApplicationWithdraw.setText("去绑定公众号");
            textThirdStep.setText("3");
            textThirdStep.setBackgroundResource(R.drawable.ic_withdraw_wechat_step_gold);
            viewDividerSecond.setImageResource(R.drawable.ic_dotted_line_gray);
        }
        textWeChat1.setTextColor(activity.textColor);
        textWeChat2.setTextColor(activity.textColor);
        textWeChat3.setTextColor(activity.textColor);
        // 价格小于最提现最低金额
        if (isBound && activity.canWithdraw < getMin()) {
            // With everything set up but a balance below the minimum, the submit button starts
            // disabled. For example, a balance of 4 against a minimum of 5 disables it.
            textApplicationWithdraw.setEnabled(false);
            textApplicationWithdraw.setBackgroundResource(R.drawable.drawable_circle_gold_not_enable);
        }
    }

    /**
     * 微信已经绑定，按公众号是否关注更新步骤
     *
     * @param isFollowed 公众号是否已关注
     */
    private void weChatOfficialAccountFollowed(boolean isFollowed) {
        // Step 1 is always done here and step 3 is always grey and pending. Step 2 is shown done
        // or current depending on whether the account is followed, and the button label follows
        // step 2.
        relativeWeChatIndicator.setVisibility(View.VISIBLE);
        textFirstStep.setText("");
        textFirstStep.setTextColor(activity.goldColor);
        textSecondStep.setTextColor(activity.goldColor);
        textFirstStep.setBackgroundResource(R.drawable.ic_withdraw_step_success);
        viewDividerFirst.setImageResource(R.drawable.ic_dotted_line_gold);
        if (isFollowed) {
            textSecondStep.setBackgroundResource(R.drawable.ic_withdraw_step_success);
            textSecondStep.setText("");
            textApplicationWithdraw.setText("去绑定公众号");
        } else {
            textSecondStep.setText("2");
            textSecondStep.setBackgroundResource(R.drawable.ic_withdraw_wechat_step_gold);
            textApplicationWithdraw.setText("去关注公众号");
        }
        viewDividerSecond.setImageResource(R.drawable.ic_dotted_line_gray);
        textThirdStep.setText("3");
        textThirdStep.setTextColor(activity.fourthColor);
        textThirdStep.setBackgroundResource(R.drawable.ic_withdraw_wechat_step_gray);
        textWeChat1.setTextColor(activity.textColor);
        textWeChat2.setTextColor(activity.textColor);
        textWeChat3.setTextColor(activity.fourthColor);
    }

    /**
     * 微信尚未绑定
     */
    private void weChatNotBind() {
        // Resets the indicator to its initial state: step 1 is the current gold step, steps 2 and
        // 3 are grey, and the button asks for WeChat authorisation.
        relativeWeChatIndicator.setVisibility(View.VISIBLE);
        textFirstStep.setText("1");
        textSecondStep.setText("2");
        textThirdStep.setText("3");
        textFirstStep.setTextColor(activity.goldColor);
        textSecondStep.setTextColor(activity.fourthColor);
        textThirdStep.setTextColor(activity.fourthColor);
        textFirstStep.setBackgroundResource(R.drawable.ic_withdraw_wechat_step_gold);
        textSecondStep.setBackgroundResource(R.drawable.ic_withdraw_wechat_step_gray);
        textThirdStep.setBackgroundResource(R.drawable.ic_withdraw_wechat_step_gray);
        viewDividerFirst.setImageResource(R.drawable.ic_dotted_line_gray);
        viewDividerSecond.setImageResource(R.drawable.ic_dotted_line_gray);
        textWeChat1.setTextColor(activity.textColor);
        textWeChat2.setTextColor(activity.fourthColor);
        textWeChat3.setTextColor(activity.fourthColor);
        textApplicationWithdraw.setText("去授权微信登录");
    }


    /**
     * Amount checks apply only when all three flags are true; in any other state the button stays
     * enabled so a tap can lead to the binding flow. The checks run in order: over the balance,
     * under the minimum, then over the cap. For example, a balance of 500 with an input of 300
     * passes the first two checks and fails on the cap.
     */
    public void checkIfEnable() {
        if (weChatIsBind && weChatOfficialIsFollow && weChatOfficialIsBind) {
            double inputPrice = NumberUtils.formatStringToDouble(editWithdrawalMoney.getText().toString());
            if (inputPrice > activity.canWithdraw) {
                // 输入金额大于可提现金额
                textEditTips.setVisibility(View.VISIBLE);
                // When the balance itself exceeds the cap, the over-balance message names the cap
                // instead. For example, a balance of 300 with an input of 350 shows "单次最多可提现200元",
                // while a balance of 150 with an input of 180 shows "最多可提现" followed by 150.
                if (activity.canWithdraw > maxWithdraw) {
                    textEditTips.setText("单次最多可提现200元");
                } else {
                    textEditTips.setText("最多可提现" + NumberUtils.formatFloatNumber(activity.canWithdraw));
                }
                textApplicationWithdraw.setBackgroundResource(R.drawable.drawable_circle_gold_not_enable);
                textApplicationWithdraw.setEnabled(false);
            } else if (inputPrice < getMin()) {
                // 输入金额小于最低提现金额
                if (inputPrice == 0) {
                    // An amount of zero disables the button without a message, so an empty field
                    // shows no error.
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
            } else if (inputPrice > maxWithdraw) {
                // 输入金额大于最高提现金额
                textEditTips.setVisibility(View.VISIBLE);
                textEditTips.setText("单次最多可提现200元");
                textApplicationWithdraw.setBackgroundResource(R.drawable.drawable_circle_gold_not_enable);
                textApplicationWithdraw.setEnabled(false);
            } else {
                textEditTips.setVisibility(View.GONE);
                textApplicationWithdraw.setBackgroundResource(R.drawable.drawable_circle_gold);
                textApplicationWithdraw.setEnabled(true);
            }
        } else {
            textApplicationWithdraw.setBackgroundResource(R.drawable.drawable_circle_gold);
            textApplicationWithdraw.setEnabled(true);
        }
    }


    /**
     * 去提现
     */
    private void goToWithdraw() {
        final String withdrawal = editWithdrawalMoney.getText().toString();
        double money = NumberUtils.formatStringToDouble(withdrawal);
        // Zero or negative amounts get a toast instead of the tip.
        if (money <= 0) {
            DialogUtils.showToast(context, "请输入提现金额");
            return;
        }
        // Amounts outside the balance, minimum or cap are rejected and the tip is refreshed.
        if (money > activity.canWithdraw || money < getMin() || money > maxWithdraw) {
            checkIfEnable();
            return;
        }
        DialogUtils.showColoredMessageDialog(context, "", "确定提现至微信？", "确定", "再想想",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        // The withdrawal request is sent only after the user confirms in the
                        // dialog.
                        goToApplication(6);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                    }
                },
                activity.goldColor);
    }

    /**
     * 去申请提现
     */
    private void goToApplication(int withdrawType) {
        final String withdrawal = editWithdrawalMoney.getText().toString();
        // When the "Recharge_Api_IsUseNew" switch exists and is open, the request goes to
        // withdrawToBankCard with type 4 and empty extra fields, and withdrawType is not used.
        // Otherwise applyForWithdrawByMoney receives withdrawType.
        RecruitSwitchItemBean recruitSwitchItemBean = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("Recharge_Api_IsUseNew");
        if (recruitSwitchItemBean!=null&& recruitSwitchItemBean.openStatus){
            AccountApi.getInstance().withdrawToBankCard(context, 4, withdrawal, "", "", "", "", new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult dtoResult) {
                    // The success text shows the amount as the user typed it, not a reformatted
                    // number.
                    textContent.setText(String.format(stringSuccess, withdrawal));
                    successToAccount();
                }

                @Override
                public void onFailureResult() {

                }

                @Override
                public void onCompleted() {

                }
            });
        }else {
            ActivityApi.getInstance().applyForWithdrawByMoney(withdrawType, withdrawal, new ApiRequestCallback<DtoGeneral>(context) {
                @Override
                public void onSuccessResult(DtoResult dtoResult) {
                    textContent.setText(String.format(stringSuccess, withdrawal));
                    successToAccount();
                }
            });
        }

    }

    private void successToAccount() {
        // Static flags make the balance, my-page and bonus-record screens reload when they are
        // next shown; then the form area is hidden and the success panel shown.
        MyBalanceActivity.balanceNeedsRefresh = true;
        MyPageFragment.needRefresh = true;
        ActivityBonusRecord.needRefresh = true;

        linearTop.setVisibility(View.GONE);
        linearSuccess.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResume() {
        // Reloads the binding states on every resume, so returning from WeChat or
        // BindOfficialAccountActivity redraws the steps.
        super.onResume();
        // 获取微信的绑定状态绑定信息
        loadWeChatIsBind();
    }
}
