/*
 * Binds order rows for the online customer service list: each item passes through convert, which
 * casts it to EntityGeneralOrderList and hands it to bindOrder. bindOrder fills in the product
 * short name, the unread badge, the last chat message and its time, the logo and the bottom
 * divider. The badge and message views depend on whether userChat and its lastMsg exist. Each
 * branch sets all three views, so a row never shows values from an item bound to it before.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.github.welveria.converter.Msg;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityGeneralOrderList;
import com.fenmemex.service.ui.counselor.XChatManager;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.squareup.picasso.Picasso;

import java.util.Collection;

/**
 * @Description 在线客服通用订单适配器
 */
public class GeneralOrderAdapter extends MAdapter {

    private final Context context;

    /**
     * @param container 父容器
     * @param datas     数据源
     * @param layoutID  布局文件ID
     */
    public GeneralOrderAdapter(AbsListView container, Collection datas, int layoutID) {
        super(container, datas, layoutID);
        context = container.getContext();
    }

    @Override
    public void convert(AdapterHolder holder, Object data, boolean isScrolling, int position) {
        // An item of any other type throws ClassCastException here.
        EntityGeneralOrderList entityGeneralOrderList = (EntityGeneralOrderList) data;
        bindOrder(holder, entityGeneralOrderList, isScrolling, position);
    }

    public void bindOrder(AdapterHolder holder, EntityGeneralOrderList entityGeneralOrderList, boolean isScrolling, int position) {
        holder.setText(R.id.textOrderType, entityGeneralOrderList.productShortName);

        if (entityGeneralOrderList.userChat != null) {
            if (entityGeneralOrderList.userChat.unreadCount > 0) {
                holder.getView(R.id.textUnread).setVisibility(View.VISIBLE);
                // Counts above 9 collapse to "9+", so 12 shows "9+" while 3 shows "3".
                if (entityGeneralOrderList.userChat.unreadCount > 9) {
                    holder.setText(R.id.textUnread, "9+");
                } else {
                    holder.setText(R.id.textUnread, entityGeneralOrderList.userChat.unreadCount + "");
                }
            } else {
                holder.getView(R.id.textUnread).setVisibility(View.GONE);
            }
            if (entityGeneralOrderList.userChat.lastMsg != null) {
                Msg msg = entityGeneralOrderList.userChat.lastMsg.msg;
                holder.setText(R.id.textMessage,
                        XChatManager.getInstance().getMessageKey(msg));
                // ts is multiplied by 1000L in long arithmetic, turning seconds into milliseconds
                // before longToStrDate formats it with the ymdhms pattern and toMinuteTime
                // converts that string.
                holder.setText(R.id.textDate,
                        ServiceDateUtils.toMinuteTime(
                                DateUtils.longToStrDate(DateUtils.ymdhms,
                                        entityGeneralOrderList.userChat.lastMsg.ts * 1000L)));
            } else {
                // A chat with no last message also hides the badge, overriding any unread count
                // set just above.
                holder.setText(R.id.textMessage, "暂无消息");
                holder.getView(R.id.textUnread).setVisibility(View.GONE);
                holder.setText(R.id.textDate, "");
            }
        } else {
            holder.setText(R.id.textMessage, "暂无消息");
            holder.getView(R.id.textUnread).setVisibility(View.GONE);
            holder.setText(R.id.textDate, "");
        }

        if (!TextUtils.isEmpty(entityGeneralOrderList.logo)) {
            String logoUrl = BaseApplication.getApiUrl(entityGeneralOrderList.logo);
            // A failed load falls back to the default order logo, and an empty logo path loads
            // that drawable directly, so the image view always gets a request.
            Picasso.get().load(logoUrl).error(R.drawable.ic_default_order_logo)
                    .into((ImageView) holder.getView(R.id.imageLogo));
        } else {
            Picasso.get().load(R.drawable.ic_default_order_logo).into((ImageView) holder.getView(R.id.imageLogo));
        }

        // The last row hides its divider with INVISIBLE, so the row keeps the divider's height.
        if (position == getCount() - 1) {
            holder.getView(R.id.viewDividerBottom).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.viewDividerBottom).setVisibility(View.VISIBLE);
        }
    }

}
