/*
 * Shows a question draft passed in by the launching screen as a preview (text, reward points,
 * anonymity, description, topics, cities, industries) and publishes it. The draft is the shared
 * state. The description, topic, city and industry screens receive it by intent and send it back
 * under the same key. onActivityResult stores the returned draft and redraws only the matching
 * section. Publishing posts the draft through a request built once in initData. When the server
 * returns a question id, a dialog is shown, and its click closes the activity stack and uploads
 * any images and files to id-specific endpoints.
 */
package com.fenmemex.service.ui.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.MyLabelsView;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.AllIndustryBean;
import com.fenmemex.service.entity.question.EntityCreateQuestion;
import com.fenmemex.service.entity.question.EntityHotTopic;
import com.fenmemex.service.entity.question.EntityQuestionCity;
import com.fenmemex.service.entity.question.EntityQuestionFileResult;
import com.fenmemex.service.net.QuestionRequest;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.EventTracker;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 发布问题界面
 */
public class ReleaseQuestionActivity extends BaseActivity {


    /**
     * The draft being previewed. It is replaced as a whole in onActivityResult, which is why the
     * fill methods read this field each time instead of keeping their own reference.
     */
    private EntityCreateQuestion question;
    /**
     * Built once in initData for the create endpoint and reused by every press of a publish
     * button.
     */
    private RequestHelper request;
    /**
     * These views are looked up by their ViewInject ids and are used from initData onward, so they
     * must be bound before initData runs.
     */
    @ViewInject(R.id.textRewardPoint)
    TextView textRewardPoint;
    @ViewInject(R.id.textAnonymity)
    TextView textAnonymity;
    @ViewInject(R.id.textQuestion)
    TextView textQuestion;
    @ViewInject(R.id.textDes)
    TextView textDes;
    @ViewInject(R.id.textTopic)
    TextView textTopic;
    @ViewInject(R.id.textRelativeCity)
    TextView textRelativeCity;
    @ViewInject(R.id.textRelativeIndustry)
    TextView textRelativeIndustry;
    @ViewInject(R.id.labelsTopic)
    MyLabelsView labelsTopic;
    /**
     * The four section headings below are shown only when their section has content: description
     * text, topics, cities or industries.
     */
    @ViewInject(R.id.tv_desc)
    TextView tvDesc;
    @ViewInject(R.id.tv_topic)
    TextView tvTopic;
    @ViewInject(R.id.tv_city)
    TextView tvCity;
    @ViewInject(R.id.tv_industry)
    TextView tvIndustry;

    // 标记是否是修改问题
    private boolean editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init so that the views exist when the draft is written into
        // them.
        setContentView(R.layout.activity_release_question);
        subTag = "发布问题页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // "entity1" is the same key the child screens use to receive the draft and to return it.
        // "isEditQuestion" defaults to false, so a new question is assumed unless the caller says
        // otherwise.
        question = (EntityCreateQuestion) intent.getSerializableExtra("entity1");
        editing = intent.getBooleanExtra("isEditQuestion", false);
        // Without a draft nothing can be shown or posted. The early return skips stack
        // registration and request creation and avoids the null dereferences below.
        if (question == null) {
            showShortToast("数据有误，请稍后重试");
            finish();
            return;
        }
        // Registering here lets finishAll in the publish dialog close this screen together with
        // the other screens registered on the stack.
        ActivityStack.getInstance().addActivity(this);
        textQuestion.setText(question.text);
        // Appending an empty string turns points into text; passed as a bare int, setText would
        // read it as a resource id.
        textRewardPoint.setText(question.points + "");
        // Only the value 1 shows the anonymity marker; every other value hides it.
        if (question.anonymous == 1) {
            textAnonymity.setVisibility(View.VISIBLE);
        } else {
            textAnonymity.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(question.description)) {
            tvDesc.setVisibility(View.VISIBLE);
            textDes.setText(question.description);
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        fillTopics();
        fillCities();
        fillIndustries();

        // The create request is tied to the callback from createResultCallback, so every publish
        // response goes through that one listener.
        request = QuestionRequest.getInstance().createRequest(context, true, false, "/app/v/question/create", createResultCallback());
    }

    /**
     * On success, a non-null dataObject is cast to String and used as the new question id. Any
     * other type there would throw ClassCastException. The failure and completion callbacks do
     * nothing here, so a failed publish leaves the screen as it was.
     */
    @NonNull
    private RequestHelper.RequestListener createResultCallback() {
        return new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                if (dtoResult != null && dtoResult.dataObject != null) {
                    final String questionId = (String) dtoResult.dataObject;
                    // Attachment uploads start from the click listener given to the dialog, not
                    // directly on success, so until that click only the question text exists on
                    // the server.
                    QuestionTipDialog.showMessageDialog(context, "", "", "", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QuestionTipDialog.dismissDialog();
                            // Every registered screen, including this one, is closed first. The
                            // uploads below are still issued afterwards from this listener, using
                            // the captured context and draft.
                            ActivityStack.getInstance().finishAll();

                            // The outer check tests imageList in both modes. For example, editing
                            // a question whose images are a and b, where only b was newly added,
                            // uploads just b. A question with no images sends nothing.
                            if (!ListUtils.isEmpty(question.imageList)) {
                                // The id is placed into the path. For example, id "42" gives
                                // "/app/v/question/image/42".
                                RequestHelper request = QuestionRequest.getInstance()
                                        .createRequest(context, true, false,
                                                String.format("/app/v/question/image/%1$s", questionId),
                                                new RequestHelper.RequestListener() {
                                                    @Override
                                                    public void onSuccessResult(DtoResult dtoResult) {
                                                        // A successful upload is only logged. A failed one
                                                        // shows a toast.
                                                        MLog.i("ReleaseQuestionActivity", "onSuccessResult dtoResult = " + dtoResult);
                                                    }

                                                    @Override
                                                    public void onFailureResult() {
                                                        showShortToast("图片上传失败，请稍后重试");
                                                    }

                                                    @Override
                                                    public void onCompleted() {

                                                    }
                                                });
                                // Sets the class that the upload response data is read into.
                                request.setDataClass(EntityQuestionFileResult.class);
                                // 修改问题的话，只上传新增的
                                if (editing) {
                                    if (!ListUtils.isEmpty(question.newImageList)) {
                                        QuestionRequest.getInstance().uploadQuestionFiles(ReleaseQuestionActivity.this,
                                                question.newImageList,
                                                questionId, request);
                                    }
                                } else {
                                    // A new question uploads its whole image list.
                                    QuestionRequest.getInstance().uploadQuestionFiles(ReleaseQuestionActivity.this,
                                            question.imageList,
                                            questionId, request);
                                }

                            }
                            // Files follow the same steps as images but use their own endpoint and
                            // request. The two uploads are independent, so one can fail while the
                            // other succeeds, and each failure has its own toast.
                            if (!ListUtils.isEmpty(question.fileList)) {
                                RequestHelper request = QuestionRequest.getInstance()
                                        .createRequest(context, true, false,
                                                String.format("/app/v/question/file/%1$s", questionId),
                                                new RequestHelper.RequestListener() {
                                                    @Override
                                                    public void onSuccessResult(DtoResult dtoResult) {
                                                        MLog.i("ReleaseQuestionActivity", "onSuccessResult dtoResult = " + dtoResult);
                                                    }

                                                    @Override
                                                    public void onFailureResult() {
                                                        showShortToast("文件上传失败，请稍后重试");
                                                    }

                                                    @Override
                                                    public void onCompleted() {

                                                    }
                                                });
                                request.setDataClass(EntityQuestionFileResult.class);
                                // 修改问题的话，只上传新增的
                                if (editing) {
                                    if (!ListUtils.isEmpty(question.newFileList)) {
                                        QuestionRequest.getInstance().uploadQuestionFiles(ReleaseQuestionActivity.this,
                                                question.newFileList,
                                                questionId, request);
                                    }
                                } else {
                                    QuestionRequest.getInstance().uploadQuestionFiles(ReleaseQuestionActivity.this,
                                            question.fileList,
                                            questionId, request);
                                }
                            }
                        }
                    }, null);
                }
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        };
    }


    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn: {
                onBackPressed();
            }
            break;
            // Both buttons publish. status is set to 10 on the draft before each post, and a
            // repeated press posts again through the same request.
            case R.id.btnRight:
            case R.id.btnRelease: {
                EventTracker.trackEvent(context, "QA_clickPublicBtn", "");
                question.status = 10;
                QuestionRequest.getInstance().postQuestion(question, request);
            }
            break;
            case R.id.textDes: {
                // Request codes 17 to 20 each pair one child screen with its case in
                // onActivityResult, so a code must be changed in both places.
                startActivityForResult(new Intent(context, PerfectQuestionActivity.class).putExtra("entity1", question), 17);
            }
            break;
            case R.id.imageEditQuestion: {
                // Finishes without setting a result, so the draft shown here is not handed back.
                finish();
            }
            break;
            case R.id.relativeTopic: {
                startActivityForResult(new Intent(context, AddTopicActivity.class).putExtra("entity1", question), 18);
            }
            break;
            case R.id.textRelativeCity: {
                startActivityForResult(new Intent(context, SpecialCityChooseActivity.class).putExtra("entity1", question), 19);
            }
            break;
            case R.id.textRelativeIndustry: {
                startActivityForResult(new Intent(context, AllIndustryActivity.class).putExtra("entity1", question), 20);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves the current draft and display untouched.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 17:
                if (data != null) {
                    // Each case stores the whole returned draft and redraws only its own section.
                    // A child screen must therefore return the complete draft, or the fields it
                    // dropped are lost.
                    EntityCreateQuestion question = (EntityCreateQuestion) data.getSerializableExtra("entity1");
                    if (question != null) {
                        this.question = question;
                        if (!TextUtils.isEmpty(this.question.description))
                            tvDesc.setVisibility(View.VISIBLE);
                        else tvDesc.setVisibility(View.GONE);
                        // Unlike initData, the text is set even when it is empty, which clears a
                        // description removed in the child screen.
                        textDes.setText(this.question.description);
                    }
                }
                break;
            case 18:
                if (data != null) {
                    EntityCreateQuestion question = (EntityCreateQuestion) data.getSerializableExtra("entity1");
                    if (question != null) {
                        this.question = question;
                        fillTopics();
                    }
                }
                break;
            case 19:
                if (data != null) {
                    EntityCreateQuestion question = (EntityCreateQuestion) data.getSerializableExtra("entity1");
                    if (question != null) {
                        this.question = question;
                        fillCities();
                    }
                }
                break;
            case 20:
                if (data != null) {
                    EntityCreateQuestion question = (EntityCreateQuestion) data.getSerializableExtra("entity1");
                    if (question != null) {
                        this.question = question;
                        fillIndustries();
                    }
                }
                break;
        }
    }

    /**
     * Joins industry names with the one_space string. For example, A and B give A, the separator,
     * then B. Because the join tests whether the text so far is empty, a leading empty name is
     * dropped: "" and "A" give "A". With an empty or null list, the heading is hidden and the text
     * is cleared.
     */
    private void fillIndustries() {
        String industryString = "";
        List<AllIndustryBean.SonListBean> industryList = this.question.industryList;
        if (!ListUtils.isEmpty(industryList)) {
            tvIndustry.setVisibility(View.VISIBLE);
            for (AllIndustryBean.SonListBean item : industryList) {
                industryString = TextUtils.isEmpty(industryString) ? item.name : industryString + getString(R.string.one_space) + item.name;
            }
        } else {
            tvIndustry.setVisibility(View.GONE);
        }
        textRelativeIndustry.setText(industryString);
    }

    /**
     * Joins city names the same way as fillIndustries, and hides the heading and clears the text
     * when there are no cities.
     */
    private void fillCities() {
        String cityString = "";
        List<EntityQuestionCity> cityList = this.question.cityList;
        if (!ListUtils.isEmpty(cityList)) {
            tvCity.setVisibility(View.VISIBLE);
            for (EntityQuestionCity item : cityList) {
                cityString = TextUtils.isEmpty(cityString) ? item.name : cityString + getString(R.string.one_space) + item.name;
            }
        } else {
            tvCity.setVisibility(View.GONE);
        }
        textRelativeCity.setText(cityString);
    }

    /**
     * With topics, the heading and labels are shown and the placeholder textTopic is hidden. With
     * no topics, only the placeholder is shown.
     */
    private void fillTopics() {
        if (!ListUtils.isEmpty(question.topicList)) {
            tvTopic.setVisibility(View.VISIBLE);
            textTopic.setVisibility(View.GONE);
            labelsTopic.setVisibility(View.VISIBLE);
            labelsTopic.setLabels(question.topicList, createTopicLabelProvider());
        } else {
            tvTopic.setVisibility(View.GONE);
            textTopic.setVisibility(View.VISIBLE);
            labelsTopic.setVisibility(View.GONE);
        }
    }

    /**
     * Each topic label is its title wrapped in hashes. For example, "Tax" becomes "#Tax#", and a
     * null title becomes "#null#".
     */
    @NonNull
    private MyLabelsView.LabelTextProvider<EntityHotTopic> createTopicLabelProvider() {
        return new MyLabelsView.LabelTextProvider<EntityHotTopic>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, EntityHotTopic data) {
                return topicLabelText(label, position, data);
            }

            public CharSequence topicLabelText(TextView label, int position, EntityHotTopic data) {
                return "#" + data.title + "#";
            }

        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
