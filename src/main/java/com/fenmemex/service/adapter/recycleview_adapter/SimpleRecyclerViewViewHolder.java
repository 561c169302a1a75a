/*
 * Generic holder that looks up views by id within its row and caches the results in a SparseArray,
 * so binds of a recycled row skip repeated searches of the tree. create inflates the row from a
 * layout id against the parent without attaching it. setText and setOnClickListener go through the
 * same cached lookup and return the holder so calls can be chained.
 */
package com.fenmemex.service.adapter.recycleview_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SimpleRecyclerViewViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View rootView;
    private SparseArray<View> views;

    public SimpleRecyclerViewViewHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        this.context = context;
        views = new SparseArray<>();
        this.rootView = itemView;
    }

    public static SimpleRecyclerViewViewHolder create(Context context, ViewGroup parent, int itemLayoutId) {
        // Inflation uses the parent's Context; the context argument is only stored.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        return new SimpleRecyclerViewViewHolder(context, itemView, parent);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int resourceId) {
        // 缓存已查找过的view，避免多次findViewById
        View view = views.get(resourceId);
        // On a miss, whatever rootView.findViewById returns is stored, so an id not in the row
        // caches null and is searched again on the next call.
        if (view == null) {
            view = rootView.findViewById(resourceId);
            views.put(resourceId, view);
        }
        // The cast is unchecked; requesting the wrong view type fails with a ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public SimpleRecyclerViewViewHolder setText(int resourceId, String text) {
        TextView tv = findViewById(resourceId);
        tv.setText(text);
        return this;
    }

    public SimpleRecyclerViewViewHolder setOnClickListener(int resourceId,
                                                            View.OnClickListener listener) {
        View view = findViewById(resourceId);
        view.setOnClickListener(listener);
        return this;
    }

}
