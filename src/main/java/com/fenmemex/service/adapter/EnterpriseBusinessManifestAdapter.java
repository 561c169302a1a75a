/*
 * Binds each enterprise business manifest entry into a list row through the MAdapter base class.
 * Each row shows the business code name and the formatted unpaid amount. Its background alternates
 * between two colours that are resolved once, chosen by whether the row position is even or odd.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.AbsListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityEnterpriseBusinessManifest;

import java.util.Collection;

/**
 * Description: 企业业务清单列表适配，奇偶行交替背景色
 */

public class EnterpriseBusinessManifestAdapter extends MAdapter {
    /**
     * This is the same collection handed to the base adapter, kept here typed as manifest
     * entities.
     */
    Collection<EntityEnterpriseBusinessManifest> manifests;
    private int whiteColor;
    private int grayColor;

    public EnterpriseBusinessManifestAdapter(AbsListView view, Collection datas, int itemLayoutId) {
        super(view, datas, itemLayoutId);
        this.manifests = datas;
        // The colours are resolved once here, so binding a row never looks them up again.
        Context context = view.getContext();
        whiteColor = ContextCompat.getColor(context, R.color.white);
        grayColor = ContextCompat.getColor(context, R.color.list_item_gray);
    }

    @Override
    public void convert(AdapterHolder holder, Object data, boolean selected, int position) {
        bindManifestItem(holder, (EntityEnterpriseBusinessManifest) data, selected, position);
    }

    public void bindManifestItem(AdapterHolder holder, EntityEnterpriseBusinessManifest manifest, boolean selected, int position) {
        holder.setText(R.id.textType, manifest.bizCodeName);
        // Concatenating with an empty string turns the formatted number into the String passed to
        // setText.
        holder.setText(R.id.textNotPay, "" + NumberUtils.formatFloatNumber(manifest.unpay));
        // Even positions get white and odd ones gray: position 0 is white, 1 gray, 2 white. Both
        // branches set a colour, so a recycled row never keeps its previous background.
        if (position%2==0) {
            holder.getView(R.id.relativeBackground).setBackgroundColor(whiteColor);
        } else {
            holder.getView(R.id.relativeBackground).setBackgroundColor(grayColor);
        }
    }
}
