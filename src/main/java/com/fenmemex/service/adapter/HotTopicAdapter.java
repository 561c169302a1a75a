/*
 * Shows hot-topic titles in a list, optionally with every match of a search string highlighted.
 * getView reuses list_item and its textCityName view through a holder tag. It reads filterText on
 * each bind, so setFilterText takes effect only when rows are rebound.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.question.EntityHotTopic;
import com.fenmemex.service.utils.SpannableUtils;

import java.util.ArrayList;
import java.util.List;

public class HotTopicAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<EntityHotTopic> topics = new ArrayList<EntityHotTopic>();
    private String filterText = "";
    class HotTopicViewHolder{
        TextView nameView;
    }

    public HotTopicAdapter(Context context, List<EntityHotTopic> topics){
        this.inflater=LayoutInflater.from(context);
        // The given list is kept, not copied, so the adapter shows whatever the caller's list
        // holds at bind time.
        this.topics=topics;
    }

    /**
     * Only stores the query; the caller must refresh the adapter, for example with
     * notifyDataSetChanged, for visible rows to change.
     */
    public void setFilterText(String query){
        filterText = query;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    public EntityHotTopic getTopic(int position){
        return topics.get(position);
    }
    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HotTopicViewHolder holder;
        if(view == null){
            view=inflater.inflate(R.layout.list_item, null);
            holder=new HotTopicViewHolder();
            holder.nameView=(TextView)view.findViewById(R.id.textCityName);
            view.setTag(holder);
        }else{
            holder=(HotTopicViewHolder)view.getTag();
        }
        EntityHotTopic topic = topics.get(position);

        // A null or empty filter shows the plain title; otherwise SpannableUtils marks the matches
        // of filterText in the title with R.color.green, using the application context.
        if(!TextUtils.isEmpty(filterText)){
            holder.nameView.setText(SpannableUtils.highlightAllWithColor(BaseApplication.appContext,topic.title,filterText, R.color.green));
        }else{
            holder.nameView.setText(topic.title);
        }
        return view;
    }

}
