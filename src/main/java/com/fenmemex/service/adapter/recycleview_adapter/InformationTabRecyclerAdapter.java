/*
 * Shows information type tabs as buttons whose text color reflects each item's isShow flag. Shown
 * items use the normal text color and the others use the deeper hint color. The colors are
 * resolved from the parent's Context whenever a holder is created and are stored in fields shared
 * by all holders. bindHolder therefore relies on a createHolder call having run first.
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
import com.fenmemex.service.entity.EntityInformationTypeList;

import java.util.List;

public class InformationTabRecyclerAdapter extends RecyclerView.Adapter{

    private List<EntityInformationTypeList> items;
    /**
     * Resolved once per holder creation and overwritten with the same values each time; bindHolder
     * reads them rather than looking colors up.
     */
    private int normalColor, selectedColor, hintColor;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((InformationTabViewHolder) holder, position);
    }

    public InformationTabViewHolder createHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        selectedColor = ContextCompat.getColor(context, R.color.green);
        normalColor = ContextCompat.getColor(context, R.color.text_color);
        hintColor = ContextCompat.getColor(context,R.color.text_hint_color_deep);
        View view = layoutInflater.inflate(R.layout.item_information_tab_layout, parent, false);
        return new InformationTabViewHolder(view);
    }

    public void bindHolder(InformationTabViewHolder holder, int position) {
        EntityInformationTypeList item = items.get(position);
        holder.tabButton.setText(item.typeName);
        // isShow true gives normalColor and false gives hintColor; the text is always the item's
        // typeName, and both branches set a color so recycled holders are fully reset.
        if (item.isShow){
            holder.tabButton.setTextColor(normalColor);
        }else {
            holder.tabButton.setTextColor(hintColor);
        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are shown.
        return items == null ? 0 : items.size();
    }


    class InformationTabViewHolder extends RecyclerView.ViewHolder{

        Button tabButton;
        View tabIndicator;

        InformationTabViewHolder(View itemView) {
            super(itemView);
            tabButton = (Button) itemView.findViewById(R.id.btnHome);
            tabIndicator = itemView.findViewById(R.id.viewHome);
        }
    }
}
