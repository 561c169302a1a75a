/*
 * Screen where the user enters or edits an insured person's bank card: identity number, card
 * number, bank name and reserved mobile. start packs the insured entity and a flag into the
 * intent. initData reads them, prefills the fields, attaches one watcher that restyles the submit
 * button, and loads the bank list in the background. The bank name and its code come either from a
 * lookup by card number, fired when focus moves from the card field to the bank name field, or
 * from a pick in the bank list dialog. submit checks the four fields and sends them with bankCode;
 * on success it either opens the insured info page or closes, and error code 450 shows the failure
 * dialog.
 */
package com.fenmemex.service.ui.insured;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.StringUtils;
import com.ralrovel.utils.view.ClearEditText;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.api.ApiFetcher;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.dto.DtoBankList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityBank;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.tm.EntityBankNameInfo;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.BankCardFailDialog;

import java.util.List;

public class CreateAndEditBankCardActivity extends BaseActivity {
    @Bind(R.id.tv_insured_name)
    TextView tvInsuredName;
    @Bind(R.id.cet_insured_identity_card)
    ClearEditText cetInsuredIdentityCard;
    @Bind(R.id.cet_insured_bank_card)
    ClearEditText cetInsuredBankCard;
    @Bind(R.id.tv_bank_name)
    EditText tvBankName;
    @Bind(R.id.tv_submit)
    TextView tv_submit;
    @Bind(R.id.cet_bank_card_mobile)
    ClearEditText cetBankCardMobile;

    // 是否需要完善参保人信息（需要时提交成功后跳转到参保人信息页面，否则直接结束本页面）
    private boolean needPerfectInsuredInfo;
    /**
     * Comes from start and supplies the prefilled values, plus the employee id and name sent on
     * submit.
     */
    private EntityInsured insuredInfo;

    /**
     * Filled together by loadBankList with equal length, so index i of both arrays names the same
     * bank. Both stay null if the list never loads or is empty, and tapping the bank name field
     * then shows no dialog.
     */
    private String[] bankNames;
    private String[] bankIds;
    /**
     * Set by queryBankName, or from bankIds when the user picks a bank from the list; it stays
     * null until one of these happens and is sent that way on submit.
     */
    private String bankCode;
    /**
     * Created in initData with the insured name, and shown when the server answers submit with
     * error code 450.
     */
    private BankCardFailDialog noticeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before ButterKnife.bind, which finds the annotated views
        // in it. init runs after binding, so the bound fields are already set when it runs.
        setContentView(R.layout.activity_create_and_edit_bank_card);
        subTag = "创建编辑银行卡页面";
        ButterKnife.bind(this);
        init();
    }

    /**
     * The keys "insuredInfo" and "needPerfectInsuredInfo" must match the ones read in initData.
     * The entity is read back with getSerializableExtra, so it has to travel as a Serializable.
     */
    public static void start(Context context, EntityInsured insuredInfo, boolean needPerfectInsuredInfo) {
        Intent intent = new Intent(context, CreateAndEditBankCardActivity.class);
        intent.putExtra("insuredInfo", insuredInfo);
        intent.putExtra("needPerfectInsuredInfo", needPerfectInsuredInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();

        cetInsuredBankCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String bankCardNo = cetInsuredBankCard.getText().toString().trim();
                if (TextUtils.isEmpty(bankCardNo)) {
                    tvBankName.setText("");
                }
            }
        });
    }

    @Override
    protected void initData() {
        insuredInfo = (EntityInsured) getIntent().getSerializableExtra("insuredInfo");
        // The flag defaults to false when the extra is missing, so the screen then just closes
        // after a successful submit.
        needPerfectInsuredInfo = getIntent().getBooleanExtra("needPerfectInsuredInfo", false);
        noticeDialog = new BankCardFailDialog(this);
        if (insuredInfo != null) {
            noticeDialog.setIdentityName(insuredInfo.name);
            tvInsuredName.setText(insuredInfo.name);
            // An existing identity number is shown locked. An empty one leaves the field editable
            // so it can be filled in here.
            if (!TextUtils.isEmpty(insuredInfo.identityCard)) {
                cetInsuredIdentityCard.setEnabled(false);
                cetInsuredIdentityCard.setText(insuredInfo.identityCard);
            } else {
                cetInsuredIdentityCard.setEnabled(true);
            }
            if (!TextUtils.isEmpty(insuredInfo.bankCardNo)) {
                cetInsuredBankCard.setText(insuredInfo.bankCardNo);
            }
            if (!TextUtils.isEmpty(insuredInfo.bankFullname)) {
                tvBankName.setText(insuredInfo.bankFullname);
            }
            if (!TextUtils.isEmpty(insuredInfo.mobile)) {
                cetBankCardMobile.setText(insuredInfo.mobile);
            }
        }

        if (needPerfectInsuredInfo) {
            tv_submit.setText("下一步");
        } else {
            tv_submit.setText("提交");
        }

        // The watchers are added only after prefilling, so the setText calls above do not reach
        // updateSubmitButton. It is called once by hand just below to match the prefilled state.
        cetInsuredIdentityCard.addTextChangedListener(textWatcher);
        cetInsuredBankCard.addTextChangedListener(textWatcher);
        cetBankCardMobile.addTextChangedListener(textWatcher);
        tvBankName.addTextChangedListener(textWatcher);

        updateSubmitButton();
        // The list arrives asynchronously; until then bankNames is null and the bank dialog is not
        // offered.
        loadBankList();
    }

    @Override
    protected void initListener() {
        // 当银行卡输入框失去焦点 且 银行名称输入框得到焦点的时候 才根据银行卡信息进行查询
        cetInsuredBankCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The lookup fires only when the card field loses focus to the bank name field,
                // for example when the user taps into the bank name. Moving focus to the mobile
                // field runs no query.
                if (hasFocus == false && tvBankName.hasFocus() == true) {
                    String bankCardNo = StringUtils.replaceBlank(cetInsuredBankCard.getText().toString());
                    // 校验输入的银行卡卡号是否合法
                    if (!StringUtils.checkBankCard(bankCardNo)) {
                        showShortToast("请填写正确的银行卡号");
                    } else {
                        queryBankName(bankCardNo);
                    }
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
            case R.id.tv_bank_name:
                // 点击银行名称输入框的时候，需要先判断银行卡号是否合法，合法才显示银行列表对话框，否则提示“请填写正确的银行卡号”
                String bankCardNo = StringUtils.replaceBlank(cetInsuredBankCard.getText().toString().trim());
                boolean isBankCardNoCorrect = StringUtils.checkBankCard(bankCardNo);
                if (isBankCardNoCorrect) {
                    if (!ListUtils.isEmpty(bankNames)) {
                        DialogUtils.showItemDialogWithHeader(context, "请选择银行名称", bankNames, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Row 0 is the dialog's header, so positions are offset by one:
                                // tapping position 3 picks bankNames[2] and bankIds[2]. Tapping
                                // the header does nothing and keeps the dialog open.
                                if (position != 0) {
                                    DialogUtils.closeItemDialog();
                                    tvBankName.setText(bankNames[position - 1]);
                                    bankCode = bankIds[position - 1];
                                }
                            }
                        });
                    }
                } else {
                    showShortToast("请填写正确的银行卡号");
                }
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    // 加载银行列表
    private void loadBankList() {
        // Copies name and id out of each item in one pass. A null result or a totalCount of zero
        // leaves both arrays as they were.
        EnterpriseApi.getInstance().getBankList("", new ApiRequestCallback<DtoBankList>(context) {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccessResult(DtoResult resultObject) {
                DtoBankList dtoBankList = (DtoBankList) resultObject.dataObject;
                if (dtoBankList != null && dtoBankList.totalCount > 0) {
                    List<EntityBank> entityBanks = dtoBankList.itemList;
                    int bankCount = entityBanks.size();
                    bankNames = new String[bankCount];
                    bankIds = new String[bankCount];
                    for (int i = 0; i < bankCount; i++) {
                        bankNames[i] = entityBanks.get(i).bankName;
                        bankIds[i] = entityBanks.get(i).bankId;
                    }
                }
            }// onSuccessResult
        });// getBankList
    }

    // 根据银行卡号查询银行卡信息（通过银行卡关联出银行名称和银行代码）
    private void queryBankName(String bankCardNo) {
        ApiFetcher.getInstance().getBankNameInfo(context, EntityBankNameInfo.class, bankCardNo, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult resultObject) {
                // A result overwrites both bankCode and the shown bank name. Setting the name also
                // fires the shared watcher, which restyles the submit button. A failed lookup
                // leaves both values untouched.
                if (resultObject != null) {
                    EntityBankNameInfo entityBankNameInfo = (EntityBankNameInfo) resultObject.dataObject;
                    bankCode = entityBankNameInfo.bankCode;
                    tvBankName.setText(entityBankNameInfo.bankName);
                }
            }// onSuccessResult

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });// queryBankCardName
    }

    private void submit() {
        String identityCard = cetInsuredIdentityCard.getText().toString().trim();
        String bankCardNo = cetInsuredBankCard.getText().toString().trim();
        // The card number goes through the same StringUtils.replaceBlank step used before
        // validation, so the value sent matches the one that was checked.
        bankCardNo = StringUtils.replaceBlank(bankCardNo);
        String bankName = tvBankName.getText().toString().trim();
        String bankCardMobile = cetBankCardMobile.getText().toString().trim();

        // Checks run in field order and stop at the first empty field, showing only its toast. The
        // card number format is not checked again here.
        if (TextUtils.isEmpty(identityCard)) {
            showShortToast("请填写参保人身份证号");
            return;
        }

        if (TextUtils.isEmpty(bankCardNo)) {
            showShortToast("请填写参保人银行卡号");
            return;
        }

        if (TextUtils.isEmpty(bankName)) {
            showShortToast("请填写银行名称");
            return;
        }

        if (TextUtils.isEmpty(bankCardMobile)) {
            showShortToast("请填写预留手机号");
            return;
        }

        // 提交到服务端
        SalaryApi.getInstance().createOrEditBankCard(this, insuredInfo.employeeId, insuredInfo.name,
                identityCard, bankCardNo, bankName, bankCode, "", bankCardMobile,
                new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult resultObject) {
                        Gson gson = new Gson();
                        MLog.i("创建编辑银行卡页面", gson.toJson(resultObject.dataObject));
                        // 需要完善参保人信息时跳转到参保人信息页面
                        if (needPerfectInsuredInfo) {
                            // Forwards the same insured entity with needPerfectBankCardInfo set to
                            // false. This branch does not finish the activity, so it stays on the
                            // back stack.
                            startActivity(new Intent(CreateAndEditBankCardActivity.this, InsuredUpdateInfoActivity.class)
                                    .putExtra("entity1", insuredInfo).putExtra("needPerfectBankCardInfo", false));
                        } else {
                            // 不需要跳转到完善参保人信息页面
                            finish();
                        }
                    }

                    @Override
                    public void onFailureResult() {

                    }

                    @Override
                    public void onCompleted() {

                    }
                }, new RequestHelper.ResultCallback() {
                    @Override
                    public void onFailure(DtoResult errorResult) {
                        // Error code 450 opens the card failure dialog. Any other error shows the
                        // server message only when it is non-empty, and otherwise passes silently.
                        if (TextUtils.equals("450", errorResult.errcode)) {
                            noticeDialog.show();
                        } else {
                            if (!TextUtils.isEmpty(errorResult.errmsg)) {
                                showShortToast(errorResult.errmsg);
                            }
                        }
                    }
                });
    }

    // 身份证号、银行卡号、银行名称、预留手机号都不为空时，提交按钮显示为可用样式
    private void updateSubmitButton() {
        // Values are not trimmed here, so whitespace-only text counts as filled for the button
        // style, while submit trims it and rejects it.
        String identityCard = cetInsuredIdentityCard.getText().toString();
        String bankCard = cetInsuredBankCard.getText().toString();
        bankCard = StringUtils.replaceBlank(bankCard);
        String bankName = tvBankName.getText().toString();
        String reservedPhone = cetBankCardMobile.getText().toString();

        if (!(TextUtils.isEmpty(identityCard)) && !(TextUtils.isEmpty(bankCard))
                && !(TextUtils.isEmpty(bankName)) && !(TextUtils.isEmpty(reservedPhone))) {
            // Only the background changes; the button stays clickable, and submit runs its own
            // checks.
            tv_submit.setBackgroundResource(R.drawable.btn_circle_background_green_solid);
        } else {
            tv_submit.setBackgroundResource(R.drawable.btn_green_circle_background_can_not_select3);
        }
    }

    // 输入内容变化时刷新提交按钮样式
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateSubmitButton();
        }
    };

    @Override
    public void finish() {
        // The keyboard is hidden on every finish path, including the return button and a
        // successful submit, so it does not stay on screen over the next view.
        hideKeyboard();// 结束前隐藏软键盘
        super.finish();
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and then nothing is
        // hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
