/*
 * Lists uploaded files with upload time, a display name and a thumbnail: pictures are loaded with
 * Picasso and other file types get an icon from FileTypeHelper. The display name falls back
 * through title, remark, socialConsultantComment and finally img_big, taking the first non-empty
 * one. The last row hides its divider.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ralrovel.utils.utils.FileUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityUserFiles;
import com.fenmemex.service.ui.message.FileTypeHelper;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.squareup.picasso.Picasso;

import java.util.Collection;

public class UserFilesAdapter extends MAdapter {
    private final Context context;

    public UserFilesAdapter(AbsListView gridView, Collection data, int layoutId) {
        super(gridView, data, layoutId);
        context = gridView.getContext();
    }

    @Override
    public void convert(AdapterHolder holder, Object t, boolean scrolling, int position) {
        bindFile(holder, (EntityUserFiles) t, scrolling, position);
    }

    public void bindFile(AdapterHolder holder, EntityUserFiles data, boolean scrolling, int position) {
        holder.setText(R.id.textTime, ServiceDateUtils.toMinuteTime(data.uploadDate));

        if (!TextUtils.isEmpty(data.title)) {
            holder.setText(R.id.textFileName, data.title);
        } else {
            if (!TextUtils.isEmpty(data.remark)) {
                holder.setText(R.id.textFileName, data.remark);
            } else if (!TextUtils.isEmpty(data.socialConsultantComment)) {
                holder.setText(R.id.textFileName, data.socialConsultantComment);
            } else {
                holder.setText(R.id.textFileName, data.img_big);
            }
        }
        holder.setText(R.id.textTime, ServiceDateUtils.toMinuteTime(data.uploadDate));

        ImageView imageView = (ImageView) holder.getView(R.id.imageViewContent);
        // Prefers img_small when it is non-empty, else img_big; either way the value passes
        // through BaseApplication.getApiUrl before it is used.
        String imgUrl = data.img_big;
        if (!TextUtils.isEmpty(data.img_small)) {
            imgUrl = data.img_small;
        }
        imgUrl = BaseApplication.getApiUrl(imgUrl);
        holder.setImageByUrl(R.id.imageViewContent, null);
        // FileUtils.isPicture decides from the resolved URL; a failed Picasso load shows
        // icon_pic_80 in place of the image.
        if (FileUtils.isPicture(imgUrl)) {
            Picasso
                    .get()
                    .load(imgUrl)

                    .error(com.fenmemex.service.R.drawable.icon_pic_80)
                    .into(imageView);
        } else {
            FileTypeHelper.setSmallIcon(imgUrl, imageView, false);
        }
        // Only the final item hides viewDivider; every other row sets it visible again.
        if (position == getCount() - 1) {
            holder.getView(R.id.viewDivider).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.viewDivider).setVisibility(View.VISIBLE);
        }
    }
}
