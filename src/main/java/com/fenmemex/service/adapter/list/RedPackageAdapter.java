/*
 * Renders voucher rows: the amount, the voucher type, the expiry date and a style that depends on
 * the status string. The constructor resolves four colours once. A status equal to "可用" gets
 * coloured text, the red packet backgrounds and a hidden stamp. Any other status greys the text,
 * shows a stamp whose image depends on whether the status is "已过期", and switches to the grey
 * backgrounds.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.R.id;
import com.fenmemex.service.entity.EntityRedPackage;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class RedPackageAdapter extends MAdapter<EntityRedPackage> {


    private int redColor;
    private int orangeColor;
    private int grayColor;
    private int hintColor;

    public RedPackageAdapter(AbsListView view, Collection<EntityRedPackage> data, @LayoutRes int layoutResId) {
        super(view, data, layoutResId);
        Context context = view.getContext();
        redColor = ContextCompat.getColor(context, R.color.text_red_money);
        orangeColor = ContextCompat.getColor(context, R.color.text_orange_light);
        grayColor = ContextCompat.getColor(context, R.color.text_second_color);
        hintColor = ContextCompat.getColor(context, R.color.text_hint_color_deep);
    }

    @Override
    public void convert(AdapterHolder adapterHolder, EntityRedPackage data, boolean isScrolling, int position) {
        bind(adapterHolder, data, isScrolling, position);
    }

    public void bind(AdapterHolder holder, final EntityRedPackage erp, boolean isScrolling, int position) {
        // Shows the remaining balance, or the face value when the balance is exactly zero. For
        // example, value 20 with balance 0 shows 20, and with balance 8 it shows 8.
        if (erp.vouchersBalance == 0) {
            holder.setText(id.textMoney, "" + NumberUtils.formatFloatNumber(erp.vouchersValue));
        } else {
            holder.setText(id.textMoney, "" + NumberUtils.formatFloatNumber(erp.vouchersBalance));
        }
        holder.setText(id.textTypeName, erp.vouchersType);
        holder.setText(id.textDeadline, "有效期至：" + ServiceDateUtils.getDate(erp.expiredDate));


        // vouchersStatus must be non-null here, since equals is called on it. The later
        // TextUtils.equals check handles null without throwing.
        if (erp.vouchersStatus.equals("可用")) {
            //优惠券状态
            holder.setTextColor(id.textTypeName, redColor);
            holder.setTextColor(id.textMoneyTag, redColor);
            holder.setTextColor(id.textMoney, redColor);

            // textTypeName's colour is set twice in this branch, and this later call wins. The
            // type name ends up orange while the tag and amount stay red.
            holder.setTextColor(id.textTypeName, orangeColor);
            holder.setTextColor(id.textDeadline, grayColor);
            // Each branch sets every colour, the stamp visibility and all backgrounds, so a
            // recycled row fully switches style.
            holder.getView(id.imageOverdue).setVisibility(View.GONE);

            holder.setViewBackground(id.textTypeName, R.drawable.btn_rect_background_light_orange_stroke);
            holder.setViewBackground(id.relativeMoney, R.drawable.bg_red_packet_1_non);
            holder.setViewBackground(id.relativeStatus, R.drawable.bg_red_packet_2_non);
        } else {
            holder.setTextColor(id.textTypeName, hintColor);
            holder.setTextColor(id.textMoneyTag, hintColor);
            holder.setTextColor(id.textMoney, hintColor);
            holder.setTextColor(id.textTypeName, hintColor);
            holder.setTextColor(id.textDeadline, hintColor);
            holder.getView(id.imageOverdue).setVisibility(View.VISIBLE);
            // An expired voucher gets the bg_label_non stamp, and every other inactive status gets
            // bg_used_non.
            if (TextUtils.equals(erp.vouchersStatus, "已过期")) {
                holder.setViewBackground(id.imageOverdue, R.drawable.bg_label_non);
            } else {
                holder.setViewBackground(id.imageOverdue, R.drawable.bg_used_non);
            }
            holder.setViewBackground(id.textTypeName, R.drawable.btn_rect_background_white_solid_gray_stroke);
            holder.setViewBackground(id.relativeMoney, R.drawable.bg_gray_packet_1_non);
            holder.setViewBackground(id.relativeStatus, R.drawable.bg_gray_packet_2_non);
        }
    }

}
