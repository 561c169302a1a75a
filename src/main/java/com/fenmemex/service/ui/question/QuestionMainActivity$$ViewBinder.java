/*
 * Connects the question activity's layout to its fields and click handler once the content view is
 * set. Each required view is looked up by id in the source, cast to its field type and stored on
 * the target. Clicks on the three tab labels and on the close icon all go through debounced
 * listeners into the same target.onViewClicked, which branches on the view id. unbind only clears
 * the four field references and leaves the listeners attached to the views.
 */
package com.fenmemex.service.ui.question;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class QuestionMainActivity$$ViewBinder<T extends QuestionMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only to build the error when the id is not found in the
        // layout, so a missing or renamed view makes binding fail at this call.
        view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_no_answer, "field 'tvNoAnswer' and method 'onViewClicked'");
        target.tvNoAnswer = finder.castView(view, R.id.tv_no_answer, "field 'tvNoAnswer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
        target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The ViewPager needs only a field and gets no click listener.
        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
        // The close icon gets a click handler but no field, which is why unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the references are nulled; the click listeners stay on the views.
        target.tvAll = null;
        target.tvNoAnswer = null;
        target.tvFollow = null;
        target.viewPager = null;
    }
}
