/*
 * Shows a payment breakdown per insurance type: the type, the company base number, and the company
 * and personal amounts. Each amount may be followed in brackets by its ratio as a percentage and
 * an additional amount. A row whose type name is "总计" (total) is redrawn as a summary row with
 * plain amounts and a highlight colour. The constructor resolves the colours and adds a header
 * view to the ListView.
 */
package com.fenmemex.service.adapter.list;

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
import com.fenmemex.service.entity.EntityBaseNumberPaymentDetail;

import java.util.Collection;

public class BaseNumberPaymentDetailAdapter extends MAdapter{
    public int colorWhite;
    public int colorCardBackground;
    public int colorHint;
    public int colorEmployeeTab;
    public int colorText;

    /**
     * 构造方法
     *
     * @param adapterView AbsListView
     * @param objects     数组对象
     */
    public BaseNumberPaymentDetailAdapter(AbsListView adapterView, Collection<?> objects, int layoutId) {
        super(adapterView, objects, layoutId);
        Context context = adapterView.getContext();

        colorWhite = ContextCompat.getColor(context, R.color.white);
        colorCardBackground = ContextCompat.getColor(context, R.color.card_background2);
        colorHint = ContextCompat.getColor(context, R.color.text_hint_color_deep);
        colorEmployeeTab = ContextCompat.getColor(context, R.color.text_employee_tab);
        colorText = ContextCompat.getColor(context, R.color.text_color);

        ListView listView = (ListView) adapterView;
        // The cast to ListView is needed for addHeaderView; a different AbsListView throws
        // ClassCastException.
        listView.addHeaderView(View.inflate(context, R.layout.list_item_enterprise_agency_order_details_header, null));
    }

    public void bindPaymentDetail(AdapterHolder holder, EntityBaseNumberPaymentDetail data, boolean isScrolling, int position) {
        // Only the first two characters of the type name are shown, so the name must be at least
        // two characters long or substring throws.
        holder.setText(R.id.textType, data.insuranceTypeName.substring(0, 2));
        holder.setText(R.id.textBaseNumber, String.valueOf(data.companyBaseNumber));
        String text;
        // A zero company amount shows "--". Otherwise the ratio is multiplied by 100, so 0.16 is
        // shown as 16 followed by %, and a non-zero addition is appended after +, giving
        // money(16%+addition). With no ratio only money(addition) is shown, and with neither just
        // the money.
        if (data.companyMoney != 0) {
            if (data.companyRatio != 0) {
                text = NumberUtils.omit2DotAfterNumber(data.companyMoney) + "(" + NumberUtils.omit2DotAfterNumber(data.companyRatio * 100) + "%";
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

        // The personal amount follows the same three cases as the company amount, again falling
        // back to "--" when it is zero.
        if (personalMoney != 0) {
            if (data.individualRatio != 0) {
                text = NumberUtils.omit2DotAfterNumber(personalMoney) + "(" + NumberUtils.omit2DotAfterNumber(data.individualRatio * 100) + "%";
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

        // The total row overwrites the texts set above: the base number becomes "--" and both
        // amounts use plain string conversion, dropping the ratio and addition parts.
        if (TextUtils.equals(data.insuranceTypeName, "总计")) {
            holder.setText(R.id.textBaseNumber, "--");
            holder.setText(R.id.textPerson, data.individualMoney + "");
            holder.setText(R.id.textCompany, data.companyMoney + "");
            holder.setTextColor(R.id.textPerson, colorEmployeeTab);
            holder.setTextColor(R.id.textCompany, colorEmployeeTab);
            holder.setTextColor(R.id.textType, colorEmployeeTab);
            holder.setTextColor(R.id.textBaseNumber, colorEmployeeTab);
        } else {
            holder.setTextColor(R.id.textPerson, colorHint);
            holder.setTextColor(R.id.textCompany, colorHint);
            holder.setTextColor(R.id.textBaseNumber, colorHint);
            holder.setTextColor(R.id.textType, colorHint);
        }
    }

    @Override
    public void convert(AdapterHolder holder, Object object, boolean isScrolling, int position) {
        // Each element must be an EntityBaseNumberPaymentDetail, otherwise the cast throws
        // ClassCastException.
        bindPaymentDetail(holder, (EntityBaseNumberPaymentDetail) object, isScrolling, position);
    }
}
