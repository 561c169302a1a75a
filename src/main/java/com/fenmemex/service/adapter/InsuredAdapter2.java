/*
 * Shows each insured person with a one-character avatar taken from the name, a shortened name, the
 * phone number and three flag icons.
 */
package com.fenmemex.service.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityInsured;

import java.util.Collection;

public class InsuredAdapter2 extends MAdapter {
    public InsuredAdapter2(AbsListView gridView, Collection data, int layoutId) {
        super(gridView, data, layoutId);
    }

    @Override
    public void convert(AdapterHolder holder, Object t, boolean scrolling, int position) {
        bindInsured(holder, (EntityInsured) t, scrolling, position);

    }

    public void bindInsured(AdapterHolder holder, EntityInsured data, boolean scrolling, int position) {
        // name must be non-null and non-empty, since substring(0, 1) throws otherwise. A name over
        // 10 characters is cut to its first 9 plus "...", so a 12-character name shows as 12
        // characters, while a 10-character name shows in full.
        holder.setText(R.id.textInsuredAvatar, data.name.substring(0, 1))
                .setText(R.id.textInsuredName, data.name.length() > 10 ? (data.name.substring(0, 9) + "...") : data.name)
                .setText(R.id.textInsuredPhone, data.mobile);

        // Each of isSi, isAf and isIt shows or removes its own icon; GONE frees the space instead
        // of leaving a gap.
        holder.getView(R.id.imageSi).setVisibility(data.isSi ? View.VISIBLE : View.GONE);
        holder.getView(R.id.imageAf).setVisibility(data.isAf ? View.VISIBLE : View.GONE);
        holder.getView(R.id.imageIt).setVisibility(data.isIt ? View.VISIBLE : View.GONE);
        // A null or empty mobile removes the phone line from the layout.
        if (TextUtils.isEmpty(data.mobile)) {
            holder.getView(R.id.textInsuredPhone).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.textInsuredPhone).setVisibility(View.VISIBLE);
        }

    }

}
