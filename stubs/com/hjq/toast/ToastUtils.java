// Stand-in for hjq ToastUtils (com.hjq.toast.ToastUtils): one Android Toast for the whole app,
// styled by the first commit's com/hjq/toast/style/ToastBlackStyle; show() sets its text and shows
// it (from any thread). Only the members the app calls.
package com.hjq.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast toast;
    private static View view;

    private ToastUtils() {
    }

    public static void init(Application application) {
        IToastStyle style = new com.hjq.toast.style.ToastBlackStyle(application);
        TextView textView = new TextView(application);
        GradientDrawable background = new GradientDrawable();
        background.setColor(style.getBackgroundColor());
        background.setCornerRadius(style.getCornerRadius());
        textView.setBackground(background);
        textView.setTextColor(style.getTextColor());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
        textView.setMaxLines(style.getMaxLines());
        textView.setPaddingRelative(style.getPaddingStart(), style.getPaddingTop(), style.getPaddingEnd(), style.getPaddingBottom());
        textView.setElevation(style.getZ());
        toast = new Toast(application);
        setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
    }

    public static Toast getToast() {
        return toast;
    }

    @SuppressWarnings("deprecation")
    public static void setView(View v) {
        view = v;
        toast.setView(v);
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public static void show(final CharSequence text) {
        if (text == null || text.length() == 0) return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (view instanceof TextView) {
                    ((TextView) view).setText(text);
                } else if (view != null) {
                    View message = view.findViewById(android.R.id.message);
                    if (message instanceof TextView) ((TextView) message).setText(text);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }
}
