/*
 * Lists EntityQuestionCity entries with an optional highlighted search string. getView reuses
 * list_item through a holder tag and picks the label from filterText on each bind, so the text
 * format of a row changes with the filter. setFilterText only stores the query; visible rows
 * update once the caller refreshes the adapter.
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
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.question.EntityQuestionCity;
import com.fenmemex.service.utils.SpannableUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionCityAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<EntityQuestionCity> cities=new ArrayList<EntityQuestionCity>();
    private String filterText = "";

    class QuestionCityViewHolder{
        TextView nameView;
    }


    public QuestionCityAdapter(Context context, List<EntityQuestionCity> cities){
        this.inflater=LayoutInflater.from(context);
        // The caller's list is held by reference, replacing the empty default.
        this.cities=cities;
    }

    public void setFilterText(String query){
        filterText = query;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    public EntityQuestionCity getCity(int position){
        return cities.get(position);
    }
    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        QuestionCityViewHolder holder;
        if(view == null){
            view=inflater.inflate(R.layout.list_item, null);
            holder=new QuestionCityViewHolder();
            holder.nameView=(TextView)view.findViewById(R.id.textCityName);
            view.setTag(holder);
        }else{
            holder=(QuestionCityViewHolder)view.getTag();
        }

        EntityQuestionCity questionCity = cities.get(position);

        // While filtering, the label is the province and the city name joined by a full-width
        // comma, with each match of the filter in green; e.g. province P and name N give "P，N".
        // With a null or empty filter, only the name is shown, without the province.
        if(!TextUtils.isEmpty(filterText)){
            holder.nameView.setText(SpannableUtils.highlightAllWithColor(BaseApplication.appContext,questionCity.province+"，"+questionCity.name,filterText,R.color.green));
        }else{
            holder.nameView.setText(questionCity.name);
        }

        return view;
    }

}
