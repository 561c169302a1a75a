/*
 * Fetches a resume from the recruit service and shows it as a read-only preview, with actions to
 * edit, download the original file, share it as a mini program card, or open another app. initData
 * reads the requested id from the intent, creates the lists, layout managers and three list
 * adapters, then calls loadResume. The success callback checks the returned id, switches between
 * the data and no-resume panels and hands the bean to bindResume. bindResume fills the header
 * texts and stores share, download and card values; bindLists then refreshes the work, project,
 * education and skill sections, and buildMiniProgramView builds the share card from the stored
 * values. onResume reloads once each time the static needRefresh flag is set, and the click
 * handlers read whatever the last bind left behind.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.ralrovel.utils.utils.CheckAppInstalledUtil;
import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.DensityUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.recruit.PreviewResumeBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.generalorder.DownloadAndSeeDetailActivity;
import com.fenmemex.service.utils.BitmapUtils;
import com.fenmemex.service.utils.ShareUtils;
import com.fenmemex.service.view.MyRelativeTitle;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PreviewResumeActivity extends BaseActivity {

    /**
     * Static, so every instance of this screen shares it and it can be set without a reference to
     * one. onResume clears it before reloading, so each time it is set yields one reload.
     */
    public static boolean needRefresh = false;
    /**
     * noResume and rlData work as a pair: loadResume makes exactly one of them visible, depending
     * on whether the returned resume matches the requested id.
     */
    @Bind(R.id.rl_no_resume)
    LinearLayout noResume;
    @Bind(R.id.rl_data)
    RelativeLayout rlData;

    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @Bind(R.id.iv_photo)
    ImageView ivPhoto;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_base_info)
    TextView tvBaseInfo;
    @Bind(R.id.tv_base_work_info)
    TextView tvBaseWorkInfo;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_self_introduction)
    TextView tvSelfIntroduction;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.tv_hope_work)
    TextView tvHopeWork;
    @Bind(R.id.tv_salary)
    TextView tvSalary;
    @Bind(R.id.tv_hope_salary)
    TextView tvHopeSalary;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_hope_city)
    TextView tvHopeCity;
    @Bind(R.id.tv_place)
    TextView tvPlace;
    @Bind(R.id.tv_hope_place)
    TextView tvHopePlace;
    @Bind(R.id.tv_no_work_info)
    TextView tvNoWorkInfo;
    @Bind(R.id.rv_work_list)
    RecyclerView rvWorkList;
    @Bind(R.id.tv_no_app_info)
    TextView tvNoAppInfo;
    @Bind(R.id.rv_app_list)
    RecyclerView rvAppList;
    @Bind(R.id.tv_no_study_info)
    TextView tvNoStudyInfo;
    @Bind(R.id.rv_study_list)
    RecyclerView rvStudyList;
    @Bind(R.id.tv_no_skill_info)
    TextView tvNoSkillInfo;
    @Bind(R.id.labels)
    LabelsView labels;
    @Bind(R.id.ll_down_resume)
    LinearLayout llDownResume;
    /**
     * All three adapters inflate the same row layout. Education rows hide the description and
     * toggle views that work and project rows use.
     */
    private SimpleDataAdapter<PreviewResumeBean.WorkexperiencesBean> workAdapter;
    private SimpleDataAdapter<PreviewResumeBean.ProjectsBean> projectAdapter;
    private SimpleDataAdapter<PreviewResumeBean.EducationsBean> educationAdapter;
    /**
     * These list instances are created once in initData and then reused. bindLists clears and
     * refills them, then passes the same objects to the adapters.
     */
    private List<PreviewResumeBean.WorkexperiencesBean> workList;
    private List<PreviewResumeBean.ProjectsBean> projectList;
    private List<PreviewResumeBean.EducationsBean> educationList;
    private List<PreviewResumeBean.SkillsBean> skillList;
    /**
     * Holds the names copied from skillList, in the same order, for the labels view.
     */
    private List<String> skillNames;
    /**
     * Read by the education adapter at bind time to turn a numeric degree into its display name.
     */
    private List<PreviewResumeBean.DegreeListBean> degreeList;
    /**
     * Set from the intent. When true, leaving by the return button or the back key starts
     * EditResumeActivity before this screen finishes.
     */
    private boolean isFromEdit;

    private RecruitRequest dataLoader;
    private String shareTitle;
    private String shareContent;
    private String shareIcon;
    private String shareUrl;
    /**
     * Download details of the original file, taken from origin_resume during a bind.
     */
    private String fileMd5;
    private String resumeUrl;
    private String fileName;
    private String city;
    /**
     * Kept as fields so buildMiniProgramView can reuse the texts that bindResume composed.
     */
    private String baseInfoText;
    private String hopeJobTitle;
    private String selfIntroduction;
    /**
     * Rebuilt on every bind and never attached to the window; shareMiniProgram turns it into the
     * share image.
     */
    private View miniProgramView;
    private String userName;
    /**
     * Starts false and is set only by bindResume, so sharing stays blocked until a resume has been
     * bound.
     */
    private boolean canShare;
    /**
     * resumeId is the id the caller asked for, with -1 meaning none. resumeRecordId is the id of
     * the resume actually bound, and it goes into the share path.
     */
    private int resumeRecordId;
    private int resumeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_resume);
        // Binding runs right after setContentView and before init(), so the view fields are
        // already set when any code that init runs reaches them.
        ButterKnife.bind(this);
        subTag = "简历预览界面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Missing extras give isFromEdit false and resumeId -1, which loadResume treats as "show
        // whatever resume comes back". With no intent at all, resumeId keeps its field default of
        // 0 instead.
        if (intent != null) {
            this.isFromEdit = intent.getBooleanExtra("isFromEdit", false);
            this.resumeId = intent.getIntExtra("resumeId", -1);
        }
        this.workList = new ArrayList<>();
        this.projectList = new ArrayList<>();
        this.educationList = new ArrayList<>();
        this.skillList = new ArrayList<>();
        this.skillNames = new ArrayList<>();
        this.degreeList = new ArrayList<>();
        LinearLayoutManager workLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager projectLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager educationLayoutManager = new LinearLayoutManager(this);
        rvWorkList.setLayoutManager(workLayoutManager);
        rvAppList.setLayoutManager(projectLayoutManager);
        rvStudyList.setLayoutManager(educationLayoutManager);
        // Keeps the three nested lists from taking focus.
        rvWorkList.setFocusable(false);
        rvAppList.setFocusable(false);
        rvStudyList.setFocusable(false);
        // Order matters here. The adapters must exist before loadResume, because a successful load
        // ends in bindLists calling setData on each of them. dataLoader must also be created
        // before loadResume uses it.
        initAdapters();
        this.dataLoader = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
        loadResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request starts, so another onResume while the load is in
        // flight does not start a second one.
        if (needRefresh) {
            needRefresh = false;
            loadResume();
        }
    }

    /**
     * The request is asynchronous and the views change only in onSuccessResult; the failure and
     * completion callbacks leave the screen as it was.
     */
    private void loadResume() {
        dataLoader.fetchRecruitData(PreviewResumeBean.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                // A result with no data object, or a bean with no resume, leaves both panels as
                // they were, including the layout's initial state on the first load.
                if (result.dataObject != null) {
                    PreviewResumeBean previewResumeBean = (PreviewResumeBean) result.dataObject;
                    if (previewResumeBean.resume != null) {
                        // Show the resume only when it is the requested one, or when no id was requested
                        if (previewResumeBean.resume.id == resumeId||resumeId==-1) {
                            rlData.setVisibility(View.VISIBLE);
                            noResume.setVisibility(View.GONE);
                            // Any exception thrown while filling the views is logged and
                            // swallowed. The data panel then stays visible with whatever fields
                            // were filled before the failure.
                            try {
                                bindResume(previewResumeBean.resume, previewResumeBean);
                            } catch (Exception e) {
                                MLog.e("简历预览界面", e.toString());
                            }
                        } else {
                            noResume.setVisibility(View.VISIBLE);
                            rlData.setVisibility(View.GONE);
                        }
                    }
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


    /**
     * The 50dp height is the collapse threshold for work and project descriptions; each row copies
     * the given LayoutParams into its own object, so a height set for one row stays with that row.
     */
    private void initAdapters() {
        int maxContentHeight = DensityUtils.dip2px(this, 50.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        createWorkAdapter(maxContentHeight, params);
        createProjectAdapter(maxContentHeight, params);
        createEducationAdapter();
        rvWorkList.setAdapter(workAdapter);
        rvAppList.setAdapter(projectAdapter);
        rvStudyList.setAdapter(educationAdapter);

    }

    private void createEducationAdapter() {
        // Education rows show the school as the title, the time range, and a line joining
        // profession and degree name.
        educationAdapter = new SimpleDataAdapter<PreviewResumeBean.EducationsBean>(this, R.layout.adapter_preview_resume_data) {
            @Override
            public void bindItem(SimpleRecyclerViewViewHolder holder, PreviewResumeBean.EducationsBean item, int position) {
                TextView tvWorkTime = (TextView) holder.findViewById(R.id.tv_work_time);
                TextView tvCompany = (TextView) holder.findViewById(R.id.tv_work_info);
                String company = "";
                // The time text follows three cases. No start gives the not-set text, a start with
                // no end gives "start - 至今", and otherwise it is "start - end", with each date
                // shortened by DateUtils.strToDateShort.
                if (TextUtils.isEmpty(item.start_time)) {
                    tvWorkTime.setText("未设置");
                } else if (TextUtils.isEmpty(item.end_time)) {
                    tvWorkTime.setText(DateUtils.strToDateShort(item.start_time) + " - 至今");
                } else {
                    tvWorkTime.setText(DateUtils.strToDateShort(item.start_time) + " - " +
                            DateUtils.strToDateShort(item.end_time));
                }
                if (!TextUtils.isEmpty(item.profession)) {
                    company = company + item.profession;
                }
                // The degree is the id of an entry in degreeList, as NewStudyInfoActivity saves it.
                String degreeName = "";
                // String.valueOf turns the numeric degree into text so it can be compared with the
                // string ids. The loop has no break, so if two entries share an id the later name
                // wins; with no match the degree is left out.
                for (PreviewResumeBean.DegreeListBean degree : degreeList) {
                    if (TextUtils.equals(degree.id, String.valueOf(item.degree))) {
                        degreeName = degree.name;
                    }
                }
                // For example, profession "Physics" and degree name "Master" give "Physics |
                // Master". With no profession the line is just "Master".
                if (!TextUtils.isEmpty(degreeName)) {
                    if (TextUtils.isEmpty(company)) {
                        company = company + degreeName;
                    } else {
                        company = company + " | " + degreeName;
                    }
                }

                holder.setText(R.id.tv_work_company, item.school);
                tvCompany.setText(company);
                // Education rows have no description, so the shared layout's content text and
                // see-more toggle are hidden on each bind.
                holder.findViewById(R.id.tv_work_content).setVisibility(View.GONE);
                holder.findViewById(R.id.ll_see_more).setVisibility(View.GONE);
            }
        };
    }

    /**
     * Project rows show the name as the title and the position, or the not-filled text, as the
     * info line. The body holds the responsibilities followed by the description and can be
     * collapsed.
     */
    private void createProjectAdapter(final int maxHeight, final LinearLayout.LayoutParams params) {
        projectAdapter = new SimpleDataAdapter<PreviewResumeBean.ProjectsBean>(this, R.layout.adapter_preview_resume_data) {
            @Override
            public void bindItem(SimpleRecyclerViewViewHolder holder, PreviewResumeBean.ProjectsBean item, int position) {
                TextView tvWorkTime = (TextView) holder.findViewById(R.id.tv_work_time);
                if (TextUtils.isEmpty(item.start_time)) {
                    tvWorkTime.setText("未设置");
                } else if (TextUtils.isEmpty(item.end_time)) {
                    tvWorkTime.setText(DateUtils.strToDateShort(item.start_time) + " - 至今");
                } else {
                    tvWorkTime.setText(DateUtils.strToDateShort(item.start_time) + " - " +
                            DateUtils.strToDateShort(item.end_time));
                }
                holder.setText(R.id.tv_work_company, item.name);
                final TextView tvWorkInfo = (TextView) holder.findViewById(R.id.tv_work_info);
                final TextView tvWorkContent = (TextView) holder.findViewById(R.id.tv_work_content);
                final LinearLayout llSeeMore = (LinearLayout) holder.findViewById(R.id.ll_see_more);
                if (TextUtils.isEmpty(item.position)) {
                    tvWorkInfo.setText("未填写");
                } else {
                    tvWorkInfo.setText(item.position);
                }
                // For example, resp "Led backend" with empty content gives "项目职责：\nLed
                // backend\n项目描述：\n未填写". Each part falls back to 未填写 on its own.
                String resp = "";
                if (TextUtils.isEmpty(item.resp)) {
                    resp = "项目职责：\n未填写";
                } else {
                    resp = "项目职责：\n" + item.resp;
                }
                if (!TextUtils.isEmpty(item.content)) {
                    resp = resp + "\n项目描述：\n" + item.content;
                } else {
                    resp = resp + "\n项目描述：\n未填写";
                }
                tvWorkContent.setText(resp);
                // A fresh params object is made on each bind, sized from the shared params, so
                // collapsing or expanding this row never changes another row. The posted check and
                // the toggle listener both write to this one object.
                final LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(params.width, params.height);
                // Collapse long content to maxHeight and offer a "see more" toggle
                tvWorkContent.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the view is laid out, so getHeight is the height of the full
                        // text before any limit. Text taller than maxHeight is clipped to
                        // maxHeight and the toggle is shown; shorter text is set to wrap content
                        // and the toggle is hidden.
                        if (tvWorkContent.getHeight() > maxHeight) {
                            rowParams.height = maxHeight;
                            tvWorkContent.setLayoutParams(rowParams);
                            llSeeMore.setVisibility(View.VISIBLE);
                        } else {
                            rowParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            tvWorkContent.setLayoutParams(rowParams);
                            llSeeMore.setVisibility(View.GONE);
                        }
                    }
                });
                // Expanding sets this row's params back to wrap content and hides the toggle for
                // this row.
                llSeeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An expanded row stays expanded until it is bound again, when a new
                        // params object and a new height check replace this state.
                        llSeeMore.setVisibility(View.GONE);
                        rowParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        tvWorkContent.setLayoutParams(rowParams);
                    }
                });
            }
        };
    }

    /**
     * Work rows show the company as the title, an info line joining position and work area, the
     * time range, and a description that can be collapsed.
     */
    private void createWorkAdapter(final int maxHeight, final LinearLayout.LayoutParams params) {
        workAdapter = new SimpleDataAdapter<PreviewResumeBean.WorkexperiencesBean>(this, R.layout.adapter_preview_resume_data) {

            @Override
            public void bindItem(SimpleRecyclerViewViewHolder holder, PreviewResumeBean.WorkexperiencesBean item, int position) {
                holder.setText(R.id.tv_work_company, item.company);
                TextView tvCompany = (TextView) holder.findViewById(R.id.tv_work_info);
                String company = "";
                if (!TextUtils.isEmpty(item.position)) {
                    company = company + item.position;
                }
                // For example, position "Engineer" and workarea "Shenzhen" give "Engineer |
                // Shenzhen". With only a work area the line is just "Shenzhen", and with neither
                // it is empty.
                if (!TextUtils.isEmpty(item.workarea)) {
                    if (TextUtils.isEmpty(company)) {
                        company = company + item.workarea;
                    } else {
                        company = company + " | " + item.workarea;
                    }
                }
                tvCompany.setText(company);
                final TextView contentView = (TextView) holder.findViewById(R.id.tv_work_content);
                final LinearLayout seeMoreLayout = (LinearLayout) holder.findViewById(R.id.ll_see_more);
                TextView tvWorkTime = (TextView) holder.findViewById(R.id.tv_work_time);
                if (TextUtils.isEmpty(item.start_time)) {
                    tvWorkTime.setText("未设置");
                } else if (TextUtils.isEmpty(item.end_time)) {
                    tvWorkTime.setText(DateUtils.strToDateShort(item.start_time) + " - 至今");
                } else {
                    tvWorkTime.setText(DateUtils.strToDateShort(item.start_time) + " - " +
                            DateUtils.strToDateShort(item.end_time));
                }
                // An empty description hides both the text and its toggle, though the text is
                // still set below.
                if (TextUtils.isEmpty(item.desc)) {
                    contentView.setVisibility(View.GONE);
                    seeMoreLayout.setVisibility(View.GONE);
                }

                contentView.setText(item.desc);
                final LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(params.width, params.height);
                // Collapse long content to maxHeight and offer a "see more" toggle
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This check runs 500 ms after binding rather than on the next frame. It
                        // compares whatever height the view has at that moment with maxHeight,
                        // then clips and shows the toggle the same way project rows do.
                        if (contentView.getHeight() > maxHeight) {
                            rowParams.height = maxHeight;
                            contentView.setLayoutParams(rowParams);
                            seeMoreLayout.setVisibility(View.VISIBLE);
                        } else {
                            rowParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            contentView.setLayoutParams(rowParams);
                            seeMoreLayout.setVisibility(View.GONE);
                        }
                    }
                }, 500L);
                // Expanding removes the height limit for this row only and hides its toggle.
                seeMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        seeMoreLayout.setVisibility(View.GONE);
                        rowParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        contentView.setLayoutParams(rowParams);
                    }
                });

            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                if (isFromEdit) {
                    Intent intent = new Intent(this, EditResumeActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
        }
    }

    /**
     * Fills the header and intention fields from the bean and stores the values that the share,
     * download and card code read later. It ends by refreshing the lists and rebuilding the share
     * card, so both reflect this bean.
     */
    private void bindResume(PreviewResumeBean.ResumeBean resume, PreviewResumeBean previewResumeBean) {
        // canShare is reset to true on every bind and cleared only by the status rule below, so a
        // later bind can lift an earlier block.
        this.canShare = true;
        // Job status 1 or 2 blocks sharing unless the admin made the resume visible
        if ((resume.job_status_1 == 1 || resume.job_status_1 == 2) &&
                !resume.hradmin_control_visible) {
            canShare = false;
        }
        this.userName = resume.name;
        // Kept for the share path, which identifies the resume by this id.
        this.resumeRecordId = resume.id;
        if (TextUtils.isEmpty(userName)) {
            tvName.setText("未填写");
        } else {
            tvName.setText(userName);
        }
        this.shareUrl = previewResumeBean.share_url;
        this.shareTitle = previewResumeBean.share_title;
        this.shareContent = previewResumeBean.share_content;
        this.shareIcon = previewResumeBean.share_icon;
        // When origin_resume is absent, these three fields keep the values of an earlier bind, or
        // stay null on the first one. The download check below reads resumeUrl as it then stands.
        if (previewResumeBean.origin_resume != null) {
            this.fileMd5 = previewResumeBean.origin_resume.file_md5;
            this.fileName = previewResumeBean.origin_resume.file_name;
            this.resumeUrl = previewResumeBean.origin_resume.resume_url;
        }
        city = resume.city;
        String sex = resume.sex;
        String where = previewResumeBean.where_people;
        // Base info joins up to five segments with " | ": sex, where_people, age, degree and work
        // years. The separator is added only after a non-empty segment. For example, sex "男",
        // empty where_people, age 24.3, no degree and 3.0 years give "男 | 25岁 | 3年工作经验".
        baseInfoText = "";
        if (!TextUtils.isEmpty(sex)) {
            baseInfoText = baseInfoText + sex;
        }
        if (!TextUtils.isEmpty(where)) {
            if (TextUtils.isEmpty(baseInfoText)) {
                baseInfoText = baseInfoText + where;
            } else {
                baseInfoText = baseInfoText + " | " + where;
            }
        }
        // Age is rounded up, so 24.3 shows as 25 and any value above 0 shows at least 1. Only a
        // ceiling of 0 leaves the age out.
        int ceil = (int) Math.ceil(previewResumeBean.age);
        if (ceil != 0) {
            if (TextUtils.isEmpty(baseInfoText)) {
                baseInfoText = baseInfoText + ceil + "岁";
            } else {
                baseInfoText = baseInfoText + " | " + ceil + "岁";
            }
        }
        // Like the segments above, the degree is prefixed with " | " only after an earlier segment.
        if (!TextUtils.isEmpty(resume.get_degree_display)) {
            baseInfoText = baseInfoText + (TextUtils.isEmpty(baseInfoText) ? "" : " | ") + resume.get_degree_display;
        }
        // Whole years drop the ".0" that String.valueOf produces. 3.0 goes through the int cast
        // and becomes "3年工作经验", while 2.5 keeps its text as "2.5年工作经验".
        String s = String.valueOf(previewResumeBean.worked_years);
        int baseHight = (int) previewResumeBean.worked_years;
        String separator = TextUtils.isEmpty(baseInfoText) ? "" : " | ";
        // Zero years always appends the no-experience text, with a leading " | " only when the
        // text before it is not empty.
        if (previewResumeBean.worked_years == 0) {
            baseInfoText = baseInfoText + separator + "无工作经验";
        } else {
            if (s.endsWith(".0")) {
                baseInfoText = baseInfoText + separator + baseHight + "年工作经验";
            } else {
                baseInfoText = baseInfoText + separator + s + "年工作经验";
            }
        }
        if (TextUtils.isEmpty(baseInfoText)) {
            tvBaseInfo.setVisibility(View.GONE);
        } else {
            tvBaseInfo.setText(baseInfoText);
        }
        String jobStatus = "";
        // The status label is the name1 of the first entry in job_status_1_list whose id equals
        // resume.job_status_1. With no list, an empty list or no match, the status view is hidden.
        if (previewResumeBean.job_status_1_list != null && previewResumeBean.job_status_1_list.size() > 0) {
            for (int i = 0; i < previewResumeBean.job_status_1_list.size(); i++) {
                if (resume.job_status_1 == previewResumeBean.job_status_1_list.get(i).id) {
                    jobStatus = previewResumeBean.job_status_1_list.get(i).name1;
                    break;
                }

            }
        }
        if (TextUtils.isEmpty(jobStatus)) {
            tvBaseWorkInfo.setVisibility(View.GONE);
        } else {
            tvBaseWorkInfo.setText(jobStatus);
        }

        // The literal text "null" is treated like an empty value, so it gets the not-input text in
        // the fourth text colour.
        if (TextUtils.isEmpty(resume.mobile) || TextUtils.equals("null", resume.mobile)) {
            tvPhone.setText(R.string.no_input);
            tvPhone.setTextColor(getResources().getColor(R.color.text_fourth_color));
        } else {
            tvPhone.setText(resume.mobile);
        }
        if (TextUtils.isEmpty(resume.email) || TextUtils.equals("null", resume.email)) {
            tvEmail.setText(R.string.no_input);
            tvEmail.setTextColor(getResources().getColor(R.color.text_fourth_color));
        } else {
            tvEmail.setText(resume.email);
        }
        this.selfIntroduction = resume.desc;
        if (TextUtils.isEmpty(resume.desc)) {
            tvSelfIntroduction.setText(R.string.no_input);
            tvSelfIntroduction.setTextColor(getResources().getColor(R.color.text_fourth_color));
        } else {
            tvSelfIntroduction.setText(resume.desc);
        }
        // The download entry is hidden when there is no original file URL or the URL ends in
        // "null.txt", and shown otherwise.
        if (resumeUrl == null || resumeUrl.endsWith("null.txt")) {
            llDownResume.setVisibility(View.GONE);
        } else {
            llDownResume.setVisibility(View.VISIBLE);
        }

        // A photo URL is loaded through the app's image loader with its circle option. Without
        // one, a default picture is chosen by sex, with a third drawable when sex matches neither
        // value checked.
        if (!TextUtils.isEmpty(resume.photo_url)) {
            BaseApplication.imageLoader.loadDrawable(ivPhoto, resume.photo_url, BaseApplication.imageLoader.getCircleOption());
        } else {
            if (TextUtils.equals("男", sex)) {
                Picasso.get()
                        .load(R.drawable.icon_resume_default_photo_man)
                        .into(ivPhoto);
            } else if (TextUtils.equals("女", sex)) {
                Picasso.get()
                        .load(R.drawable.icon_resume_default_photo_women)
                        .into(ivPhoto);
            } else {
                Picasso.get()
                        .load(R.drawable.me_icon_head)
                        .into(ivPhoto);
            }
        }
        // The hoped-for job is the deepest first entry of the position tree
        if (previewResumeBean.position_show.children != null && previewResumeBean.position_show.children.size() > 0) {
            // For example, a first branch Engineering > Software > Android gives "Android". If the
            // first grandchild has no children, its own name is used, and a tree with no children
            // gives an empty title.
            if (previewResumeBean.position_show.children.get(0).children != null && previewResumeBean.position_show.children.get(0).children.size() > 0) {
                if (previewResumeBean.position_show.children.get(0).children.get(0).children != null &&
                        previewResumeBean.position_show.children.get(0).children.get(0).children.size() > 0) {
                    hopeJobTitle = previewResumeBean.position_show.children.get(0).children.get(0).children.get(0).name;
                } else {
                    hopeJobTitle = previewResumeBean.position_show.children.get(0).children.get(0).name;
                }
            } else {
                hopeJobTitle = previewResumeBean.position_show.children.get(0).name;
            }
        } else {
            hopeJobTitle = "";
        }

        if (TextUtils.isEmpty(hopeJobTitle)) {
            tvHopeWork.setText(R.string.no_input);
            tvHopeWork.setTextColor(getResources().getColor(R.color.text_fourth_color));
        } else {
            tvHopeWork.setText(hopeJobTitle);
        }
        if (TextUtils.isEmpty(resume.city)) {
            tvHopeCity.setText(R.string.no_input);
            tvHopeCity.setTextColor(getResources().getColor(R.color.text_fourth_color));
        } else {
            tvHopeCity.setText(resume.city);
        }
        if (TextUtils.isEmpty(resume.workarea)) {
            tvHopePlace.setText(R.string.no_input);
            tvHopePlace.setTextColor(getResources().getColor(R.color.text_fourth_color));
        } else {
            tvHopePlace.setText(resume.workarea);
        }
        // The text reads 面议 only when both bounds are 0; otherwise both are printed as they are.
        // For example, 8000 and 12000 give "8000-12000", and 0 with 5000 gives "0-5000".
        if (resume.salary == 0 && resume.salary_best == 0) {
            tvHopeSalary.setText("面议");
        } else {
            tvHopeSalary.setText(resume.salary + "-" + resume.salary_best);
        }

        // buildMiniProgramView must come after the assignments to hopeJobTitle, baseInfoText,
        // selfIntroduction and city above, because it reads those fields.
        bindLists(previewResumeBean);
        // The share card is rebuilt on every successful bind, so it shows the latest title, base
        // info, introduction and city.
        buildMiniProgramView();
    }

    /**
     * The lists are cleared before refilling so a reload replaces, not appends; degreeList must
     * be filled before the education adapter binds because it looks item.degree up in it.
     */
    private void bindLists(PreviewResumeBean previewResumeBean) {
        workList.clear();
        projectList.clear();
        educationList.clear();
        skillList.clear();
        skillNames.clear();
        degreeList.clear();
        // A null or empty section in the bean leaves the matching list empty, and the visibility
        // checks below turn that into the section's empty-state text.
        if (previewResumeBean.workexperiences != null && previewResumeBean.workexperiences.size() > 0) {
            workList.addAll(previewResumeBean.workexperiences);
        }
        if (previewResumeBean.projects != null && previewResumeBean.projects.size() > 0) {
            projectList.addAll(previewResumeBean.projects);
        }
        if (previewResumeBean.educations != null && previewResumeBean.educations.size() > 0) {
            educationList.addAll(previewResumeBean.educations);
        }
        if (previewResumeBean.skills != null && previewResumeBean.skills.size() > 0) {
            skillList.addAll(previewResumeBean.skills);
        }
        if (previewResumeBean.degree_list != null && previewResumeBean.degree_list.size() > 0) {
            degreeList.addAll(previewResumeBean.degree_list);
        }
        // Each section shows either its list or its empty-state text, never both, based on the
        // size of the refilled list.
        if (workList.size() > 0) {
            rvWorkList.setVisibility(View.VISIBLE);
            tvNoWorkInfo.setVisibility(View.GONE);
        } else {
            tvNoWorkInfo.setVisibility(View.VISIBLE);
            rvWorkList.setVisibility(View.GONE);
        }
        if (projectList.size() > 0) {
            tvNoAppInfo.setVisibility(View.GONE);
            rvAppList.setVisibility(View.VISIBLE);
        } else {
            tvNoAppInfo.setVisibility(View.VISIBLE);
            rvAppList.setVisibility(View.GONE);
        }
        if (educationList.size() > 0) {
            tvNoStudyInfo.setVisibility(View.GONE);
            rvStudyList.setVisibility(View.VISIBLE);
        } else {
            tvNoStudyInfo.setVisibility(View.VISIBLE);
            rvStudyList.setVisibility(View.GONE);
        }
        if (skillList.size() > 0) {
            tvNoSkillInfo.setVisibility(View.GONE);
            labels.setVisibility(View.VISIBLE);
            // Names are copied in list order, so the labels appear in the same order as the skills
            // in the bean.
            for (int i = 0; i < skillList.size(); i++) {
                skillNames.add(skillList.get(i).name);
            }
        } else {
            tvNoSkillInfo.setVisibility(View.VISIBLE);
            labels.setVisibility(View.GONE);
        }
        // setLabels is called even when there are no skills, so an empty list replaces any labels
        // left from an earlier bind.
        labels.setLabels(skillNames);
        // The adapters receive the same list objects this method just refilled.
        workAdapter.setData(workList);
        projectAdapter.setData(projectList);
        educationAdapter.setData(educationList);
    }

    @OnClick({R.id.ll_edit_resume, R.id.ll_down_resume, R.id.ll_share_resume, R.id.tv_open_hrs100})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_edit_resume:
                Intent intent = new Intent(this, EditResumeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_down_resume:
                downloadResume();
                break;
            case R.id.ll_share_resume:
                // When sharing is blocked, a toast saying the resume has not passed review is
                // shown instead.
                if (canShare) {
                    shareMiniProgram();
                } else {
                    showShortToast("您的简历未审核通过，不能分享。");
                }
                break;
            case R.id.tv_open_hrs100:
                // Opens the app with this package name when it is installed; otherwise the package
                // is passed to CheckAppInstalledUtil.goMaket.
                if (CheckAppInstalledUtil.isInstalled(this, "com.qqxb.hrs100")) {
                    CheckAppInstalledUtil.openApp(this, "com.qqxb.hrs100");
                } else {
                    CheckAppInstalledUtil.goMaket(this, "com.qqxb.hrs100", "");
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the return button: it reopens EditResumeActivity when isFromEdit is
        // set, then finishes. Every key, back included, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFromEdit) {
                Intent intent = new Intent(this, EditResumeActivity.class);
                startActivity(intent);
            }
            finish();
        }
        return false;
    }

    private void downloadResume() {
        // Reached only from the download entry, which bindResume shows only when resumeUrl is set
        // and does not end in "null.txt". The title passed is userName followed by 的简历.
        DownloadAndSeeDetailActivity.launchWithMd5(context,
                fileName,
                userName + "的简历",
                fileMd5,
                resumeUrl, "", "",
                "", ConstantTokenType.PERSONAL_TOKEN, true, false);
    }

    // Builds the card that is rendered into the mini program share image
    private void buildMiniProgramView() {
        // The card is inflated with no parent, so it is never attached to this screen. Explicit
        // wrap-content params are set because inflating without a parent does not apply the root's
        // layout attributes.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        miniProgramView = View.inflate(this, R.layout.layout_share_resume_mini_program, null);
        miniProgramView.setLayoutParams(params);
        TextView tvPositionName = (TextView) miniProgramView.findViewById(R.id.tv_position_name);
        TextView tvResumeAddress = (TextView) miniProgramView.findViewById(R.id.tv_resume_address);
        TextView tvBaseInfo = (TextView) miniProgramView.findViewById(R.id.tv_base_info);
        TextView tvSelfIntroduction = (TextView) miniProgramView.findViewById(R.id.tv_self_introduction);
        // Each empty field gets a placeholder in the third text colour instead of staying blank.
        // City is the one field with no placeholder, so an empty city leaves the layout's own
        // text.
        if (!TextUtils.isEmpty(hopeJobTitle)) {
            tvPositionName.setText(hopeJobTitle);
        } else {
            tvPositionName.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
            tvPositionName.setText("职位未填写");
        }
        if (TextUtils.isEmpty(baseInfoText)) {
            tvBaseInfo.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
            tvBaseInfo.setText("暂无基本信息");
        } else {
            tvBaseInfo.setText(baseInfoText);
        }
        if (TextUtils.isEmpty(selfIntroduction)) {
            tvSelfIntroduction.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
            tvSelfIntroduction.setText("暂无自我介绍");
        } else {
            tvSelfIntroduction.setText(selfIntroduction);
        }
        if (!TextUtils.isEmpty(city)) {
            tvResumeAddress.setText(city);
        }
    }


    /**
     * The share path carries resumeRecordId, the id of the resume last bound, and the image is
     * rendered from the card built on the last bind.
     */
    private void shareMiniProgram() {
        // The share title is userName followed by ·超级简历, and the path puts resumeRecordId in its
        // id query value, for example id=42 for resume 42.
        Bitmap bitmap = BitmapUtils.viewToBitmap(miniProgramView);
        ShareUtils.shareMiniProgram(this, "/pages/recruitment/previewResume/previewResume?id="+resumeRecordId,
                "YOUR_MINI_PROGRAM_ID", "https://www.service.example",
                userName + "·超级简历", "", bitmap);
    }
}
