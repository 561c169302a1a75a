/*
 * Supplies chat menu entries to a grid and shows each entry's title in a recycled text cell. The
 * list starts empty, so the grid shows nothing until setMenus is called.
 */
package com.fenmemex.service.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.entity.chat.EntityChatMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 功	能： ：聊天菜单
 */
public class ChatMenuAdapter extends BaseAdapter {

    private Context context;
    List<EntityChatMenu> menus = new ArrayList<>();

    public ChatMenuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list itself without copying it or refreshing the grid. Passing null makes
     * getCount throw NullPointerException.
     */
    public void setMenus(List<EntityChatMenu> menus) {
        this.menus = menus;
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return getMenu(position);
    }

    public EntityChatMenu getMenu(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException.
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;

        // The holder kept in the tag lets recycled cells skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_menu, null);
            holder = new MenuViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.textMenu);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        EntityChatMenu menu = getMenu(position);
        holder.titleView.setText(menu.title);

        return convertView;
    }

    public class MenuViewHolder {
        public TextView titleView;
    }

}
