/*
 * Binds custom menu entries: convert casts each item to EntityMenu and bindMenu shows its name and
 * icon. The icon loads from the image URL built from entityMenu.icon, and the default order logo
 * is shown while it loads and if it fails. When the icon is empty, that logo is loaded directly
 * instead.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.custom_menu.EntityMenu;
import com.squareup.picasso.Picasso;

import java.util.Collection;

/**
 * @Description 自定义菜单适配器
 */
public class MenuAdapter extends MAdapter {

    private final Context context;

    /**
     * @param container 父容器
     * @param datas     数据源
     * @param layoutID  布局文件ID
     */
    public MenuAdapter(AbsListView container, Collection datas,
                       int layoutID) {
        super(container, datas, layoutID);
        context = container.getContext();
    }

    @Override
    public void convert(AdapterHolder holder, Object data, boolean isScrolling, int position) {
        // An item that is not an EntityMenu throws ClassCastException here.
        EntityMenu entityMenu = (EntityMenu) data;
        bindMenu(holder, entityMenu, isScrolling, position);
    }

    public void bindMenu(AdapterHolder holder, EntityMenu entityMenu, boolean isScrolling,
                         int position) {
        holder.setText(R.id.textServiceName, entityMenu.name);

        ImageView imageView = (ImageView) holder.getView(R.id.imageLogo);
        // Both branches load into the image view, so it always gets a fresh request for this entry
        // rather than keeping an earlier image.
        if (!TextUtils.isEmpty(entityMenu.icon)) {
            Picasso.get().load(BaseApplication.getImageUrl(entityMenu.icon))
                    .error(R.drawable.ic_default_order_logo)
                    .placeholder(R.drawable.ic_default_order_logo)
                    .into(imageView);
        } else {
            Picasso.get().load(R.drawable.ic_default_order_logo).into(imageView);
        }
    }

}
