/*
 * Fills enterprise account rows with a logo, a short company name and a balance. convert casts
 * each item to EntityEnterpriseAccountInfo and forwards it to bindAccountInfo.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityEnterpriseAccountInfo;
import com.squareup.picasso.Picasso;

import java.util.Collection;

public class EnterpriseAccountAdapter extends MAdapter {

    @Override
    public void convert(AdapterHolder holder, Object item, boolean selected, int position) {
        bindAccountInfo(holder,(EntityEnterpriseAccountInfo)item,selected,position);
    }

    private final Context context;

    public EnterpriseAccountAdapter(AbsListView listView, Collection list, int layout_id) {
            super(listView, list, layout_id);
        this.context = listView.getContext();
    }

    public void bindAccountInfo(AdapterHolder holder, EntityEnterpriseAccountInfo item, boolean isSelected, int position) {
        ImageView imageAvatar = (ImageView) holder.getView(R.id.imageAvatar);
        // A non-empty logo path is turned into a full address by BaseApplication.getApiUrl and
        // loaded through the shared image loader. A null or empty logo instead loads a bundled
        // default drawable through Picasso, so both branches give the avatar a source on each
        // bind.
        if(!TextUtils.isEmpty(item.logo)){
            BaseApplication.imageLoader.loadDrawable(imageAvatar, BaseApplication.getApiUrl(item.logo));
        }else {
            Picasso.get().load(R.drawable.ic_default_70_non).into(imageAvatar);
        }
        holder.setText(R.id.textCompanyName, item.orgShortName);
        // The balance is formatted by NumberUtils and suffixed with 元.
        holder.setText(R.id.textAccountBalance, NumberUtils.formatFloatNumber(item.balance) + "元");
    }
}
