// Stand-in for SmartRefreshLayout 1.x: ClassicsFooter, the load-more footer: a small progress bar
// and a text telling the load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final TextView titleView;
    private final ProgressBar progressBar;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int size = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(20);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, size, size);
        titleView = new TextView(context);
        titleView.setText("上拉加载更多");
        titleView.setPadding(size / 2, 0, 0, 0);
        addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setMinimumHeight(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(60));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullUpToLoad:
                titleView.setText("上拉加载更多");
                progressBar.setVisibility(GONE);
                break;
            case ReleaseToLoad:
                titleView.setText("释放立即加载");
                break;
            case Loading:
                titleView.setText("正在加载...");
                progressBar.setVisibility(VISIBLE);
                break;
            case LoadFinish:
                titleView.setText("加载完成");
                progressBar.setVisibility(GONE);
                break;
            default:
                break;
        }
    }
}
