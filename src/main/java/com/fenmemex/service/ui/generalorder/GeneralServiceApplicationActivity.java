/*
 * Collects a phone number, an email and a service description for one product and submits them as
 * a new order, then opens that order's chat. onCreate reads tokenType first, because view picks
 * one of three layouts from it before init runs. initData then requires productId and pre-fills
 * phone and email from the stored user info. submitApplication validates the fields and calls
 * addOrder; on success it sets refresh flags for other screens and closes this page.
 */
package com.fenmemex.service.ui.generalorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.ChatHolder;
import com.fenmemex.service.api.OrderNetworkApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoAddGeneralOrder;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityGeneralOrder;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.counselor.XChatManager;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.view.MyEditText;

import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：通用订单申请服务页面
 */
public class GeneralServiceApplicationActivity extends BaseActivity {

    @ViewInject(R.id.textServiceName)
    public TextView serviceNameText;//订单名称

    @ViewInject(R.id.editPhoneNumber)
    public EditText phoneEdit;//电话
    @ViewInject(R.id.editEmail)
    public EditText emailEdit;//邮箱
    @ViewInject(R.id.editApplyRemark)
    public MyEditText remarkEdit;//备注

    private String productId;//订单产品Id
    private Intent intent;
    /**
     * Passed through unchanged from the intent extra to addOrder.
     */
    private String attribution = "";
    private ConstantTokenType tokenType;//token类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // Read before any layout is set, because view chooses the layout from it.
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        view();
        subTag = "通用订单申请服务页面";
        init();
    }

    /**
     * 显示界面
     */
    private void view() {
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            //企业版
            setContentView(R.layout.activity_service_application_enterprise);
        } else if (tokenType != null && tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
            //员工版
            setContentView(R.layout.activity_service_application_employee);
        } else {
            // A missing or unlisted token type falls back to personal, so tokenType is never null
            // after view runs.
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            //个人版
            setContentView(R.layout.activity_service_application);
        }
    }

    @Override
    protected void initData() {
        String productName = intent.getStringExtra("productName");
        productId = intent.getStringExtra("productId");
        attribution = intent.getStringExtra("attribution");
        // Without a product id there is nothing to order, so the page closes before any field is
        // filled.
        if (TextUtils.isEmpty(productId)) {
            DialogUtils.showToast(context, "网络加载出错,请稍后重试");
            finish();
        } else {
            serviceNameText
                    .setText(TextUtils.isEmpty(productName) ? "" : productName);

            EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            // The fields stay empty when no user info is stored, and a null phone or email is
            // shown as an empty string.
            if (userInfo != null) {
                String email = userInfo.email;
                String phone = userInfo.mobilePhone;
                phoneEdit.setText(TextUtils.isEmpty(phone) ? "" : phone);
                emailEdit.setText(TextUtils.isEmpty(email) ? "" : email);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            // Either control submits the form.
            case R.id.btnSubmit:
            case R.id.textBtnSave:
                submitApplication();//提交申请
                break;
        }
    }

    /**
     * 申请订单
     */
    private void submitApplication() {
        // 非空及合法性校验
        String phone = phoneEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        String remark = remarkEdit.getText().toString().trim();
        // The checks stop at the first failure, in this order: phone, then email, then the
        // non-empty remark.
        if (FormValidator.validatePhone(context, false, phone)
                && FormValidator.validateEmail(context, true, email)
        ) {
            if (TextUtils.isEmpty(remark)) {
                showShortToast("请填写服务说明");
            } else {
                // Phone, email and remark are sent trimmed, exactly as they were validated.
                OrderNetworkApi.getInstance().addOrder(tokenType, productId,
                        phone, email, remark, attribution,
                        new ApiRequestCallback<DtoAddGeneralOrder>(this) {
                            @Override
                            public void onSuccessResult(DtoResult resultObject) {
                                //返回提示信息
                                DtoAddGeneralOrder order = (DtoAddGeneralOrder) resultObject.dataObject;
                                if (order != null) {
                                    EntityGeneralOrder item = order.item;
                                    // An order counts as created only when its id is non-empty;
                                    // otherwise nothing more happens and the page stays open.
                                    if (!TextUtils.isEmpty(item.id)) {
                                        String openId = "";
                                        String[] options = new String[0];
                                        // When chat is unavailable the user is only told so, but
                                        // the refresh flags are still set and the page still
                                        // closes.
                                        if (!XChatManager.getInstance().isXChatAvailable()) {
                                            DialogUtils.showToast(context, "聊天功能暂不可用");
                                        } else {
                                            // The chat manager is prepared before the order chat
                                            // opens with the returned chatId and order id.
                                            ChatHolder.chatManager.prepareChat(openId, options);
                                            ChatEntryManager.getInstance().startOrderChat(context, item.chatId, item.id);
                                        }
                                        GeneralServiceRecordListActivity.needRefresh = true;
                                        GeneralServiceIntroduceActivity.needRefresh = true;
                                        GeneralWebIntroduceActivity.needRefreshOnResume = true;
                                        GeneralServiceApplicationActivity.this.finish();

                                    }
                                }
                            }
                        });
            }

        }
    }

}
