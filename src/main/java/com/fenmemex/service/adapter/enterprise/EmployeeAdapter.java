/*
 * Shows department headers and employees mixed in one list, with the row layout chosen by the
 * runtime type of each element. The caller supplies the elements through setItems and the employee
 * to mark through setCurrentEmployeeId. getView picks the type, then inflates a row and stores its
 * holder in the tag or reuses a recycled row's holder, and fills it. Employee rows load an avatar,
 * show a mark only for the current employee and hide the phone line when the number is empty.
 */
package com.fenmemex.service.adapter.enterprise;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.R.id;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityEmployee;
import com.fenmemex.service.entity.EntityEmployeeGroup;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EmployeeAdapter extends BaseAdapter {


    private class DepartmentHolder {
        TextView nameText;
    }

    private class EmployeeHolder {
        TextView name, phone;
        ImageView avatar, selectedMark;
    }


    /**
     * Compared with employee.id in getView; it is 0 until set, so an employee whose id is 0 would
     * get the mark.
     */
    private int currentEmployeeId;
    /**
     * Scratch fields overwritten by every getView call for the row being bound; they carry nothing
     * from one call to the next.
     */
    private EntityEmployee employee;
    private EntityEmployeeGroup group ;
    private List<Object> items = new ArrayList<Object>();
    private Context context;

    /**
     * Swaps in the caller's list reference without copying it, so later changes to that list are
     * what the adapter reads. A BaseAdapter shows them only after notifyDataSetChanged.
     */
    public void setItems( List<Object> items) {
        this.items = items;
    }

    public void setCurrentEmployeeId(int currentEmployeeId) {
        this.currentEmployeeId = currentEmployeeId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Any element that is not an EntityEmployeeGroup is treated as an employee row and is
        // later cast to EntityEmployee.
        if (items.get(i) instanceof EntityEmployeeGroup) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts match the 0 and 1 from getItemViewType, so the list recycles department rows
        // and employee rows separately.
        return 2;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the list is reordered.
        return i;
    }

    private LayoutInflater inflater;

    public EmployeeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        DepartmentHolder departmentHolder = null;
        EmployeeHolder employeeHolder = null;
        if(type == 0){
            group = (EntityEmployeeGroup)getItem(i);
        } else {
            employee = (EntityEmployee) getItem(i);
        }

        // A recycled view handed back by the list always has the same view type as position i, so
        // its tag holds the matching holder class.
        if (view == null) {
            if (type == 0) {
                // Inflating with a null parent means the root layout parameters from the XML are
                // not applied.
                view = inflater.inflate(R.layout.list_item_employee_department, null);
                departmentHolder = new DepartmentHolder();

                departmentHolder.nameText = (TextView) view.findViewById(id.textMyGroupName);

                view.setTag(departmentHolder);
            } else {
                view = inflater.inflate(R.layout.list_item_employee, null);
                employeeHolder = new EmployeeHolder();

                employeeHolder.avatar = (ImageView) view.findViewById(id.imageHeadPortrait);
                employeeHolder.selectedMark = (ImageView) view.findViewById(id.imageMe);
                employeeHolder.name = (TextView) view.findViewById(id.textEmployeeName);
                employeeHolder.phone = (TextView) view.findViewById(id.textEmployeePhone);

                view.setTag(employeeHolder);
            }
        } else {
            if (type == 0)
                departmentHolder = (DepartmentHolder) view.getTag();
            else if (type == 1)
                employeeHolder = (EmployeeHolder) view.getTag();
        }

        if (type == 0) {
            departmentHolder.nameText.setText(group.name);
        } else if (type == 1) {

            // With no photo, the bundled default icon is loaded through Picasso. Otherwise the
            // path is expanded to a full URL and loaded with the circle option.
            if(TextUtils.isEmpty(employee.photo)){
                Picasso.get().load(R.drawable.address_icon_individiual_48).into(employeeHolder.avatar);
            } else {
                BaseApplication.imageLoader.loadDrawable(employeeHolder.avatar, BaseApplication.getApiUrl(employee.photo), BaseApplication.imageLoader.getCircleOption());
            }

            // Both the mark and the phone line set visibility in each branch, so a reused row view
            // keeps nothing from the employee it showed before.
            if (currentEmployeeId == employee.id) {
                employeeHolder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                employeeHolder.selectedMark.setVisibility(View.GONE);
            }
            employeeHolder.name.setText(employee.name);
            employeeHolder.phone.setText(employee.mobile);
            if (TextUtils.isEmpty(employee.mobile)) {
                employeeHolder.phone.setVisibility(View.GONE);
            } else {
                employeeHolder.phone.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
}
