/*
 * Horizontal row of TextView tabs, each sized to (screen width − 100 px) / tabsPerScreen. Tabs
 * come either from inflated XML children, which onFinishInflate resizes, or from setTabItemTitles,
 * which replaces the children. A click resets every tab's colour and background, highlights the
 * clicked one and passes its index to the listener. setTextColor should be called before any
 * click, because its values are resolved as colour resource ids each time.
 */
package com.fenmemex.service.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DensityUtils;
import com.fenmemex.service.R;

/**
 * Tab 指示器
 */
public class TabIndicator extends LinearLayout {

    /**
     * 可见的Tab数
     */
    private int visibleTabCount;
    private String[] titles;
    private int indicatorPosition;
    private int tabsPerScreen;              // 每个屏幕可以存放的Tab数量
    private float indicatorOffset;

    private int normalTextColor;
    private int selectedTextColor;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabIndicator);
        // Defaults to 2 tabs per screen; a negative value falls back to 3.
        tabsPerScreen = ta.getInt(0, 2);
        if (tabsPerScreen < 0) tabsPerScreen = 3;
        ta.recycle();
    }

    public void setTextColor(int normalColor, int selectColor){

        // Both values are passed to ContextCompat.getColor later, so they are colour resource ids.
        normalTextColor = normalColor;
        selectedTextColor = selectColor;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        canvas.save();
        canvas.translate(indicatorPosition + indicatorOffset, getHeight() + 1);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    /**
     * Item 可见数
     * @param count
     */
    public void setVisibleTabCount(int count) {

        visibleTabCount = count;
    }

    /**
     * 设置初始化标题数据
     * @param titles
     */
    public void setTabItemTitles(String[] titles) {

        // A null or empty array leaves the current tabs in place. Otherwise the children are
        // replaced and click listeners are bound again.
        if (titles != null && titles.length > 0) {
            this.removeAllViews();

            this.titles = titles;
            for (String title : this.titles) {
                addView(createTab(title));
            }

            setItemClickEvent();
        }
    }

    /**
     * 创建某个Tab
     * @param title
     * @return
     */
    private TextView createTab(String title) {

        TextView tabView = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Width depends on the display, not this view, e.g. a 1080 px screen with 2 per screen
        // gives 490 px.
        lp.width = getScreenWidth() / tabsPerScreen;

        lp.leftMargin = DensityUtils.dip2px(getContext(), 10);
        lp.rightMargin = DensityUtils.dip2px(getContext(), 10);
        lp.topMargin = lp.bottomMargin = DensityUtils.dip2px(getContext(), 10);

        Log.i("TabIndicator", " generateTextView lp.width = " + lp.width);

        tabView.setGravity(Gravity.CENTER);
        tabView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
        tabView.setText(title);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tabView.setPadding(
                DensityUtils.dip2px(getContext(), 10),
                DensityUtils.dip2px(getContext(), 4),
                DensityUtils.dip2px(getContext(), 10),
                DensityUtils.dip2px(getContext(), 4));
        tabView.setLayoutParams(lp);

        return tabView;
    }

    /**
     * 高亮显示当前索引的Tab
     * @param position
     */
    public void highlightTab(int position) {

        Log.i("TabIndicator", " highLightTextView position = " + position);
        // An out-of-range position gives null, which fails the instanceof check and leaves every
        // tab unchanged.
        View view = getChildAt(position);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), selectedTextColor));
            view.setBackgroundResource(R.drawable.btn_circle_background_green_solid);
        }
    }

    /**
     * 重置所有Tab的颜色
     */
    public void resetTabColors() {

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), normalTextColor));
                view.setBackgroundResource(R.drawable.btn_circle_background_white_solid);
            }
        }
    }

    public void setItemClickEvent() {
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            final int j = i;
            View view = getChildAt(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Resetting first leaves exactly one tab highlighted after each click.
                    resetTabColors();
                    highlightTab(j);
                    if (tabChangeListener != null) {
                        tabChangeListener.onTabSelected(j);
                    }
                }
            });
        }
    }

    /**
     * 当布局加载完成时调用
     */
    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        int cCount = getChildCount();

        if (cCount == 0)
            return;

        for (int i = 0; i < cCount; i++) {
            View view = getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Weight is cleared so the fixed width is used instead of the leftover space being
            // shared.
            lp.weight = 0;
            lp.width = getScreenWidth() / tabsPerScreen;
            view.setLayoutParams(lp);
        }
        setItemClickEvent();
    }

    /**
     * 获取屏幕的宽度（减去100像素）
     * @return
     */
    public int getScreenWidth() {

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels - 100;
    }

    private OnTabItemChangeListener tabChangeListener;

    public void setOnTabItemChangeListener(OnTabItemChangeListener listener) {

        this.tabChangeListener = listener;
    }

    /**
     * Tab 切换事件
     */
    public interface OnTabItemChangeListener {

        void onTabSelected(int position);
    }
}
