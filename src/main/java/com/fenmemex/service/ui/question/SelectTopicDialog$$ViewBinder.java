/*
 * Fills the three view fields of a SelectTopicDialog from its layout and clears them again; bind
 * needs the content view already set, because every lookup is for a required view.
 */
package com.fenmemex.service.ui.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class SelectTopicDialog$$ViewBinder<T extends SelectTopicDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView looks the id up in source, then castView
    // converts it to the field's type.
    view = (View) finder.findRequiredView(source, R.id.rl_dialog, "field 'rlDialog'");
    target.rlDialog = (RelativeLayout) finder.castView(view, R.id.rl_dialog, "field 'rlDialog'");
    view = (View) finder.findRequiredView(source, R.id.rv_topic, "field 'rvTopic'");
    target.rvTopic = (RecyclerView) finder.castView(view, R.id.rv_topic, "field 'rvTopic'");
    view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'ivClose'");
  }

  @Override
  public void unbind(T target) {
    // Drops the view references, so bind must run again before these fields are used.
    target.rlDialog = null;
    target.rvTopic = null;
    target.ivClose = null;
  }
}
