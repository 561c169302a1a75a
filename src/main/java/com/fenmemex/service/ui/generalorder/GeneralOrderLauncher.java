package com.fenmemex.service.ui.generalorder;

import android.content.Context;
import android.content.Intent;

import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.entity.custom_menu.EntityParams;

/**
 * Opens a general (通用) product: its service introduction, from which the user reads the product
 * page, sees their orders of it and applies.
 */
public class GeneralOrderLauncher {

    private static GeneralOrderLauncher instance;

    public static synchronized GeneralOrderLauncher getInstance() {
        if (instance == null) {
            instance = new GeneralOrderLauncher();
        }
        return instance;
    }

    public void launchGeneralOrder(Context context, EntityParams params, ConstantTokenType tokenType) {
        context.startActivity(new Intent(context, GeneralServiceIntroduceActivity.class)
                .putExtra("params", params)
                .putExtra("tokenType", tokenType));
    }
}
