/*
 * Renders business type tabs from a list supplied at construction, each as a button plus an
 * indicator view. The selected look comes from each item's isShow flag: shown tabs get blue text
 * and a visible indicator, the others get the normal text color and a hidden indicator. The
 * Context used to resolve colors is taken from the parent during holder creation, so bindHolder
 * depends on createHolder having run; RecyclerView creates a holder before it binds it.
 */
package com.fenmemex.service.adapter.recycleview_adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityBusinessTypeList;

import java.util.List;

public class BusinessTabRecyclerAdapter extends RecyclerView.Adapter{

    /**
     * Held by reference, so changes to the list or to items' isShow flags appear only after the
     * caller notifies the adapter.
     */
    private List<EntityBusinessTypeList> items;
    private Context context;

    public BusinessTabRecyclerAdapter(List<EntityBusinessTypeList> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BusinessTabViewHolder) holder, position);
    }

    public BusinessTabViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_business_tab_line, parent, false);
        return new BusinessTabViewHolder(view);
    }

    public void bindHolder(BusinessTabViewHolder holder, int position) {
        // Both branches set text color and indicator visibility, so a recycled holder never keeps
        // the previous item's state.
        EntityBusinessTypeList item = items.get(position);
        holder.tabButton.setText(item.name);
        if (item.isShow){
            holder.tabButton.setTextColor(ContextCompat.getColor(context,R.color.text_line_blue));
            holder.tabIndicator.setVisibility(View.VISIBLE);
        }else {
            holder.tabIndicator.setVisibility(View.GONE);
            holder.tabButton.setTextColor(ContextCompat.getColor(context,R.color.text_color));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    class BusinessTabViewHolder extends RecyclerView.ViewHolder{

         Button tabButton;
         View tabIndicator;

        BusinessTabViewHolder(View itemView) {
            super(itemView);
            tabButton = (Button) itemView.findViewById(R.id.btnHome);
            tabIndicator = itemView.findViewById(R.id.viewHome);
        }
    }
}
