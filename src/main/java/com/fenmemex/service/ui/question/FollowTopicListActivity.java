/*
 * Shows either the followed topics or all topics as one list, depending on the boolean extra the
 * activity was started with. initData wires the views, adapter and request helper and picks the
 * endpoint and title. onResume and pull-to-refresh both call loadTopics. The helper then reports
 * to onSuccessResult or onFailureResult, which swap between the list and the empty view. Tapping a
 * row opens the topic's detail screen, and the title bar's right button opens topic management.
 */
package com.fenmemex.service.ui.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.FollowTopicListBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.view.MyRecyclerViewHeader;
import com.fenmemex.service.view.MyRelativeTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 关注话题列表
 */

public class FollowTopicListActivity extends BaseActivity implements RequestHelper.RequestListener, OnRefreshListener {

    /**
     * These fields are filled by the view binder when ButterKnife.bind runs in onCreate, so they
     * are null before that call.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @Bind(R.id.iv_desc_img)
    ImageView ivDescImg;
    @Bind(R.id.tv_desc_text)
    TextView tvDescText;
    @Bind(R.id.rl_no_question)
    RelativeLayout rlNoQuestion;

    /**
     * Built once in initData. This activity is its callback, so every response lands in
     * onSuccessResult or onFailureResult below.
     */
    private RequestHelper retrofitHelper;

    private Map<String, String> headers;
    /**
     * No entries are ever put into params, so each request sends the same empty body and the whole
     * list comes back at once, with no paging.
     */
    private Map<String, String> params;
    /**
     * The same list instance is cleared, refilled and handed to the adapter on every successful
     * response.
     */
    private List<FollowTopicListBean.ItemListBean> topicList;
    private SimpleDataAdapter<FollowTopicListBean.ItemListBean> adapter;
    /**
     * False when the extra is absent or the intent is null, which selects the followed-topics
     * endpoint.
     */
    private boolean seeAllTopic;
    private String requestUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because the binder looks the views up in it.
        setContentView(R.layout.activity_topic_list);
        ButterKnife.bind(this);
        subTag = "关注话题列表界面";
        init();
    }

    /**
     * 初始化界面数据
     */
    @Override
    protected void initData() {
        final Intent data = getIntent();
        if (data != null) {
            seeAllTopic = data.getBooleanExtra("isSeeAllTopic", false);
        }
        headers = new ArrayMap<>();
        params = new ArrayMap<>();
        topicList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setRefreshHeader(new MyRecyclerViewHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        // Load-more stays off because the request has no paging parameters; only pull-to-refresh
        // is offered.
        refreshLayout.setEnableLoadmore(false);
        initAdapter();

        if (seeAllTopic) {
            requestUrl = UrlConstants.ALL_TOPIC_LIST;
            relativeTitle.setTitleText("全部话题");
        } else {
            requestUrl = UrlConstants.FOLLOWED_TOPIC_LIST;
            relativeTitle.setTitleText("关注话题");
        }

        // The same empty-state text is shown whether the list came back empty or the request
        // failed.
        tvDescText.setText("暂未关注任何话题");
        retrofitHelper = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
        retrofitHelper.setCallback(this);
        retrofitHelper.setDataClass(FollowTopicListBean.class);
        // The token comes from the base class and travels as a header on every list request.
        headers.put("accept", "application/json");
        headers.put("token", token);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the activity returns to the foreground: on first start and after
        // coming back from the detail or manager screens opened here. It relies on retrofitHelper,
        // headers and requestUrl having been set in initData.
        loadTopics();
    }

    /**
     * 查询关注话题/全部话题列表
     */
    private void loadTopics() {
        // The endpoint chosen in initData decides whether followed or all topics are returned.
        retrofitHelper.postJsonWithHeaders(headers, requestUrl, params);
    }

    /**
     * 初始化话题展示适配器
     */
    private void initAdapter() {
        adapter = new SimpleDataAdapter<FollowTopicListBean.ItemListBean>(
                this, R.layout.adapter_follow_topic_list) {

            @Override
            public void bindItem(SimpleRecyclerViewViewHolder holder, final FollowTopicListBean.ItemListBean item, int position) {
                ImageView ivTopicBg = (ImageView) holder.findViewById(R.id.iv_topic_bg);
                ImageView ivNewQuestion = (ImageView) holder.findViewById(R.id.iv_new_question);
                TextView tvTopicName = (TextView) holder.findViewById(R.id.tv_topic_name);
                TextView tvTopicDesc = (TextView) holder.findViewById(R.id.tv_topic_desc);
                TextView tvTopicState = (TextView) holder.findViewById(R.id.tv_topic_state);
                // Rows are recycled, so every branch below sets the visibility of both the state
                // label and the new-question marker; otherwise a row would keep the state of the
                // item it showed before. For example, status 1 with updateCount 3 hides the state
                // label and shows the marker.
                tvTopicName.setText(item.title);
                tvTopicDesc.setText("问答：" + item.questionCnt);

                // status 为 0 表示已过期
                if (item.status == 0) {
                    tvTopicState.setText("已过期");
                    tvTopicState.setVisibility(View.VISIBLE);
                    ivNewQuestion.setVisibility(View.GONE);
                } else {
                    tvTopicState.setVisibility(View.GONE);
                    // updateCount 大于 0 时显示新问答标记
                    if (item.updateCount > 0) {
                        ivNewQuestion.setVisibility(View.VISIBLE);
                    } else {
                        ivNewQuestion.setVisibility(View.GONE);
                    }
                }
                holder.setOnClickListener(R.id.rl_follow_topic, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is captured as final, so each row opens the detail screen for
                        // its own topic id rather than the last one bound.
                        startActivity(new Intent(FollowTopicListActivity.this, TopicDetailActivity.class)
                                .putExtra("topicId", item.id));
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Ids that match neither case are ignored.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnImageRight:
                // 埋点：点击管理话题按钮
                EventTracker.trackEvent(context, "QA_clickManageTopcBtn", "");
                startActivity(new Intent(FollowTopicListActivity.this, TopicManagerActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh spinner is closed right away instead of waiting for the response; the list
        // updates when onSuccessResult runs.
        this.refreshLayout.finishRefresh();
        loadTopics();
    }

    @Override
    public void onSuccessResult(DtoResult dtoResult) {
        // Assumes dataObject holds a FollowTopicListBean, as set by setDataClass in initData.
        final FollowTopicListBean detailBean = (FollowTopicListBean) dtoResult.dataObject;
        // Clearing first means an empty or null itemList leaves no stale rows. setData runs in
        // both branches, so the adapter is emptied as well.
        topicList.clear();
        if (detailBean.itemList != null && detailBean.itemList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            rlNoQuestion.setVisibility(View.GONE);
            topicList.addAll(detailBean.itemList);
        } else {
            recyclerView.setVisibility(View.GONE);
            rlNoQuestion.setVisibility(View.VISIBLE);
        }
        adapter.setData(topicList);
    }

    @Override
    public void onFailureResult() {
        // The previous rows stay in the adapter but are hidden behind the empty view.
        recyclerView.setVisibility(View.GONE);
        rlNoQuestion.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompleted() {

    }
}
