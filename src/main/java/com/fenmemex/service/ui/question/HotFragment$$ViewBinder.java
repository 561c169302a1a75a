/*
 * Looks up five views by id in the given source and casts each into the matching fragment field;
 * unbind clears the same five fields. The fragment's static list and search bar are not filled
 * here; the fragment looks them up itself after binding. A missing id makes findRequiredView fail
 * and names the field in its message.
 */
package com.fenmemex.service.ui.question;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class HotFragment$$ViewBinder<T extends com.fenmemex.service.ui.question.HotFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup before castView converts it to the field type.
    View view;
    view = finder.findRequiredView(source, R.id.editSearch, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.editSearch, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.rl_no_question, "field 'rlNoQuestion'");
    target.rlNoQuestion = finder.castView(view, R.id.rl_no_question, "field 'rlNoQuestion'");
    view = finder.findRequiredView(source, R.id.tv_desc_text, "field 'tvDescText'");
    target.tvDescText = finder.castView(view, R.id.tv_desc_text, "field 'tvDescText'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_add_question, "field 'llAddQuestion'");
    target.llAddQuestion = finder.castView(view, R.id.ll_add_question, "field 'llAddQuestion'");
  }

  @Override
  public void unbind(T target) {
    // The fragment calls unbind from onDestroyView, after which these fields are null until the
    // next bind.
    target.editSearch = null;
    target.rlNoQuestion = null;
    target.tvDescText = null;
    target.refreshLayout = null;
    target.llAddQuestion = null;
  }
}
