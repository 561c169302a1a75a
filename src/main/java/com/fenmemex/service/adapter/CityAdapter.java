/*
 * Lists EntityNewCity entries as single-line rows. getView inflates list_item only when no view is
 * recycled, caches its text view in a CityViewHolder tag, and builds the label from the city's
 * name parts. Items are read straight from the list given to the constructor, so changes to that
 * list show once the caller refreshes the adapter.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityNewCity;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<EntityNewCity> cities=new ArrayList<EntityNewCity>();
    class CityViewHolder{
        TextView nameView;
    }

    public CityAdapter(Context context,List<EntityNewCity> cities){
        this.inflater=LayoutInflater.from(context);
        // Keeps the caller's list itself, replacing the empty default; a null list would fail in
        // getCount.
        this.cities=cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    public EntityNewCity getCity(int position){
        return cities.get(position);
    }
    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CityViewHolder holder;
        if(view == null){
            view=inflater.inflate(R.layout.list_item, null);
            holder=new CityViewHolder();
            holder.nameView=(TextView)view.findViewById(R.id.textCityName);
            view.setTag(holder);
        }else{
            holder=(CityViewHolder)view.getTag();
        }
        // With an empty or null FirstName the label is SecondName then Name, e.g. "B C"; otherwise
        // all three are joined by spaces, "A B C".
        if(TextUtils.isEmpty(cities.get(position).FirstName)){
            holder.nameView.setText(cities.get(position).SecondName+" "+cities.get(position).Name);
        }else{
            holder.nameView.setText(cities.get(position).FirstName+" "+cities.get(position).SecondName+" "+cities.get(position).Name);
        }
        return view;
    }

}
