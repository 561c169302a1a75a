/*
 * Shows information entries in two row styles. Entries of type "3" use an activity banner row
 * while listType is 3, and all other entries use an item row with a title and a small cover.
 * updateItems sets both the list and listType, which together decide getItemViewType. getView
 * inflates the matching layout, keeps its views in a holder stored as the tag and reuses that
 * holder when convertView is handed back. Image sizes come from a screen width computed once in
 * the constructor, and darkMode switches the title colors.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovel.utils.utils.DensityUtils;
import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityInformationList;
import com.fenmemex.service.ui.information.RoundedCornerTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class InformationListAdapter extends BaseAdapter {

    /**
     * Screen width minus 32dp, in pixels; the cover size and the banner size are both derived from
     * it.
     */
    private final double contentWidth;
    private List<EntityInformationList> items = new ArrayList<>();
    /**
     * Only when this is 3 can entries of type "3" use the activity row.
     */
    private int listType = 0;
    private boolean darkMode;
    private LayoutInflater inflater;
    private boolean newLayout = false;
    Context context;
    private int coverWidth, coverHeight;

    public InformationListAdapter(Context context) {
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.context = context;
        contentWidth = GetAndroidScreenSize.getScreenPixelsWidth(context) - DensityUtils.dip2px(context, 32);
        // The int cast applies to contentWidth before the multiply, so the rest is integer math:
        // with contentWidth 984, 984*2*36/375 gives 188 and 984*2*24/375 gives 125.
        coverWidth = (int)contentWidth * 2 * 36/375;// icon宽
        coverHeight = (int)contentWidth * 2 * 24/375;//icon高
    }

    /**
     * Swaps in the list and type without notifying the list view, so the caller must call
     * notifyDataSetChanged for the rows to change.
     */
    public void updateItems(List<EntityInformationList> items, int type) {
        this.items = items;
        this.listType = type;
    }

    public void setDarkMode(boolean on) {
        darkMode = on;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return (TextUtils.equals(items.get(position).type, "3") &&
                listType == 3) ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return getInformation(position);
    }

    public EntityInformationList getInformation(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder itemHolder = null;
        ActivityViewHolder activityHolder = null;
        int itemType = getItemViewType(position);

        View view = convertView;

        // A fresh row is inflated for its type and its child views are cached in the tag, so later
        // binds skip findViewById.
        if (view == null) {

            if (itemType == 0) {
                // newLayout chooses list_item_information_new over list_item_information for item
                // rows.
                if (newLayout) {
                    view = inflater.inflate(R.layout.list_item_information_new, null);
                } else {
                    view = inflater.inflate(R.layout.list_item_information, null);
                }
                itemHolder = new ItemViewHolder();
                itemHolder.image = (ImageView) view.findViewById(R.id.imagePic);
                itemHolder.title = (TextView) view.findViewById(R.id.textTitle);
                itemHolder.dot = (ImageView) view.findViewById(R.id.image_circle_dot);
                view.setTag(itemHolder);
            } else if (itemType == 1) {
                view = inflater.inflate(R.layout.list_item_information_activity, null);
                activityHolder = new ActivityViewHolder();
                activityHolder.image = (ImageView) view.findViewById(R.id.imageActivity);
                activityHolder.title = (TextView) view.findViewById(R.id.textTitle);
                view.setTag(activityHolder);
            }

        } else {
            if (itemType == 0) {
                itemHolder = (ItemViewHolder) view.getTag();
            } else if (itemType == 1) {
                activityHolder = (ActivityViewHolder) view.getTag();
            }
        }

        final EntityInformationList info = items.get(position);

        if (itemType == 0) {
            itemHolder.title.setText(info.title);
            // Dark mode hides the dot and gives the title color_f0f2f5 for both its text and its
            // background.
            if (darkMode) {
                itemHolder.dot.setVisibility(View.GONE);
                itemHolder.title.setTextColor(ContextCompat.getColor(context, R.color.color_f0f2f5));
                itemHolder.title.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f0f2f5));
            } else {
                itemHolder.dot.setVisibility(View.GONE);
                itemHolder.title.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                itemHolder.title.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                // An item without an icon hides its image. Otherwise the icon loads resized to the
                // cover size, center-cropped and rounded with a 2dp corner, with an error drawable
                // shown if the load fails.
                if (TextUtils.isEmpty(info.icon)) {
                    itemHolder.image.setVisibility(View.GONE);
                } else {
                    itemHolder.dot.setVisibility(View.GONE);
                    itemHolder.image.setVisibility(View.VISIBLE);
                    Picasso.get().load(BaseApplication.getImageUrlForPath(info.icon))
                            .resize(coverWidth, coverHeight)
                            .centerCrop()
                            .transform(new RoundedCornerTransform(DensityUtils.dip2px(context, 2)))
                            .error(R.drawable.icon_error_information_pic)
                            .into(itemHolder.image);
                }

            }
        } else if (itemType == 1) {
            if (TextUtils.isEmpty(info.icon)) {
                activityHolder.image.setVisibility(View.GONE);
            } else {
                activityHolder.image.setVisibility(View.VISIBLE);
                // The banner is resized to contentWidth by contentWidth*300/740, so 984 gives 984
                // by 398 after the int cast.
                Picasso.get().load(BaseApplication.getImageUrl(info.icon))
                        .resize((int) contentWidth, (int) (contentWidth * 300 / 740))
                        .into(activityHolder.image);
            }

            if (darkMode) {
                activityHolder.title.setTextColor(ContextCompat.getColor(context, R.color.color_f0f2f5));
                activityHolder.title.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f0f2f5));
            } else {
                activityHolder.title.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                activityHolder.title.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
            activityHolder.title.setText(info.title);
        }

        return view;
    }

    private class ItemViewHolder {
        ImageView image;
        TextView title;
        ImageView dot;
    }

    private class ActivityViewHolder {
        ImageView image;
        TextView title;
    }

}
