/*
 * Collects and submits the first step of an offline bank remittance: amount, payer card number,
 * bank, account holder, pay time and remark. It puts them in a RemittanceEntity along with the
 * receiving organisation id from the launch intent, the current user's name, and the receiving
 * bank details fetched at start. initData reads the user name locally and starts requests for the
 * bank list and the receiving account, and their results land in fields. onClick routes taps to
 * the bank-name lookup, a time picker, a saved-card dialog or submission. A successful submit
 * posts a refresh event, opens RemittanceInfoActivity with a record built from the entity, then
 * looks up the bank icon to store the card locally and closes the screen when that request ends.
 */
package com.fenmemex.service.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.ClearEditText;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.api.ApiFetcher;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.api.MoneyAccountApi;
import com.fenmemex.service.api.RemittanceApi;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoBankList;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityBank;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.account.EntityWithDrawBank;
import com.fenmemex.service.entity.account.RemittanceEntity;
import com.fenmemex.service.entity.account.RemittanceRecordBean;
import com.fenmemex.service.entity.business.BankCardBean;
import com.fenmemex.service.entity.tm.EntityBankNameInfo;
import com.fenmemex.service.manager.BankAccountService;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.view.TimeSelector;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汇款第一步
 */

public class RemittanceStep1Activity extends BaseActivity {

    @Bind(R.id.et_remittance_amount)
    ClearEditText etRemittanceAmount;
    @Bind(R.id.et_remittance_account_num)
    ClearEditText etRemittanceAccountNum;
    @Bind(R.id.tv_remittance_bank)
    EditText tvRemittanceBank;
    @Bind(R.id.et_remittance_account)
    ClearEditText etRemittanceAccount;
    @Bind(R.id.tv_remittance_time)
    TextView tvRemittanceTime;
    @Bind(R.id.et_remark)
    ClearEditText etRemark;
    @Bind(R.id.iv_remittance_account_num)
    ImageView ivRemittanceAccountNum;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Built in initListener with a callback that writes the chosen time into tvRemittanceTime; it
     * is reconfigured on every tap of the time field.
     */
    private TimeSelector timeSelector;
    /**
     * The picker's starting selection until the time field holds text; it is the creation time
     * formatted with DateUtils.ymdhm.
     */
    private String selectedTime = DateUtils.getNowDate(DateUtils.ymdhm);
    //收款单位 id
    private long receivingOrgId;

    /**
     * Filled by loadUserName and sent as UserName. It falls back to a placeholder when there is no
     * user info or the name is empty.
     */
    private String userName;
    /**
     * Created in initData. loadToBankInfo fills the To* fields asynchronously and submitRemittance
     * fills the rest, so the To* fields are set only if that response came first.
     */
    private RemittanceEntity remittanceEntity;

    /**
     * Parallel arrays filled by loadBankList: bankNames[i] is the name of the bank whose id is
     * bankIds[i]. Both stay null when the response is empty.
     */
    private String[] bankNames;
    private String[] bankIds;
    /**
     * Set by queryBankName from the lookup response and sent by saveBankCardAndFinish. Picking a
     * saved card does not change it, so it may be null or belong to an earlier lookup.
     */
    private String bankCode;

    /**
     * Lower bound of the picker range, taken from DateUtils.getOldDate(2, false) in initView.
     */
    private String minTime = "";
    /**
     * Created in initData; choosing an entry overwrites both the card number and the bank text.
     */
    private BankAccountDialog bankSelectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remittance_step_1);
        ButterKnife.bind(this);
        subTag = "汇款第一步页面";
        init();
    }

    /**
     * The organisation id travels as the "receivingOrgId" extra, which initData reads back.
     */
    public static void start(Context ctx, long receivingOrgId) {
        Intent in = new Intent(ctx, RemittanceStep1Activity.class);
        in.putExtra("receivingOrgId", receivingOrgId);
        ctx.startActivity(in);
    }

    @Override
    protected void initView() {
        minTime = DateUtils.getOldDate(2, false);
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which is then sent unchanged as ReceivingOrgId.
        receivingOrgId = getIntent().getLongExtra("receivingOrgId", 0);
        remittanceEntity = new RemittanceEntity();
        bankSelectDialog = new BankAccountDialog(this);
        bankSelectDialog.setOnBankSelectListener(new BankAccountDialog.OnBankSelectListener() {
            @Override
            public void onBankSelected(EntityWithDrawBank selectedItem) {
                etRemittanceAccountNum.setText(selectedItem.accountNumber);
                tvRemittanceBank.setText(selectedItem.bankFullName);
            }
        });

        loadUserName();
        loadBankList();
        loadToBankInfo();
        // Visibility is decided once here from the locally stored cards; the tap handler checks
        // the list again before showing the dialog.
        if (ListUtils.isEmpty(BankAccountService.getInstance().getBankList())) {
            ivRemittanceAccountNum.setVisibility(View.GONE);
        } else {
            ivRemittanceAccountNum.setVisibility(View.VISIBLE);
        }
    }

    private void loadUserName() {
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            userName = "未知";
        } else {
            userName = TextUtils.isEmpty(userInfo.personalName) ? "未知" : userInfo.personalName;
        }
    }

    @Override
    public void onClick(View view) {
        // Drops rapid repeat taps before any branch runs, including return and submit.
        if (isFastClick())
            return;
        // Read up front because both the bank lookup and the saved-card dialog need the current
        // number.
        String bankNum = etRemittanceAccountNum.getText().toString();
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.tv_submit:
                submitRemittance();
                break;
            case R.id.tv_remittance_bank:
                // The lookup needs a card number, so blank or whitespace-only input stops here
                // with a toast.
                if(StringUtils.isBlank(bankNum)){
                    showShortToast("请填写银行卡号");
                    return;
                }
                queryBankName(bankNum);
                break;
            case R.id.tv_remittance_time:
                // Reopens the picker at the time already shown; with an empty field it uses the
                // last selectedTime.
                String time = tvRemittanceTime.getText().toString();
                if (!TextUtils.isEmpty(time)) {
                    selectedTime = time;
                }
                // Passing selectedTime makes the picker start at the previous choice, bounded
                // below by minTime.
                timeSelector.setDateRange(DateUtils.getYear(System.currentTimeMillis()), selectedTime, minTime, "yyyy-MM-dd HH:mm");
                timeSelector.setMode(TimeSelector.MODE.YMDHM);
                timeSelector.setTitle(getText(R.string.submit_remittance_tips).toString());
                timeSelector.show();
                break;
            case R.id.iv_remittance_account_num:
                List<EntityWithDrawBank> bankList = BankAccountService.getInstance().getBankList();
                // Does nothing when no cards are stored locally.
                if (!ListUtils.isEmpty(bankList)) {
                    bankSelectDialog.setBankList(bankList);
                    // The typed number is passed so the dialog can mark the matching saved card.
                    bankSelectDialog.setSelectedAccount(bankNum);
                    bankSelectDialog.show();
                }
                break;
        }
    }

    /**
     * 获取银行列表
     */
    private void loadBankList() {
        EnterpriseApi.getInstance().getBankList("", new ApiRequestCallback<DtoBankList>(context) {
            @Override
            public void onSuccessResult(DtoResult dto) {
                DtoBankList dtoBankList = (DtoBankList) dto.dataObject;
                // A null body or a non-positive totalCount leaves both arrays as they were.
                if (dtoBankList == null || dtoBankList.totalCount <= 0)
                    return;
                List<EntityBank> items = dtoBankList.itemList;
                // The arrays are sized from the returned list, not from totalCount.
                int len = items.size();
                bankNames = new String[len];
                bankIds = new String[len];
                for (int i = 0; i < len; i++) {
                    bankNames[i] = items.get(i).bankName;
                    bankIds[i] = items.get(i).bankId;
                }
            }
        });
    }

    /**
     * 获取银行卡的信息
     */
    private void queryBankName(final String bankNumber) {
        ApiFetcher.getInstance().getBankNameInfo(context, EntityBankNameInfo.class, bankNumber, new RequestHelper.RequestListener() {

            @Override
            public void onSuccessResult(DtoResult dto) {
                // The looked-up bank name replaces whatever was in the field, and its code is kept
                // for saving the card.
                if (dto != null) {
                    EntityBankNameInfo info = (EntityBankNameInfo) dto.dataObject;
                    tvRemittanceBank.setText(info.bankName);
                    bankCode = info.bankCode;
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
     * 提交汇款信息
     */
    private void submitRemittance() {
        String Amount = etRemittanceAmount.getText().toString().trim();//汇款金额
        String BankNo = etRemittanceAccountNum.getText().toString().trim();//账号
        String BankName = tvRemittanceBank.getText().toString().trim();//银行
        String BankUserName = etRemittanceAccount.getText().toString().trim();//户名
        String PayTime = tvRemittanceTime.getText().toString().trim();
        String Description = etRemark.getText().toString().trim();
        // All six fields, the remark included, must be non-empty after trimming before anything is
        // sent.
        if (TextUtils.isEmpty(Amount) || TextUtils.isEmpty(BankNo) || TextUtils.isEmpty(BankName)
                || TextUtils.isEmpty(BankUserName) || TextUtils.isEmpty(PayTime) || TextUtils.isEmpty(Description)) {
            showShortToast("请先完善汇款信息");
            return;
        }
        remittanceEntity.ReceivingOrgId = receivingOrgId;
        remittanceEntity.RechargeType = 1;
        remittanceEntity.UserName = userName;
        // Text that is not a number, such as "12,5" or a lone ".", is refused with a toast.
        try {
            // Double.valueOf also accepts signed or exponent forms such as "-5" or "1e2", and
            // these pass this step.
            remittanceEntity.Amount = Double.valueOf(Amount);
        } catch (NumberFormatException e) {
            showShortToast("请输入正确的金额");
            return;
        }
        remittanceEntity.BankName = BankName;
        remittanceEntity.BankNo = BankNo;
        remittanceEntity.BankUserName = BankUserName;
        remittanceEntity.PayTime = PayTime;
        remittanceEntity.Description = Description;

        RemittanceApi.getInstance().submitRemittance(this, remittanceEntity, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dto) {
                // Only a successful submit disables the button, so a second tap cannot resend the
                // same remittance.
                tvSubmit.setClickable(false);
                showShortToast("提交成功");
                EventTracker.trackEvent(context, "recharge_submitBelowApply", "");
                // The response data goes through Gson to JSON so its "id" can be read without
                // knowing its class. A null body becomes "null", which JSONObject rejects, so the
                // record then opens with id 0, as it does when "id" is missing.
                String json = new Gson().toJson(dto.dataObject);
                try {
                    JSONObject object = new JSONObject(json);
                    long id = object.getLong("id");
                    onRemittanceSubmitted(id);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onRemittanceSubmitted(0);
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

    private void onRemittanceSubmitted(long id) {
        // Builds the record shown on the info screen from the entity just sent, with Status 0 and
        // the returned id.
        RemittanceRecordBean recordBean = new RemittanceRecordBean();
        recordBean.Status = 0;
        recordBean.id = id;
        recordBean.Amount = remittanceEntity.Amount;
        recordBean.BankNo = remittanceEntity.BankNo;
        recordBean.BankName = remittanceEntity.BankName;
        recordBean.BankUserName = remittanceEntity.BankUserName;
        recordBean.PayTime = remittanceEntity.PayTime;
        recordBean.Description = remittanceEntity.Description;
        // The refresh event goes out before the info screen opens, so record lists are told of the
        // new entry.
        EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshRemittanceRecord);
        RemittanceInfoActivity.start(this, recordBean);
        // Closing waits on the icon request inside this call rather than happening here.
        saveBankCardAndFinish();
    }

    /**
     * 保存银行卡信息到本地
     */
    private void saveBankCardAndFinish() {
        final String bankNum = etRemittanceAccountNum.getText().toString().trim();
        final String bankName = tvRemittanceBank.getText().toString().trim();
        // Card number and bank text are read now, before the screen closes, and captured for the
        // callback.
        SalaryApi.getInstance().getBankIcon(context, BankCardBean.class, bankCode, false, new RequestHelper.RequestListener() {

            @Override
            public void onSuccessResult(DtoResult dto) {
                if (dto.dataObject != null) {
                    BankCardBean bankCardBean = (BankCardBean) dto.dataObject;
                    // The card is stored only when the response carries a non-empty bank_icon;
                    // otherwise nothing is saved.
                    if (!TextUtils.isEmpty(bankCardBean.bank_icon)) {
                        EntityWithDrawBank accountBean = new EntityWithDrawBank();
                        accountBean.bankLogo = bankCardBean.bank_ico;
                        accountBean.accountNumber = bankNum;
                        accountBean.bankFullName = bankName;
                        BankAccountService.getInstance().saveBank(accountBean);
                    }
                }
            }

            @Override
            public void onFailureResult() {
                // The screen closes whether the icon lookup fails or completes, so saving the card
                // never keeps the user here.
                finish();
            }

            @Override
            public void onCompleted() {
                finish();
            }
        });


    }

    @Override
    protected void initListener() {
        super.initListener();

        // The chosen time goes straight into the time field, which onClick later reads back as
        // selectedTime.
        timeSelector = new TimeSelector(this, new TimeSelector.OnDateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                tvRemittanceTime.setText(time);
            }
        });
        //设置是否循环滚动
        timeSelector.setLoop(false);

        etRemittanceAccountNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the card number also clears the bank text, so a bank name is never left
                // next to an empty number.
                if (TextUtils.isEmpty(etRemittanceAccountNum.getText().toString())) {
                    tvRemittanceBank.setText("");
                }
            }
        });

        etRemittanceAccountNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the keyboard when the card-number field loses focus.
                if(!hasFocus){
                    hideKeyboard();
                }
            }
        });
    }

    public void loadToBankInfo() {
        ConstantTokenType token = ConstantTokenType.PERSONAL_TOKEN;
        // Requests the bank-transfer receiving account with the personal token.
        MoneyAccountApi.getInstance().requestPayAccount(token, ConstantsState.RemittanceType.银行卡转账.id, new ApiRequestCallback<DtoGeneral>(RemittanceStep1Activity.this) {
            @Override
            public void onSuccessResult(DtoResult dto) {
                DtoGeneral result = (DtoGeneral) dto.dataObject;
                // split takes a regex, so the dollar sign is escaped. Only a four-part answer is
                // used, and its first three parts become bank name, opening branch and account
                // number. For example, "A$B$C$D" sets A, B and C, and any other count leaves the
                // To* fields unset.
                String info[] = result.info.split("\\$");
                if (ListUtils.isEmpty(info))
                    return;
                if (info.length == 4) {
                    remittanceEntity.ToBankName = info[0];
                    remittanceEntity.ToBankOpening = info[1];
                    remittanceEntity.ToBankNo = info[2];
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before the window is torn down.
        hideKeyboard();
        super.onDestroy();
    }

    //隐藏软键盘
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView gives null when the window has no decor yet, and in that case there is no
        // token to hide from.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
