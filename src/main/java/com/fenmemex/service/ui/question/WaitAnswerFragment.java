/*
 * Shows a paged list of questions waiting for answers, with pull-to-refresh, load-more, and a
 * search bar that hides while scrolling down. Ten default items fill the list until the first
 * reply arrives. The first load runs once, from onCreateView or setUserVisibleHint, whichever
 * first finds the fragment both visible and bound. Refresh, load-more, and onResume with
 * needRefresh set also go through initMap and the single RequestHelper, whose replies come back to
 * onSuccessResult or onFailureResult here. isLoadMore, lastId, totalCount, and canLoadMore are
 * shared across those paths and decide whether a reply replaces or extends questionList and
 * whether another page is requested.
 */
package com.fenmemex.service.ui.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.question.WaitAnswerAdapter;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.EntityHotAnswer;
import com.fenmemex.service.entity.question.EntityHotItem;
import com.fenmemex.service.entity.question.WaitAnswerBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.RecycleViewDivider;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.view.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 待回答界面
 */
public class WaitAnswerFragment extends BaseFragment implements RequestHelper
        .RequestListener, com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    @Bind(R.id.editSearch)
    TextView etSearch;
    @Bind(R.id.recyclerView)
    public RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.rl_no_question)
    RelativeLayout rlNoQuestion;
    @Bind(R.id.ll_add_question)
    LinearLayout llAddQuestion;
    @Bind(R.id.tv_desc_text)
    TextView tvDescText;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * True for a next-page request: initMap then adds lastId, and onSuccessResult appends instead
     * of clearing the list; every other load sets it false first.
     */
    private boolean isLoadMore;
    private String lastId;//最后一条数据id
    /**
     * Re-armed by the login event, so the next time the fragment becomes visible it loads from the
     * start again.
     */
    private boolean firstComing = true;
    private WaitAnswerAdapter mAdapter;
    private final static String TAG = "待回答界面";
    /**
     * Public and static, so it is shared by every instance; onResume reloads from the first page
     * and clears it.
     */
    public static boolean needRefresh = false;
    private List<EntityHotItem> questionList;
    private RequestHelper mHelper;
    private Map<String, String> parameterMap;//参数集合
    private Map<String, String> headerMap;//头文件集合
    private RecycleViewDivider divider;
    private boolean isBindView;
    /**
     * Total count from the last reply; until one arrives it is 0, so onLoadmore sends nothing.
     */
    private int totalCount;
    /**
     * Gate against repeated load-more calls. It is closed when a request is sent and reopened by
     * a page that adds items, a repeated page or a failed request.
     */
    private boolean canLoadMore = true;
    private AlphaAnimation mShowAnim;
    private AlphaAnimation mOutAnim;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_answer_question_new, null);
        subTag = TAG;
        ButterKnife.bind(this, view);
        isBindView = true; //视图已绑定
        init();
        // Unless a pager has set the hint false, it is true by default here, so the first load
        // starts now; otherwise it waits for setUserVisibleHint.
        if (getUserVisibleHint() && firstComing) {
            firstComing = false;
            isLoadMore = false;
            lastId = "";
            requestData();
        }
        MLog.i(TAG, "onCreateView");
        return view;
    }

    /**
     * 首次可见时加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isBindView is needed because the hint can arrive before onCreateView has run, and the
        // reply handler works on the bound views.
        if (isVisibleToUser && firstComing && isBindView) {
            firstComing = false;
            isLoadMore = false;
            lastId = "";
            requestData();
        }
        MLog.i(TAG, "setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initData() {
        // The check avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);//订阅
        parameterMap = new ArrayMap<>();
        headerMap = new ArrayMap<>();
        questionList = new ArrayList<>();
        // One helper serves every list request, with this fragment as its callback.
        mHelper = new RequestHelper<>(getContext(), ConstantsApiType.QUESTION_ANSWER, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setFocusable(false);
        divider = new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, R.drawable
                .shape_recycler_divider);
        recyclerView.addItemDecoration(divider);
        mHelper.setDataClass(WaitAnswerBean.class);
        mHelper.setCallback(this);
        refreshLayout.setRefreshHeader(new WaterDropHeader(mActivity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        mAdapter = new WaitAnswerAdapter(mActivity, R.layout.layout_wait_answer_item);
        recyclerView.setAdapter(mAdapter);
        etSearch.setOnClickListener(this);
        llAddQuestion.setOnClickListener(this);
        // TYPE_NULL keeps the keyboard from opening; a tap goes to onClick, which opens
        // SearchQuestionActivity.
        etSearch.setInputType(InputType.TYPE_NULL);
        //监听表格的滚动事件,控制搜索栏布局的隐藏与显示
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // mOutAnim and mShowAnim are assigned further down in initData, before any
                    // scroll event can reach this listener.
                    mOutAnim.setDuration(100); // 隐藏时间持续在0.1秒内
                    if (llSearch.getVisibility() != View.GONE) {
                        llSearch.startAnimation(mOutAnim); // 开始动画
                        llSearch.setVisibility(View.GONE); // 隐藏搜索区域
                    }
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                            .getLayoutManager();
                    int visibleCount = layoutManager.getItemCount();
                    int position = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Together the branches fire once the last fully visible position is among the
                    // last four items: with 20 items, positions 16 to 19 trigger a load.
                    if (position == visibleCount - 1) {
                        // Many scroll events can call this; the canLoadMore gate in onLoadmore
                        // lets only one request run at a time.
                        onLoadmore(refreshLayout);
                    } else if (position > visibleCount - 5) {
                        onLoadmore(refreshLayout);
                    }
                }
                if (dy < 0) { // 上滑
                    mShowAnim.setDuration(100); // 展示时间持续在0.1秒内
                    if (llSearch.getVisibility() != View.VISIBLE) {
                        llSearch.startAnimation(mShowAnim); // 开始动画
                        llSearch.setVisibility(View.VISIBLE); // 显示搜索区域
                    }
                }
            }
        });
        //搜索框动画特效
        mShowAnim = new AlphaAnimation(0.0f, 1.0f);
        mOutAnim = new AlphaAnimation(1.0f, 0.0f);
        // 初始化加载数据
        initLoadingData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            isLoadMore = false;
            lastId = "";
            requestData();
        }
    }

    /**
     * The ten default items are shown with edit mode on; the first reply that is not a load-more
     * clears them, and each success that reaches the adapter update turns edit mode off.
     */
    private void initLoadingData() {
        for (int i = 0; i < 10; i++) {
            EntityHotItem item = new EntityHotItem();
            EntityHotAnswer answer = new EntityHotAnswer();
            item.title = "这是默认标题-加点长度";
            answer.text = "这是默认答案-加点长度-再加点长度";
            item.answer = answer;
            item.peopleCount = 15;
            item.status = 10;
            questionList.add(item);
        }
        mAdapter.setEditMode(true);
        mAdapter.setData(questionList);
    }

    /**
     * initMap reads isLoadMore and lastId, so callers set them before calling this.
     */
    public void requestData() {
        initMap();
        mHelper.postJsonWithHeaders(headerMap, UrlConstants.queQuestion, parameterMap);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editSearch:
                Intent intent = new Intent(mActivity, SearchQuestionActivity.class);
                intent.putExtra("acTag", TAG);
                intent.putExtra("isHot", false);
                startActivity(intent);
                break;
            case R.id.ll_add_question:
                EventTracker.trackEvent(context, "QA_clickQuestionBtn", "");
                if (RequestManager.getInstance().ensureLogin()) {
                    startActivity(new Intent(context, CreateQuestionActivity.class));
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing isBindView after unbinding makes late replies skip the nulled views.
        ButterKnife.unbind(this);
        isBindView = false; //视图已解除绑定
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mHelper.setShowLoading(true);
        // finishRefresh runs before the request is sent, so the pull header closes without waiting
        // for the reply, while setShowLoading(true) marks this request as one that shows loading.
        refreshLayout.finishRefresh();
        isLoadMore = false;
        lastId = "";
        requestData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: totalCount 35 with 30 items loaded sends a request with the stored lastId. When
        // the list already holds totalCount items, nothing is sent and the gate stays closed until
        // a later reply or failure reopens it.
        if (canLoadMore) {
            canLoadMore = false;
            if (questionList.size() < totalCount) {
                mHelper.setShowLoading(false);
                isLoadMore = true;
                initMap();
                mHelper.postJsonWithHeaders(headerMap, UrlConstants.queQuestion, parameterMap);
            }
        }
    }

    private void initMap() {
        headerMap.clear();
        headerMap.put("accept", "application/json");
        // The token header is added only when a token exists, so signed-out requests go without
        // it.
        if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            headerMap.put("token", BaseApplication.getPersonalToken());
        }
        parameterMap.clear();
        // Example: a load-more after a first page ending in id X sends lastId X and pageSize 10; a
        // first load or refresh sends only pageSize 10.
        if (isLoadMore) {
            parameterMap.put("lastId", lastId);
        }
        parameterMap.put("pageSize", "10");
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        try {
            // Returning here also skips the adapter update, since the views are gone.
            if (!isBindView) return;
            WaitAnswerBean beans = (WaitAnswerBean) result.dataObject;
            totalCount = beans.totalCount;
            if (beans.itemList != null && beans.itemList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                llAddQuestion.setVisibility(View.VISIBLE);
                rlNoQuestion.setVisibility(View.GONE);
                if (!isLoadMore) {
                    questionList.clear(); //isLoadMore为false的情况一般是第一次加载或者刷新数据
                }
                // If the page ends on the id already stored as lastId, it is a repeat and nothing
                // is appended. The footer is closed and canLoadMore is reopened.
                if (!TextUtils.isEmpty(lastId) && lastId.equals(beans.itemList.get(beans
                        .itemList.size() - 1).id)) {
                    canLoadMore = true;
                    refreshLayout.finishLoadmore();
                    return; //最后一条数据已加载过
                }
                canLoadMore = true;
                refreshLayout.finishLoadmore(); //处理加载更多
                questionList.addAll(beans.itemList);
                // After the append, the list's last item is the page's last item, so the next
                // load-more continues from there.
                lastId = questionList.get(questionList.size() - 1).id;
            } else {
                // An empty page on load-more only shows a toast; on a first load or refresh, the
                // empty-state layout replaces the list.
                if (isLoadMore) {
                    showShortToast("暂无更多数据----");
                } else {
                    recyclerView.setVisibility(View.GONE);
                    rlNoQuestion.setVisibility(View.VISIBLE);
                }
            }
            // Example: totalCount 25 with 20 items keeps load-more enabled; with 25 items it is
            // switched off.
            if (totalCount <= questionList.size()) {
                refreshLayout.setEnableLoadmore(false); //取消加载更多监听
            } else {
                refreshLayout.setEnableLoadmore(true); //开启加载更多监听
            }
        } catch (Exception e) {
            MLog.e(TAG, e.toString());
            if (!isLoadMore) questionList.clear();
        }
        // Reached after both the normal path and the catch, but not after the early returns above.
        mAdapter.setEditMode(false);
        mAdapter.setData(questionList);
    }

    @Override
    public void onFailureResult() {
        // A failed request reopens the gate so a later scroll can retry.
        canLoadMore = true;
        if (isBindView) refreshLayout.finishLoadmore();
        // An empty lastId means nothing has loaded yet, so the list is swapped for the retry
        // message; a failed load-more keeps the list.
        if (isBindView && TextUtils.isEmpty(lastId)) {
            tvDescText.setText("请您稍后刷新重试");
            recyclerView.setVisibility(View.GONE);
            llAddQuestion.setVisibility(View.VISIBLE);
            rlNoQuestion.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCompleted() {
        if (isBindView)
            llAddQuestion.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum eventBusMsgWhat) {
        switch (eventBusMsgWhat) {
            case refreshLoginInfo: //登录信息刷新通知
                // Rebuilds the headers with the new token. Subscription starts in initData, so the
                // maps already exist; needRefresh and firstComing then make the next onResume or
                // visibility change reload from the first page.
                initMap();
                needRefresh = true;
                firstComing = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除绑定
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
