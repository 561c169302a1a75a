package com.fenmemex.service.ui.generalorder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.utils.DialogUtils;

/**
 * 发起通用订单确认: shows the product's business description and, when the user confirms, opens the
 * application form of the product.
 */
public class GeneralOrderDialogHelper {

    private static GeneralOrderDialogHelper instance;

    public static synchronized GeneralOrderDialogHelper getInstance() {
        if (instance == null) {
            instance = new GeneralOrderDialogHelper();
        }
        return instance;
    }

    public void showMessageDialog(final Context context, final String productName, String businessDesc,
                                  final String productId, final String attributionService,
                                  final ConstantTokenType tokenType) {
        String message = TextUtils.isEmpty(businessDesc) ? "确定申请" + productName + "服务吗？" : businessDesc;
        DialogUtils.showMessageDialog(context, productName, message, "申请服务", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        context.startActivity(new Intent(context, GeneralServiceApplicationActivity.class)
                                .putExtra("productName", productName)
                                .putExtra("productId", productId)
                                .putExtra("attribution", attributionService)
                                .putExtra("tokenType", tokenType));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                    }
                });
    }
}
