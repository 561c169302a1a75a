/*
 * Renders a list of strings as fixed-height rows. The row whose position equals the stored
 * selected index gets a blue background and white text, and every other row gets a gray-bordered
 * white background. Colors and the row height are read once from resources in the constructor and
 * reused on every bind.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;

import java.util.Collection;

public class TextChoiceAdapter extends MAdapter<String> {

    /**
     * Starts at 0, so the first row is highlighted before setSelectedIndex is ever called. A value
     * outside the list range highlights no row.
     */
    private int selectedIndex = 0;
    private int textColor;
    private int selectedTextColor;
    private int itemHeight;

    public TextChoiceAdapter(AbsListView listView, Collection<String> data, int itemLayoutId) {
        super(listView, data, itemLayoutId);
        Context context = listView.getContext();
        textColor = ContextCompat.getColor(context, R.color.text_color);
        selectedTextColor = ContextCompat.getColor(context, R.color.white);
        itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.btn_default_small_height);
    }

    /**
     * Only stores the index. Rows already on screen change only when they are bound again.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void convert(AdapterHolder h, String item, boolean isScrolling, int position) {
        bindText(h, item, isScrolling, position);
    }

    public void bindText(AdapterHolder h, String item, boolean isScrolling, int position) {
        h.setText(R.id.textName, item);
        //设置Item高度
        TextView textView = h.getView(R.id.textName);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        applyItemLayout(textView);

        // Both branches set the background and the text color, so a reused row view never keeps
        // the highlight from a previous position.
        if (selectedIndex == position) {
            h.setViewBackground(R.id.textName, R.drawable.btn_rect_background_blue_solid);
            h.setTextColor(R.id.textName, selectedTextColor);
        } else {
            h.setViewBackground(R.id.textName, R.drawable.btn_rect_background_white_solid_gray_stroke);
            h.setTextColor(R.id.textName, textColor);
        }
    }

    private void applyItemLayout(TextView textView) {
        // The cast requires the text view's parent to be a LinearLayout; any other parent type
        // throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.height = itemHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        textView.setLayoutParams(layoutParams);
    }
}
