/*
 * Binds insurance-category rows of an agency order's payment breakdown into a ListView, under a
 * header row that the constructor inflates and attaches. MAdapter calls convert for each item,
 * which casts it and hands it to bindItem. bindItem writes the category, base, company and
 * personal columns, then restyles the row when it is the total row. Colors are read from resources
 * once, at construction, so binding only reads the stored ints.
 */
package com.fenmemex.service.adapter.business;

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
import com.fenmemex.service.entity.EntityAgencyOrderDetailsItem;

import java.util.Collection;

public class AgencyOrderDetailsAdapter extends MAdapter {

    public int whiteColor;
    public int cardBackgroundColor;
    public int hintColor;
    public int textColor;
    public int moneyColor;
    private Context context;

    /**
     * gv has to be a ListView, because the header is added through a cast that throws
     * ClassCastException for any other AbsListView.
     */
    public AgencyOrderDetailsAdapter(AbsListView gv, Collection items, int layoutId) {
        super(gv, items, layoutId);
        context = gv.getContext();
        whiteColor = ContextCompat.getColor(context, R.color.white);
        cardBackgroundColor = ContextCompat.getColor(context, R.color.card_background2);
        hintColor = ContextCompat.getColor(context, R.color.text_hint_color_deep);
        moneyColor = ContextCompat.getColor(context, R.color.text_money);
        textColor = ContextCompat.getColor(context, R.color.text_color);
        ((ListView) gv).addHeaderView(View.inflate(context, R.layout.list_item_agency_order_details_header, null));
    }

    @Override
    public void convert(AdapterHolder holder, Object item, boolean selected, int position) {
        bindItem(holder, (EntityAgencyOrderDetailsItem) item, selected, position);
    }

    public void bindItem(AdapterHolder holder, EntityAgencyOrderDetailsItem data, boolean selected, int position) {
        //险种
        holder.setText(R.id.textType, data.categoryName);
        //基数
        holder.setText(R.id.textBaseNumber, String.valueOf(data.personalBase));
        //公司
        String company = "--";
        // The company cell stays "--" when the enterprise payment is zero. Otherwise the ratio and
        // the variable amount choose one of three shapes. With payment 300, ratio 0.16 and
        // variable 5 it reads 300(16%+5). With ratio 0 and variable 5 it reads 300(5). With both
        // zero it is just 300. Each number appears as omit2DotAfterNumber formats it.
        if (data.enterprisePayment != 0) {
            if (data.enterpriseRatio != 0) {
                // The ratio is held as a fraction, so it is multiplied by 100 before the percent
                // sign is appended.
                company = NumberUtils.omit2DotAfterNumber(data.enterprisePayment) + "(" + NumberUtils.omit2DotAfterNumber(data.enterpriseRatio * 100) + "%";
                if (data.enterpriseVariable != 0) {
                    company += "+" + NumberUtils.omit2DotAfterNumber(data.enterpriseVariable);
                }
                company += ")";
            } else if (data.enterpriseVariable != 0) {
                company = NumberUtils.omit2DotAfterNumber(data.enterprisePayment) + "(";
                company += NumberUtils.omit2DotAfterNumber(data.enterpriseVariable);
                company += ")";
            } else {
                company = "" + NumberUtils.omit2DotAfterNumber(data.enterprisePayment);
            }
        }
        holder.setText(R.id.textCompany, company);
        //个人
        double personPayment = data.personalPayment != 0 ? data.personalPayment : data.personPayment; //personalPayment 为 0 时取 personPayment
        String person = "--";
        // The personal cell uses the fallback payment above with personalRatio and
        // personalVariable, in the same three shapes as the company cell, and keeps "--" when that
        // payment is zero.
        if (personPayment != 0) {
            if (data.personalRatio != 0) {
                person = NumberUtils.omit2DotAfterNumber(personPayment) + "(" + NumberUtils.omit2DotAfterNumber(data.personalRatio * 100) + "%";
                if (data.personalVariable != 0) {
                    person += "+" + NumberUtils.omit2DotAfterNumber(data.personalVariable);
                }
                person += ")";
            } else if (data.personalVariable != 0) {
                person = NumberUtils.omit2DotAfterNumber(personPayment) + "(";
                person += NumberUtils.omit2DotAfterNumber(data.personalVariable);
                person += ")";
            } else {
                person = "" + NumberUtils.omit2DotAfterNumber(personPayment);
            }
        }
        holder.setText(R.id.textPerson, person);
        //如果是合计
        if (TextUtils.equals(data.categoryName, "总计")) {
            // For the total row, the strings built above are overwritten. The base becomes "--"
            // and both payments show as plain double concatenation, for example 1500.0, with no
            // ratio part.
            holder.setText(R.id.textBaseNumber, "--");
            holder.setText(R.id.textPerson, personPayment + "");
            holder.setText(R.id.textCompany, data.enterprisePayment + "");
            holder.setTextColor(R.id.textPerson, moneyColor);
            holder.setTextColor(R.id.textCompany, moneyColor);
            holder.setTextColor(R.id.textType, moneyColor);
            holder.setTextColor(R.id.textBaseNumber, moneyColor);
        } else {
            // Both branches set all four colors. A view that last showed the total row therefore
            // gets the hint color back when it is bound to an ordinary row.
            holder.setTextColor(R.id.textPerson, hintColor);
            holder.setTextColor(R.id.textCompany, hintColor);
            holder.setTextColor(R.id.textBaseNumber, hintColor);
            holder.setTextColor(R.id.textType, hintColor);
        }
    }
}
