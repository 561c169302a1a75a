/*
 * Shows the full-screen dialog that follows a paid order, with content that depends on whether the
 * user has bound the official account. checkBindAndShow asks the server through NetworkWeChatBind
 * with type 2. On success it calls showGeneralOrderDialog, passing true for the open button only
 * when the account is not bound. That button cancels the dialog and starts
 * BindOfficialAccountActivity, while the close image only cancels it. Any exception while the
 * dialog is built is logged and swallowed.
 */
package com.fenmemex.service.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.api.NetworkWeChatBind;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoWXIsBind;
import com.fenmemex.service.ui.bind_third_platform.BindOfficialAccountActivity;

public class PayOrderDialog {

    /**
     * 确认是否绑定了公众号,并显示不通的信息
     *
     * @param context
     * @param orderNo     弹窗的标题
     * @param showIfBound 已绑定公众号时是否仍显示弹窗
     */
    public static void checkBindAndShow(final Context context, final String orderNo, final boolean showIfBound) {
        //==判断是否绑定了公众号
        NetworkWeChatBind.getInstance().checkWeChatBound(2, new ApiRequestCallback<DtoWXIsBind>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoWXIsBind dtoWXIsBind = (DtoWXIsBind) result.dataObject;
                // A null payload counts as not bound, so the dialog with the open button appears.
                // When bound, a dialog without the button appears only if showIfBound is true. The
                // orderNo argument becomes the dialog title.
                if (dtoWXIsBind != null && dtoWXIsBind.isBind) {
                    if (showIfBound) showGeneralOrderDialog(context, orderNo, false);
                } else {
                    showGeneralOrderDialog(context, orderNo, true);
                }
            }
        });
    }

    /**
     * 交费成功
     *
     * @param context
     * @param titleContent      弹窗的标题
     * @param openButtonVisible 弹窗没有绑定微信的打开按钮是否要显示
     * @return 总是 null
     */
    public static TextView showGeneralOrderDialog(final Context context, String titleContent, final boolean openButtonVisible) {
        // With a null context nothing is shown, but null is still returned.
        if (context != null) {
            try {
                LayoutInflater inflater = LayoutInflater.from(context);
                final Dialog dialog = new Dialog(context, R.style.full_screem_dialog3);
                View view = inflater.inflate(R.layout.dialog_success_pay_order, null);
                /*设置title*/
                if (!TextUtils.isEmpty(titleContent)) {
                    ((TextView) view.findViewById(R.id.textTitle)).setText(titleContent);
                }
                /*绑定弹窗*/
                Button button = (Button) view.findViewById(R.id.btnOpen);
                // The description text is chosen to match the button state: the follow-up prompt
                // with the button, or the phone-call notice without it.
                TextView textView = (TextView) view.findViewById(R.id.textOpenDes);
                /*弹窗没有绑定的提示*/
                if (openButtonVisible) {
                    button.setVisibility(View.VISIBLE);
                    textView.setText("第一时间了解您的最新动态");
                } else {
                    button.setVisibility(View.GONE);
                    textView.setText("社保顾问会通过电话和您确认信息，请您注意接听");
                }
                /*连接新的页面*/
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        // The extra isBindOfficialAccount is always false from here.
                        context.startActivity(new Intent(context, BindOfficialAccountActivity.class)
                                .putExtra("isBindOfficialAccount", false));
                    }
                });
                /*关闭弹窗*/
                ((ImageView) view.findViewById(R.id.imageClose)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                dialog.setTitle(null);
                dialog.setContentView(view);
                // Taps outside the dialog do not close it; it closes through the close image, the
                // open button or the back key.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } catch (Exception e) {
                // Failures during inflation or view lookup, such as a missing view id, are logged
                // under the tag DialogForPay, and no dialog is shown.
                MLog.e("DialogForPay", "showGeneralOrderDialog" + e.toString());
            }
        }
        // The declared TextView return is always null, so callers get no handle on the dialog.
        return null;
    }
}
