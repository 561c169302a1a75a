/*
 * Binds each related order into a row showing the employee name, the agent's true name and the
 * order count; convert casts the item and delegates to bindOrder.
 */
package com.fenmemex.service.adapter.business;

import android.content.Context;
import android.widget.AbsListView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.business.EntityAllRelationOrder;

import java.util.Collection;

/**
 * 描述：所有关联订单列表
 */
public class AllRelationOrderAdapter extends MAdapter {
    public AllRelationOrderAdapter(AbsListView gv, Collection items, int layoutId) {
        super(gv, items, layoutId);
        context = gv.getContext();

    }

    private Context context;

    @Override
    public void convert(AdapterHolder holder, Object item, boolean selected, int position) {
        bindOrder(holder, (EntityAllRelationOrder) item, selected, position);
    }

    /**
     * Only the three text fields are written. No colors or visibility change, so nothing needs
     * resetting when a row is rebound.
     */
    public void bindOrder(AdapterHolder holder, EntityAllRelationOrder mEntity, boolean selected, int position) {
        holder.setText(R.id.textEmployeeName, mEntity.employeeName);
        holder.setText(R.id.textUnit, mEntity.agentTrueName);
        holder.setText(R.id.textCount, String.valueOf(mEntity.orderCounts));
    }


}
