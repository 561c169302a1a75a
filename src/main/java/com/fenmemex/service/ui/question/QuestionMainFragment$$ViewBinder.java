/*
 * Connects the question home fragment's layout to its fields and click handler. The join-count
 * text and the question and topic RecyclerViews are found by id in the inflated view and cast to
 * their field types. The add-question button, the search field and the header icon have no field
 * and only send clicks, through debounced listeners, to target.onViewClicked. unbind clears just
 * the three field references.
 */
package com.fenmemex.service.ui.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class QuestionMainFragment$$ViewBinder<T extends QuestionMainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView casts to the field's declared type, so a view of another class under this id
        // fails binding with the given description.
        target.tvJoinNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_join_num, "field 'tvJoinNum'"), R.id.tv_join_num, "field 'tvJoinNum'");
        target.rvQuestion = finder.castView((View) finder.findRequiredView(source, R.id.rv_question, "field 'rvQuestion'"), R.id.rv_question, "field 'rvQuestion'");
        target.rvTopic = finder.castView((View) finder.findRequiredView(source, R.id.rv_topic, "field 'rvTopic'"), R.id.rv_topic, "field 'rvTopic'");
        // Views bound for clicks only are not stored, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_add_question, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_header, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling tvJoinNum here is what the fragment's late network callback checks before
        // writing to the view.
        target.tvJoinNum = null;
        target.rvQuestion = null;
        target.rvTopic = null;
    }
}
