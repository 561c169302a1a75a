/*
 * Shows each payment item's bizCodeName as a chip in a list or grid and draws one position as
 * selected. selectedPosition starts at 0, so the first item is highlighted until
 * setSelectedPosition changes it.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.AbsListView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityBusinessPersonPayment;

import java.util.Collection;

public class BusinessPersonPaymentAdapter extends MAdapter {
    private int textColorNormal;
    private int textColorSelected;
    /**
     * Index of the highlighted row; a value outside the item range leaves every row in the normal
     * style.
     */
    private int selectedPosition = 0;

    public BusinessPersonPaymentAdapter(AbsListView gridView, Collection data, int layoutId) {
        super(gridView, data, layoutId);

        Context context = gridView.getContext();
        textColorNormal = ContextCompat.getColor(context, R.color.text_color);
        textColorSelected = ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public void convert(AdapterHolder holder, Object t, boolean scrolling, int position) {
        bindPayment(holder, (EntityBusinessPersonPayment) t, scrolling, position);
    }

    /**
     * Only stores the index; rows take the new style when they are next bound, so the caller must
     * trigger a refresh for it to show.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void bindPayment(AdapterHolder holder, EntityBusinessPersonPayment data, boolean scrolling, int position) {
        holder.setText(R.id.textName, data.bizCodeName);
        // Each branch sets both color and background, so a row never keeps a style from an earlier
        // position if its view is reused.
        if (selectedPosition == position) {
            holder.setTextColor(R.id.textName, textColorSelected);
            holder.setViewBackground(R.id.textName, R.drawable.btn_rect_background_blue_solid);
        } else {
            holder.setTextColor(R.id.textName, textColorNormal);
            holder.setViewBackground(R.id.textName, R.drawable.btn_rect_background_white_solid_gray_stroke);
        }
    }
}
