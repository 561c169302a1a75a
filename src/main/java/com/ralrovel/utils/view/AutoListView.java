package com.ralrovel.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、滚到底部自动加载更多的 ListView。
 * 下拉头部超过其高度后松手调用 OnRefreshListener.onRefresh，结束后调用 onRefreshComplete；
 * 底部状态为 2（还有更多）时滚到最后一行调用 OnLoadListener.onLoad，结束后调用 onLoadComplete。
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    /** 底部不显示 */
    public static final int FOOTER_NONE = 0;
    /** 已全部加载 */
    public static final int FOOTER_FULL = 1;
    /** 还有更多，可加载 */
    public static final int FOOTER_MORE = 2;

    private static final int HEAD_DONE = 0;
    private static final int HEAD_PULL = 1;
    private static final int HEAD_RELEASE = 2;
    private static final int HEAD_REFRESHING = 3;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private OnScrollListener outerScrollListener;

    private LinearLayout header;
    private TextView headerText;
    private int headerHeight;
    private int headState = HEAD_DONE;
    private float startY;
    private boolean tracking;

    public View footer;
    private LinearLayout footerContent;
    private TextView footerText;
    private ProgressBar footerProgress;
    private int footerState = FOOTER_NONE;
    private boolean loadEnable = true;
    private boolean isLoading;

    private int firstVisibleItem;

    public AutoListView(Context context) {
        super(context);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        headerHeight = dp(50);
        header = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setText("下拉刷新");
        header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        header.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(header, null, false);

        LinearLayout footerLayout = new LinearLayout(context);
        footerContent = new LinearLayout(context);
        footerContent.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context);
        footerText = new TextView(context);
        footerContent.addView(footerProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        footerContent.addView(footerText);
        footerLayout.addView(footerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        footer = footerLayout;
        addFooterView(footer, null, false);
        showFooter();

        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * 是否在滚到底部时加载更多
     */
    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
        showFooter();
    }

    /**
     * 0 不显示底部，1 已全部加载，2 还有更多
     */
    public void setFooterState(int state) {
        footerState = state;
        showFooter();
    }

    private void showFooter() {
        if (!loadEnable || footerState == FOOTER_NONE) {
            footerContent.setVisibility(View.GONE);
            return;
        }
        footerContent.setVisibility(View.VISIBLE);
        if (footerState == FOOTER_FULL) {
            footerProgress.setVisibility(View.GONE);
            footerText.setText("已加载全部");
        } else if (isLoading) {
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText("正在加载...");
        } else {
            footerProgress.setVisibility(View.GONE);
            footerText.setText("加载更多");
        }
    }

    public void onRefreshComplete() {
        headState = HEAD_DONE;
        showHeader(-headerHeight);
    }

    public void onLoadComplete() {
        isLoading = false;
        showFooter();
    }

    private void showHeader(int top) {
        header.setPadding(0, top, 0, 0);
        switch (headState) {
            case HEAD_PULL:
                headerText.setText("下拉刷新");
                break;
            case HEAD_RELEASE:
                headerText.setText("松开刷新");
                break;
            case HEAD_REFRESHING:
                headerText.setText("正在刷新...");
                break;
            default:
                headerText.setText("下拉刷新");
        }
    }

    private void load() {
        if (onLoadListener == null || !loadEnable || isLoading || footerState != FOOTER_MORE) return;
        isLoading = true;
        showFooter();
        onLoadListener.onLoad();
    }

    private void refresh() {
        headState = HEAD_REFRESHING;
        showHeader(0);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onRefreshListener != null && headState != HEAD_REFRESHING) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    tracking = firstVisibleItem == 0;
                    startY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!tracking && firstVisibleItem == 0) {
                        tracking = true;
                        startY = ev.getY();
                    }
                    if (tracking) {
                        int pull = (int) ((ev.getY() - startY) / 2);
                        if (pull > 0) {
                            headState = pull >= headerHeight ? HEAD_RELEASE : HEAD_PULL;
                            showHeader(pull - headerHeight);
                        } else if (headState != HEAD_DONE) {
                            headState = HEAD_DONE;
                            showHeader(-headerHeight);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    if (headState == HEAD_RELEASE && ev.getAction() == MotionEvent.ACTION_UP) {
                        refresh();
                    } else if (headState == HEAD_PULL || headState == HEAD_RELEASE) {
                        headState = HEAD_DONE;
                        showHeader(-headerHeight);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 外部的滚动监听与本控件的加载判断同时生效
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        outerScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() == getAdapter().getCount() - 1) {
            load();
        }
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
