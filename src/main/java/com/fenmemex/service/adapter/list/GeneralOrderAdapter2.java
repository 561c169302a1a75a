/*
 * Binds general order rows showing status, description and the year and month of creation. The
 * status view's background and text are both set by AgencyOrderStatusStyler from the item's status
 * code, with statusName passed in for the text. convert casts each item to EntityGeneralOrderList.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityGeneralOrderList;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class GeneralOrderAdapter2 extends MAdapter {
    private Context context;

    @Override
    public void convert(AdapterHolder holder, Object item, boolean selected, int position) {
        bindOrder(holder, (EntityGeneralOrderList) item,selected,position);
    }

    public GeneralOrderAdapter2(AbsListView listView, Collection list, int layout_id) {
            super(listView, list, layout_id);
            this.context = listView.getContext();
        }

        public void bindOrder(AdapterHolder holder, EntityGeneralOrderList item, boolean isSelected, int position) {
            TextView statusView = (TextView) holder.getView(R.id.textStatus);
            // Both styler calls act on the same view, setting the background first and the text
            // second.
            AgencyOrderStatusStyler.setStatusIconBackgroundByCode(item.status, statusView);
            AgencyOrderStatusStyler.setStatusTextByCode(item.status, statusView, item.statusName);
            holder.setText(R.id.textDes, item.orderDesc);
            // createdDate is reduced to year and month by ServiceDateUtils.getYearMonth.
            holder.setText(R.id.textDate, ServiceDateUtils.getYearMonth(item.createdDate));

        }
    }
