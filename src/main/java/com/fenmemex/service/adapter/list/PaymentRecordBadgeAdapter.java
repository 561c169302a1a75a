/*
 * Shows history payment records as compact badges: the handling month, a past-payment marker and a
 * coloured status dot with its name. It maps status codes to dot drawables itself rather than
 * using the shared styler. convert casts each item to EntityHistoryPaymentRecord.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityHistoryPaymentRecord;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class PaymentRecordBadgeAdapter extends MAdapter {
    private final Context context;

    @Override
    public void convert(AdapterHolder holder, Object item, boolean selected, int position) {
        bindPaymentRecordBadges(holder,(EntityHistoryPaymentRecord)item,selected,position);
    }

    public PaymentRecordBadgeAdapter(AbsListView listView, Collection list, int layout_id) {
            super(listView, list, layout_id);
            this.context = listView.getContext();
        }

        public void bindPaymentRecordBadges(AdapterHolder holder, EntityHistoryPaymentRecord item, boolean isSelected, int position) {
            holder.setText(R.id.textMonth, ServiceDateUtils.getYearMonth(item.handleMonth));
            // isRepay 0 hides the marker and 1 shows it. Any other value leaves its visibility
            // unchanged.
            if(item.isRepay==0){
                holder.getView(R.id.imageIsPayPast).setVisibility(View.GONE);
            }else if(item.isRepay==1){
                holder.getView(R.id.imageIsPayPast).setVisibility(View.VISIBLE);
            }
            // Status 1 gives an orange dot, 2 green and 3 red. Any other code leaves the
            // background as it was and only the text is updated.
            if(item.status==1){
                holder.setViewBackground(R.id.textStatus, R.drawable.dot_circle_background_orange);
            }else if(item.status==2){
                holder.setViewBackground(R.id.textStatus, R.drawable.dot_circle_background_green_status);
            }else if(item.status==3){
                holder.setViewBackground(R.id.textStatus, R.drawable.dot_circle_background_red);
            }
            holder.setText(R.id.textStatus,item.statusName);
        }
    }
