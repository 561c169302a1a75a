/*
 * Drives a form for writing a new question or editing an existing one, then posting it and sending
 * the user onward. initData reads the intent extras, and initQuestionForm picks the mode from
 * questionId: a new question may be pre-filled from a server draft, while an edited one is filled
 * from the passed entity and has its points locked. The form also fires a points query, and its
 * result, currentPoints, is what saveQuestion checks the reward against. Both save buttons and the
 * back dialog end in saveQuestion, which copies the form into the shared questionEntity and posts
 * it through createRequest. The success callback then reads finishAfterSave to either close the
 * page or show the release dialog.
 */
package com.fenmemex.service.ui.question;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.EntityCreateQuestion;
import com.fenmemex.service.entity.question.EntityUnFinishQuestion;
import com.fenmemex.service.entity.question.EntityUnFinishQuestionDetail;
import com.fenmemex.service.net.QuestionRequest;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.integral.IntegralRequester;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

public class CreateQuestionActivity extends BaseActivity implements TextWatcher{

    @ViewInject(R.id.editTitle)
    EditText editTitle;
    @ViewInject(R.id.editPoints)
    EditText editPoints;
    @ViewInject(R.id.toggleBtnAnonymity)
    ToggleButton toggleAnonymity;
    @ViewInject(R.id.textTips)
    TextView textTips;
    @ViewInject(R.id.textHavePoint)
    TextView textHavePoint;
    @ViewInject(R.id.iv_clear_points)
    ImageView clearPointsView;
    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;


    /**
     * Shared model filled from the intent, the draft or the form, and posted on every save; its id
     * is replaced by the id the create call returns.
     */
    private EntityCreateQuestion questionEntity;
    private String questionId;//如果有id 就认为是编辑模式
    private RequestHelper createRequest;
    /**
     * Set just before each save and read in the create success callback: true closes the page,
     * false shows the release success dialog.
     */
    private boolean finishAfterSave;
    private int points;
    /**
     * Available points from the points query; it stays 0 until that reply arrives, so Save Next is
     * rejected with the below-20 message before then.
     */
    private int currentPoints=0;
    /**
     * True when questionId is non-empty; it locks the points field and is passed on to
     * PerfectQuestionActivity.
     */
    private boolean editMode;
    /**
     * Read only when the entity1 extra is present; it picks which detail page the release dialog
     * opens.
     */
    private boolean onlineQuestion;//问题是否在线

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_question);
        // Fills relativeTitle through the generated ViewBinder, and initQuestionForm needs that
        // field non-null when it sets the title.
        ButterKnife.bind(this);
        subTag="创建问题页面";
        init();
    }

    @Override
    protected void initData() {
        // Registers this page so that finishAll in the release dialog closes it along with the
        // other stacked pages.
        ActivityStack.getInstance().addActivity(this);
        // A fresh entity is the default and is replaced only when the intent carries entity1, so a
        // new question starts empty until the draft reply fills it.
        questionEntity = new EntityCreateQuestion();
        Intent intent = getIntent();
        if (intent != null) {
            questionId = intent.getStringExtra("questionId");
            if (intent.getSerializableExtra("entity1") != null) {
                questionEntity = (EntityCreateQuestion) intent.getSerializableExtra("entity1");
                onlineQuestion=intent.getBooleanExtra("isOnLineQuestion",false);
            }
        }
        initQuestionForm();
    }

    private void initQuestionForm() {
        //问题id为空代表新建问题，否则为编辑问题
        if (TextUtils.isEmpty(questionId)) {
            relativeTitle.setTitleText("创建问题");
            editMode = false;
            loadUnfinishedQuestion();
        } else {
            relativeTitle.setTitleText("编辑问题");
            editMode = true;
            // TYPE_NULL stops keyboard entry, so a tap only triggers the listener below, which
            // says published points can't be changed.
            editPoints.setInputType(InputType.TYPE_NULL);//设置不能输入
            editPoints.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showMessageDialog(context, "提示",
                            "已发布的问题暂时无法修改积分", "知道了", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.closeMessageDialog();
                                }
                            }, null);
                }
            });
            //设置数据
            editTitle.setText(questionEntity.text);
            editPoints.setText(questionEntity.points + "");
            // Anonymity is stored as 1 or 0, and any value other than 1 shows as unchecked.
            if (questionEntity.anonymous == 1) {
                toggleAnonymity.setChecked(true);
            } else {
                toggleAnonymity.setChecked(false);
            }
        }
        //编辑监听
        editPoints.addTextChangedListener(this);
        // Request that posts the question; saveQuestion is its only user, so every save path goes
        // through it.
        createRequest = QuestionRequest.getInstance().createRequest(context,
                true, false, "/app/v/question/create", new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult dto) {
                        if (dto != null&&dto.dataObject!=null) {
							// The reply carries the question id as a String; storing it gives the
							// follow-up pages the new id and makes later saves post the entity
							// with it.
							questionEntity.id=(String)dto.dataObject;//获取问题id
                            //判断是否完成时退出
							if(finishAfterSave){
								finish();
							}else{
								// Requests the first-question award of 10 points each time a Save
								// Next post succeeds.
								showIntegralTask("QA_FirstQuestion",10);//首次提问10个
								QuestionDialogs.showReleaseSuccessDialog(CreateQuestionActivity.this, new View.OnClickListener() {
		                            @Override
		                            public void onClick(View v) {
		                                // Online questions open QuestionDesActivity and others
		                                // open the pending-review page, both keyed by the returned
		                                // id.
		                                if (onlineQuestion) {
		                                    startActivity(new Intent(CreateQuestionActivity.this, QuestionDesActivity.class).putExtra("questionId", questionEntity.id));
		                                } else {
		                                    startActivity(new Intent(CreateQuestionActivity.this, WaitReviewQuestionDesActivity.class).putExtra("questionId", questionEntity.id));
		                                }
		                                //finish掉所有页面
		                                ActivityStack.getInstance().finishAll();
		                                finish();
		                            }
		                        }, new View.OnClickListener() {
		                            @Override
		                            public void onClick(View v) {
		                                // The second button moves on to PerfectQuestionActivity
		                                // with the id and editMode, and it closes only this page
		                                // rather than the whole stack.
		                                startActivity(new Intent(context, PerfectQuestionActivity.class).putExtra
		                                        ("questionId", questionEntity.id).
		                                        putExtra("isEditQuestion", editMode));
		                                CreateQuestionActivity.this.finish();
		                            }
		                        });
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
        RequestHelper pointsReqest = QuestionRequest.getInstance().createRequest(context,
                true, true, "/app/v/points/query", new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult dto) {
                        if (dto != null&&dto.dataObject!=null) {
                        	// The value is expected to be a boxed Double and is truncated toward
                        	// zero, so 35.7 becomes 35 in the label.
                        	currentPoints=(int)(double)(Double)dto.dataObject;
                            textHavePoint.setText("当前积分："+currentPoints);
                        }
                    }

                    @Override
                    public void onFailureResult() {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        // Sends the points query through the same getDefaultQuestions call that the draft load
        // uses.
        QuestionRequest.getInstance().getDefaultQuestions(pointsReqest);
    }
    //奖励积分
    private void showIntegralTask(String actionKey, final int number) {
		IntegralRequester.getInstance().awardIntegral(this, actionKey, number);
	}

    @Override
    protected void initListener() {

    }

    /**
     * Asks for the user's unfinished question and, when the reply holds one, copies its fields
     * into questionEntity and the form; with no draft the form stays empty.
     */
    private void loadUnfinishedQuestion() {
        RequestHelper unfinishQuestionRequest = QuestionRequest.getInstance().createRequest(context
                , true, true, "/app/v/qeustion/unfinished", new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult dto) {
                        if (dto != null&&dto.dataObject!=null) {
                            EntityUnFinishQuestion unFinishQuestion = (EntityUnFinishQuestion) dto.dataObject;
                            if (unFinishQuestion != null && unFinishQuestion.question != null) {
                                EntityUnFinishQuestionDetail question = unFinishQuestion.question;
                                // Taking the draft's id and status makes the next save post
                                // against that draft, and Save Next still sets status 10 because
                                // this path is never edit mode.
                                questionEntity.id = question.id;
                                questionEntity.anonymous = question.anonymous;
                                questionEntity.points = question.points;
                                questionEntity.status = question.status;
                                questionEntity.description = question.description;
                                questionEntity.text = question.text;
                                //赋值
                                editTitle.setText(questionEntity.text);
                                editPoints.setText(questionEntity.points + "");
                                if (questionEntity.anonymous == 1) {
                                    toggleAnonymity.setChecked(true);
                                } else {
                                    toggleAnonymity.setChecked(false);
                                }
                                // Lists the form does not show are copied here so that the posted
                                // entity still holds them.
                                questionEntity.cityList = unFinishQuestion.cityList;
                                questionEntity.topicList = unFinishQuestion.topicList;
                                questionEntity.industryList = unFinishQuestion.industryList;
                                questionEntity.temporaryIndustryList = unFinishQuestion.industryList;
                                questionEntity.imageList=unFinishQuestion.imageList;
                                questionEntity.fileList=unFinishQuestion.fileList;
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
        //设置解析的类
        unfinishQuestionRequest.setDataClass(EntityUnFinishQuestion.class);
        // setDataClass above must run before this send so that dataObject comes back as
        // EntityUnFinishQuestion, which the cast in onSuccessResult expects.
        QuestionRequest.getInstance().getDefaultQuestions(unfinishQuestionRequest);
    }

    @Override
    public void onClick(View view) {
        // Handles the return button, the clear icon and both save buttons; other ids do nothing.
        switch (view.getId()) {
            case R.id.buttonReturn:
                //返回
                onBackPressed();
                break;
            case R.id.iv_clear_points:
                //如果是编辑模式
                if (editMode) {
                    DialogUtils.showMessageDialog(context, "提示",
                            "已发布的问题暂时无法修改积分", "知道了", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.closeMessageDialog();
                                }
                            }, null);
                } else {
                    // Clearing the text fires afterTextChanged, which hides the clear icon again.
                    editPoints.setText("");
                }
                break;
            case R.id.btnSaveNext:
                EventTracker.trackEvent(context, "QA_releaseQuestion", "");
                // Cleared so that the success callback shows the release dialog instead of
                // closing.
                finishAfterSave=false;
                // Status 10 is set for a new question or a draft (status 0); any other edited
                // question keeps the status it was loaded with.
                if (!editMode || questionEntity.status == 0) {
                    questionEntity.status = 10;
                }
                saveQuestion(true);
                break;
            case R.id.btnSaveFinish:
            	finishAfterSave=true;
                EventTracker.trackEvent(context, "QA_saveQuestionAndBack", "");
                // A plain save always stores a draft with status 0, and saveQuestion(false) skips
                // the points checks.
                questionEntity.status = 0;
                saveQuestion(false);
                break;
        }
    }

    private void saveQuestion(boolean isReview) {
        // Title and points are trimmed before use, so a title made only of spaces is sent as
        // empty.
        String e = editTitle.getText().toString().trim();
        questionEntity.text = e;
        String tempPoint = editPoints.getText().toString().trim();
        points = NumberUtils.formatStringToInt(tempPoint);
        // Only Save Next enforces the points rules: the reward must be at least 20, the balance at
        // least 20, and the reward no more than the balance. For example, a reward of 30 with a
        // balance of 25 fails the third check, while a reward of 20 with a balance of 25 passes.
        // Each failure shows a toast and a tip and returns without posting.
        if(isReview){
        	if (points < 20) {
                showShortToast("最低积分为20，请重新输入");
                textTips.setText("最低积分为20");
                return;
            }
        	if(currentPoints<20){
        		showShortToast("当前可用积分低于20");
                textTips.setText("当前可用积分低于20");
                return;
        	}
        	if(points>currentPoints){
        		textTips.setText("设置的奖励积分超过了你目前积分总数，你当前可用积分为"+currentPoints);
        		showShortToast("设置的奖励积分超过了你目前积分总数，你当前可用积分为"+currentPoints);
        		return;
        	}
        }
        // Drafts reach this line with any parsed value, since the checks above are skipped when
        // isReview is false.
        questionEntity.points = points;
        boolean select = toggleAnonymity.isChecked();
        questionEntity.anonymous = select ? 1 : 0;
        QuestionRequest.getInstance().postQuestion(questionEntity, createRequest);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action, so nothing finishes until the user picks a dialog
        // button.
        DialogUtils.showMessageDialog(context, "提示",
                "该问提是否需要保存", "保存", "不保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        //保存后退出
                        finishAfterSave=true;
                        // Saves without the points checks and without touching status, so the
                        // entity keeps whatever status it had, including 10 from an earlier Save
                        // Next that failed the checks.
                        saveQuestion(false);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.trackEvent(context, "QA_donotSaveQuestionAndBa", "");
                        DialogUtils.closeMessageDialog();
                        // Leaves without posting, so unsaved form edits are dropped.
                        CreateQuestionActivity.this.finish();
                    }
                });
    }

    /**
     * Only afterTextChanged does any work for this watcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Reads the field rather than s, both being editPoints; a value of only spaces counts as
        // empty and hides the clear icon.
        String content = editPoints.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            clearPointsView.setVisibility(View.VISIBLE);
        } else {
            clearPointsView.setVisibility(View.GONE);
        }
    }
}
