/*
 * Binds one row per insurance item of a payment detail: the item name, the personal base number,
 * and the enterprise and personal payment cells. Each payment cell is built from its amount plus,
 * when present, its ratio and fixed part. The constructor caches colors and adds a header row to
 * the list view. Rows with calculation type 10 replace these cells with plain amounts, a dash for
 * the base number and 14sp money-colored text; every other row uses 12sp hint-colored text.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.R.id;
import com.fenmemex.service.entity.EntityTrusteeshipPaymentDetail;

import java.util.Collection;

public class PaymentDetailAdapter extends MAdapter {
    private int          textColor;
    private int          whiteColor;//白色
    private int          cardColor;//卡片颜色
    private int          hintColor;//提示字样颜色
    private String       label;
    private int moneyColor;
    @Override
    public void convert(AdapterHolder holder,Object obj, boolean isSelected, int position) {
        bindDetail(holder,(EntityTrusteeshipPaymentDetail) obj,isSelected,position);
    }

    public PaymentDetailAdapter(AbsListView absListView, Collection listInfo, int resource) {
        super(absListView, listInfo, resource);
        Context context = absListView.getContext();
        whiteColor = ContextCompat.getColor(context, R.color.white);
        cardColor = ContextCompat.getColor(context,R.color.card_background2);
        hintColor = ContextCompat.getColor(context, R.color.text_hint_color_deep);
        moneyColor = ContextCompat.getColor(context, R.color.text_money);
        textColor = ContextCompat.getColor(context, R.color.text_color);
        // The header is inflated without a parent, and the cast means the constructor throws
        // ClassCastException unless it is given a ListView.
        View header =  View.inflate(context, R.layout.list_item_enterprise_agency_order_details_header,null);
        ((ListView)absListView).addHeaderView(header);
    }

    public void bindDetail(AdapterHolder holder, EntityTrusteeshipPaymentDetail item,boolean isSelected, int position){
        holder.setText(id.textType,item.insuranceName);

        holder.setText(id.textBaseNumber,NumberUtils.formatFloatNumber(item.personalBaseNumber));

        // The enterprise cell is the amount, then a bracket with the ratio as a percent and the
        // fixed part, or the fixed part alone. For example, with each number rendered by
        // formatFloatNumber, payment 300, ratio 0.1 and variable 5 gives 300(10%+5). Payment 300
        // with a ratio and variable of 0 gives plain 300, and payment 0 gives -- whatever the
        // ratio.
        String cp = "";
        if(item.enterprisePayment != 0.0){
            cp = NumberUtils.formatFloatNumber(item.enterprisePayment);

            if(item.enterpriseRatio != 0.0){
                cp += "(";

                // The ratio is held as a fraction, so it is multiplied by 100 for display; 0.08
                // becomes 8 before the % sign.
                cp += NumberUtils.formatFloatNumber(100 * item.enterpriseRatio);
                cp += "%";

                if(item.enterpriseVariable != 0.0){
                    cp += "+";
                    cp += NumberUtils.formatFloatNumber(item.enterpriseVariable);
                }

                cp +=")";
            } else {
                if(item.enterpriseVariable != 0.0){
                    cp += "(";

                    cp += NumberUtils.formatFloatNumber(item.enterpriseVariable);
                    cp +=")";
                } else {
                    cp += "";
                }
            }

        } else {
            cp = "--";
        }

        holder.setText(id.textCompany,cp);


        String pp = "";
        // The personal cell follows the same rules as the enterprise cell, using personalPayment,
        // personalRatio and personalVariable.
        double money = item.personalPayment == 0.0 ? item.personalPayment : item.personalPayment;

        if(money != 0.0){
            pp = NumberUtils.formatFloatNumber(money);

            if(item.personalRatio != 0.0){
                pp += "(";

                pp += NumberUtils.formatFloatNumber(100 * item.personalRatio);
                pp += "%";

                if(item.personalVariable != 0.0){
                    pp += "+";
                    pp += NumberUtils.formatFloatNumber(item.personalVariable);
                }

                pp +=")";
            } else {
                if(item.personalVariable != 0.0){
                    pp += "(";

                    pp += NumberUtils.formatFloatNumber(item.personalVariable);
                    pp +=")";
                } else {

                    pp += "";
                }
            }

        } else {
            pp = "--";
        }

        holder.setText(id.textPerson,pp);
        // calculation type 10: show plain amounts without base number
        if (item.calculationType == 10) {
            // These three calls overwrite the cells built above, so the bracket text never shows
            // for this type. A zero payment is formatted as a number here instead of shown as --.
            holder.setText(id.textBaseNumber,"--");
            holder.setText(id.textPerson,""+ NumberUtils.formatFloatNumber(item.personalPayment));
            holder.setText(id.textCompany,""+ NumberUtils.formatFloatNumber(item.enterprisePayment));
            //视图标签颜色
            holder.setTextColor(id.textPerson,moneyColor);
            holder.setTextColor(id.textCompany,moneyColor);
            holder.setTextColor(id.textType,moneyColor);
            holder.setTextColor(id.textBaseNumber,moneyColor);
            ((TextView)holder.getView(id.textPerson)).setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            ((TextView)holder.getView(id.textCompany)).setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            ((TextView)holder.getView(id.textType)).setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            ((TextView)holder.getView(id.textBaseNumber)).setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }else {
            //视图标签颜色
            holder.setTextColor(id.textPerson,hintColor);
            // Color and size are set in both branches, so a reused row view carries no style from
            // a row bound under the other branch.
            holder.setTextColor(id.textCompany,hintColor);
            holder.setTextColor(id.textBaseNumber,hintColor);
            holder.setTextColor(id.textType,hintColor);
            ((TextView)holder.getView(id.textPerson)).setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            ((TextView)holder.getView(id.textCompany)).setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            ((TextView)holder.getView(id.textType)).setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            ((TextView)holder.getView(id.textBaseNumber)).setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        }
    }


    public void setLabel(String label) {
        this.label = label;
    }
}
