/*
 * Wires a skill row holder to its views: bind finds the skill name text and the delete icon by id
 * in the source and casts them into the holder's fields, and unbind clears both fields so the
 * holder no longer references the views.
 */
package com.fenmemex.service.adapter.recruit;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class SkillInfoAdapter$SkillInfoViewHolder$$ViewBinder<T extends SkillInfoAdapter.SkillInfoViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is not present
        // in the layout.
        view = finder.findRequiredView(source, R.id.tv_skill_name, "field 'tvSkillName'");
        target.tvSkillName = finder.castView(view, R.id.tv_skill_name, "field 'tvSkillName'");
        view = finder.findRequiredView(source, R.id.iv_skill_del, "field 'ivSkillDel'");
        target.ivSkillDel = finder.castView(view, R.id.iv_skill_del, "field 'ivSkillDel'");
    }

    @Override public void unbind(T target) {
        target.tvSkillName = null;
        target.ivSkillDel = null;
    }
}
