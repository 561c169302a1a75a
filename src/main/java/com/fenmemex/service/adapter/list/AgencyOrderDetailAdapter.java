/*
 * Turns insurance order detail items into list rows, each showing a category, a base number and
 * the enterprise and personal contributions. The constructor resolves the colours once from
 * resources and adds a fixed header view to the ListView. For each payer, bind builds a cell from
 * whichever of payment, ratio and variable amount are non-zero, and shows "--" when the payment is
 * zero. After that, the row whose category name equals "总计" has its cells overwritten with raw
 * totals and gets the tab colour, while every other row gets the hint colour.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.R.id;
import com.fenmemex.service.entity.EntityAgencyOrderDetailsItem;

import java.util.Collection;

public class AgencyOrderDetailAdapter extends MAdapter<EntityAgencyOrderDetailsItem> {

    public int whiteColor;
    public int cardColor;
    public int hintColor;
    public int tabColor;
    public int textColor;

    /**
     * The view must really be a ListView, because the cast to ListView throws ClassCastException
     * for any other AbsListView. The header is inflated with a null parent and added once per
     * adapter instance.
     */
    public AgencyOrderDetailAdapter(AbsListView view, Collection<EntityAgencyOrderDetailsItem> data, @LayoutRes int layoutResId) {
        super(view, data, layoutResId);
        Context context = view.getContext();
        whiteColor = ContextCompat.getColor(context, R.color.white);
        cardColor = ContextCompat.getColor(context, R.color.card_background2);
        hintColor = ContextCompat.getColor(context, R.color.text_hint_color_deep);
        tabColor = ContextCompat.getColor(context, R.color.text_employee_tab);
        textColor = ContextCompat.getColor(context, R.color.text_color);

        ListView listView = (ListView) view;
        View header = View.inflate(context, R.layout.list_item_enterprise_agency_order_details_header, null);
        listView.addHeaderView(header);
    }

    @Override
    public void convert(AdapterHolder adapterHolder, EntityAgencyOrderDetailsItem data, boolean isScrolling, int position) {
        bind(adapterHolder, data, isScrolling, position);
    }

    public void bind(AdapterHolder holder, final EntityAgencyOrderDetailsItem sb, boolean isScrolling, int position) {
        // categoryName must be non-null and at least two characters long, because substring(0, 2)
        // throws otherwise. Only the first two characters are shown.
        holder.setText(id.textType, sb.categoryName.substring(0, 2));
        holder.setText(id.textBaseNumber, String.valueOf(sb.personalBase));
        String company = "--";
        // Every number goes through NumberUtils.omit2DotAfterNumber. For example, payment 120,
        // ratio 0.5 and variable 5 give 120(50%+5), and with variable 0 the text is 120(50%). The
        // ratio is stored as a fraction and multiplied by 100 for display.
        if (sb.enterprisePayment != 0) {
            if (sb.enterpriseRatio != 0) {
                company = NumberUtils.omit2DotAfterNumber(sb.enterprisePayment) + "(" + NumberUtils.omit2DotAfterNumber(sb.enterpriseRatio * 100) + "%";
                if (sb.enterpriseVariable != 0) {
                    company += "+" + NumberUtils.omit2DotAfterNumber(sb.enterpriseVariable);
                }
                company += ")";
            } else if (sb.enterpriseVariable != 0) {
                company = NumberUtils.omit2DotAfterNumber(sb.enterprisePayment) + "(";
                company += NumberUtils.omit2DotAfterNumber(sb.enterpriseVariable) + ")";
            } else {
                company = "" + NumberUtils.omit2DotAfterNumber(sb.enterprisePayment);
            }
        }

        holder.setText(id.textCompany, company);

        // personalPayment takes priority, and personPayment is read only when personalPayment is
        // exactly zero. If both are zero, the person cell stays "--".
        double personalPayment = sb.personalPayment;
        if (personalPayment == 0) personalPayment = sb.personPayment;

        String person = "--";
        if (personalPayment != 0) {
            if (sb.personalRatio != 0) {
                person = NumberUtils.omit2DotAfterNumber(personalPayment) + "(" + NumberUtils.omit2DotAfterNumber(sb.personalRatio * 100) + "%";
                if (sb.personalVariable != 0) {
                    person += "+" + NumberUtils.omit2DotAfterNumber(sb.personalVariable);
                }
                person += ")";
            } else if (sb.personalVariable != 0) {
                person = NumberUtils.omit2DotAfterNumber(personalPayment) + "(";
                person += NumberUtils.omit2DotAfterNumber(sb.personalVariable) + ")";
            } else {
                person = "" + NumberUtils.omit2DotAfterNumber(personalPayment);
            }
        }

        holder.setText(id.textPerson, person);

        // The total row replaces the cells set above. Its amounts are plain double concatenation,
        // e.g. 1234.5 becomes "1234.5", instead of going through NumberUtils, and its type cell
        // keeps the two-character substring.
        if (TextUtils.equals(sb.categoryName, "总计")) {
            holder.setText(id.textBaseNumber, "--");
            // Uses the fallback value, so a total carried only in personPayment is still shown.
            holder.setText(id.textPerson, personalPayment + "");
            holder.setText(id.textCompany, sb.enterprisePayment + "");

            // Both branches set the colour of all four cells because rows are recycled; otherwise
            // a tab-coloured total row could pass its colour on to a normal row.
            holder.setTextColor(id.textPerson, tabColor);
            holder.setTextColor(id.textCompany, tabColor);
            holder.setTextColor(id.textType, tabColor);
            holder.setTextColor(id.textBaseNumber, tabColor);
        } else {
            holder.setTextColor(id.textPerson, hintColor);
            holder.setTextColor(id.textCompany, hintColor);
            holder.setTextColor(id.textBaseNumber, hintColor);
            holder.setTextColor(id.textType, hintColor);
        }
    }

}
