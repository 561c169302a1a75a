/*
 * Renders one row per EntityInsurance: the category name, the base amount, and the enterprise and
 * personal contributions as formatted text, then colours the row by category. convert casts each
 * item and hands it to bindInsurance, which does all the work. The four colours are resolved once
 * in the constructor and reused for every row. Category-specific overrides run after the generic
 * text, so they replace what was written earlier into the same view.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.AbsListView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityInsurance;

import java.util.Collection;

/**
 * 保险基数adapter
 */
public class InsuranceAdapter extends MAdapter {
	public InsuranceAdapter(AbsListView listview, Collection data,
			int itemLayoutId) {
		super(listview, data, itemLayoutId);

		Context context = listview.getContext();

		// These fields are declared below the constructor but are filled here once, rather than on
		// every bind.
		detailTextColor = ContextCompat.getColor(context, R.color.text_color_detail);
		orangeStatusColor = ContextCompat.getColor(context, R.color.bg_orange_status);
		greenColor = ContextCompat.getColor(context, R.color.green);
		blueTextColor = ContextCompat.getColor(context, R.color.text_blue);

	}

	int detailTextColor;
	int orangeStatusColor;
	int greenColor;
	int blueTextColor;

	@Override
	public void convert(AdapterHolder holder, Object item, boolean selected,
			int position) {

		EntityInsurance insurance = (EntityInsurance) item;
		bindInsurance(holder, insurance, selected, position);
	}

	public void bindInsurance(AdapterHolder holder, EntityInsurance insurance, boolean selected,
			int position) {
		holder.setText(R.id.textType, insurance.categoryName);
		//设置基数
		holder.setText(R.id.textBaseNumber, insurance.enterpriseBase == 0? "-" : String.valueOf(insurance.enterpriseBase));

		String company = "";
		//公司
		if (insurance.enterprisePayment != 0) {

			if (insurance.enterpriseRatio != 0) {
				// The ratio is stored as a fraction and multiplied by 100 for display; the bracket
				// stays open so the variable part can be appended before it closes.
				company += NumberUtils.omit2DotAfterNumber(insurance.enterprisePayment) + "(" + NumberUtils.omit2DotAfterNumber(insurance.enterpriseRatio * 100) + "%";


				if (insurance.enterpriseVariable != 0) {
					company += "+" + NumberUtils.omit2DotAfterNumber(insurance.enterpriseVariable);
				}

				company += ")";
			}
			else if (insurance.enterpriseVariable != 0){
				company += NumberUtils.omit2DotAfterNumber(insurance.enterprisePayment) + "(";
				company += NumberUtils.omit2DotAfterNumber(insurance.enterpriseVariable);
				company += ")";
			}
			else {
				company += NumberUtils.omit2DotAfterNumber(insurance.enterprisePayment);
			}
		} else {
			company = "-";
		}
		holder.setText(R.id.textCompany, company);

		String person = "";
		//个人
		if (insurance.personPayment != 0) {
			if (insurance.personalRatio != 0) {
				person += NumberUtils.omit2DotAfterNumber(insurance.personPayment) + "(" + NumberUtils.omit2DotAfterNumber(insurance.personalRatio * 100) + "%";

				if (insurance.personalVariable != 0) {
					person += "+" + NumberUtils.omit2DotAfterNumber(insurance.personalVariable);
				}

				person += ")";
			}
			else if (insurance.personalVariable != 0) {
				person += NumberUtils.omit2DotAfterNumber(insurance.personPayment) + "(";
				person += NumberUtils.omit2DotAfterNumber(insurance.personalVariable);
				person += ")";
			}
			else {
				person += NumberUtils.omit2DotAfterNumber(insurance.personPayment);
			}
		} else {
			person = "-";
		}
		holder.setText(R.id.textPerson, person);


		// This runs after the generic text, so "社保" rows always show "-" as the base and "个税" rows
		// always show "-" in the company column. Every branch sets all four text colours, so a
		// recycled row never keeps its previous category's colour.
		if (insurance.categoryName.equals("社保")) {
			holder.setText(R.id.textBaseNumber, "-");
			holder.setTextColor(R.id.textPerson, greenColor);
			holder.setTextColor(R.id.textCompany, greenColor);
			holder.setTextColor(R.id.textType, greenColor);
			holder.setTextColor(R.id.textBaseNumber, greenColor);
		} else if (insurance.categoryName.equals("公积金")) {
			holder.setTextColor(R.id.textPerson, orangeStatusColor);
			holder.setTextColor(R.id.textCompany, orangeStatusColor);
			holder.setTextColor(R.id.textType, orangeStatusColor);
			holder.setTextColor(R.id.textBaseNumber, orangeStatusColor);
		}
		else if (insurance.categoryName.equals("个税")) {
			holder.setTextColor(R.id.textPerson, blueTextColor);
			holder.setTextColor(R.id.textCompany, blueTextColor);
			holder.setText(R.id.textCompany, "-");
			holder.setTextColor(R.id.textType, blueTextColor);
			holder.setTextColor(R.id.textBaseNumber, blueTextColor);
		}
		else {
			holder.setTextColor(R.id.textPerson, detailTextColor);
			holder.setTextColor(R.id.textCompany, detailTextColor);
			holder.setTextColor(R.id.textBaseNumber, detailTextColor);
			holder.setTextColor(R.id.textType, detailTextColor);
		}

	}
}
