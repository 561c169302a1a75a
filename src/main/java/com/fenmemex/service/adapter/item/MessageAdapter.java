package com.fenmemex.service.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityActivityMessage;
import com.fenmemex.service.entity.EntityMessage;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.squareup.picasso.Picasso;

import java.util.Collection;

/**
 * Message list row: title, content, month-day time, an icon taken from the JSON in params, and an
 * unread dot.
 */
public class MessageAdapter extends MAdapter<EntityMessage> {
    private Context context;
    private Gson gson = new Gson();

    public MessageAdapter(AbsListView listView, Collection<EntityMessage> data, int itemLayoutId) {
        super(listView, data, itemLayoutId);
        context = listView.getContext();
    }

    @Override
    public void convert(AdapterHolder h, EntityMessage item, boolean isScrolling, int position) {
        bindMessage(h, item, isScrolling, position);
    }

    public void bindMessage(AdapterHolder h, EntityMessage item, boolean isScrolling, int position) {
        // Falls back to msgtitle when msgTitle is empty, so either field spelling fills the title.
        h.setText(R.id.textMessageTitle, (TextUtils.isEmpty(item.msgTitle) ? item.msgtitle : item.msgTitle));
        h.setText(R.id.textMessageContent, item.msgContent);
        h.setText(R.id.textTime, ServiceDateUtils.getMonthDay(item.createdDate));

        //消息图片
        ImageView imageType = h.getView(R.id.imageType);
        // params holds JSON for EntityActivityMessage; its icon URL, when present, replaces the
        // default message icon.
        if (!TextUtils.isEmpty(item.params)) {
            // Malformed JSON makes Gson throw here, and nothing in this method catches it.
            EntityActivityMessage message = gson.fromJson(item.params, EntityActivityMessage.class);

            if (message!=null&&!TextUtils.isEmpty(message.icon)) {
                Picasso.get()
                        .load(message.icon)
                        .error(R.drawable.ic_message_40)
                        .into(imageType);
            }else{
                    // The default icon is set explicitly on every branch because recycled rows may
                    // still hold a previous row's image.
                    h.setImageResource(R.id.imageType, R.drawable.ic_message_40);
            }
        } else {
            h.setImageResource(R.id.imageType, R.drawable.ic_message_40);
        }

        //未读标识
        ImageView imageNotRead = h.getView(R.id.imageNotRead);
        // Visibility is set in both branches so a recycled row never keeps another message's
        // unread state.
        if (item.isRead) {
            imageNotRead.setVisibility(View.GONE);
        } else {
            imageNotRead.setVisibility(View.VISIBLE);
        }
    }
}
