/*
 * Fills the eight view fields of SearchCityActivity through ButterKnife's Finder and clears them
 * again. bind looks up each id in source and casts the view to the field's type. unbind sets the
 * same eight fields to null so the activity stops holding the views.
 */
package com.fenmemex.service.ui.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovel.utils.view.MyLabelsView;
import com.fenmemex.service.R;

public class SearchCityActivity$$ViewBinder<T extends com.fenmemex.service.ui.question.SearchCityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the bound layout, and castView throws if the
   * view does not match the field type. The quoted field name goes into the error message, so
   * every id here must exist in the layout with a matching type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editSearch, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.editSearch, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.labels_search_history, "field 'labelsSearchHistory'");
    target.labelsSearchHistory = finder.castView(view, R.id.labels_search_history, "field 'labelsSearchHistory'");
    view = finder.findRequiredView(source, R.id.rv_city_list, "field 'rvCityList'");
    target.rvCityList = finder.castView(view, R.id.rv_city_list, "field 'rvCityList'");
    view = finder.findRequiredView(source, R.id.tv_no_search_history, "field 'tvNoSearchHistory'");
    target.tvNoSearchHistory = finder.castView(view, R.id.tv_no_search_history, "field 'tvNoSearchHistory'");
    view = finder.findRequiredView(source, R.id.rl_search_history, "field 'rlSearchHistory'");
    target.rlSearchHistory = finder.castView(view, R.id.rl_search_history, "field 'rlSearchHistory'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.tv_desc_text, "field 'tvDescText'");
    target.tvDescText = finder.castView(view, R.id.tv_desc_text, "field 'tvDescText'");
    view = finder.findRequiredView(source, R.id.rl_no_question, "field 'rlNoQuestion'");
    target.rlNoQuestion = finder.castView(view, R.id.rl_no_question, "field 'rlNoQuestion'");
  }

  /**
   * Clears exactly the fields set in bind. A field added to one method must also be added to the
   * other.
   */
  @Override public void unbind(T target) {
    target.editSearch = null;
    target.labelsSearchHistory = null;
    target.rvCityList = null;
    target.tvNoSearchHistory = null;
    target.rlSearchHistory = null;
    target.tvSearch = null;
    target.tvDescText = null;
    target.rlNoQuestion = null;
  }
}
