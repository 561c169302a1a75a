/*
 * Shows the social insurance payment manifest of a business, one row per insurance type, with the
 * full type name, the individual base number, and the company and personal amounts. Each amount
 * may carry its ratio as a percentage and an additional amount in brackets. A row named "合计" (sum)
 * is drawn as a summary in orange at a larger text size, and all other rows in the secondary
 * colour at a smaller size. The constructor resolves the colours and adds a header view.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityBusinessSAIPaymentManifest;

import java.util.Collection;

public class BusinessPaymentManifestAdapter extends MAdapter {
    private int colorWhite;
    private int colorPaymentListBackground;
    private int colorSecondText;
    private int colorOrangeLight;

    /**
     * 构造方法
     *
     * @param adapterView AbsListView
     * @param objects     数组对象
     */
    public BusinessPaymentManifestAdapter(AbsListView adapterView, Collection<?> objects, int layoutId) {
        super(adapterView, objects, layoutId);
        Context context = adapterView.getContext();
        colorWhite = ContextCompat.getColor(context, R.color.white);
        colorPaymentListBackground = ContextCompat.getColor(context, R.color.bg_gray_payment_list);
        colorSecondText = ContextCompat.getColor(context, R.color.text_second_color);
        colorOrangeLight = ContextCompat.getColor(context, R.color.text_orange_light);

        // addHeaderView is only on ListView, so a different AbsListView fails this cast with
        // ClassCastException.
        ListView listView = (ListView) adapterView;
        listView.addHeaderView(View.inflate(context, R.layout.list_item_enterprise_agency_payment_details_header, null));
    }


    public void bindManifest(AdapterHolder holder, EntityBusinessSAIPaymentManifest data, boolean isScrolling, int position) {
        holder.getView(R.id.relativeBackground);

        holder.setText(R.id.textType, data.insuranceTypeName);
        // The base column shows the individual base number, and the type name is shown in full.
        holder.setText(R.id.textBaseNumber, String.valueOf(data.individualBaseNumber));
        String text;
        // A zero company amount shows "--". Otherwise the ratio is scaled by 100, so 0.08 becomes
        // 8%, and a non-zero addition follows after +, producing money(8%+addition). With no ratio
        // but an addition the text is money(addition), and with neither it is just the money.
        if (data.companyMoney != 0) {
            if (data.companyRatio != 0) {
                text = NumberUtils.omit2DotAfterNumber(data.companyMoney) +
                        "(" +
                        NumberUtils.omit2DotAfterNumber(data.companyRatio * 100) +
                        "%";
                if (data.companyAdditionAmount != 0)
                    text = text + "+" + NumberUtils.omit2DotAfterNumber(data.companyAdditionAmount);
                text += ")";
            } else if (data.companyAdditionAmount != 0) {
                text = NumberUtils.omit2DotAfterNumber(data.companyMoney) + "(";
                text += NumberUtils.omit2DotAfterNumber(data.companyAdditionAmount);
                text += ")";
            } else {
                text = "" + NumberUtils.omit2DotAfterNumber(data.companyMoney);
            }
        } else {
            text = "--";
        }
        holder.setText(R.id.textCompany, text);

        double personalMoney = data.individualMoney != 0 ? data.individualMoney : data.individualMoney;

        // The personal amount uses the same rules as the company amount, with "--" for zero.
        if (personalMoney != 0) {
            if (data.individualRatio != 0) {
                text = NumberUtils.omit2DotAfterNumber(personalMoney) +
                        "(" +
                        NumberUtils.omit2DotAfterNumber(data.individualRatio * 100) +
                        "%";
                if (data.individualAdditionAmount != 0)
                    text = text + "+" + NumberUtils.omit2DotAfterNumber(data.individualAdditionAmount);
                text += ")";
            } else if (data.individualAdditionAmount != 0) {
                text = NumberUtils.omit2DotAfterNumber(personalMoney) + "(";
                text += NumberUtils.omit2DotAfterNumber(data.individualAdditionAmount);
                text += ")";
            } else {
                text = "" + NumberUtils.omit2DotAfterNumber(personalMoney);
            }
        } else {
            text = "--";
        }

        holder.setText(R.id.textPerson, text);

        // The sum row replaces the texts set above: the base number becomes "--", and both amounts
        // are shown through omit2DotAfterNumber without ratio or addition, in orange and enlarged
        // to 14sp.
        if (TextUtils.equals(data.insuranceTypeName, "合计")) {
            holder.setText(R.id.textBaseNumber, "--");
            holder.setText(R.id.textPerson, NumberUtils.omit2DotAfterNumber(data.individualMoney) + "");
            holder.setText(R.id.textCompany, NumberUtils.omit2DotAfterNumber(data.companyMoney) + "");
            holder.setTextColor(R.id.textPerson, colorOrangeLight);
            holder.setTextColor(R.id.textCompany, colorOrangeLight);
            holder.setTextColor(R.id.textType, colorOrangeLight);
            holder.setTextColor(R.id.textBaseNumber, colorOrangeLight);

            ((TextView) holder.getView(R.id.textPerson)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ((TextView) holder.getView(R.id.textCompany)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ((TextView) holder.getView(R.id.textType)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ((TextView) holder.getView(R.id.textBaseNumber)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            // Ordinary rows set the secondary colour and 12sp size explicitly, since a recycled
            // row may have been a sum row still showing orange 14sp text.
            holder.setTextColor(R.id.textPerson, colorSecondText);
            holder.setTextColor(R.id.textCompany, colorSecondText);
            holder.setTextColor(R.id.textBaseNumber, colorSecondText);
            holder.setTextColor(R.id.textType, colorSecondText);

            ((TextView) holder.getView(R.id.textPerson)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            ((TextView) holder.getView(R.id.textCompany)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            ((TextView) holder.getView(R.id.textType)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            ((TextView) holder.getView(R.id.textBaseNumber)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

    @Override
    public void convert(AdapterHolder holder, Object object, boolean isScrolling, int position) {
        // Each element must be an EntityBusinessSAIPaymentManifest, otherwise the cast throws
        // ClassCastException.
        bindManifest(holder, (EntityBusinessSAIPaymentManifest) object, isScrolling, position);
    }
}
