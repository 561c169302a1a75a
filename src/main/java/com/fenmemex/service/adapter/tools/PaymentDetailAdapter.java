/*
 * Binds one social-insurance payment detail into a list row: category, base amount, enterprise and
 * personal contribution texts, then colour and text size. The constructor resolves two colours
 * once from the list view's context, so each bind only applies them. convert, the MAdapter
 * override, hands every row to bindRow. A row whose category is the fixed total label gets green
 * 14sp text, and any other row gets the detail colour at 12sp. Both branches set all four views
 * because AbsListView reuses row views, so a reused row must not keep the total row's styling.
 */
package com.fenmemex.service.adapter.tools;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.R.id;
import com.fenmemex.service.entity.it.EntitySAIPaymentDetail;

import java.util.Collection;

/**
 *<p>职责:社保缴费明细</p>
 *
 */

public class PaymentDetailAdapter extends MAdapter<EntitySAIPaymentDetail> {
    /**
     * Colour for ordinary rows, resolved once in the constructor; greenColor below is used only
     * for the total row.
     */
    int detailColor ;
    int greenColor ;
    public PaymentDetailAdapter(AbsListView listView, Collection<EntitySAIPaymentDetail> mData, int itemLayoutId) {
        super(listView, mData, itemLayoutId);
        Context context = listView.getContext() ;
        detailColor = ContextCompat.getColor(context,R.color.text_color_detail) ;
        greenColor = ContextCompat.getColor(context,R.color.green) ;
    }
    @Override
    public void convert(AdapterHolder holder, EntitySAIPaymentDetail data, boolean itemChecked, int position) {
        bindRow(holder,data,itemChecked,position);

    }

    public void bindRow(AdapterHolder holder, EntitySAIPaymentDetail data, boolean itemChecked, int position) {
        holder.setText(id.textType,data.categoryName) ;
        // A zero base shows "--". Any other value is joined to an empty string, not passed through
        // omit2DotAfterNumber like the amounts below. For the total row this text is replaced
        // again further down.
        holder.setText(id.textBaseNumber,data.enterpriseBase==0?"--":data.enterpriseBase+"") ;
        String company = "" ;
        // The enterprise column reads payment(ratio%+variable). With payment 300, ratio 0.5 and
        // variable 5, the text is 300(50%+5), each number formatted by omit2DotAfterNumber.
        if(data.enterprisePayment!=0){
            if(data.enterpriseRatio!=0){
                // The ratio is multiplied by 100 before it is shown with a percent sign, so a
                // ratio of 0.5 displays as 50%.
                company = NumberUtils.omit2DotAfterNumber(data.enterprisePayment)+"("+NumberUtils.omit2DotAfterNumber(data.enterpriseRatio*100)+"%";
                if(data.enterpriseVariable!=0){
                    company+="+"+NumberUtils.omit2DotAfterNumber(data.enterpriseVariable)+")";
                }else {
                    company+=")";
                }
            }else {
                // With no ratio, the variable part appears alone in the brackets, with no percent
                // or plus sign, for example 300(5). If both ratio and variable are zero, only the
                // payment is shown.
                if(data.enterpriseVariable!=0){
                    company = NumberUtils.omit2DotAfterNumber(data.enterprisePayment)+"(";
                    company+=NumberUtils.omit2DotAfterNumber(data.enterpriseVariable)+")";
                }else {
                    // company is still empty here, so this append works as a plain assignment of
                    // the formatted payment.
                    company+=NumberUtils.omit2DotAfterNumber(data.enterprisePayment) ;
                }
            }
        }else {
            // A zero payment shows "--" whatever the ratio and variable hold.
            company = "--";
        }
        holder.setText(id.textCompany,company+"") ;
        String person = "" ;
        // The personal column follows exactly the same four cases as the enterprise column, using
        // the personal payment, ratio and variable.
        if(data.personPayment!=0){
            if(data.personalRatio!=0){
                person = NumberUtils.omit2DotAfterNumber(data.personPayment)+"("+NumberUtils.omit2DotAfterNumber(data.personalRatio*100)+"%";
                if(data.personalVariable!=0){
                    person+="+"+NumberUtils.omit2DotAfterNumber(data.personalVariable)+")";
                }else {
                    person+=")";
                }
            }else {
                if(data.personalVariable!=0){
                    person = NumberUtils.omit2DotAfterNumber(data.personPayment)+"(";
                    person+=NumberUtils.omit2DotAfterNumber(data.personalVariable)+")";
                }else {
                    person+=NumberUtils.omit2DotAfterNumber(data.personPayment) ;
                }
            }
        }else {
            person = "--";
        }
        holder.setText(id.textPerson,person+"") ;
        // The total row is recognised only by an exact match on categoryName, so categoryName must
        // not be null here.
        if(data.categoryName.equals("社保总计")){
            // This overrides the base text set earlier in this method, so the total row never
            // shows a base figure.
            holder.setText(id.textBaseNumber,"--") ;
            holder.setTextColor(id.textPerson,greenColor);
            holder.setTextColor(id.textCompany,greenColor);

            holder.setTextColor(id.textType,greenColor);
            holder.setTextColor(id.textBaseNumber,greenColor);
            // tCompany actually refers to the person view and tPerson to the company view; all
            // four views get 14sp either way.
            TextView tCompany = (TextView)holder.getView(id.textPerson);
            tCompany.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
            TextView tPerson = (TextView)holder.getView(id.textCompany);
            tPerson.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
            TextView tType = (TextView)holder.getView(id.textType);
            tType.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
            TextView tBaseNumber = (TextView)holder.getView(id.textBaseNumber);
            tBaseNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
        }else {
            // Ordinary rows reset colour and size explicitly, so a recycled view that last showed
            // the total row returns to the detail style.
            holder.setTextColor(id.textPerson,detailColor);
            holder.setTextColor(id.textCompany,detailColor);
            holder.setTextColor(id.textBaseNumber,detailColor);
            holder.setTextColor(id.textType,detailColor);
            TextView tCompany = (TextView)holder.getView(id.textPerson);
            tCompany.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
            TextView tPerson = (TextView)holder.getView(id.textCompany);
            tPerson.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
            TextView tType = (TextView)holder.getView(id.textType);
            tType.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
            TextView tBaseNumber = (TextView)holder.getView(id.textBaseNumber);
            tBaseNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
        }
    }
}
