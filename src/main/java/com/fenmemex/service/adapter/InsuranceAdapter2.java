/*
 * Renders one insurance category per row of a ListView: category name, base number, and the
 * company and personal contribution texts. Both contribution texts are built from a payment, a
 * ratio and a variable part by the same rules, and the row whose category is "总计" is redrawn as a
 * totals row with plain amounts in the money color. The constructor casts the given view to
 * ListView and adds a header above the items, so passing any other AbsListView throws
 * ClassCastException.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityInsurance;

import java.util.Collection;

public class InsuranceAdapter2 extends MAdapter {
    private int colorWhite;
    private int colorCardBackground;
    private int colorHint;
    private int colorText;
    private int colorMoney;

    public InsuranceAdapter2(AbsListView gridView, Collection data, int layoutId) {
        super(gridView, data, layoutId);
        Context context = gridView.getContext();
        colorWhite = ContextCompat.getColor(context, R.color.white);
        colorCardBackground = ContextCompat.getColor(context, R.color.card_background2);
        colorHint = ContextCompat.getColor(context, R.color.text_hint_color_deep);
        colorMoney = ContextCompat.getColor(context, R.color.text_money);
        colorText = ContextCompat.getColor(context, R.color.text_color);
        ListView listView = (ListView) gridView;
        // Inflated without a parent and added once, when the adapter is built.
        View headerView = View.inflate(context, R.layout.list_item_agency_order_details_header, null);
        listView.addHeaderView(headerView);
    }

    @Override
    public void convert(AdapterHolder holder, Object t, boolean scrolling, int position) {
        bindInsurance(holder, (EntityInsurance) t, scrolling, position);
    }

    public void bindInsurance(AdapterHolder holder, EntityInsurance data, boolean scrolling, int position) {
        holder.setText(R.id.textType, data.categoryName);
        // A zero base shows a single dash, while zero payments below show two.
        holder.setText(R.id.textBaseNumber, data.personalBase == 0 ? "-" : data.personalBase + "");
        String companyPaymentText = "";
        // Zero payment gives "--". Otherwise a nonzero ratio yields payment(ratio×100%), with
        // "+variable" before the closing bracket when variable is nonzero; a zero ratio with
        // nonzero variable yields payment(variable); both zero yield the bare payment. Payment
        // 120, ratio 0.12 and variable 5 give the form 120(12%+5), each number as formatted by
        // omit2DotAfterNumber.
        if (data.enterprisePayment == 0) {
            companyPaymentText = "--";
        } else {
            if (data.enterpriseRatio != 0) {
                companyPaymentText += NumberUtils.omit2DotAfterNumber(data.enterprisePayment) + "(" + NumberUtils.omit2DotAfterNumber(data.enterpriseRatio * 100) + "%";
                if (data.enterpriseVariable != 0) {
                    companyPaymentText += "+" + NumberUtils.omit2DotAfterNumber(data.enterpriseVariable);
                }
                companyPaymentText += ")";
            } else {
                if (data.enterpriseVariable != 0) {
                    companyPaymentText += NumberUtils.omit2DotAfterNumber(data.enterprisePayment) + "(";
                    companyPaymentText += NumberUtils.omit2DotAfterNumber(data.enterpriseVariable);
                    companyPaymentText += ")";
                } else {
                    companyPaymentText += NumberUtils.omit2DotAfterNumber(data.enterprisePayment);
                }
            }
        }
        holder.setText(R.id.textCompany, companyPaymentText);
        String personPaymentText = "";
        // Same rules as the company text, applied to the personal payment, ratio and variable
        // fields.
        if (data.personalPayment == 0) {
            personPaymentText = "--";
        } else {
            if (data.personalRatio != 0) {
                personPaymentText += NumberUtils.omit2DotAfterNumber(data.personalPayment) + "(" + NumberUtils.omit2DotAfterNumber(data.personalRatio * 100) + "%";

                if (data.personalVariable != 0)
                    personPaymentText += "+" + NumberUtils.omit2DotAfterNumber(data.personalVariable);

                personPaymentText += ")";
            } else {
                if (data.personalVariable != 0) {
                    personPaymentText += NumberUtils.omit2DotAfterNumber(data.personalPayment) + "(";
                    personPaymentText += NumberUtils.omit2DotAfterNumber(data.personalVariable);
                    personPaymentText += ")";
                } else {
                    personPaymentText += NumberUtils.omit2DotAfterNumber(data.personalPayment);
                }
            }
        }
        holder.setText(R.id.textPerson, personPaymentText);

        // The totals row is matched by exact text, so any other category name is styled as a
        // normal row.
        boolean isReSelect = TextUtils.equals(data.categoryName, "总计");
        if (isReSelect) {
            // Overrides the texts written above: the base becomes "--" and both payments are plain
            // string concatenation, without the ratio breakdown or omit2DotAfterNumber.
            holder.setText(R.id.textBaseNumber, "--");
            holder.setText(R.id.textPerson, "" + data.personalPayment);
            holder.setText(R.id.textCompany, "" + data.enterprisePayment);

            // Colors are set in both branches, so each row's color follows its own category.
            holder.setTextColor(R.id.textPerson, colorMoney);
            holder.setTextColor(R.id.textCompany, colorMoney);
            holder.setTextColor(R.id.textType, colorMoney);
            holder.setTextColor(R.id.textBaseNumber, colorMoney);
        } else {
            holder.setTextColor(R.id.textPerson, colorHint);
            holder.setTextColor(R.id.textCompany, colorHint);
            holder.setTextColor(R.id.textType, colorHint);
            holder.setTextColor(R.id.textBaseNumber, colorHint);
        }
    }
}
