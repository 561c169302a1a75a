/*
 * Binds one employee row per EntityInsured: the name and its one-character tag, the phone number,
 * a marker for the user's own record, and an important-notice hint looked up by employee id.
 * convert casts the item and delegates to bindInsured.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.manager.ImportantTipCache;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.new_agency.EntityImportantTip;

import java.util.Collection;

/**
 * 在职员工列表
 */
public class InsuredAdapter extends MAdapter {

	private Context context;
	public InsuredAdapter(AbsListView listview, Collection data,
			int itemLayoutId) {
		super(listview, data, itemLayoutId);
		context = listview.getContext();
	}

	@Override
	public void convert(AdapterHolder holder, Object item, boolean selected,
			int position) {
		EntityInsured insured = (EntityInsured) item;
		bindInsured(holder, insured, selected, position);
	}

	public void bindInsured(AdapterHolder holder, EntityInsured insured, boolean selected,
			int position) {
		holder.setText(R.id.textInsuredName, insured.name);
		
		// The tag holds the first character of the name; an empty or null name clears it, so a
		// recycled row does not keep the old tag.
		if (!TextUtils.isEmpty(insured.name)) {
			String nameTag = insured.name.substring(0, 1);
			holder.setText(R.id.textInsuredNameTag, nameTag);
		} else {
			holder.setText(R.id.textInsuredNameTag, "");
		}
		
		TextView phoneText = (TextView) holder.getView(R.id.textInsuredPhone);
		TextView hintText = (TextView) holder.getView(R.id.textTips);
		holder.setText(R.id.textInsuredPhone, insured.mobile);
		// The phone line is hidden when the mobile number is empty or null, so a blank line takes
		// no space.
		if(!TextUtils.isEmpty(insured.mobile)){
			phoneText.setVisibility(View.VISIBLE);
		}else{
			phoneText.setVisibility(View.GONE);
		}
		TextView meText = (TextView) holder.getView(R.id.textMe);
		// Each optional view is set to VISIBLE or GONE explicitly, because the row may be a
		// recycled view still showing the previous employee's state.
		if(insured.IsOneSelf){
			meText.setVisibility(View.VISIBLE);
		}else{
			meText.setVisibility(View.GONE);
		}

		// The tip comes from the shared ImportantTipCache singleton. The hint shows only when a
		// tip exists for this employeeId and its status is 1, 3 or 5. It is hidden for any other
		// status or when no tip is found.
		ImportantTipCache importantTipCache = ImportantTipCache.getInstance();

		EntityImportantTip importantTip = importantTipCache.queryImportantTipByEmployeeId(insured.employeeId);
		if (importantTip != null && (importantTip.status == 1 || importantTip.status == 3
				|| importantTip.status == 5)) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText("您有1条重要通知，请尽快处理。");
		}
		else {
			hintText.setVisibility(View.GONE);
		}
	}
}
