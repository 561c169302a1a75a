/*
 * Binds the city screen's four required views to the activity's fields. Each view is found by id
 * in the source, cast to the field's type and assigned; no listeners are attached here. unbind
 * sets the same four fields back to null.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class ChooseCityActivity$$ViewBinder<T extends ChooseCityActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * If any of these ids is missing from the layout, findRequiredView fails, and the later fields
   * are not assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editSearch, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.editSearch, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.listViewAllCities, "field 'listViewAllCities'");
    target.listViewAllCities = finder.castView(view, R.id.listViewAllCities, "field 'listViewAllCities'");
    view = finder.findRequiredView(source, R.id.textNoSearchResult, "field 'textNoSearchResult'");
    target.textNoSearchResult = finder.castView(view, R.id.textNoSearchResult, "field 'textNoSearchResult'");
    view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
    target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
  }

  @Override public void unbind(T target) {
    target.editSearch = null;
    target.listViewAllCities = null;
    target.textNoSearchResult = null;
    target.relativeTitle = null;
  }
}
