/*
 * Binds the views of a SearchIndustryActivity to its annotated fields and clears them again. bind
 * looks up each of the nine views by resource id in the source, then casts it to the type of the
 * matching field; the quoted field name is only used to describe that field if the lookup or cast
 * fails. unbind nulls the same nine fields, so the activity holds no view references after it.
 */
package com.fenmemex.service.ui.question;

import android.view.View;

public class SearchIndustryActivity$$ViewBinder<T extends com.fenmemex.service.ui.question.SearchIndustryActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each view is required: ButterKnife's findRequiredView fails rather than leaving a field null
     * when the layout lacks that id, so every id here must exist in the activity's layout.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each find is immediately followed by its cast into
        // the target field.
        View view;
        view = finder.findRequiredView(source, com.fenmemex.service.R.id.myTitle, "field 'myTitle'");
        target.myTitle = finder.castView(view, com.fenmemex.service.R.id.myTitle, "field 'myTitle'");
        view = finder.findRequiredView(source, com.fenmemex.service.R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, com.fenmemex.service.R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, com.fenmemex.service.R.id.rl_search, "field 'rl_search'");
        target.rl_search = finder.castView(view, com.fenmemex.service.R.id.rl_search, "field 'rl_search'");
        view = finder.findRequiredView(source, com.fenmemex.service.R.id.iv_desc_img, "field 'ivDescImg'");
        target.ivDescImg = finder.castView(view, com.fenmemex.service.R.id.iv_desc_img, "field 'ivDescImg'");
        view = finder.findRequiredView(source, com.fenmemex.service.R.id.tv_desc_text, "field 'tvDescText'");
        target.tvDescText = finder.castView(view, com.fenmemex.service.R.id.tv_desc_text, "field 'tvDescText'");
        view = finder.findRequiredView(source, com.fenmemex.service.R.id.rl_no_question, "field 'rlNoQuestion'");
        target.rlNoQuestion = finder.castView(view, com.fenmemex.service.R.id.rl_no_question, "field 'rlNoQuestion'");
        view = finder.findRequiredView(source, com.fenmemex.service.R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, com.fenmemex.service.R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, com.fenmemex.service.R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, com.fenmemex.service.R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, com.fenmemex.service.R.id.tv_search, "field 'tvSearch'");
        target.tvSearch = finder.castView(view, com.fenmemex.service.R.id.tv_search, "field 'tvSearch'");
    }

    /**
     * Clears exactly the fields bind assigned; a field added to bind must be added here too.
     */
    @Override
    public void unbind(T target) {
        target.myTitle = null;
        target.etSearch = null;
        target.rl_search = null;
        target.ivDescImg = null;
        target.tvDescText = null;
        target.rlNoQuestion = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvSearch = null;
    }
}
