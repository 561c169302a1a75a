/*
 * Checks whether a requested service action is unsupported, and if it is, shows a confirm dialog
 * that can open a chat consultation through ChatEntryManager.
 */
package com.fenmemex.service.ui.service;

import android.content.Context;
import android.view.View;

import com.fenmemex.service.R;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.entity.custom_menu.EntityChatParams;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.utils.DialogUtils;

/**
 * 服务页弹窗帮助类
 */
public class ServiceDialogHelper {
    private static ServiceDialogHelper instance;

    public static ServiceDialogHelper getInstance() {
        if (instance == null) {
            synchronized (ServiceDialogHelper.class) {
                if (instance == null) {
                    instance = new ServiceDialogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when the action is anything other than the unsupported value, so the caller may
     * continue. Otherwise it shows the dialog and returns false. dialogType 1, 2 or 3 picks the
     * message, and any other type leaves it empty.
     */
    public boolean showConsultDialog(Context context, int dialogAction, int dialogType, ConsultDialogCallback callback) {
        if (dialogAction == AppConstants.UNSUPPORTED_SERVICE_ACTION) {
            String message = "";
            switch (dialogType) {
                case 1:
                    message = context.getText(R.string.text_not_support_bj_si_service).toString();
                    break;
                case 2:
                    message = context.getText(R.string.text_not_support_bj_af_service).toString();
                    break;
                case 3:
                    message = context.getText(R.string.text_not_support_bj_it_service).toString();
                    break;
            }
            DialogUtils.showConfigurableMessageDialog(context, "提示", message, "立即咨询", "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is closed before the callback runs. Consulting then
                            // notifies the callback before the chat is opened.
                            DialogUtils.closeMessageDialog();
                            if (callback != null) callback.onConsult();
                            startConsult(context);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                            if (callback != null) callback.onCancel();
                        }
                    }, false, null, false, -1);
            return false;
        }
        return true;
    }

    /**
     * Opens the chat with a fixed set of parameters that do not depend on the dialog type.
     */
    public void startConsult(Context context) {
        EntityChatParams entityChatParams = new EntityChatParams();
        entityChatParams.domain = "qqxb_social";
        entityChatParams.type = "con_bjxyhzx";
        entityChatParams.app = "qqxb";
        entityChatParams.name = "qqxb_social/con_bjxyhzx";
        ChatEntryManager.getInstance().startChat(context, entityChatParams);
    }

    public abstract static class ConsultDialogCallback {
        public abstract void onConsult();
        public abstract void onCancel();
    }
}
