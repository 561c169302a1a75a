package com.ralrovel.utils.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用列表适配器：每行用 AdapterHolder 复用，子类在 convert 里填充一行。
 * 列表滚动时 convert 的 isScrolling 为 true。
 */
public abstract class MAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {

    protected Collection<T> mDatas;
    protected final int mItemLayoutId;
    protected boolean isScrolling;

    public MAdapter(AbsListView view, Collection<T> mDatas, int itemLayoutId) {
        this.mDatas = mDatas == null ? new ArrayList<T>(0) : mDatas;
        this.mItemLayoutId = itemLayoutId;
        if (view != null) {
            view.setOnScrollListener(this);
        }
    }

    /**
     * 换成新的数据并刷新列表
     */
    public void refresh(Collection<T> datas) {
        mDatas = datas == null ? new ArrayList<T>(0) : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        if (mDatas instanceof List) {
            return ((List<T>) mDatas).get(position);
        }
        return new ArrayList<T>(mDatas).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHolder holder = AdapterHolder.get(convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position), isScrolling, position);
        return holder.getConvertView();
    }

    public abstract void convert(AdapterHolder holder, T item, boolean isScrolling, int position);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停止滚动后刷新一次，让滚动中跳过的内容显示出来
        boolean wasScrolling = isScrolling;
        isScrolling = scrollState != SCROLL_STATE_IDLE;
        if (wasScrolling && !isScrolling) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
