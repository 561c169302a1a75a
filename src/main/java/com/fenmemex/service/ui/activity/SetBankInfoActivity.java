/*
 * Lets a user whose real name is already known set the bank card used for withdrawals. initData
 * fills the form from the DtoWithdrawAccountInfo passed as "entity1" and from the stored identity
 * number, then loads the bank list in the background. The bank picker, a text watcher that gates
 * the submit button, and submitBankInfo all read the form and the shared bankId, bankNames and
 * bankIds fields. A successful save returns the chosen card to the caller through setResult, and a
 * failure with error code 450 opens the BankCardFailDialog primed with the real name.
 */
package com.fenmemex.service.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.StringUtils;
import com.ralrovel.utils.view.ClearEditText;
import com.fenmemex.service.R;
import com.fenmemex.service.api.ActivityApi;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoBankList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoWithdrawAccountInfo;
import com.fenmemex.service.entity.EntityBank;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.BankCardFailDialog;

import java.util.List;

public class SetBankInfoActivity extends BaseActivity {
    /**
     * Id of the selected bank: it starts empty, is taken from the passed account info, and is
     * replaced by a picker choice; submitBankInfo refuses to save while it is empty.
     */
    private String bankId = "";
    /**
     * Parallel arrays filled by loadBankList, where index i of each describes the same bank; they
     * stay null until a list with a positive totalCount arrives.
     */
    private String[] bankNames, bankIds;
    /**
     * Created only when the account info is valid, which is also the only path that keeps the
     * activity open for submitting.
     */
    private BankCardFailDialog nameDialog;

    @Bind(R.id.textName)
    TextView textName;
    @Bind(R.id.textIdentityCard)
    TextView textIdentityCard;
    @Bind(R.id.textBankName)
    TextView textBankName;
    @Bind(R.id.editBankNum)
    ClearEditText editBankNum;
    @Bind(R.id.editMobile)
    ClearEditText editMobile;
    @Bind(R.id.textSubmit)
    TextView textSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_bank_info);
        ButterKnife.bind(this);
        subTag = "设置银行卡信息页面";
        init();
    }

    @Override
    protected void initData() {
        Intent argIntent = getIntent();
        DtoWithdrawAccountInfo dtoWithdrawAccountInfo = (DtoWithdrawAccountInfo) argIntent
                .getSerializableExtra("entity1");

        // A missing extra or an empty realName ends the activity at once with an error toast, so
        // the rest of the screen can rely on the name fields being filled.
        if (dtoWithdrawAccountInfo != null && !TextUtils.isEmpty(dtoWithdrawAccountInfo.realName)) {
            EntityTmAuthInfo entityTmAuthInfo = AuthInfoManager.getInstance().queryAuthInfo();
            nameDialog = new BankCardFailDialog(this);
            nameDialog.setIdentityName(dtoWithdrawAccountInfo.realName);
            textName.setText(dtoWithdrawAccountInfo.realName);
            textBankName.setText(dtoWithdrawAccountInfo.bankName);
            // The identity number comes from the locally stored auth info, not from the passed
            // account info.
            textIdentityCard.setText(entityTmAuthInfo.citizen_no);
            editBankNum.setText(dtoWithdrawAccountInfo.cardNumber);
            bankId = dtoWithdrawAccountInfo.bankId;

            loadBankList();
        } else {
            showShortToast("信息有误，请稍后重试");
            finish();
        }
    }

    @Override
    protected void initListener() {
        // One watcher serves both edit fields: after any change it enables the submit button and
        // switches to the active background only when the bank name, card number and mobile number
        // are all non-empty.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String bankNo = editBankNum.getText().toString();
                String mobile = editMobile.getText().toString();

                if (TextUtils.isEmpty(textBankName.getText().toString())
                        || TextUtils.isEmpty(bankNo) || TextUtils.isEmpty(mobile)) {
                    textSubmit.setEnabled(false);
                    textSubmit.setBackgroundResource(R.drawable.drawable_circle_gold_not_enable);
                } else {
                    textSubmit.setEnabled(true);
                    textSubmit.setBackgroundResource(R.drawable.drawable_circle_gold);
                }
            }
        };

        editBankNum.addTextChangedListener(textWatcher);
        editMobile.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textSubmit:
                submitBankInfo();
                break;
            case R.id.textBankName:
                // The picker opens only once ListUtils reports bankNames as non-empty, which
                // requires loadBankList to have succeeded.
                if (!ListUtils.isEmpty(bankNames))
                    DialogUtils.showItemDialogWithHeader(context, "请选择银行", bankNames, new AdapterView.OnItemClickListener() {
                        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Position 0 is the dialog's header row, so real rows are shifted by
                            // one: tapping position 3 selects bankNames[2] and bankIds[2], while
                            // tapping the header leaves the dialog open.
                            if (position != 0) {
                                DialogUtils.closeItemDialog();
                                textBankName.setText(bankNames[position - 1]);
                                bankId = bankIds[position - 1];
                            }
                        }
                    });
                break;
        }
    }

    private void loadBankList() {
        EnterpriseApi.getInstance().getBankList("",
                new ApiRequestCallback<DtoBankList>(context) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        DtoBankList dtoBankList = (DtoBankList) dtoResult.dataObject;
                        // The arrays are sized from itemList itself, so totalCount only decides
                        // whether a list is used at all.
                        if (dtoBankList != null && dtoBankList.totalCount > 0) {
                            List<EntityBank> list = dtoBankList.itemList;
                            int size = list.size();
                            bankNames = new String[size];
                            bankIds = new String[size];
                            for (int i = 0; i < size; i++) {
                                bankNames[i] = list.get(i).bankName;
                                bankIds[i] = list.get(i).bankId;
                            }
                        }
                    }
                });
    }

    /**
     * 提交银行信息
     */
    private void submitBankInfo() {
        final String bankName = textBankName.getText().toString().trim();

        // Checks run in screen order and stop at the first gap with its own toast: bank, then card
        // number, then mobile.
        if (TextUtils.isEmpty(bankId)) {
            showShortToast("请选择银行名称");
            return;
        }

        // The card number is trimmed and passed through StringUtils.replaceBlank before both the
        // emptiness check and the save, and this same value is returned to the caller.
        final String bankNo = StringUtils.replaceBlank(editBankNum.getText().toString().trim());
        if (TextUtils.isEmpty(bankNo)) {
            showShortToast("请填写银行卡号");
            return;
        }

        String mobile = editMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showShortToast("请填写银行预留手机号");
            return;
        }

        final String name = textName.getText().toString().trim();
        final String identityCard = textIdentityCard.getText().toString().trim();

        // Name and identity number are sent as shown on screen, so they are the values initData
        // filled in.
        ActivityApi.getInstance().saveWithdrawBankCard(bankName, bankId, bankNo, name, identityCard, mobile,
                new ApiRequestCallback(context) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        // The caller receives bankNo, bankId and bankName as result extras with
                        // RESULT_OK.
                        setResult(Activity.RESULT_OK, new Intent()
                                .putExtra("bankNo", bankNo)
                                .putExtra("bankId", bankId)
                                .putExtra("bankName", bankName));
                        finish();
                    }

                    @Override
                    public void onFailureResult(DtoResult dtoResult) {
                        // Error code 450 is matched both as "450" and as "450.0"; every other
                        // failure, and a null result, gets the default handling of
                        // ApiRequestCallback.
                        if (dtoResult != null && (TextUtils.equals("450", dtoResult.errcode) || TextUtils.equals("450.0", dtoResult.errcode))) {
                            nameDialog.show();
                        } else {
                            super.onFailureResult(dtoResult);
                        }
                    }
                });
    }
}
