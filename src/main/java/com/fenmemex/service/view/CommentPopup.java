/*
 * A popup menu with report and delete entries, built on BasePopupWindow from
 * layout_question_comment_pop. This class is the single click handler for both entries: it calls
 * the matching CommentPopupListener method and then dismisses. With the default align mode -1,
 * showing the popup places it centred above its anchor; any other mode leaves positioning to the
 * base class.
 */
package com.fenmemex.service.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.fenmemex.service.R;

public class CommentPopup extends razerdp.basepopup.BasePopupWindow implements View.OnClickListener {
    public TextView reportView;
    public TextView deleteView;

    /**
     * Must be set before an entry is tapped, because onClick calls it without a null check.
     */
    private CommentPopupListener listener;
    /**
     * -1 selects the centred-above placement; any other value skips setting offsets.
     */
    private int alignMode = -1;
    private Context context;

    public CommentPopup(Context context, int width, int height) {
        super(context, width, height);
        this.context = context;
        reportView = (TextView) findViewById(R.id.tv_report);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        // Both entries share this instance as their listener; onClick tells them apart by view id.
        setViewClickListener(this, reportView, deleteView);
    }

    public void setListener(CommentPopupListener listener) {
        this.listener = listener;
    }

    public void setAlignMode(int alignMode) {
        this.alignMode = alignMode;
    }

    /**
     * These overrides return null, so no custom show animation, dismiss view or animated view is
     * supplied to the base class.
     */
    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.layout_question_comment_pop);
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_report:
                listener.onReport();
                dismiss();
                break;
            case R.id.tv_delete:
                listener.onDelete();
                dismiss();
                break;
        }
    }

    @Override
    public void showPopupWindow(View v) {
        // Example: an anchor 200 wide and 40 tall with a popup 120 wide and 80 tall gives offsetX
        // 100 - 60 = 40 and offsetY -40 - 40 = -80.
        switch (alignMode) {
            case -1: {
                // The offset centres the popup horizontally on the anchor and shifts it upward by
                // the anchor height plus half the value returned by getHeight().
                setOffsetX(v.getWidth() / 2 - getWidth() / 2);
                setOffsetY(-v.getHeight() - getHeight() / 2);
            }
            break;
            default:
                break;
        }
        // The offsets are set before this call, so they apply to the show that follows.
        super.showPopupWindow(v);
    }

    public interface CommentPopupListener {
        void onReport();

        void onDelete();
    }
}
