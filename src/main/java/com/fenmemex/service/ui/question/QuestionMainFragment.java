/*
 * Builds the question home panel: a count of people who got answers, a non-scrolling list of hot
 * questions and a flow of followed topics, each filled by its own asynchronous request. initData
 * creates the lists and adapters first, then starts the three requests, whose callbacks write into
 * those same lists and adapters, and then attaches the swipe listener. An upward drag on the
 * question list opens QuestionMainActivity with a slide-in animation; canJump lets one gesture
 * open it only once, and onResume allows it again. Taps on add-question, behind a login check, and
 * on search open their own screens.
 */
package com.fenmemex.service.ui.question;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.question.HotListAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.EntityHotItem;
import com.fenmemex.service.entity.question.EntityHotList;
import com.fenmemex.service.entity.question.FollowTopicListBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionMainFragment extends BaseFragment {
    private static final String TAG = "问答首页";
    @Bind(R.id.tv_join_num)
    TextView tvJoinNum;
    @Bind(R.id.rv_question)
    RecyclerView rvQuestion;
    @Bind(R.id.rv_topic)
    RecyclerView rvTopic;
    private HotListAdapter questionAdapter;
    private SimpleDataAdapter<FollowTopicListBean.ItemListBean> topicAdapter;
    private List<EntityHotItem> questionList;
    private List<FollowTopicListBean.ItemListBean> topicList;
    /**
     * mPosY is recorded on ACTION_DOWN and mCurPosY on each ACTION_MOVE; their difference is
     * negative for an upward drag.
     */
    float mPosY = 0;// 起始y坐标
    float mCurPosY = 0;// 当前y坐标
    /**
     * Cleared when a jump starts and set again in onResume.
     */
    boolean canJump = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout_ attributes on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_question_main, null);
        ButterKnife.bind(this, view);
        subTag = TAG;
        init();
        return view;
    }

    @Override
    protected void initData() {
        // Must run before the requests, because their callbacks use questionList, topicList and
        // the adapters created here.
        initAdapter();
        getAnswerNum();
        getTopic();
        getQuestion();
        onMTouchEvent();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void onMTouchEvent() {
        // The listener returns true for every event it receives, so the RecyclerView's own touch
        // handling never runs for those events and the list acts as a swipe surface.
        rvQuestion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i(TAG, "当前效果" + event.getAction());
                Log.i(TAG, "滑动位置" + event.getX() + "——" + event.getY());
                switch (event.getAction()) {
                    // 手指按下
                    case MotionEvent.ACTION_DOWN:
                        Log.i(TAG, "起始Y坐标y1-" + mPosY);
                        mPosY = event.getY();
                        break;
                    // 手指移动
                    case MotionEvent.ACTION_MOVE:
                        Log.i(TAG, "移动Y坐标y2-" + mCurPosY);
                        // If the platform touch slop were 24 px, a press at y=500 followed by a
                        // move to y=470 gives -30, which is below -24 and opens the activity; a
                        // move to y=490 gives -10 and does nothing.
                        mCurPosY = event.getY();
                        // Only upward movement beyond the platform touch slop counts, so taps
                        // and small jitter do not trigger the jump. The abs check adds nothing
                        // beyond the first test.
                        if (mCurPosY - mPosY < -ViewConfiguration.get(v.getContext()).getScaledTouchSlop()
                                && (Math.abs(mCurPosY - mPosY) > 0.0f)
                                && canJump) {
                            // Cleared before starting the activity because the later move events
                            // of the same drag still pass the test and would each start another
                            // instance.
                            canJump = false;
                            startActivity(new Intent(context, QuestionMainActivity.class));
                            // The transition is set through MainActivity's static instance: the
                            // new screen enters with anim_bottom_in and the current one has no
                            // exit animation.
                            MainActivity.mainActivity.overridePendingTransition(R.anim.anim_bottom_in, 0);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Allows the swipe again once the user is back on this fragment.
        canJump=true;
    }

    private void openQuestionFragment() {
        QuestionAndAnswerTabFragment questionFragment = new QuestionAndAnswerTabFragment();
        FragmentManager manager = getFragmentManager();
        assert manager != null;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(QuestionMainFragment.this);
        transaction.add(R.id.main_content, questionFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void setStatusBar() {
    }

    private void initAdapter() {
        questionList = new ArrayList<>();
        topicList = new ArrayList<>();
        // Vertical scrolling is turned off, so the question list never scrolls itself and drags
        // are left to the touch listener.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        layoutManager.setScrollEnabled(false);
        rvQuestion.setLayoutManager(linearLayoutManager);
        rvTopic.setLayoutManager(layoutManager);
        questionAdapter = new HotListAdapter(context, R.layout.layout_question_item);
        questionAdapter.setClickable(false);
        rvQuestion.setAdapter(questionAdapter);
        // Each topic label shows its title and, when tapped, opens TopicDetailActivity with the
        // topic's id under the "topicId" extra.
        topicAdapter = new SimpleDataAdapter<FollowTopicListBean.ItemListBean>(context, R.layout.adapter_main_question_topic) {
            @Override
            public void bindItem(SimpleRecyclerViewViewHolder holder, final FollowTopicListBean.ItemListBean item, int position) {
                TextView tvTopic = (TextView) holder.findViewById(R.id.tv_topic_name);
                tvTopic.setText(item.title);
                tvTopic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BaseFragment.context, TopicDetailActivity.class).putExtra("topicId", item.id));
                    }
                });
            }
        };
        rvTopic.setAdapter(topicAdapter);
    }

    private void getAnswerNum() {
        QuestionRequests.checkHasAnswer(context, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                MLog.i(TAG, dtoResult.toString());
                // After onDestroyView the field has been unbound to null, so a response that
                // arrives late is ignored instead of writing to a view that is gone.
                if (tvJoinNum == null) {
                    return;
                }
                try {
                    // dataObject is turned back into text and parsed as JSON; a
                    // questionHasAnswerNum of 1200 shows as "1200位职场人在这里得到专业回答". A missing or
                    // non-integer field throws JSONException and the fixed 460 text is shown
                    // instead.
                    JSONObject jsonObject = new JSONObject(dtoResult.dataObject.toString());
                    int leng = jsonObject.getInt("questionHasAnswerNum");
                    String text = leng + "位职场人在这里得到专业回答";
                    tvJoinNum.setText(text);
                } catch (JSONException e) {
                    e.printStackTrace();
                    tvJoinNum.setText("460位职场人在这里得到专业回答");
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

    private void getTopic() {
        QuestionRequests.loadFollowTopics(context, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                MLog.i(TAG, dtoResult.toString());
                // The shown topics are replaced only by a non-null, non-empty result; a null or
                // empty response leaves the current items as they are.
                if (dtoResult.dataObject != null) {
                    FollowTopicListBean topicListBean = (FollowTopicListBean) dtoResult.dataObject;
                    if (!ListUtils.isEmpty(topicListBean.itemList)) {
                        // The same list instance is cleared and refilled and then handed to the
                        // adapter again.
                        topicList.clear();
                        topicList.addAll(topicListBean.itemList);
                        topicAdapter.setData(topicList);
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

    private void getQuestion() {
        QuestionRequests.loadHotQuestions(context, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                MLog.i(TAG, dtoResult.toString());
                if (dtoResult.dataObject != null) {
                    EntityHotList hotList = (EntityHotList) dtoResult.dataObject;
                    // As with topics, an empty hot list leaves the questions already shown in
                    // place.
                    if (!ListUtils.isEmpty(hotList.itemList)) {
                        questionList.clear();
                        questionList.addAll(hotList.itemList);
                        questionAdapter.setData(questionList);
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

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which the tvJoinNum check in getAnswerNum relies on.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_search, R.id.tv_add_question, R.id.iv_header})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_question:
                // The event is tracked on every tap; CreateQuestionActivity opens only when
                // ensureLogin returns true.
                EventTracker.trackEvent(context, "QA_clickQuestionBtn", "");
                if (RequestManager.getInstance().ensureLogin()) {
                    startActivity(new Intent(context, CreateQuestionActivity.class));
                }
                break;
            case R.id.tv_search:
                // Passes this fragment's TAG as "acTag" and sets "isHot" to true.
                startActivity(new Intent(mActivity, SearchQuestionActivity.class).putExtra("acTag", TAG).putExtra("isHot", true));
                break;
        }
    }
}
