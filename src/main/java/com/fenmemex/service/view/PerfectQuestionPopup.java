package com.fenmemex.service.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmemex.service.R;

/**
 * Delete bubble for a chosen label (topic, city or industry) on the question form. setContent
 * names the label; a tap on the bubble hands that name to the listener and closes it.
 */
public class PerfectQuestionPopup extends PopupWindow implements View.OnClickListener {

    private TextView deleteView;
    private String content;
    private OnDeleteListener listener;

    public PerfectQuestionPopup(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_perfect_question, null), width, height, true);
        deleteView = (TextView) getContentView().findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(this);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the bubble centred above the label.
     */
    public void show(View label) {
        View view = getContentView();
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int offsetX = (label.getWidth() - view.getMeasuredWidth()) / 2;
        int offsetY = -label.getHeight() - view.getMeasuredHeight();
        showAsDropDown(label, offsetX, offsetY);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onDelete(content);
        }
    }

    public interface OnDeleteListener {
        void onDelete(String content);
    }
}
