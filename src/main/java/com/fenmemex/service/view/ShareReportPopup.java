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
 * "More" menu with a share entry and a report entry separated by a divider. Callers relabel or
 * hide the entries before showing it; a click on an entry goes to the listener.
 */
public class ShareReportPopup extends PopupWindow implements View.OnClickListener {

    public TextView shareView;
    public View dividerView;
    public TextView reportView;

    private OnShareReportListener listener;
    /**
     * 0 shows the popup under the anchor with left edges aligned, 1 with right edges aligned.
     */
    private int position;

    public ShareReportPopup(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_share_report, null), width, height, true);
        View content = getContentView();
        shareView = (TextView) content.findViewById(R.id.tv_share);
        dividerView = content.findViewById(R.id.view_divider);
        reportView = (TextView) content.findViewById(R.id.tv_report);
        shareView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnShareReportListener(OnShareReportListener listener) {
        this.listener = listener;
    }

    public void showAt(View anchor) {
        int offsetX = 0;
        if (position == 1) {
            View content = getContentView();
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            offsetX = anchor.getWidth() - content.getMeasuredWidth();
        }
        showAsDropDown(anchor, offsetX, 0);
    }

    public void dismissPopup() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismissPopup();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_share:
                listener.share();
                break;
            case R.id.tv_report:
                listener.report();
                break;
        }
        dismissPopup();
    }

    public interface OnShareReportListener {
        void share();

        void report();
    }
}
