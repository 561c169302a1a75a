/*
 * Fills salary line-item rows: each EntitySalaryMoneyItem gets its label, a signed amount coloured
 * by its type, and a bottom divider where the type changes from the row above. The constructor
 * keeps the data as a List so bindMoneyItem can read the previous item by position.
 */
package com.fenmemex.service.adapter.salary;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.salary.EntitySalaryMoneyItem;

import java.util.Collection;
import java.util.List;

/**
 * @goal: 薪酬信息列表项
 */

public class MoneyItemAdapter extends MAdapter {
    private final int colorDefault;
    private final int colorPositive;
    private Context context;
    private List<EntitySalaryMoneyItem> items;

    public MoneyItemAdapter(AbsListView listView, final Collection data, int layoutResId) {
        super(listView, data, layoutResId);
        // The collection must be a List, or this cast throws ClassCastException; the divider logic
        // indexes into it by position.
        items = (List<EntitySalaryMoneyItem>) data;
        context = listView.getContext();
        colorDefault = ContextCompat.getColor(context, R.color.text_money_new);
        colorPositive = ContextCompat.getColor(context, R.color.green);
    }

    @Override
    public void convert(AdapterHolder holder, Object item, boolean selected, int position) {
        bindMoneyItem(holder, (EntitySalaryMoneyItem) item, selected, position);
    }

    public void bindMoneyItem(AdapterHolder holder, final EntitySalaryMoneyItem item, boolean selected, int position) {
        holder.setText(R.id.textMoneyTag, item.label);
        TextView txtMoney = (TextView) holder.getView(R.id.textMoney);
        String preText;
        // Type -1 gets a minus sign in the positive colour, type 1 a plus sign in the default
        // colour, and 0 or any other value no sign in the default colour.
        switch (item.type) {
            case -1:
                txtMoney.setTextColor(colorPositive);
                preText = "-";
                break;
            case 1:
                txtMoney.setTextColor(colorDefault);
                preText = "+";
                break;
            case 0:
            default:
                txtMoney.setTextColor(colorDefault);
                preText = "";
                break;
        }
        // Amounts are stored in hundredths, so money 12345 becomes 123.45 before formatting and is
        // prefixed with the sign chosen above.
        holder.setText(R.id.textMoney, preText + NumberUtils.formatFloatNumber(item.money / 100.00));
        View dividerBottom = (View) holder.getView(R.id.viewDividerBottom);
        // Row 0 never shows the divider, and any later row shows it only when its type differs
        // from the row before. For types -1, -1, 1 it appears on the third row only.
        if (position != 0) {
            if (items.get(position - 1).type != item.type) {
                dividerBottom.setVisibility(View.VISIBLE);
            } else {
                dividerBottom.setVisibility(View.GONE);
            }
        }else {
            dividerBottom.setVisibility(View.GONE);

        }
    }
}
