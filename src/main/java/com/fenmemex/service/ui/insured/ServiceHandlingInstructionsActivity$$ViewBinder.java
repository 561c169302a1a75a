/*
 * Connects the activity's view fields to views in its inflated layout, and later lets go of them.
 * bind looks up each id in source through the finder, which fails when a required view is missing.
 * Fields typed narrower than View go through castView, while plain View fields take the found view
 * as is. unbind sets the same nineteen fields back to null, so it must name exactly the fields
 * bind fills.
 */
package com.fenmemex.service.ui.insured;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;

/**
 * The type bound lets this binder serve the activity or any subclass of it, since the fields are
 * reached through T.
 */
public class ServiceHandlingInstructionsActivity$$ViewBinder<T extends ServiceHandlingInstructionsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup searches source, so the content view must already be set before this runs. Any
   * missing id stops binding partway, leaving the earlier fields set and the later ones null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only descriptive text that the finder puts into its error when the
    // id is not found. It has no effect on lookup.
    view = finder.findRequiredView(source, R.id.tv_tab1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab1, "field 'tvTab1'");
    // viewTab1, viewTab2, viewTab3, divider, viewDivider and viewDivider2 are declared as plain
    // View, so they are assigned without castView.
    view = finder.findRequiredView(source, R.id.view_tab1, "field 'viewTab1'");
    target.viewTab1 = view;
    view = finder.findRequiredView(source, R.id.rl_tab1, "field 'rlTab1'");
    target.rlTab1 = finder.castView(view, R.id.rl_tab1, "field 'rlTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.view_tab2, "field 'viewTab2'");
    target.viewTab2 = view;
    view = finder.findRequiredView(source, R.id.rl_tab2, "field 'rlTab2'");
    target.rlTab2 = finder.castView(view, R.id.rl_tab2, "field 'rlTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab3, "field 'tvTab3'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab3, "field 'tvTab3'");
    view = finder.findRequiredView(source, R.id.view_tab3, "field 'viewTab3'");
    target.viewTab3 = view;
    view = finder.findRequiredView(source, R.id.rl_tab3, "field 'rlTab3'");
    target.rlTab3 = finder.castView(view, R.id.rl_tab3, "field 'rlTab3'");
    view = finder.findRequiredView(source, R.id.ll_tab, "field 'llTab'");
    target.llTab = finder.castView(view, R.id.ll_tab, "field 'llTab'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.textDesTag, "field 'textDesTag'");
    target.textDesTag = finder.castView(view, R.id.textDesTag, "field 'textDesTag'");
    view = finder.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    target.viewDivider = view;
    view = finder.findRequiredView(source, R.id.textTips, "field 'textTips'");
    target.textTips = finder.castView(view, R.id.textTips, "field 'textTips'");
    view = finder.findRequiredView(source, R.id.relativeBusinessDes, "field 'relativeBusinessDes'");
    target.relativeBusinessDes = finder.castView(view, R.id.relativeBusinessDes, "field 'relativeBusinessDes'");
    view = finder.findRequiredView(source, R.id.viewDivider2, "field 'viewDivider2'");
    target.viewDivider2 = view;
    view = finder.findRequiredView(source, R.id.textRelativeInfoTag, "field 'textRelativeInfoTag'");
    target.textRelativeInfoTag = finder.castView(view, R.id.textRelativeInfoTag, "field 'textRelativeInfoTag'");
    // castView checks the view against the MListView field type, so the layout must use that class
    // for this id.
    view = finder.findRequiredView(source, R.id.listFile, "field 'listFile'");
    target.listFile = finder.castView(view, R.id.listFile, "field 'listFile'");
    view = finder.findRequiredView(source, R.id.textFileDes, "field 'textFileDes'");
    target.textFileDes = finder.castView(view, R.id.textFileDes, "field 'textFileDes'");
  }

  /**
   * This runs in the same field order as bind. Leaving any field out would keep that view
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTab1 = null;
    target.viewTab1 = null;
    target.rlTab1 = null;
    target.tvTab2 = null;
    target.viewTab2 = null;
    target.rlTab2 = null;
    target.tvTab3 = null;
    target.viewTab3 = null;
    target.rlTab3 = null;
    target.llTab = null;
    target.divider = null;
    target.textDesTag = null;
    target.viewDivider = null;
    target.textTips = null;
    target.relativeBusinessDes = null;
    target.viewDivider2 = null;
    target.textRelativeInfoTag = null;
    target.listFile = null;
    target.textFileDes = null;
  }
}
