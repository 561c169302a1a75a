/*
 * Shows a refreshable list of questions in one of two modes, chosen by the "questionType" intent
 * extra. Mode 0 loads the hot list through QuestionRequest; mode 1 loads the questions awaiting
 * answers through its own RequestHelper. Both modes page with the cursor lastId, the id of the
 * last item shown. Pull-to-refresh resets the cursor, and scrolling to the end asks for the next
 * page. Scrolling also fades the search bar out or back in, and tapping the bar opens the search
 * screen. lastId, totalCount and loadingMore are shared by the callbacks, onRefresh and
 * loadMoreIfNeeded.
 */
package com.fenmemex.service.ui.integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.question.HotListAdapter;
import com.fenmemex.service.adapter.question.WaitAnswerAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.EntityHotItem;
import com.fenmemex.service.entity.question.EntityHotList;
import com.fenmemex.service.entity.question.WaitAnswerBean;
import com.fenmemex.service.net.QuestionRequest;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.question.SearchQuestionActivity;
import com.fenmemex.service.utils.RecycleViewDivider;
import com.fenmemex.service.view.MyRecyclerViewHeader;
import com.fenmemex.service.view.MyRelativeTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuestionListActivity extends BaseActivity implements OnRefreshListener {
    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @Bind(R.id.editSearch)
    TextView editSearch;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.tv_desc_text)
    TextView tvDescText;
    @Bind(R.id.rl_no_question)
    RelativeLayout rlNoQuestion;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Read once in initData. If the activity has no intent, the field default 0 selects the hot
     * list.
     */
    private int questionType; //0:最热， 1：待解答
    private RecycleViewDivider itemDivider;
    //问题列表
    private List<EntityHotItem> hotItems;
    private HotListAdapter hotAdapter;
    private RequestHelper hotRequest;

    private RequestHelper<WaitAnswerBean> waitAnswerRequest;
    private Map<String, Object> headerParams, pageParams;
    private WaitAnswerAdapter waitAnswerAdapter;
    private List<EntityHotItem> waitItems;
    private EntityHotList hotList;
    /**
     * Empty or null before the first page. An empty value makes the next hot response replace the
     * list rather than append to it.
     */
    private String lastId;
    /**
     * Taken from the last wait-answer response and compared with waitItems.size() to decide
     * whether more pages exist.
     */
    private int totalCount;
    /**
     * Set true by loadMoreIfNeeded and back to false only by onRefresh. While it is true, requests
     * carry lastId and responses are appended to the list.
     */
    private boolean loadingMore; //是否是加载更多数据

    private AlphaAnimation showAnimation, hideAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        ButterKnife.bind(this);

        subTag = "积分系统问题列表页";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing extra, since the two handled types are 0 and 1.
            questionType = intent.getIntExtra("questionType", -1);
        }
        if (questionType == -1) {
            showShortToast("Sorry，数据有误.");
            finish();
        }

        tvDescText.setText("请您稍后刷新重试");
        editSearch.setOnClickListener(this);
        // TYPE_NULL keeps the soft keyboard from opening, so the field acts as a button that
        // starts the search screen through onClick.
        editSearch.setInputType(InputType.TYPE_NULL);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemDivider = new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, R.drawable.shape_recycler_divider);
        recyclerView.addItemDecoration(itemDivider);
        recyclerView.setFocusable(false);

        //刷新部分
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshHeader(new MyRecyclerViewHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        //在recyclerView滑动监听中检测是否需要加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Kept between callbacks. It is true once a fling is settling or scrolling has
            // stopped, and false while the list is being dragged.
            boolean scrollIdle;
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState ) {
                super.onScrollStateChanged(recyclerView, newState);
                if ( (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING)
                        || newState == RecyclerView.SCROLL_STATE_IDLE ) {
                    scrollIdle = true;
                } else {
                    scrollIdle = false;
                }
            }

            @Override
            public void onScrolled( RecyclerView recyclerView, int dx, int dy ) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging and the search-bar fade react only to scroll events reported while the
                // list is settling or idle, not during a drag.
                if ( scrollIdle ) {
                    // dy > 0 means the content moved toward its end. The visibility check stops
                    // the fade from replaying on every scroll event.
                    if ( dy > 0 ) {
                        //当前为上拉
                        hideAnimation.setDuration(100);
                        if(llSearch.getVisibility() != View.GONE) {
                            llSearch.startAnimation(hideAnimation);
                            llSearch.setVisibility(View.GONE);
                        }

                        // 获取最后一个可见item的位置
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        loadMoreIfNeeded(lastVisibleItemPosition);
                    }
                    if ( dy < 0 ) {
                        showAnimation.setDuration(100);
                        if(llSearch.getVisibility() != View.VISIBLE) {
                            llSearch.startAnimation(showAnimation);
                            llSearch.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        //动画部分
        showAnimation = new AlphaAnimation(0, 1);
        hideAnimation = new AlphaAnimation(1, 0);

        // Any type other than 0 takes the wait-answer branch.
        if (questionType == 0) {
            loadHotList();
        } else {
            loadWaitAnswerList();
        }
    }

    /**
     * Sets up the hot adapter and a reusable request whose listener merges each page into
     * hotItems, then fetches with the current lastId. onRefresh and loadMoreIfNeeded resend the
     * same hotRequest.
     */
    private void loadHotList() {
        hotItems = new ArrayList<>();
        hotAdapter = new HotListAdapter(context, R.layout.layout_question_item);
        recyclerView.setAdapter(hotAdapter);

        hotRequest = QuestionRequest.getInstance().createRequest(context, true, true, "/app/question/hot/list", new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                if (dtoResult == null) return;

                MLog.i("HotFragment", "onSuccessResult dtoResult = " + dtoResult.dataObject);
                hotList = (EntityHotList) dtoResult.dataObject;
                List<EntityHotItem> items = hotList.itemList;
                if ( !ListUtils.isEmpty(items)) {
                    rlNoQuestion.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(lastId)) { // 只有首页的时候才需要清除之前的数据。
                        hotItems.clear();
                        hotItems.addAll(items);
                    } else {
                        // A page whose last id equals lastId is the page already shown. It is
                        // dropped, and the method returns before touching load-more or the
                        // adapter. For example, lastId 42 and a page ending in 42 change nothing.
                        if (!lastId.equals(items.get(items.size() - 1).id))
                            hotItems.addAll(items);
                        else
                            return;
                    }
                    // The new cursor is the id of the last item in the page just received.
                    lastId = items.get(items.size() - 1).id;

                    // Load-more stays enabled only while fewer items are held than the server's
                    // totalCount. Holding 30 of 30 turns it off; holding 20 of 30 keeps it on.
                    if(hotList.totalCount <= hotItems.size()) refreshLayout.setEnableLoadmore(false);
                    else refreshLayout.setEnableLoadmore(true);
                    hotAdapter.setData(hotItems);
                } else if (TextUtils.isEmpty(lastId)) {
                    recyclerView.setVisibility(View.GONE);
                    rlNoQuestion.setVisibility(View.VISIBLE);
                } else {
                    rlNoQuestion.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailureResult() {
                // A failure before any page has loaded shows the retry message. After that, the
                // existing list stays on screen.
                if (TextUtils.isEmpty(lastId)) {
                    tvDescText.setText("请您稍后刷新重试");
                    recyclerView.setVisibility(View.GONE);
                    rlNoQuestion.setVisibility(View.VISIBLE);
                } else {
                    rlNoQuestion.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCompleted() {
                // Stops the refresh header once this request finishes.
                refreshLayout.finishRefresh();
            }
       });
       hotRequest.setDataClass(EntityHotList.class);
       QuestionRequest.getInstance().getQuestionList(hotRequest, lastId);
    }

    /**
     * Builds the wait-answer request, its reusable header and body maps, and its adapter, then
     * sends the first request through requestWaitAnswers.
     */
    private void loadWaitAnswerList() {
        waitItems = new ArrayList<>();
        headerParams = new ArrayMap<>();
        pageParams = new ArrayMap<>();
        waitAnswerAdapter = new WaitAnswerAdapter(this, R.layout.layout_question_item);

        waitAnswerRequest = new RequestHelper<WaitAnswerBean>(this, ConstantsApiType.QUESTION_ANSWER, true);
        waitAnswerRequest.setDataClass(WaitAnswerBean.class);
        waitAnswerRequest.setCallback(new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                WaitAnswerBean answerBean = (WaitAnswerBean) dtoResult.dataObject;
                totalCount = answerBean.totalCount;
                // A first load or refresh replaces the list; a load-more keeps it and appends.
                if(!loadingMore) waitItems.clear();
                if(answerBean.itemList == null || answerBean.itemList.size() <= 0) {
                    if(loadingMore) {
                        showShortToast("暂无更多数据");
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        rlNoQuestion.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    rlNoQuestion.setVisibility(View.GONE);
                    // The same duplicate-page guard as the hot list, applied only while loading
                    // more. A repeated last page is dropped before it is appended.
                    if (loadingMore && !TextUtils.isEmpty(lastId) && lastId.equals(answerBean.itemList.get(answerBean.itemList.size() - 1).id))
                        return;
                    waitItems.addAll(answerBean.itemList);
                    lastId = waitItems.get(waitItems.size() - 1).id;
                }

                // This also runs for an empty page, so that response's totalCount still decides
                // whether load-more stays enabled.
                if (totalCount <= waitItems.size()) refreshLayout.setEnableLoadmore(false);
                else refreshLayout.setEnableLoadmore(true);

                waitAnswerAdapter.setData(waitItems);
            }

            @Override
            public void onFailureResult() {
                if (TextUtils.isEmpty(lastId)) {
                    recyclerView.setVisibility(View.GONE);
                    rlNoQuestion.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCompleted() {
                refreshLayout.finishRefresh();
            }
        });
        recyclerView.setAdapter(waitAnswerAdapter);

        //请求
        requestWaitAnswers();
    }

    /**
     * Rebuilds both maps from the current state before each post, so one request object serves the
     * first load, refresh and paging.
     */
    private void requestWaitAnswers() {
        buildWaitParams();
        waitAnswerRequest.postJsonWithHeaders(headerParams, UrlConstants.GET_WAIT_ANSWER_LIST_URL, pageParams);
    }

    private void buildWaitParams() {
        headerParams.clear();
        headerParams.put("token", BaseApplication.getPersonalToken());
        pageParams.clear();
        // Only paging requests send the cursor; a first load or refresh sends just pageSize.
        if(loadingMore) pageParams.put("lastId", lastId);
        pageParams.put("pageSize", "10");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn: //返回
                finish();
                break;
            case R.id.editSearch: //搜索问题
                Intent mIntent = new Intent(this, SearchQuestionActivity.class);
                mIntent.putExtra("acTag", "积分系统问题列表页");
                // isHot tells the search screen which list it came from. Any other type sends no
                // isHot extra.
                if (questionType == 0) {
                    mIntent.putExtra("isHot", true);
                } else if(questionType == 1) {
                    mIntent.putExtra("isHot", false);
                }
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (questionType == 0) {
            // Clearing the cursor makes the hot success handler replace the list instead of
            // appending to it.
            lastId = "";
            QuestionRequest.getInstance().getQuestionList(hotRequest, lastId);
        } else if (questionType == 1) {
            // Reset so that buildWaitParams drops lastId and the success handler clears waitItems
            // before adding the new items.
            loadingMore = false;
            requestWaitAnswers();
        }
    }

    /**
     * Called with the last visible position on each downward scroll. It asks for the next page
     * once that position reaches the last item. With 10 items the test is position > 8, so only
     * position 9 triggers it.
     */
    public void loadMoreIfNeeded(int position) {
        if (questionType == 0) { //热门列表
            if (position > hotItems.size() - 2) {
                // Until the first hot response arrives, hotList is null, and this shows the
                // all-loaded toast instead of sending a request.
                if (hotList != null && !ListUtils.isEmpty(hotItems)
                        && hotItems.size() < hotList.totalCount) {
                    QuestionRequest.getInstance().getQuestionList(hotRequest, lastId);
                } else {
                    showShortToast("已加载全部");
                }
            }
        } else if (questionType == 1) { //待解答列表
            if (position > waitItems.size() - 2) {
                if (waitItems.size() < totalCount) {
                    // Paging requests run without the helper's loading display.
                    waitAnswerRequest.setShowLoading(false);
                    loadingMore = true;
                    requestWaitAnswers();
                } else {
                    showShortToast("已加载全部");
                }
            }
        }
    }
}
