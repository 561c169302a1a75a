/*
 * Shows single movements in a money account: the type name, change time and signed amount,
 * coloured by direction. setTokenType chooses between enterprise and personal colouring for
 * amounts that are not positive. Until it is called, tokenType is null and rows use the personal
 * colours. All colours are resolved once in the constructor.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.entity.EntityMoneyAccountItem;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

/**
 * 个人或者企业在资金帐户中的子item
 */
public class MoneyAccountItemAdapter extends MAdapter {


    @Override
    public void convert(AdapterHolder holder, Object item, boolean selected, int position) {
        bindItem(holder, (EntityMoneyAccountItem) item, selected, position);
    }

    private int textColor;
    private int orangeColor;
    private int greenColor;
    /**
     * Compared only against ENTERPRISE_TOKEN; null and every other value take the personal branch.
     */
    private ConstantTokenType tokenType;

    public MoneyAccountItemAdapter(AbsListView listView, Collection list, int layout_id) {
        super(listView, list, layout_id);
        Context context = listView.getContext();
        textColor = ContextCompat.getColor(context, R.color.text_color);
        orangeColor = ContextCompat.getColor(context, R.color.text_light_orange);
        greenColor = ContextCompat.getColor(context, R.color.green);
    }

    public void setTokenType(ConstantTokenType tokenType) {
        this.tokenType = tokenType;
    }

    public void bindItem(AdapterHolder holder, EntityMoneyAccountItem item, boolean isSelected, int position) {
        holder.setText(R.id.textType, item.accountTypeName);


        // changeDate is shown through ServiceDateUtils.toMonthDayTime, as month, day and time.
        holder.setText(R.id.textMonth,
                ServiceDateUtils.toMonthDayTime(item.changeDate)
        );
        TextView textMoney = (TextView) holder.getView(R.id.textChangeMoney);

        // Positive payments get a "+" prefix and orange text in both branches. The token type only
        // changes the colour for zero or negative amounts: normal text colour for enterprise,
        // green otherwise. For example, a payment of 0 gets no prefix, with text colour for
        // enterprise and green for personal.
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            if (item.payment > 0.0) {
                textMoney.setText("+" + NumberUtils.formatFloatNumber(item.payment) + "元");
                textMoney.setTextColor(orangeColor);

            } else {
                textMoney.setText(NumberUtils.formatFloatNumber(item.payment) + "元");
                textMoney.setTextColor(textColor);

            }

        } else {
            if (item.payment > 0.0) {
                textMoney.setText("+" + NumberUtils.formatFloatNumber(item.payment) + "元");
                textMoney.setTextColor(orangeColor);

            } else {
                textMoney.setText(NumberUtils.formatFloatNumber(item.payment) + "元");
                textMoney.setTextColor(greenColor);
            }

        }
    }
}
