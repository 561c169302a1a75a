/*
 * Shows one resume for editing and routes each tap to an editor screen, dialog or request.
 * loadResume asks RecruitRequest for a PreviewResumeBean; on success bindResume fills the header,
 * attachment, self-introduction and expected-work sections, then updateProgress computes the
 * section counters and bindLists refills the three RecyclerView lists and the skill labels. Every
 * successful change (resume delete, photo upload or delete, update) goes through onResultMessage,
 * which reloads at once and sets the static needReload flag that onResume checks. The avatar flow
 * uses photoPicker: granted permissions open the gallery (19) or camera (22), those results are
 * cropped into photoPath under request 21, and that result is shown and uploaded.
 */
package com.fenmemex.service.ui.recruit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.recruit.PreviewResumeBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.generalorder.DownloadAndSeeDetailActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ImagePickUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditResumeActivity extends BaseActivity implements UpdateResumeDialog.UpdateListener, UserPhotoEditDialog.OnDeleteListener {
    @Bind(R.id.rl_edit_by_pc)
    RelativeLayout rlEditByPc;
    @Bind(R.id.tv_resume_progress)
    TextView tvResumeProgress;
    @Bind(R.id.tv_finish_time)
    TextView tvFinishTime;
    @Bind(R.id.tv_default_info_progress)
    TextView tvDefaultInfoProgress;
    @Bind(R.id.iv_photo)
    ImageView ivPhoto;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.tv_hope_work_progress)
    TextView tvHopeWorkProgress;
    @Bind(R.id.tv_hope_work_info)
    TextView tvHopeWorkInfo;
    @Bind(R.id.ll_upload_attachment)
    LinearLayout llUploadAttachment;
    @Bind(R.id.tv_attachment_name)
    TextView tvAttachmentName;
    @Bind(R.id.rl_resume_attachment)
    RelativeLayout rlResumeAttachment;
    @Bind(R.id.iv_del_resume)
    ImageView ivDelResume;
    @Bind(R.id.tv_self_introduction)
    TextView tvSelfIntroduction;
    @Bind(R.id.ll_add_self_introduction)
    LinearLayout llAddSelfIntroduction;
    @Bind(R.id.labels)
    LabelsView labels;
    @Bind(R.id.rv_work_list)
    RecyclerView rvWorkList;
    @Bind(R.id.rv_app_list)
    RecyclerView rvAppList;
    @Bind(R.id.rv_study_list)
    RecyclerView rvStudyList;
    @Bind(R.id.tv_resume_code)
    TextView tvResumeCode;
    @Bind(R.id.ll_add_skill_info)
    LinearLayout llAddSkillInfo;
    @Bind(R.id.rl_null)
    RelativeLayout rlNull;
    @Bind(R.id.sc_data)
    NestedScrollView scData;
    @Bind(R.id.ll_add_hope_work)
    LinearLayout llAddHopeWork;

    /**
     * Backing lists for the adapters, created in initView; bindLists refills them in place with
     * clear and addAll, so each adapter keeps receiving the same instance.
     */
    private List<PreviewResumeBean.WorkexperiencesBean> workList;
    private List<PreviewResumeBean.EducationsBean> educationList;
    private List<PreviewResumeBean.ProjectsBean> projectList;
    private List<PreviewResumeBean.SkillsBean> skillList;
    /**
     * Names pulled from skillList in order, rebuilt on every bindLists call and handed to the
     * labels view.
     */
    private List<String> skillNames;
    /**
     * Starts empty and is replaced by the response's degree_list on each load; the education
     * screens receive it as a Serializable extra.
     */
    private List<PreviewResumeBean.DegreeListBean> degreeList;
    private PreviewResumeBean.ResumeBean resume;
    /**
     * Static and public, so it is shared by every instance of this activity; onResume reloads when
     * it is true and clears it first, and onResultMessage sets it.
     */
    public static boolean needReload = false;
    private SimpleDataAdapter<PreviewResumeBean.WorkexperiencesBean> workAdapter;
    private SimpleDataAdapter<PreviewResumeBean.ProjectsBean> projectAdapter;
    private SimpleDataAdapter<PreviewResumeBean.EducationsBean> educationAdapter;
    private RecruitRequest resumeApi;
    private ImagePickUtils photoPicker;
    private String photoPath;
    /**
     * Starts as the "resume_id" intent extra, 0 when absent, and is overwritten by the loaded
     * resume's id; every editor screen and the photo upload receive it.
     */
    private int resumeId;
    /**
     * Starts as the "name" extra and is overwritten by the loaded resume name; it feeds the
     * attachment upload screen, the download title and the photo upload.
     */
    private String resumeName;
    /**
     * The item dialog in onViewClicked lists this one entry; tapping any entry runs deleteResume.
     */
    private String[] deleteItems = new String[]{"删除"};
    private UpdateResumeDialog updateDialog;
    /**
     * originalFileName, fileMd5 and resumeUrl come from origin_resume in bindResume and are only
     * read by downloadAttachment.
     */
    private String originalFileName;
    private String fileMd5;
    private String resumeUrl;
    private UserPhotoEditDialog photoEditDialog;
    /**
     * True when the loaded resume has no photo_url; read when the photo dialog is built. It is
     * false before the first load completes.
     */
    private boolean hasNoPhoto;
    private String pcEditUrl;
    /**
     * positionName is the deepest of up to three first-child names in position_show and
     * expectPositions joins that path with "-"; both are empty strings when the tree has no
     * children.
     */
    private String positionName;
    /**
     * Either "面议" or "min-max"; bindResume assigns it on both branches, so after a load it is
     * never empty.
     */
    private String salaryText;
    private String expectPositions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_resume);
        // setContentView has to precede binding or the required lookups throw, and binding
        // precedes init() so the view fields exist when initialization code reaches them.
        ButterKnife.bind(this);
        subTag = "编辑简历界面";
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        workList = new ArrayList<>();
        educationList = new ArrayList<>();
        projectList = new ArrayList<>();
        skillList = new ArrayList<>();
        skillNames = new ArrayList<>();
        degreeList = new ArrayList<>();
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager workLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager appLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager studyLayoutManager = new LinearLayoutManager(this);
        rvWorkList.setLayoutManager(workLayoutManager);
        rvAppList.setLayoutManager(appLayoutManager);
        rvStudyList.setLayoutManager(studyLayoutManager);
        // Unfocusable lists keep the enclosing NestedScrollView from jumping to a list when its
        // items are filled in.
        rvWorkList.setFocusable(false);
        rvAppList.setFocusable(false);
        rvStudyList.setFocusable(false);
    }

    @Override
    protected void initData() {
        pcEditUrl = "https://h5.example/html/appServiceIntroduce/pcUpload.html";
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 if the extra is missing; bindResume later replaces it with the
            // server's id.
            resumeId = intent.getIntExtra("resume_id", 0);
            resumeName = intent.getStringExtra("name");
        }
        // Adapters must exist before loadResume, since the response handler calls setData on them
        // through bindLists.
        setupAdapters();
        photoPicker = new ImagePickUtils(this);
        updateDialog = new UpdateResumeDialog(this, R.style.DialogStyle);
        resumeApi = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
        loadResume();
    }

    /**
     * Fetches the whole resume preview and redraws the screen from it; called on start, from
     * onResume when needReload is set, and after every successful change in onResultMessage.
     */
    private void loadResume() {
        resumeApi.fetchRecruitData(PreviewResumeBean.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                MLog.i("编辑简历界面", result.toString());
                PreviewResumeBean previewResumeBean = (PreviewResumeBean) result.dataObject;
                // A successful call with no data object leaves the screen as it was; only
                // onFailureResult switches to the empty-state view.
                if (null != previewResumeBean) {
                    MLog.i("TAG", previewResumeBean.toString());
                    rlNull.setVisibility(View.GONE);
                    scData.setVisibility(View.VISIBLE);
                    // The nested resume and the whole bean are passed separately because
                    // bindResume reads attachment, position, degree and list data from the outer
                    // bean.
                    bindResume(previewResumeBean.resume, previewResumeBean);
                }
            }

            @Override
            public void onFailureResult() {
                rlNull.setVisibility(View.VISIBLE);
                scData.setVisibility(View.GONE);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needReload) {
            // Cleared before reloading so that the next onResume does not fetch again unless
            // something sets the flag anew.
            needReload = false;
            loadResume();
        }
    }

    /**
     * All three adapters share one item layout and the same time text: an empty start_time shows
     * "未设置", an empty end_time shows "至今", so a set start with no end renders as
     * strToDateShort(start_time) followed by " - 至今".
     */
    private void setupAdapters() {
        workAdapter = new SimpleDataAdapter<PreviewResumeBean.WorkexperiencesBean>(this, R.layout.adapter_edit_resume_data) {
            @Override
            public void bindItem(SimpleRecyclerViewViewHolder viewHolder, final PreviewResumeBean.WorkexperiencesBean item, int position) {
                TextView tvTime = (TextView) viewHolder.findViewById(R.id.tv_work_time);
                String endTime;
                if (!TextUtils.isEmpty(item.start_time)) {
                    if (TextUtils.isEmpty(item.end_time)) {
                        endTime = "至今";
                    } else {
                        endTime = DateUtils.strToDateShort(item.end_time);
                    }
                    tvTime.setText(DateUtils.strToDateShort(item.start_time) + " - " + endTime);
                } else {
                    tvTime.setText("未设置");
                }
                viewHolder.setText(R.id.tv_company, item.company);
                // The item is captured as final, so tapping a row opens NewWorkInfoActivity with
                // exactly the entry bound to that row plus the current resumeId.
                viewHolder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(EditResumeActivity.this, NewWorkInfoActivity.class).putExtra("resumeId", resumeId).putExtra("workexperiencesBean", item));
                    }
                });
            }
        };

        projectAdapter = new SimpleDataAdapter<PreviewResumeBean.ProjectsBean>(this, R.layout.adapter_edit_resume_data) {
            @Override
            public void bindItem(SimpleRecyclerViewViewHolder viewHolder, final PreviewResumeBean.ProjectsBean item, int position) {
                TextView tvTime = (TextView) viewHolder.findViewById(R.id.tv_work_time);
                String endTime;
                if (!TextUtils.isEmpty(item.start_time)) {
                    if (TextUtils.isEmpty(item.end_time)) {
                        endTime = "至今";
                    } else {
                        endTime = DateUtils.strToDateShort(item.end_time);
                    }
                    tvTime.setText(DateUtils.strToDateShort(item.start_time) + " - " + endTime);
                } else {
                    tvTime.setText("未设置");
                }
                // Projects show their name in the company slot of the shared layout.
                viewHolder.setText(R.id.tv_company, item.name);
                viewHolder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(EditResumeActivity.this, NewAppInfoActivity.class).putExtra("resumeId", resumeId).putExtra("projectsBean", item));
                    }
                });
            }
        };

        educationAdapter = new SimpleDataAdapter<PreviewResumeBean.EducationsBean>(this, R.layout.adapter_edit_resume_data) {
            @Override
            public void bindItem(SimpleRecyclerViewViewHolder viewHolder, final PreviewResumeBean.EducationsBean item, int position) {
                TextView tvTime = (TextView) viewHolder.findViewById(R.id.tv_work_time);
                String endTime;
                if (!TextUtils.isEmpty(item.start_time)) {
                    if (TextUtils.isEmpty(item.end_time)) {
                        endTime = "至今";
                    } else {
                        endTime = DateUtils.strToDateShort(item.end_time);
                    }
                    tvTime.setText(DateUtils.strToDateShort(item.start_time) + " - " + endTime);
                } else {
                    tvTime.setText("未设置");
                }
                viewHolder.setText(R.id.tv_company, item.school);
                viewHolder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // degreeList is read at tap time, so the editor gets whatever list the
                        // latest bindResume assigned.
                        startActivity(new Intent(EditResumeActivity.this, NewStudyInfoActivity.class).putExtra("resumeId", resumeId).putExtra("educationsBean", item).putExtra("degrees", (Serializable) degreeList));
                    }
                });
            }
        };
        rvWorkList.setAdapter(workAdapter);
        rvAppList.setAdapter(projectAdapter);
        rvStudyList.setAdapter(educationAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                this.finish();
                break;
            case R.id.btnRight:
                startActivity(new Intent(this, PreviewResumeActivity.class).putExtra("isFromEdit", true));
                // finish() right after starting the preview removes the edit screen from the back
                // stack, so going back from the preview does not return here.
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Single handler for all 20 click-wired ids; branching is by view id, so a new clickable view
     * needs both an id in this list and a case below.
     */
    @OnClick({R.id.rl_edit_by_pc, R.id.rl_default_info, R.id.rl_hope_work, R.id.rl_self_introduction,
            R.id.tv_copy_resume_coad, R.id.ll_add_work_info, R.id.iv_updata_resume_attachment,
            R.id.iv_modify_resume_attachment, R.id.ll_add_app_info, R.id.ll_upload_attachment, R.id.iv_more_resume_select,
            R.id.iv_down_resume_attachment, R.id.iv_del_resume, R.id.ll_add_self_introduction, R.id.ll_add_study_info,
            R.id.iv_edit_photo, R.id.iv_photo, R.id.ll_add_skill_info, R.id.rl_skill_info, R.id.tv_click_replace})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_edit_by_pc:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("title", "电脑编辑简历").putExtra("url", pcEditUrl));
                break;
            case R.id.rl_default_info:
                // resume is null until the first successful load, so a tap before then passes a
                // null baseInfo extra.
                startActivity(new Intent(context, BaseInfoActivity.class).putExtra("baseInfo", resume).putExtra("resumeId", resumeId));
                break;
            case R.id.iv_photo:
            case R.id.iv_edit_photo:
            case R.id.tv_click_replace:
                // Each tap picks a fresh timestamped target file for the crop and stores it in
                // preferences, so getPhotoPath can recover it when the field is empty.
                photoPath = AppConstants.PHOTO_DIR + DateUtils.getNowStringDate3() + ".jpg";
                BaseApplication.preferenceStore.setPhotoPath(photoPath);
                // hasNoPhoto comes from the last bindResume; photoPicker is given to the dialog as
                // its permission checker and this activity receives onDelete.
                photoEditDialog = new UserPhotoEditDialog(this, R.style.DialogStyle,hasNoPhoto);
                photoEditDialog.setPermissionChecker(photoPicker);
                photoEditDialog.setDeleteListener(this);
                photoEditDialog.show();
                break;
            case R.id.rl_hope_work:
                // expectPositions is the "-"-joined position path built in bindResume, e.g.
                // "A-B-C".
                startActivity(new Intent(context, HopeWorkActivity.class).putExtra("baseInfo", resume).putExtra("resumeId", resumeId).putExtra("expectPositions", expectPositions));
                break;
            case R.id.rl_self_introduction:
            case R.id.ll_add_self_introduction:
                // Passes the shown text. When no introduction exists, that TextView is hidden and
                // empty.
                startActivity(new Intent(context, SelfIntroductionActivity.class).putExtra("introductionContent", tvSelfIntroduction.getText().toString()).putExtra("resumeId", resumeId).putExtra("name", tvName.getText()));
                break;
            case R.id.ll_add_work_info:
                startActivity(new Intent(this, NewWorkInfoActivity.class).putExtra("resumeId", resumeId));
                break;
            case R.id.ll_add_app_info:
                startActivity(new Intent(this, NewAppInfoActivity.class).putExtra("resumeId", resumeId));
                break;
            case R.id.ll_add_study_info:
                startActivity(new Intent(this, NewStudyInfoActivity.class).putExtra("resumeId", resumeId).putExtra("degrees", (Serializable) degreeList));
                break;
            case R.id.rl_skill_info:
                // Tapping the skills row sends the current skill list for editing, while the add
                // link below opens the same screen without one.
                Intent intent = new Intent(this, NewSkillInfoActivity.class);
                intent.putExtra("skills", (Serializable) skillList);
                intent.putExtra("resumeId", resumeId);
                startActivity(intent);
                break;
            case R.id.ll_add_skill_info:
                startActivity(new Intent(this, NewSkillInfoActivity.class).putExtra("resumeId", resumeId));
                break;
            // Same intent as openUploadAttachment, which the replace icon uses.
            case R.id.ll_upload_attachment:
                startActivity(new Intent(this, UploadResumeAttachmentActivity.class).putExtra("isFromEditResume", true).putExtra("name", resumeName).putExtra("resumeId", resumeId));
                break;
            case R.id.iv_updata_resume_attachment:
                // The listener is set on each tap before showing; its onUpdate callback runs the
                // update request in this class.
                updateDialog.setListener(this);
                updateDialog.show();
                break;
            case R.id.iv_modify_resume_attachment:
                openUploadAttachment();
                break;
            case R.id.iv_down_resume_attachment:
                downloadAttachment();
                break;
            case R.id.iv_more_resume_select:
                // Any entry of the one-item dialog closes it and deletes; there is no second
                // confirmation.
                DialogUtils.showItemDialog(context, "是否删除简历", deleteItems, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DialogUtils.closeItemDialog();
                        deleteResume();
                    }
                });
                break;
            case R.id.tv_copy_resume_coad:
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is the whole label, including the prefix bindResume put before
                // resume_no.
                ClipData myClip = ClipData.newPlainText("copyResumeId", tvResumeCode.getText().toString());
                myClipboard.setPrimaryClip(myClip);
                showLongToast("复制成功");
                break;
            case R.id.iv_del_resume:
                DialogUtils.showMessageDialog(context, "提示", "确定删除简历附件吗？", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the confirm button has a handler; it starts the delete request and
                        // closes the dialog.
                        deleteResume();
                        DialogUtils.closeMessageDialog();
                    }
                }, null);
                break;
        }
    }

    private void openUploadAttachment() {
        startActivity(new Intent(this, UploadResumeAttachmentActivity.class).putExtra("isFromEditResume", true).putExtra("name", resumeName).putExtra("resumeId", resumeId));
    }

    private void downloadAttachment() {
        // Title example: resumeName "A" gives "A的简历", while an empty or null name gives "我的简历".
        String title = TextUtils.isEmpty(resumeName) ? "我的简历" : resumeName + "的简历";
        DownloadAndSeeDetailActivity.launchWithMd5(context, originalFileName, title, fileMd5, resumeUrl, "", "", "", ConstantTokenType.PERSONAL_TOKEN, true, false);
    }

    private void deleteResume() {
        // Success goes through onResultMessage with "删除成功", which hides ivDelResume and reloads;
        // failure shows nothing and leaves the screen unchanged.
        resumeApi.fetchGuideData(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                onResultMessage("删除成功");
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
     * Copies identifiers and attachment metadata into fields first, then fills each section from
     * the resume and from the outer bean's origin_resume, position_show and lists.
     */
    private void bindResume(PreviewResumeBean.ResumeBean resumeBean, PreviewResumeBean previewResumeBean) {
        degreeList = previewResumeBean.degree_list;
        resume = resumeBean;
        resumeName = resumeBean.name;
        resumeId = resumeBean.id;
        fileMd5 = previewResumeBean.origin_resume.file_md5;
        originalFileName = previewResumeBean.origin_resume.file_name;
        tvResumeProgress.setText("简历完整度" + previewResumeBean.completion_degree + "%");
        tvFinishTime.setText("更新时间：" + resumeBean.update_time);
        if (!TextUtils.isEmpty(resumeBean.name)) {
            tvName.setText(resumeBean.name);
        } else {
            tvName.setText("未填写");
        }

        // The sex, degree and mobile parts are joined with " | " and empty parts are skipped, so
        // sex and mobile without a degree give "<sex> | <mobile>"; with none of them the label
        // shows "未填写".
        String info = "";
        if ((!TextUtils.isEmpty(resumeBean.sex))) {
            info += resumeBean.sex;
        }

        if (!TextUtils.isEmpty(resumeBean.get_degree_display)) {
            if (TextUtils.isEmpty(info)) {
                info += resumeBean.get_degree_display;
            } else {
                info += " | " + resumeBean.get_degree_display;
            }
        }

        if (!TextUtils.isEmpty(resumeBean.mobile)) {
            if (TextUtils.isEmpty(info)) {
                info += resumeBean.mobile;
            } else {
                info += " | " + resumeBean.mobile;
            }
        }

        if (!TextUtils.isEmpty(info)) {
            tvInfo.setText(info);
        } else {
            tvInfo.setText("未填写");
        }

        // Without a photo_url the image view is left as it is, which after a photo delete is the
        // default drawable set in onResultMessage.
        if (!TextUtils.isEmpty(resumeBean.photo_url)) {
            hasNoPhoto = false;
            BaseApplication.imageLoader.loadDrawable(ivPhoto, resumeBean.photo_url, BaseApplication.imageLoader.getCircleOption());
        } else {
            hasNoPhoto = true;
        }
        if (TextUtils.isEmpty(resumeBean.desc)) {
            tvSelfIntroduction.setText("");
            tvSelfIntroduction.setVisibility(View.GONE);
            llAddSelfIntroduction.setVisibility(View.VISIBLE);
        } else {
            tvSelfIntroduction.setVisibility(View.VISIBLE);
            llAddSelfIntroduction.setVisibility(View.GONE);
            tvSelfIntroduction.setText(resumeBean.desc);
        }
        // a URL ending in "null.txt" means no attachment has been uploaded
        if (previewResumeBean.origin_resume.resume_url.endsWith("null.txt")) {
            rlResumeAttachment.setVisibility(View.GONE);
            llUploadAttachment.setVisibility(View.VISIBLE);
        } else {
            rlResumeAttachment.setVisibility(View.VISIBLE);
            llUploadAttachment.setVisibility(View.GONE);
            ivDelResume.setVisibility(View.VISIBLE);
            // When file_name is empty the last path segment is shown, e.g. ".../files/cv.pdf"
            // shows "cv.pdf".
            String[] fileURLSplit = previewResumeBean.origin_resume.resume_url.split("/");
            if (TextUtils.isEmpty(previewResumeBean.origin_resume.file_name)) {
                tvAttachmentName.setText(fileURLSplit[fileURLSplit.length - 1]);
            } else {
                tvAttachmentName.setText(previewResumeBean.origin_resume.file_name);
            }
        }
        // Only the first child is followed at each of up to three levels: A → B → C gives
        // positionName "C" and expectPositions "A-B-C"; if B has no children they become "B" and
        // "A-B"; a single level gives "A" for both.
        if (previewResumeBean.position_show.children != null && previewResumeBean.position_show.children.size() > 0) {
            if (previewResumeBean.position_show.children.get(0).children != null && previewResumeBean.position_show.children.get(0).children.size() > 0) {
                if (previewResumeBean.position_show.children.get(0).children.get(0).children != null && previewResumeBean.position_show.children.get(0).children.get(0).children.size() > 0) {
                    positionName = previewResumeBean.position_show.children.get(0).children.get(0).children.get(0).name;
                    expectPositions = previewResumeBean.position_show.children.get(0).name + "-" + previewResumeBean.position_show.children.get(0).children.get(0).name + "-" + previewResumeBean.position_show.children.get(0).children.get(0).children.get(0).name;
                } else {
                    positionName = previewResumeBean.position_show.children.get(0).children.get(0).name;
                    expectPositions = previewResumeBean.position_show.children.get(0).name + "-" + previewResumeBean.position_show.children.get(0).children.get(0).name;
                }
            } else {
                positionName = previewResumeBean.position_show.children.get(0).name;
                expectPositions = previewResumeBean.position_show.children.get(0).name;
            }
        } else {
            positionName = "";
            expectPositions = "";
        }
        resumeUrl = previewResumeBean.origin_resume.resume_url;
        String hopyAdress = "";
        if (!TextUtils.isEmpty(positionName)) {
            hopyAdress += positionName;
        }

        // Both salary bounds 0 means "面议"; otherwise both are printed, so 5000 and 8000 give
        // "5000-8000" and 0 with 8000 gives "0-8000".
        if (resumeBean.salary == 0 && resumeBean.salary_best == 0) {
            salaryText = "面议";
            if (TextUtils.isEmpty(hopyAdress)) {
                hopyAdress += salaryText;
            } else {
                hopyAdress += " | " + salaryText;
            }
        } else {
            salaryText = resumeBean.salary + "-" + resumeBean.salary_best;
            if (TextUtils.isEmpty(hopyAdress)) {
                hopyAdress += salaryText;
            } else {
                hopyAdress += " | " + salaryText;
            }
        }

        // The expected-work line joins position, salary, city and work area with " | ", skipping
        // empty parts, e.g. "C | 5000-8000 | <city>".
        if (!TextUtils.isEmpty(resumeBean.city)) {
            if (TextUtils.isEmpty(hopyAdress)) {
                hopyAdress += resumeBean.city;
            } else {
                hopyAdress += " | " + resumeBean.city;
            }
        }

        if (!TextUtils.isEmpty(resumeBean.workarea)) {
            if (TextUtils.isEmpty(hopyAdress)) {
                hopyAdress += resumeBean.workarea;
            } else {
                hopyAdress += " | " + resumeBean.workarea;
            }
        }

        // Must run after positionName and salaryText are set above, because the hope-work counter
        // reads them.
        updateProgress(resumeBean,previewResumeBean);
        if (TextUtils.isEmpty(hopyAdress)) {
            llAddHopeWork.setVisibility(View.VISIBLE);
            tvHopeWorkInfo.setVisibility(View.GONE);
        } else {
            tvHopeWorkInfo.setVisibility(View.VISIBLE);
            llAddHopeWork.setVisibility(View.GONE);
        }
        tvHopeWorkInfo.setText(hopyAdress);
        tvResumeCode.setText("我的简历编号：" + resumeBean.resume_no);

        bindLists(previewResumeBean);
    }

    /**
     * Counts filled fields locally: nine basic fields over "/9" and four expected-work fields over
     * "/4"; the overall percentage in tvResumeProgress comes from the server instead. With only
     * name, sex and photo filled the basic counter reads "3/9".
     */
    private void updateProgress(PreviewResumeBean.ResumeBean resumeBean, PreviewResumeBean previewResumeBean) {
        int DefaultProgress = 0;
        if (!TextUtils.isEmpty(resumeBean.name)) {
            DefaultProgress ++;
        }
        if (!TextUtils.isEmpty(resumeBean.sex)) {
            DefaultProgress ++;
        }
        if (!TextUtils.isEmpty(resumeBean.get_degree_display)) {
            DefaultProgress ++;
        }
        if (!TextUtils.isEmpty(resumeBean.start_work_time)) {
            DefaultProgress ++;
        }
        if (!TextUtils.isEmpty(resumeBean.photo_url)) {
            DefaultProgress ++;
        }
        if (!TextUtils.isEmpty(resumeBean.email)) {
            DefaultProgress ++;
        }
        if (!TextUtils.isEmpty(resumeBean.get_identity_display)) {
            DefaultProgress ++;
        }
        if (!TextUtils.isEmpty(resumeBean.birth)) {
            DefaultProgress ++;
        }
        if (!TextUtils.isEmpty(resumeBean.nativeplace)) {
            DefaultProgress ++;
        }
        int HopyProgress = 0;
        if (!TextUtils.isEmpty(positionName)) {
            HopyProgress ++;
        }
        // salaryText is set on both branches of bindResume, so this check adds one whenever a load
        // has completed; with a city but no position or work area the counter reads "2/4".
        if (!TextUtils.isEmpty(salaryText)) {
            HopyProgress ++;
        }
        if (!TextUtils.isEmpty(resumeBean.city)) {
            HopyProgress ++;
        }
        if (!TextUtils.isEmpty(resumeBean.workarea)) {
            HopyProgress ++;
        }
        tvDefaultInfoProgress.setText(DefaultProgress + "/9");
        tvHopeWorkProgress.setText(HopyProgress + "/4");

    }

    /**
     * Each section with data is cleared and refilled in place and its list shown; a null or empty
     * section only hides its RecyclerView.
     */
    private void bindLists(PreviewResumeBean previewResumeBean) {
        if (previewResumeBean.workexperiences != null && previewResumeBean.workexperiences.size() > 0) {
            workList.clear();
            rvWorkList.setVisibility(View.VISIBLE);
            workList.addAll(previewResumeBean.workexperiences);
        } else {
            rvWorkList.setVisibility(View.GONE);
        }
        if (previewResumeBean.educations != null && previewResumeBean.educations.size() > 0) {
            educationList.clear();
            rvStudyList.setVisibility(View.VISIBLE);
            educationList.addAll(previewResumeBean.educations);
        } else {
            rvStudyList.setVisibility(View.GONE);
        }
        if (previewResumeBean.projects != null && previewResumeBean.projects.size() > 0) {
            projectList.clear();
            rvAppList.setVisibility(View.VISIBLE);
            projectList.addAll(previewResumeBean.projects);
        } else {
            rvAppList.setVisibility(View.GONE);
        }
        // Skills are cleared in both branches, so the labels always match the latest response; the
        // chip view is swapped with the add-skill link.
        if (previewResumeBean.skills != null && previewResumeBean.skills.size() > 0) {
            skillNames.clear();
            skillList.clear();
            labels.setVisibility(View.VISIBLE);
            llAddSkillInfo.setVisibility(View.GONE);
            skillList.addAll(previewResumeBean.skills);
        } else {
            skillNames.clear();
            skillList.clear();
            labels.setVisibility(View.GONE);
            llAddSkillInfo.setVisibility(View.VISIBLE);
        }
        // setData receives the same backing lists each time, after they have been refilled.
        workAdapter.setData(workList);
        educationAdapter.setData(educationList);
        projectAdapter.setData(projectList);
        // Label order follows the server's skill order, one name per skill.
        for (int i = 0; i < skillList.size(); i++) {
            skillNames.add(skillList.get(i).name);
        }
        labels.setLabels(skillNames);
    }

    /**
     * Acts only on RESULT_OK, so cancelled picks, shots or crops do nothing. Gallery (19) and
     * camera (22) results are checked and cropped into photoPath with request 21, whose result is
     * shown and uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 19:
                    // getPhotoPath falls back to the value saved in preferences when the field is
                    // empty; with neither, the crop has no target, so the pick is rejected.
                    if (TextUtils.isEmpty(getPhotoPath())) {
                        showShortToast("图片读取错误");
                        break;
                    }
                    String realPath = photoPicker.getRealPathFromIntent(context,data);
                    if (TextUtils.isEmpty(realPath)) {
                        showShortToast("图片读取错误，您可以尝试拍照上传");
                        return;
                    }
                    // The path can contain percent-escapes, so it is decoded before the extension,
                    // size and existence checks; e.g. "%20" becomes a space.
                    String decodedImagePath = Uri.decode(realPath);
                    if (!photoPicker.hasImageExtension(decodedImagePath)) {
                        showShortToast("请选择支持的文件类型");
                        return;
                    }
                    if (!photoPicker.isFileUnder10Mb(decodedImagePath)) {
                        showShortToast("文件大小不得超出10M，请重新选择");
                        return;
                    }
                    File file = new File(decodedImagePath);
                    if (file.exists()) {
                        // The crop writes into photoPath and reports back under request 21.
                        photoPicker.cropImage(decodedImagePath,photoPath,21);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
                case 22:
                    // The camera image path is taken from photoPicker rather than from data.
                    String tempImagePath = photoPicker.getCameraImagePath();
                    if (TextUtils.isEmpty(getPhotoPath())||TextUtils.isEmpty(tempImagePath)) {
                        showShortToast("图片读取错误");
                        return;
                    }
                    if (!photoPicker.isFileUnder10Mb(tempImagePath)) {
                        showShortToast("文件大小不得超出10M，请重新选择");
                        return;
                    }
                    File tempFile = new File(tempImagePath);
                    if (tempFile.exists()) {
                        photoPicker.cropImage(tempImagePath,photoPath,21);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
                case 21:
                    if (TextUtils.isEmpty(getPhotoPath())) {
                        showShortToast("图片读取错误");
                        break;
                    }
                    File existsFile = new File(getPhotoPath());
                    if (existsFile.exists()) {
                        // The cropped image is shown immediately, before the upload finishes; a
                        // failed upload leaves it displayed with no message.
                        BaseApplication.imageLoader.loadDrawable(ivPhoto, getPhotoPath(), BaseApplication.imageLoader.getCircleOption());
                        uploadPhoto(existsFile, "上传成功");
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
            }
        }
    }

    /**
     * Uses a fresh RecruitRequest per upload instead of resumeApi; on success the given message
     * goes through onResultMessage, which toasts it and reloads the resume.
     */
    private void uploadPhoto(File image, final String message) {
        new RecruitRequest(this, ConstantsApiType.RECRUIT, true)
                .uploadResumePhoto(image, resumeId, resumeName, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                onResultMessage(message);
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
     * Lazy fallback: an empty field is refilled from preferences, where onViewClicked stored the
     * path before opening the photo dialog.
     */
    public String getPhotoPath() {
        if (TextUtils.isEmpty(photoPath)) {
            photoPath = BaseApplication.preferenceStore.getPhotoPath();
        }
        return photoPath;
    }

    /**
     * Only the first grant result is checked. A grant passes the same code to the picker for the
     * gallery (19, 20) or the camera (22), and onActivityResult handles 19 and 22; a false return
     * from the picker shows the SD-card toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 19:
                if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if (!photoPicker.openGalleryImages(19)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                }else{
                    DialogUtils.showToast(context, "请同意安安的存储空间权限\n以正常使用图片选择功能");
                }
                break;
            case 20:
                if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if (!photoPicker.openGallery(20)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                }else{
                    DialogUtils.showToast(context, "请同意安安的存储空间权限\n以正常使用文件选择功能");
                }
                break;
            case 22:
                if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if (!photoPicker.openCamera(22,AppConstants.PHOTO_DIR)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                }else{
                    DialogUtils.showToast(context, "请同意安安的存储空间权限\n以正常使用图片选择功能");
                }
                break;
            case 1:
                if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    showLongToast("SD卡不可用,请检查SD卡状态");
                }else{
                    DialogUtils.showToast(context, "请同意安安的存储空间权限\n以正常使用功能");
                }
                break;
        }
    }

    /**
     * Callback from UserPhotoEditDialog; a successful request reaches onResultMessage with
     * "照片删除成功", which resets ivPhoto to the default head icon before reloading.
     */
    @Override
    public void onDelete() {
        resumeApi.fetchResumeOptions(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                MLog.i("编辑简历界面", "onNext: " + result.toString());
                onResultMessage("照片删除成功");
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
     * Callback from UpdateResumeDialog, registered on the update icon's tap; success toasts "更新成功"
     * and reloads.
     */
    @Override
    public void onUpdate() {
        resumeApi.fetchEmployerInfo(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                onResultMessage("更新成功");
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
     * The message text also selects the extra UI step, so changing a caller's string changes
     * behaviour: "删除成功" hides the delete icon and "照片删除成功" restores the default avatar; any other
     * message only toasts and reloads.
     */
    private void onResultMessage(String message) {
        showShortToast(message);
        if (message.equals("删除成功")) {
            ivDelResume.setVisibility(View.GONE);
        } else if (message.equals("照片删除成功")) {
            ivPhoto.setImageResource(R.drawable.me_icon_head);
        }
        PreviewResumeActivity.needRefresh = true;
        // needReload is set and a load starts at once, so the next onResume clears the flag and
        // loads one more time.
        needReload = true;
        loadResume();
    }
}
