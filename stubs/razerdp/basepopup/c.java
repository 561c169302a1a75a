// Stand-in for BasePopup (razerdp.basepopup.BasePopupWindow), not served here, under the short
// name `c` that the app's popups (view/CommentPopup, counselor/ChatOptionsPopup,
// agency_order/OutTimePopup) extend, with the short member names they call. It wraps an Android
// PopupWindow around the view the subclass creates:
//   c() the subclass's popup view (usually b(layoutId), which inflates a layout),
//   c(id) finds a view in it, a(listener, views...) sets one click listener on views,
//   d(x)/e(y) offsets from the anchor, l()/k() popup width/height, a(anchor) shows it below the
//   anchor moved by the offsets, m() dismisses it.
//   a() show animation, played on d() (the animated view) when both are given; b() a view whose
//   click dismisses the popup (both may be null).
package razerdp.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class c {

    private final Context context;
    private final View popupView;
    private final PopupWindow popupWindow;
    private int offsetX;
    private int offsetY;

    public c(Context context, int width, int height) {
        this.context = context;
        popupView = c();
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWindow = new PopupWindow(popupView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        View dismissView = b();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m();
                }
            });
        }
    }

    /** Show animation (null for none). */
    protected abstract Animation a();

    /** View whose click dismisses the popup (null for none). */
    public abstract View b();

    /** The popup's view. */
    public abstract View c();

    /** View that plays the show animation (null for none). */
    public abstract View d();

    /** Inflates a layout as the popup's view. */
    public View b(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    /** Finds a view in the popup's view. */
    public View c(int id) {
        return popupView.findViewById(id);
    }

    public void a(View.OnClickListener listener, View... views) {
        for (View v : views) {
            if (v != null) v.setOnClickListener(listener);
        }
    }

    public void d(int x) {
        offsetX = x;
    }

    public void e(int y) {
        offsetY = y;
    }

    /** Width of the popup's view. */
    public int l() {
        return popupView.getWidth() > 0 ? popupView.getWidth() : popupView.getMeasuredWidth();
    }

    /** Height of the popup's view. */
    public int k() {
        return popupView.getHeight() > 0 ? popupView.getHeight() : popupView.getMeasuredHeight();
    }

    /** Shows the popup below the anchor, moved by the offsets. */
    public void a(View anchor) {
        popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        Animation animation = a();
        View animated = d();
        if (animation != null && animated != null) {
            animated.startAnimation(animation);
        }
    }

    /** Dismisses the popup. */
    public void m() {
        popupWindow.dismiss();
    }
}
