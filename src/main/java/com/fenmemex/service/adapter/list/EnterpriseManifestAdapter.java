/*
 * Lists enterprise business manifest lines with the business name and the paid and total amounts,
 * striping rows with alternating background colours. Both colours are resolved once in the
 * constructor from the list's context. convert casts each item to EntityEnterpriseBusinessManifest
 * before binding.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.AbsListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityEnterpriseBusinessManifest;

import java.util.Collection;

public class EnterpriseManifestAdapter extends MAdapter {


    @Override
    public void convert(AdapterHolder holder, Object item, boolean selected, int position) {
        bindManifest(holder,(EntityEnterpriseBusinessManifest)item,selected,position);
    }

    private int normalColor;
    private int alternateColor;

    Collection<EntityEnterpriseBusinessManifest> manifests;

    public EnterpriseManifestAdapter(AbsListView listView, Collection list, int layout_id) {
        super(listView, list, layout_id);
        manifests = list;
        Context context = listView.getContext();
        // Resolving the colours here means each bind only sets a stored int instead of looking up
        // resources.
        normalColor = ContextCompat.getColor(context, R.color.white);
        alternateColor  = ContextCompat.getColor(context, R.color.list_item_gray);
    }

    public void bindManifest(AdapterHolder holder, EntityEnterpriseBusinessManifest item, boolean isSelected, int position) {
        holder.setText(R.id.textType, item.bizCodeName);

        holder.setText(R.id.textPay, "" + NumberUtils.formatFloatNumber(item.paid));
        holder.setText(R.id.textTotalMoney, "" + NumberUtils.formatFloatNumber(item.total));
        // Even positions get white and odd positions gray: rows 0 and 2 are white, row 1 is gray.
        // Both branches set a colour, so a recycled row never keeps the stripe of its old
        // position.
        if(position%2 ==0){
            holder.getView(R.id.relativeBackground).setBackgroundColor(normalColor);
        }else{
            holder.getView(R.id.relativeBackground).setBackgroundColor(alternateColor);
        }
    }
}
