/*
 * Shows employee groups as checkbox rows, adding an arrow to groups that have subgroups, and keeps
 * checked state per list position. setGroups must run first: it loads the groups and marks each
 * position unchecked, so getView finds an entry for every row. Clicks go to the shared
 * TagClickListener, which can read the row position from the checkbox tag. The caller then updates
 * state through setChecked and triggers a redraw.
 */
package com.fenmemex.service.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.entity.EntityEmployeeGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartmentChooseAdapter extends BaseAdapter {

    private List<EntityEmployeeGroup> groups = new ArrayList<>();

    /**
     * Keys are list positions, not group identities. setGroups sets keys 0 to size-1 to false but
     * does not remove keys left over from a longer earlier list.
     */
    Map<Integer,Boolean> checkedStates = new HashMap<>();

    private LayoutInflater inflater;
    private TagClickListener clickListener;

    @Override
    public Object getItem(int i) {
        return getGroup(i);
    }

    public DepartmentChooseAdapter(LayoutInflater inflater,TagClickListener clickListener) {
        this.inflater = inflater;
        this.clickListener = clickListener;
    }

    public void setGroups(List<EntityEmployeeGroup> groups) {
        this.groups = groups;
        for(int i = 0 ; i < groups.size();i ++) {
            checkedStates.put(i,false);
        }
    }

    /**
     * Stores the value for one position and does not clear others, so several rows can be checked
     * at once. No redraw is triggered here.
     */
    public void setChecked(int position,boolean value){
        selectedPosition = position;
        checkedStates.put(position,value);

    }

    private int selectedPosition = -1;


    @Override
    public int getCount() {
        return groups.size();
    }

    public EntityEmployeeGroup getGroup(int index) {
        return groups.get(index);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CheckableViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_department_can_choose, null);
            viewHolder = new CheckableViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbGroupName);
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.imageArrow);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (CheckableViewHolder) convertView.getTag();
        }
        MLog.i("DepartmentSettingAdapter", "getView selection = " + selectedPosition);
        // The checked state is reapplied on every bind because a recycled checkbox still shows the
        // state of the row it last displayed.
        Boolean isChecked = checkedStates.get(position);
        MLog.i("DepartmentSettingAdapter", "getView isChecked = " + position +isChecked);
        viewHolder.checkBox.setChecked(isChecked);
        MLog.i("DepartmentSettingAdapter", "getView isChecked1 = " + position +viewHolder.checkBox.isChecked());

        EntityEmployeeGroup group = groups.get(position);
        // The arrow is visible only when subGroupCount is above 0. A count of 0 uses GONE, so the
        // arrow takes no space.
        if (group.subGroupCount > 0) {
            viewHolder.arrowView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.arrowView.setVisibility(View.GONE);
        }
        viewHolder.checkBox.setText(group.name);
        // One listener serves all rows. The position tag is reset on each bind so a recycled
        // checkbox reports its current row, not its old one.
        viewHolder.checkBox.setOnClickListener(clickListener);
        viewHolder.checkBox.setTag(position);
        return convertView;
    }

    public class CheckableViewHolder {
        CheckBox checkBox;
        ImageView arrowView;
    }
}
