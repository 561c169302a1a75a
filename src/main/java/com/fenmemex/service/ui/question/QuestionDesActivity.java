/*
 * Shows one question's detail screen: the asker, topics, description with attached files and
 * images, the best answer, other answers loaded in pages, and related questions, with actions to
 * follow, upvote, share, build a poster, edit, report or delete. onResume and the login-refresh
 * event call loadQuestionDetail, and its success path bindQuestionDetail fills the views, then
 * starts the related-questions request and the first page of other answers, so every reload
 * redraws the whole page. Click handlers read state from the last bind (followed, upvoted,
 * bestAnswerId, createdByMe, hasBestAnswer, unsolved, urlId, questionTitle, answerText), so an
 * action before the first successful load sees default values. Poster sharing chains
 * fetchAccessToken, QrCodeTask and PosterHandler, which carries the fetched code image back to the
 * handler's thread for the dialog.
 */
package com.fenmemex.service.ui.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.implement.DefaultBitmapLoadCallBack;
import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.DensityUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.MListView;
import com.ralrovel.utils.view.MyLabelsView;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.adapter.question.ActivityCenterAdapter;
import com.fenmemex.service.adapter.question.HotAnswerAdapter;
import com.fenmemex.service.adapter.question.HotQuestionAdapter;
import com.fenmemex.service.adapter.question.QuestionFileAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.question.EntityHotAnswer;
import com.fenmemex.service.entity.question.EntityHotItem;
import com.fenmemex.service.entity.question.EntityHotTopic;
import com.fenmemex.service.entity.question.EntityHotUserInfo;
import com.fenmemex.service.entity.question.EntityQuestionDetail;
import com.fenmemex.service.entity.question.EntityQuestionFile;
import com.fenmemex.service.entity.question.EntityQuestionHotAnswer;
import com.fenmemex.service.entity.question.EntityQuestionHotAnswerList;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.net.QuestionRequest;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.generalorder.DownloadAndSeeDetailActivity;
import com.fenmemex.service.ui.integral.IntegralRequester;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.BitmapUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventBusHelper;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.ShareUtils;
import com.fenmemex.service.utils.UrlUtils;
import com.fenmemex.service.view.MyScrollView;
import com.fenmemex.service.view.ShareReportPopup;
import com.fenmemex.service.wxapi.WXEntryActivity;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements the popup listener because the more-menu popup keeps only one visible entry, and a
 * tap on it arrives in share().
 */
public class QuestionDesActivity extends BaseActivity implements ShareReportPopup.OnShareReportListener {

    @ViewInject(R.id.imageQuestionLogo)
    ImageView ivQuestionLogo;//提问用户头像
    @ViewInject(R.id.textQuestionName)
    TextView tvQuestionName;//提问用户名称
    @ViewInject(R.id.textQuestionJob)
    TextView tvQuestionJob;//提问用户职位
    @ViewInject(R.id.imageQuestionVerify)
    ImageView ivQuestionVerify;//提问用户是否认证
    @ViewInject(R.id.labelsTopic)
    MyLabelsView topicLabels;//问题所有的话题
    @ViewInject(R.id.textQuestion)
    TextView tvQuestion;//提问内容
    @ViewInject(R.id.textQuestionDes)
    TextView tvQuestionDes;//问题描述
    @ViewInject(R.id.see_all)
    TextView tvSeeAll;//全部的展示
    @ViewInject(R.id.listPic)
    MListView listPic;//问题的图片列表
    @Bind(R.id.iv_more)
    ImageView ivMore;//查看更多按钮
    @Bind(R.id.iv_topic)
    ImageView ivTopic;
    @ViewInject(R.id.rl_label)
    RelativeLayout rlLabel;//话题的布局
    @ViewInject(R.id.listFile)
    MListView listFile;//问题的文件列表
    @ViewInject(R.id.tv_answer_praise_num)
    TextView tvAnswerPraiseNum;
    @ViewInject(R.id.tv_answer_comment_num)
    TextView tvAnswerCommentNum;
    @ViewInject(R.id.textNoAnswer)
    TextView tvNoAnswer;//无回答
    @ViewInject(R.id.textAttention)
    TextView tvAttention;
    @ViewInject(R.id.tv_point_value)
    TextView tvPointValue;
    @ViewInject(R.id.imageLogo)
    ImageView ivLogo;
    @ViewInject(R.id.textName)
    TextView tvName;
    @ViewInject(R.id.linearBestAnswer)
    LinearLayout llBestAnswer;//最佳答案的容器
    @Bind(R.id.iv_official_answer)
    ImageView officialAnswer;//官方回答的标识
    @Bind(R.id.other_answer_divider)
    View otherAnswerDivider;//其他回答的分割线
    @ViewInject(R.id.textPoint)
    TextView tvPoint;//最佳回答的加分
    @ViewInject(R.id.tv_answer)
    TextView tvAnswer;//回答的内容
    @ViewInject(R.id.tv_see_all_answer)
    TextView tvSeeAllAnswer;//查看回答全部
    @ViewInject(R.id.ll_image)
    LinearLayout llImage;
    @ViewInject(R.id.listAllAnswer)
    MListView listAllAnswer;//所有回答的列表
    @ViewInject(R.id.tv_all_answer_num)
    TextView tvAllAnswerNum;//回答列表的标题
    @ViewInject(R.id.ll_all_answer)
    LinearLayout llAllAnswer;//全部回答的容器
    @ViewInject(R.id.relativeAllAnswer)
    RelativeLayout rlAllAnswer;
    @Bind(R.id.rl_question_des)
    RelativeLayout rlQuestionDes;//问题详情的容器
    @ViewInject(R.id.listRelativeQuestion)
    MListView listRelativeQuestion;
    @ViewInject(R.id.linearRelativeAnswer)
    LinearLayout llRelativeAnswer;
    @Bind(R.id.tv_perfect_question)
    TextView tvPerfectQuestion;//完善问题按钮
    @ViewInject(R.id.rl_no_question)
    RelativeLayout rlNoQuestion;//问题为空的 占位符
    @ViewInject(R.id.tv_desc_text)
    TextView tvDescText;
    @ViewInject(R.id.scrView)
    MyScrollView scrollView;//问题详情的scrollView
    @ViewInject(R.id.ll_no_answer)
    LinearLayout llNoAnswer;//无回答的容器
    @Bind(R.id.iv_add_answer)
    ImageView addAnswer;
    @ViewInject(R.id.textTips)
    TextView tvTips;//问题的提示

    /**
     * Static final, so the timestamp is taken once when the class loads, and every poster made in
     * the same process gets the same file name.
     */
    private static final String posterFileName = "问题海报" + System.currentTimeMillis() + ".jpg";
    /**
     * Target file for the saved share icon. The path that prepareShareIcon gets back is what the
     * QQ and moments shares use.
     */
    private static final String shareIconPath = AppConstants.IMAGE_DIR + "问答分享图标.jpg";

    private String questionId;//提问id
    private String questionTitle;//提问标题
    /**
     * Tracks the description toggle. False means two lines with the file and image lists hidden.
     * True means the full text with both lists shown.
     */
    private boolean expanded = false;//问题详情段子展示收起
    /**
     * True while bindQuestionDetail's first page of other answers is loading, so the answers
     * callback may show or hide the answer containers. The "all answers" row sets it to false, so
     * later pages only append rows and leave visibility alone.
     */
    private boolean showOtherAnswers = true;//是否显示其他回答
    List<EntityQuestionFile> imageList = new ArrayList<>();//图片文件列表
    List<EntityQuestionFile> fileList = new ArrayList<>();//文件列表
    List<EntityQuestionHotAnswer> answerList = new ArrayList<>();//回答的列表
    /**
     * Holds the last page returned by the server, replaced on each bindAnswers call. The visible
     * rows are kept in answerList instead.
     */
    private List<EntityQuestionHotAnswer> itemList = new ArrayList<>();//添加的回答的列表
    List<EntityHotItem> relatedList = new ArrayList<>();//相关问题列表
    private RequestHelper answerRequest;//回答的http接口
    private Map<String, String> postParams;//post参数
    private Map<String, String> headers;//headers参数
    private ActivityCenterAdapter imageAdapter;//图片的适配器
    private QuestionFileAdapter fileAdapter;//文件的适配器
    private HotAnswerAdapter answerAdapter;//回答的适配器
    private HotQuestionAdapter relatedAdapter;//相关问题的适配器
    /**
     * Holds the deadline as the first ten characters with '-' turned into '.'. It stays empty
     * until a deadline longer than ten characters is parsed, and showUnsolvedDialog does nothing
     * while it is empty.
     */
    private String deadlineText = "";
    private String solveTipsText;
    private String overTimeTipsText;
    private String dialogSolveTips;
    private String dialogOverTimeTips;
    /**
     * Set from DateUtils.getTwoDay returning a positive value for today against the deadline. It
     * picks the over-time texts in both the tip bar and the dialog.
     */
    private boolean overdue;
    private String topicId;
    private boolean hasBestAnswer;//是否有最佳答案
    private boolean followed;//是否已关注问题
    /**
     * Paging cursor for other answers: empty asks for the first page, otherwise the id of the last
     * shown answer. bindQuestionDetail and praiseAnswer reset it before reloading.
     */
    private String lastAnswerId;//最后一条回答的id
    private int followCount;//关注问题的数量
    private int totalAnswerCount;//全部回答的数量
    private String bestAnswerId;//最佳回答的id
    /**
     * True only when the current user owns the question and its status is 未解决. A tap on the tip
     * bar then opens the topic page instead of the set-unsolved dialog.
     */
    private boolean unsolved;//是否为未解决
    private boolean upvoted;//已赞过最佳答案
    private RequestHelper otherAnswersRequest;
    private EntityQuestionDetail questionDetail;
    private String answerText;//最佳回答的内容，给QQ，微信好友分享
    private String createdDateText = "";
    private boolean createdByMe;
    /**
     * Taken from the detail and inserted into the share link for QQ and moments, so it is 0 until
     * the detail has loaded.
     */
    private long urlId;
    private ShareReportPopup reportPopup;
    /**
     * Four card backgrounds. buildShareCard picks one with Random.nextInt(4), which returns 0 to
     * 3, so every index is valid.
     */
    private int[] shareBgResIds = new int[]{
            R.drawable.share_mini_program_bg_one,
            R.drawable.share_mini_program_bg_two,
            R.drawable.share_mini_program_bg_three,
            R.drawable.share_mini_program_bg_four
    };
    /**
     * Order matters: showShareDialog maps positions 0 to 3 to mini-program, moments, QQ and poster
     * in this same order.
     */
    private String[] shareMenuItems = new String[]{"分享到微信", "分享到朋友圈", "分享到QQ", "生成海报"};
    private String shareIconBitmapPath;
    private Map<String, String> posterParams;
    /**
     * Written by fetchAccessToken's callback before QrCodeTask is queued, which reads it to
     * request the code image.
     */
    public String accessToken;
    private QrCodeTask qrCodeTask;
    private PosterHandler posterHandler;

    /**
     * Created and shown by PosterHandler on each poster request, and kept here so it stays
     * reachable from the activity.
     */
    public QuestionPosterDialog posterDialog;
    private View shareCardView;
    /**
     * Measured only on the first bind that shows a best answer. Later reloads reapply the stored
     * state without measuring again, so a changed answer length keeps the old clamp.
     */
    private int textLineState = -1;//-1:未知，1:展开，全部，2：收起只显示6行

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before ButterKnife.bind, because findRequiredView searches
        // the inflated layout and throws when a required id is missing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_des);
        ButterKnife.bind(this);
        subTag = "问题详情页面";
        init();
    }

    @Override
    protected void initData() {
        // Reads the question id from the launching intent. An empty id ends the screen before any
        // adapter or request is created.
        Intent intent = getIntent();
        ActivityStack.getInstance().addActivity(this);
        questionId = intent.getStringExtra("questionId");

        if (TextUtils.isEmpty(questionId)) {
            showShortToast("数据有误，请稍后重试");
            finish();
        } else {
            // Everything below runs only for a non-empty id. It prepares the share icon, the
            // poster task and handler, and the tip texts that bindQuestionDetail formats.
            prepareShareIcon();
            qrCodeTask = new QrCodeTask();
            // Built here, so the handler uses the looper of the thread that runs initData.
            // QrCodeTask posts its bitmap to it.
            posterHandler = new PosterHandler(this);
            Resources resources = getResources();
            // Loaded once. The solve and over-time strings are format templates filled with the
            // deadline text or the raw deadline in bindQuestionDetail and showUnsolvedDialog.
            solveTipsText = resources.getString(R.string.question_handle_tips);
            overTimeTipsText = resources.getString(R.string.question_handle_over_time_tips);
            dialogSolveTips = resources.getString(R.string.dialog_question_handle_tips);
            dialogOverTimeTips = resources.getString(R.string.dialog_question_handle_over_time_tips);

            reportPopup = new ShareReportPopup(context, -2, -2);
            // Hides the divider and report entries, so shareView is the only item left.
            // showMoreMenu relabels it as delete or report.
            reportPopup.dividerView.setVisibility(View.GONE);
            reportPopup.reportView.setVisibility(View.GONE);
            reportPopup.setPosition(1);
            reportPopup.setOnShareReportListener(this);
            // Upvote, follow, delete and the access-token fetch each start on a new helper, so a
            // response always reaches the callback of the request that sent it.
            answerRequest = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
            postParams = new ArrayMap<>();
            posterParams = new ArrayMap<>();
            // Default headers. The write requests rebuild this map before each send so they pick
            // up a token that may have been set after a later login.
            headers = new ArrayMap<>();
            headers.put("accept", "application/json");
            if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
                headers.put("token", BaseApplication.getPersonalToken());
            }

            // Stops the inner list views from taking focus, so the screen does not jump to them
            // when content is set.
            listPic.setFocusable(false);
            listFile.setFocusable(false);
            listAllAnswer.setFocusable(false);
            initAdapters();
        }
    }

    /**
     * Turns the bundled share icon into a bitmap and writes it to shareIconPath. The path that
     * comes back serves as the thumbnail for the QQ and moments shares.
     */
    private void prepareShareIcon() {
        Drawable iconDrawable = ContextCompat.getDrawable(this, R.drawable.icon_share_question);
        Bitmap iconBitmap = BitmapUtils.drawableToBitmap(iconDrawable);
        shareIconBitmapPath = BitmapUtils.saveBitmap(iconBitmap, shareIconPath);
    }

    /**
     * Rebuilds the off-screen card that shareToMiniProgram renders to a bitmap, so it has to run
     * right before each mini-program share. The background is picked at random, so two shares of
     * the same question can look different.
     */
    private void buildShareCard() {
        shareCardView = null;
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        Random random = new Random();
        int index = random.nextInt(4);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shareCardView = View.inflate(this, R.layout.layout_share_question_mini_program, null);
        shareCardView.setLayoutParams(layoutParams);

        RelativeLayout mRlQuestionLayout = (RelativeLayout) shareCardView.findViewById(R.id.rl_top);
        mRlQuestionLayout.setBackgroundResource(shareBgResIds[index]);

        final ImageView avatarView = (ImageView) shareCardView.findViewById(R.id.iv_photo);
        TextView nameView = (TextView) shareCardView.findViewById(R.id.tv_name);
        TextView titleView = (TextView) shareCardView.findViewById(R.id.tv_title);
        // With no logged-in user info the card keeps the layout's default avatar, name and title,
        // because questionTitle is only set inside this branch.
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.headPortrait02)) {
                String avatarUrl = BaseApplication.getApiUrl(userInfo.headPortrait02);
                // The avatar loads asynchronously. On error it falls back to the default avatar
                // drawable; an empty photo field uses the no-head image.
                BaseApplication.imageLoader.loadDrawable(avatarView, avatarUrl, BaseApplication.imageLoader.getCircleOption(), new DefaultBitmapLoadCallBack() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallBack) {
                        Picasso.get().load(R.drawable.ic_default_avar_bg).into(avatarView);
                        super.onError(ex, isOnCallBack);
                    }
                });
            } else {
                Picasso.get().load(R.drawable.icon_question_no_head).into(avatarView);
            }
            // Name fallback: personal name, else mobile phone, else the generic 您的好友 label.
            String userName = !TextUtils.isEmpty(userInfo.personalName) ? userInfo.personalName :
                    (!TextUtils.isEmpty(userInfo.mobilePhone) ? userInfo.mobilePhone : "您的好友");
            nameView.setText(userName);
            titleView.setText(questionTitle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the six-line clamp before reloading so the answer text lays out in full again.
        // bindQuestionDetail then reapplies the clamp from textLineState.
        tvAnswer.setMaxLines(Integer.MAX_VALUE);
        // Reloads on every resume, so returning from adding an answer, editing, reporting or
        // logging in shows fresh data.
        loadQuestionDetail();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tip bar has two roles. For a pending own question (unsolved false) it offers the
            // set-unsolved dialog. For an unsolved one it opens the first topic, whose id is null
            // if the question has no topics.
            case R.id.textTips:
                if (!unsolved) {
                    showUnsolvedDialog();
                } else {
                    startActivity(new Intent(this, TopicDetailActivity.class).putExtra("topicId", topicId));
                }
                break;

            case R.id.iv_add_answer:
                // ensureLogin gates this and the other write actions. The add-answer screen gets
                // the whole loaded detail object.
                if (RequestManager.getInstance().ensureLogin()) {
                    startActivity(new Intent(this, AddAnswerActivity.class).putExtra("EntityQuestionDetail", questionDetail));
                }
                break;

            case R.id.buttonReturn:
                finish();
                break;
            case R.id.iv_share_weChat:
                EventTracker.trackEvent(context, "QA_shareQuestion", "0");
                if (RequestManager.getInstance().ensureLogin()) {
                    // The card is rebuilt before every mini-program share so it carries the
                    // current title and user.
                    buildShareCard();
                    shareToMiniProgram();
                }
                break;
            case R.id.iv_share_weChat_moment:
                EventTracker.trackEvent(context, "QA_shareQuestion", "2");
                shareToMoments(this);
                break;
            case R.id.iv_share_qq:
                EventTracker.trackEvent(context, "QA_shareQuestion", "3");
                shareToQq(this);
                break;
            case R.id.iv_share_poster:
                EventTracker.trackEvent(context, "QA_shareQuestion", "1");
                if (RequestManager.getInstance().ensureLogin()) {
                    fetchAccessToken();
                }
                break;
            // questionDetail.answer is read without a null check. These views are only reached
            // through llBestAnswer, which bindQuestionDetail shows only when an answer exists.
            case R.id.textComment:
            case R.id.linearBestAnswer:
                startActivity(new Intent(context, AnswerDesActivity.class)
                        .putExtra("answerId", questionDetail.answer.id)
                        .putExtra("questionId", questionId));
                break;
            case R.id.see_all:
                // Collapse returns to two lines and hides both attachment lists. Expand raises
                // maxLines to the current line count and shows the lists.
                if (expanded) {
                    expanded = false;
                    tvQuestionDes.setMaxLines(2);
                    tvSeeAll.setText("全文");
                    listFile.setVisibility(View.GONE);
                    listPic.setVisibility(View.GONE);
                } else {
                    expanded = true;
                    tvQuestionDes.setMaxLines(tvQuestionDes.getLineCount());
                    tvSeeAll.setText("收起");
                    listFile.setVisibility(View.VISIBLE);
                    listPic.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_perfect_question:
                // Request code 1 is matched in onActivityResult, which takes the possibly changed
                // question id from the result.
                startActivityForResult(new Intent(this, PerfectQuestionActivity.class)
                        .putExtra("isEditQuestion", true)
                        .putExtra("questionId", questionId)
                        .putExtra("isOnLineQuestion", true), 1);
                break;
            case R.id.textAttention:
                if (RequestManager.getInstance().ensureLogin()) {
                    // Passes the current followed flag, so a followed question is unfollowed and
                    // the other way round.
                    followQuestion(questionId, followed);
                }
                break;
            case R.id.iv_share_main:
                if (RequestManager.getInstance().ensureLogin()) {
                    showShareDialog();
                }
                break;
            case R.id.iv_more:
                if (RequestManager.getInstance().ensureLogin()) {
                    showMoreMenu(ivMore);
                }
                break;
            case R.id.relativeAllAnswer:
                // Switches to paging mode. loadOtherAnswers then sends lastAnswerId, and the
                // callback appends the page without toggling the containers.
                showOtherAnswers = false;
                loadOtherAnswers();
                break;
            // Same destination as iv_add_answer but with an event tracked first. Both ids open the
            // add-answer screen with the loaded detail.
            case R.id.addAnswer:
                EventTracker.trackEvent(context, "QA_clickAnswerBtn", "");
                if (RequestManager.getInstance().ensureLogin()) {
                    startActivity(new Intent(this, AddAnswerActivity.class)
                            .putExtra("EntityQuestionDetail", questionDetail));
                }
                break;
            case R.id.tv_answer_praise_num:
                if (RequestManager.getInstance().ensureLogin()) {
                    // Toggles the upvote on the best answer, using bestAnswerId from the last
                    // bind.
                    praiseAnswer();
                }
                break;
        }
    }

    /**
     * Builds the share link from urlId and uses answerText as the summary. Both come from
     * bindQuestionDetail, and answerText stays null when there is no answer.
     */
    private void shareToQq(Context context) {
        ShareUtils.shareToQQ(context, questionTitle, "https://www.qa-share.example/m/ask/" + urlId + ".html", answerText,
                "", shareIconBitmapPath);
    }

    /**
     * Same link, title and icon as the QQ share, sent to the moments share helper.
     */
    private void shareToMoments(Context context) {
        ShareUtils.shareToWechatMomentsWithReward(context, questionTitle, "https://www.qa-share.example/m/ask/" + urlId + ".html", answerText, "", shareIconBitmapPath);
    }

    /**
     * 点赞回答
     */
    private void praiseAnswer() {
        // Rebuilds the headers so the current personal token is sent, then empties the form
        // because the endpoint only needs the answer id in the path.
        headers.clear();
        headers.put("accept", "application/json");
        if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            headers.put("token", BaseApplication.getPersonalToken());
        }
        postParams.clear();
        String url;
        // upvoted chooses between the cancel and upvote endpoints, so a second tap undoes the
        // first once the reload has refreshed the flag.
        if (upvoted) {
            url = UrlConstants.CANCEL_UPVOTE_ANSWER + bestAnswerId;
        } else {
            url = UrlConstants.UPVOTE_ANSWER + bestAnswerId;
        }
        answerRequest = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
        answerRequest.postFormWithHeaders(headers, url, postParams);
        answerRequest.setCallback(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                // Marks the praise list for reload. Points are requested only when a new upvote
                // was added, not when one was cancelled.
                MyPraiseActivity.needReloadPraise = true;
                if (!upvoted) {
                    EventTracker.trackEvent(context, "QA_praiseAnswer", "");//埋点
                    addIntegral("QA_PraiseAnswerAndComment", 1);
                }
                // Clears the paging cursor before the full reload, so other answers start again
                // from the first page.
                lastAnswerId = "";
                loadQuestionDetail();
            }

            @Override
            public void onFailureResult() {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void showMoreMenu(ImageView view) {
        // Only the owner sees delete; everyone else sees report. Both taps go to share(), which
        // branches on the same flag.
        if (createdByMe) {
            reportPopup.shareView.setText("删除");
            reportPopup.shareView.setTextColor(ContextCompat.getColor(this, R.color.red_xigua));
            reportPopup.shareView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_delete_red, 0, 0, 0);
        } else {
            reportPopup.shareView.setText("举报");
            reportPopup.shareView.setTextColor(ContextCompat.getColor(this, R.color.text_color));
            reportPopup.shareView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_question_report, 0, 0, 0);
        }
        reportPopup.showAt(view);
    }

    private void shareToMiniProgram() {
        // Arms the share callback to award points once the share succeeds.
        WXEntryActivity.isIntegralNeedShare = true;//微信分享成功可以加积分
        // Renders the card built by buildShareCard into the bitmap used as the share image; a null
        // card would mean there is nothing to render.
        Bitmap bitmap = BitmapUtils.viewToBitmap(shareCardView);
        ShareUtils.shareMiniProgram(this, "pages/ask/answer/detail/detail?id=" + questionId,
                "YOUR_MINI_PROGRAM_ID", "https://www.qa-share.example", "乐问·职场问答", "",
                bitmap);
    }

    private void showUnsolvedDialog() {
        // Runs only after a deadline was parsed. Overdue questions show the fixed over-time text,
        // and others get the deadline text inserted into the template.
        if (!TextUtils.isEmpty(deadlineText)) {
            String unsolvedTips;
            if (overdue) {
                unsolvedTips = dialogOverTimeTips;
            } else {
                unsolvedTips = String.format(dialogSolveTips, deadlineText);
            }
            DialogUtils.showMessageDialog(context, "提示", unsolvedTips, "知道了", "设为未解决",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm button sends the unsolve path request through
                            // QuestionRequest.deleteQuestion with this question's id. Success
                            // flags the own-questions list for reload and reloads the detail,
                            // which then shows the unsolved tip.
                            DialogUtils.closeMessageDialog();
                            RequestHelper request = QuestionRequest.getInstance().createRequest(context, true, true,
                                    String.format("/app/v/question/unslove/%1$s", questionId),
                                    new RequestHelper.RequestListener() {
                                        @Override
                                        public void onSuccessResult(DtoResult dtoResult) {
                                            MyQuestionActivity.needReloadQuestion = true;
                                            loadQuestionDetail();
                                        }

                                        @Override
                                        public void onFailureResult() {
                                        }

                                        @Override
                                        public void onCompleted() {
                                        }
                                    });
                            QuestionRequest.getInstance().deleteQuestion(questionId, request);
                        }
                    });
        }
    }

    @Override
    protected void initListener() {
        // Related-question taps open another detail screen for that item's id on top of this one.
        listRelativeQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntityHotItem questionItem = relatedList.get(position);
                EventTracker.trackEvent(context, "QA_clickGuessYourLoveQuestion", "");//埋点
                startActivity(new Intent(context, QuestionDesActivity.class).putExtra("questionId", questionItem.id));
            }
        });
        // Positions index answerList, the same list the answer adapter was given, so rows and
        // entries line up.
        listAllAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntityQuestionHotAnswer answerItem = answerList.get(position);
                startActivity(new Intent(context, AnswerDesActivity.class)
                        .putExtra("answerId", answerItem.id)
                        .putExtra("questionId", questionId));
            }
        });
        // Image taps open a preview dialog with the file's path and name.
        listPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntityQuestionFile image = imageList.get(position);
                QuestionDialogs.showImageDialog(QuestionDesActivity.this, image.filePath, image.fileName);
            }
        });

        listFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntityQuestionFile questionFile = fileList.get(position);
                // File rows open the download and detail screen with the personal token type. The
                // file's path is passed in both path arguments.
                DownloadAndSeeDetailActivity.launchWithJoinUrl(context, questionFile.filePath,
                        questionFile.filePath,
                        questionFile.fileName, "", questionFile.cratedDate, "",
                        ConstantTokenType.PERSONAL_TOKEN, false);
            }
        });

    }

    /**
     * Handles taps on buttons inside file rows. Only the download button is acted on, and it does
     * the same as tapping the row.
     */
    private TagClickListener fileClickListener = new TagClickListener() {
        @Override
        public void onTagClick(int position, View view) {
            switch (view.getId()) {
                case R.id.tv_down_file://下载按钮
                    EntityQuestionFile questionFile = fileList.get(position);
                    DownloadAndSeeDetailActivity.launchWithJoinUrl(context, questionFile.filePath,
                            questionFile.filePath,
                            questionFile.fileName, "", questionFile.cratedDate, "",
                            ConstantTokenType.PERSONAL_TOKEN, false);
                    break;
            }
        }
    };

    /**
     * Each adapter gets the activity's own list objects, and later binds refill those lists before
     * calling notifyDataSetChanged, so the adapters and the click handlers always index the same
     * data.
     */
    private void initAdapters() {
        imageAdapter = new ActivityCenterAdapter(LayoutInflater.from(context), null);
        imageAdapter.setFiles(imageList);
        listPic.setAdapter(imageAdapter);
        fileAdapter = new QuestionFileAdapter(LayoutInflater.from(context), fileClickListener);
        fileAdapter.setFiles(fileList);
        fileAdapter.setHighlighted(true);
        listFile.setAdapter(fileAdapter);
        answerAdapter = new HotAnswerAdapter(LayoutInflater.from(context), questionId);
        answerAdapter.setAnswers(answerList);
        listAllAnswer.setAdapter(answerAdapter);
        relatedAdapter = new HotQuestionAdapter(LayoutInflater.from(context));
        relatedAdapter.setItems(relatedList);
        listRelativeQuestion.setAdapter(relatedAdapter);

        // The other-answers request is made once with the current questionId in its path, and each
        // page is sent through it. Visibility changes apply only while showOtherAnswers is true,
        // that is, for the first page after a detail bind.
        otherAnswersRequest = QuestionRequest.getInstance().createRequest(context, true, true,
                String.format("/app/answer/%1$s/other/list", questionId),
                new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        if (dtoResult != null && dtoResult.dataObject != null) {
                            EntityQuestionHotAnswerList data = (EntityQuestionHotAnswerList) dtoResult.dataObject;
                            // A non-empty page hides the no-answer placeholder and shows the
                            // divider and the answer block.
                            if (data.itemList.size() > 0) {
                                if (showOtherAnswers) {
                                    llNoAnswer.setVisibility(View.GONE);
                                    otherAnswerDivider.setVisibility(View.VISIBLE);
                                    llAllAnswer.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (showOtherAnswers) {
                                    // An empty first page shows the placeholder only when there is
                                    // neither a best answer nor any listed answer. bindAnswers
                                    // still runs so the heading and counts update.
                                    if (!hasBestAnswer && ListUtils.isEmpty(answerList))
                                        llNoAnswer.setVisibility(View.VISIBLE);
                                    otherAnswerDivider.setVisibility(View.GONE);
                                    llAllAnswer.setVisibility(View.GONE);
                                }
                            }
                            bindAnswers(data);
                        } else if (showOtherAnswers) {
                            // Missing data and request failure both hide the answer block. The
                            // placeholder appears when no best answer is shown.
                            if (!hasBestAnswer) llNoAnswer.setVisibility(View.VISIBLE);
                            otherAnswerDivider.setVisibility(View.GONE);
                            llAllAnswer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailureResult() {
                        if (showOtherAnswers) {
                            if (!hasBestAnswer) llNoAnswer.setVisibility(View.VISIBLE);
                            otherAnswerDivider.setVisibility(View.GONE);
                            llAllAnswer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        // bindAnswers casts dataObject to EntityQuestionHotAnswerList, so this class has to match.
        otherAnswersRequest.setDataClass(EntityQuestionHotAnswerList.class);
    }

    /**
     * 加载问题详情
     */
    private void loadQuestionDetail() {
        // Success always reveals the detail container, even when the body is empty. Binding
        // happens only when data is present.
        RequestHelper request = QuestionRequest.getInstance().createRequest(context, true, true,
                                "/app/question/detail",
                                new RequestHelper.RequestListener() {
                                    @Override
                                    public void onSuccessResult(DtoResult dtoResult) {
                                        rlQuestionDes.setVisibility(View.VISIBLE);
                                        if (dtoResult != null && dtoResult.dataObject != null) {
                                            bindQuestionDetail(dtoResult);
                                        }
                                    }

                                    @Override
                                    public void onFailureResult() {
                                        // Failure shows the "暂无详情" placeholder, hides the scroll
                                        // content and the add-answer button, but still reveals the
                                        // container that holds them.
                                        rlQuestionDes.setVisibility(View.VISIBLE);
                                        rlNoQuestion.setVisibility(View.VISIBLE);
                                        tvDescText.setText("暂无详情");
                                        scrollView.setVisibility(View.GONE);
                                        addAnswer.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }
                                });
        // bindQuestionDetail casts dataObject to this class, so the two have to agree.
        request.setDataClass(EntityQuestionDetail.class);//返回EntityQuestionDetail 实体类
        QuestionRequest.getInstance().getQuestionDetail(questionId, request);
    }

    /**
     * Copies one detail response into fields and views. Order matters here: hasBestAnswer is
     * settled before loadOtherAnswers at the end, because the answers callback and bindAnswers
     * read it. The pre-draw listeners run on the next draw, after this method has finished.
     */
    private void bindQuestionDetail(DtoResult dtoResult) {
        questionDetail = (EntityQuestionDetail) dtoResult.dataObject;
        EntityHotUserInfo userInfo = questionDetail.userInfo;
        final List<EntityHotTopic> topicList = questionDetail.topicList;
        final EntityHotAnswer answer = questionDetail.answer;
        if (answer != null) {
            // Keeps the trimmed answer text for share summaries and the poster, plus the upvote
            // flag and the id used by praiseAnswer.
            answerText = answer.text.toString().trim();
            upvoted = answer.upvoteFlag;
            bestAnswerId = answer.id;
            // sourceType 1 marks the answer as official and shows the badge.
            if (answer.sourceType == 1) {
                officialAnswer.setVisibility(View.VISIBLE);
            } else {
                officialAnswer.setVisibility(View.GONE);
            }
        }
        followed = questionDetail.followFlag;
        createdByMe = questionDetail.createdByFlag;
        if (createdByMe) {
            tvPerfectQuestion.setVisibility(View.VISIBLE);
        } else {
            tvPerfectQuestion.setVisibility(View.GONE);
        }
        urlId = questionDetail.urlId;
        // The same point value appears twice: here as the offered reward while unsolved, and in
        // tvPoint as points earned once a best answer is shown.
        tvPointValue.setText("悬赏" + questionDetail.point + "积分");
        String overDeadline = questionDetail.overDate;

        if (!TextUtils.isEmpty(questionDetail.createdDate)) {
            createdDateText = DateUtils.formatStringDate(questionDetail.createdDate);
        }
        // Tip bar cases: an approved own question with a deadline shows the pending tip, an own
        // question in 未解决 state shows the unsolved tip, and anything else hides the bar. unsolved
        // is set in every case.
        if (createdByMe && questionDetail.status == ConstantsState.QuestionAuditType.审核成功.id && !TextUtils.isEmpty(overDeadline)) {
            tvTips.setVisibility(View.VISIBLE);
            unsolved = false;
            String today = DateUtils.getNowDateShortString();
            // Only deadlines longer than ten characters are parsed. A value such as yyyy-MM-dd
            // HH:mm gives deadlineText yyyy.MM.dd. Shorter values leave the bar visible with its
            // previous text and leave deadlineText unchanged.
            if (overDeadline.length() > 10) {
                overdue = DateUtils.getTwoDay(today, overDeadline) > 0;
                deadlineText = overDeadline.substring(0, 10).replace("-", ".");
                if (overdue) {
                    tvTips.setBackgroundResource(R.color.text_notice_orange);
                    tvTips.setText(String.format(overTimeTipsText, overDeadline));
                } else {
                    tvTips.setBackgroundResource(R.color.green);
                    tvTips.setText(String.format(solveTipsText, deadlineText));
                }
            }
        } else if (createdByMe && questionDetail.status == ConstantsState.QuestionAuditType.未解决.id) {
            unsolved = true;
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setBackgroundResource(R.color.text_second_color);
            tvTips.setText(getResources().getString(R.string.question_handle_no_solve_tips));
        } else {
            unsolved = false;
            tvTips.setVisibility(View.GONE);
        }

        if (userInfo != null) {
            // anonymous 1 hides the asker's identity and uses the default avatar, without loading
            // the photo.
            if (questionDetail.anonymous == 1) {
                tvQuestionName.setText("匿名用户");
                tvQuestionJob.setText("");
                ivQuestionVerify.setVisibility(View.GONE);
                Picasso.get().load(R.drawable.ic_default_avar_bg).into(ivQuestionLogo);
            } else {
                if (answer != null) {
                    if (answer.sourceType == 1) {
                        officialAnswer.setVisibility(View.VISIBLE);
                    } else {
                        officialAnswer.setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(userInfo.photo)) {
                    BaseApplication.imageLoader.loadDrawable(ivQuestionLogo, userInfo.photo, BaseApplication.imageLoader.getCircleOption(), new DefaultBitmapLoadCallBack() {
                        @Override
                        public void onError(Throwable ex, boolean isOnCallBack) {
                            Picasso.get().load(R.drawable.ic_default_avar_bg).into(ivQuestionLogo);
                            super.onError(ex, isOnCallBack);
                        }
                    });
                } else {
                    Picasso.get().load(R.drawable.icon_question_no_head).into(ivQuestionLogo);
                }
                // The name is passed through UrlUtils.decode before display.
                tvQuestionName.setText(UrlUtils.decode(userInfo.name));
            }
        }
        // A non-empty list replaces the contents. An empty one only hides the list, so the old
        // rows stay in the adapter.
        if (!ListUtils.isEmpty(questionDetail.fileList)) {
            fileList.clear();
            fileList.addAll(questionDetail.fileList);
            fileAdapter.setFiles(fileList);
            fileAdapter.notifyDataSetChanged();
        } else
            listFile.setVisibility(View.GONE);
        if (!ListUtils.isEmpty(questionDetail.imageList)) {
            imageList.clear();
            imageList.addAll(questionDetail.imageList);
            imageAdapter.setFiles(imageList);
            imageAdapter.notifyDataSetChanged();
        } else
            listPic.setVisibility(View.GONE);

        tvPoint.setText("已获得" + questionDetail.point + "积分");
        if (TextUtils.isEmpty(questionDetail.description)) {
            tvQuestionDes.setVisibility(View.GONE);
        } else {
            tvQuestionDes.setVisibility(View.VISIBLE);
            tvQuestionDes.setText(questionDetail.description.toString().trim());
        }

        // Runs once on the next draw, when the description has a line count. Two lines or fewer
        // with no attachments hides the toggle, because nothing would be revealed. Otherwise the
        // toggle is shown, and rlLabel is made visible even if the topic block below hid it.
        tvQuestionDes.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself first, so each bind measures only once and the listeners do not
                // pile up across reloads.
                tvQuestionDes.getViewTreeObserver().removeOnPreDrawListener(this);
                if (tvQuestionDes.getLineCount() <= 2) {
                    if (ListUtils.isEmpty(questionDetail.fileList) && ListUtils.isEmpty(questionDetail.imageList)) {
                        tvSeeAll.setVisibility(View.GONE);
                    } else if (rlLabel.getVisibility() == View.VISIBLE) {
                        tvSeeAll.setVisibility(View.VISIBLE);
                    } else {
                        rlLabel.setVisibility(View.VISIBLE);
                        tvSeeAll.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (rlLabel.getVisibility() == View.VISIBLE) {
                        tvSeeAll.setVisibility(View.VISIBLE);
                    } else {
                        rlLabel.setVisibility(View.VISIBLE);
                        tvSeeAll.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }
        });

        followCount = questionDetail.followCount;
        if (followed) {
            tvAttention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_follow, 0, 0, 0);
            tvAttention.setTextColor(ContextCompat.getColor(this, R.color.color_ff9100));
        } else {
            tvAttention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unfollow, 0, 0, 0);
            tvAttention.setTextColor(ContextCompat.getColor(this, R.color.text_color));
        }
        if (upvoted) {
            tvAnswerPraiseNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_question_answer_praise_yellow, 0, 0, 0);
        } else {
            tvAnswerPraiseNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_question_answer_praise_gray, 0, 0, 0);
        }
        // A zero count shows no number at all, only the icon.
        if (followCount == 0) {
            tvAttention.setText("");
        } else {
            tvAttention.setText("" + followCount);
        }
        if (!ListUtils.isEmpty(topicList)) {
            // The first topic's id is what the tip bar opens when the question is unsolved.
            topicId = topicList.get(0).id;
            rlLabel.setVisibility(View.VISIBLE);
            ivTopic.setVisibility(View.VISIBLE);
            topicLabels.setLabels(topicList, topicLabelProvider());
        } else {
            rlLabel.setVisibility(View.GONE);
            ivTopic.setVisibility(View.GONE);
        }
        // Label taps index the topicList captured by this bind, so positions match the labels just
        // set.
        topicLabels.setOnLabelClickListener(new MyLabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                startActivity(new Intent(QuestionDesActivity.this, TopicDetailActivity.class)
                        .putExtra("topicId", topicList.get(position).id));
            }
        });

        // The trimmed title feeds the header, the share card, the QQ and moments shares, the
        // poster and the report screen.
        questionTitle = questionDetail.title.toString().trim();
        tvQuestion.setText(questionTitle);
        // A best answer is shown only when one exists and the status is 已解决. Otherwise the reward
        // label is shown and hasBestAnswer becomes false.
        if (answer == null || questionDetail.status != ConstantsState.QuestionAuditType.已解决.id) {
            tvPointValue.setVisibility(View.VISIBLE);
            llBestAnswer.setVisibility(View.GONE);
            hasBestAnswer = false;

        } else {
            tvAnswer.setText(answer.text);
            if (textLineState == -1) {
                // First measurement: more than six lines clamps to six and shows "see all" (state
                // 2). For example, a nine-line answer gets six lines and the link. Six or fewer
                // shows everything (state 1).
                tvAnswer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        tvAnswer.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (tvAnswer.getLineCount() > 6) {
                            tvAnswer.setMaxLines(6);
                            tvSeeAllAnswer.setVisibility(View.VISIBLE);
                            textLineState = 2;
                        } else {
                            tvAnswer.setMaxLines(Integer.MAX_VALUE);
                            tvSeeAllAnswer.setVisibility(View.GONE);
                            textLineState = 1;
                        }
                        return true;
                    }
                });
            } else {
                // Later binds reuse the measured state. onResume first reset maxLines, so this
                // step puts the clamp back.
                switch (textLineState) {
                    case 1:
                        tvAnswer.setMaxLines(Integer.MAX_VALUE);
                        tvSeeAllAnswer.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvAnswer.setMaxLines(6);
                        tvSeeAllAnswer.setVisibility(View.VISIBLE);
                        break;
                }
            }

            tvSeeAllAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, AnswerDesActivity.class)
                            .putExtra("answerId", questionDetail.answer.id)
                            .putExtra("questionId", questionId));
                }
            });
            // Answer thumbnails are drawn only when the answer has images; llImage is otherwise
            // left as it was.
            if (answer.imageList != null && answer.imageList.size() > 0) {
                showImages(answer.imageList);
            }
            tvPointValue.setVisibility(View.GONE);
            hasBestAnswer = true;
            llBestAnswer.setVisibility(View.VISIBLE);
            EntityHotUserInfo userInfo1 = answer.userInfo;
            // Author, counts and avatar are filled only when the answer carries user info, so the
            // counts keep their old text otherwise.
            if (userInfo1 != null) {
                if (answer.anonymous == 1) {
                    tvName.setText("匿名用户");
                    Picasso.get().load(R.drawable.ic_default_avar_bg).into(ivLogo);
                } else {
                    if (!TextUtils.isEmpty(userInfo1.photo)) {
                        BaseApplication.imageLoader.loadDrawable(ivLogo, userInfo1.photo, BaseApplication.imageLoader.getCircleOption(), new DefaultBitmapLoadCallBack() {
                            @Override
                            public void onError(Throwable ex, boolean isOnCallBack) {
                                Picasso.get().load(R.drawable.ic_default_avar_bg).into(ivLogo);
                                super.onError(ex, isOnCallBack);
                            }
                        });
                    } else {
                        Picasso.get().load(R.drawable.icon_question_no_head).into(ivLogo);
                    }
                    tvName.setText(UrlUtils.decode(userInfo1.name));
                }
                tvAnswerPraiseNum.setText(answer.upvoteCount + "");
                tvAnswerCommentNum.setText(answer.commentCount + "");
            }
        }
        // Requests browse points with count 5 on each successful bind, and every resume triggers
        // one.
        addIntegral("QA_BrowerAnswerAndQuestion", 5);
        loadRelatedQuestions();
        // Resets paging and turns container toggling back on before fetching the first page of
        // other answers.
        lastAnswerId = "";
        showOtherAnswers = true;
        loadOtherAnswers();
    }

    @NonNull
    private MyLabelsView.LabelTextProvider<EntityHotTopic> topicLabelProvider() {
        return new MyLabelsView.LabelTextProvider<EntityHotTopic>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, EntityHotTopic data) {
                return getTopicLabelText(label, position, data);
            }

            public CharSequence getTopicLabelText(TextView label, int position, EntityHotTopic data) {
                return data.title;
            }
        };
    }

    /**
     * Sends the shared request with the current cursor: empty for the first page, otherwise the
     * last shown answer's id.
     */
    private void loadOtherAnswers() {
        QuestionRequest.getInstance().getQuestionAnswers(questionId, lastAnswerId, otherAnswersRequest);
    }

    /**
     * The heading reads 全部回答 without a best answer and 其他回答 with one. The first page shows at most
     * three rows. Later pages append, and the "all answers" row stays visible until answerList
     * reaches totalCount.
     */
    private void bindAnswers(EntityQuestionHotAnswerList itemlist) {
        if (!hasBestAnswer) tvAllAnswerNum.setText("全部回答");
        else tvAllAnswerNum.setText("其他回答");

        totalAnswerCount = itemlist.totalCount;
        itemList = itemlist.itemList;
        if (itemlist.totalCount > 0) {
            tvNoAnswer.setVisibility(View.GONE);
            int size = itemList.size();
            // First page with three or more items: for example, total 5 and 4 returned keeps rows
            // 0 to 2, sets the cursor to row 2's id and shows the row because 5 > 3. The fourth
            // item returns on the next page, since that page starts after the cursor.
            if (TextUtils.isEmpty(lastAnswerId) && size >= 3) {
                if (itemlist.totalCount > 3) rlAllAnswer.setVisibility(View.VISIBLE);
                else rlAllAnswer.setVisibility(View.GONE);
                answerList.clear();
                answerList.add(itemList.get(0));
                MLog.i("QuestionDesActivity", "setAllAnswer answerId = " + itemList.get(0).id);
                answerList.add(itemList.get(1));
                answerList.add(itemList.get(2));
                lastAnswerId = itemList.get(2).id;
            } else {
                // A first page with fewer than three items replaces the list. Later pages append,
                // and the row hides once the count covers the total, for example 3 + 2 ≥ 5.
                if (TextUtils.isEmpty(lastAnswerId)) {
                    answerList.clear();
                }
                answerList.addAll(itemList);
                if (answerList.size() >= totalAnswerCount) {
                    rlAllAnswer.setVisibility(View.GONE);
                } else {
                    rlAllAnswer.setVisibility(View.VISIBLE);
                }
                // An empty later page leaves the cursor unchanged.
                if (!ListUtils.isEmpty(itemList))
                    lastAnswerId = itemList.get(itemList.size() - 1).id;
            }
            answerAdapter.setAnswers(answerList);
            answerAdapter.notifyDataSetChanged();
        } else {
            // A zero total shows the no-answer text only on the first page, so an empty later page
            // does not override rows already shown.
            if (TextUtils.isEmpty(lastAnswerId)) {
                tvNoAnswer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadRelatedQuestions() {
        // The path carries the question id, and the request is sent through getQuestionStats.
        RequestHelper request = QuestionRequest.getInstance().createRequest(context, true, true, String.format("/app/question/relation/%1$s", questionId),
                new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        if (dtoResult != null && dtoResult.dataObject != null) {
                            // The result is cast to a list of EntityHotItem, the data class set
                            // below. An empty list hides the section. Failure leaves the section
                            // as it was.
                            List<EntityHotItem> items = (List<EntityHotItem>) dtoResult.dataObject;
                            if (!ListUtils.isEmpty(items)) {
                                llRelativeAnswer.setVisibility(View.VISIBLE);
                                relatedList.clear();
                                relatedList.addAll(items);
                                relatedAdapter.setItems(relatedList);
                                relatedAdapter.notifyDataSetChanged();
                            } else {
                                llRelativeAnswer.setVisibility(View.GONE);
                            }
                        } else llRelativeAnswer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailureResult() {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        request.setDataClass(EntityHotItem.class);
        QuestionRequest.getInstance().getQuestionStats(questionId, request);
    }

    /**
     * isFollow is the state before the tap: true unfollows, false follows. Success updates
     * followed, the icon and the count locally, without reloading the detail.
     */
    public void followQuestion(String id, final boolean isFollow) {
        headers.clear();
        headers.put("accept", "application/json");
        if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            headers.put("token", BaseApplication.getPersonalToken());
        }
        postParams.clear();
        String url;
        if (isFollow) {
            url = UrlConstants.UNFOLLOW_QUESTION + id;
        } else {
            url = UrlConstants.FOLLOW_QUESTION + id;
        }
        answerRequest = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
        answerRequest.postFormWithHeaders(headers, url, postParams);
        answerRequest.setCallback(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                // Flags the followed-questions list and the waiting-answers page to refresh when
                // they are next shown.
                MyFollowQuestionActivity.needReload = true;//刷新关注列表
                WaitAnswerFragment.needRefresh = true;
                if (!isFollow) {
                    EventTracker.trackEvent(context, "QA_focusOn", "");//埋点
                    followed = true;
                    tvAttention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_follow, 0, 0, 0);
                    tvAttention.setTextColor(ContextCompat.getColor(QuestionDesActivity.this, R.color.color_ff9100));
                    // A new follow adds one to the count and requests 2 points.
                    followCount++;
                    addIntegral("QA_QuestionFocused", 2);
                } else {
                    followed = false;
                    // Unfollow decrements only when the count is positive, so it never goes below
                    // 0. For example, 1 becomes 0 and the text clears. The icon is reset only
                    // inside this check.
                    if (followCount > 0) {
                        tvAttention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unfollow, 0, 0, 0);
                        tvAttention.setTextColor(ContextCompat.getColor(QuestionDesActivity.this, R.color.text_color));
                        followCount--;
                    }
                }
                if (followCount == 0) {
                    tvAttention.setText("");
                } else {
                    tvAttention.setText("" + followCount);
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
     * 添加积分
     */
    private void addIntegral(String code, int count) {
        // Forwards the event code and count to IntegralRequester with this activity as context.
        IntegralRequester.getInstance().awardIntegral(this, code, count);
    }

    /**
     * 删除问题
     */
    private void deleteQuestion() {
        // Reached only from share() after the owner confirms. Success tracks the event, flags the
        // own-questions list for reload and closes the screen.
        headers.clear();
        headers.put("accept", "application/json");
        if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            headers.put("token", BaseApplication.getPersonalToken());
        }
        postParams.clear();
        String url = UrlConstants.DELETE_QUESTION + questionId;
        answerRequest = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
        answerRequest.postFormWithHeaders(headers, url, postParams);
        answerRequest.setCallback(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                EventTracker.trackEvent(context, "QA_deleteQuestion", "");//埋点
                showShortToast("删除成功");
                MyQuestionActivity.needReloadQuestion = true;
                finish();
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
     * Draws up to three 80dp thumbnails with 10dp right gaps, preferring filePath2 over filePath.
     * The third carries the total, so five images show three thumbnails with "5" on the last.
     */
    private void showImages(List<EntityQuestionFile> images) {
        int imageCount = images.size();
        llImage.setVisibility(View.VISIBLE);
        // Clears earlier thumbnails so repeated binds do not add duplicates.
        llImage.removeAllViews();
        int imageSize = DensityUtils.dip2px(this, 80);
        int imageSpace = DensityUtils.dip2px(this, 10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
        params.setMargins(0, 0, imageSpace, 0);
        for (int i = 0; i < imageCount; i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.layout_answer_image, null);
            itemView.setLayoutParams(params);
            ImageView image = (ImageView) itemView.findViewById(R.id.iv_image);
            TextView tvAllImageNum = (TextView) itemView.findViewById(R.id.tv_all_image_num);
            if (TextUtils.isEmpty(images.get(i).filePath2)) {
                Picasso.get().load(images.get(i).filePath).placeholder(R.drawable.icon_picture_lose).into(image);
            } else {
                Picasso.get().load(images.get(i).filePath2).placeholder(R.drawable.icon_picture_lose).into(image);
            }
            // 最多显示三张，第三张上显示图片总数
            if (i == 2) {
                tvAllImageNum.setVisibility(View.VISIBLE);
                tvAllImageNum.setText(images.size() + "");
                llImage.addView(itemView);
                break;
            }
            llImage.addView(itemView);
        }
    }

    private void fetchAccessToken() {
        // Sends the personal token and app id for an access token, without a loading indicator.
        posterParams.put("token", BaseApplication.getPersonalToken());
        posterParams.put("appId", "YOUR_WECHAT_APP_ID");
        answerRequest = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
        answerRequest.setShowLoading(false);
        answerRequest.postForm(UrlConstants.WX_ACCESS_TOKEN, posterParams);
        answerRequest.setCallback(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result.dataObject != null) {
                    Gson gson = new Gson();
                    // Serialises dataObject back to JSON to read access_token. A missing key
                    // throws JSONException, which is only printed, so no poster follows.
                    String json = gson.toJson(result.dataObject);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        accessToken = jsonObject.getString("access_token");
                        // The executor named with the page tag is the same one that onDestroy
                        // cancels this task on.
                        EventBusHelper.getInstance("问题详情页面").execute(qrCodeTask);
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
     * Fetches the code image for this question with accessToken and hands it to posterHandler as
     * message what 1, so the dialog is built on the handler's thread rather than in run().
     */
    class QrCodeTask implements Runnable {
        @Override
        public void run() {
            Bitmap bitmap = RequestHelper.fetchMiniProgramCode(QuestionDesActivity.this, accessToken, questionId + "&D", "pages/ask/jump/jump");
            Message msg = new Message();
            msg.obj = bitmap;
            msg.what = 1;
            posterHandler.sendMessage(msg);
        }
    }

    /**
     * Static, with only a weak reference to the activity, so a pending message does not keep a
     * finished screen alive. Messages arriving after the activity is gone or finishing are
     * dropped.
     */
    public static class PosterHandler extends Handler {
        private final WeakReference<QuestionDesActivity> activityRef;

        public PosterHandler(QuestionDesActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QuestionDesActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    case 1:
                        final Bitmap bitmap = (Bitmap) msg.obj;
                        // Builds the poster from the title, the answer summary, the fixed poster
                        // file name and the fetched code bitmap.
                        activity.posterDialog = new QuestionPosterDialog(activity, R.style.DialogStyle, activity.questionTitle, activity.answerText, posterFileName, bitmap);
                        activity.posterDialog.show();
                        break;
                }
            }
        }
    }

    private void showShareDialog() {
        // Positions follow shareMenuItems. The event labels match the single-button paths, and the
        // dialog closes after any choice.
        DialogUtils.showItemDialog(context, "分享方式", shareMenuItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        EventTracker.trackEvent(context, "QA_shareQuestion", "0");
                        // The card is rebuilt first, as in the direct button path, because
                        // shareToMiniProgram renders it.
                        buildShareCard();
                        shareToMiniProgram();
                        break;
                    case 1:
                        EventTracker.trackEvent(context, "QA_shareQuestion", "2");
                        shareToMoments(context);
                        break;
                    case 2:
                        EventTracker.trackEvent(context, "QA_shareQuestion", "3");
                        shareToQq(context);
                        break;
                    case 3:
                        EventTracker.trackEvent(context, "QA_shareQuestion", "1");
                        fetchAccessToken();
                        break;
                }
                DialogUtils.closeItemDialog();
            }
        });
    }

    @Override
    public void share() {
        if (createdByMe) {
            DialogUtils.showMessageDialog(this, "提示", "您确定删除该问题吗？",
                    "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteQuestion();
                            DialogUtils.closeMessageDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                        }
                    });
        } else {
            startActivity(new Intent(this, QuestionReportActivity.class)
                    .putExtra("questionName", questionTitle)
                    .putExtra("questionId", questionId)
                    .putExtra("reportType", "10001"));
        }
    }

    @Override
    public void report() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a queued code-image task so it does not run for a closed screen.
        EventBusHelper.getInstance("问题详情页面").cancel(qrCodeTask);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 1 comes from the edit-question screen. The returned id replaces
            // questionId, and the next onResume reloads with it.
            if (requestCode == 1) {
                questionId = data.getStringExtra("questionId");
            }
        }
    }

    @Subscribe()
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum msg) {
        switch (msg) {
            case refreshLoginInfo://需要刷新登陆用户信息
                tvAnswer.setMaxLines(Integer.MAX_VALUE);
                loadQuestionDetail();
                break;

        }
    }
}
