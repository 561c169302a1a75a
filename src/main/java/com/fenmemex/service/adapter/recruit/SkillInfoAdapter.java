/*
 * Shows a resume's skills as rows, each with a name and a delete icon, backed by an internal list
 * that setSkills replaces wholesale. Tapping a row's delete icon reports that skill's id to the
 * listener registered through setOnSkillDeleteListener. The adapter itself never removes an item,
 * so the rows change only when the caller passes a new list. Each holder's view fields are filled
 * by ButterKnife binding in its constructor.
 */
package com.fenmemex.service.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.entity.recruit.PreviewResumeBean;

import java.util.ArrayList;
import java.util.List;

public class SkillInfoAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Adapter-owned list; setSkills copies the caller's elements into it rather than keeping the
     * caller's list.
     */
    private List<PreviewResumeBean.SkillsBean> skills;

    public SkillInfoAdapter(RecyclerView recyclerView) {
        context = recyclerView.getContext();
        skills = new ArrayList<>();
    }

    /**
     * A null argument is ignored and leaves the current rows unchanged; otherwise the contents are
     * replaced and the whole list is redrawn.
     */
    public void setSkills(List<PreviewResumeBean.SkillsBean> skills) {
        if (skills != null) {
            this.skills.clear();
            this.skills.addAll(skills);
            notifyDataSetChanged();
        }
    }

    private OnSkillDeleteListener listener;

    public void setOnSkillDeleteListener(OnSkillDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SkillInfoViewHolder) holder, position);
    }

    public SkillInfoViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_skill_info, parent, false);
        return new SkillInfoViewHolder(view);
    }

    public void bindHolder(SkillInfoViewHolder holder, int position) {
        holder.bind(skills.get(position));
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }

    class SkillInfoViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_skill_name)
        TextView tvSkillName;
        @Bind(R.id.iv_skill_del)
        ImageView ivSkillDel;

        public SkillInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final PreviewResumeBean.SkillsBean skill) {
            tvSkillName.setText(skill.name);
            ivSkillDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the skill's id, not the adapter position, to onSkillDeleted.
                    listener.onSkillDeleted(skill.id);
                }
            });
        }
    }

    public interface OnSkillDeleteListener {
        void onSkillDeleted(int pos);
    }
}
