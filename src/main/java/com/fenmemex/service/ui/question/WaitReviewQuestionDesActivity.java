/*
 * Shows a question that is awaiting review or was rejected, and lets its author edit or delete it.
 * initData sets up the request headers, the empty image and file lists, and their adapters. Each
 * onResume fetches the question detail for questionId and stores it in questionDetail. bindDetail
 * then renders it, refilling the shared lists and switching each section's visibility. Edit opens
 * PerfectQuestionActivity for a result whose returned id replaces questionId. Delete asks for
 * confirmation and then posts a delete request that closes the screen on success.
 */
package com.fenmemex.service.ui.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.implement.DefaultBitmapLoadCallBack;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.MListView;
import com.ralrovel.utils.view.MyLabelsView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.adapter.question.ActivityCenterAdapter;
import com.fenmemex.service.adapter.question.QuestionFileAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.EntityHotTopic;
import com.fenmemex.service.entity.question.EntityHotUserInfo;
import com.fenmemex.service.entity.question.EntityQuestionDetail;
import com.fenmemex.service.entity.question.EntityQuestionFile;
import com.fenmemex.service.net.QuestionRequest;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.generalorder.DownloadAndSeeDetailActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.UrlUtils;
import com.fenmemex.service.view.MyRelativeTitle;
import com.fenmemex.service.view.MyScrollView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 未审核的问题
 */
public class WaitReviewQuestionDesActivity extends BaseActivity {

    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @Bind(R.id.imageQuestionLogo)
    ImageView imageQuestionLogo;
    @Bind(R.id.textQuestionName)
    TextView textQuestionName;
    @Bind(R.id.textQuestionJob)
    TextView textQuestionJob;
    @Bind(R.id.imageQuestionVerify)
    ImageView imageQuestionVerify;
    @Bind(R.id.tv_point_value)
    TextView tvPointValue;
    @Bind(R.id.textQuestion)
    TextView textQuestion;
    @Bind(R.id.textQuestionDes)
    TextView textQuestionDes;
    @Bind(R.id.listPic)
    MListView listPic;
    @Bind(R.id.listFile)
    MListView listFile;
    @Bind(R.id.labelsTopic)
    MyLabelsView labelsTopic;
    @Bind(R.id.rl_label)
    RelativeLayout rlLabel;
    @Bind(R.id.textTips)
    TextView textTips;
    @Bind(R.id.textDelete)
    TextView textDelete;
    @Bind(R.id.scrView)
    MyScrollView scrView;
    @Bind(R.id.iv_topic)
    ImageView ivTopic;
    /**
     * Sent with the detail and delete requests. It starts as the launching intent's "questionId"
     * extra and is later replaced by the loaded detail's id or by the id the edit screen returns.
     */
    private String questionId;
    /**
     * Both lists are handed to the adapters in initData. bindDetail clears and refills these same
     * instances, so each adapter keeps showing the current contents.
     */
    private List<EntityQuestionFile> imageFileList;
    private List<EntityQuestionFile> fileList;
    private ActivityCenterAdapter picAdapter;
    private QuestionFileAdapter fileAdapter;
    private String title;

    /**
     * Used only for deletion; loadDetail builds its own request through QuestionRequest.
     */
    private RequestHelper request;
    /**
     * Holds a JSON accept header and the personal token, read once in initData and sent with the
     * delete request.
     */
    private Map<String, String> headers;
    private Map<String, String> params;
    private boolean hasLoaded = false;
    /**
     * The last detail received from the server, or null until a load succeeds.
     */
    private EntityQuestionDetail questionDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, because every annotated view is
        // required to exist in activity_wait_review_question.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_review_question);
        ButterKnife.bind(this);
        subTag="待审核问题详情页";
        init();
    }

    @Override
    protected void initData() {
        ActivityStack.getInstance().addActivity(this);
        Intent intent = getIntent();
        // Without an intent, questionId stays null and the first detail request is sent with a
        // null id.
        if (intent != null) {
            questionId = intent.getStringExtra("questionId");
        }
        params = new ArrayMap<>();
        headers = new ArrayMap<>();
        headers.put("accept", "application/json");
        headers.put("token", BaseApplication.getPersonalToken());

        imageFileList = new ArrayList<>();
        fileList = new ArrayList<>();

        request = new RequestHelper(this, ConstantsApiType.QUESTION_ANSWER, true);
        // The picture adapter gets no click listener; only the file list reacts to taps.
        picAdapter = new ActivityCenterAdapter(LayoutInflater.from(context), null);
        picAdapter.setFiles(imageFileList);
        listPic.setAdapter(picAdapter);
        fileAdapter = new QuestionFileAdapter(LayoutInflater.from(context), fileClickListener);
        fileAdapter.setFiles(fileList);
        fileAdapter.setHighlighted(true);
        listFile.setAdapter(fileAdapter);
    }

    /**
     * Only taps on a file row's download control act. position indexes fileList, which holds the
     * same entries the adapter shows. filePath is passed twice, along with fileName and
     * cratedDate, empty strings for the other text arguments, and the personal token type.
     */
    private TagClickListener fileClickListener = new TagClickListener() {
        @Override
        public void onTagClick(int position, View view) {
            switch (view.getId()) {
                case R.id.tv_down_file:
                    EntityQuestionFile file = fileList.get(position);
                    DownloadAndSeeDetailActivity.launchWithJoinUrl(context, file.filePath,
                            file.filePath, file.fileName, "",
                            file.cratedDate, "", ConstantTokenType.PERSONAL_TOKEN, false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        // The detail is reloaded on every resume, so coming back from the edit screen shows the
        // edited question with no extra bookkeeping.
        super.onResume();
        loadDetail();
    }

    /**
     * Builds a request for /app/question/detail. Its success callback casts dataObject to
     * EntityQuestionDetail and binds it. setDataClass is called before getQuestionDetail issues
     * the call, and it names the class the callback casts to. A null result or dataObject leaves
     * the screen unchanged, and failures are ignored.
     */
    private void loadDetail() {
        RequestHelper request = QuestionRequest.getInstance().createRequest(context, true, true,
                "/app/question/detail", new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        if (result != null && result.dataObject != null) {
                            questionDetail = (EntityQuestionDetail) result.dataObject;
                            bindDetail();
                        }
                    }

                    @Override
                    public void onFailureResult() {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        request.setDataClass(EntityQuestionDetail.class);
        QuestionRequest.getInstance().getQuestionDetail(questionId, request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                this.finish();
                break;
            // Request code 1 is the one onActivityResult checks when reading back the edited
            // question's id.
            case R.id.rl_edit:
                startActivityForResult(new Intent(this,
                        PerfectQuestionActivity.class).putExtra("questionId", questionId).putExtra("isEditQuestion",true),1);
                break;
            case R.id.rl_delete:
                // Deletion starts only from the confirm button. Both buttons close the dialog, and
                // cancel does nothing else.
                DialogUtils.showMessageDialog(this,"提示","您确定删除该问题吗？","确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteQuestion();

                        DialogUtils.closeMessageDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        DialogUtils.closeMessageDialog();
                    }
                });
                break;
        }
    }

    /**
     * Nothing happens while questionDetail is null. Otherwise each section is shown or hidden
     * according to whether the detail has data for it.
     */
    private void bindDetail() {
        if (questionDetail != null) {
            EntityHotUserInfo userInfo = questionDetail.userInfo;
            final List<EntityHotTopic> topics = questionDetail.topicList;
            // Status 10 shows the in-review tip, and status 20 puts auditFailReason into the
            // rejection tip. Any other status leaves textTips as it was.
            if (questionDetail.status == 10) {
                textTips.setText("问题正在审核中...");
            } else if (questionDetail.status == 20) {
                textTips.setText("你提出的问题疑似因" + questionDetail.auditFailReason
                        + "未通过审核，请在编辑问题后再次提交！");
            }
            // For example, a point value of 50 displays as "悬赏50积分".
            tvPointValue.setText("悬赏" + questionDetail.point + "积分");
            // With no userInfo the author row is left untouched, even for an anonymous question.
            if (userInfo != null) {
                // An anonymous question shows a fixed name, an empty job, a hidden verify badge
                // and the default avatar.
                if (questionDetail.anonymous == 1) {
                    textQuestionName.setText("匿名用户");
                    textQuestionJob.setText("");
                    imageQuestionVerify.setVisibility(View.GONE);
                    Picasso.get().load(R.drawable.ic_default_avar_bg).into(imageQuestionLogo);
                } else {
                    // A photo loads with the circle option and falls back to the default avatar on
                    // error. With no photo, the no-head icon is used instead. The job text and
                    // verify badge are not set in this branch.
                    if (!TextUtils.isEmpty(userInfo.photo)) {
                        BaseApplication.imageLoader.loadDrawable(imageQuestionLogo, userInfo.photo,
                                BaseApplication.imageLoader.getCircleOption(),
                                new DefaultBitmapLoadCallBack() {
                                    @Override
                                    public void onError(Throwable cause, boolean isOnCallback) {
                                        Picasso.get().load(R.drawable.ic_default_avar_bg).into(imageQuestionLogo);
                                        super.onError(cause, isOnCallback);
                                    }
                                });
                    } else {
                        Picasso.get().load(R.drawable.icon_question_no_head).into(imageQuestionLogo);
                    }
                    textQuestionName.setText(UrlUtils.decode(userInfo.name));
                }
            }
            // The server list is copied into fileList after clearing it, so reloading on each
            // resume does not duplicate rows. An empty list hides the view instead.
            if (!ListUtils.isEmpty(questionDetail.fileList)) {
                listFile.setVisibility(View.VISIBLE);
                fileList.clear();
                fileList.addAll(questionDetail.fileList);
                fileAdapter.setFiles(fileList);
                fileAdapter.notifyDataSetChanged();
            } else {
                listFile.setVisibility(View.GONE);
            }

            // The image section uses the same clear-and-copy handling into imageFileList.
            if (!ListUtils.isEmpty(questionDetail.imageList)) {
                listPic.setVisibility(View.VISIBLE);
                imageFileList.clear();
                imageFileList.addAll(questionDetail.imageList);
                picAdapter.setFiles(imageFileList);
                picAdapter.notifyDataSetChanged();
            } else {
                listPic.setVisibility(View.GONE);
            }

            // The description is trimmed before it is shown, and an empty description hides the
            // view.
            if (TextUtils.isEmpty(questionDetail.description)) {
                textQuestionDes.setVisibility(View.GONE);
            } else {
                textQuestionDes.setVisibility(View.VISIBLE);
                textQuestionDes.setText(questionDetail.description.toString().trim());
            }
            // The topic row and its icon are shown only when there are topics. The labels are
            // built from each topic's title.
            if (!ListUtils.isEmpty(topics)) {
                rlLabel.setVisibility(View.VISIBLE);
                ivTopic.setVisibility(View.VISIBLE);
                labelsTopic.setLabels(topics,createLabelProvider());
            } else {
                rlLabel.setVisibility(View.GONE);
                ivTopic.setVisibility(View.GONE);
            }

            // The listener captures the topics from this load, and position indexes that list to
            // get the topic id passed to TopicDetailActivity.
            labelsTopic.setOnLabelClickListener(new MyLabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    startActivity(new Intent(WaitReviewQuestionDesActivity.this,
                            TopicDetailActivity.class).putExtra("topicId", topics.get(position).id));
                }
            });


            // questionId is overwritten with the id from the response, so later deletes and
            // reloads use the server's id.
            title = questionDetail.title.toString().trim();
            questionId = questionDetail.id;
            textQuestion.setText(title);
        }
    }

    @NonNull
    private MyLabelsView.LabelTextProvider<EntityHotTopic> createLabelProvider() {
        return new MyLabelsView.LabelTextProvider<EntityHotTopic>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, EntityHotTopic data) {
                return labelText(label,position,data);
            }

            public CharSequence labelText(TextView label, int position, EntityHotTopic data) {
                return data.title;
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 1 updates questionId. The next onResume then
        // loads the detail for that id.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                questionId=data.getStringExtra("questionId");
            }
        }
    }

    /**
     * 删除问题
     */
    private void deleteQuestion() {
        // Posts an empty form to questionDeletePath with the id appended directly and no separator
        // added, using the shared headers. On success it shows a toast, records QA_deleteQuestion,
        // sets MyQuestionActivity.needReloadQuestion and finishes. Failures do nothing.
        params.clear();
        String url = UrlConstants.questionDeletePath + questionId;
        request.postFormWithHeaders(headers, url, params);
        request.setCallback(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                showShortToast("删除成功");
                EventTracker.trackEvent(context, "QA_deleteQuestion", "");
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
}
