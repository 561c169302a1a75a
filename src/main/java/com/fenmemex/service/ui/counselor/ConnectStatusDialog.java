/*
 * Shows a single modal message dialog, inflated from a layout with one text view, through a lazily
 * created shared instance. Callers use getInstance().showDialog(context, text), and the instance
 * keeps the current Dialog in a public field that a dismiss listener clears once that dialog
 * closes.
 */
package com.fenmemex.service.ui.counselor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;

public class ConnectStatusDialog {
    private static ConnectStatusDialog instance;
    public Dialog dialog;

    /**
     * Two null checks with a lock in between create the instance once, so every caller shares one
     * dialog field.
     */
    public static ConnectStatusDialog getInstance() {
        if (instance == null) {
            synchronized (ConnectStatusDialog.class) {
                if (instance == null) {
                    instance = new ConnectStatusDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Each call closes any previous Dialog, then builds a new one and replaces the field.
     * Errors are only logged, so a failed show gives no feedback to the caller.
     */
    public void showDialog(Context context, String text) {

        try {
            LayoutInflater mInflater = LayoutInflater.from(context);
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            dialog = null;
            dialog = new Dialog(context, R.style.full_screem_dialog3);
            // The listener compares against this captured reference, so dismissing an older dialog
            // after a newer one has replaced it leaves the newer one in the field.
            final Dialog created = dialog;
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (dialog == created) {
                        dialog = null;
                    }
                }
            });
            View windowView = mInflater.inflate(R.layout.dialog_connect_xchat_status, null);
            ((TextView) windowView.findViewById(R.id.textContent)).setText(text);
            dialog.setTitle(null);
            dialog.setContentView(windowView);
            dialog.show();
        } catch (Exception e) {
            MLog.e("DialogUtils", "showLoginDialog" + e.toString());
        }
    }
}
