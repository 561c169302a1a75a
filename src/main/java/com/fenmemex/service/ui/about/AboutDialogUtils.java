/*
 * Builds three full-screen developer dialogs, each on a lazily created shared instance.
 * showDeveloperDialog guards entry to TestWebActivity with a password. A matching value already
 * saved in preferenceStore skips the prompt; otherwise a dialog checks what is typed and saves it
 * on a match. showWebDialog shows a given text and copies it to the clipboard when its button
 * closes it. showApiDialog lays out one API call's name, url, optional header parameters and
 * parameters, and error, and copies the same lines on confirm. Each method inflates its own
 * layout, wires listeners that cancel the dialog, and logs any exception instead of throwing it.
 */
package com.fenmemex.service.ui.about;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.ui.mypage.TestWebActivity;
import com.fenmemex.service.utils.ClipboardUtils;
import com.fenmemex.service.utils.DialogUtils;

public class AboutDialogUtils {
    private static AboutDialogUtils instance;

    /**
     * Returns the single instance, creating it on the first call; the second null check under the
     * class lock stops two threads that both saw null from each creating an instance.
     */
    public static AboutDialogUtils getInstance() {
        if (instance == null) {
            synchronized (AboutDialogUtils.class) {
                if (instance == null) {
                    instance = new AboutDialogUtils();
                }
            }
        }
        return instance;
    }
    public void showDeveloperDialog(final Context context){
        try {
            // The stored value is compared with the same fixed string the dialog accepts. Once the
            // positive button has saved a correct password, later calls open TestWebActivity
            // directly and show no dialog.
            String curMode = BaseApplication.preferenceStore.getDeveloperPwd();
            if (TextUtils.equals(curMode, "developer_password_placeholder")) {
                context.startActivity(new Intent(context,TestWebActivity.class));
            }else {
                LayoutInflater inflater = LayoutInflater.from(context);
                final Dialog dialog = new Dialog(context, R.style.full_screem_dialog3);

                View dialogView = inflater.inflate(R.layout.dialog_developer_mode, null);
                Button buttonPositive = (Button) dialogView.findViewById(R.id.buttonPositive);
                Button buttonNegative = (Button) dialogView.findViewById(R.id.buttonNegative);
                final EditText editContent = (EditText) dialogView.findViewById(R.id.editContent);

                buttonPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Input is trimmed first, so an entry of only spaces counts as empty and
                        // gets the enter-password toast rather than the wrong-password toast.
                        // Spaces around the right password are accepted.
                        String pwContent = editContent.getText().toString().trim();
                        if (TextUtils.isEmpty(pwContent)) {
                            DialogUtils.showLongToast(context, "请输入密码");
                        }else if (!TextUtils.equals(pwContent,"developer_password_placeholder")) {
                            DialogUtils.showLongToast(context, "密码错误");
                        }else {
                            // Saving before starting the activity is what lets the next call skip
                            // the prompt. On either error toast the dialog stays open, so the user
                            // can try again.
                            BaseApplication.preferenceStore.setDeveloperPwd(pwContent);
                            context.startActivity(new Intent(context,TestWebActivity.class));
                            dialog.cancel();
                        }
                    }
                });
                buttonNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                // getWindow can return null, and then the sizing is skipped. Otherwise the decor
                // padding is cleared, and the window attributes are set to a centered width and
                // height of MATCH_PARENT.
                Window window = dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams wl = window.getAttributes();
                    wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wl.height = WindowManager.LayoutParams.MATCH_PARENT;
                    wl.gravity = Gravity.CENTER;
                }
                dialog.setTitle(null);
                dialog.setContentView(dialogView);
                dialog.setCanceledOnTouchOutside(true);
                // Back or a touch outside closes this prompt without saving anything.
                dialog.setCancelable(true);
                dialog.show();
            }
        } catch (Exception e) {
            // Any exception while building or showing the dialog is logged and swallowed, so the
            // caller never sees a failure.
            MLog.e("DialogUtils", "showMessageDialog" + e.toString());
        }
    }

    public void showWebDialog(final Context context, final String content) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            final Dialog dialog = new Dialog(context, R.style.full_screem_dialog3);

            View dialogView = inflater.inflate(R.layout.dialog_developer_web, null);
            Button buttonPositive = (Button) dialogView.findViewById(R.id.buttonPositive);
            TextView textContent = (TextView) dialogView.findViewById(R.id.textContent);
            textContent.setText(content);
            buttonPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    ClipboardUtils.copyToClipboard(context,content);
                }
            });
            dialog.setTitle(null);
            dialog.setContentView(dialogView);
            // With both kinds of cancel turned off, the positive button is the only way out, so
            // every dismissal also copies content.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            MLog.e("DialogUtils", "showMessageDialog" + e.toString());
        }
    }
    public void showApiDialog(final Context context, String apiName, String url, String headerParams, String params, String error) {
        try {
            final String msg;
            LayoutInflater inflater = LayoutInflater.from(context);
            final Dialog dialog = new Dialog(context, R.style.full_screem_dialog3);

            View dialogView = inflater.inflate(R.layout.dialog_developer_api, null);
            ImageView imageClose = (ImageView) dialogView.findViewById(R.id.imageClose);
            TextView textApi = (TextView) dialogView.findViewById(R.id.textApi);
            TextView textUrl = (TextView) dialogView.findViewById(R.id.textUrl);
            TextView textHeaderParams = (TextView) dialogView.findViewById(R.id.textHeaderParams);
            TextView textParams = (TextView) dialogView.findViewById(R.id.textParams);
            TextView textErrMsg = (TextView) dialogView.findViewById(R.id.textErrMsg);


            Button buttonPositive = (Button) dialogView.findViewById(R.id.buttonPositive);
            // msg is the first line, reused both for the api view and as the start of the copied
            // text.
            msg = "ApiName: " + apiName;
            textApi.setText(msg);
            textUrl.setText("url: "+ url);
            // copyText builds the clipboard text line by line in the same order as the views. Example:
            // "ApiName: a\nurl: u\nerror: e" when neither params part is present.
            String copyText = msg + "\n" + "url: " + url;
            // TextUtils.isEmpty treats null and "" alike, so an absent part hides its view and
            // adds no line. url and error are always included, and a null there appears as the
            // text null through string concatenation.
            if (TextUtils.isEmpty(headerParams)) {
                textHeaderParams.setVisibility(View.GONE);
            }else {
                copyText = copyText + "\n" + "headerParams: " + headerParams;
                textHeaderParams.setText("headerParams: "+headerParams);
                textHeaderParams.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(params)) {
                textParams.setVisibility(View.GONE);
            }else {
                copyText = copyText + "\n" + "params: " + params;
                textParams.setText("params: "+params);
                textParams.setVisibility(View.VISIBLE);
            }
            copyText = copyText + "\n" + "error: " + error;
            textErrMsg.setText("error: "+ error);
            // A final copy is needed because the listener is an anonymous class and cannot capture
            // the reassigned copyText.
            final String finalCopyText = copyText;
            buttonPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    ClipboardUtils.copyToClipboard(context,finalCopyText);
                }
            });
            // The close icon only cancels; unlike the positive button it copies nothing.
            imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setTitle(null);
            dialog.setContentView(dialogView);
            dialog.setCanceledOnTouchOutside(true);
            // Back or a touch outside also closes this dialog without copying.
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            MLog.e("DialogUtils", "showMessageDialog" + e.toString());
        }
    }

}
