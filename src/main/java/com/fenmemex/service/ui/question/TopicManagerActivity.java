/*
 * Shows the topics a user follows and the remaining topics in two non-scrolling flow lists, and
 * lets the user follow or unfollow them. initData creates the maps and lists, sets the accept and
 * token headers and wires both adapters to their RecyclerViews; every later request reuses
 * headerMap and the empty paramMap. Each onResume calls reloadTopics, whose two independent
 * requests refill followTopics for the upper list and unfollowedTopics for the lower one, after
 * dropping topics flagged as followed. The adapters call back into onSelectTopic and
 * onRemoveTopic, which post a follow or unfollow request and reload both lists when it succeeds.
 */
package com.fenmemex.service.ui.question;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.adapter.question.TopicManagerAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.FollowTopicListBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：话题管理界面
 */
public class TopicManagerActivity extends BaseActivity implements TopicManagerAdapter.TopicActionListener {
    @Bind(R.id.rv_follow_topic)
    RecyclerView rvFollowTopic;
    @Bind(R.id.rv_all_topic)
    RecyclerView rvAllTopic;
    @Bind(R.id.tv_topic_edit)
    TextView tvTopicEdit;
    @Bind(R.id.tv_no_follow)
    TextView tvNoFollow;
    private Map<String, String> headerMap;
    /**
     * Passed with every request but never filled here, so each request carries an empty map.
     */
    private Map<String, String> paramMap;
    private RequestHelper topicRequest;
    private RequestHelper actionRequest;
    private List<FollowTopicListBean.ItemListBean> followTopics;
    /**
     * Lower list's data: the all-topics reply minus the entries collected in followedTopics.
     */
    private List<FollowTopicListBean.ItemListBean> unfollowedTopics;
    /**
     * Entries of the all-topics reply whose followFlag is set; removeAll uses it to filter
     * unfollowedTopics.
     */
    private List<FollowTopicListBean.ItemListBean> followedTopics;
    private TopicManagerAdapter followAdapter;
    private TopicManagerAdapter allAdapter;
    private FlowLayoutManager followLayoutManager;
    private FlowLayoutManager allLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_manager);
        // The @Bind fields stay null until this runs, so it has to come before anything that reads
        // them.
        ButterKnife.bind(this);
        subTag = "话题管理界面";
        init();
    }

    @Override
    protected void initData() {
        headerMap = new ArrayMap<>();
        paramMap = new ArrayMap<>();
        followTopics = new ArrayList<>();   //关注的Topic
        unfollowedTopics = new ArrayList<>();   //没有关注的Topic
        followedTopics = new ArrayList<>();     //所有话题中已关注的Topic
        tvTopicEdit.setOnClickListener(this);
        initViews();
        headerMap.put("accept", "application/json");
        // token is read once here, and since the same map is reused, later requests keep sending
        // this value.
        headerMap.put("token", token);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means both lists are fetched on first start and again whenever
        // the screen comes back to the front.
        reloadTopics();
    }

    /**
     * 刷新关注的话题和所有话题
     */
    public void reloadTopics() {
        // The two requests update separate lists and adapters, so their replies can arrive in
        // either order.
        loadFollowedTopics();
        loadAllTopics();
    }

    /**
     * 先初始化适配器
     */
    private void initViews() {
        followAdapter = new TopicManagerAdapter(this, false);
        allAdapter = new TopicManagerAdapter(this, true);
        followLayoutManager = new FlowLayoutManager();
        followLayoutManager.setScrollEnabled(false);    //设置不可滑动
        allLayoutManager = new FlowLayoutManager();
        allLayoutManager.setScrollEnabled(false);
        rvFollowTopic.setLayoutManager(followLayoutManager);
        rvAllTopic.setLayoutManager(allLayoutManager);
        // Both lists report follow and unfollow taps to this activity through TopicActionListener.
        followAdapter.setListener(this);
        allAdapter.setListener(this);
        rvFollowTopic.setAdapter(followAdapter);
        rvAllTopic.setAdapter(allAdapter);
    }

    /**
     * 功能：加载关注的话题
     */
    private void loadFollowedTopics() {
        topicRequest = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
        topicRequest.setDataClass(FollowTopicListBean.class);
        topicRequest.setCallback(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                FollowTopicListBean bean = (FollowTopicListBean) result.dataObject;
                // A reply with, say, three items shows the list and replaces followTopics with
                // them; a null or empty itemList hides the list and shows tvNoFollow instead.
                if (bean.itemList != null && bean.itemList.size() > 0) {
                    rvFollowTopic.setVisibility(View.VISIBLE);
                    tvNoFollow.setVisibility(View.GONE);
                    followTopics.clear();
                    followTopics.addAll(bean.itemList);
                } else {  //关注的话题为空
                    rvFollowTopic.setVisibility(View.GONE);
                    tvNoFollow.setVisibility(View.VISIBLE);
                }
                // setTopics runs in both branches; in the empty branch it receives followTopics as
                // it stood before this reply.
                followAdapter.setTopics(followTopics);
            }

            // On failure nothing is touched, so both lists keep what they showed last.
            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
        topicRequest.postJsonWithHeaders(headerMap, UrlConstants.queFollowTopics, paramMap);
    }

    /**
     * 功能：加载所有话题
     */
    private void loadAllTopics() {
        topicRequest = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
        topicRequest.setDataClass(FollowTopicListBean.class);
        topicRequest.setCallback(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                FollowTopicListBean bean = (FollowTopicListBean) result.dataObject;
                if (bean.itemList != null && bean.itemList.size() > 0) {
                    unfollowedTopics.clear();
                    unfollowedTopics.addAll(bean.itemList);
                }
                //所有话题中，该部分剔除已经关注了的话题
                if (unfollowedTopics.size() > 0) {
                    for (int i = 0; i < unfollowedTopics.size(); i++) {
                        if (unfollowedTopics.get(i).followFlag) {
                            followedTopics.add(unfollowedTopics.get(i));
                        }
                    }
                    // Removing after the index loop keeps the list unchanged while it is being
                    // walked; removeAll finds the entries because the same objects were added to
                    // followedTopics.
                    unfollowedTopics.removeAll(followedTopics); //将已关注的剔除
                }
                allAdapter.setTopics(unfollowedTopics);
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
        topicRequest.postJsonWithHeaders(headerMap, UrlConstants.queAllTopics, paramMap);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The return button and the edit text share one case, so either one closes the screen.
            case R.id.buttonReturn:
            case R.id.tv_topic_edit:
                finish();
                break;
        }
    }

    /**
     * 移除关注的Topic
     */
    @Override
    public void onRemoveTopic(String topicId) {
        actionRequest = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
        // Nothing is sent unless checkLogin returns true.
        if (actionRequest.checkLogin()) {
            actionRequest.setCallback(new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    showShortToast("取消成功");
                    // Reloading both lists makes the screen follow the server's view after the
                    // unfollow.
                    reloadTopics();
                }

                @Override
                public void onFailureResult() {

                }

                @Override
                public void onCompleted() {

                }
            });
            // The topic id is appended straight to the URL; the request is a form post with the
            // shared headers and empty params.
            String uri = UrlConstants.unfollowTopic + topicId;
            actionRequest.postFormWithHeaders(headerMap, uri, paramMap);
        }
    }

    /**
     * 添加关注的Topic
     */
    @Override
    public void onSelectTopic(String topicId) {
        actionRequest = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
        if (actionRequest.checkLogin()) {
            actionRequest.setDataClass(FollowTopicListBean.class);
            actionRequest.setCallback(new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    showShortToast("关注成功");
                    // Reloading refreshes both lists so the upper one reflects the new follow from
                    // the server's reply.
                    reloadTopics();
                }

                @Override
                public void onFailureResult() {

                }

                @Override
                public void onCompleted() {

                }
            });
            String uri = UrlConstants.followTopic + topicId;
            actionRequest.postFormWithHeaders(headerMap, uri, paramMap);
        }
    }
}
