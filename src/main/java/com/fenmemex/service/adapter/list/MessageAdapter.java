/*
 * Binds message rows with the title, the content, the creation time formatted by
 * ServiceDateUtils.toMonthDayTime, and an icon background that marks whether the message has been
 * read.
 */
package com.fenmemex.service.adapter.list;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.R.id;
import com.fenmemex.service.entity.EntityMessage;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class MessageAdapter extends MAdapter<EntityMessage> {

    public MessageAdapter(AbsListView view, Collection<EntityMessage> data, @LayoutRes int layoutResId) {
        super(view, data, layoutResId);
    }

    @Override
    public void convert(AdapterHolder adapterHolder, EntityMessage data, boolean isScrolling, int position) {
        bind(adapterHolder, data, isScrolling, position);
    }

    public void bind(AdapterHolder holder, final EntityMessage item, boolean isScrolling, int position) {
        // Uses msgTitle, and falls back to the msgtitle field (lower-case t) when msgTitle is null
        // or empty. TextUtils.isEmpty treats null and "" alike.
        holder.setText(id.textTitle, TextUtils.isEmpty(item.msgTitle) ? item.msgtitle : item.msgTitle);
        holder.setText(id.textDetail, item.msgContent);
        holder.setText(id.textTime, ServiceDateUtils.toMonthDayTime(item.createdDate));
        // Both branches set a background so a recycled row never keeps the previous item's read
        // icon.
        if (item.isRead) {
            holder.setViewBackground(id.imageNotRead, R.drawable.icon_news_old_16);
        } else {
            holder.setViewBackground(id.imageNotRead, R.drawable.icon_news_tips_16);
        }
    }

}
