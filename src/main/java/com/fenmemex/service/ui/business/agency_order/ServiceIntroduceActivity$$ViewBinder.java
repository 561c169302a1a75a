/*
 * Looks up the service introduction activity's web view, city label and create-order button in its
 * content view and casts each into the matching field; no click listeners are attached here, and
 * unbind nulls all three fields.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.view.BaseWebView;

public class ServiceIntroduceActivity$$ViewBinder<T extends ServiceIntroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so binding fails at once if the layout lacks any of these ids.
    view = finder.findRequiredView(source, R.id.web_service_introduce, "field 'webServiceIntroduce'");
    target.webServiceIntroduce = finder.castView(view, R.id.web_service_introduce, "field 'webServiceIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.btnCreateOrder, "field 'btnCreateOrder'");
    target.btnCreateOrder = finder.castView(view, R.id.btnCreateOrder, "field 'btnCreateOrder'");
  }

  @Override
  public void unbind(T target) {
    target.webServiceIntroduce = null;
    target.tvAddress = null;
    target.btnCreateOrder = null;
  }
}
