/*
 * Lists the skills of an existing resume and lets the user add or delete one, sending each change
 * straight to the server. The starting list comes from the "skills" extra and the resume from
 * "resumeId". After each successful add or delete, refreshSkills fetches the resume again and
 * refills the list the adapter shows. Both requests share resumeParams, cleared before each use,
 * and both set flags telling PreviewResumeActivity and EditResumeActivity to reload.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recruit.SkillInfoAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.recruit.PreviewResumeBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewSkillInfoActivity extends BaseActivity implements SkillInfoAdapter.OnSkillDeleteListener, DialogUtils.InputCallback {

    @Bind(R.id.rec_skill)
    RecyclerView recSkill;

    /**
     * 0 when the extra is missing; sent as a string with every request.
     */
    private int resumeId;//简历ID
    /**
     * The same list instance goes to the adapter and is later cleared and refilled in
     * refreshSkills.
     */
    private List<PreviewResumeBean.SkillsBean> skills;
    private SkillInfoAdapter skillAdapter;

    private RecruitRequest resumeApi;
    /**
     * Reused request map, cleared before each add or delete.
     */
    private Map<String, Object> resumeParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_skill_info);
        ButterKnife.bind(this);
        subTag = "新增删除技能特长界面";
        init();
    }

    @Override
    protected void initData() {
        resumeParams = new ArrayMap<>();

        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to an empty list, so refreshSkills has a list to clear and refill.
            if ((List<PreviewResumeBean.SkillsBean>) intent.getSerializableExtra("skills") != null) {
                skills = (List<PreviewResumeBean.SkillsBean>) intent.getSerializableExtra("skills");
            } else {
                skills = new ArrayList<>();
            }
            resumeId = intent.getIntExtra("resumeId", 0);
        }

        recSkill.setLayoutManager(new LinearLayoutManager(this));
        skillAdapter = new SkillInfoAdapter(recSkill);
        recSkill.setAdapter(skillAdapter);
        skillAdapter.setOnSkillDeleteListener(this);

        resumeApi = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);

        skillAdapter.setSkills(skills);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    @OnClick(R.id.ll_add_skill_info)
    public void onViewClicked() {
        // The dialog's own button listener does nothing; confirmation reaches onInputConfirmed
        // through the callback registered just after.
        DialogUtils.showInputDialog(this, "添加技能特长", "请输入20字以内的技能名称", null, "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, false);

        DialogUtils.setCallback(this);
    }

    @Override
    public void onSkillDeleted(final int partId) {
        // Deletion asks for confirmation first; the cancel button has no listener.
        DialogUtils.showMessageDialog(this, "删除", "删除此技能特长将无法恢复， 确认删除吗？",
                "确认", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        // Clearing drops keys left by an earlier add, such as name and type.
                        resumeParams.clear();
                        resumeParams.put("part_id", partId + "");
                        resumeParams.put("token", token);
                        resumeParams.put("resume_id", resumeId + "");
                        resumeParams.put("part_name", "skill");

                        resumeApi.submitRecord(resumeParams, new RequestHelper.RequestListener() {
                            @Override
                            public void onSuccessResult(DtoResult dto) {
                                showShortToast("删除成功");

                                PreviewResumeActivity.needRefresh = true;
                                EditResumeActivity.needReload = true;
                                refreshSkills();
                            }

                            @Override
                            public void onFailureResult() {

                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
                    }
                }, null);

    }

    @Override
    public void onInputConfirmed(String input) {
        // Inputs longer than 15 characters get a toast, and the dialog stays open.
        if (input.length() > 15) {
            showShortToast("技能特长最多15个字");
            return;
        }
        DialogUtils.closeMessageDialog();
        resumeParams.clear();
        resumeParams.put("name", input);
        resumeParams.put("type", "99");
        resumeParams.put("token", token);
        resumeParams.put("resume_id", resumeId + "");

        // Adds go through postQueryData and deletes through submitRecord; both ignore failure.
        resumeApi.postQueryData(resumeParams, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dto) {
                showShortToast("添加成功");
                PreviewResumeActivity.needRefresh = true;
                EditResumeActivity.needReload = true;
                refreshSkills();
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * 刷新简历
     */
    private void refreshSkills() {
        // Fetches the whole resume as a PreviewResumeBean and copies its skills into the existing
        // list; a null or empty skills list empties the screen, while a null dataObject keeps the
        // old list.
        resumeApi.fetchRecruitData(PreviewResumeBean.class,
                new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult dto) {
                        if (dto.dataObject != null) {
                            PreviewResumeBean resume = (PreviewResumeBean) dto.dataObject;
                            skills.clear();
                            if (!ListUtils.isEmpty(resume.skills)) {
                                skills.addAll(resume.skills);
                            }
                            skillAdapter.setSkills(skills);
                        }
                    }

                    @Override
                    public void onFailureResult() {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
