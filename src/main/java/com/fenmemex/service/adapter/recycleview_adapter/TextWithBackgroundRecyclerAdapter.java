/*
 * Shows question entries as buttons whose background and text color mark the selected ones. Items
 * with isShow set get the green solid circle background and white text; the others get a
 * transparent background and the normal text color. The list is supplied at construction and held
 * by reference. The Context for color lookups is taken from the parent when a holder is created,
 * so bindHolder relies on createHolder having run first.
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
import com.fenmemex.service.entity.EntityQuestionList;

import java.util.List;

public class TextWithBackgroundRecyclerAdapter extends RecyclerView.Adapter{

    private List<EntityQuestionList> items;
    private Context context;

    public TextWithBackgroundRecyclerAdapter(List<EntityQuestionList> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TestViewHolder) holder, position);
    }

    public TestViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.recycle_text_with_background, parent, false);
        return new TestViewHolder(view);
    }

    /**
     * Both branches set the background and the text color, so a recycled holder never keeps the
     * previous item's look.
     */
    public void bindHolder(TestViewHolder holder, int position) {
        EntityQuestionList item = items.get(position);
        holder.tabButton.setText(item.name);
        if (item.isShow){
            holder.tabButton.setBackgroundResource(R.drawable.btn_circle_background_green_solid);
            holder.tabButton.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else {
            holder.tabButton.setBackgroundResource(R.color.transparency);
            holder.tabButton.setTextColor(ContextCompat.getColor(context,R.color.text_color));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    public class TestViewHolder extends RecyclerView.ViewHolder{

        public Button tabButton;
        public View tabIndicator;

        public TestViewHolder(View itemView) {
            super(itemView);
            tabButton = (Button) itemView.findViewById(R.id.btnHome);
            tabIndicator = itemView.findViewById(R.id.viewHome);
        }
    }
}
