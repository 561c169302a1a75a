/*
 * Connects the contract detail screen's layout views to the fields of its activity, and clears
 * them again. bind looks up each view by its resource id in source, casts it to the field's
 * declared type and assigns ten fields in turn. unbind sets the same ten fields back to null. The
 * description strings passed along name the field in any error the finder raises.
 */
package com.fenmemex.service.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class ContractDetailActivity$$ViewBinder<T extends com.fenmemex.service.ui.service.ContractDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the inflated layout, and castView throws
   * when the found view is not of the field's type. A layout change that drops or retypes any of
   * these views therefore fails as soon as binding runs, instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.btnSign, "field 'btnSign'");
    target.btnSign = finder.castView(view, R.id.btnSign, "field 'btnSign'");
    view = finder.findRequiredView(source, R.id.relativeNotSign, "field 'relativeNotSign'");
    target.relativeNotSign = finder.castView(view, R.id.relativeNotSign, "field 'relativeNotSign'");
    view = finder.findRequiredView(source, R.id.textCompany, "field 'textCompany'");
    target.textCompany = finder.castView(view, R.id.textCompany, "field 'textCompany'");
    view = finder.findRequiredView(source, R.id.textTime, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.textTime, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.btnDownload, "field 'btnDownload'");
    target.btnDownload = finder.castView(view, R.id.btnDownload, "field 'btnDownload'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.textProgress, "field 'textProgress'");
    target.textProgress = finder.castView(view, R.id.textProgress, "field 'textProgress'");
    view = finder.findRequiredView(source, R.id.relativeSign, "field 'relativeSign'");
    target.relativeSign = finder.castView(view, R.id.relativeSign, "field 'relativeSign'");
    view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
    target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
  }

  /**
   * Nulling the fields drops the activity's references to its views, so any use of them from a
   * late callback after this call would hit null.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.btnSign = null;
    target.relativeNotSign = null;
    target.textCompany = null;
    target.textTime = null;
    target.btnDownload = null;
    target.progressbar = null;
    target.textProgress = null;
    target.relativeSign = null;
    target.relativeTitle = null;
  }
}
