// Stand-in for BasePopup (razerdp.basepopup.BasePopupWindow), not served here, with the members
// that the app's popups (view/CommentPopup, counselor/ChatOptionsPopup, agency_order/OutTimePopup)
// override and call. It wraps an Android PopupWindow around the view the subclass creates:
//   onCreatePopupView() the subclass's popup view (usually createPopupById(layoutId), which
//   inflates a layout), findViewById(id) finds a view in it, setViewClickListener(listener,
//   views...) sets one click listener on views, setOffsetX/setOffsetY offsets from the anchor,
//   getWidth()/getHeight() popup width/height, showPopupWindow(anchor) shows it below the anchor
//   moved by the offsets, dismiss() dismisses it.
//   initShowAnimation() show animation, played on initAnimaView() (the animated view) when both
//   are given; getClickToDismissView() a view whose click dismisses the popup (both may be null).
package razerdp.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context context;
    private final View popupView;
    private final PopupWindow popupWindow;
    private int offsetX;
    private int offsetY;

    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        popupView = onCreatePopupView();
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWindow = new PopupWindow(popupView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /** Show animation (null for none). */
    protected abstract Animation initShowAnimation();

    /** View whose click dismisses the popup (null for none). */
    public abstract View getClickToDismissView();

    /** The popup's view. */
    public abstract View onCreatePopupView();

    /** View that plays the show animation (null for none). */
    public abstract View initAnimaView();

    /** Inflates a layout as the popup's view. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    /** Finds a view in the popup's view. */
    public View findViewById(int id) {
        return popupView.findViewById(id);
    }

    public void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View v : views) {
            if (v != null) v.setOnClickListener(listener);
        }
    }

    public void setOffsetX(int x) {
        offsetX = x;
    }

    public void setOffsetY(int y) {
        offsetY = y;
    }

    /** Width of the popup's view. */
    public int getWidth() {
        return popupView.getWidth() > 0 ? popupView.getWidth() : popupView.getMeasuredWidth();
    }

    /** Height of the popup's view. */
    public int getHeight() {
        return popupView.getHeight() > 0 ? popupView.getHeight() : popupView.getMeasuredHeight();
    }

    /** Shows the popup below the anchor, moved by the offsets. */
    public void showPopupWindow(View anchor) {
        popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        Animation animation = initShowAnimation();
        View animated = initAnimaView();
        if (animation != null && animated != null) {
            animated.startAnimation(animation);
        }
    }

    /** Dismisses the popup. */
    public void dismiss() {
        popupWindow.dismiss();
    }
}
