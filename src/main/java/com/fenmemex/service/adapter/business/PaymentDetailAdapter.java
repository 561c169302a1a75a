/*
 * Lists contribution-base payment details, one row per insurance type, with company and individual
 * amounts rendered as "amount(ratio%+addition)". The constructor resolves colours once and inserts
 * a header row into the list. It requires the passed view to be a ListView. For each row,
 * bindDetail builds the two amount strings with the same branch rules, using "--" for a zero
 * amount. A row whose type name is "总计" is then re-rendered with raw totals in the money colour.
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
 * 基数缴纳明细的列表适配器
 */
public class PaymentDetailAdapter extends MAdapter {
    private Context context;
    public int whiteColor; //白色.
    public int backgroundColor; //灰色背景色.
    public int hintColor; //辅助字体色.
    public int moneyColor;//明细金额的字体颜色
    public int textColor;//默认字体颜色

    /**
     * Colours are resolved here once, instead of on every bind.
     */
    public PaymentDetailAdapter(AbsListView gridView, Collection list, int itemLayoutId) {
        super(gridView, list, itemLayoutId);
        context = gridView.getContext();
        whiteColor = ContextCompat.getColor(context, R.color.white);
        backgroundColor = ContextCompat.getColor(context, R.color.card_background2);
        hintColor = ContextCompat.getColor(context, R.color.text_hint_color_deep);
        moneyColor = ContextCompat.getColor(context, R.color.text_money);
        textColor = ContextCompat.getColor(context, R.color.text_color);

        View headView = View.inflate(context, R.layout.list_item_agency_order_details_header, null); //填充头部视图.
        // The view passed in must actually be a ListView; a GridView or other AbsListView makes
        // this cast throw ClassCastException.
        ListView listView = (ListView) gridView; //将网格视图强转为列表视图.
        listView.addHeaderView(headView); //将头部视图添加至列表视图中.
    }

    @Override
    public void convert(AdapterHolder holder, Object item, boolean isSelected, int position) {
        // Every element must be an EntityBaseNumberPaymentDetail, otherwise the cast fails.
        EntityBaseNumberPaymentDetail model = (EntityBaseNumberPaymentDetail) item;
        bindDetail(holder, model, isSelected, position); //绑定数据.
    }


    /**
     * 绑定基数缴纳详情数据.
     *
     * @param holder   视图持有者.
     * @param item     绑定的列表项数据.
     * @param position 列表项的位置.
     */
    public void bindDetail(AdapterHolder holder, EntityBaseNumberPaymentDetail item, boolean isSelected, int position) {
        holder.setText(R.id.textType, item.insuranceTypeName); //设置类型.
        holder.setText(R.id.textBaseNumber, item.companyBaseNumber+""); //设置基数.
        //单位缴纳金额.
        String company = "";
        // The ratio is stored as a fraction and multiplied by 100. For example, money 300, ratio
        // 0.16 and addition 5 give "300(16%+5)", with each number passed through
        // omit2DotAfterNumber.
        if (item.companyMoney != 0) {
            if (item.companyRatio != 0 ) {//单位比例
                company = NumberUtils.omit2DotAfterNumber(item.companyMoney) + "(" +NumberUtils.omit2DotAfterNumber(item.companyRatio * 100) + "%";
                if (item.companyAdditionAmount != 0 ) {//单位附加
                    company = company + "+" + NumberUtils.omit2DotAfterNumber(item.companyAdditionAmount);
                }
                company = company + ")";
            } else if (item.companyAdditionAmount != 0) {//单位附加
                company = NumberUtils.omit2DotAfterNumber(item.companyMoney) + "(";
                company = company + NumberUtils.omit2DotAfterNumber(item.companyAdditionAmount);
                company = company + ")";
            }else{
                // Neither ratio nor addition: only the amount is shown.
                company = company+NumberUtils.omit2DotAfterNumber(item.companyMoney);
            }
        }else{
            // A zero amount shows "--" whatever the ratio or addition values are.
            company = "--";//单位缴纳为0显示"--"
        }

        holder.setText(R.id.textCompany, company); //设置单位缴纳.
        double individual = item.individualMoney;//个人缴纳金额
        if (individual == 0) {
            individual = item.individualMoney;
        }
        //个人缴纳金额.
        String per = "";
        // The individual string follows exactly the same rules as the company string above.
        if (individual!= 0) {
            if (item.individualRatio != 0) {//个人比例
                per = NumberUtils.omit2DotAfterNumber(individual) + "(" +NumberUtils.omit2DotAfterNumber(item.individualRatio * 100) + "%";
                if (item.individualAdditionAmount != 0) {//个人附加
                    per = per + "+" + NumberUtils.omit2DotAfterNumber(item.individualAdditionAmount);
                }
                per = per + ")";
            } else if (item.individualAdditionAmount != 0) {//个人附加
                per = NumberUtils.omit2DotAfterNumber(individual) + "(";
                per = per + NumberUtils.omit2DotAfterNumber(item.individualAdditionAmount);
                per = per + ")";
            }else{
                per = per+NumberUtils.omit2DotAfterNumber(individual);
            }
        } else {
            per = "--";//个人缴纳为0显示"--"
        }
        holder.setText(R.id.textPerson, per); //设置个人缴纳.
        // The total row is matched by its exact type name. It overwrites the texts already set,
        // showing "--" for the base and the raw double amounts concatenated as strings, so 300
        // displays as "300.0", not in the formatted form.
        if (TextUtils.equals(item.insuranceTypeName,"总计")){
            holder.setText(R.id.textBaseNumber, "--"); //设置基数.
            holder.setText(R.id.textPerson, ""+item.individualMoney); //设置个人缴纳.
            holder.setText(R.id.textCompany, ""+item.companyMoney); //设置单位缴纳.
            holder.setTextColor(R.id.textPerson,moneyColor);
            holder.setTextColor(R.id.textCompany,moneyColor);
            holder.setTextColor(R.id.textType,moneyColor);
            holder.setTextColor(R.id.textBaseNumber,moneyColor);
        }else{
            // Colours are set in both branches because views are reused; otherwise a row bound
            // after a total row would keep the money colour.
            holder.setTextColor(R.id.textPerson,hintColor);
            holder.setTextColor(R.id.textCompany,hintColor);
            holder.setTextColor(R.id.textBaseNumber,hintColor);
            holder.setTextColor(R.id.textType,hintColor);
        }
    }
}
