/*
 * Supplies a ListView with one row per city, inflating item_city on each call and showing the
 * city's name in its city text view.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityCity;

import java.util.List;

public class CityListAdapter extends BaseAdapter {

	private final Resources resources;
	private LayoutInflater inflater;
	private List<EntityCity> items;

	public CityListAdapter(Context context) {
		resources = context.getResources();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list reference without notifying the view; items stays null until this runs, so
	 * it must be called before the list asks getCount.
	 */
	public void setItems(List<EntityCity> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no state carries
		// over between rows.
		View view = inflater.inflate(R.layout.item_city, null);

		EntityCity item = this.items.get(position);
		((TextView) view.findViewById(R.id.city)).setText(item.name);

		return view;
	}

}
