/*
 * Binds the line items of a pending-payment detail: name, count and formatted amount. It also
 * shows a description view, which is visible only when the item's bizCode equals the name of a
 * ConstantsState.BusinessCode constant.
 */
package com.fenmemex.service.adapter.business;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.account.EntityNeedPayDetail;

public class NeedPayDetailAdapter extends MAdapter {
    @Override
    public void convert(AdapterHolder holder, Object item, boolean selected, int position) {
        bindDetail(holder, (EntityNeedPayDetail) item, selected, position);
    }

    /**
     * Being protected and taking no arguments, this constructor is reachable only from a subclass
     * or the same package. It passes MAdapter a null view, null items and layout 0.
     */
    protected NeedPayDetailAdapter() {
        super(null, null, 0);
    }

    public void bindDetail(AdapterHolder holder, EntityNeedPayDetail entity, boolean selected, int position) {
        holder.setText(R.id.textName, entity.itemName);
        holder.setText(R.id.textCount, entity.itemCounts + "");
        holder.setText(R.id.textPay, NumberUtils.formatFloatNumber(entity.itemAmount));
        TextView textDes = (TextView) holder.getView(R.id.textDes);
        boolean isInEnum = false;
        for (ConstantsState.BusinessCode businessCode : ConstantsState.BusinessCode.values()) {
            if (TextUtils.equals(businessCode.name(), entity.bizCode)) {
                isInEnum = true;
                break;
            }
        }
        if (isInEnum) {
            textDes.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the description's space in the layout, so rows line
            // up whether or not it shows.
            textDes.setVisibility(View.INVISIBLE);
        }
    }
}
