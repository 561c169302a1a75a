/*
 * Builds and shows an email-entry dialog and keeps both the dialog and the current text in static
 * fields. A send listener supplied by the caller can therefore read email and dismiss dialog
 * without holding references. The field is prefilled from emailAddress, and email tracks every
 * edit. Both static fields are replaced on each show.
 */
package com.fenmemex.service.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmemex.service.R;

public class SendToEmailDialog {

    /**
     * Replaced on every call to show; the cancel button and an external send listener both reach
     * the dialog through this field.
     */
    public static Dialog dialog;
    /**
     * Reset on each show: with an empty emailAddress it stays empty until the user types.
     */
    public static String email = "";

    public static void show(Context context, String title, final String emailAddress, View.OnClickListener listener) {
        dialog = new Dialog(context, R.style.full_screem_dialog3);
        View view = View.inflate(context, R.layout.dialog_send_to_email, null);

        final EditText emailEdit;
        final Button cancelButton;
        final Button sendButton;
        final TextView titleText;

        emailEdit = (EditText) view.findViewById(R.id.etEmailAddress);

        cancelButton = (Button) view.findViewById(R.id.btnCancel);
        sendButton = (Button) view.findViewById(R.id.btnSend);

        titleText = (TextView) view.findViewById(R.id.textTitle);

        // Seeding email here keeps it valid even if the user sends without editing.
        if (!TextUtils.isEmpty(emailAddress)) {
            emailEdit.setText(emailAddress);
            email = emailAddress;
        } else {
            email = "";
        }
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so email always mirrors the field's full current text.
                email = emailEdit.getText().toString();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Without a listener the send button has no click handler and does nothing.
        if (listener != null) {
            sendButton.setOnClickListener(listener);
        }

        dialog.setTitle(null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // The back key still closes the dialog, while taps outside it do not.
        dialog.setCancelable(true);
        dialog.show();
    }
}
