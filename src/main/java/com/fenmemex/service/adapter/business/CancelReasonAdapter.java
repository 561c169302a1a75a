/*
 * Shows cancellation reasons as a radio-style list. Each row shows the reason text, plus a checked
 * or unchecked image depending on whether its id equals selectedId. setSelectedId only stores the
 * id, so the images change only when rows are bound again.
 */
package com.fenmemex.service.adapter.business;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.entity.business.EntityCancelReason;

import java.util.Collection;

public class CancelReasonAdapter extends MAdapter {
    public CancelReasonAdapter(AbsListView gv, Collection items, int layoutId) {
        super(gv, items, layoutId);
        context = gv.getContext();
        secondaryTextColor = ContextCompat.getColor(context, R.color.text_second_color);
        greenColor = ContextCompat.getColor(context, R.color.green);
    }

    private Context context;
    private ConstantTokenType tokenType;
    private int secondaryTextColor;
    private int greenColor;

    /**
     * Starts at 0, so no row is checked unless some reason has id 0.
     */
    private int selectedId;

    {
        tokenType = ConstantTokenType.PERSONAL_TOKEN;
        selectedId = 0;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public void convert(AdapterHolder holder, Object item, boolean selected, int position) {
        bindReason(holder, (EntityCancelReason) item, selected, position);
    }
    public void bindReason(AdapterHolder holder, EntityCancelReason entity, boolean selected, int position) {
        holder.setText(R.id.textReason, entity.desc);
        ImageView imageChoose = (ImageView) holder.getView(R.id.imageChoose);
        // Both images are set explicitly, so a rebound row never keeps the previous reason's mark.
        if (selectedId == entity.id) {
            imageChoose.setImageResource(R.drawable.ic_radio_yes);
        } else {
            imageChoose.setImageResource(R.drawable.ic_radio_no);
        }
    }

}
