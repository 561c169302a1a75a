/*
 * Binds employee groups into MAdapter rows, showing only the group name. convert casts each item
 * to EntityEmployeeGroup, so the collection passed in must hold only that type.
 */
package com.fenmemex.service.adapter.list;

import android.widget.AbsListView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityEmployeeGroup;

import java.util.Collection;

public class EmployeeGroupAdapter extends MAdapter {


    @Override
    public void convert(AdapterHolder holder, Object item, boolean selected, int position) {
        bindGroup(holder, (EntityEmployeeGroup) item, selected, position);
    }

    public EmployeeGroupAdapter(AbsListView listView, Collection list, int layout_id) {
        super(listView, list, layout_id);
    }

    /**
     * The selected flag and position are not used; only the name is written into the row.
     */
    public void bindGroup(AdapterHolder holder, EntityEmployeeGroup item, boolean isSelected, int position) {
        holder.setText(R.id.textMyGroupName, item.name);
    }
}
