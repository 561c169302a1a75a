/*
 * Renders question type tabs from a list supplied at construction, each as a button plus an
 * indicator view. Items with isShow set get the normal text color and a visible indicator, the
 * others get the deeper hint color and a hidden indicator. The Context for color lookups is stored
 * when a holder is created, so bindHolder relies on createHolder having run first; RecyclerView
 * creates a holder before it binds it.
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
import com.fenmemex.service.entity.EntityQuestionTypeList;

import java.util.List;

public class QuestionTabRecyclerAdapter extends RecyclerView.Adapter{

    /**
     * Held by reference; changes to the list or to items' isShow flags show only after the caller
     * notifies the adapter.
     */
    private List<EntityQuestionTypeList> items;
    private Context context;

    public QuestionTabRecyclerAdapter(List<EntityQuestionTypeList> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((QuestionTabViewHolder) holder, position);
    }

    public QuestionTabViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_question_tab_line, parent, false);
        return new QuestionTabViewHolder(view);
    }

    public void bindHolder(QuestionTabViewHolder holder, int position) {
        EntityQuestionTypeList item = items.get(position);
        holder.tabButton.setText(item.name);
        // Every branch sets both text color and indicator visibility, so a recycled holder never
        // carries the previous item's state.
        if (item.isShow){
            holder.tabButton.setTextColor(ContextCompat.getColor(context,R.color.text_color));
            holder.tabIndicator.setVisibility(View.VISIBLE);
        }else {
            holder.tabIndicator.setVisibility(View.GONE);
            holder.tabButton.setTextColor(ContextCompat.getColor(context,R.color.text_hint_color_deep));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    class QuestionTabViewHolder extends RecyclerView.ViewHolder{

         Button tabButton;
         View tabIndicator;

        QuestionTabViewHolder(View itemView) {
            super(itemView);
            tabButton = (Button) itemView.findViewById(R.id.btnHome);
            tabIndicator = itemView.findViewById(R.id.viewHome);
        }
    }
}
