/*
 * Binds order result entries: convert casts each item to EntityGeneralOrderResultList and
 * bindResult shows the result text, its update time through toMinuteTime, and a bottom divider.
 */
package com.fenmemex.service.adapter;

import android.view.View;
import android.widget.AbsListView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityGeneralOrderResultList;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class OrderResultAdapter extends MAdapter {

    /**
     * @param container 父容器
     * @param datas     数据源
     * @param layoutID  布局文件ID
     */
    public OrderResultAdapter(AbsListView container, Collection datas, int layoutID) {
        super(container, datas, layoutID);
    }

    @Override
    public void convert(AdapterHolder holder, Object data, boolean isScrolling, int position) {
        EntityGeneralOrderResultList entityGeneralOrderResultList = (EntityGeneralOrderResultList) data;
        bindResult(holder, entityGeneralOrderResultList, isScrolling, position);
    }

    public void bindResult(AdapterHolder holder, EntityGeneralOrderResultList entityGeneralOrderResultList,
                           boolean isScrolling, int position) {
        holder.setText(R.id.textDes, entityGeneralOrderResultList.resultContent);
        holder.setText(R.id.textTime, ServiceDateUtils.toMinuteTime(entityGeneralOrderResultList.updatedDate));
        // The last row drops its divider with GONE, so the divider takes no space there. Every
        // other row sets it VISIBLE, so the divider's state never depends on an earlier bind.
        if (position == getCount() - 1) {
            holder.getView(R.id.viewDividerBottom).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.viewDividerBottom).setVisibility(View.VISIBLE);
        }
    }

}
