/*
 * Draws the account-detail type tabs for an enterprise or personal account and highlights the
 * selected tab. selectedPosition starts at 0, so the first tab is highlighted until
 * setSelectedPosition changes it, after which the caller must redraw. tokenType picks a blue
 * highlight for enterprise and green for anything else, including null. Each bind also forces a
 * fixed text size and a fixed row height.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.entity.EntityMoneyAccountType;

import java.util.Collection;

/**
 * 账户明细子类型的adapter
 * 企业或者用户的账户明细的adapter
 */
public class MoneyAccountTypeAdapter extends MAdapter {

    /**
     * Defaults to 0, so the first tab is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    /**
     * The pixel value of the dp_44 dimension, resolved once in the constructor and applied to
     * every tab by applyFullHeight.
     */
    private int itemHeight;
    private int secondaryTextColor;
    private int whiteColor;
    private ConstantTokenType tokenType;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setTokenType(ConstantTokenType tokenType) {
        this.tokenType = tokenType;
    }

    @Override
    public void convert(AdapterHolder holder, Object item, boolean selected, int position) {
        bindType(holder, (EntityMoneyAccountType) item, selected, position);
    }

    public MoneyAccountTypeAdapter(AbsListView listView, Collection list, int layout_id) {
        super(listView, list, layout_id);
        Context context = listView.getContext();
        secondaryTextColor = ContextCompat.getColor(context, R.color.text_second_color);
        whiteColor = ContextCompat.getColor(context, R.color.white);
        itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_44);
        MLog.i("EnterpriseAccountTypeAdapter", "EnterpriseAccountTypeAdapter height = " + itemHeight);
    }

    public void bindType(AdapterHolder holder, EntityMoneyAccountType item, boolean isSelected, int position) {
        holder.setText(R.id.textName, item.accountTypeName);
        TextView textName = (TextView) holder.getView(R.id.textName);
        // Text size is forced to 14sp on every bind, overriding whatever the layout declares.
        textName.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        applyFullHeight(textName);
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            // Each branch sets both the background and the text colour, so a recycled tab drops an
            // earlier highlight.
            if (selectedPosition == position) {
                holder.setViewBackground(R.id.textName, R.drawable.btn_rect_background_blue_solid);
                holder.setTextColor(R.id.textName, whiteColor);
            }else {
                holder.setViewBackground(R.id.textName, R.drawable.btn_rect3_background_white_solid);
                holder.setTextColor(R.id.textName, secondaryTextColor);
            }
        } else {
            if (selectedPosition == position) {
                holder.setViewBackground(R.id.textName, R.drawable.btn_rect_background_green_solid);
                holder.setTextColor(R.id.textName, whiteColor);
            } else {
                holder.setViewBackground(R.id.textName, R.drawable.btn_rect3_background_white_solid);
                holder.setTextColor(R.id.textName, secondaryTextColor);
            }
        }

    }

    /**
     * The cast requires textName's parent in the row layout to be a LinearLayout, or a
     * ClassCastException is thrown. The method sets the height to itemHeight and the width to
     * MATCH_PARENT, then reassigns the params so the view lays out again.
     */
    private void applyFullHeight(TextView textName) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textName.getLayoutParams();
        layoutParams.height = itemHeight;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        textName.setLayoutParams(layoutParams);
    }
}
