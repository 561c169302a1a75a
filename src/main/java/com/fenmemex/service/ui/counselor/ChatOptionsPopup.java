/*
 * Popup menu with pin, unpin and remove actions, shown next to a long-pressed list row and built
 * on the razerdp BasePopupWindow. Callers choose which of pin and unpin is visible, set the anchor
 * mode, call showPopupWindow, then set an OptionListener. Each button forwards to the listener and
 * then dismisses the popup.
 */
package com.fenmemex.service.ui.counselor;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.fenmemex.service.R;

public class ChatOptionsPopup extends razerdp.basepopup.BasePopupWindow implements View.OnClickListener {
    /**
     * These two modes are read by showPopupWindow. Any other value skips setting the offsets.
     */
    public static final int FIRST_ITEM = 0;
    public static final int NORMAL = -1;

    private int anchorMode;

    private OptionListener listener;

    /**
     * Public so that callers can choose which of pin and unpin to show. The lookups are field
     * initializers, which Java runs after the superclass constructor returns.
     */
    public TextView topButton = (TextView) findViewById(R.id.textTop);
    public TextView cancelTopButton = (TextView) findViewById(R.id.textCancelTop);
    private final TextView removeButton = (TextView) findViewById(R.id.textRemove);

    public ChatOptionsPopup(Context context, int width, int height) {
        super(context, width, height);
        // A single click handler serves all three buttons, and onClick tells them apart by view
        // id.
        setViewClickListener(this, topButton, cancelTopButton, removeButton);

        // The popup starts in NORMAL mode, placed above the row.
        anchorMode = ChatOptionsPopup.NORMAL;
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    public void setAnchorMode(int anchorMode) {
        this.anchorMode = anchorMode;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_chat_list);
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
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
            case R.id.textTop:
                // The listener is called before dismiss; the listener must have been set by the
                // time a button is tapped.
                listener.onTopSelected();
                dismiss();
                break;

            case R.id.textCancelTop:
                listener.onCancelTopSelected();
                dismiss();
                break;

            case R.id.textRemove:
                listener.onRemoveSelected();
                dismiss();
                break;

            default:
                break;
        }
    }

    // Centers the popup horizontally over the anchor; the first item shows it lower.
    @Override
    public void showPopupWindow(View v) {
        switch (anchorMode) {
            case NORMAL:
                // Centers horizontally: a 600-pixel-wide row and a 200-pixel popup give 300 - 100
                // = 200.
                setOffsetX(v.getWidth() / 2 - getWidth() / 2);
                // Shifts up by the row height plus half of getHeight(), so the popup sits above the
                // pressed row.
                setOffsetY(-v.getHeight() - getHeight() / 2);
                break;

            case FIRST_ITEM:
                setOffsetX(v.getWidth() / 2 - getWidth() / 2);
                // Rises only a quarter row: a 120-pixel row gives -30, against -120 minus half the
                // popup height in NORMAL.
                setOffsetY(-v.getHeight() / 4);
                break;

            default:
                break;
        }
        // The offsets are set before the superclass shows the popup, so they apply to this
        // showing.
        super.showPopupWindow(v);
    }

    /**
     * Callbacks fired from onClick, one for each button, before the popup dismisses itself.
     */
    public interface OptionListener {
        void onTopSelected();
        void onCancelTopSelected();
        void onRemoveSelected();
    }
}
