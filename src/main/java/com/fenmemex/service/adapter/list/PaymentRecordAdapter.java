/*
 * Binds history payment records showing employee name, identity card, handling month, total pay, a
 * past-payment marker and a status dot. The status background comes from AgencyOrderStatusStyler's
 * level styling, and the status text comes from statusName. convert casts each item to
 * EntityHistoryPaymentRecord.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityHistoryPaymentRecord;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class PaymentRecordAdapter extends MAdapter {
    private final Context context;

    @Override
    public void convert(AdapterHolder holder, Object item, boolean selected, int position) {
        bindPaymentRecord(holder,(EntityHistoryPaymentRecord)item,selected,position);
    }

    public PaymentRecordAdapter(AbsListView listView, Collection list, int layout_id) {
            super(listView, list, layout_id);
            this.context = listView.getContext();
        }

        public void bindPaymentRecord(AdapterHolder holder, EntityHistoryPaymentRecord item, boolean isSelected, int position) {
            holder.setText(R.id.textName, item.employeeName);
            holder.setText(R.id.textIDCard, item.identityCard);
            holder.setText(R.id.textMonth, ServiceDateUtils.getYearMonth(item.handleMonth));
            // allTotalPay is formatted by NumberUtils and suffixed with 元.
            holder.setText(R.id.textPayment, NumberUtils.formatFloatNumber(item.allTotalPay) + "元");
            // isRepay 0 hides the marker and 1 shows it. Any other value leaves the marker's
            // visibility as it was.
            if(item.isRepay==0){
                holder.getView(R.id.imageIsPast).setVisibility(View.GONE);
            }else if(item.isRepay==1){
                holder.getView(R.id.imageIsPast).setVisibility(View.VISIBLE);
            }
            TextView statusView = (TextView) holder.getView(R.id.textStatus);
            // The background is set from the status level before the status text is written into
            // the same view.
            AgencyOrderStatusStyler.setLevelDotBackground(item.status, statusView);
            holder.setText(R.id.textStatus,item.statusName);
        }
    }
