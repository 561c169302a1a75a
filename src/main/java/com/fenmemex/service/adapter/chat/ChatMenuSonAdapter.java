/*
 * Shows chat sub-menu entries as list rows that contain only the entry's title.
 */
package com.fenmemex.service.adapter.chat;

import android.widget.AbsListView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.chat.EntityChatMenuSon;

import java.util.Collection;

public class ChatMenuSonAdapter extends MAdapter<EntityChatMenuSon> {

    public ChatMenuSonAdapter(AbsListView listView, Collection<EntityChatMenuSon> data, int itemLayoutRes) {
        super(listView, data, itemLayoutRes);
    }

    @Override
    public void convert(AdapterHolder holder, EntityChatMenuSon item, boolean isScrolling, int position) {
        // Passes every row to bindMenuSon, which sets only textMenu; the other arguments go
        // unused.
        bindMenuSon(holder, item, isScrolling, position);
    }

    public void bindMenuSon(AdapterHolder holder, EntityChatMenuSon item, boolean isScrolling, int position) {
        holder.setText(R.id.textMenu, item.title);
    }
}
