/*
 * Binds one custom menu entry per row: its name and an icon. MAdapter passes each element to
 * convert, which casts it to EntityMenu and hands it to bindMenu.
 */
package com.fenmemex.service.adapter.enterprise;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.R.id;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.custom_menu.EntityMenu;
import com.squareup.picasso.Picasso;

import java.util.Collection;

public class MenuAdapter extends MAdapter {
    private final Context context;

    @Override
    public void convert(AdapterHolder holder,Object obj, boolean isSelected, int position) {
        bindMenu(holder,(EntityMenu)obj,isSelected,position);
    }

    public MenuAdapter(AbsListView absListView, Collection listInfo, int resource) {
        super(absListView, listInfo, resource);
        context = absListView.getContext();
    }

    public void bindMenu(AdapterHolder holder, EntityMenu item,boolean isSelected, int position){
        holder.setText(id.textServiceName, item.name);

        final ImageView imageView = (ImageView) holder.getView(id.imageLogo);
        // With an icon path, the full URL from BaseApplication.getImageUrl is logged and loaded,
        // and the default logo shows while loading and on error. Without one, the default logo is
        // loaded directly, so the ImageView is given an image on every bind.
        if (!TextUtils.isEmpty(item.icon)) {
            MLog.i("EmployeeServiceAffairsAdapter", "convert imageView = " + BaseApplication.getImageUrl(item.icon));
            Picasso.get().load(BaseApplication.getImageUrl(item.icon)).error(R.drawable.ic_default_order_logo).placeholder(R.drawable.ic_default_order_logo).into(imageView);
        } else {
            Picasso.get().load(R.drawable.ic_default_order_logo).into(imageView);
        }
    }
}
