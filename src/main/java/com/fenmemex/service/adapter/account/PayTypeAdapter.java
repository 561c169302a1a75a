/*
 * Backs a grid of payment-type choices given as plain strings and highlights one selected entry.
 * The selected index starts at 0, so the first choice is highlighted until setSelectedIndex
 * changes it. getView restyles each label from scratch on every call, so a recycled cell never
 * keeps the background or text colour of the previous selection.
 */
package com.fenmemex.service.adapter.account;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmemex.service.R;

/**
 * 功	能： ：支付类型适配器
 */
public class PayTypeAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    /**
     * Defaults to the first item; a value outside 0..items.length-1 matches no position, so no
     * cell is highlighted.
     */
    private int selectedIndex = 0;
    private int textColor;
    private int selectedTextColor;
    private int itemHeight;

    public PayTypeAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;

        textColor = ContextCompat.getColor(context, R.color.text_color);
        selectedTextColor = ContextCompat.getColor(context, R.color.white);
        itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.btn_default_small_height);
    }

    /**
     * Only stores the index; the highlight moves once the grid asks for its views again, for
     * example after notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    /**
     * Reads the array directly, so a position outside 0..items.length-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getItemText(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayTypeViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent; the holder stored in the tag lets later calls for
            // recycled cells skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_pay_type, null);
            holder = new PayTypeViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.textName);

            convertView.setTag(holder);
        } else {
            holder = (PayTypeViewHolder) convertView.getTag();
        }

        // Text size and layout are set on every bind, not only at inflation, so reused cells get
        // the same values.
        holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        applyLayout(holder.label);

        if (selectedIndex == position) {
            holder.label.setBackgroundResource(R.drawable.btn_rect_background_green_solid);
            holder.label.setTextColor(selectedTextColor);
        } else {
            holder.label.setBackgroundResource(R.drawable.btn_rect_background_white_solid_gray_stroke);
            holder.label.setTextColor(textColor);
        }
        holder.label.setText(items[position]);

        return convertView;
    }

    /**
     * Forces the label to the small-button height and full width. The cast requires the label's
     * parent in grid_item_pay_type to be a LinearLayout, otherwise it throws ClassCastException.
     */
    private void applyLayout(TextView label) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) label.getLayoutParams();
        layoutParams.height = itemHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        label.setLayoutParams(layoutParams);
    }

    private class PayTypeViewHolder {
        public TextView label;
    }
}
