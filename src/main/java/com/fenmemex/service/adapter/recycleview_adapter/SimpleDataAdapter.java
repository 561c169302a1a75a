/*
 * Base adapter for lists with a single row layout. It keeps its own data list, inflates every row
 * from the layout id given at construction through SimpleRecyclerViewViewHolder.create, and hands
 * each position's item to the subclass's bindItem. setData swaps the contents and refreshes the
 * whole list.
 */
package com.fenmemex.service.adapter.recycleview_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleDataAdapter<T> extends RecyclerView.Adapter {

    public Context context;
    /**
     * Adapter-owned list, changed here only through setData; subclasses read it, for example to
     * detect the last position.
     */
    public List<T> dataList;
    public int itemLayoutId;

    public SimpleDataAdapter(Context context, int itemLayoutId) {
        this.context = context;
        dataList = new ArrayList<>();
        this.itemLayoutId = itemLayoutId;
    }

    public void setData(List<T> data) {
        // A null argument is ignored and the current rows are kept.
        if (data != null) {
            dataList.clear();
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SimpleRecyclerViewViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Called on each bind with the item at that position; subclasses must reset any view state
     * they change, because holders are reused.
     */
    public abstract void bindItem(SimpleRecyclerViewViewHolder holder, T item, int position);

    public SimpleRecyclerViewViewHolder createHolder(ViewGroup parent, int viewType) {
        return SimpleRecyclerViewViewHolder.create(context, parent, itemLayoutId);
    }

    public void bindViewHolder(SimpleRecyclerViewViewHolder holder, int position) {
        T item = dataList.get(position);
        bindItem(holder, item, position);
    }

}
