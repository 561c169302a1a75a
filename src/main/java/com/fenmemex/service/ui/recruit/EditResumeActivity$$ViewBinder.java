/*
 * Connects EditResumeActivity to its layout: bind looks up each required view by id, casts it to
 * the type of the matching field and stores it on the target, and for the 20 clickable ids
 * attaches a listener that forwards to target.onViewClicked. Because all listeners call that one
 * method, the activity tells clicks apart by the clicked view's id. bind has to run after the
 * content view is set, since every lookup here is required and a missing id makes the Finder throw
 * with the description string. unbind clears the 24 fields again but leaves the listeners on the
 * views.
 */
package com.fenmemex.service.ui.recruit;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.donkingliang.labels.LabelsView;
import com.fenmemex.service.R;

/**
 * Accepts any subclass of EditResumeActivity as T; it assigns the activity's package-private
 * fields directly, which is why it sits in the same package.
 */
public class EditResumeActivity$$ViewBinder<T extends EditResumeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each id that needs both a field and a click listener, so the view found once
        // serves both steps.
        View view;
        // The description string only names the field and method in the error raised when
        // R.id.rl_edit_by_pc is absent from the layout; it has no effect on a successful lookup.
        view = finder.findRequiredView(source, R.id.rl_edit_by_pc, "field 'rlEditByPc' and method 'onViewClicked'");
        // castView converts the found View to the field's declared type, RelativeLayout here, so a
        // layout element of another type makes the binding fail.
        target.rlEditByPc = finder.castView(view, R.id.rl_edit_by_pc, "field 'rlEditByPc'");
        // DebouncingOnClickListener passes a click to doClick only while its shared enabled flag
        // is set and re-enables it on the next main-thread pass, so a double tap on this or any
        // other bound view reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view itself is passed on; onViewClicked switches on its id to pick
                // the action.
                target.onViewClicked(p0);
            }
        });
        // Display-only views are looked up and cast in one expression; no listener is attached, so
        // taps on them reach no handler here.
        target.tvResumeProgress = finder.castView(finder.findRequiredView(source, R.id.tv_resume_progress, "field 'tvResumeProgress'"), R.id.tv_resume_progress, "field 'tvResumeProgress'");
        target.tvFinishTime = finder.castView(finder.findRequiredView(source, R.id.tv_finish_time, "field 'tvFinishTime'"), R.id.tv_finish_time, "field 'tvFinishTime'");
        target.tvDefaultInfoProgress = finder.castView(finder.findRequiredView(source, R.id.tv_default_info_progress, "field 'tvDefaultInfoProgress'"), R.id.tv_default_info_progress, "field 'tvDefaultInfoProgress'");
        // The avatar is both a field, so bindResume can load the photo into it, and a click target
        // that opens the photo dialog.
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
        target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvInfo = finder.castView(finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'"), R.id.tv_info, "field 'tvInfo'");
        target.tvHopeWorkProgress = finder.castView(finder.findRequiredView(source, R.id.tv_hope_work_progress, "field 'tvHopeWorkProgress'"), R.id.tv_hope_work_progress, "field 'tvHopeWorkProgress'");
        target.tvHopeWorkInfo = finder.castView(finder.findRequiredView(source, R.id.tv_hope_work_info, "field 'tvHopeWorkInfo'"), R.id.tv_hope_work_info, "field 'tvHopeWorkInfo'");
        // Upload entry point shown when no attachment exists; the field lets bindResume toggle its
        // visibility against rlResumeAttachment.
        view = finder.findRequiredView(source, R.id.ll_upload_attachment, "field 'llUploadAttachment' and method 'onViewClicked'");
        target.llUploadAttachment = finder.castView(view, R.id.ll_upload_attachment, "field 'llUploadAttachment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAttachmentName = finder.castView(finder.findRequiredView(source, R.id.tv_attachment_name, "field 'tvAttachmentName'"), R.id.tv_attachment_name, "field 'tvAttachmentName'");
        target.rlResumeAttachment = finder.castView(finder.findRequiredView(source, R.id.rl_resume_attachment, "field 'rlResumeAttachment'"), R.id.rl_resume_attachment, "field 'rlResumeAttachment'");
        // Kept as a field because onResultMessage hides it after a successful delete.
        view = finder.findRequiredView(source, R.id.iv_del_resume, "field 'ivDelResume' and method 'onViewClicked'");
        target.ivDelResume = finder.castView(view, R.id.iv_del_resume, "field 'ivDelResume'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSelfIntroduction = finder.castView(finder.findRequiredView(source, R.id.tv_self_introduction, "field 'tvSelfIntroduction'"), R.id.tv_self_introduction, "field 'tvSelfIntroduction'");
        // The add-introduction link is a field because bindResume shows it only when the resume
        // has no description.
        view = finder.findRequiredView(source, R.id.ll_add_self_introduction, "field 'llAddSelfIntroduction' and method 'onViewClicked'");
        target.llAddSelfIntroduction = finder.castView(view, R.id.ll_add_self_introduction, "field 'llAddSelfIntroduction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Skill chips; bindLists feeds it the names collected from the skill list.
        target.labels = finder.castView(finder.findRequiredView(source, R.id.labels, "field 'labels'"), R.id.labels, "field 'labels'");
        target.rvWorkList = finder.castView(finder.findRequiredView(source, R.id.rv_work_list, "field 'rvWorkList'"), R.id.rv_work_list, "field 'rvWorkList'");
        target.rvAppList = finder.castView(finder.findRequiredView(source, R.id.rv_app_list, "field 'rvAppList'"), R.id.rv_app_list, "field 'rvAppList'");
        target.rvStudyList = finder.castView(finder.findRequiredView(source, R.id.rv_study_list, "field 'rvStudyList'"), R.id.rv_study_list, "field 'rvStudyList'");
        target.tvResumeCode = finder.castView(finder.findRequiredView(source, R.id.tv_resume_code, "field 'tvResumeCode'"), R.id.tv_resume_code, "field 'tvResumeCode'");
        // Same for the add-skill link, which bindLists shows when no skills are returned.
        view = finder.findRequiredView(source, R.id.ll_add_skill_info, "field 'llAddSkillInfo' and method 'onViewClicked'");
        target.llAddSkillInfo = finder.castView(view, R.id.ll_add_skill_info, "field 'llAddSkillInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlNull and scData are swapped by loadResume: the first is shown on request failure, the
        // second once data arrives.
        target.rlNull = finder.castView(finder.findRequiredView(source, R.id.rl_null, "field 'rlNull'"), R.id.rl_null, "field 'rlNull'");
        target.scData = finder.castView(finder.findRequiredView(source, R.id.sc_data, "field 'scData'"), R.id.sc_data, "field 'scData'");
        target.llAddHopeWork = finder.castView(finder.findRequiredView(source, R.id.ll_add_hope_work, "field 'llAddHopeWork'"), R.id.ll_add_hope_work, "field 'llAddHopeWork'");
        // Click-only views need no field, so only the listener is attached; the lookup is still
        // required, so removing this id from the layout makes bind throw.
        view = (View) finder.findRequiredView(source, R.id.iv_edit_photo, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_click_replace, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Copies the resume code text to the clipboard through onViewClicked.
        view = (View) finder.findRequiredView(source, R.id.tv_copy_resume_coad, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_add_work_info, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_add_app_info, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_add_study_info, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The section rows for basic info, expected work and skills are clickable as a whole and
        // open their editors.
        view = (View) finder.findRequiredView(source, R.id.rl_default_info, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_hope_work, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_skill_info, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three attachment icons and the more-options icon below all go to the same handler,
        // which picks update, replace, download or delete by id.
        view = (View) finder.findRequiredView(source, R.id.iv_updata_resume_attachment, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_modify_resume_attachment, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_more_resume_select, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_down_resume_attachment, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_self_introduction, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the 24 stored fields are nulled; listeners stay on the views and the click-only views
     * were never stored, so nothing else is released. Reading these fields after unbind yields
     * null.
     */
    @Override
    public void unbind(T target) {
        target.rlEditByPc = null;
        target.tvResumeProgress = null;
        target.tvFinishTime = null;
        target.tvDefaultInfoProgress = null;
        target.ivPhoto = null;
        target.tvName = null;
        target.tvInfo = null;
        target.tvHopeWorkProgress = null;
        target.tvHopeWorkInfo = null;
        target.llUploadAttachment = null;
        target.tvAttachmentName = null;
        target.rlResumeAttachment = null;
        target.ivDelResume = null;
        target.tvSelfIntroduction = null;
        target.llAddSelfIntroduction = null;
        target.labels = null;
        target.rvWorkList = null;
        target.rvAppList = null;
        target.rvStudyList = null;
        target.tvResumeCode = null;
        target.llAddSkillInfo = null;
        target.rlNull = null;
        target.scData = null;
        target.llAddHopeWork = null;
    }
}
