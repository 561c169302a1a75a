/*
 * Binds the five views of a SearchQuestionActivity to its annotated fields and clears them again.
 * bind finds each required view by resource id and casts it to the field's type; unbind nulls the
 * same five fields.
 */
package com.fenmemex.service.ui.question;

import android.view.View;

public class SearchQuestionActivity$$ViewBinder<T extends com.fenmemex.service.ui.question.SearchQuestionActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Every id here must be present in the inflated layout, because findRequiredView does not
     * allow a missing view.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.fenmemex.service.R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, com.fenmemex.service.R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, com.fenmemex.service.R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, com.fenmemex.service.R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, com.fenmemex.service.R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, com.fenmemex.service.R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, com.fenmemex.service.R.id.rl_no_question, "field 'rlNoQuestion'");
        target.rlNoQuestion = finder.castView(view, com.fenmemex.service.R.id.rl_no_question, "field 'rlNoQuestion'");
        view = finder.findRequiredView(source, com.fenmemex.service.R.id.tv_search, "field 'tvSearch'");
        target.tvSearch = finder.castView(view, com.fenmemex.service.R.id.tv_search, "field 'tvSearch'");
    }

    /**
     * Mirrors bind field for field, so the activity keeps no view references once unbound.
     */
    @Override
    public void unbind(T target) {
        target.etSearch = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.rlNoQuestion = null;
        target.tvSearch = null;
    }
}
