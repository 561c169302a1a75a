/*
 * Collects a bank card number, bank name, holder name, ID number and phone number, confirms the
 * phone with an SMS code, and submits them for bank card authentication. initData loads the bank
 * list for the manual picker, and moving focus from the card field to the bank name field triggers
 * a lookup that fills the name automatically. The next button validates the form and requests an
 * SMS code; when that succeeds, a single reusable dialog opens with a 60-second resend countdown.
 * Completing the code in that dialog calls submitAuthentication, which reads the form again. On
 * success the countdown and dialog are closed, auth info is refreshed and the screen finishes,
 * optionally opening the details screen.
 */
package com.fenmemex.service.ui.person;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.StringUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.api.ApiFetcher;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.dto.DtoBankList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityBank;
import com.fenmemex.service.entity.tm.EntityBankNameInfo;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.net.RequestUrlBuilder;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.VerificationCodeView;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BankCardAuthenticationActivity extends BaseActivity {

    @Bind(R.id.et_bank_card_num)
    EditText etBankCardNum;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_identity_card_num)
    EditText etIdentityCardNum;
    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    /**
     * Holds the bank name, which is filled by the picker or the card-number lookup and cleared
     * when the card field is emptied. Its trimmed text is the name that gets submitted.
     */
    @Bind(R.id.tv_bank_name)
    EditText tvBankName;

    /**
     * Trimmed form values, refreshed in onViewClicked and again in submitAuthentication.
     * sendVerifyCode reads phoneNumber from here, so it depends on onViewClicked having set it.
     */
    private String userName, bankCardNo, identityCardNo, phoneNumber;
    /**
     * A single map is reused for every SMS code request, and sendVerifyCode clears it before
     * filling it.
     */
    private Map<String, Object> requestParams;
    private RequestHelper primaryRequest, verifyCodeRequest;
    private RequestUrlBuilder signatureHelper;
    /**
     * Shared by the dialog's resend countdown and the submit success path, which cancels it. It
     * stays null until the dialog is first built.
     */
    private CountDownTimer countDownTimer;
    /**
     * Built on the first showVerifyDialog call and reused for every later code request.
     */
    private Dialog verifyDialog;
    private TextView countText;
    private boolean needToDetail;

    /**
     * Parallel arrays filled by loadBankList, where index i of one matches index i of the other.
     * Both stay null until a non-empty list arrives, and the picker will not open while they are
     * null.
     */
    private String[] bankNames;
    private String[] bankIds;
    private String bankName;
    /**
     * Non-null only after a successful card-number lookup. While it is set, tapping the bank name
     * field does not open the picker, so the looked-up name stays.
     */
    private EntityBankNameInfo bankNameInfo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN); //保证输入法	不影响窗口布局
        setContentView(R.layout.activity_bank_card_authentication);
        ButterKnife.bind(this);
        subTag = "银行卡认证界面";
        init();
    }


    //传入needToDetail，true表示认证成功后直接展示个人认证详情
    public static void start(Context context, boolean needToDetail){
        Intent intent = new Intent(context, BankCardAuthenticationActivity.class);
        intent.putExtra("needToDetail", needToDetail);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        super.initView();
        etBankCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the card field holds nothing or only whitespace, the bank name is cleared
                // as well; any non-empty edit leaves the name alone.
                if(TextUtils.isEmpty(etBankCardNum.getText().toString().trim())){
                    tvBankName.setText("");
                }

            }
        });
    }

    @Override
    protected void initData() {
        // When the launch intent has no such extra, this defaults to true, and the details screen
        // opens after success.
        needToDetail = getIntent().getBooleanExtra("needToDetail", true);
        requestParams = new ArrayMap<>();
        signatureHelper = new RequestUrlBuilder();
        primaryRequest = new RequestHelper<>(this,
                ConstantsApiType.DOT_NET_API, true);
        verifyCodeRequest = new RequestHelper<>(this,
                ConstantsApiType.DOT_NET_API, true);

        // The bank list is requested once per launch; until it answers, the picker stays closed.
        loadBankList();
    }

    @Override
    protected void initListener() {
        etBankCardNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fires only when focus moves from the card field directly to the bank name field.
                // The value after replaceBlank is both the one checked and the one queried, and an
                // invalid number gets a toast instead of a lookup.
                if(!hasFocus && tvBankName.hasFocus()){
                      String bankno = etBankCardNum.getText().toString();
                    bankno  = StringUtils.replaceBlank(bankno);
                    if(StringUtils.checkBankCard(bankno)){
                        queryBankName(bankno);
                    } else {
                        showShortToast("请填写正确的银行卡号");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any click for which isFastClick returns true is dropped before its id is looked at.
        if(isFastClick()){
              return;
        }
        switch (v.getId()){
            case  R.id.buttonReturn:
                finish();
                break;
            case  R.id.tv_bank_name:
                // The picker only opens for a card number that passes checkBankCard after blanks
                // are removed.
                String cardNo = etBankCardNum.getText().toString().trim();
                boolean checkBank = StringUtils.checkBankCard(StringUtils.replaceBlank(cardNo));
                if(!checkBank){
                    showShortToast("请填写正确的银行卡号");
                    return;
                }

                // A name already found by lookup takes precedence, so the picker stays closed; it
                // also stays closed while the bank list is missing or empty.
                if(bankNameInfo != null) {
                    return;
                }
                if(ListUtils.isEmpty(bankNames)){
                    return;
                }

                DialogUtils.showItemDialogWithHeader(context, "请选择银行名称", bankNames, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is not a bank, so it is ignored and the dialog stays open.
                        // Every other position is one ahead of the array, so position 3 selects
                        // bankNames[2].
                        if(position == 0){
                            return;
                        }
                        DialogUtils.closeItemDialog();
                        tvBankName.setText(bankNames[position - 1]);

                    }
                });
                break;
            default:
                break;
        }




    }

    //    加载银行列表
    private void loadBankList() {
        EnterpriseApi.getInstance().getBankList("",new ApiRequestCallback<DtoBankList>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoBankList dataObject = (DtoBankList) result.dataObject;
                // If there is no data object or the count is zero, both arrays keep their earlier
                // values, which are null on the first load.
                if(dataObject != null && dataObject.totalCount > 0 ){
                    List<EntityBank> itemList = dataObject.itemList;
                    int length = itemList.size();
                    // The arrays are sized from itemList rather than from totalCount, so the loop
                    // index always stays within itemList.
                    bankNames = new String[length];
                    bankIds = new String[length];
                    for (int i = 0; i < length; i++) {
                        bankNames[i] = itemList.get(i).bankName;
                        bankIds[i] = itemList.get(i).bankId;
                    }

                }


            }
        });
    }

    private void queryBankName(String bankNo) {
        // This is cleared before the request, so the picker can be used while the lookup is
        // pending, after it fails, or when it returns nothing.
        bankNameInfo = null;

        ApiFetcher.getInstance().getBankNameInfo(context, EntityBankNameInfo.class, bankNo, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                // A missing result or data object leaves no looked-up name, so the manual picker
                // stays available.
                if (result == null || result.dataObject == null) {
                    return;
                }
                bankNameInfo = (EntityBankNameInfo) result.dataObject;
                // The looked-up name replaces any name picked earlier.
                tvBankName.setText(bankNameInfo.bankName);

            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }


    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        userName = etName.getText().toString().trim();
        bankCardNo = etBankCardNum.getText().toString().trim();
        bankCardNo = StringUtils.replaceBlank(bankCardNo);
        identityCardNo = etIdentityCardNum.getText().toString().trim();
        phoneNumber = etPhoneNum.getText().toString().trim();
        bankName = tvBankName.getText().toString().trim();

        // All five fields are checked for emptiness before any format check. The first failure
        // shows its toast and stops, so an empty phone is reported before a malformed card number.
        if (TextUtils.isEmpty(bankCardNo)) {
            showShortToast("请您填写银行卡号");
            return;
        }
        if (TextUtils.isEmpty(bankName)) {
            showShortToast("请您选择银行名称");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            showShortToast("请您填写姓名");
            return;
        }
        if (TextUtils.isEmpty(identityCardNo)) {
            showShortToast("请您填写身份证号");
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            showShortToast("请您填写手机号");
            return;
        }
        boolean isBankLength = StringUtils.checkBankCard(bankCardNo);
        boolean isIdCard = StringUtils.isIdCardNumber(identityCardNo);
        boolean isPhonePass = StringUtils.isPhoneNumber(phoneNumber);
        if (!isBankLength) {
            showShortToast("请您填写正确的银行卡号");
            return;
        }
        if (!isIdCard) {
            showShortToast("请您填写正确的身份证号");
            return;
        }
        if (!isPhonePass) {
            showShortToast("请您填写正确的手机号");
            return;
        }

        // Every check has passed at this point, and the SMS request uses the phoneNumber that was
        // just stored.
        sendVerifyCode();
    }

    //  提交银行卡认证信息
    public void submitAuthentication(String verification) {
        // The form is read again because the fields can change after the code is sent, so the
        // values submitted are those on screen when the code is completed.
        userName = etName.getText().toString().trim();
        bankCardNo = etBankCardNum.getText().toString().trim();
        bankCardNo = StringUtils.replaceBlank(bankCardNo);
        identityCardNo = etIdentityCardNum.getText().toString().trim();
        phoneNumber = etPhoneNum.getText().toString().trim();
        bankName = tvBankName.getText().toString().trim();

        // The first listener handles success. The second callback receives a failing result along
        // with its error code and message.
        ApiFetcher.getInstance().authenticateBankCard(context, userName, identityCardNo, bankCardNo, bankName, phoneNumber, verification, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                showShortToast("恭喜您，认证成功");
                // Before leaving, the stored auth info is refreshed, the countdown stopped and the
                // dialog closed, so no tick or dialog outlives the finished screen.
                AuthInfoManager.getInstance().requestAuthInfo(context, true);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (verifyDialog != null && verifyDialog.isShowing()) {
                    verifyDialog.dismiss();
                }
                if(needToDetail) {
                    startActivity(new Intent(context, AuthenticationInfoActivity.class));
                }
                finish();
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        }, new RequestHelper.ResultCallback() {

            @Override
            public void onFailure(DtoResult result) {
                // A failing result without an error message shows nothing.
                if (result != null && !TextUtils.isEmpty(result.errmsg)) {
                    // Error code 1, whether it arrives as "1" or "1.0", gets a modal dialog
                    // showing the message; any other code gets a toast.
                    if (TextUtils.equals("1", result.errcode) || TextUtils.equals("1.0", result.errcode)) {
                        DialogUtils.showCenteredMessageDialog(context, "认证失败", result.errmsg, "确定", null, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        }, null);
                    } else {
                        showShortToast(result.errmsg);
                    }
                }
            }
        });
    }

    private void sendVerifyCode() {
        int type = UserNetwork.TYPE_13;
        // The URL is built for the base_SendVerifyCode action with the personal token type, and
        // the same action name is used as the request tag.
        String url = signatureHelper.buildUrl(ConstantsApiType.DOT_NET_API,
                "base_SendVerifyCode", ConstantTokenType.PERSONAL_TOKEN);
        verifyCodeRequest.setTag("base_SendVerifyCode");
        verifyCodeRequest.setApiName(url);
        // Clearing first means no key from an earlier request is sent again. The phone is sent as
        // sender, and TYPE_13 is sent as the string value of sendtype.
        requestParams.clear();
        requestParams.put("sender", phoneNumber);
        requestParams.put("sendtype", String.valueOf(type));
        verifyCodeRequest.postForm(url, requestParams);
        verifyCodeRequest.setCallback(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                MLog.i("银行卡认证界面", "onSuccessResult: " + result.toString());
                try {
                    // The phone is masked to its first four and last four characters, so
                    // 12345678901 shows as 1234****8901. A number shorter than four characters
                    // makes substring throw; the exception is caught and logged, and no dialog
                    // opens.
                    String message = "请填写手机短信验证码"
                            + "\n" + "已发送到手机号："
                            + phoneNumber.substring(0, 4)
                            + "****"
                            + phoneNumber.substring(phoneNumber.length() - 4,
                            phoneNumber.length());
                    // A countdown is always requested here. It starts on the first build and
                    // restarts each time the dialog is reused.
                    showVerifyDialog(context, "身份验证", message, true);
                } catch (Exception e) {
                    MLog.e("ApplicationWithdrawDepositActivity",
                            "onSuccessResult" + e.toString());
                }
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
     * The dialog's message view. It is set only when the dialog is first built with a non-empty
     * message and is returned by showVerifyDialog, so callers can get null.
     */
    TextView contentText = null;
    /**
     * Shows the SMS code dialog, building it on the first call and reusing it afterwards. With a
     * null context nothing is shown and null is returned.
     */
    public TextView showVerifyDialog(Context context, String title,
                                      CharSequence message, boolean showCountDown) {
        if (context == null) return null;
        if (verifyDialog == null) {
            try {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                verifyDialog = new Dialog(context, R.style.full_screem_dialog3);
                View bodyView = layoutInflater.inflate(
                        R.layout.dialog_message_bonus_identity_verification, null);
                // The title and message views are made visible only when they have text; otherwise
                // the layout's own state is kept.
                if (!TextUtils.isEmpty(title)) {
                    TextView textTitle = (TextView) bodyView
                            .findViewById(R.id.textTitle);
                    textTitle.setVisibility(View.VISIBLE);
                    textTitle.setText(title);
                }
                if (!TextUtils.isEmpty(message)) {
                    contentText = (TextView) bodyView
                            .findViewById(R.id.textContent);
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(message);
                }
                VerificationCodeView verificationCodeView = (VerificationCodeView) bodyView
                        .findViewById(R.id.verificationCodeView);
                countText = (TextView) bodyView
                        .findViewById(R.id.textCount);
                // This runs only on the first build, so a reused dialog keeps whatever the code
                // field already holds.
                if (verificationCodeView.editText != null) {
                    verificationCodeView.editText.setText("");
                }
                verificationCodeView
                        .setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
                            @Override
                            public void onCodeFinish(String content) {
                                MLog.i("ApplicationWithdrawDepositActivity",
                                        "onComplete content = " + content);
                                // Completing the code submits the whole form immediately, using
                                // the entered code.
                                submitAuthentication(content);
                            }
                        });
                Button negative = (Button) bodyView
                        .findViewById(R.id.buttonNegative);
                negative.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // cancel closes the dialog but keeps the object, so the next call takes
                        // the reuse branch; the countdown keeps running.
                        verifyDialog.cancel();
                    }
                });

                // Counts 60 seconds in one-second steps. Integer division drops the fraction, so
                // 59800 ms left shows 59. When the countdown ends, the resend text becomes
                // clickable again.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long second = millisUntilFinished / 1000;
                        countText.setText(second + "s后可重发");
                    }

                    @Override
                    public void onFinish() {
                        countText.setEnabled(true);
                        countText.setText("重新发送");
                    }
                };
                // With showCountDown false the resend text is clickable at once; the only call in
                // this class passes true.
                if (showCountDown) {
                    countText.setEnabled(false);
                    countDownTimer.start();
                } else {
                    countText.setEnabled(true);
                    countText.setText("重新发送");
                }
                countText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A resend runs sendVerifyCode with the stored phone number. Its success
                        // shows the dialog again through the reuse branch, which restarts the
                        // countdown.
                        if (countText.isEnabled()) {
                            sendVerifyCode();
                        }
                    }
                });

                final EditText editText = verificationCodeView.editText;
                verifyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {

                        try {
                            // Waits 200 ms after the dialog appears, then asks the input method to
                            // show the keyboard for the code field. The timer cancels itself, so
                            // the task runs only once.
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                public void run() {
                                    timer.cancel();
                                    InputMethodManager inputManager =
                                            (InputMethodManager) getSystemService(
                                                    Context.INPUT_METHOD_SERVICE);
                                    inputManager.showSoftInput(editText, 0);
                                }
                            }, 200);
                        } catch (Exception e) {
                            MLog.e("ApplicationWithdrawDepositActivity",
                                    "onShow" + e.toString());
                        }
                    }
                });
                verifyDialog.setTitle(null);
                verifyDialog.setContentView(bodyView);
                // The back key can dismiss the dialog, but a touch outside it cannot.
                verifyDialog.setCanceledOnTouchOutside(false);
                verifyDialog.setCancelable(true);
                verifyDialog.show();
            } catch (Exception e) {
                MLog.e("DialogUtils",
                        "showMessageDialog" + e.toString());
            }
        } else {
            // In the reuse branch the countdown is cancelled and then restarted from 60 seconds
            // whatever showCountDown says, and the resend text is disabled until it ends.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countText.setEnabled(false);
                countDownTimer.start();
            }
            // The message can only be updated if the first build created the message view.
            if (!TextUtils.isEmpty(message) && contentText != null) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(message);
            }
            verifyDialog.show();
        }
        return contentText;
    }
}
