/*
 * Shows payable cities as selectable buttons: convert casts each item to EntityPayCity, and
 * bindCity sets the name, a 14sp text size, a fixed row height and either the selected or the
 * normal look. The colors and height are resolved once in the constructor and reused for every
 * row. selectedPosition is 0 by default, so the first city starts highlighted, and it decides
 * which row gets the blue background and white text.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityPayCity;

import java.util.Collection;

/**
 * @Description 支付城市列表适配器
 */
public class PayCityAdapter extends MAdapter {

    private int selectedPosition = 0;
    private int textColorNormal;
    private int textColorSelected;
    private int itemHeight;

    /**
     * @param container 父容器
     * @param datas     数据源
     * @param layoutID  布局文件ID
     */
    public PayCityAdapter(AbsListView container, Collection datas,
                          int layoutID) {
        super(container, datas, layoutID);
        Context context = container.getContext();
        textColorNormal = ContextCompat.getColor(context, R.color.text_color);
        textColorSelected = ContextCompat.getColor(context, R.color.white);
        itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.btn_default_small_height);
    }

    /**
     * Only stores the index; the list must be refreshed for the highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(AdapterHolder holder, Object data, boolean isScrolling, int position) {
        EntityPayCity cityInSupport = (EntityPayCity) data;
        bindCity(holder, cityInSupport, isScrolling, position);
    }

    public void bindCity(AdapterHolder holder, EntityPayCity cityInSupport, boolean isScrolling,
                         int position) {
        holder.setText(R.id.textName, cityInSupport.cityName);
        TextView textView = (TextView) holder.getView(R.id.textName);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        applyItemLayout(textView);
        // Both branches set the background and the text color, so each row's look depends only on
        // selectedPosition.
        if (selectedPosition == position) {
            holder.setViewBackground(R.id.textName, R.drawable.btn_rect_background_blue_solid);
            holder.setTextColor(R.id.textName, textColorSelected);
        } else {
            holder.setViewBackground(R.id.textName, R.drawable.btn_rect_background_white_solid_gray_stroke);
            holder.setTextColor(R.id.textName, textColorNormal);
        }
    }

    private void applyItemLayout(TextView textView) {
        // The cast needs textName's parent to be a LinearLayout; the height is forced to
        // btn_default_small_height and the width to MATCH_PARENT.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.height = itemHeight;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        textView.setLayoutParams(layoutParams);
    }

}
