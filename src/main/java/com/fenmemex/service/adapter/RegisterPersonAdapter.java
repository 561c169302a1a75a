/*
 * Lists registered employees with name, ID card number, a status name on a colored dot background,
 * a formatted base number and the scheme name behind a 所在方案 prefix.
 */
package com.fenmemex.service.adapter;

import android.widget.AbsListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityRegisterPerson;

import java.util.Collection;

public class RegisterPersonAdapter extends MAdapter {
    public RegisterPersonAdapter(AbsListView gridView, Collection data, int layoutId) {
        super(gridView, data, layoutId);
    }


    @Override
    public void convert(AdapterHolder holder, Object t, boolean scrolling, int position) {
        bindPerson(holder, (EntityRegisterPerson) t, scrolling, position);
    }

    public void bindPerson(AdapterHolder holder, EntityRegisterPerson data, boolean scrolling, int position) {
        holder.setText(R.id.textName, data.employeeName)
                .setText(R.id.textIdCard, data.identityCard)
                .setText(R.id.textStatus, data.statusName);
        // Status 1 gets the green dot and 2 the red one; any other value leaves the background
        // unchanged.
        if (data.status == 1)
            holder.setViewBackground(R.id.textStatus, R.drawable.dot_circle_background_green_status);
        else if (data.status == 2)
            holder.setViewBackground(R.id.textStatus, R.drawable.dot_circle_background_red);

        // baseNumber goes through NumberUtils.formatFloatNumber before display.
        holder.setText(R.id.textBaseNumber, "" + NumberUtils.formatFloatNumber(data.baseNumber));
        holder.setText(R.id.textScheme, "所在方案：" + data.schemeName);
    }
}
