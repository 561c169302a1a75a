/*
 * Shows one bank card's details and lets the user confirm it. initData reads the card id and id
 * number from the intent and calls loadBankInfo, which stores the response in bankInfo and fills
 * the text fields. submitBind sends a confirm request only after bankInfo has loaded. On success
 * it sets MyBankCardActivity.needReload and finishes, so the card list refreshes when it is shown
 * again.
 */
package com.fenmemex.service.ui.salary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.salary.EntitySalaryBankInfo;
import com.fenmemex.service.entity.salary.ToSalaryUserParameter;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.counselor.ChatEntryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡信息
 */
public class MyBankInfoActivity extends BaseActivity {

    @Bind(R.id.textAccountNum)
    TextView textAccountNum;
    @Bind(R.id.textName)
    TextView textName;
    @Bind(R.id.textIdentityNum)
    TextView textIdentityNum;
    @Bind(R.id.textPhoneNum)
    TextView textPhoneNum;
    @Bind(R.id.linearNotSure)
    LinearLayout linearNotSure;

    private int bankId;
    private String idNo;
    /**
     * Null until loadBankInfo succeeds with data; submitBind checks it to decide whether to send
     * anything.
     */
    private EntitySalaryBankInfo bankInfo;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_info);
        ButterKnife.bind(this);
        subTag = "我的银行卡信息页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing bankId extra gives 0, which is then used both in getCardDetail and in the
        // confirm request.
        bankId = intent.getIntExtra("bankId", 0);
        idNo = intent.getStringExtra("id_no");
        gson = new Gson();
        loadBankInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.relativeRecommend:
                ChatEntryManager.getInstance().startChatForType(context, 3);
                break;
            case R.id.btnSubmit:
                submitBind();
                break;
        }
    }

    /**
     * 加载银行卡详情
     */
    private void loadBankInfo() {
        SalaryApi.getInstance().getCardDetail(context, idNo, bankId, EntitySalaryBankInfo.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                bankInfo = (EntitySalaryBankInfo) result.dataObject;
                if (bankInfo != null) {
                    // Masks the mobile number. Empty, or 10 characters or fewer, gives an empty
                    // string; otherwise it shows the first four characters, four asterisks, then
                    // characters 8 to 10, e.g. 12345678901 becomes 1234****901.
                    String phone = TextUtils.isEmpty(bankInfo.mobile) ? "" : (bankInfo.mobile.length() > 10 ? bankInfo.mobile.substring(0, 4) + "****" + bankInfo.mobile.substring(8, 11) : "");
                    textPhoneNum.setText(phone);
                    textAccountNum.setText(bankInfo.card_no);
                    // The identity number shown comes from the intent, not from the card response.
                    textIdentityNum.setText(idNo);
                    textName.setText(bankInfo.name);
                    // The confirm section is shown only for this exact status string; any other
                    // status, including null, hides it.
                    if (TextUtils.equals(bankInfo.status, "待确认")) {
                        linearNotSure.setVisibility(View.VISIBLE);
                    } else {
                        linearNotSure.setVisibility(View.GONE);
                    }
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
     * 提交绑卡
     */
    private void submitBind() {
        if (bankInfo != null) {
            List<ToSalaryUserParameter> parameters = new ArrayList<>();
            // Gson serializes the two parameters, id_no then card_id, as one JSON array string for
            // confirmCard. null is passed where the other calls pass a response class, and the
            // success callback reads no result data.
            ToSalaryUserParameter idNoParam = new ToSalaryUserParameter("id_no", idNo);
            ToSalaryUserParameter cardIdParam = new ToSalaryUserParameter("card_id", Integer.valueOf(bankId));
            parameters.add(idNoParam);
            parameters.add(cardIdParam);
            SalaryApi.getInstance().confirmCard(context, gson.toJson(parameters), null, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    // Setting the flag before finishing makes MyBankCardActivity reload its list
                    // in its next onResume.
                    MyBankCardActivity.needReload = true;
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
    }

}
