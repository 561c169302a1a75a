/*
 * Shows one answer to a question and lets the signed-in user act on it. initData reads answerId
 * and questionId from the intent, binds adapters to shared lists (images, files, comments,
 * relatedItems), then requests the answer detail and the first page of comments. bindAnswerDetail
 * fills the views and stores questionTitle, answerText and upvoted for the share and praise
 * actions, then requests related questions. Comment paging keeps a cursor in lastCommentId, where
 * empty means the first page. Making a poster is a chain: an access-token request, then BitmapTask
 * fetching a code image in the background, then a WeakHandler message that opens
 * QuestionPosterDialog.
 */
package com.fenmemex.service.ui.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.implement.DefaultBitmapLoadCallBack;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.MListView;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.question.ActivityCenterAdapter;
import com.fenmemex.service.adapter.question.CommentAdapter;
import com.fenmemex.service.adapter.question.HotQuestionAdapter;
import com.fenmemex.service.adapter.question.QuestionFileAdapter;
import com.fenmemex.service.manager.UserInfoManager;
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
import com.fenmemex.service.entity.question.EntityAnswerDetail;
import com.fenmemex.service.entity.question.EntityComment;
import com.fenmemex.service.entity.question.EntityCommentList;
import com.fenmemex.service.entity.question.EntityHotAnswer;
import com.fenmemex.service.entity.question.EntityHotItem;
import com.fenmemex.service.entity.question.EntityHotUserInfo;
import com.fenmemex.service.entity.question.EntityQuestionDetail;
import com.fenmemex.service.entity.question.EntityQuestionFile;
import com.fenmemex.service.net.QuestionRequest;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.generalorder.DownloadAndSeeDetailActivity;
import com.fenmemex.service.ui.integral.IntegralRequester;
import com.fenmemex.service.utils.BitmapUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventBusHelper;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.ShareUtils;
import com.fenmemex.service.utils.UrlUtils;
import com.fenmemex.service.view.CommentPopup;
import com.fenmemex.service.view.MyScrollView;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

/**
 * onCreate sets the layout before calling init(), so view work done there finds this layout's
 * views. Several write actions reuse the same requestHelper, requestHeaders and requestParams
 * fields, and each one clears the maps before filling them.
 */
public class AnswerDesActivity extends BaseActivity {

    /**
     * One Runnable is reused for every poster request. onDestroy passes this same instance to
     * cancel, so execute and cancel must be given the same object.
     */
    private BitmapTask bitmapTask;
    /**
     * Receives the code bitmap from BitmapTask. It holds the activity only through a
     * WeakReference, so a pending message does not keep a finished page alive.
     */
    private WeakHandler posterHandler;
    /**
     * Set in generatePoster's success callback just before BitmapTask is executed. BitmapTask
     * reads it when it runs.
     */
    private String accessToken;
    //问题海报文件名
    private static final String posterFileName = "问题海报" + System.currentTimeMillis() + ".jpg";
    private QuestionPosterDialog posterDialog;
    /**
     * Filled only by generatePoster. put overwrites the same two keys on each call, so the map
     * does not grow.
     */
    private Map<String, String> posterParams;
    @ViewInject(R.id.tv_delete_answer)
    TextView deleteAnswerText;
    @ViewInject(R.id.tv_report_answer)
    TextView reportAnswerText;
    @ViewInject(R.id.rl_best_answer)
    RelativeLayout bestAnswerLayout;

    private boolean needRefresh;
    /**
     * Copied from the answer's createdByFlag. bindAnswerDetail uses it to show exactly one of the
     * delete link or the report link.
     */
    private boolean createdByMe;
    private CommentPopup commentPopup;

    /**
     * Built once in setupAdapters with a path that embeds answerId, and reused by every
     * loadComments call. answerId must therefore be known before setupAdapters runs.
     */
    private RequestHelper commentRequest;
    @ViewInject(R.id.relativeBottom)
    LinearLayout bottomLayout;

    private String answerText;
    private String answerId;
    private String questionId;
    private String questionTitle;
    @ViewInject(R.id.textQuestion)
    TextView questionText;
    @ViewInject(R.id.imageLogo)
    ImageView avatarImage;
    @ViewInject(R.id.textName)
    TextView nameText;
    @ViewInject(R.id.textJob)
    TextView jobText;
    @ViewInject(R.id.imageVerify)
    ImageView verifyImage;
    @ViewInject(R.id.imageSetBest)
    ImageView setBestImage;
    @ViewInject(R.id.textAnswerDes)
    TextView answerDesText;

    @ViewInject(R.id.listPic)
    MListView picList;
    @ViewInject(R.id.listFile)
    MListView fileList;
    @ViewInject(R.id.relativeFile)
    RelativeLayout fileLayout;

    @ViewInject(R.id.textComment)
    TextView commentCountText;
    @ViewInject(R.id.listComment)
    MListView commentList;
    @ViewInject(R.id.relativeMoreComment)
    RelativeLayout moreCommentLayout;
    @ViewInject(R.id.relativeCommentThumbs)
    RelativeLayout commentThumbsLayout;
    @ViewInject(R.id.textNoComment)
    TextView noCommentText;
    @ViewInject(R.id.listRelativeQuestion)
    MListView relatedQuestionList;
    @ViewInject(R.id.linearRelativeQuestion)
    LinearLayout relatedQuestionLayout;
    @ViewInject(R.id.textThumbsBottom)
    ImageView thumbsBottomImage;
    @ViewInject(R.id.editTitle)
    EditText commentEdit;
    @ViewInject(R.id.cbAnonymity)
    CheckBox anonymityCheck;
    /**
     * Paging cursor for comments. While it is null or empty, the next result replaces the list;
     * otherwise the result is appended. bindComments sets it to the id of the last comment held.
     */
    private String lastCommentId;
    /**
     * Current upvote state of the answer. It decides whether praiseAnswer sends the cancel URL or
     * the add URL, and which thumbs icon is shown.
     */
    private boolean upvoted;
    /**
     * 1 while the anonymity checkbox is checked, 0 otherwise. It is sent as the string "1" or "0"
     * in the comment body.
     */
    private int anonymousFlag;

    @ViewInject(R.id.relativeComment)
    RelativeLayout commentLayout;
    @ViewInject(R.id.rl_answer_des)
    RelativeLayout answerDesLayout;
    @ViewInject(R.id.rl_no_question)
    RelativeLayout noQuestionLayout;
    @ViewInject(R.id.tv_desc_text)
    TextView descText;
    /**
     * Injected from the same R.id.scrollView as scrollView below, so both fields refer to one
     * view. This one is hidden when the detail request fails.
     */
    @ViewInject(R.id.scrollView)
    MyScrollView scrollViewBackup;
    private ActivityCenterAdapter imageAdapter;
    private QuestionFileAdapter fileAdapter;
    private CommentAdapter commentAdapter;
    private HotQuestionAdapter relatedAdapter;
    /**
     * These lists are handed to their adapters once in setupAdapters. Later updates clear and
     * refill them in place and then notify, so the adapters always see the current contents.
     */
    List<EntityComment> comments = new ArrayList<>();
    private List<EntityHotItem> relatedItems = new ArrayList<>();
    List<EntityQuestionFile> images = new ArrayList<>();
    List<EntityQuestionFile> files = new ArrayList<>();
    /**
     * Shared by deleteComment, praiseAnswer, deleteAnswer, setBestAnswer and generatePoster. Each
     * of them replaces its callback, so the listener of the most recent action is the one
     * attached.
     */
    private RequestHelper requestHelper;
    private Map<String, String> requestParams;
    private Map<String, String> requestHeaders;

    @ViewInject(R.id.scrollView)
    MyScrollView scrollView;
    /**
     * Rebuilt by prepareShareCard on each call. shareMiniProgram renders it to a bitmap, so
     * prepareShareCard must run first.
     */
    private View shareCardView;

    //分享图标图片路径
    private static final String shareIconPath = AppConstants.IMAGE_SAVE_PATH + "问答分享图标.jpg";
    private String thumbnailPath;

    /**
     * prepareShareCard picks an index with nextInt(4), which gives 0 to 3, so this array must keep
     * at least four entries.
     */
    private int[] shareBackgrounds = {R.drawable.share_mini_program_bg_one,
            R.drawable.share_mini_program_bg_two,
            R.drawable.share_mini_program_bg_three,
            R.drawable.share_mini_program_bg_four,};

    /**
     * The order here must match the positions 0 to 3 handled in showShareDialog: mini program,
     * moments, QQ, poster.
     */
    private String[] shareOptions = {"分享到微信", "分享到朋友圈", "分享到QQ", "生成海报"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_des);
        subTag = "回答详情页面";
        init();
    }

    @Override
    protected void initData() {
        // Registration happens before the answerId check, so it also happens on the path that
        // finishes at once. onDestroy checks isRegistered before it unregisters.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        answerId = intent.getStringExtra("answerId");
        questionId = intent.getStringExtra("questionId");
        // Without an answerId nothing else is set up: a toast is shown and the page finishes.
        if (!TextUtils.isEmpty(answerId)) {

            // Turns the bundled share drawable into a bitmap and saves it each time the page
            // opens. The saved path becomes the thumbnail for QQ and moments sharing.
            loadShareIcon();

            // The helpers and maps are created before setupAdapters and the two loads, because the
            // callbacks and write methods use these fields.
            bitmapTask = new BitmapTask();
            posterHandler = new WeakHandler(this);
            commentPopup = new CommentPopup(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            commentPopup.setAlignMode(-1);
            requestHelper = new RequestHelper(this, ConstantsApiType.QUESTION_ANSWER, true);

            requestParams = new ArrayMap<>();
            posterParams = new ArrayMap<>();
            requestHeaders = new ArrayMap<>();
            scrollView.scrollTo(0, 0);
            anonymityCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Maps the checkbox state to 1 or 0 so that submitComment can send it as a
                    // number string.
                    if (isChecked) {
                        anonymousFlag = 1;
                    } else {
                        anonymousFlag = 0;
                    }
                }
            });
            // setupAdapters must come before loadComments because it creates commentRequest. The
            // detail request and the comment request are independent, and their callbacks may
            // arrive in either order.
            setupAdapters();
            loadAnswerDetail();
            loadComments();
        } else {
            showShortToast("数据有误，请稍后重试");
            finish();
        }
    }

    private void loadShareIcon() {
        Drawable d = ContextCompat.getDrawable(this, R.drawable.icon_share_question);
        Bitmap icon = BitmapUtils.drawableToBitmap(d);
        thumbnailPath = BitmapUtils.saveBitmap(icon, shareIconPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needRefresh is set only by the login-refresh event and is cleared here.
        // The next resume after it is set reloads the detail and the comments from the first page.
        if (needRefresh) {
            needRefresh = false;
            lastCommentId = "";
            loadAnswerDetail();
            loadComments();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches every clickable view on the page. Most actions go ahead only when ensureLogin
        // returns true. Return, "check more", the moments and QQ share icons, delete answer and
        // closing the comment panel are not gated this way.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textCheckMore:
                // questionId may already have been replaced by the question id from the loaded
                // detail.
                startActivity(new Intent(context, QuestionDesActivity.class).putExtra("questionId", questionId));
                break;
            case R.id.imageSetBest:
                if (RequestManager.getInstance().ensureLogin()) {
                    // Only the confirm button calls setBestAnswer. Both buttons close the dialog.
                    DialogUtils.showMessageDialog(AnswerDesActivity.this, "", "确定设为最佳答案么？ 积分将发送给答题者，同时问题将会被设为已解决。", "确定", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setBestAnswer();
                                    DialogUtils.closeMessageDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.closeMessageDialog();
                                }
                            }
                    );
                }
                break;
            case R.id.iv_share_weChat:
                //分享到微信
                EventTracker.trackEvent(context, "QA_shareAnswer", "0");
                if (RequestManager.getInstance().ensureLogin()) {
                    // The card is rebuilt first so that shareMiniProgram renders the current title
                    // and user into the bitmap.
                    prepareShareCard();
                    shareMiniProgram();
                }
                break;
            case R.id.iv_share_weChat_moment:
                //分享到朋友圈
                EventTracker.trackEvent(context, "QA_shareAnswer", "2");
                shareToMoments(AnswerDesActivity.this);
                break;
            case R.id.iv_share_qq:
                //分享到QQ
                EventTracker.trackEvent(context, "QA_shareAnswer", "3");
                shareToQq(AnswerDesActivity.this);
                break;
            case R.id.iv_share_poster:
                EventTracker.trackEvent(context, "QA_shareAnswer", "1");
                if (RequestManager.getInstance().ensureLogin()) {
                    prepareShareCard();
                    generatePoster();
                }
                break;
            case R.id.relativeMoreComment:
                if (RequestManager.getInstance().ensureLogin()) {
                    // Loads the next page. lastCommentId still holds the last loaded comment's id,
                    // so the result is appended.
                    loadComments();
                }
                break;
            //举报回答
            case R.id.tv_report_answer:
                if (RequestManager.getInstance().ensureLogin()) {
                    // Reports the answer using reportType "10002". Comment reports in bindComments
                    // use "10003". The answer id is passed under the extra key "questionId".
                    startActivity(new Intent(AnswerDesActivity.this, QuestionReportActivity.class).putExtra("questionName", answerText).putExtra("questionId", answerId).putExtra("reportType", "10002"));
                }
                break;
            //删除回答
            case R.id.tv_delete_answer:
                // Confirmation dialog: only the confirm button calls deleteAnswer, and both
                // buttons close it.
                DialogUtils.showMessageDialog(AnswerDesActivity.this, "提示", "您确定删除该问题吗？", "确定", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteAnswer();
                                DialogUtils.closeMessageDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        }
                );
                break;
            case R.id.textCommentBottom:
                if (RequestManager.getInstance().ensureLogin()) {
                    // Opens the comment input panel. The rl_comment_top click clears the text and
                    // hides the panel again.
                    commentLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.textThumbsBottom:
                if (RequestManager.getInstance().ensureLogin()) {
                    // Passes the current state so that praiseAnswer sends the cancel request when
                    // the answer is already upvoted, and the add request otherwise.
                    praiseAnswer(answerId, upvoted);
                }
                break;
            case R.id.textShareBottom:
                if (RequestManager.getInstance().ensureLogin()) {
                    showShareDialog();
                }
                break;
            case R.id.rl_comment_top:
                // Clearing the text before hiding the panel means a reopened panel starts empty.
                commentEdit.setText("");
                commentLayout.setVisibility(View.GONE);
                break;
            case R.id.btnComment:
                if (RequestManager.getInstance().ensureLogin()) {
                    submitComment();
                }
                break;
            default:
                break;
        }
    }

    private void shareToQq(final Context context) {
        // The shared page address is built from answerId. The image path is empty, so the only
        // picture handed over is thumbnailPath.
        String page = "https://www.qa-portal.example/m/answer/" + answerId + ".html";
        String imagePath = "";
        ShareUtils.shareToQQ(context, questionTitle, page, answerText, imagePath, thumbnailPath);
    }

    private void shareToMoments(final Context context) {
        // Same inputs as the QQ share: title, page address, answer text and the saved thumbnail.
        String page = "https://www.qa-portal.example/m/answer/" + answerId + ".html";
        String imagePath = "";
        ShareUtils.shareToWechatMoments(context, questionTitle, page, answerText, imagePath, thumbnailPath);
    }

    private void shareMiniProgram() {
        // The mini-program page path carries answerId as its id parameter. The card bitmap comes
        // from shareCardView, so prepareShareCard must have run just before.
        String page = "pages/ask/answer/comment/comment?id=" + answerId;
        Bitmap miniProgramBitmap = BitmapUtils.viewToBitmap(shareCardView);
        String userName = "YOUR_MINI_PROGRAM_ID";
        String webUrl = "https://www.qa-portal.example";
        String title = "职场助手·职场问答";
        String openStrategy = "";
        ShareUtils.shareMiniProgram(this, page, userName, webUrl, title, openStrategy, miniProgramBitmap);
    }

    /**
     * Builds an off-screen share card from a random background, the current user's avatar and
     * display name, and the question title. The name falls back in order: personalName, then
     * mobilePhone, then "您的好友". For example, an empty personalName with a non-empty mobilePhone
     * shows the phone string.
     */
    private void prepareShareCard() {
        EntityUserInfo entityUserInfo = UserInfoManager.getInstance().getUserInfo();
        Random random = new Random();
        // nextInt(4) returns 0 to 3, one index for each entry of shareBackgrounds.
        int backgroundIndex = random.nextInt(4);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shareCardView = View.inflate(this, R.layout.layout_share_question_mini_program, null);
        shareCardView.setLayoutParams(lp);
        RelativeLayout topLayout = (RelativeLayout) shareCardView.findViewById(R.id.rl_top);
        topLayout.setBackgroundResource(shareBackgrounds[backgroundIndex]);

        final ImageView photo = (ImageView) shareCardView.findViewById(R.id.iv_photo);
        TextView nickname = (TextView) shareCardView.findViewById(R.id.tv_name);
        TextView question = (TextView) shareCardView.findViewById(R.id.tv_title);
        // With no user info, only the background is set, and the photo, name and title keep their
        // layout defaults.
        if (entityUserInfo != null) {
            String name = "";
            if (TextUtils.isEmpty(entityUserInfo.personalName)) {
                if (TextUtils.isEmpty(entityUserInfo.mobilePhone)) {
                    name = "您的好友";
                } else {
                    name = entityUserInfo.mobilePhone;
                }
            } else {
                name = entityUserInfo.personalName;
            }
            if (!TextUtils.isEmpty(entityUserInfo.headPortrait02)) {
                // The stored avatar value is passed through BaseApplication.getApiUrl before
                // loading.
                final String url = BaseApplication.getApiUrl(entityUserInfo.headPortrait02);
                try {
                    // A load error falls back to the default avatar drawable. An exception thrown
                    // by the call itself is only logged, and the photo is left unchanged.
                    BaseApplication.imageLoader.loadDrawable(photo, url, BaseApplication.imageLoader.getCircleOption(), new DefaultBitmapLoadCallBack() {
                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            Picasso.get().load(R.drawable.ic_default_avar_bg).into(photo);
                            super.onError(throwable, b);
                        }
                    });
                } catch (final Exception e) {
                    MLog.i("回答详情页面", e.toString());
                }
            } else {
                Picasso.get().load(R.drawable.icon_question_no_head).into(photo);
            }
            nickname.setText(name);
            question.setText(questionTitle);
        }
    }

    @Override
    protected void initListener() {
        // Each list click indexes the list that backs its adapter, so the clicked position maps to
        // the same entry.
        picList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntityQuestionFile e = images.get(position);
                QuestionDialogs.showImageDialog(AnswerDesActivity.this, e.filePath, e.fileName);
            }
        });
        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntityQuestionFile e = files.get(position);
                // Opens the attachment in the download-and-view screen with personal-token access,
                // using the file's path, name and created date.
                DownloadAndSeeDetailActivity.launchWithJoinUrl(context, e.filePath, e.filePath, e.fileName, "", e.cratedDate, "", ConstantTokenType.PERSONAL_TOKEN, false);
            }
        });
        relatedQuestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntityHotItem item = relatedItems.get(position);
                startActivity(new Intent(context, QuestionDesActivity.class).putExtra("questionId", item.id));
            }
        });
    }


    private void setupAdapters() {
        // Each adapter gets its shared list here. From then on, bind methods mutate those lists
        // and call notifyDataSetChanged.
        imageAdapter = new ActivityCenterAdapter(LayoutInflater.from(context), null);
        imageAdapter.setFiles(images);
        picList.setAdapter(imageAdapter);
        fileAdapter = new QuestionFileAdapter(LayoutInflater.from(context), null);
        fileAdapter.setFiles(files);
        fileList.setAdapter(fileAdapter);
        commentAdapter = new CommentAdapter(LayoutInflater.from(context));
        commentAdapter.setComments(comments);
        commentList.setAdapter(commentAdapter);
        // The path embeds answerId. The success callback feeds bindComments, and failure or
        // completion do nothing.
        commentRequest = QuestionRequest.getInstance().createRequest(context, true, true, String.format("/app/answer/%1$s/comment/list", answerId), new RequestHelper.RequestListener() {
            public void onSuccessResult(DtoResult result) {
                if (result != null && result.dataObject != null) {
                    EntityCommentList commentList = (EntityCommentList) result.dataObject;
                    bindComments(commentList);
                }
            }

            public void onFailureResult() {

            }

            public void onCompleted() {

            }
        });
        // Given the same type that the success callback casts dataObject to.
        commentRequest.setDataClass(EntityCommentList.class);
        relatedAdapter = new HotQuestionAdapter(LayoutInflater.from(context));
        relatedAdapter.setItems(relatedItems);
        relatedQuestionList.setAdapter(relatedAdapter);
    }

    private void loadAnswerDetail() {
        // A new local helper is made for each detail load, so it does not replace the callback on
        // the shared requestHelper field.
        RequestHelper requestHelper = QuestionRequest.getInstance().createRequest(context, true, true, String.format("/app/answer/%1$s/detail", answerId), new RequestHelper.RequestListener() {
            public void onSuccessResult(DtoResult result) {
                // Any success shows the answer area and bottom bar. When dataObject is null, the
                // comment sections are hidden instead of bound.
                answerDesLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (result != null && result.dataObject != null) {
                    EntityAnswerDetail answerDetail = (EntityAnswerDetail) result.dataObject;
                    bindAnswerDetail(answerDetail);
                } else {
                    commentThumbsLayout.setVisibility(View.GONE);
                    commentList.setVisibility(View.GONE);
                    moreCommentLayout.setVisibility(View.GONE);

                }
            }

            // On failure the page switches to the "no detail" state: the scroll view and bottom
            // bar are hidden and "暂无详情" is shown.
            public void onFailureResult() {
                answerDesLayout.setVisibility(View.VISIBLE);
                noQuestionLayout.setVisibility(View.VISIBLE);
                scrollViewBackup.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                descText.setText("暂无详情");
            }

            public void onCompleted() {

            }
        });
        requestHelper.setDataClass(EntityAnswerDetail.class);
        QuestionRequest.getInstance().getAnswerDetail(answerId, requestHelper);
    }

    /**
     * Fills the answer part first (text, author, attachments, images), then the question part
     * (best-answer badge or set-best icon, title, related questions), then the delete/report
     * choice and the thumbs icon. Each successful bind, including reloads from onResume, ends by
     * awarding 5 browse points.
     */
    private void bindAnswerDetail(EntityAnswerDetail answerDetail) {
        EntityHotAnswer a = answerDetail.answer;
        EntityQuestionDetail q = answerDetail.question;
        if (a != null) {
            EntityHotUserInfo ui = a.userInfo;
            // These fields are kept for later use by sharing, reporting and praiseAnswer.
            answerText = a.text;
            upvoted = a.upvoteFlag;
            createdByMe = a.createdByFlag;
            answerDesText.setText(a.text.toString().trim());
            if (ui != null) {
                // An anonymous answer (anonymous == 1) hides the job and verify views and shows
                // the default avatar in place of the author's photo.
                if (a.anonymous == 1) {
                    nameText.setText("匿名用户");
                    jobText.setText("");
                    jobText.setVisibility(View.GONE);
                    verifyImage.setVisibility(View.GONE);
                    Picasso.get().load(R.drawable.ic_default_avar_bg).into(avatarImage);
                } else {
                    if (!TextUtils.isEmpty(ui.photo)) {
                        BaseApplication.imageLoader.loadDrawable(avatarImage, ui.photo, BaseApplication.imageLoader.getCircleOption(), new DefaultBitmapLoadCallBack() {
                            @Override
                            public void onError(Throwable throwable, boolean b) {
                                Picasso.get().load(R.drawable.ic_default_avar_bg).into(avatarImage);
                                super.onError(throwable, b);
                            }
                        });
                    } else {
                        Picasso.get().load(R.drawable.icon_question_no_head).into(avatarImage);
                    }
                    // The author name is passed through UrlUtils.decode before it is shown.
                    nameText.setText(UrlUtils.decode(ui.name));
                }
            }
            // The file list is replaced only when the answer has files. When it has none, only the
            // section is hidden and the old contents stay in the list.
            if (!ListUtils.isEmpty(a.fileList)) {
                fileLayout.setVisibility(View.VISIBLE);
                files.clear();
                files.addAll(a.fileList);
                fileAdapter.setFiles(files);
                fileAdapter.notifyDataSetChanged();
            } else {
                fileLayout.setVisibility(View.GONE);
            }
            // Images follow the same rule, but here the image list view itself is hidden when
            // there are none.
            if (!ListUtils.isEmpty(a.imageList)) {
                picList.setVisibility(View.VISIBLE);
                images.clear();
                images.addAll(a.imageList);
                imageAdapter.setFiles(images);
                imageAdapter.notifyDataSetChanged();
            } else {
                picList.setVisibility(View.GONE);
            }
        }
        if (q != null) {
            // From here on, questionId comes from the loaded question. "Check more", setBestAnswer
            // and loadRelatedQuestions use this value.
            questionId = q.id;
            //是最佳答案的话，显示最佳答案标识
            if (a.bestFlag == 1) {
                bestAnswerLayout.setVisibility(View.VISIBLE);
                setBestImage.setVisibility(View.GONE);
            } else {
                bestAnswerLayout.setVisibility(View.GONE);
                //否则，如果是我的提问、问题状态为未解决，则可设回答为最佳答案
                if (a.bestFlag == 0 && q.createdByFlag && q.status != ConstantsState.QuestionAuditType.已解决.id) {
                    setBestImage.setVisibility(View.VISIBLE);
                } else {
                    setBestImage.setVisibility(View.GONE);
                }
            }
            // Trimmed and stored for the share card, the share title and the poster dialog.
            questionTitle = q.title.toString().trim();
            questionText.setText(questionTitle);
            // Related questions are requested only after questionId is known from the detail.
            loadRelatedQuestions();
        }

        // Exactly one of the delete and report links is visible, chosen by createdByMe.
        if (createdByMe) {
            deleteAnswerText.setVisibility(View.VISIBLE);
            reportAnswerText.setVisibility(View.GONE);
        } else {
            reportAnswerText.setVisibility(View.VISIBLE);
            deleteAnswerText.setVisibility(View.GONE);
        }

        // Shows the highlighted icon when upvoted and the gray icon otherwise. praiseAnswer keeps
        // the same mapping.
        if (upvoted) {
            thumbsBottomImage.setImageResource(R.drawable.icon_praise_answer);
        } else {
            thumbsBottomImage.setImageResource(R.drawable.ic_praise_gray);
        }
        //任务中心 - 浏览回答
        addIntegral("QA_BrowerAnswerAndQuestion", 5);
    }

    private void loadComments() {
        // On the first call lastCommentId is still null, which the request treats as the first
        // page, like the empty string set elsewhere.
        QuestionRequest.getInstance().getAnswerComments(answerId, lastCommentId, commentRequest);
    }

    /**
     * Updates the count label and merges a page of comments. For example, with totalCount 25 and
     * pages of 10, the first bind holds 10 and shows "more". The second bind appends to 20. The
     * third appends 5, reaching 25, which is at least the total, so "more" is hidden.
     * lastCommentId ends as the 25th comment's id.
     */
    private void bindComments(EntityCommentList commentList) {
        List<EntityComment> items = commentList.itemList;
        commentCountText.setText("全部评论 " + commentList.totalCount);
        if (commentList.totalCount > 0) {
            noCommentText.setVisibility(View.GONE);
            commentThumbsLayout.setVisibility(View.VISIBLE);
            this.commentList.setVisibility(View.VISIBLE);
            // Only a first-page load, when the cursor is empty, clears the old comments. Later
            // pages are appended.
            if (TextUtils.isEmpty(lastCommentId)) {
                comments.clear();
            }
            comments.addAll(items);
            if (comments.size() >= commentList.totalCount) {
                moreCommentLayout.setVisibility(View.GONE);
            } else {
                moreCommentLayout.setVisibility(View.VISIBLE);
            }
            // Moves the cursor to the last comment now held, so the next "more" request continues
            // after it.
            lastCommentId = comments.get(comments.size() - 1).id;
            commentAdapter.setComments(comments);
            commentAdapter.notifyDataSetChanged();
        } else {
            // A zero total empties the list and shows the no-comment text in place of the list
            // controls.
            commentThumbsLayout.setVisibility(View.GONE);
            comments.clear();
            commentAdapter.notifyDataSetChanged();
            moreCommentLayout.setVisibility(View.GONE);
            noCommentText.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every bind. The clicked position is captured and read from
        // comments when the popup action runs, so it refers to whatever the list holds at that
        // moment.
        this.commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The delete option is shown only for comments whose createFlag marks them as the
                // user's own. Report is offered for any comment.
                if (comments.get(position).createFlag) {
                    commentPopup.deleteView.setVisibility(View.VISIBLE);
                } else {
                    commentPopup.deleteView.setVisibility(View.GONE);
                }
                commentPopup.showPopupWindow(view);
                commentPopup.setListener(
                        new CommentPopup.CommentPopupListener() {
                            public void onDelete() {
                                DialogUtils.showMessageDialog(AnswerDesActivity.this, "提示", "您确定删除该评论吗？", "确定", "取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                deleteComment(comments.get(position).id);
                                                DialogUtils.closeMessageDialog();
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DialogUtils.closeMessageDialog();
                                            }
                                        }
                                );
                            }

                            public void onReport() {
                                // Reports the comment with reportType "10003". Its text goes in as
                                // the name and its id under the key "questionId".
                                startActivity(new Intent(AnswerDesActivity.this, QuestionReportActivity.class).putExtra("questionName", comments.get(position).text).putExtra("questionId", comments.get(position).id).putExtra("reportType", "10003"));
                            }
                        }
                );
            }
        });
    }

    /**
     * Sends an empty form with an "accept" header and a "token" header when a personal token
     * exists. On success it sets MyCommentActivity.needReload and reloads comments from the first
     * page by clearing the cursor.
     */
    private void deleteComment(String commentId) {
        requestHeaders.clear();
        requestHeaders.put("accept", "application/json");
        if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            requestHeaders.put("token", BaseApplication.getPersonalToken());
        }
        requestParams.clear();
        String url = UrlConstants.DELETE_COMMENT_URL + commentId;
        requestHelper.postFormWithHeaders(requestHeaders, url, requestParams);
        requestHelper.setCallback(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                EventTracker.trackEvent(context, "QA_deleteComment", "");
                MyCommentActivity.needReload = true;
                showShortToast("删除成功");
                lastCommentId = "";
                loadComments();
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void loadRelatedQuestions() {
        // Uses a local helper whose path embeds questionId, the value taken from the loaded
        // question.
        RequestHelper requestHelper = QuestionRequest.getInstance().createRequest(context, true, true, String.format("/app/question/relation/%1$s", questionId), new RequestHelper.RequestListener() {
            public void onSuccessResult(DtoResult result) {
                if (result != null && result.dataObject != null) {
                    List<EntityHotItem> items = (List<EntityHotItem>) result.dataObject;
                    // A non-empty result replaces the related list. An empty or null result hides
                    // the whole section. On failure the section is left as it was.
                    if (!ListUtils.isEmpty(items)) {
                        relatedItems.clear();
                        relatedItems.addAll(items);
                        relatedAdapter.setItems(relatedItems);
                        relatedAdapter.notifyDataSetChanged();
                    } else {
                        relatedQuestionLayout.setVisibility(View.GONE);
                    }
                } else {
                    relatedQuestionLayout.setVisibility(View.GONE);
                }
            }

            public void onFailureResult() {

            }

            public void onCompleted() {

            }
        });
        requestHelper.setDataClass(EntityHotItem.class);
        QuestionRequest.getInstance().getQuestionStats(questionId, requestHelper);
    }

    /**
     * The URL is the cancel or add endpoint with answerId appended, chosen by praised. For
     * example, with praised false the add URL is sent, and success sets upvoted to true, so the
     * next tap sends the cancel URL. Only the add path tracks an event and awards 1 point. Both
     * paths set MyPraiseActivity.needReloadPraise.
     */
    private void praiseAnswer(String answerId, final boolean praised) {
        requestHeaders.clear();
        requestHeaders.put("accept", "application/json");
        if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            requestHeaders.put("token", BaseApplication.getPersonalToken());
        }
        requestParams.clear();
        String url = (praised ? UrlConstants.CANCEL_PRAISE_ANSWER_URL : UrlConstants.PRAISE_ANSWER_URL) + answerId;
        requestHelper.postFormWithHeaders(requestHeaders, url, requestParams);
        requestHelper.setCallback(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                MyPraiseActivity.needReloadPraise = true;
                if (!praised) {
                    //点赞
                    EventTracker.trackEvent(context, "QA_praiseAnswer", "");
                    upvoted = true;
                    thumbsBottomImage.setImageResource(R.drawable.icon_praise_answer);
                    //任务中心-回答、评论被点赞
                    addIntegral("QA_PraiseAnswerAndComment", 1);
                } else {
                    //取消赞
                    upvoted = false;
                    thumbsBottomImage.setImageResource(R.drawable.ic_praise_gray);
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


    private void submitComment() {
        // A new helper is made per submission, so this request does not take over the shared
        // requestHelper's callback.
        RequestHelper requestHelper = new RequestHelper(this, ConstantsApiType.QUESTION_ANSWER, true);
        String text = commentEdit.getText().toString().trim();
        // The text is trimmed first, so input of only spaces counts as empty and sends nothing.
        if (TextUtils.isEmpty(text)) {
            showShortToast("请先写下您的评论。");
        } else {
            requestHeaders.clear();
            requestHeaders.put("accept", "application/json");
            if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
                requestHeaders.put("token", BaseApplication.getPersonalToken());
            }
            requestParams.clear();
            // anonymousFlag + "" gives "0" or "1". The three params are serialized with Gson into
            // a JSON body rather than sent as form fields.
            requestParams.put("anonymous", anonymousFlag + "");
            requestParams.put("answerId", answerId);
            requestParams.put("text", text);
            String json = new Gson().toJson(requestParams);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, json);
            String url = UrlConstants.ADD_COMMENT_URL;
            requestHelper.postBody(requestHeaders, url, body);
            requestHelper.setCallback(new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    EventTracker.trackEvent(context, "QA_commentSuccess", "");
                    showShortToast("评论成功");
                    commentEdit.setText("");
                    commentLayout.setVisibility(View.GONE);
                    lastCommentId = "";
                    loadComments();
                    //任务中心-评论
                    addIntegral("QA_Comment", 2);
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

    /**
     * Uses the same header setup as the other write actions, with an empty form. On success it
     * sets MyAnswerActivity.needReload and closes the page, because the shown answer no longer
     * exists.
     */
    private void deleteAnswer() {
        requestHeaders.clear();
        requestHeaders.put("accept", "application/json");
        if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            requestHeaders.put("token", BaseApplication.getPersonalToken());
        }
        requestParams.clear();
        String url = UrlConstants.DELETE_ANSWER_URL + answerId;
        requestHelper.postFormWithHeaders(requestHeaders, url, requestParams);
        requestHelper.setCallback(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                EventTracker.trackEvent(context, "QA_deleteAnswer", "");
                MyAnswerActivity.needReload = true;
                showShortToast("删除成功");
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

    private void setBestAnswer() {
        requestHeaders.clear();
        requestHeaders.put("accept", "application/json");
        if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            requestHeaders.put("token", BaseApplication.getPersonalToken());
        }
        requestParams.clear();
        // questionId here is the id from the loaded question when the detail has been bound.
        requestParams.put("answerId", answerId);
        requestParams.put("questionId", questionId);
        String json = new Gson().toJson(requestParams);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        String url = UrlConstants.SET_BEST_ANSWER_URL;
        requestHelper.postBody(requestHeaders, url, body);
        requestHelper.setCallback(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                showShortToast("设置成功");
                setBestImage.setVisibility(View.GONE);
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
     * The positions match the order of shareOptions. The tracking codes 0, 2, 3 and 1 match those
     * used by the share icons in onClick. The mini-program choice rebuilds the card first, while
     * generatePoster does not use shareCardView. The dialog closes after any choice.
     */
    private void showShareDialog() {
        DialogUtils.showItemDialog(context, "分享方式", shareOptions, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                switch (position) {
                    //分享到微信
                    case 0:
                        EventTracker.trackEvent(context, "QA_shareAnswer", "0");
                        prepareShareCard();
                        shareMiniProgram();
                        break;
                    //分享到朋友圈
                    case 1:
                        EventTracker.trackEvent(context, "QA_shareAnswer", "2");
                        shareToMoments(context);
                        break;
                    //分享到QQ
                    case 2:
                        EventTracker.trackEvent(context, "QA_shareAnswer", "3");
                        shareToQq(context);
                        break;
                    //生成海报
                    case 3:
                        EventTracker.trackEvent(context, "QA_shareAnswer", "1");
                        generatePoster();
                        break;
                    default:
                        break;
                }
                DialogUtils.closeItemDialog();
            }
        });
    }

    /**
     * First step of the poster chain. It posts the personal token and app id on the shared helper
     * with the loading indicator turned off.
     */
    private void generatePoster() {
        posterParams.put("token", BaseApplication.getPersonalToken());
        posterParams.put("appId", "YOUR_WECHAT_APP_ID");
        requestHelper.setShowLoading(false);
        requestHelper.postForm(UrlConstants.GET_WX_ACCESS_TOKEN_URL, posterParams);
        requestHelper.setCallback(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                // dataObject is turned back into JSON with Gson so that access_token can be read
                // by name. If the key is missing, the JSONException is printed, no task runs and
                // no poster appears.
                if (result.dataObject != null) {
                    String json = new Gson().toJson(result.dataObject);
                    JSONObject jsObject = null;
                    try {
                        jsObject = new JSONObject(json);
                        accessToken = jsObject.getString("access_token");
                        // Hands bitmapTask to EventBusHelper under this page's tag. onDestroy
                        // cancels it with the same tag.
                        EventBusHelper.getInstance("回答详情页面").execute(bitmapTask);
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
     * Awards task points of the given type and count. This page uses browse 5, praise 1 and
     * comment 2.
     */
    private void addIntegral(String type, int num) {
        IntegralRequester.getInstance().awardIntegral(this, type, num);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels a pending poster task under the same tag used by execute, so a finished page
        // does not start a new fetch.
        EventBusHelper.getInstance("回答详情页面").cancel(bitmapTask);
    }

    /**
     * Only refreshLoginInfo matters here. It just marks needRefresh, and the reload happens on the
     * next onResume.
     */
    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum e) {
        switch (e) {
            case refreshLoginInfo:
                needRefresh = true;
                break;
            default:
                break;
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity. It is created in initData on the
     * main thread, so handleMessage runs on the main thread, where the dialog can be shown.
     * Messages that arrive after the activity is collected are ignored.
     */
    public static class WeakHandler extends Handler {
        private final WeakReference<AnswerDesActivity> activityRef;

        public WeakHandler(AnswerDesActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AnswerDesActivity act = activityRef.get();
            if (act != null) {
                switch (msg.what) {
                    // what 1 is the only message BitmapTask sends. Its obj is the fetched code
                    // bitmap.
                    case 1:
                        Bitmap bitmap = (Bitmap) msg.obj;
                        // The dialog combines the stored title and answer text, the shared file
                        // name and the fetched bitmap.
                        act.posterDialog = new QuestionPosterDialog(act, R.style.DialogStyle, act.questionTitle, act.answerText, posterFileName, bitmap);
                        act.posterDialog.show();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Inner class, so it reads accessToken and answerId from the activity at run time. It must run
     * after generatePoster has stored the token.
     */
    class BitmapTask implements Runnable {
        public void run() {
            // Fetches the code image using the token, a scene of answerId followed by "&C", and
            // the jump page path. The bitmap is then posted to the main thread as message what 1.
            Bitmap bitmap = RequestHelper.fetchMiniProgramCode(AnswerDesActivity.this, accessToken, answerId + "&C", "pages/ask/jump/jump");
            Message msg = new Message();
            msg.obj = bitmap;
            msg.what = 1;
            posterHandler.sendMessage(msg);
        }
    }
}
