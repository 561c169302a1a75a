/*
 * Shows the user's followed topics as chips and reports taps to a TopicActionListener, in one of
 * two modes fixed at construction. With editMode true a row is enabled and tapping it selects the
 * topic; with editMode false the row is disabled and a delete icon appears, whose tap removes the
 * topic. Both modes style recommended topics the same way, and the adapter never edits its own
 * list in response to a tap: rows change only through setTopics.
 */
package com.fenmemex.service.adapter.question;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.fenmemex.service.entity.question.FollowTopicListBean;

import java.util.ArrayList;
import java.util.List;

public class TopicManagerAdapter extends RecyclerView.Adapter<TopicManagerAdapter.TopicManagerViewHolder> {
    private Context context;
    /**
     * Owned by the adapter: setTopics copies into it, so later changes to the caller's list do not
     * reach the rows.
     */
    private List<FollowTopicListBean.ItemListBean> topics = new ArrayList<>();
    /**
     * Set only by the constructor, so switching mode needs a new adapter.
     */
    private boolean editMode;
    private TopicActionListener listener;

    public TopicManagerAdapter(Context context, boolean editMode) {
        this.context = context;
        this.editMode = editMode;
    }

    /**
     * A null list is ignored and leaves the current rows in place; an empty list clears them.
     */
    public void setTopics(List<FollowTopicListBean.ItemListBean> topics) {
        if (topics != null) {
            this.topics.clear();
            this.topics.addAll(topics);
            notifyDataSetChanged();
        }
    }

    /**
     * Must be set before any row or delete icon is tapped, since the click handlers call it
     * without a null check.
     */
    public void setListener(TopicActionListener listener) {
        this.listener = listener;
    }

    @Override
    public TopicManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_topic_manager, parent, false);
        return new TopicManagerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TopicManagerViewHolder holder, int position) {
        holder.bindData(topics.get(position));
    }


    @Override
    public int getItemCount() {
        return topics.size();
    }

    class TopicManagerViewHolder extends RecyclerView.ViewHolder {
        //显示类别
        @Bind(R.id.tv_topic_name)
        TextView tvTopicName;
        @Bind(R.id.iv_topic_sign)
        ImageView ivTopicSign;
        @Bind(R.id.rl_topic_item)
        RelativeLayout rlTopicItem;

        public TopicManagerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final FollowTopicListBean.ItemListBean item) {
            tvTopicName.setText(item.title);
            // The delete drawable is set on each bind, while the mode below decides whether it
            // shows.
            ivTopicSign.setImageResource(R.drawable.icon_del_topic);
            if (editMode) {
                ivTopicSign.setVisibility(View.GONE);
                //推荐话题
                if (item.recommendStatus == 1) {
                    // recommendStatus 1 gets the orange outline and hot-topic icon; the else
                    // branch resets colour, background and icon, which matters for recycled
                    // holders.
                    tvTopicName.setTextColor(ContextCompat.getColor(context, R.color.text_notice_orange));
                    tvTopicName.setBackgroundResource(R.drawable.btn_circle_background_orange_stroke);
                    tvTopicName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hot_topic, 0, 0, 0);
                } else {
                    tvTopicName.setTextColor(ContextCompat.getColor(context, R.color.text_second_color));
                    tvTopicName.setBackgroundResource(R.drawable.btn_circle_background_gray_stroke);
                    tvTopicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                rlTopicItem.setEnabled(true);
                rlTopicItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSelectTopic(item.id);
                    }
                });
            } else {
                // The row is disabled here so only the delete icon reacts, passing the topic id to
                // onRemoveTopic.
                rlTopicItem.setEnabled(false);
                ivTopicSign.setVisibility(View.VISIBLE);
                if (item.recommendStatus == 1) {
                    tvTopicName.setTextColor(ContextCompat.getColor(context, R.color.text_notice_orange));
                    tvTopicName.setBackgroundResource(R.drawable.btn_circle_background_orange_stroke);
                    tvTopicName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hot_topic, 0, 0, 0);
                } else {
                    tvTopicName.setTextColor(ContextCompat.getColor(context, R.color.text_second_color));
                    tvTopicName.setBackgroundResource(R.drawable.btn_circle_background_gray_stroke);
                    tvTopicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                ivTopicSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRemoveTopic(item.id);
                    }
                });
            }
        }


    }

    /**
     * Receives the id of the topic a row refers to; neither method is given a position.
     */
    public interface TopicActionListener {
        void onSelectTopic(String topicId);

        void onRemoveTopic(String topicId);
    }
}
