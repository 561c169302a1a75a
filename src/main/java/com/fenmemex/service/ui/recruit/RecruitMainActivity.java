/*
 * Runs the job recruitment home screen, made of a searchable, paged position list, a second paged
 * list from getInteractivePosterList, and a resume card that the server puts in one of three
 * states (no resume, not activated, activated). initData sets defaults, reads area, keyword and
 * showMe from the Intent, builds the lists and fires the first loads. onResume reloads the resume
 * and red-packet status each time, and reloads the connected list only when the static needRefresh
 * flag is set. Both lists follow one paging rule: page 1 replaces, later pages append, and a
 * failed later page steps the number back. Taps are dispatched by view id in onClick, and a city
 * chosen in ChooseCityActivity comes back through onActivityResult to reload the positions.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.MLog;
import com.github.welveria.xchat.Status;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recruit.RecruitPositionAdapter;
import com.fenmemex.service.manager.RYTokenCache;
import com.fenmemex.service.manager.RecruitSwitchItemCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.manager.XChatInfoManager;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoRYToken;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.EntityXChatInfo;
import com.fenmemex.service.entity.recruit.ParameterEntity;
import com.fenmemex.service.entity.recruit.PositionShowBean;
import com.fenmemex.service.entity.recruit.PosterChatBean;
import com.fenmemex.service.entity.recruit.RecruitPositionBean;
import com.fenmemex.service.entity.recruit.RecruitSwitchItemBean;
import com.fenmemex.service.entity.recruit.ResumeDetailBean;
import com.fenmemex.service.net.RequestHelper.RequestListener;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.counselor.ConversationActivity;
import com.fenmemex.service.ui.counselor.XChatManager;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.MyRecyclerViewHeader;
import com.fenmemex.service.view.MyRelativeTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextWatcher so that edits in editSearch, registered in initSearch, start new position
 * searches; onClick overrides the BaseActivity handler and sorts taps by view id.
 */
public class RecruitMainActivity extends BaseActivity implements TextWatcher {

    // 为 true 时，onResume 中刷新已沟通职位列表
    public static boolean needRefresh = false;

    /**
     * Set from the launching Intent's showMe extra. refreshTabState reads it only when the
     * position tab is shown, to switch straight to the My tab.
     */
    private boolean showMe;
    @Bind(R.id.ll_recruit_my)
    LinearLayout llRecruitMy;
    @Bind(R.id.tv_main_position)
    TextView tvMainPosition;
    @Bind(R.id.tv_main_my)
    TextView tvMainMy;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.editSearch)
    EditText editSearch;
    @Bind(R.id.rv_poster)
    RecyclerView rvPoster;
    @Bind(R.id.iv_photo)
    ImageView ivPhoto;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_fail_reason)
    TextView tvFailReason;
    @Bind(R.id.tv_headhunt_service)
    TextView tvHeadhuntService;
    @Bind(R.id.tv_job_consultant)
    TextView tvJobConsultant;
    @Bind(R.id.tv_share_resume)
    TextView tvShareResume;
    @Bind(R.id.iv_activated_photo)
    ImageView ivActivatedPhoto;
    @Bind(R.id.tv_activated_name)
    TextView tvActivatedName;
    @Bind(R.id.tv_activated_position)
    TextView tvActivatedPosition;
    @Bind(R.id.tv_activated_info)
    TextView tvActivatedInfo;
    @Bind(R.id.tv_personnel_recommend)
    TextView tvPersonnelRecommend;
    @Bind(R.id.tv_position_statue)
    TextView tvPositionStatue;
    @Bind(R.id.tv_mr_resume)
    TextView tvMrResume;
    @Bind(R.id.ll_no_resume)
    LinearLayout llNoResume;
    @Bind(R.id.rl_resume_not_active)
    RelativeLayout rlResumeNotActive;
    @Bind(R.id.ll_resume_activated)
    LinearLayout llResumeActivated;
    @Bind(R.id.tv_create_resume)
    TextView tvCreateResume;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @Bind(R.id.tv_select_type)
    TextView selectType;
    @Bind(R.id.view1)
    View line1;
    @Bind(R.id.view2)
    View line2;
    @Bind(R.id.tv_connected)
    TextView connected;
    @Bind(R.id.iv_reward)
    ImageView ivReward;
    @Bind(R.id.tv_reward_tip)
    TextView tvRewardTip;
    @Bind(R.id.tv_reward_money)
    TextView tvRewardMoney;
    @Bind(R.id.ll_select_type_pop)
    LinearLayout selectTypePop;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.rv_poster_connected)
    RecyclerView rvPosterConnected;
    @Bind(R.id.smartRefreshLayoutConnected)
    SmartRefreshLayout smartRefreshLayoutConnected;
    @Bind(R.id.rl_recruit_position)
    RelativeLayout llRecruitPosition;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.rl_no_poster)
    RelativeLayout rlNoPoster;
    @Bind(R.id.rl_no_poster_connected)
    RelativeLayout rlNoPosterConnected;
    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.iv_activation_bonus)
    ImageView ivActivationBonus;
    /**
     * Each stream of data gets its own RecruitRequest. The position list, the connected list and
     * the resume calls use the RECRUIT API type, while chatApi uses DOT_NET_API for the consultant
     * chat.
     */
    private RecruitRequest positionApi;
    private RecruitRequest connectedPositionApi;
    private RecruitRequest resumeApi;
    private RecruitRequest chatApi;
    /**
     * These list objects are created once in initSearch and handed to the adapters. The load
     * callbacks clear and append to them in place and then pass the same list back to setData.
     */
    private List<RecruitPositionBean.PostersBean> posters;
    private List<RecruitPositionBean.PostersBean> connectedPosters;
    private List<ResumeDetailBean.JobStatus1ListBean> jobStatusList;
    private String[] jobStatusNames;
    /**
     * Page numbers for the two lists start at 1. pageCount and connectedPageCount come from the
     * server's page_count and stop load-more once the next page would pass them.
     */
    private int pageNo;
    private int connectedPageNo;
    private int pageCount;
    private int connectedPageCount;
    /**
     * The resume fields below are filled by bindResume and bindBaseInfo and later read by
     * startServiceActivity, the job status picker and buildSharePreview. Until the first resume
     * load succeeds, resumeId is 0 and the strings are null.
     */
    private int resumeId;
    private String area;
    private String baseInfo;
    private String selfIntro;
    private String expectPosition;
    private String resumeName;
    private boolean recommendable;
    private boolean huntable;
    private String keyword;
    /**
     * Holds the resume's job_status_1 id; values 1 and 2 are the only ones for which bindResume
     * can show a review message.
     */
    private int jobStatus;
    private RecruitPositionAdapter positionAdapter;
    private RecruitPositionAdapter connectedAdapter;
    private String city;
    /**
     * Starts true. While it is true, a tap on rl_select_type only switches to the position list
     * and sets it false; while it is false, the same tap opens or closes the release-type popup.
     * Tapping rl_connected sets it true again.
     */
    private boolean selectTypeOpen;
    /**
     * Makes bindResume build the share preview only on the first resume load.
     */
    private boolean firstLoad;
    /**
     * Release-type filter sent with every position search. The empty string means all positions;
     * otherwise it holds one of the values set in onClick.
     */
    private String releaseType;
    private String photoUrl;
    private boolean isShowTab;
    /**
     * The layout's original colors of the two expected-position views, kept so bindExpectPosition
     * can restore them after it has shown the gray placeholder.
     */
    private ColorStateList positionTextColors;
    private ColorStateList activatedPositionTextColors;

    /**
     * Inflated by buildSharePreview from the share layout without a parent; nothing in this class
     * attaches it to the screen.
     */
    private View miniProgramView;

    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String shareIcon;

    /**
     * Result of the red-packet status request, passed as isSendRedPacket when the activation bonus
     * icon is tapped; it stays false until that request succeeds.
     */
    private boolean isSent;

    /**
     * ButterKnife.bind has to follow setContentView, because the binder looks every view up in the
     * inflated layout and throws on a missing id. init runs after both, so its setup finds the
     * view fields set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_main);
        ButterKnife.bind(this);
        subTag = "求职招聘首页";
        init();
    }

    /**
     * Hides the popup and reloads the resume card and red-packet status on every return to the
     * screen, which is how changes made in the resume and service screens become visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSelectTypePop();
        loadResumeDetail();
        // The static flag is cleared before the reload, so another screen's request for a refresh
        // is served once; the position list is not reloaded here.
        if (needRefresh){
            needRefresh = false;
            loadConnectedPositions();
        }
    }

    private void hideSelectTypePop(){
        if (selectTypePop.getVisibility() == View.VISIBLE){
            selectTypePop.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters. State and request objects come first, then the saved colors, then the Intent
     * values, then initSearch, which creates the lists, adapters and text watcher. Only then come
     * the first loads, whose callbacks fill those lists.
     */
    @Override
    protected void initData() {
        pageNo = 1;
        connectedPageNo = 1;
        selectTypeOpen = true;
        positionApi = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
        connectedPositionApi = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
        resumeApi = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
        chatApi = new RecruitRequest(this, ConstantsApiType.DOT_NET_API, true);
        jobStatusList = new ArrayList<>();
        firstLoad = true;
        // If this ran after a resume bind, the gray placeholder color would be saved here instead
        // of the layout's color.
        positionTextColors = tvPosition.getTextColors();
        activatedPositionTextColors = tvActivatedPosition.getTextColors();
        // Default search area. When the Intent carries an area it replaces this, and tvCity then
        // shows the full string, unlike showCity, which shortens it.
        area = "北京市-北京市"; // 默认显示北京找工作
        Intent intent = getIntent();
        if (intent != null) {
            showMe = intent.getBooleanExtra("showMe", false);
            if (!TextUtils.isEmpty(intent.getStringExtra("area"))) {
                area = intent.getStringExtra("area");
                tvCity.setText(area);
            }
            // setText runs before initSearch registers the TextWatcher, so prefilling the keyword
            // does not start an extra search; loadPositions below reads the keyword from the field
            // set here.
            if (!TextUtils.isEmpty(intent.getStringExtra("keyword"))) {
                keyword = intent.getStringExtra("keyword");
                editSearch.setText(keyword);
            }
        }

        releaseType = "";
        initSearch();
        refreshTabState();
        loadPositions();
        loadConnectedPositions();
    }

    /**
     * Decides between the two-tab layout and the resume-only layout from the cached
     * Job_Main_IsShowTab switch. A missing switch item leaves isShowTab false, so only the resume
     * view is shown. runOnUiThread runs the body at once when already on the main thread.
     */
    private void refreshTabState() {
        isShowTab = false; // 默认不展示职位TAB，只显示简历TAB
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RecruitSwitchItemBean switchItemBean = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("Job_Main_IsShowTab");
                if (switchItemBean != null) {
                    isShowTab = switchItemBean.openStatus;
                }
                // With tabs shown, the bottom bar appears and the position tab is selected first;
                // showMe then moves the selection to the My tab.
                if (isShowTab) {
                    relativeTitle.setTitleText("职位列表");
                    llBottom.setVisibility(View.VISIBLE);
                    resetTabs();
                    llRecruitPosition.setVisibility(View.VISIBLE);
                    tvMainPosition.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_recruit_position_select, 0, 0);
                    tvMainPosition.setTextColor(ContextCompat.getColor(RecruitMainActivity.this, R.color.green));
                    if (showMe) {
                        showMyTab(); // 跳转到我
                    }
                } else {
                    relativeTitle.setTitleText("超级简历");
                    llBottom.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    resetTabs();
                    llRecruitMy.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The cursor stays hidden until the user taps the field, so the search box does not look
     * active on entry; the tap also closes the release-type popup.
     */
    private void initSearch() {
        posters = new ArrayList<>();
        connectedPosters = new ArrayList<>();
        editSearch.setCursorVisible(false);
        editSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSelectTypePop();
                editSearch.setCursorVisible(true);
            }
        });
        editSearch.addTextChangedListener(this);

        initLists();
    }

    /**
     * Each RecyclerView gets its own adapter and LinearLayoutManager, since a layout manager can
     * belong to only one RecyclerView. Each refresh layout also gets its own header and footer
     * instances.
     */
    private void initLists() {

        positionAdapter = new RecruitPositionAdapter(this, R.layout.adapter_recruit_position);
        connectedAdapter = new RecruitPositionAdapter(this, R.layout.adapter_recruit_position);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        rvPoster.setLayoutManager(layoutManager);
        rvPosterConnected.setLayoutManager(layoutManager1);
        smartRefreshLayout.setRefreshHeader(new MyRecyclerViewHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayoutConnected.setRefreshHeader(new MyRecyclerViewHeader(this));
        smartRefreshLayoutConnected.setRefreshFooter(new ClassicsFooter(this));

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1, and loadPositions then clears the list
                // before adding the new results.
                pageNo = 1;
                loadPositions();
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With pageCount 3 and pageNo 3, 4 > 3, so no request is made and finishLoadmore
                // stops the footer animation that would otherwise keep spinning. With pageNo 2,
                // the page advances to 3 and its results are appended.
                if ((pageNo + 1) > pageCount) {
                    showShortToast("已加载全部");
                    smartRefreshLayout.finishLoadmore();
                } else {
                    pageNo++;
                    loadPositions();
                }
            }
        });

        smartRefreshLayoutConnected.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                connectedPageNo = 1;
                loadConnectedPositions();
            }
        });

        smartRefreshLayoutConnected.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Same page bound as the position list, checked against connectedPageCount.
                if ((connectedPageNo + 1) > connectedPageCount) {
                    showShortToast("已加载全部");
                    smartRefreshLayoutConnected.finishLoadmore();
                } else {
                    connectedPageNo++;
                    loadConnectedPositions();
                }
            }
        });

        // The adapters receive the same list objects that the load callbacks change.
        positionAdapter.setData(posters);
        rvPoster.setAdapter(positionAdapter);
        connectedAdapter.setData(connectedPosters);
        rvPosterConnected.setAdapter(connectedAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.tv_city:
                hideSelectTypePop();
                // Request code 1 is the one onActivityResult handles: it reads the chosen area and
                // reloads positions.
                startActivityForResult(new Intent(this, ChooseCityActivity.class), 1);
                break;
            case R.id.tv_share_resume:
            case R.id.rl_user_info:
                startActivity(new Intent(this, PreviewResumeActivity.class));
                break;
            case R.id.rl_recruit_main:
                hideSelectTypePop();
                break;
            case R.id.tv_main_position:
                hideSelectTypePop();
                showPositionTab();
                break;
            case R.id.tv_main_my:
                hideSelectTypePop();
                showMyTab();
                break;
            case R.id.tv_create_resume:
                // Request code 2 has no case in onActivityResult; the resume card is refreshed by
                // onResume when this screen returns.
                startActivityForResult(new Intent(this, UploadResumeActivity.class), 2);
                break;
            case R.id.rl_select_type:
                // First tap while the connected list is showing. It switches to the position list,
                // highlights the select-type label and its underline, and marks the selector so
                // the next tap toggles the popup.
                if (selectTypeOpen) {
                    selectTypeOpen = false;
                    resetSelectTypeColors();
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    smartRefreshLayoutConnected.setVisibility(View.GONE);
                    selectType.setTextColor(ContextCompat.getColor(this, R.color.green));
                    selectType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_green, 0);
                    line1.setVisibility(View.VISIBLE);
                } else {
                    toggleSelectTypePop();
                }
                break;
            case R.id.rl_connected:
                // Switches to the connected list and sets selectTypeOpen, so the next select-type
                // tap switches back instead of opening the popup.
                smartRefreshLayout.setVisibility(View.GONE);
                smartRefreshLayoutConnected.setVisibility(View.VISIBLE);
                selectTypeOpen = true;
                hideSelectTypePop();
                resetSelectTypeColors();
                connected.setTextColor(ContextCompat.getColor(this, R.color.green));
                line2.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_all_position:
                // Each release-type option closes the popup, relabels the selector, sets the
                // filter and restarts from page 1, so the filtered results replace the current
                // list.
                toggleSelectTypePop();
                selectType.setText("全部职位");
                releaseType = "";
                pageNo = 1;
                loadPositions();
                break;
            case R.id.tv_company_release:
                toggleSelectTypePop();
                selectType.setText("企业发布");
                releaseType = "企业";
                pageNo = 1;
                loadPositions();
                break;
            case R.id.tv_agent_release:
                toggleSelectTypePop();
                selectType.setText("代理发布");
                releaseType = "代理";
                pageNo = 1;
                loadPositions();
                break;
            case R.id.tv_head_hunt_release:
                toggleSelectTypePop();
                selectType.setText("猎头发布");
                releaseType = "猎头";
                pageNo = 1;
                loadPositions();
                break;
            case R.id.tv_position_statue:
                showJobStatusPicker();
                break;
            case R.id.rl_personnel_recommend:
                // Both service rows open the same screen. The first flag tells whether that
                // service is already on, and the second tells which service it is.
                startServiceActivity(recommendable, false);
                break;
            case R.id.rl_headhunt_service:
                startServiceActivity(huntable, true);
                break;
            case R.id.tv_job_consultant:
                requestChatConsultant();
                break;
            case R.id.iv_activation_bonus:
                startActivity(new Intent(this, RedPacketExplainActivity.class).putExtra("isSendRedPacket", isSent));
                break;
            // btn_sure opens resume completion; btn_cancel deletes all resumes and reloads the
            // card.
            case R.id.btn_sure:
                startPerfectResume();
                break;
            case R.id.btn_cancel:
                cancelResume();
                break;
        }
    }

    private void toggleSelectTypePop() {
        if (selectTypePop.getVisibility() == View.VISIBLE) {
            selectTypePop.setVisibility(View.GONE);
        } else {
            selectTypePop.setVisibility(View.VISIBLE);
        }
    }

    private void showPositionTab() {
        relativeTitle.setTitleText("职位列表");
        resetTabs();
        llRecruitPosition.setVisibility(View.VISIBLE);
        tvMainPosition.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_recruit_position_select, 0, 0);
        tvMainPosition.setTextColor(ContextCompat.getColor(this, R.color.green));
    }

    /**
     * Clears both selector highlights and underlines, so callers reset first and then highlight
     * the one that was chosen.
     */
    private void resetSelectTypeColors() {
        selectType.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
        selectType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
        connected.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
    }

    /**
     * Mirrors showPositionTab: resetTabs hides both pages and grays both tabs, then only the My
     * page and tab are turned on.
     */
    private void showMyTab() {
        relativeTitle.setTitleText("超级简历");
        resetTabs();
        llRecruitMy.setVisibility(View.VISIBLE);
        tvMainMy.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_recruit_my_select, 0, 0);
        tvMainMy.setTextColor(ContextCompat.getColor(this, R.color.green));
    }

    /**
     * The name, id and job status passed along are whatever bindResume stored last, so before a
     * resume loads they are null, 0 and 0.
     */
    private void startServiceActivity(boolean isOpen, boolean isHeadhuntService) {
        startActivityForResult(new Intent(this, RecruitServiceActivity.class)
                .putExtra("isOpen", isOpen)
                .putExtra("isHeadhuntService", isHeadhuntService)
                .putExtra("name", resumeName)
                .putExtra("resumeId", resumeId)
                .putExtra("jobStatue", jobStatus), 2);
    }

    /**
     * Passes the current job status options and the resume id to the completion screen; the list
     * is cast to Serializable for the Intent extra.
     */
    private void startPerfectResume() {
        if (TextUtils.isEmpty(photoUrl)) {
            photoUrl = "";
        }
        startActivityForResult(new Intent(this, PerfectResumeInfo.class)
                .putExtra("statueDataList", (Serializable) jobStatusList)
                .putExtra("resumeId", resumeId), 2);
    }

    /**
     * After the server deletes the resumes, loadResumeDetail reruns so the card moves to whichever
     * state the server now reports.
     */
    private void cancelResume() {
        resumeApi.deleteAllResumes(new RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                MLog.i("求职招聘首页", dtoResult.toString());
                loadResumeDetail();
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
     * Fetches one page of 10 positions for the current area, keyword, page and release type.
     * Load-more is enabled before each request and turned off when the accumulated list holds
     * fewer than 10 items, so a first page of 7 disables it. After a full first page, the end is
     * detected by pageCount in the load-more listener.
     */
    private void loadPositions() {
        smartRefreshLayout.setEnableLoadmore(true);
        positionApi.searchPosterList(RecruitPositionBean.class, area, keyword, pageNo, 10, releaseType, new RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                MLog.i("求职招聘首页", dtoResult.toString());
                RecruitPositionBean bean = (RecruitPositionBean) dtoResult.dataObject;
                pageCount = bean.page_count;
                if (bean.posters != null && bean.posters.size() > 0) {
                    rlNoPoster.setVisibility(View.GONE);
                    rvPoster.setVisibility(View.VISIBLE);
                    // Page 1 clears the list before adding, so a non-empty first page replaces
                    // earlier results, while later pages append to them.
                    if (pageNo == 1) {
                        posters.clear();
                    }
                    posters.addAll(bean.posters);
                } else {
                    // An empty later page changes nothing on screen. An empty first page swaps the
                    // list for the empty-state view, while the old items stay in posters until a
                    // non-empty first page clears them.
                    if (pageNo == 1) {
                        rlNoPoster.setVisibility(View.VISIBLE); // 无数据显示
                        rvPoster.setVisibility(View.GONE);
                    }
                }
                if (posters.size() < 10) {
                    smartRefreshLayout.setEnableLoadmore(false);
                }
                positionAdapter.setData(posters);
            }

            @Override
            public void onFailureResult() {
                // On a failed later page the page number steps back, so the next load-more asks
                // for the same page again: 2 advanced to 3, fails, and returns to 2.
                if (pageNo == 1) {
                    rlNoPoster.setVisibility(View.VISIBLE);
                    rvPoster.setVisibility(View.GONE);
                } else {
                    pageNo--;
                }
            }

            @Override
            public void onCompleted() {
                // Stops both the refresh and the load-more animation, since either one may have
                // started this request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Follows the same flow as loadPositions with its own page state and views, but the request
     * carries only the page number, so the release-type filter does not apply either.
     */
    private void loadConnectedPositions() {
        smartRefreshLayoutConnected.setEnableLoadmore(true);
        // 不用搜索做关键、地区筛选
        connectedPositionApi.getInteractivePosterList(RecruitPositionBean.class, connectedPageNo, new RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                MLog.i("求职招聘首页", dtoResult.toString());
                RecruitPositionBean bean = (RecruitPositionBean) dtoResult.dataObject;
                connectedPageCount = bean.page_count;
                if (bean.posters != null && bean.posters.size() > 0) {
                    rlNoPosterConnected.setVisibility(View.GONE);
                    rvPosterConnected.setVisibility(View.VISIBLE);
                    if (connectedPageNo == 1) {
                        connectedPosters.clear();
                    }
                    connectedPosters.addAll(bean.posters);
                } else {
                    if (connectedPageNo == 1) {
                        rlNoPosterConnected.setVisibility(View.VISIBLE);
                        rvPosterConnected.setVisibility(View.GONE);
                    }
                }
                if (connectedPosters.size() < 10) {
                    smartRefreshLayoutConnected.setEnableLoadmore(false);
                }
                connectedAdapter.setData(connectedPosters);
            }

            @Override
            public void onFailureResult() {
                if (connectedPageNo == 1) {
                    rlNoPosterConnected.setVisibility(View.VISIBLE);
                    rvPosterConnected.setVisibility(View.GONE);
                } else {
                    connectedPageNo--;
                }
            }

            @Override
            public void onCompleted() {
                smartRefreshLayoutConnected.finishRefresh();
                smartRefreshLayoutConnected.finishLoadmore();
            }
        });
    }

    /**
     * Sends two independent requests. The resume detail request picks one of three card layouts
     * and then binds the data; the red-packet status request sets isSent and the bonus icon.
     * Failures are ignored, so the card keeps its previous state.
     */
    private void loadResumeDetail() {
        resumeApi.getUnactivatedResumeDetail(ResumeDetailBean.class, new RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                MLog.i("求职招聘首页", dtoResult.toString());
                if (dtoResult.dataObject != null) {
                    ResumeDetailBean bean = (ResumeDetailBean) dtoResult.dataObject;
                    // A resume with uid 0 gets the not-activated layout and any other uid the
                    // activated one. When resume is null the layouts are left as they were, but
                    // bindResume still runs to store the share data and status options.
                    if (bean.resume != null) {
                        if (bean.resume.uid == 0) { // 简历为非激活状态
                            rlResumeNotActive.setVisibility(View.VISIBLE);
                            llNoResume.setVisibility(View.GONE);
                            llResumeActivated.setVisibility(View.GONE);
                        } else {
                            llResumeActivated.setVisibility(View.VISIBLE);
                            llNoResume.setVisibility(View.GONE);
                            rlResumeNotActive.setVisibility(View.GONE);
                        }
                    }
                    bindResume(bean);
                } else {
                    // No data object at all means there is no resume, so the create-resume layout
                    // is shown.
                    llNoResume.setVisibility(View.VISIBLE);
                    rlResumeNotActive.setVisibility(View.GONE);
                    llResumeActivated.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });

        // A new RecruitRequest is created for each status check instead of reusing resumeApi.
        final RecruitRequest recruitRequest = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
        recruitRequest.getSendRedPacketStatus(new RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                if (dtoResult.dataObject != null) {
                    try {
                        // The data object is turned back into JSON with Gson so its keys can be
                        // read with JSONObject. getBoolean throws when a key is missing or cannot
                        // be read as a boolean, and the catch then leaves the icon as it was. If
                        // sent is readable but allow_participation is not, isSent is still
                        // updated.
                        String json = new Gson().toJson(dtoResult.dataObject);
                        JSONObject jsonObject = new JSONObject(json);
                        isSent = jsonObject.getBoolean("sent");
                        boolean needShowIcon = jsonObject.getBoolean("allow_participation");
                        if (needShowIcon) {
                            ivActivationBonus.setVisibility(View.VISIBLE);
                        } else {
                            ivActivationBonus.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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
     * Stores everything other methods need from a resume response. The status list and its names
     * are rebuilt before the null check, so the job status picker has options even when resume is
     * null; the views and resume fields change only when a resume is present.
     */
    private void bindResume(ResumeDetailBean bean) {

        ResumeDetailBean.ResumeBean resume = bean.resume;
        jobStatusList = bean.job_status_1_list;

        // 关于我的简历需要的分享信息
        shareUrl = bean.share_url;
        shareTitle = bean.share_title;
        shareContent = bean.share_content;
        shareIcon = bean.share_icon;

        buildJobStatusNames();
        if (resume != null) {
            selfIntro = resume.desc;
            city = resume.city;
            jobStatus = resume.job_status_1;
            photoUrl = bean.resume.photo_url;
            // A message appears only for status 1 or 2 with hradmin_control_visible false. A
            // failed inspection shows the reason, and otherwise a pending-review note is shown.
            if (jobStatus == 1 || jobStatus == 2) {
                if (resume.hradmin_control_visible == false) {
                    tvFailReason.setVisibility(View.VISIBLE);
                    if (resume.inspect_status) { // 审核不通过
                        tvFailReason.setText("您的简历未通过审核，请完善你的简历。原因：" + resume.inspect_no_passed_reason);
                    } else {
                        tvFailReason.setText("简历待审核，若通过则企业可以查看你的简历。");
                    }
                } else {
                    tvFailReason.setVisibility(View.GONE);
                }
            } else {
                // Statuses other than 1 and 2 always hide the message.
                tvFailReason.setVisibility(View.GONE);
            }
            // Without a photo URL, a default picture is chosen by the sex field, with a generic
            // head for any other value. With a URL, both photo views load it through the app's
            // image loader with its circle option.
            if (TextUtils.isEmpty(photoUrl)) {
                if (TextUtils.equals("男", resume.sex)) {
                    Picasso.get().load(R.drawable.icon_resume_default_photo_man).into(ivPhoto);
                    Picasso.get().load(R.drawable.icon_resume_default_photo_man).into(ivActivatedPhoto);
                } else if (TextUtils.equals("女", resume.sex)) {
                    Picasso.get().load(R.drawable.icon_resume_default_photo_women).into(ivPhoto);
                    Picasso.get().load(R.drawable.icon_resume_default_photo_women).into(ivActivatedPhoto);
                } else {
                    Picasso.get().load(R.drawable.me_icon_head).into(ivPhoto);
                    Picasso.get().load(R.drawable.me_icon_head).into(ivActivatedPhoto);
                }
            } else {
                BaseApplication.imageLoader.loadDrawable(ivPhoto, photoUrl, BaseApplication.imageLoader.getCircleOption());
                BaseApplication.imageLoader.loadDrawable(ivActivatedPhoto, photoUrl, BaseApplication.imageLoader.getCircleOption());
            }
            resumeName = bean.resume.name;
            resumeId = bean.resume.id;
            tvName.setText(resumeName);
            tvActivatedName.setText(resumeName);
            bindExpectPosition(bean);
            // Looks up the display name for the resume's status id; with no match,
            // tvPositionStatue keeps the text it had.
            for (int i = 0; i < jobStatusList.size(); i++) {
                if (jobStatusList.get(i).id == resume.job_status_1) {
                    tvPositionStatue.setText(jobStatusList.get(i).name1);
                    break;
                }
            }
            huntable = resume.huntable;
            recommendable = resume.recommendable;
            // Each label shows only when its service is on; the flags are also kept for the
            // service screen extras.
            if (huntable) {
                tvHeadhuntService.setText("已开启");
            } else {
                tvHeadhuntService.setText("");
            }
            if (recommendable) {
                tvPersonnelRecommend.setText("已开启");
            } else {
                tvPersonnelRecommend.setText("");
            }
            bindBaseInfo(bean, resume);
            bindContact(resume);
        }
        // The share preview is built once, from the first resume bound; later reloads in onResume
        // do not rebuild it.
        if (firstLoad) {
            firstLoad = false;
            buildSharePreview();
        }
    }

    /**
     * Takes the expected position from the first available source: expect_positions_short_str,
     * then the position_show tree, then ori_expect_positions, and otherwise empty. In the tree it
     * follows the first child at each level, down to three levels; if the first child's first
     * child has no children, that node's name is used.
     */
    private void bindExpectPosition(ResumeDetailBean bean) {
        if (!TextUtils.isEmpty(bean.expect_positions_short_str)) {
            expectPosition = bean.expect_positions_short_str;
        } else if (bean.position_show.children != null && bean.position_show.children.size() > 0) {
            if (bean.position_show.children.get(0).children != null && bean.position_show.children.get(0).children.size() > 0) {
                if (bean.position_show.children.get(0).children.get(0).children != null && bean.position_show.children.get(0).children.get(0).children.size() > 0) {
                    expectPosition = ((PositionShowBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean) bean.position_show.children.get(0).children.get(0).children.get(0)).name;
                } else {
                    expectPosition = bean.position_show.children.get(0).children.get(0).name;
                }
            } else {
                expectPosition = bean.position_show.children.get(0).name;
            }
        } else if (!TextUtils.isEmpty(bean.resume.ori_expect_positions)) {
            expectPosition = bean.resume.ori_expect_positions;
        } else {
            expectPosition = "";
        }
        if (TextUtils.isEmpty(expectPosition)) {
            tvPosition.setText(R.string.no_input);
            // The gray "no input" color is set here and the layout's color is restored in the
            // else branch.
            tvPosition.setTextColor(getResources().getColor(R.color.text_fourth_color));
            tvActivatedPosition.setText(R.string.no_input);
            tvActivatedPosition.setTextColor(getResources().getColor(R.color.text_fourth_color));
        } else {
            tvPosition.setText(expectPosition);
            tvPosition.setTextColor(positionTextColors);
            tvActivatedPosition.setText(expectPosition);
            tvActivatedPosition.setTextColor(activatedPositionTextColors);
        }
    }

    /**
     * Masks the phone as its first 3 characters, four asterisks and its last 4, so 12345678901
     * becomes 123****8901. An empty value shows the not-filled text in a lighter color.
     */
    private void bindContact(ResumeDetailBean.ResumeBean bean) {
        String phone = bean.mobile;
        if (!TextUtils.isEmpty(phone)) {
            int size = phone.length();
            tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(size - 4, size));
        } else {
            tvPhone.setText("未填写");
            tvPhone.setTextColor(ContextCompat.getColor(this, R.color.text_fourth_color));
        }

        String email = bean.email;
        if (!TextUtils.isEmpty(email)) {
            try {
                // Keeps the first 3 characters before the first @, then adds ****@ and the part
                // after it, so a prefix abcdef becomes abc****@ followed by the unchanged domain.
                // A prefix shorter than 3 characters, or nothing after the @, throws inside the
                // try, and the catch then shows the address unmasked.
                if (email.contains("@")) {
                    String[] strings = email.split("@");
                    String emailPrefix = strings[0];
                    String emailSuffix = strings[1];
                    tvEmail.setText(emailPrefix.substring(0, 3) + "****@" + emailSuffix);
                } else {
                    tvEmail.setText(email);
                }
            } catch (Exception e) {
                MLog.e("求职招聘首页", e.toString());
                tvEmail.setText(email);
            }
        } else {
            tvEmail.setText("未填写");
            tvEmail.setTextColor(ContextCompat.getColor(this, R.color.text_fourth_color));
        }
    }

    private void bindBaseInfo(ResumeDetailBean bean, ResumeDetailBean.ResumeBean resumeBean) {
        // Joins the parts with " | " in this order: sex, where_people, age, degree, work
        // experience. Experience always adds a leading separator, even when nothing comes
        // before it.
        baseInfo = "";
        if (!TextUtils.isEmpty(resumeBean.sex)) {
            baseInfo += resumeBean.sex;
        }
        if (!TextUtils.isEmpty(bean.where_people)) {
            if (TextUtils.isEmpty(baseInfo)) {
                baseInfo += bean.where_people;
            } else {
                baseInfo += (" | " + bean.where_people);
            }
        }
        // Age is rounded up, so 24.2 gives 25; an age of 0 leaves the part out.
        int age = (int) Math.ceil(bean.age);
        if (age != 0) {
            if (TextUtils.isEmpty(baseInfo)) {
                baseInfo += (age + "岁");
            } else {
                baseInfo += (" | " + age + "岁");
            }
        }
        if (!TextUtils.isEmpty(resumeBean.get_degree_display)) {
            if (TextUtils.isEmpty(baseInfo)) {
                baseInfo += resumeBean.get_degree_display;
            } else {
                baseInfo += (" | " + resumeBean.get_degree_display);
            }
        }
        // Whole years print without a decimal and fractional years print as stored: 3.0 gives
        // 3年工作经验, 2.5 gives 2.5年工作经验, and 0 gives 无工作经验. For sex 男, no where_people, age 24.2, no
        // degree and 3.0 years, the line is 男 | 25岁 | 3年工作经验.
        String workYear = String.valueOf(bean.worked_years);
        int work = (int) bean.worked_years;
        if (bean.worked_years == 0) {
            baseInfo += " | 无工作经验";
        } else if (workYear.endsWith(".0")) {
            baseInfo += (" | " + work + "年工作经验");
        } else {
            baseInfo += (" | " + workYear + "年工作经验");
        }
        if (TextUtils.isEmpty(baseInfo)) {
            tvInfo.setVisibility(View.GONE);
        } else {
            tvInfo.setText(baseInfo);
            tvActivatedInfo.setText(baseInfo);
        }
    }

    /**
     * jobStatusNames is kept in the same order as jobStatusList, which showJobStatusPicker relies
     * on when it maps a tapped position back to a status id.
     */
    private void buildJobStatusNames() {
        jobStatusNames = new String[jobStatusList.size()];
        for (int i = 0; i < jobStatusList.size(); i++) {
            jobStatusNames[i] = jobStatusList.get(i).name1;
        }
    }

    /**
     * Hides both pages and returns both tab labels to their unselected icons and color; callers
     * then turn on the one page they want.
     */
    public void resetTabs() {
        llRecruitPosition.setVisibility(View.GONE);
        llRecruitMy.setVisibility(View.GONE);
        tvMainPosition.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_recruit_position_unselect, 0, 0);
        tvMainMy.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_recruit_my_unselect, 0, 0);
        tvMainPosition.setTextColor(ContextCompat.getColor(this, R.color.text_second_color));
        tvMainMy.setTextColor(ContextCompat.getColor(this, R.color.text_second_color));
    }

    /**
     * The tapped index picks both the name and the id from the two lists in the same order. The
     * label changes only after the save succeeds, and the resume is then reloaded so the rest of
     * the card matches the server.
     */
    private void showJobStatusPicker() {
        DialogUtils.showItemDialog(context, "求职状态", jobStatusNames, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogUtils.closeItemDialog();
                final String name = jobStatusNames[position];
                final int status = jobStatusList.get(position).id;
                resumeApi.saveResumeBasicInfo(resumeName, resumeId, "", "", status, new RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        tvPositionStatue.setText(name);
                        loadResumeDetail();
                    }

                    @Override
                    public void onFailureResult() {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
            }
        });
    }

    /**
     * Shortens an area for the city label. With a dash only the last segment shows, so 北京市-北京市
     * shows 北京市; without one, text longer than 2 characters becomes its first 2 plus ..., so abc
     * shows ab...; empty or null input leaves the label unchanged.
     */
    public void showCity(String tv){
        try{
            if (!TextUtils.isEmpty(tv)) {
                if (tv.contains("-")) {
                    String[] strings = tv.split("-");
                    tvCity.setText(strings[strings.length - 1]);
                } else if (tv.length() > 2) {
                    tvCity.setText(tv.substring(0, 2) + "...");
                } else {
                    tvCity.setText(tv);
                }
            }
        }catch (Exception e){
            MLog.e("求职招聘首页", e.toString());
            tvCity.setText(tv);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Any edit closes the release-type popup before the text changes.
        hideSelectTypePop();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, including clearing the field, resets to page 1 and searches with the trimmed
        // text, so typing a word sends one request per change.
        keyword = editSearch.getText().toString().trim();
        pageNo = 1;
        loadPositions();
    }

    /**
     * Sends fixed identifiers for the job consultant conversation and, on success, opens the chat
     * with the chatId returned; a failed request does nothing visible here.
     */
    private void requestChatConsultant() {
        ParameterEntity parameterEntity = new ParameterEntity();
        parameterEntity.app = "qqxb";
        parameterEntity.domain = "qqxb_hrs100_jobHelper";
        parameterEntity.type = "con_qzgws";
        parameterEntity.orgId = 0;
        parameterEntity.sendMsgType = -1;

        chatApi.updateOnlineConsult(PosterChatBean.class, parameterEntity, new RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                MLog.i("求职招聘首页", dtoResult.toString());
                PosterChatBean bean = (PosterChatBean) dtoResult.dataObject;
                startChat(bean.chatId);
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
     * The checks run in order, and each one shows a toast and stops when it fails. User info must
     * exist; an IM token and a positive userMemberId must exist, or a token refresh is started;
     * the chat connection must be CONNECTED; chat info must exist. Only then does
     * ConversationActivity open with the chat username and chatId.
     */
    public void startChat(String chatId) {
        EntityUserInfo userInfo = UserInfoManager.getInstance().queryUserInfo();
        DtoRYToken ryToken = RYTokenCache.getInstance().queryRYToken();
        if (userInfo == null){
            DialogUtils.showToast(context, "数据加载失败,请重新登录获取正确信息");
        }else {
            long userId = userInfo.userMemberId;
            int code = LoginAccountManager.getInstance().getLoginCodeType(userId);
            int orgId = LoginAccountManager.getInstance().getLoginOrgId(userId);
            if (ryToken == null || userInfo.userMemberId <= 0) {
                LoginAccountManager.getInstance().refreshImToken(userInfo.userMemberId, code, orgId);
                DialogUtils.showToast(context, "数据加载中,请稍后重试");
            } else {
                EntityXChatInfo xChatInfo = XChatInfoManager.getInstance().queryXChatInfo();
                Status.State state = XChatManager.getInstance().state;
                if (state == null || state != Status.State.CONNECTED){
                    DialogUtils.showToast(context, "正在连接，请稍后重试");
                }else {
                    if (xChatInfo != null) {
                        startActivity(new Intent(context, ConversationActivity.class)
                                .putExtra("user", xChatInfo.username)
                                .putExtra("chatId", chatId));
                    } else {
                        DialogUtils.showToast(context, "数据加载失败,请重新登录获取正确信息");
                    }
                }
            }
        }
    }

    /**
     * Fills the inflated share card from expectPosition, baseInfo, selfIntro and city, which
     * bindResume sets just before calling this. Empty values get gray placeholder text, and an
     * empty city leaves the layout's address text.
     */
    private void buildSharePreview() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        miniProgramView = View.inflate(this, R.layout.layout_share_resume_mini_program, null);
        miniProgramView.setLayoutParams(layoutParams);
        TextView tvPositionTitle = (TextView) miniProgramView.findViewById(R.id.tv_position_name);
        TextView tvAddress = (TextView) miniProgramView.findViewById(R.id.tv_resume_address);
        TextView tvBaseInfo = (TextView) miniProgramView.findViewById(R.id.tv_base_info);
        TextView tvIntro = (TextView) miniProgramView.findViewById(R.id.tv_self_introduction);
        if (!TextUtils.isEmpty(expectPosition)) {
            tvPositionTitle.setText(expectPosition);
        } else {
            tvPositionTitle.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
            tvPositionTitle.setText("职位未填写");
        }
        if (TextUtils.isEmpty(baseInfo)) {
            tvBaseInfo.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
            tvBaseInfo.setText("暂无基本信息");
        } else {
            tvBaseInfo.setText(baseInfo);
        }
        if (TextUtils.isEmpty(selfIntro)) {
            tvIntro.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
            tvIntro.setText("暂无自我介绍");
        } else {
            tvIntro.setText(selfIntro);
        }
        if (!TextUtils.isEmpty(city)) {
            tvAddress.setText(city);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the city picker, request code 1, changes state: the area
        // is read from the entity1 extra and the label is shortened by showCity.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    this.area = data.getStringExtra("entity1");
                    showCity(area);
                    // pageNo is reset here, so the new area's first page replaces the old list.
                    pageNo = 1;
                    loadPositions(); // 区域改变后，刷新职位列表
                    break;
                default:
                    break;
            }
        }
    }
}
