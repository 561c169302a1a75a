/*
 * Connects seven views of WaitAnswerFragment to its fields. bind searches the given source, which
 * the fragment passes as its inflated root view, for each id, casts the view to the field's type
 * and stores it. An id absent from that layout stops binding with an error that names the field.
 * unbind sets the same seven fields to null, and the fragment triggers it from onDestroyView.
 */
package com.fenmemex.service.ui.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WaitAnswerFragment$$ViewBinder<T extends WaitAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id editSearch is stored in the field etSearch, which the fragment declares as a
    // TextView.
    view = finder.findRequiredView(source, R.id.editSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.editSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_no_question, "field 'rlNoQuestion'");
    target.rlNoQuestion = finder.castView(view, R.id.rl_no_question, "field 'rlNoQuestion'");
    view = finder.findRequiredView(source, R.id.ll_add_question, "field 'llAddQuestion'");
    target.llAddQuestion = finder.castView(view, R.id.ll_add_question, "field 'llAddQuestion'");
    view = finder.findRequiredView(source, R.id.tv_desc_text, "field 'tvDescText'");
    target.tvDescText = finder.castView(view, R.id.tv_desc_text, "field 'tvDescText'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
  }

  @Override public void unbind(T target) {
    // After this runs, fragment code that touches these fields has to check isBindView first.
    target.etSearch = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlNoQuestion = null;
    target.llAddQuestion = null;
    target.tvDescText = null;
    target.llSearch = null;
  }
}
