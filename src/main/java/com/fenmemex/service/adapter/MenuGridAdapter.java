/*
 * Shows menu entries in a grid, drawing every cell with one of six layouts. The layout is picked
 * by a single adapter-wide view mode, not by the entry itself. getItemViewType maps mode 1–6 to
 * types 0–5. getView then either inflates that type's layout with a matching holder, or reuses the
 * holder tagged on a recycled view, and binds the menu at that position. Icons load with Picasso
 * from the URL built by BaseApplication.getImageUrl, falling back to bundled drawables when the
 * icon is empty or the load fails. The centre-image cell is sized from the screen width read in
 * the constructor.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.custom_menu.EntityMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MenuGridAdapter extends BaseAdapter {
    private List<EntityMenu> menus = new ArrayList<EntityMenu>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Expected values are 1 to 6; any other value falls through getItemViewType to type 0.
     */
    private int viewMode = 1;
    /**
     * Pixel size of the centre-image cell, fixed at construction and applied in getView for type
     * 4.
     */
    private int itemWidth;
    private int itemHeight;

    public MenuGridAdapter(Context context, List<EntityMenu> menus) {
        this.context = context;
        this.menus = menus;
        inflater = LayoutInflater.from(context);

        Resources resources = context.getResources();
        int screenWidth = GetAndroidScreenSize.getScreenPixelsWidth(context);
        int side = resources.getDimensionPixelSize(R.dimen.ac_hor_margin);
        // This is half the screen width left after the horizontal margin on both sides. For
        // example, a 1080 px screen with a 30 px margin gives (1080 - 60) / 2 = 510.
        itemWidth = (screenWidth - side * 2) / 2;
        // The height keeps a 90:170 ratio to the width. Multiplying before dividing keeps integer
        // precision, so 510 becomes 510 * 90 / 170 = 270.
        itemHeight = itemWidth * 90 / 170;
    }

    /**
     * This changes the layout of every cell at once. Nothing here notifies data set observers, so
     * the grid only shows the new mode when the list next asks for views.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return getMenu(position);
    }

    /**
     * Typed accessor behind getItem; an out-of-range position throws from List.get.
     */
    public EntityMenu getMenu(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position gets the same type because only viewMode is consulted. Mode n maps to type n
     * - 1, and any other mode returns 0.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        switch (viewMode) {
            case 1:
                type = 0;
                break;
            case 2:
                type = 1;
                break;
            case 3:
                type = 2;
                break;
            case 4:
                type = 3;
                break;
            case 5:
                type = 4;
                break;
            case 6:
                type = 5;
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // This must cover every type getItemViewType can return (0 to 5), so the list keeps a
        // separate recycle pool for each layout.
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching viewType is assigned. The others stay null and are never read
        // by the binding switch below.
        ServiceHolder typeOneHolder = null;
        ServiceHolder typeTwoHolder = null;
        ServiceDescHolder typeThreeHolder = null;
        ServiceHolder typeFourHolder = null;
        CenterIconHolder typeFiveHolder = null;
        IconTextHolder typeSixHolder = null;
        int viewType = getItemViewType(position);
        // A fresh view is inflated and its holder stored as the tag. A recycled view has its
        // holder read back from the tag, and the cast matches because the list only hands back
        // views from the same type's pool.
        if (convertView == null) {
            switch (viewType) {
                case 0:
                    typeOneHolder = new ServiceHolder();
                    convertView = inflater.inflate(R.layout.item_code_type1, null);
                    typeOneHolder.logoView = (ImageView) convertView.findViewById(R.id.imageLogo);
                    typeOneHolder.hotView = (ImageView) convertView.findViewById(R.id.imageHot);
                    typeOneHolder.newView = (ImageView) convertView.findViewById(R.id.imageNew);
                    typeOneHolder.nameText = (TextView) convertView.findViewById(R.id.textServiceName);
                    convertView.setTag(typeOneHolder);
                    break;
                case 1:
                    typeTwoHolder = new ServiceHolder();
                    convertView = inflater.inflate(R.layout.item_code_type2, null);
                    typeTwoHolder.logoView = (ImageView) convertView.findViewById(R.id.imageLogo);
                    typeTwoHolder.hotView = (ImageView) convertView.findViewById(R.id.imageHot);
                    typeTwoHolder.newView = (ImageView) convertView.findViewById(R.id.imageNew);
                    typeTwoHolder.nameText = (TextView) convertView.findViewById(R.id.textServiceName);
                    convertView.setTag(typeTwoHolder);
                    break;
                case 2:
                    typeThreeHolder = new ServiceDescHolder();
                    convertView = inflater.inflate(R.layout.item_code_type3, null);
                    typeThreeHolder.logoView = (ImageView) convertView.findViewById(R.id.imageLogo);
                    typeThreeHolder.hotView = (ImageView) convertView.findViewById(R.id.imageHot);
                    typeThreeHolder.newView = (ImageView) convertView.findViewById(R.id.imageNew);
                    typeThreeHolder.nameText = (TextView) convertView.findViewById(R.id.textServiceName);
                    typeThreeHolder.descText = (TextView) convertView.findViewById(R.id.textServiceDes);
                    convertView.setTag(typeThreeHolder);
                    break;
                case 3:
                    typeFourHolder = new ServiceHolder();
                    convertView = inflater.inflate(R.layout.item_code_type4, null);
                    typeFourHolder.logoView = (ImageView) convertView.findViewById(R.id.imageLogo);
                    typeFourHolder.hotView = (ImageView) convertView.findViewById(R.id.imageHot);
                    typeFourHolder.newView = (ImageView) convertView.findViewById(R.id.imageNew);
                    typeFourHolder.nameText = (TextView) convertView.findViewById(R.id.textServiceName);
                    convertView.setTag(typeFourHolder);
                    break;
                case 4:
                    typeFiveHolder = new CenterIconHolder();
                    convertView = inflater.inflate(R.layout.item_code_type5, null);
                    typeFiveHolder.centerImage = (ImageView) convertView.findViewById(R.id.imageCenter);
                    convertView.setTag(typeFiveHolder);
                    break;
                case 5:
                    typeSixHolder = new IconTextHolder();
                    convertView = inflater.inflate(R.layout.item_code_type6, null);
                    typeSixHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
                    typeSixHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                    convertView.setTag(typeSixHolder);
                    break;
            }
        } else {
            switch (viewType) {
                case 0:
                    typeOneHolder = (ServiceHolder) convertView.getTag();
                    break;
                case 1:
                    typeTwoHolder = (ServiceHolder) convertView.getTag();
                    break;
                case 2:
                    typeThreeHolder = (ServiceDescHolder) convertView.getTag();
                    break;
                case 3:
                    typeFourHolder = (ServiceHolder) convertView.getTag();
                    break;
                case 4:
                    typeFiveHolder = (CenterIconHolder) convertView.getTag();
                    break;
                case 5:
                    typeSixHolder = (IconTextHolder) convertView.getTag();
                    break;
            }

        }
        EntityMenu menu = menus.get(position);
        switch (viewType) {
            case 0:
                bindService(typeOneHolder, menu);
                break;
            case 1:
                bindService(typeTwoHolder, menu);
                break;
            case 2:
                bindServiceWithDesc(typeThreeHolder, menu);
                break;
            case 3:
                bindService(typeFourHolder, menu);
                break;
            case 4:
                // A non-empty icon is fetched and centre-cropped to the computed cell size, with
                // the bundled background shown if the request fails. An empty or null icon loads
                // the bundled background directly at that size.
                if (!TextUtils.isEmpty(menu.icon)) {
                    typeFiveHolder.centerImage.setVisibility(View.VISIBLE);
                    Picasso.get()
                            .load(BaseApplication.getImageUrl(menu.icon))
                            .resize(itemWidth, itemHeight)
                            .centerCrop()
                            .error(R.drawable.special_service_bg)
                            .into(typeFiveHolder.centerImage);
                } else {
                    typeFiveHolder.centerImage.setVisibility(View.VISIBLE);
                    Picasso.get()
                            .load(R.drawable.special_service_bg)
                            .resize(itemWidth, itemHeight)
                            .into(typeFiveHolder.centerImage);
                }
                // The image view's layout params are overwritten so the cell takes exactly
                // itemWidth by itemHeight, matching the resized bitmap.
                ViewGroup.LayoutParams layoutParams = typeFiveHolder.centerImage.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                typeFiveHolder.centerImage.setLayoutParams(layoutParams);
                break;
            case 5:

                // A plain icon-and-name cell; this layout has no hot or new badges to update.
                typeSixHolder.nameText.setText(menu.name);
                // Follows the same icon rule as bindService: the default logo is the placeholder
                // while loading, the image on error, and the direct image when no icon is set.
                if (!TextUtils.isEmpty(menu.icon))
                    Picasso.get().load(BaseApplication.getImageUrl(menu.icon)).error(R.drawable.ic_default_order_logo).placeholder(R.drawable.ic_default_order_logo).into(typeSixHolder.iconView);
                else
                    Picasso.get().load(R.drawable.ic_default_order_logo).into(typeSixHolder.iconView);
                break;
        }
        return convertView;
    }

    /**
     * Binds layout types 0, 1 and 3, which share one holder shape. Both badge views are set to
     * VISIBLE or GONE on every bind, so a recycled cell never keeps the previous entry's badges.
     */
    private void bindService(ServiceHolder holder, EntityMenu menu) {
        holder.nameText.setText(menu.name);
        // Loading the default logo directly when there is no icon also replaces any image left
        // over from a recycled cell.
        if (!TextUtils.isEmpty(menu.icon))
            Picasso.get().load(BaseApplication.getImageUrl(menu.icon)).error(R.drawable.ic_default_order_logo).placeholder(R.drawable.ic_default_order_logo).into(holder.logoView);
        else
            Picasso.get().load(R.drawable.ic_default_order_logo).into(holder.logoView);
        if (menu.isHot) {
            holder.hotView.setVisibility(View.VISIBLE);
        } else {
            holder.hotView.setVisibility(View.GONE);
        }
        if (menu.isNew) {
            holder.newView.setVisibility(View.VISIBLE);
        } else {
            holder.newView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds type 2: the same steps as bindService, plus the description text.
     */
    private void bindServiceWithDesc(ServiceDescHolder holder, EntityMenu menu) {
        holder.nameText.setText(menu.name);
        holder.descText.setText(menu.description);
        if (!TextUtils.isEmpty(menu.icon))
            Picasso.get().load(BaseApplication.getImageUrl(menu.icon)).error(R.drawable.ic_default_order_logo).placeholder(R.drawable.ic_default_order_logo).into(holder.logoView);
        else
            Picasso.get().load(R.drawable.ic_default_order_logo).into(holder.logoView);
        if (menu.isHot) {
            holder.hotView.setVisibility(View.VISIBLE);
        } else {
            holder.hotView.setVisibility(View.GONE);
        }
        if (menu.isNew) {
            holder.newView.setVisibility(View.VISIBLE);
        } else {
            holder.newView.setVisibility(View.GONE);
        }
    }


    /**
     * 图标+文字类型
     */
    class ServiceHolder {
        /**
         * Views cached by findViewById from item_code_type1, 2 or 4, so binding skips the lookups.
         */
        public ImageView logoView;
        public ImageView hotView;
        public ImageView newView;
        public TextView nameText;
    }

    /**
     * 图标+文字+描述类型
     */
    class ServiceDescHolder {
        /**
         * Views cached from item_code_type3; descText is the extra description view.
         */
        public ImageView logoView;
        public ImageView hotView;
        public ImageView newView;
        public TextView nameText;
        public TextView descText;
    }

    /**
     * 中心图标类型
     */
    class CenterIconHolder {
        /**
         * Cached from item_code_type5; getView sizes it to itemWidth by itemHeight.
         */
        public ImageView centerImage;
    }

    /**
     * 图标+文字类型
     */
    class IconTextHolder {
        /**
         * Cached from item_code_type6 through iv_icon and tv_name.
         */
        public ImageView iconView;
        public TextView nameText;
    }
}
