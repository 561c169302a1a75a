/*
 * Shows departments and employees for picking an employee, from one mixed List<Object>.
 * EntityEmployeeGroup items become department rows with an optional member count; other items
 * become employee rows with name and job. Rows are recycled per view type, with child views cached
 * in holders stored as row tags. getView keeps the item being bound in the group or employee
 * field.
 */
package com.fenmemex.service.adapter.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityEmployee;
import com.fenmemex.service.entity.EntityEmployeeGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：员工选择列表适配器
 */

public class SelectEmployeeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private boolean showCount = true;
    private EntityEmployeeGroup group;
    private EntityEmployee employee;

    /**
     * 数据集合{部门和员工}
     */
    private List<Object> items = new ArrayList<>();

    /**
     * 构造方法
     *
     * @param inflater LayoutInflater
     */
    public SelectEmployeeAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * 设置列表项
     *
     * @param items 员工和部门列表
     */
    public void setItems(List<Object> items) {
        // The list is kept by reference and the view is not refreshed here; any element that is
        // not an EntityEmployeeGroup is cast to EntityEmployee in getView.
        this.items = items;
    }

    /**
     * 设置是否显示成员人数
     *
     * @param showCount boolean
     */
    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for a department and 1 for anything else; getViewTypeCount declares exactly
        // these two types, so recycled views arrive with a matching holder.
        return items.get(position) instanceof EntityEmployeeGroup ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepartmentViewHolder departmentHolder = null;
        SelectEmployeeViewHolder employeeHolder = null;
        int type = getItemViewType(position);

        // The item is cast according to its type first; a non-group element that is not an
        // EntityEmployee throws ClassCastException here.
        if (type == 0) {
            group = (EntityEmployeeGroup) getItem(position);
        } else {
            employee = (EntityEmployee) getItem(position);
        }

        // A fresh row inflates the department or select-employee layout and caches its child views
        // in a holder set as the tag; recycled rows read that holder back.
        if (convertView == null) {
            if (type == 0) {
                convertView = inflater.inflate(R.layout.list_item_enterprise_employee_department, null);
                departmentHolder = new DepartmentViewHolder();

                departmentHolder.nameView = (TextView) convertView.findViewById(R.id.textMyGroupName);
                departmentHolder.countView = (TextView) convertView.findViewById(R.id.textCount);
                departmentHolder.arrowView = (ImageView) convertView.findViewById(R.id.imageArrowRight);

                convertView.setTag(departmentHolder);
            } else {
                convertView = inflater.inflate(R.layout.list_item_select_employee, null);
                employeeHolder = new SelectEmployeeViewHolder();

                employeeHolder.nameView = (TextView) convertView.findViewById(R.id.textEmployeeName);
                employeeHolder.jobView = (TextView) convertView.findViewById(R.id.textJob);

                convertView.setTag(employeeHolder);
            }
        } else {
            if (type == 0) {
                departmentHolder = (DepartmentViewHolder) convertView.getTag();
            } else if (type == 1) {
                employeeHolder = (SelectEmployeeViewHolder) convertView.getTag();
            }
        }

        if (type == 0) {
            departmentHolder.nameView.setText(group.name);
            // When showCount is false the count is set to an empty string rather than left alone,
            // so a recycled row loses its old count.
            if (showCount) {
                departmentHolder.countView.setText(group.count + "");
            } else {
                departmentHolder.countView.setText("");
            }
        } else if (type == 1) {
            employeeHolder.nameView.setText(employee.name);
            // A null or empty position is shown as an empty string.
            employeeHolder.jobView.setText(TextUtils.isEmpty(employee.position) ? "" : employee.position);
        }

        return convertView;
    }

    /**
     * 部门列表ViewHolder
     */
    private class DepartmentViewHolder {

        /**
         * 部门名称控件
         */
        TextView nameView;

        /**
         * 部门人数控件
         */
        TextView countView;

        /**
         * 部门图标控件
         */
        ImageView arrowView;
    }

    /**
     * 选择员工列表ViewHolder
     */
    private class SelectEmployeeViewHolder {

        /**
         * 员工姓名控件
         */
        TextView nameView;

        /**
         * 员工职位控件
         */
        TextView jobView;
    }
}
