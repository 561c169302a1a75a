/*
 * Binds chat session rows: a pinned background, an unread badge, a preview and time of the last
 * message, a session type label and an icon. The preview text comes from XChatManager. The label
 * and icon come from DomainManager, looked up by the chat's domain_type. Both singletons are
 * queried on every bind.
 */
package com.fenmemex.service.adapter.chat;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.github.welveria.converter.Msg;
import com.github.welveria.xchat.model.UserChat;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityDomainTypes;
import com.fenmemex.service.manager.DomainManager;
import com.fenmemex.service.ui.counselor.XChatManager;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChatListAdapter extends MAdapter<UserChat> {

    /**
     * White for normal rows and pic_default_bg for chats whose is_top flag is set.
     */
    private final int normalBgColor;
    private final int topBgColor;
    private Context context;
    private List<String> stringList = new ArrayList<>();

    public ChatListAdapter(AbsListView listView, Collection<UserChat> data, int itemLayoutRes) {
        super(listView, data, itemLayoutRes);
        context = listView.getContext();
        normalBgColor = ContextCompat.getColor(context, R.color.white);
        topBgColor = ContextCompat.getColor(context, R.color.pic_default_bg);
    }

    @Override
    public void convert(AdapterHolder holder, UserChat item, boolean isScrolling, int position) {
        bindChat(holder, item, isScrolling, position);
    }

    public void bindChat(AdapterHolder holder, UserChat item, boolean isScrolling, int position) {
        RelativeLayout relativeTopBg = (RelativeLayout) holder.getView(R.id.relativeTopBg);
        if (item.chat.is_top) {
            relativeTopBg.setBackgroundColor(topBgColor);
        } else {
            relativeTopBg.setBackgroundColor(normalBgColor);
        }

        // Example: unreadCount 3 shows "3", 12 shows "9+", and 0 or less hides the badge.
        if (item.unreadCount > 0) {
            holder.getView(R.id.textUnread).setVisibility(View.VISIBLE);
            if (item.unreadCount > 9) {
                holder.setText(R.id.textUnread, "9+");
            } else {
                holder.setText(R.id.textUnread, item.unreadCount + "");
            }
        } else {
            holder.getView(R.id.textUnread).setVisibility(View.GONE);
        }
        holder.getView(R.id.textMessage).setVisibility(View.VISIBLE);

        if (item.lastMsg != null) {
            Msg message = item.lastMsg.msg;
            String messageKey = XChatManager.getInstance().getMessageKey(message);
            holder.setText(R.id.textMessage, messageKey);

            // ts is multiplied by 1000L in long arithmetic to get milliseconds. The result is
            // formatted with the ymdhms pattern, then shortened to minute precision by
            // ServiceDateUtils.toMinuteTime.
            String strDate = DateUtils.longToStrDate(DateUtils.ymdhms, item.lastMsg.ts * 1000L);
            String minutesDate = ServiceDateUtils.toMinuteTime(strDate);
            holder.setText(R.id.textDate, minutesDate);
        } else {
            holder.setText(R.id.textMessage, "暂无消息");
            // A chat with no last message also hides the badge, even if unreadCount is positive.
            holder.getView(R.id.textUnread).setVisibility(View.GONE);
            holder.setText(R.id.textDate, "");
        }
        EntityDomainTypes types = DomainManager.getInstance().queryTypeByCode(item.chat.domain_type);
        // Empty when no domain type matches or the type has no icon, which selects the default
        // logo below.
        String imageUrl = types != null && !TextUtils.isEmpty(types.icon) ? types.icon : "";
        // Label order: the chat's own label first, then the domain type's title, then empty, which
        // shows the unknown-session text.
        String domainType = !TextUtils.isEmpty(item.chat.label) ? item.chat.label : (types != null && !TextUtils.isEmpty(types.title) ? types.title : "");

        if (!TextUtils.isEmpty(domainType)) {
            holder.setText(R.id.textOrderType, domainType);
        } else {
            holder.setText(R.id.textOrderType, "未知会话类型");
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            // error() shows the default order logo if the URL fails to load.
            Picasso.get().load(imageUrl).error(R.drawable.ic_default_order_logo).into((ImageView) holder.getView(R.id.imageLogo));
        } else {
            // The default logo is also loaded through Picasso, so it replaces any earlier request
            // still pending for this recycled ImageView.
            Picasso.get().load(R.drawable.ic_default_order_logo).into((ImageView) holder.getView(R.id.imageLogo));
        }
        // The last row's divider is INVISIBLE rather than GONE, so it still keeps its space in the
        // layout.
        if (position == getCount() - 1) {
            holder.getView(R.id.viewDividerBottom).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.viewDividerBottom).setVisibility(View.VISIBLE);

        }
    }
}
