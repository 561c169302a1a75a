/*
 * Fills list rows for enterprise bindings with the organisation's short and full names. convert
 * casts each untyped item to EntityEnterpriseBindInfo and passes it to bindView, which ignores the
 * focus flag and the position.
 */
package com.fenmemex.service.adapter;

import android.widget.AbsListView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityEnterpriseBindInfo;

import java.util.Collection;

public class EnterpriseBindAdapter extends MAdapter {

    @Override
    public void convert(AdapterHolder adapterHolder, Object o, boolean b, int i) {
        // An item of any other type throws ClassCastException here.
        bindView(adapterHolder, (EntityEnterpriseBindInfo) o, b, i);
    }

    public EnterpriseBindAdapter(AbsListView listView, Collection dataSet, int layoutResourceId) {
        super(listView, dataSet, layoutResourceId);
    }

    public void bindView(AdapterHolder holder, EntityEnterpriseBindInfo bindInfo, boolean hasFocus, int position) {
        holder.setText(R.id.textName, bindInfo.orgShortName);
        holder.setText(R.id.textFullName, bindInfo.orgFullName);
    }
}
