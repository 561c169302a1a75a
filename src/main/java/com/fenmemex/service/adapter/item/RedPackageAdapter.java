/*
 * Binds voucher entries to rows that show face value, type, expiry date and status. The amount
 * shown is the remaining balance, or the full value when the balance is zero. A status equal to
 * the available label gives a red icon, normal colors and an empty status text. Any other status
 * grays every text and the icon, and shows either the expired or the used label.
 */
package com.fenmemex.service.adapter.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityRedPackage;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class RedPackageAdapter extends MAdapter<EntityRedPackage> {
    /**
     * Colors are resolved once in the constructor. textColor is for the amount, type and tag of
     * usable vouchers, textThirdColor is for their status and deadline, and textFourthColor is for
     * every text of unusable ones.
     */
    private int textColor;
    private int textThirdColor;
    private int textFourthColor;

    public RedPackageAdapter(AbsListView listView, Collection<EntityRedPackage> data, int itemLayoutId) {
        super(listView, data, itemLayoutId);
        Context context = listView.getContext();
        textColor = ContextCompat.getColor(context, R.color.text_color);
        textThirdColor = ContextCompat.getColor(context, R.color.text_third_color);
        textFourthColor = ContextCompat.getColor(context, R.color.text_fourth_color);
    }

    @Override
    public void convert(AdapterHolder h, EntityRedPackage item, boolean isScrolling, int position) {
        bindRedPackage(h, item, isScrolling, position);
    }

    public void bindRedPackage(AdapterHolder h, EntityRedPackage item, boolean isScrolling, int position) {
        TextView textMoney = h.getView(R.id.textMoney);
        TextView textMoneyTag = h.getView(R.id.textMoneyTag);
        //券的面值
        if (item.vouchersBalance==0) {
            double faceValue = item.vouchersValue;
            h.setText(R.id.textMoney, NumberUtils.formatFloatNumber(item.vouchersValue));
        } else {
            double faceValue = item.vouchersBalance;
            h.setText(R.id.textMoney, NumberUtils.formatFloatNumber(item.vouchersBalance));
        }
        h.setText(R.id.textTypeName, item.vouchersType);
        //券的有效截至期
        if (!TextUtils.isEmpty(item.expiredDate)) {
            // The formatted date is split on "-", and its first three pieces become the year,
            // month and day text followed by the expiry suffix, so the result must contain at
            // least three pieces.
            String[] dates = ServiceDateUtils.getDate(item.expiredDate).split("-");
            h.setText(R.id.textDeadline, dates[0] + "年" + dates[1] + "月" + dates[2] + "日过期");
        } else {
            // Cleared explicitly so a reused row does not keep the previous item's deadline.
            h.setText(R.id.textDeadline, "");
        }
        // The status is matched against one fixed label, and every other value takes the unusable
        // branch.
        if (item.vouchersStatus.equals("可用")) {
            h.setText(R.id.textStatus, "");
            h.setTextColor(R.id.textStatus, textThirdColor);
            h.setTextColor(R.id.textDeadline, textThirdColor);
            h.setTextColor(R.id.textTypeName, textColor);
            h.setTextColor(R.id.textMoney, textColor);
            h.setTextColor(R.id.textMoneyTag, textColor);
            h.setImageResource(R.id.imageIcon, R.drawable.ic_red_package);

        } else {
            h.setImageResource(R.id.imageIcon, R.drawable.ic_gray_package);
            h.setTextColor(R.id.textStatus, textFourthColor);
            h.setTextColor(R.id.textDeadline, textFourthColor);
            h.setTextColor(R.id.textTypeName, textFourthColor);
            h.setTextColor(R.id.textMoney, textFourthColor);
            h.setTextColor(R.id.textMoneyTag, textFourthColor);
            // Only the exact expired label shows "expired"; every other non-available status shows
            // the used label.
            if(TextUtils.equals(item.vouchersStatus,"已过期")){
                h.setText(R.id.textStatus, "已过期");
            }else{
                h.setText(R.id.textStatus, "已使用");
            }
        }
    }
}
