/*
 * Lists trusteeship payment schemes with the scheme name, the registered headcount and a remark. A
 * placeholder text replaces an empty remark. convert casts each item to
 * EntityTrusteeshipPaymentScheme.
 */
package com.fenmemex.service.adapter.list;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityTrusteeshipPaymentScheme;

import java.util.Collection;

public class TrusteeshipSchemeAdapter extends MAdapter {

    @Override
    public void convert(AdapterHolder holder, Object item, boolean selected, int position) {
        bindScheme(holder,(EntityTrusteeshipPaymentScheme)item,selected,position);
    }

    public TrusteeshipSchemeAdapter(AbsListView listView, Collection list, int layout_id) {
            super(listView, list, layout_id);
        }

        public void bindScheme(AdapterHolder holder, EntityTrusteeshipPaymentScheme list, boolean isSelected, int position) {
            holder.setText(R.id.textName, list.schemeName);
            // The count gets the suffix 人, so a registeredCnt of 5 shows as "5人".
            holder.setText(R.id.textCount, list.registeredCnt + "人");
            // The placeholder, meaning "no description yet", is shown when remark is null or
            // empty.
            String remark = "暂无说明";
            if(!TextUtils.isEmpty(list.remark)){
                remark = list.remark;
            }
            holder.setText(R.id.textDes, remark);
        }
    }
