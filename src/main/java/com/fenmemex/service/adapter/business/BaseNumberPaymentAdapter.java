/*
 * Renders a base-number payment table, one row per insurance type, under a header view that the
 * constructor adds to the ListView. convert casts each item to a payment detail. bindDetail fills
 * the type, base, company and individual cells, building each amount string from the money, the
 * ratio and the addition amount. A row whose type name equals the total label "总计" gets its base
 * cell set to "-" and its amounts shown as raw numbers.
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
import com.fenmemex.service.entity.EntityBaseNumberPaymentDetail;

import java.util.Collection;

/**
 * 基数缴纳列表
 */
public class BaseNumberPaymentAdapter extends MAdapter {

    public int whiteColor;
    public int cardBackgroundColor;
    public int hintColor;
    public int textColor;
    public int moneyColor;
    private Context context;

    /**
     * gv must be a ListView for the header cast to succeed; the resource colors are resolved once
     * here.
     */
    public BaseNumberPaymentAdapter(AbsListView gv, Collection items, int layoutId) {
        super(gv, items, layoutId);
        context = gv.getContext();
        whiteColor = ContextCompat.getColor(context, R.color.white);
        cardBackgroundColor = ContextCompat.getColor(context, R.color.card_background2);
        hintColor = ContextCompat.getColor(context, R.color.text_hint_color_deep);
        moneyColor = ContextCompat.getColor(context, R.color.text_money);
        textColor = ContextCompat.getColor(context, R.color.text_color);
        ((ListView) gv).addHeaderView(View.inflate(context, R.layout.list_item_order_details_header_new, null));
    }

    @Override
    public void convert(AdapterHolder holder, Object item, boolean selected, int position) {
        bindDetail(holder, (EntityBaseNumberPaymentDetail) item, selected, position);
    }

    public void bindDetail(AdapterHolder holder, EntityBaseNumberPaymentDetail data, boolean selected, int position) {
        //险种
        holder.setText(R.id.textType, data.insuranceTypeName);
        //基数
        holder.setText(R.id.textBaseNumber, String.valueOf(data.companyBaseNumber));
        //公司
        String company = "-";
        // Zero companyMoney keeps the "-" placeholder. Money 200 with ratio 0.08 and addition 10
        // gives 200(8%+10). An addition alone gives 200(10), and neither gives 200.
        if (data.companyMoney != 0) {
            if (data.companyRatio != 0) {
                company = NumberUtils.omit2DotAfterNumber(data.companyMoney) + "(" + NumberUtils.omit2DotAfterNumber(data.companyRatio * 100) + "%";
                if (data.companyAdditionAmount != 0) {
                    company += "+" + NumberUtils.omit2DotAfterNumber(data.companyAdditionAmount);
                }
                company += ")";
            } else if (data.companyAdditionAmount != 0) {
                company = NumberUtils.omit2DotAfterNumber(data.companyMoney) + "(";
                company += NumberUtils.omit2DotAfterNumber(data.companyAdditionAmount);
                company += ")";
            } else {
                company = "" + NumberUtils.omit2DotAfterNumber(data.companyMoney);
            }
        }
        holder.setText(R.id.textCompany, company);
        //个人
        double personPayment = data.individualMoney != 0 ? data.individualMoney : data.individualMoney;
        String person = "-";
        // The individual cell follows the same three shapes, using individualRatio and
        // individualAdditionAmount, and keeps "-" when the money is zero.
        if (personPayment != 0) {
            if (data.individualRatio != 0) {
                person = NumberUtils.omit2DotAfterNumber(personPayment) + "(" + NumberUtils.omit2DotAfterNumber(data.individualRatio * 100) + "%";
                if (data.individualAdditionAmount != 0) {
                    person += "+" + NumberUtils.omit2DotAfterNumber(data.individualAdditionAmount);
                }
                person += ")";
            } else if (data.individualAdditionAmount != 0) {
                person = NumberUtils.omit2DotAfterNumber(personPayment) + "(";
                person += NumberUtils.omit2DotAfterNumber(data.individualAdditionAmount);
                person += ")";
            } else {
                person = "" + NumberUtils.omit2DotAfterNumber(personPayment);
            }
        }
        holder.setText(R.id.textPerson, person);
        //如果是合计
        if (TextUtils.equals(data.insuranceTypeName, "总计")) {
            // In the total row the formatted strings are replaced by plain double concatenation,
            // so 1500.0 prints as "1500.0" with no ratio part. Text colors are not touched here.
            holder.setText(R.id.textBaseNumber, "-");
            holder.setText(R.id.textPerson, data.individualMoney + "");
            holder.setText(R.id.textCompany, data.companyMoney + "");
        }
    }
}
