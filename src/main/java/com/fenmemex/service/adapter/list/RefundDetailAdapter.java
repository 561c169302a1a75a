/*
 * Shows refund detail rows, one per insurance category, with company and personal amounts under a
 * header view that the constructor adds to the ListView. Both amounts are negated for display and
 * prefixed with "+" only when the result is strictly positive.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.R.id;
import com.fenmemex.service.entity.EntityRefundDetailItem;

import java.util.Collection;

public class RefundDetailAdapter extends MAdapter<EntityRefundDetailItem> {

    public RefundDetailAdapter(AbsListView view, Collection<EntityRefundDetailItem> data, @LayoutRes int layoutResId) {
        super(view, data, layoutResId);

        Context context = view.getContext();
        // The cast requires a ListView; any other AbsListView throws ClassCastException.
        ListView listView = (ListView) view;
        View header = View.inflate(context, R.layout.list_item_refund_details_header, null);
        listView.addHeaderView(header);
    }

    @Override
    public void convert(AdapterHolder adapterHolder, EntityRefundDetailItem data, boolean isScrolling, int position) {
        bind(adapterHolder, data, isScrolling, position);
    }

    public void bind(AdapterHolder holder, final EntityRefundDetailItem EntityRefundDetailItem, boolean isScrolling, int position) {
        holder.setText(id.textType, EntityRefundDetailItem.InsuranceCategoryName);

        // companyMoney -40 becomes 40 and shows "+40". A value of 0 shows no sign, unlike
        // OrderRefundAdapter, which prefixes zero. A positive 15 becomes -15 and gets no "+".
        double moneyCompany = 0 - EntityRefundDetailItem.companyMoney;
        if (moneyCompany > 0) {
            holder.setText(id.textCompany, "+" + NumberUtils.formatFloatNumber(moneyCompany));
        } else {
            holder.setText(id.textCompany, NumberUtils.formatFloatNumber(moneyCompany));
        }

        // The personal amount follows the same negation and sign rule as the company amount.
        double moneyPerson = 0 - EntityRefundDetailItem.personMoney;
        if (moneyPerson > 0) {
            holder.setText(id.textPerson, "+" + NumberUtils.formatFloatNumber(moneyPerson));
        } else {
            holder.setText(id.textPerson, NumberUtils.formatFloatNumber(moneyPerson));
        }
    }
}
