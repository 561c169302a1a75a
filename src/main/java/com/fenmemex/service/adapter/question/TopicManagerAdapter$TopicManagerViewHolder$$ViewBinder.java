/*
 * Binds the three views that TopicManagerViewHolder declares with @Bind into its fields, and
 * clears them again on unbind.
 */
package com.fenmemex.service.adapter.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TopicManagerAdapter$TopicManagerViewHolder$$ViewBinder<T extends TopicManagerAdapter.TopicManagerViewHolder>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // findRequiredView throws if the id is absent from the item layout, naming the field in
        // the message; castView then casts to the field's type.
        target.tvTopicName = (TextView) finder.castView((View) finder.findRequiredView(source, com.fenmemex.service.R.id.tv_topic_name, "field 'tvTopicName'"), com.fenmemex.service.R.id.tv_topic_name, "field 'tvTopicName'");
        target.ivTopicSign = (ImageView) finder.castView((View) finder.findRequiredView(source, com.fenmemex.service.R.id.iv_topic_sign, "field 'ivTopicSign'"), com.fenmemex.service.R.id.iv_topic_sign, "field 'ivTopicSign'");
        target.rlTopicItem = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, com.fenmemex.service.R.id.rl_topic_item, "field 'rlTopicItem'"), com.fenmemex.service.R.id.rl_topic_item, "field 'rlTopicItem'");
    }

    @Override
    public void unbind(T target)
    {
        // Dropping the references lets the holder release its views.
        target.tvTopicName = null;
        target.ivTopicSign = null;
        target.rlTopicItem = null;
    }
}
