/*
 * Lists protocol agreements, each with a check icon and the label 已阅读并同意《name》. Checked states
 * live in a separate list that the caller supplies and keeps aligned with the items by position.
 * The token type picks the checked icon: personal uses the default one and any other type the blue
 * one.
 */
package com.fenmemex.service.adapter;

import android.widget.AbsListView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.entity.EntityProtocol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProtocolAdapter extends MAdapter {
    private ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;
    /**
     * One entry per item, indexed by list position; it must hold at least getCount() entries
     * before any row is bound, since the default empty list makes get throw
     * IndexOutOfBoundsException.
     */
    List<Boolean> checkStates = new ArrayList<>();

    public ProtocolAdapter(AbsListView gridView, Collection data, int layoutId) {
        super(gridView, data, layoutId);
    }

    public void setTokenType(ConstantTokenType tokenType) {
        this.tokenType = tokenType;
    }

    public void setCheckStates(List<Boolean> checkStates) {
        // Stores the caller's list itself, so later changes to it show on the next bind.
        this.checkStates = checkStates;
    }

    @Override
    public void convert(AdapterHolder holder, Object t, boolean scrolling, int position) {
        bindProtocol(holder, (EntityProtocol) t, scrolling, position);
    }

    public void bindProtocol(AdapterHolder holder, EntityProtocol data, boolean scrolling, int position) {
        // A null entry throws NullPointerException when unboxed by the checks below.
        Boolean checkState = checkStates.get(position);
        if (tokenType == ConstantTokenType.PERSONAL_TOKEN) {
            if (checkState)
                holder.setImageResource(R.id.imageAgree, R.drawable.ic_singleselection_on);
            else {
                holder.setImageResource(R.id.imageAgree, R.drawable.ic_singleselection);
            }
        } else {
            if (checkState)
                holder.setImageResource(R.id.imageAgree, R.drawable.ic_singleselection_blue_on);
            else
                holder.setImageResource(R.id.imageAgree, R.drawable.ic_singleselection);
        }
        holder.setText(R.id.textAgree, "已阅读并同意《" + data.name + "》");
    }
}
