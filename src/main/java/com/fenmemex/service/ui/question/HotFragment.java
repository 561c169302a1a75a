/*
 * Shows the hot question list with pull-to-refresh and cursor paging, where lastId holds the id of
 * the last item loaded. initData wires the views, fills the list with placeholder rows and
 * requests the first page. The callback from getmRetrofitCallBack replaces the list when lastId is
 * null and appends otherwise. Scrolling down hides the search bar and asks for more rows near the
 * end; scrolling up shows it again. A login-change EventBus event sets needRefresh, so the next
 * onResume reloads from the first page. isBindView makes callbacks do nothing once the view is
 * gone.
 */
package com.fenmemex.service.ui.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.EntityHotAnswer;
import com.fenmemex.service.entity.question.EntityHotItem;
import com.fenmemex.service.entity.question.EntityHotList;
import com.fenmemex.service.net.QuestionRequest;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.RecycleViewDivider;
import com.fenmemex.service.view.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述： 热点
 */
public class HotFragment extends BaseFragment implements OnLoadmoreListener, OnRefreshListener {
    public static final String TAG = "热门页面";
    /**
     * These static fields let the static toTop() reach the views; each new view creation
     * overwrites them, and onDestroyView clears them.
     */
    public static LinearLayout llSearch;
    public static RecyclerView recyclerView;


    @Bind(R.id.editSearch)
    TextView editSearch;
    @Bind(R.id.rl_no_question)
    RelativeLayout rlNoQuestion;
    @Bind(R.id.tv_desc_text)
    TextView tvDescText;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.ll_add_question)
    LinearLayout llAddQuestion;
    /**
     * Created once in the constructor and shared with the adapter through setData; it holds
     * placeholder rows until the first real page replaces them.
     */
    List<EntityHotItem> entityHotItemList;
    private HotListAdapter hotListAdapter;
    /**
     * Null means the next request asks for the first page. Otherwise it is the cursor sent to
     * fetch the rows after that id.
     */
    private String lastId = null;
    private RecycleViewDivider divider;
    private RequestHelper retrofitHelper;
    /**
     * The latest response. onLoadmore reads its totalCount to decide whether more rows exist.
     */
    private EntityHotList entityHotList;
    private boolean needRefresh;
    private AlphaAnimation mShowAnim;
    private AlphaAnimation mOutAnim;
    private boolean isBindView;//判断fragment是否绑定视图，yes绑定，no未绑定
    private boolean canLoadMore = true;       //每次加载数据后，每一个有效滑动只加载一次数据


    public HotFragment() {
        entityHotItemList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent.
        View view = inflater.inflate(R.layout.fragment_hot_question_new, null);
        ButterKnife.bind(this, view);
        isBindView = true;
        subTag = TAG;
        llSearch = (LinearLayout) view.findViewById(R.id.ll_search);
        // These two are found by hand because they are static fields, which the binder does not
        // fill.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        init();
        return view;
    }

    @Override
    protected void initData() {
        // onDestroyView does not unregister, so a recreated view would run this again; EventBus
        // rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With no input type the keyboard never opens; the click listener sends the user to the
        // search screen instead.
        editSearch.setInputType(InputType.TYPE_NULL);
        editSearch.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setFocusable(false);
        divider = new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, R.drawable.shape_recycler_divider);
        recyclerView.addItemDecoration(divider);
        refreshLayout.setRefreshHeader(new WaterDropHeader(mActivity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        hotListAdapter = new HotListAdapter(context, R.layout.layout_question_item);
        recyclerView.setAdapter(hotListAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean scrollIdle;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollIdle = true;
                } else {
                    scrollIdle = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Movement is handled only when the last state change set scrollIdle.
                if (scrollIdle) {
                    if (dy > 0) {
                        mOutAnim.setDuration(100);
                        if (llSearch.getVisibility() != View.GONE) {
                            llSearch.startAnimation(mOutAnim);
                            llSearch.setVisibility(View.GONE);
                        }
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Loads when the last fully visible row is within four rows of the end.
                        // With 20 items, position 16 triggers a load (16 > 15) but 15 does not.
                        // isLoadingDate stops this while placeholders are shown.
                        int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        int itemCount = linearLayoutManager.getItemCount();
                        if ((lastVisibleItemPosition == itemCount - 1 || lastVisibleItemPosition > (itemCount - 5))
                                && (!isLoadingDate)) {
                            // onLoadmore adds its own canLoadMore guard, so repeated scroll
                            // callbacks send only one request.
                            onLoadmore(refreshLayout);
                        }
                    }
                    if (dy < 0) {
                        mShowAnim.setDuration(100);
                        if (llSearch.getVisibility() != View.VISIBLE) {
                            llSearch.startAnimation(mShowAnim);
                            llSearch.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // The listener above reads these animations, but they are created before any scroll event
        // can reach it.
        mShowAnim = new AlphaAnimation(0.0f, 1.0f);
        mOutAnim = new AlphaAnimation(1.0f, 0.0f);
        // A recreated view starts from an empty list and the first page.
        lastId = null;
        entityHotItemList.clear();
        initLoadingData();
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is set by the login-change event and reset here, so the next resume
        // reloads the first page once.
        if (needRefresh) {
            needRefresh = false;
            lastId=null;
            requestData();
        }
    }

    public void requestData() {
        // A new helper is built on each call. onRefresh and onLoadmore reuse whichever one was
        // built last, so requestData must run before either of them.
        retrofitHelper = QuestionRequest.getInstance().createRequest(context, true, true, "/app/question/hot/list", getmRetrofitCallBack());
        retrofitHelper.setDataClass(EntityHotList.class);
        QuestionRequest.getInstance().getQuestionList(retrofitHelper, lastId);
    }

    public static void toTop() {
        // The static fields are null whenever no view exists, hence the checks.
        if (recyclerView!=null)
        recyclerView.scrollToPosition(0);
        if (llSearch!=null&&llSearch.getVisibility()!= View.VISIBLE)
        llSearch.setVisibility(View.VISIBLE);
    }

    @NonNull
    private RequestHelper.RequestListener getmRetrofitCallBack() {
        return new RequestHelper.RequestListener() {

            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                // After onDestroyView the bound views are null, so late responses are dropped.
                if (!isBindView) {
                    return;
                }

                if (dtoResult == null) {
                    return;
                }
                MLog.i("HotFragment", "onSuccessResult dtoResult = " + dtoResult.dataObject);
                entityHotList = (EntityHotList) dtoResult.dataObject;
                List<EntityHotItem> currentList = entityHotList.itemList;

                if (ListUtils.isEmpty(currentList)) {
                    // An empty first page shows the empty view. An empty later page only hides it
                    // and leaves the loaded rows visible.
                    if (lastId == null) {
                        recyclerView.setVisibility(View.GONE);
                        rlNoQuestion.setVisibility(View.VISIBLE);
                    } else {
                        rlNoQuestion.setVisibility(View.GONE);
                    }
                } else {
                    rlNoQuestion.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // A first-page response also removes the placeholder rows added by
                    // initLoadingData.
                    if (lastId == null) { //刷新做操作
                        entityHotItemList.clear();
                        entityHotItemList.addAll(currentList);
                    } else {

                        //加载条目和 原已加载条目相同，则不再追加
                        if (lastId.equals(currentList.get(currentList.size()-1).id)) return;

                        entityHotItemList.addAll(currentList);
                    }

                    // A non-empty, non-repeated page re-enables loading and clears the
                    // placeholder lock.
                    canLoadMore = true;
                    isLoadingDate = false;
                    refreshLayout.finishLoadmore();
                    // The last item's id becomes the cursor; if the page ends with id "x9", the
                    // next load asks for rows after "x9".
                    lastId = currentList.get(currentList.size() - 1).id;

                    // With totalCount 45, load-more stays on at 40 loaded rows and turns off at
                    // 45.
                    if (entityHotList.totalCount <= entityHotItemList.size()) {
                        refreshLayout.setEnableLoadmore(false);
                    } else {
                        refreshLayout.setEnableLoadmore(true);
                    }
                    // The adapter is switched out of the disabled state used during placeholders
                    // and refresh before the real rows are set.
                    hotListAdapter.setDisabled(false);
                    hotListAdapter.setData(entityHotItemList);
                }

            }

            @Override
            public void onFailureResult() {
                if (!isBindView) return;
                // A failed first page shows a retry message with the empty view. A failed later
                // page keeps the rows and re-enables load-more so the user can try again.
                if (lastId == null) {
                    tvDescText.setText("请您稍后刷新重试");
                    recyclerView.setVisibility(View.GONE);
                    llAddQuestion.setVisibility(View.VISIBLE);
                    rlNoQuestion.setVisibility(View.VISIBLE);
                } else {
                    rlNoQuestion.setVisibility(View.GONE);
                    canLoadMore = true;
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableLoadmore(true);
                }

            }

            @Override
            public void onCompleted() {
                if (!isBindView) return;
                // The add-question entry is shown once a request completes.
                llAddQuestion.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    protected void initListener() {
        llAddQuestion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editSearch:
                startActivity(new Intent(mActivity, SearchQuestionActivity.class)
                        .putExtra("acTag", TAG).putExtra("isHot",true));
                break;

            case R.id.ll_add_question:
                EventTracker.trackEvent(context, "QA_clickQuestionBtn", "");
                // The create screen opens only when ensureLogin returns true.
                if (RequestManager.getInstance().ensureLogin()) {
                    startActivity(new Intent(context, CreateQuestionActivity.class));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The adapter is disabled until the response arrives. With lastId set to null, the success
        // callback replaces the list instead of appending to it.
        hotListAdapter.setDisabled(true);
        refreshLayout.finishRefresh();
        lastId = null;
        QuestionRequest.getInstance().getQuestionList(retrofitHelper, lastId);
    }

    boolean isLoadingDate;  //数据未加载完成前禁止滑动加载

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // canLoadMore acts as a one-shot guard. It is cleared here and set again by a
        // successful non-empty page or a failed later-page request, so each scroll gesture
        // triggers at most one request.
        if (!canLoadMore) {
            return;
        }
        canLoadMore = false;
        // Load-more requests run without the loading indicator, and the footer's own load-more
        // stays off until a response re-enables it.
        retrofitHelper.setShowLoading(false);
        hotListAdapter.setDisabled(false);
        refreshlayout.setEnableLoadmore(false);
        // No request is sent when no response has arrived yet, when the list is empty, or when
        // every row counted by totalCount is already loaded; in those cases only a toast is shown.
        if (entityHotList == null || ListUtils.isEmpty(entityHotItemList) || entityHotItemList.size() >= entityHotList.totalCount) {
            showShortToast("已加载全部");
            return;
        }
        QuestionRequest.getInstance().getQuestionList(retrofitHelper, lastId);


    }

    /**
     * Adds 15 placeholder rows and disables the adapter so the list has content before the first
     * page arrives. isLoadingDate then blocks scroll-triggered loads until a real page clears it.
     */
    private void initLoadingData() {

        for (int i = 0; i < 15; i++) {
            EntityHotItem entityHotItem = new EntityHotItem();
            EntityHotAnswer entityHotAnswer = new EntityHotAnswer();
            entityHotItem.title = "这是默认标题";
            entityHotAnswer.text = "这是默认答案-加点长度-再加点长度";
            entityHotItem.answer = entityHotAnswer;
            entityHotItem.peopleCount = 15;
            entityHotItem.status = 31;
            entityHotItemList.add(entityHotItem);
        }
        hotListAdapter.setDisabled(true);
        isLoadingDate = true;
        hotListAdapter.setData(entityHotItemList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields are nulled and isBindView is cleared, so request callbacks that arrive
        // later return early. The static references are dropped so toTop does nothing without a
        // view.
        ButterKnife.unbind(this);
        isBindView=false;
        llSearch = null;
        recyclerView = null;
    }

    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum whatEnum) {
        // Only the login-refresh event is handled here. The actual reload waits for onResume, so
        // it runs when the fragment is visible again.
        switch (whatEnum) {
            case refreshLoginInfo:
                needRefresh = true;
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initData; it happens here and not in onDestroyView,
        // so events still arrive while the fragment has no view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
