/*
 * Lists EntityServiceFeeManifest entries using four row layouts, chosen by the adapter-wide view
 * mode and each entry's bizCodeType. getItemViewType maps a position to a type from 0 to 3. On
 * first use, getView inflates the matching layout and caches a holder in the view tag; on reuse it
 * reads the holder back from the recycled view, then fills it from the manifest at that position.
 * setManifests and setViewMode only store their value and neither calls notifyDataSetChanged, so
 * visible rows change only when that is called.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.entity.EntityServiceFeeManifest;
import com.fenmemex.service.ui.enterprise.manifest.BizCodeType;
import com.fenmemex.service.ui.enterprise.manifest.ManifestTypes;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceFeeManifestAdapter extends BaseAdapter {
	//当前月，已订单
	private int viewMode = ManifestTypes.TYPE_HISTORY;
	private List<EntityServiceFeeManifest> manifests = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;

	private CityDao helper;
	
	
	/**
	 * Holder for type 0 rows: the current-mode layout with city, payment tag, amount, head count
	 * and due date.
	 */
	private class ShouldViewHolder{
		TextView accountNameText;
		TextView cityText;
		TextView shouldPayTagText;
		TextView shouldPayText;
		TextView payCountText;
		TextView timeText;
	}
	
	/**
	 * Holder for type 1 rows: the reduced current-mode layout with name, amount and due date only.
	 */
	private class ShouldOtherViewHolder{
		TextView accountNameText;
		TextView shouldPayText;
		TextView timeText;
	}
	/**
	 * Holder for type 2 rows: the history layout with city, paid tag and amount, total, head count
	 * and plan month.
	 */
	public class HistoryViewHolder{
		TextView accountNameText;
		TextView cityText;
		TextView havePayTagText;
		TextView havePayText;
		TextView totalPayText;
		TextView payCountText;
		TextView timeText;
	}
	/**
	 * Holder for type 3 rows: the reduced history layout with name, paid and total amounts only.
	 */
	public class HistoryOtherViewHolder{
		TextView accountNameText;
		TextView havePayText;
		TextView totalPayText;
	}
	
	public ServiceFeeManifestAdapter(Context context){
		super();
		this.inflater = LayoutInflater.from(context);
		
		this.context = context;
		helper = new CityDao(context);
	}
	
	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
	}
	
	/**
	 * Keeps the given list itself rather than a copy; getCount calls size() on it, so it must not
	 * be null.
	 */
	public void setManifests(List<EntityServiceFeeManifest> manifests){
		this.manifests = manifests;
	}

	@Override
	public int getCount() {
		return manifests.size();
	}
	@Override
	public int getItemViewType(int position) {
		EntityServiceFeeManifest manifest = manifests.get(position);
		// Types 0 and 1 are current mode and 2 and 3 are history; within each mode, bizCodeType 91
		// or 92 picks the reduced layout. For example, TYPE_CURRENT with bizCodeType 92 gives 1,
		// and history mode with bizCodeType 10 gives 2.
		if( viewMode == ManifestTypes.TYPE_CURRENT ){
			if (manifest.bizCodeType == 91 || manifest.bizCodeType == 92) {
				return 1;
			}
			else {
				return 0;
			}
		}
		else{
			if (manifest.bizCodeType == 91 || manifest.bizCodeType == 92) {
				return 3;
			}
			else {
				return 2;
			}
		}
	}
	
	@Override
	public int getViewTypeCount() {
		// This must stay at least one more than the highest type getItemViewType returns, since
		// the list keeps a separate recycling pool for each type.
		return 4;
	}
	

   public  EntityServiceFeeManifest getManifest(int position){
    	return  manifests.get(position);
    }

	@Override
	public Object getItem(int position) {
		return getManifest(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShouldViewHolder shouldHolder = null;
		ShouldOtherViewHolder holdOther = null;
		HistoryViewHolder historyHolder = null;
		HistoryOtherViewHolder historyOtherHolder = null;
		int type = getItemViewType(position);
		
		// A recycled convertView always has this position's type, because ListView reuses views
		// only within the same view type, so the tag cast below matches the holder stored at
		// inflation.
		if(convertView == null){
			if( type == 0){
				convertView = inflater.inflate(R.layout.list_item_service_fee_should, null);
				shouldHolder = new ShouldViewHolder();
				shouldHolder.accountNameText = (TextView) convertView.findViewById(R.id.textAccountName);
				shouldHolder.cityText = (TextView) convertView.findViewById(R.id.textCity);
				shouldHolder.shouldPayTagText = (TextView) convertView.findViewById(R.id.textShouldPayTag);
				shouldHolder.shouldPayText = (TextView) convertView.findViewById(R.id.textShouldPay);
				shouldHolder.payCountText = (TextView) convertView.findViewById(R.id.textPayCount);
				shouldHolder.timeText = (TextView) convertView.findViewById(R.id.textTime);
				convertView.setTag(shouldHolder);
			}
			else if(type == 1){
				convertView = inflater.inflate(R.layout.list_item_service_fee_should_other, null);
				holdOther = new ShouldOtherViewHolder();
				holdOther.accountNameText = (TextView) convertView.findViewById(R.id.textAccountName);
				holdOther.shouldPayText = (TextView) convertView.findViewById(R.id.textShouldPay);
				holdOther.timeText = (TextView) convertView.findViewById(R.id.textTime);
				convertView.setTag(holdOther);
			}
			else if(type == 2){
				convertView = inflater.inflate(R.layout.list_item_service_fee_history, null);
				historyHolder = new HistoryViewHolder();
				historyHolder.accountNameText = (TextView) convertView.findViewById(R.id.textAccountName);
				historyHolder.cityText = (TextView) convertView.findViewById(R.id.textCity);
				historyHolder.havePayText = (TextView) convertView.findViewById(R.id.textHavePay);
				historyHolder.havePayTagText = (TextView) convertView.findViewById(R.id.textHavePayTag);
				historyHolder.totalPayText = (TextView) convertView.findViewById(R.id.textTotalPay);
				historyHolder.payCountText = (TextView) convertView.findViewById(R.id.textPayCount);
				historyHolder.timeText = (TextView) convertView.findViewById(R.id.textTime);
				convertView.setTag(historyHolder);
			}
			else if(type == 3){
				convertView = inflater.inflate(R.layout.list_item_service_fee_history_other, null);
				historyOtherHolder = new HistoryOtherViewHolder();
				historyOtherHolder.accountNameText = (TextView) convertView.findViewById(R.id.textAccountName);
				historyOtherHolder.havePayText = (TextView) convertView.findViewById(R.id.textHavePay);
				historyOtherHolder.totalPayText = (TextView) convertView.findViewById(R.id.textTotalPay);
				convertView.setTag(historyOtherHolder);
			}
		}
		else{
			if( type == 0 ){
				 shouldHolder = (ShouldViewHolder) convertView.getTag();
			}
			else if(type == 1){
				holdOther = (ShouldOtherViewHolder) convertView.getTag();
			}
			else if(type == 2){
				historyHolder = (HistoryViewHolder) convertView.getTag();
			}
			else if(type == 3){
				historyOtherHolder = (HistoryOtherViewHolder) convertView.getTag();
			}
		}
		
		// Exactly one of the four holders is non-null at this point, the one matching type, and
		// only that branch below touches it.
		EntityServiceFeeManifest manifest = manifests.get(position);
		if(type == 0){
			shouldHolder.accountNameText.setText(manifest.businessName);
			if (TextUtils.isEmpty(manifest.cityName)) {
				shouldHolder.cityText.setVisibility(View.GONE);
			}
			else {
				shouldHolder.cityText.setVisibility(View.VISIBLE);
				shouldHolder.cityText.setText(manifest.cityName);
			}

			// Both collection codes get the "待托收：" tag and every other code gets "未付："; the amount
			// is money followed by "元", and the date comes from dueDate.
			if (manifest.bizCodeType == BizCodeType.COLLECTION_TYPE || manifest.bizCodeType == BizCodeType.COLLECTION_TYPE_ALT) {
				shouldHolder.shouldPayTagText.setText("待托收：");
			}
			else {
				shouldHolder.shouldPayTagText.setText("未付：");
			}
			shouldHolder.shouldPayText.setText(NumberUtils.formatFloatNumber(manifest.money) + "元");
			shouldHolder.payCountText.setText(manifest.peopleCount + "人");
			shouldHolder.timeText.setText(ServiceDateUtils.getDate(manifest.dueDate));
		}
		else if(type == 1){
			holdOther.accountNameText.setText(manifest.businessName);
			holdOther.shouldPayText.setText(NumberUtils.formatFloatNumber(manifest.money) + "元");
			holdOther.timeText.setText(ServiceDateUtils.getDate(manifest.dueDate));
		}
		else if(type == 2){
			historyHolder.accountNameText.setText(manifest.businessName);
			if (TextUtils.isEmpty(manifest.cityName)) {
				historyHolder.cityText.setVisibility(View.GONE);
			}
			else {
				historyHolder.cityText.setVisibility(View.VISIBLE);
				historyHolder.cityText.setText(manifest.cityName);
			}

			// Same tag choice as type 0, but with the paid labels. History rows show paidMoney
			// against the total money and use planMonth as year and month instead of dueDate.
			if (manifest.bizCodeType == BizCodeType.COLLECTION_TYPE || manifest.bizCodeType == BizCodeType.COLLECTION_TYPE_ALT) {
				historyHolder.havePayTagText.setText("已托收：");
			}
			else {
				historyHolder.havePayTagText.setText("已付：");
			}
			historyHolder.havePayText.setText(NumberUtils.formatFloatNumber(manifest.paidMoney));
			historyHolder.totalPayText.setText(NumberUtils.formatFloatNumber(manifest.money) + "元");
			historyHolder.payCountText.setText(manifest.peopleCount + "人");
			historyHolder.timeText.setText(ServiceDateUtils.getYearMonth(manifest.planMonth));
		}
		else if(type == 3){
			historyOtherHolder.accountNameText.setText(manifest.businessName);
			historyOtherHolder.havePayText.setText(NumberUtils.formatFloatNumber(manifest.paidMoney) + "元");
			historyOtherHolder.totalPayText.setText(NumberUtils.formatFloatNumber(manifest.money) + "元");
		}
		
		return convertView;
	}
}
