/*
 * Shows an enterprise's departments and employees in one list built from a mixed List<Object>.
 * EntityEmployeeGroup entries are drawn as department rows with a member count; any other entry is
 * drawn as an employee row with an initial, name, bound badge and job. Two view types keep each
 * recycled row matched to its layout and holder. getView stores the item being bound in the group
 * or employee field before filling the row.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
 * 功能描述：企业员工列表适配器
 */

public class EmployeeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Defaults to true; when false, department rows show an empty count text.
     */
    private boolean showCount = true;
    private int colorBlue;
    private int colorTransparent;
    private int colorTitleGray;
    private Context context;
    private EntityEmployeeGroup group;
    private EntityEmployee employee;

    /**
     * 数据集合{部门和员工}
     */
    private List<Object> items = new ArrayList<>();

    /**
     * 构造方法
     */
    public EmployeeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.colorBlue = ContextCompat.getColor(context, R.color.blue);
        this.colorTransparent = ContextCompat.getColor(context, R.color.transparency);
        this.colorTitleGray = ContextCompat.getColor(context, R.color.text_title_gray);
    }

    /**
     * Stores the list by reference and does not notify the view; every element must be an
     * EntityEmployeeGroup or an EntityEmployee.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    /**
     * 设置是否显示成员人数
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
        // Type 0 is a department and 1 anything else; getView uses these two numbers to choose the
        // layout, holder class and cast.
        return items.get(position) instanceof EntityEmployeeGroup ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Declaring two view types makes the ListView pass getView only a convertView inflated for
        // the same type, so the holder read from its tag has the matching class.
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
        EmployeeViewHolder employeeHolder = null;
        int type = getItemViewType(position);

        // The item is cast by type first; a non-group element that is not an EntityEmployee throws
        // ClassCastException here.
        if (type == 0) {
            group = (EntityEmployeeGroup) getItem(position);
        } else {
            employee = (EntityEmployee) getItem(position);
        }

        // A fresh row inflates the layout for its type and caches its child views in a holder set
        // as the tag; a recycled row reuses that holder.
        if (convertView == null) {
            if (type == 0) {
                convertView = inflater.inflate(R.layout.list_item_enterprise_employee_department, null);
                departmentHolder = new DepartmentViewHolder();

                departmentHolder.nameView = (TextView) convertView.findViewById(R.id.textMyGroupName);
                departmentHolder.countView = (TextView) convertView.findViewById(R.id.textCount);
                departmentHolder.arrowView = (ImageView) convertView.findViewById(R.id.imageArrowRight);

                convertView.setTag(departmentHolder);
            } else {
                convertView = inflater.inflate(R.layout.list_item_enterprise_employee, null);
                employeeHolder = new EmployeeViewHolder();

                employeeHolder.nameTagView = (TextView) convertView.findViewById(R.id.textNameTag);
                employeeHolder.nameView = (TextView) convertView.findViewById(R.id.textEmployeeName);
                employeeHolder.statusView = (TextView) convertView.findViewById(R.id.textStatus);
                employeeHolder.jobView = (TextView) convertView.findViewById(R.id.textEmployeeJob);

                convertView.setTag(employeeHolder);
            }
        } else {
            if (type == 0) {
                departmentHolder = (DepartmentViewHolder) convertView.getTag();
            } else if (type == 1) {
                employeeHolder = (EmployeeViewHolder) convertView.getTag();
            }
        }

        if (type == 0) {
            departmentHolder.nameView.setText(group.name);
            // When showCount is false the count is cleared rather than left alone, so a recycled
            // row does not keep an old number.
            if (showCount) {
                departmentHolder.countView.setText(group.count + "");
            } else {
                departmentHolder.countView.setText("");
            }
        } else if (type == 1) {
            // The name tag shows the first character of the name, or 无 (none) when the name is
            // null or empty.
            if (!TextUtils.isEmpty(employee.name))
                employeeHolder.nameTagView.setText(employee.name.substring(0, 1));
            else
                employeeHolder.nameTagView.setText("无");
            employeeHolder.nameView.setText(employee.name);

            // A positive fetterID marks the employee as bound, and the badge shows 已绑定 (bound) on
            // a gray-stroked background. Otherwise the badge is hidden and its text and background
            // cleared, so a recycled row does not keep them.
            if (employee.fetterID > 0) {
                employeeHolder.statusView.setVisibility(View.VISIBLE);
                employeeHolder.statusView.setText("已绑定");
                employeeHolder.statusView.setBackgroundResource(R.drawable.btn_rect_background_white_solid_gray_stroke);
            } else {
                employeeHolder.statusView.setVisibility(View.GONE);
                employeeHolder.statusView.setText("");
                employeeHolder.statusView.setBackgroundColor(colorTransparent);
            }

            employeeHolder.jobView.setText(employee.position);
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
     * 员工列表ViewHolder
     */
    private class EmployeeViewHolder {
        TextView nameTagView;
        TextView nameView;
        TextView statusView;
        TextView jobView;
    }
}
