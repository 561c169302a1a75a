/*
 * Shows enterprise announcements in a list, one row per EntityEnterpriseAnnouncement, with its
 * title, content, creation date and creator; convert hands each element to bindAnnouncement.
 */
package com.fenmemex.service.adapter.list;

import android.widget.AbsListView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityEnterpriseAnnouncement;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class AnnouncementAdapter extends MAdapter {
    /**
     * 构造方法
     *
     * @param adapterView AbsListView
     * @param objects     数组对象
     */
    public AnnouncementAdapter(AbsListView adapterView, Collection<?> objects, int layoutId) {
        super(adapterView, objects, layoutId);
    }


    /**
     * Fills the four text views straight from the announcement; only the creation date is
     * transformed, through ServiceDateUtils.getDate, while title, content and creator are shown as
     * stored.
     */
    public void bindAnnouncement(AdapterHolder holder, EntityEnterpriseAnnouncement announcement, boolean isScrolling, int position) {
        holder.setText(R.id.textAnnouncementTitle, announcement.title);
        holder.setText(R.id.textAnnouncementContent, announcement.content);
        holder.setText(R.id.textAnnouncementDate, ServiceDateUtils.getDate(announcement.createdate));
        holder.setText(R.id.textName, announcement.createby);
    }

    @Override
    public void convert(AdapterHolder holder, Object object, boolean isScrolling, int position) {
        // Each list element must be an EntityEnterpriseAnnouncement, otherwise the cast throws
        // ClassCastException.
        bindAnnouncement(holder, (EntityEnterpriseAnnouncement) object, isScrolling, position);
    }
}
