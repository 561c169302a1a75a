/*
 * Shows a signed-in user's question-and-answer summary: followed topics with an update count, plus
 * counts of followed questions, own questions, answers, comments and likes. Each summary row opens
 * its own screen once login is confirmed. onResume picks between the not-logged-in panel and the
 * summary from the personal token and, when a token exists, posts a form request through
 * RequestHelper; pull-to-refresh does the same. Responses return through the RequestListener
 * callbacks, which fill in the counts and end the refresh animation, and isBindView stops them
 * from touching views after onDestroyView. A question id and name from the response are kept for
 * the popup's report action.
 */
package com.fenmemex.service.ui.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.FollowBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.view.MyRecyclerViewHeader;
import com.fenmemex.service.view.ShareReportPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 关注
 */
public class FollowFragment extends BaseFragment implements RequestHelper.RequestListener, ShareReportPopup.OnShareReportListener {

    /**
     * Also assigned to subTag in onCreateView and used as the log tag in the callbacks.
     */
    private static final String TAG = "问答模块-关注页面";

    @Bind(R.id.tv_update_num)
    TextView tvUpdateNum;
    @Bind(R.id.tv_follow_topic_num)
    TextView tvFollowTopicNum;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.tv_my_like_num)
    TextView tvMyLikeNum;
    @Bind(R.id.tv_my_comment_num)
    TextView tvMyCommentNum;
    @Bind(R.id.tv_my_answer_num)
    TextView tvMyAnswerNum;
    @Bind(R.id.tv_my_question_num)
    TextView tvMyQuestionNum;
    @Bind(R.id.tv_follow_question_num)
    TextView tvFollowQuestionNum;
    @Bind(R.id.iv_topic_manager)
    ImageView tvTopicManager;
    @Bind(R.id.tv_see_all_topic)
    TextView tvSeeAllTopic;
    @Bind(R.id.ll_topic)
    LinearLayout llTopic;
    @Bind(R.id.ll_not_login)
    LinearLayout llNotLogin;
    @Bind(R.id.rl_follow_topic)
    RelativeLayout rlFollowTopic;
    @Bind(R.id.ll_no_follow_topic)
    LinearLayout llNoFollowTopic;
    @Bind(R.id.rl_my_question)
    RelativeLayout rlMyQuestion;
    @Bind(R.id.rl_my_follow)
    RelativeLayout rlMyFollow;
    @Bind(R.id.rl_my_answer)
    RelativeLayout rlMyAnswer;
    @Bind(R.id.rl_my_comment)
    RelativeLayout rlMyComment;
    @Bind(R.id.rl_my_like)
    RelativeLayout rlMyLike;
    /**
     * Form parameters posted with every follow-info request.
     */
    private Map<String, Object> parameterMap;
    private RequestHelper<FollowBean> mHelper;
    /**
     * Rebuilt on each request so it carries only the token current at that moment.
     */
    private Map<String, Object> headerMap;
    /**
     * True from binding in onCreateView until onDestroyView; callbacks check it because a request
     * can finish after the view fields have been nulled.
     */
    private boolean isBindView;
    /**
     * Holds the topics from the latest successful response; it is cleared before refilling, so its
     * size never mixes two responses.
     */
    private List<FollowBean.FollowTopicListInfoBean> mTopicList;
    //分享举报弹窗
    private ShareReportPopup questionPopup;
    /**
     * Both question fields are overwritten only when a response brings a non-empty value,
     * otherwise the earlier value stays (null if none has arrived).
     */
    private String questionId;//问题ID
    private String questionName;//问题名称

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_question_new, null);
        subTag = TAG;
        // Binding comes before init() and before the view is returned, so the view fields are set
        // from here until onDestroyView.
        ButterKnife.bind(this, view);
        isBindView = true;
        init();
        return view;
    }

    @Override
    protected void initData() {
        parameterMap = new ArrayMap<>();
        headerMap = new ArrayMap<>();
        mTopicList = new ArrayList<>();
        mHelper = new RequestHelper<>(mActivity, ConstantsApiType.QUESTION_ANSWER, true);
        // Responses are delivered to this fragment's onSuccessResult, onFailureResult and
        // onCompleted, and setDataClass makes dataObject a FollowBean, which onSuccessResult
        // relies on when it casts.
        mHelper.setCallback(this);
        mHelper.setDataClass(FollowBean.class);

        questionPopup = new ShareReportPopup(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        smartRefreshLayout.setRefreshHeader(new MyRecyclerViewHeader(mActivity));
        // Only pull-down refresh is offered; the summary has no paged list to load more of.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Without a token no request would be sent, so no callback would end the refresh;
                // it is finished here at once to stop the spinner.
                if (TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    if (null != mHelper) {
                        requestData();
                    }
                }
            }
        });
    }


    /**
     * Left empty: every click in this screen is routed through onViewClicked instead.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cleared after unbinding so any callback arriving later returns early rather than
        // touching null fields.
        isBindView = false;
    }

    /**
     * One handler serves nine ids; every case except tv_login opens its screen only when
     * ensureLogin returns true.
     */
    @OnClick({R.id.tv_login, R.id.iv_topic_manager, R.id.tv_see_all_topic, R.id.rl_my_follow, R.id.rl_my_question, R.id.rl_my_answer, R.id.rl_my_comment, R.id.rl_my_like, R.id.ll_topic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login://去登录

                // The result is ignored, since this button exists only to start the login flow.
                RequestManager.getInstance().ensureLogin();

                break;
            case R.id.iv_topic_manager://话题管理
            // The manager icon and the topic row fall through to the same action, both opening the
            // topic list with isSeeAllTopic false; the see-all button passes true.
            case R.id.ll_topic:
                if (RequestManager.getInstance().ensureLogin()) {
                    startActivity(new Intent(mActivity, FollowTopicListActivity.class).putExtra("isSeeAllTopic", false));
                }
                break;
            case R.id.tv_see_all_topic://查看全部话题
                if (RequestManager.getInstance().ensureLogin()) {
                    startActivity(new Intent(mActivity, FollowTopicListActivity.class).putExtra("isSeeAllTopic", true));
                }
                break;
            case R.id.rl_my_follow://我的关注
                if (RequestManager.getInstance().ensureLogin()) {
                    startActivity(new Intent(mActivity, MyFollowQuestionActivity.class));
                }
                break;
            case R.id.rl_my_question://我发布的问题
                if (RequestManager.getInstance().ensureLogin()) {
                    startActivity(new Intent(mActivity, MyQuestionActivity.class));
                }
                break;
            case R.id.rl_my_answer://我的回答
                if (RequestManager.getInstance().ensureLogin()) {
                    startActivity(new Intent(mActivity, MyAnswerActivity.class));
                }
                break;
            case R.id.rl_my_comment://我的评论
                if (RequestManager.getInstance().ensureLogin()) {
                    startActivity(new Intent(mActivity, MyCommentActivity.class));
                }
                break;
            case R.id.rl_my_like://我的点赞
                if (RequestManager.getInstance().ensureLogin()) {
                    startActivity(new Intent(mActivity, MyPraiseActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void share() {

    }

    @Override
    public void report() {
        // questionName and questionId come from the last success response and may still be null if
        // none has arrived; the popup is dismissed after the report screen is started.
        startActivity(new Intent(mActivity, QuestionReportActivity.class).putExtra("questionName", questionName).putExtra("questionId", questionId).putExtra("reportType", "10001"));
        questionPopup.dismissPopup();
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        // Logged before the isBindView check, so late responses still show in the log.
        Log.d(TAG, "onNext: " + result.toString());
        if (!isBindView) {
            return;
        }
        try {
            // Any exception in this block, such as a null dataObject, is caught at the end and
            // only logged, so views set before it keep their new text and the rest keep their old
            // text.
            FollowBean obj = (FollowBean) result.dataObject;
            //话题信息
            if (null != obj.followTopicListInfo && obj.followTopicListInfo.size() > 0) {
                tvTopicManager.setVisibility(View.VISIBLE);
                llTopic.setVisibility(View.VISIBLE);
                llNoFollowTopic.setVisibility(View.GONE);
                mTopicList.clear();
                mTopicList.addAll(obj.followTopicListInfo);
                // The shown count comes from the list size, e.g. three returned topics display
                // "3".
                tvFollowTopicNum.setText("" + mTopicList.size());

                tvUpdateNum.setText(String.valueOf(obj.followUpdateCount));
            } else {
                tvTopicManager.setVisibility(View.GONE);
                llNoFollowTopic.setVisibility(View.VISIBLE);
                llTopic.setVisibility(View.GONE);
            }

            // Both fields are optional in the response; a missing questionPutInfoOne leaves the
            // stored id and name as they were.
            if (null != obj.questionPutInfoOne) {
                if (!TextUtils.isEmpty(obj.questionPutInfoOne.id)) {
                    questionId = obj.questionPutInfoOne.id;
                }

                if (!TextUtils.isEmpty(obj.questionPutInfoOne.text)) {
                    questionName = obj.questionPutInfoOne.text;
                }
            }
            //关注的问答数量
            tvFollowQuestionNum.setText("" + obj.questionFollowCount);

            //我的回答数量
            tvMyAnswerNum.setText("" + obj.answerCount);
            //我的评论数量
            tvMyCommentNum.setText("" + obj.commentCount);
            //我的点赞数量
            tvMyLikeNum.setText("" + obj.upvoteCount);
            //我的提问数量
            tvMyQuestionNum.setText("" + obj.questionPutCount);

        } catch (Exception e) {
            MLog.e(TAG, e.toString());
        }
    }

    @Override
    public void onFailureResult() {
        if (!isBindView) {
            return;
        }
        try {
            // The refresh is ended on failure too, so the spinner never stays open after an error.
            smartRefreshLayout.finishRefresh();
        } catch (Exception e) {
            MLog.e(TAG, e.toString());
        }
    }

    @Override
    public void onCompleted() {
        if (!isBindView) {
            return;
        }
        try {
            smartRefreshLayout.finishRefresh();
        } catch (Exception e) {
            MLog.e(TAG, e.toString());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Running on every resume means a user who logs in on another screen sees the summary and
        // fresh counts on return.
        if (TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            llNotLogin.setVisibility(View.VISIBLE);
            rlFollowTopic.setVisibility(View.GONE);
        } else {
            llNotLogin.setVisibility(View.GONE);
            rlFollowTopic.setVisibility(View.VISIBLE);
            requestData();
        }
    }

    private void requestData() {
        // Checked again because requestData runs from both onResume and onRefresh; with no token
        // nothing is sent and no callback follows.
        if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            headerMap.clear();
            // The token is sent as a request header named "token", taken fresh on each call so a
            // changed login is used.
            headerMap.put("token", BaseApplication.getPersonalToken());
            mHelper.postFormWithHeaders(headerMap, UrlConstants.URL_FOLLOW_INFO, parameterMap);
        }
    }


}
