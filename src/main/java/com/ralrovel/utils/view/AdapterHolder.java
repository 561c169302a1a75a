/*
 * Implements the view-holder pattern for list adapters. get() inflates a row once, stores the
 * holder in the row's tag, and on reuse returns that holder with the new position. Views are
 * looked up once by id and cached. The chainable setters fill them with text, colours, resources,
 * bitmaps or images fetched by Picasso.
 */
package com.ralrovel.utils.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class AdapterHolder {

    /**
     * Cache of child views by id, filled lazily by getView().
     */
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private int mPosition;
    private Context context;
    // Strong references to the background targets, one per view id, since the loader holds them weakly.
    private final SparseArray<Target> mTargets = new SparseArray<>();

    /**
     * Inflates with attachToRoot false, so the parent's layout params apply without adding the
     * row. The row is tagged with this holder so get() can retrieve it.
     */
    private AdapterHolder(ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        context = parent.getContext();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 拿到一个可复用的AdapterHolder或者创建一个AdapterHolder
     */
    public static AdapterHolder get(View convertView,ViewGroup parent, int layoutId, int position) {
        // A null convertView means there is no row to recycle, so a new one is inflated. Otherwise
        // the tag must hold an AdapterHolder or the cast fails.
        if (convertView == null) {
            return new AdapterHolder(parent, layoutId, position);
        }
        // On reuse the holder is given the current position, so getPosition() gives the current row.
        AdapterHolder holder = (AdapterHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public SparseArray<View> getAllView() {
        return mViews;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Finds the view on the first request and caches it. A missing id caches null, which triggers
     * a fresh lookup next time. The cast is unchecked, so a wrong type fails at the caller's
     * assignment.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    @SuppressWarnings("deprecation")
    @TargetApi(16)
    public AdapterHolder setViewBackground(int viewId, final String url) {
        final View view = getView(viewId);

        Target target = mTargets.get(viewId);
        if (target == null) {
            // The target keeps the view found on the first call for this id, the same view
            // getView() returns for that id, so reusing it for later URLs stays consistent.
            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Below API 16 only the deprecated setBackgroundDrawable exists.
                    if (Build.VERSION.SDK_INT < 16)
                        view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
                    else
                        view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                }

                // A failed load leaves the current background unchanged.
                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            mTargets.put(viewId, target);
        }
        Picasso.get().load(url).into(target);

        return this;
    }

    @TargetApi(16)
    public AdapterHolder setViewBackground(int viewId, Bitmap bitmap) {
        View view = getView(viewId);
        if (Build.VERSION.SDK_INT < 16)
            view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        else
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        return this;
    }

    public AdapterHolder setViewBackground(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public AdapterHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * Null and empty text both become "", clearing any text left from a recycled row.
     */
    public AdapterHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        if(!TextUtils.isEmpty(text)){
            view.setText(text);
        }else {
            view.setText("");
        }
        return this;
    }

    public AdapterHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public AdapterHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public AdapterHolder setImageByUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
            Picasso.get().load(url).into(imageView);
        return this;
    }

    /**
     * Returns the position passed to the most recent get() for this row.
     */
    public int getPosition() {
        return mPosition;
    }


}
