/*
 * Binds the skill RecyclerView to recSkill and sends clicks on the add-skill row to onViewClicked,
 * which takes no view argument. The row is looked up only to attach the debouncing listener, so it
 * has no field, and unbind clears only recSkill.
 */
package com.fenmemex.service.ui.recruit;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class NewSkillInfoActivity$$ViewBinder<T extends NewSkillInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rec_skill, "field 'recSkill'");
    target.recSkill = finder.castView(view, R.id.rec_skill, "field 'recSkill'");
    view = finder.findRequiredView(source, R.id.ll_add_skill_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recSkill = null;
  }
}
