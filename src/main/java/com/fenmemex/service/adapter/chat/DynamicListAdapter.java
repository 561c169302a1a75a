package com.fenmemex.service.adapter.chat;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityDynamicList;
import com.fenmemex.service.ui.counselor.XChatManager;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.squareup.picasso.Picasso;

import java.util.Collection;

/**
 * Binds the conversation list, with an edit mode that blanks out the title and message text.
 */
public class DynamicListAdapter extends MAdapter<EntityDynamicList> {

    private final Context context;
    private final int normalBgColor;
    private final int topBgColor;
    private boolean editMode;

    public DynamicListAdapter(AbsListView listView, Collection<EntityDynamicList> data, int itemLayoutRes) {
        super(listView, data, itemLayoutRes);
        context = listView.getContext();
        normalBgColor = ContextCompat.getColor(context, R.color.white);
        topBgColor = ContextCompat.getColor(context, R.color.pic_default_bg);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void convert(AdapterHolder holder, EntityDynamicList item, boolean isScrolling, int position) {
        bindList(holder, item, isScrolling, position);
    }


    public void bindList(AdapterHolder holder, EntityDynamicList item, boolean isScrolling, int position) {
        // This logs on every bind, including during scrolling.
        MLog.i("DynamicListAdapter", "convert helper = " + holder);

        TextView textTitle = (TextView) holder.getView(R.id.textTitle);
        TextView textMessage = (TextView) holder.getView(R.id.textMessage);
        // In edit mode the text colour matches its background, so the text is hidden and the date
        // is removed.
        if (editMode) {
            textTitle.setTextColor(ContextCompat.getColor(context, R.color.color_f0f2f5));
            textMessage.setTextColor(ContextCompat.getColor(context, R.color.color_f0f2f5));
            textTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f0f2f5));
            textMessage.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f0f2f5));
            holder.getView(R.id.textDate).setVisibility(View.GONE);
        } else {
            textTitle.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            textMessage.setTextColor(ContextCompat.getColor(context, R.color.text_fourth_color));
            // Outside edit mode, the text background follows the pinned state so it blends with
            // the row background.
            if (item.isTop) {
                textTitle.setBackgroundColor(topBgColor);
                textMessage.setBackgroundColor(topBgColor);
            } else {
                textTitle.setBackgroundColor(normalBgColor);
                textMessage.setBackgroundColor(normalBgColor);
            }
            holder.getView(R.id.textDate).setVisibility(View.VISIBLE);
        }

        // The row background follows isTop even in edit mode.
        RelativeLayout relativeTopBg = (RelativeLayout) holder.getView(R.id.relativeTopBg);
        if (item.isTop) {
            relativeTopBg.setBackgroundColor(topBgColor);
        } else {
            relativeTopBg.setBackgroundColor(normalBgColor);
        }
        textTitle.setText(TextUtils.isEmpty(item.title) ? "未知会话类型" : item.title);

        if (item.unReadCount > 0) {
            holder.getView(R.id.textUnread).setVisibility(View.VISIBLE);
            if (item.unReadCount > 9) {
                holder.setText(R.id.textUnread, "9+");
            } else {
                holder.setText(R.id.textUnread, item.unReadCount + "");
            }
        } else {
            holder.getView(R.id.textUnread).setVisibility(View.GONE);
        }


        // The first entry of chatList takes precedence over the item's own chat when choosing the
        // last message.
        if (!ListUtils.isEmpty(item.chatList) && item.chatList.get(0).lastMsg != null) {
            // 最后一条消息
            String message = XChatManager.getInstance().getMessageKey(item.chatList.get(0).lastMsg.msg);
            holder.setText(R.id.textMessage, message);
        } else if (item.chat != null && item.chat.lastMsg != null) {
            String message = XChatManager.getInstance().getMessageKey(item.chat.lastMsg.msg);
            textMessage.setText(message);
        } else {
            textMessage.setText("暂无消息");
        }
        // recentDate is in seconds. When it is 0 or negative, the date view keeps whatever text
        // the recycled view had.
        if (item.recentDate > 0) {
            String strDate = DateUtils.longToStrDate(DateUtils.ymdhms, item.recentDate * 1000L);
            String minutesDate = ServiceDateUtils.toMinuteTime(strDate);
            holder.setText(R.id.textDate, minutesDate);
        }


        // With no icon, the default logo is loaded directly, so a stale image from a recycled row
        // is replaced.
        if (!TextUtils.isEmpty(item.icon)) {
            Picasso.get().load(item.icon).error(R.drawable.ic_default_order_logo).into((ImageView) holder.getView(R.id.imageLogo));
        } else {
            Picasso.get().load(R.drawable.ic_default_order_logo).into((ImageView) holder.getView(R.id.imageLogo));
        }

        // The divider stays invisible but keeps its space on the last row. The else branch
        // restores it for recycled views.
        if (position == getCount() - 1) {
            holder.getView(R.id.viewDividerBottom).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.viewDividerBottom).setVisibility(View.VISIBLE);
        }
    }

}
