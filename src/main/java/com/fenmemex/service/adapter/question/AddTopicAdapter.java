/*
 * Shows topics as "#title#" labels and reports each click to a caller-supplied listener, along
 * with whether the tapped topic is currently shown as selected. onBindViewHolder hands each row to
 * the holder's bindTopic, which reads the adapter's shared topics and selectedTopics lists.
 * Whether a topic is selected is worked out after layout by matching topic ids, and the result is
 * kept in the holder's selected flag, which the click handler reads. The adapter never changes
 * selectedTopics itself, so the listener decides what a click does.
 */
package com.fenmemex.service.adapter.question;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.entity.question.EntityHotTopic;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * @desc 添加话题的适配器
 */

public class AddTopicAdapter extends RecyclerView.Adapter<AddTopicAdapter.ViewHolder> {

    /**
     * Set by the constructor; onCreateViewHolder, getItemCount and the click handler all
     * dereference context, topics and listener.
     */
    private Context context;
    private List<EntityHotTopic> topics;
    /**
     * May be null or empty, which means no topic is shown as selected. The reference passed in is
     * kept, so later changes to that list show up at the next bind.
     */
    private List<EntityHotTopic> selectedTopics;
    private OnTopicClickListener listener;

    public AddTopicAdapter(Context context, List<EntityHotTopic> topics, List<EntityHotTopic> selectedTopics, OnTopicClickListener listener) {
        this.context = context;
        this.topics = topics;
        this.selectedTopics = selectedTopics;
        this.listener = listener;
    }

    @Override
    public AddTopicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_topic_manager,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddTopicAdapter.ViewHolder holder, int position) {
        holder.bindTopic(position);
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_topic_name)
        TextView tvTopicName;
        @Bind(R.id.iv_topic_sign)
        ImageView ivTopicSign;
        @Bind(R.id.rl_topic_item)
        RelativeLayout rlTopicItem;

        /**
         * Selection state of the topic bound to this holder. The posted check in bindTopic writes
         * it and the click handler reads it, and a recycled holder keeps the old value until that
         * check runs again.
         */
        boolean selected;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindTopic(final int position) {
            ivTopicSign.setVisibility(View.GONE);
            tvTopicName.setText("#" + topics.get(position).title + "#");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DensityUtil.dip2px(20);

            layoutParams.setMargins(0, DensityUtil.dip2px(20), DensityUtil.dip2px(20),0);
            tvTopicName.setPadding(DensityUtil.dip2px(8),DensityUtil.dip2px(12),
                    DensityUtil.dip2px(8),DensityUtil.dip2px(12));
            // Runs after the current layout pass. The loop stops with selected true and the
            // highlighted background as soon as any selected topic has the same id. If none
            // matches, the last miss leaves the flag false with the gray outline. Example: with
            // selected ids {7, 9} and topic id 9, the first pass sets gray and the second sets the
            // highlight and true. Each selected topic's id must be non-null, since equals is
            // called on it.
            tvTopicName.post(new Runnable() {
                @Override
                public void run() {
                    if (selectedTopics != null && selectedTopics.size() > 0) {
                        for (int i = 0; i < selectedTopics.size(); i++) {
                            if (selectedTopics.get(i).id.equals(topics.get(position).id)) {
                                tvTopicName.setBackgroundResource(R.drawable.topic_select);
                                selected = true;
                                break;
                            } else {
                                selected = false;
                                tvTopicName.setBackgroundResource(R.drawable.shape_corner_4_gray_stroke);
                            }
                        }
                    } else {
                        selected = false;
                        tvTopicName.setBackgroundResource(R.drawable.shape_corner_4_gray_stroke);
                    }
                }
            });
            rlTopicItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSelect is the state shown at the moment of the click, not the state after
                    // it.
                    if (selected) {
                        listener.onTopicClicked(position, topics.get(position), true);
                    } else {
                        listener.onTopicClicked(position, topics.get(position), false);
                    }
                }
            });
        }
    }

    public interface OnTopicClickListener {
        void onTopicClicked(int position, EntityHotTopic topic, boolean isSelect);
    }
}
