/*
 * Shows each insured person's name and ID card number in a row, and hides the row's root layout
 * when infoStatus is 7.
 */
package com.fenmemex.service.adapter.list;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.AbsListView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R.id;
import com.fenmemex.service.entity.EntityInsured;

import java.util.Collection;

public class InsuredAdapter extends MAdapter<EntityInsured> {

    public InsuredAdapter(AbsListView view, Collection<EntityInsured> data, @LayoutRes int layoutResId) {
        super(view, data, layoutResId);
    }

    @Override
    public void convert(AdapterHolder adapterHolder, EntityInsured data, boolean isScrolling, int position) {
        bind(adapterHolder, data, isScrolling, position);
    }

    public void bind(AdapterHolder holder, final EntityInsured insuredContent, boolean isScrolling, int position) {
        holder.setText(id.textEmployeeName, insuredContent.name);
        holder.setText(id.textIdNum, insuredContent.identityCard);

        // Only the relativeRoot view is hidden; the item itself is still counted by the adapter.
        // Both branches set visibility so a recycled hidden row becomes visible again for any
        // other status.
        if (insuredContent.infoStatus == 7) {
            holder.getView(id.relativeRoot).setVisibility(View.GONE);
        } else {
            holder.getView(id.relativeRoot).setVisibility(View.VISIBLE);
        }
    }
}
