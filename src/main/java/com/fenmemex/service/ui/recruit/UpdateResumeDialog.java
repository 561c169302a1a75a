/*
 * Asks the user whether to update a résumé, with cancel and update buttons. Both buttons close the
 * dialog. The update button then notifies the listener registered through setListener.
 */
package com.fenmemex.service.ui.recruit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmemex.service.R;

public class UpdateResumeDialog extends Dialog {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.tv_tip_detail)
    TextView tvTipDetail;
    /**
     * Must be set before the update button is tapped, since tv_update calls it without a null
     * check.
     */
    private UpdateListener listener;

    public UpdateResumeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public void setListener(UpdateListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_uptade_resume);
        // Views are bound after setContentView; nothing here sets text on them.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.tv_cancel, R.id.tv_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismissIfShowing();
                break;
            case R.id.tv_update:
                // The dialog is closed first, so the callback runs after cancel has already been
                // requested.
                dismissIfShowing();
                listener.onUpdate();
                break;
        }
    }

    private void dismissIfShowing() {
        // Skips the cancel when the dialog is no longer on screen.
        if(isShowing()){
            cancel();
        }
    }

    public interface UpdateListener {
        void onUpdate();
    }
}
