/*
 * Shows the list returned by the question list endpoint in a pull-to-refresh view that loads pages
 * of 10. initData prepares the request helper, headers and adapter, resets the paging state, and
 * sends the first request. requestData posts a JSON body with a lastId cursor, and the result
 * reaches onSuccessResult or onFailureResult. Those two methods, onRefresh, onLoadmore and
 * onResume all share items, lastId and isLoadingMore: a refresh or reload starts over from the
 * first page and replaces the list, and a load-more appends and moves the cursor to the last id
 * received.
 */
package com.fenmemex.service.ui.question;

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

import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.question.MyQuestionAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.MyQuestionBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.RecycleViewDivider;
import com.fenmemex.service.view.MyRecyclerViewHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyQuestionActivity extends BaseActivity implements RequestHelper.RequestListener, com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.rl_no_question)
    RelativeLayout rlNoQuestion;
    @Bind(R.id.iv_desc_img)
    ImageView ivDescImg;
    @Bind(R.id.tv_desc_text)
    TextView tvDescText;

    private RequestHelper requestPresenter;
    private Map<String, String> requestParams;
    private Map<String, String> headers;

    /**
     * Paging cursor sent as lastId: the id of the last item held, or empty for the first page.
     */
    private String lastId;
    private List<MyQuestionBean.ListBean> items;

    private MyQuestionAdapter adapter;
    private boolean isLoadingMore;
    private RecycleViewDivider divider;
    /**
     * The length field of the latest successful response; zero makes onLoadmore end with a toast.
     */
    private int totalCount;
    public static boolean needReloadQuestion;//是否需要刷新我的提问

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);

        ButterKnife.bind(this);
        subTag = "我的提问页面";
        init();
    }

    @Override
    protected void initData() {
        requestParams = new ArrayMap<>();
        headers = new ArrayMap<>();
        items = new ArrayList<>();
        // Cleared at creation so the onResume that follows does not send a second first-page
        // request on top of the one at the end of initData.
        needReloadQuestion = false;
        ActivityStack.getInstance().addActivity(MyQuestionActivity.this);

        requestPresenter = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
        requestPresenter.setCallback(this);
        requestPresenter.setDataClass(MyQuestionBean.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setRefreshHeader(new MyRecyclerViewHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        ivDescImg.setImageResource(R.drawable.icon_no_question);
        tvDescText.setText("暂无任何提问");
        divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, (R.drawable.shape_recycler_divider));
        recyclerView.addItemDecoration(divider);

        headers.put("token", token);
        headers.put("Content-Type", "application/json");

        adapter = new MyQuestionAdapter(MyQuestionActivity.this, R.layout.adapter_my_question);
        // The adapter gets the still-empty list before it is attached; onSuccessResult passes the
        // same list again once data arrives.
        adapter.setData(items);
        recyclerView.setAdapter(adapter);

        // An empty lastId asks for the first page; items is already empty here, so the clear only
        // restates that.
        lastId = "";
        items.clear();
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the flag so the reload runs once, and returns paging to the first page so the
        // response replaces the list.
        if (needReloadQuestion) {
            needReloadQuestion = false;
            isLoadingMore = false;
            lastId = "";
            items.clear();
            requestData();
        }
    }

    /**
     * 获取我的提问
     */
    private void requestData() {
        // The map is reused, so each call overwrites both keys; pageSize is always the string
        // "10".
        requestParams.put("lastId", lastId);
        requestParams.put("pageSize", "10");

        String s = new Gson().toJson(requestParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        requestPresenter.postBody(headers, UrlConstants.MY_QUESTION_LIST, requestBody);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn://返回按钮
                finish();
                break;
        }
    }


    @Override
    public void onSuccessResult(DtoResult result) {
        MyQuestionBean myQuestionBean = (MyQuestionBean) result.dataObject;
        totalCount = myQuestionBean.length;

        // A first page, refresh or reload replaces the list, while a load-more appends to it.
        if (!isLoadingMore) {
            items.clear();
        }
        if (myQuestionBean.list != null && myQuestionBean.list.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            rlNoQuestion.setVisibility(View.GONE);

            items.addAll(myQuestionBean.list);

            // After an append, this is the last item of the page just received, so the next
            // request continues from there.
            lastId = items.get(items.size() - 1).id;
        } else {
            // An empty page while loading more only shows a toast and leaves the list and the
            // cursor as they were.
            if (isLoadingMore) {
                showShortToast("暂无更多数据");
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlNoQuestion.setVisibility(View.VISIBLE);
            }
        }
        // A page shorter than 10 disables load-more, and only this class turns it off; a full
        // page enables it again.
        if (items.size() < 10) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
        // The adapter always receives the whole list, and the flag is cleared so the next
        // load-more can start.
        adapter.setData(items);
        isLoadingMore = false;
    }

    /**
     * A failure hides the list unless a load-more was in progress.
     */
    @Override
    public void onFailureResult() {
        if (!isLoadingMore) {
            refreshLayout.setVisibility(View.GONE);
            rlNoQuestion.setVisibility(View.VISIBLE);
        }
        // Cleared in both cases so a later load-more is not ignored by the isLoadingMore branch of
        // onLoadmore.
        isLoadingMore = false;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Puts paging back to the start; finishRefresh closes the header at once rather than when
        // the response arrives.
        isLoadingMore = false;
        lastId = "";

        refreshLayout.finishRefresh();
        requestData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // A zero totalCount ends paging with a toast. While a load-more request is still running,
        // a new one is not sent. Otherwise the flag is set so the response is appended, and the
        // footer closes before the request returns.
        if (totalCount == 0) {
            showShortToast("已加载全部数据");
            refreshLayout.finishLoadmore();
        } else if (isLoadingMore) {
            refreshLayout.finishLoadmore();
        } else {
            isLoadingMore = true;
            refreshLayout.finishLoadmore();

            requestData();
        }
    }
}
