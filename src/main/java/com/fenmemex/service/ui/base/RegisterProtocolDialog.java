/*
 * Shows the service agreement and privacy prompt as a dialog sized to the screen, and reports the
 * choice through ProtocolListener. The link texts open web pages and leave the dialog open. Agree
 * and disagree dismiss it and then call the listener without a null check, so setListener must be
 * called before the user can tap either one.
 */
package com.fenmemex.service.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrovel.utils.utils.DensityUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.ui.other.BaseWebViewActivity;

public class RegisterProtocolDialog extends Dialog {
    @Bind(R.id.rl_root_view)
    RelativeLayout rlRootView;
    /**
     * Kept so the link clicks can start activities from the context the dialog was built with.
     */
    private Context context;
    private ProtocolListener listener;

    public RegisterProtocolDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setListener(ProtocolListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_protocol);
        // Must run after setContentView so rlRootView can be found before its height is set below.
        ButterKnife.bind(this);

        int screenHeight = DensityUtils.getScreenH(context);
        int widgetHeight = DensityUtils.dip2px(context, 590.0F);

        ViewGroup.LayoutParams layoutParams = rlRootView.getLayoutParams();
        int maxHeight = (int) (screenHeight * 0.8);
        // Height is the smaller of 80% of the screen and 590 dp. Example: a 1920 px screen at
        // density 3 gives 1536 vs 1770, so 1536 px.
        layoutParams.height = (maxHeight <= widgetHeight ? maxHeight : widgetHeight);
        rlRootView.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.tv_dont_agree, R.id.tv_agree, R.id.tv_protocol, R.id.tv_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_protocol:
                context.startActivity(new Intent(context, BaseWebViewActivity.class)
                        .putExtra("url", "https://api.registration.example/service.html"));
                break;
            case R.id.tv_policy:
                context.startActivity(new Intent(context, BaseWebViewActivity.class)
                        .putExtra("url", UrlConstants.PRIVACY_POLICY_URL));
                break;
            case R.id.tv_dont_agree:
                // Dismisses first, then calls the listener. RegisterActivity's onDisagree finishes
                // the activity behind the dialog.
                dismiss();
                listener.onDisagree();
                break;
            case R.id.tv_agree:
                dismiss();
                listener.onAgree();
                break;
            default:
                break;
        }
    }

    public interface ProtocolListener {
        void onAgree();

        void onDisagree();
    }
}
