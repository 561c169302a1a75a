/*
 * Collects a phone number, an email and a service description for a consultation work order on the
 * product named in the intent, then submits it. initData reads productName, productId, accountId
 * and attribution from the intent, and closes the screen when productId is empty. It pre-fills the
 * contact fields from the cached user info. submitOrder checks the format of phone and email only
 * when they are filled and requires a description. With a positive accountId it calls
 * addOrderWithAttr, and on success flags four order fragments to refresh. Otherwise it calls
 * addOrder and flags SeniorVipEnterpriseActivity. Either path finishes the screen only when the
 * returned order has a non-empty item id.
 */
package com.fenmemex.service.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralrovel.utils.utils.StringUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.OrderNetworkApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoAddGeneralOrder;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.enterprise.trusteeship.DecreaseOrderFragment;
import com.fenmemex.service.ui.enterprise.trusteeship.IncreaseOrderFragment;
import com.fenmemex.service.ui.enterprise.trusteeship.PayPastOrderFragment;
import com.fenmemex.service.ui.enterprise.trusteeship.UpdateBaseNumberOrderFragment;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.MyEditText;
import com.fenmemex.service.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

/**
 * 工单申请页面
 */
public class WorkOrderApplicationActivity extends BaseActivity {

    //title部分
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;
    //填写申请部分
    @ViewInject(R.id.editPhoneNumber)
    EditText phoneEdit;//联系方式
    @ViewInject(R.id.editEmail)
    EditText emailEdit;//电子邮箱
    @ViewInject(R.id.editApplyRemark)
    MyEditText remarkEdit;//服务说明
    private String productId;
    /**
     * The "" default is replaced in initData by the intent extra, which Intent.getStringExtra
     * returns as null when absent.
     */
    private String attribution = "";//归属
    /**
     * Defaults to 0 when no "accountId" extra is sent, as when SeniorVipEnterpriseActivity opens
     * this screen; submitOrder then uses addOrder instead of addOrderWithAttr.
     */
    private int accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_application);
        subTag = "工单创建页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String pdtName = intent.getStringExtra("productName");
        productId = intent.getStringExtra("productId");
        accountId = intent.getIntExtra("accountId", 0);
        // Without a product id there is nothing to order against, so the screen shows an error
        // toast and closes before any field is filled.
        if (TextUtils.isEmpty(productId)) {
            DialogUtils.showToast(context, "网络加载出错,请稍后重试");
            finish();
            return;
        }
        attribution = intent.getStringExtra("attribution");

        // Example: productName "高级会员申请" gives the title "咨询：高级会员申请"; a missing name gives just
        // "咨询".
        titleBar.setTitleText(TextUtils.isEmpty(pdtName) ? "咨询" : "咨询：" + pdtName);
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String email = userInfo.email;
            String mobile = userInfo.mobilePhone;
            // Empty or null cached values become "", so the fields never show the text "null".
            phoneEdit.setText(TextUtils.isEmpty(mobile) ? "" : mobile);
            emailEdit.setText(TextUtils.isEmpty(email) ? "" : email);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn://返回
                finish();
                break;
            case R.id.textBtnSave://保存按钮
            case R.id.btnSubmit://提交
                submitOrder();
                break;
        }
    }

    //提交工单
    private void submitOrder() {
        String phone = phoneEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        String content = remarkEdit.getText().toString().trim();
        // Phone and email are both optional: each is format-checked only when non-empty, and an
        // empty value is sent as is.
        if (!TextUtils.isEmpty(phone))
            if (!StringUtils.isPhoneNumber(phone)) {
                DialogUtils.showToast(context, "请输入正确的手机号码");
                return;
            }
        if (!TextUtils.isEmpty(email))
            if (!StringUtils.isEmailAdressFormat(email)) {
                DialogUtils.showToast(context, "请输入正确的电子邮箱");
                return;
            }
        if (TextUtils.isEmpty(content)) {
            showShortToast("请填写服务说明");
            return;
        }
        // A positive accountId selects the call that includes the account; its success flags the
        // increase, decrease, past-payment and base-number order fragments.
        if (accountId > 0) {
            OrderNetworkApi.getInstance().addOrderWithAttr(accountId, ConstantTokenType.ENTERPRISE_TOKEN, productId, phone, email, content, attribution, new ApiRequestCallback<DtoAddGeneralOrder>(this) {
                @Override
                public void onSuccessResult(DtoResult result) {
                    DtoAddGeneralOrder addedOrder = (DtoAddGeneralOrder) result.dataObject;
                    // Success alone does not close the screen; the returned order must carry a
                    // non-empty item id.
                    if (addedOrder != null && !TextUtils.isEmpty(addedOrder.item.id)) {
                        IncreaseOrderFragment.needRefresh = true;
                        DecreaseOrderFragment.needRefresh = true;
                        PayPastOrderFragment.needRefresh = true;
                        UpdateBaseNumberOrderFragment.needRefresh = true;
                        finish();
                    }
                }
            });
        } else {
            OrderNetworkApi.getInstance().addOrder(ConstantTokenType.ENTERPRISE_TOKEN, productId, phone, email, content, attribution, new ApiRequestCallback<DtoAddGeneralOrder>(this) {
                @Override
                public void onSuccessResult(DtoResult result) {
                    DtoAddGeneralOrder addedOrder = (DtoAddGeneralOrder) result.dataObject;
                    if (addedOrder != null && !TextUtils.isEmpty(addedOrder.item.id)) {
                        // Marks the senior-membership page so that its onResume reloads the period
                        // list from page one after this screen closes.
                        SeniorVipEnterpriseActivity.needRefresh = true;
                        finish();
                    }
                }
            });
        }
    }
}
