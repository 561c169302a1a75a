/*
 * Lists applications from employees to join an enterprise, showing each applicant's application
 * date, name and mobile number next to agree and reject buttons. getView reuses recycled rows
 * through an ApplicationViewHolder stored in the row's tag. Both buttons of every row report to
 * one shared TagClickListener, and each button carries its row position as its tag.
 */
package com.fenmemex.service.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.entity.EntityApplicationList;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：企业员工加入审核列表适配器
 */

public class ApplicationListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private TagClickListener clickListener;

    /**
     * 员工对象集合
     */
    private List<EntityApplicationList> applications = new ArrayList<>();

    /**
     * 构造方法
     */
    public ApplicationListAdapter(LayoutInflater inflater, TagClickListener clickListener) {
        this.inflater = inflater;
        this.clickListener = clickListener;
    }

    /**
     * Keeps the given list by reference and does not refresh the view, so callers need
     * notifyDataSetChanged afterwards; a null list makes getCount throw.
     */
    public void setApplications(List<EntityApplicationList> applications) {
        this.applications = applications;
    }

    @Override
    public int getCount() {
        return applications.size();
    }

    @Override
    public Object getItem(int position) {
        return getApplication(position);
    }

    public EntityApplicationList getApplication(int position) {
        return applications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id refers to a different application once the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApplicationViewHolder holder;
        // Only a fresh row is inflated and has its child views looked up; a recycled row already
        // carries its holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_enterprise_employee_application,
                    null);
            holder = new ApplicationViewHolder();

            holder.timeView = (TextView) convertView.findViewById(R.id.textTime);
            holder.nameView = (TextView) convertView.findViewById(R.id.textEmployeeName);
            holder.phoneView = (TextView) convertView.findViewById(R.id.textPhone);
            holder.agreeLayout = (RelativeLayout) convertView.findViewById(R.id.relativeAgree);
            holder.rejectLayout = (RelativeLayout) convertView.findViewById(R.id.relativeReject);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.relativeRoot);

            convertView.setTag(holder);
        } else {
            holder = (ApplicationViewHolder) convertView.getTag();
        }

        EntityApplicationList application = applications.get(position);

        holder.timeView.setText(ServiceDateUtils.getDate(application.applicationDate));
        holder.nameView.setText(application.name);
        holder.phoneView.setText(application.mobile);

        // The position tag is rewritten on every bind because a recycled row moves to a new
        // position, so a click handler reading the tag gets the current row's application index.
        holder.agreeLayout.setOnClickListener(clickListener);
        holder.agreeLayout.setTag(position);

        holder.rejectLayout.setOnClickListener(clickListener);
        holder.rejectLayout.setTag(position);

        return convertView;
    }

    /**
     * 申请列表ViewHolder
     */
    public class ApplicationViewHolder {

        /**
         * 申请时间控件
         */
        TextView timeView;

        /**
         * 员工姓名控件
         */
        TextView nameView;

        /**
         * 员工手机号控件
         */
        TextView phoneView;

        /**
         * 同意布局
         */
        RelativeLayout agreeLayout;

        /**
         * 拒绝布局
         */
        RelativeLayout rejectLayout;

        /**
         * 根布局
         */
        RelativeLayout rootLayout;
    }
}
