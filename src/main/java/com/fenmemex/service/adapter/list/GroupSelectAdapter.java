/*
 * Lists the currently selected groups by name, each with a close icon, using a plain BaseAdapter.
 * getView reuses row views through a ViewHolder kept in the row's tag. It also puts the row
 * position in the close icon's tag, so the single shared TagClickListener can tell which group was
 * tapped. The close icon is hidden while only one group is in the list.
 */
package com.fenmemex.service.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.R.id;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.entity.EntityGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private TagClickListener closeListener;
    private List<EntityGroup> groups = new ArrayList<>();

    public GroupSelectAdapter(LayoutInflater inflater, TagClickListener closeListener) {
        super();
        this.inflater = inflater;
        this.closeListener = closeListener;
    }

    /**
     * Stores the caller's list by reference and does not call notifyDataSetChanged. A null list
     * makes getCount throw NullPointerException.
     */
    public void setGroups(List<EntityGroup> groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    public EntityGroup getGroup(int index) {
        return groups.get(index);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when groups are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters from XML are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.list_item_department_selected, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(id.textMyGroupName);
            holder.closeView = (ImageView) convertView.findViewById(id.imageClose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EntityGroup group = groups.get(position);
        // The visibility is set in both branches because a recycled row may carry the other state;
        // this way the last remaining group cannot show a close icon.
        if (getCount() > 1) {
            holder.closeView.setVisibility(View.VISIBLE);
        } else {
            holder.closeView.setVisibility(View.GONE);
        }
        holder.nameView.setText(group.groupName);
        // The tag is rewritten on every bind because convertView is reused for other positions. It
        // holds the boxed int position that the listener reads.
        holder.closeView.setOnClickListener(closeListener);
        holder.closeView.setTag(position);
        return convertView;
    }

    /**
     * Caches the two child views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        TextView nameView;
        ImageView closeView;
    }

}
