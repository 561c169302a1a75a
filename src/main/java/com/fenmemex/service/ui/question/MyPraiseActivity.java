/*
 * Shows the list returned by the praise list endpoint in a pull-to-refresh view that loads pages
 * of 10. initData sets up the request helper, list, headers and adapter, then sends the first
 * request. requestData posts a JSON body with a lastId cursor, and the answer comes back to
 * onSuccessResult or onFailureResult. The items list, lastId and isLoadingMore are shared by all
 * of these: a refresh or reload resets the cursor and replaces the list, while a load-more appends
 * and moves the cursor on. An empty view takes the list's place when nothing is held.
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
import com.fenmemex.service.adapter.question.MyPraiseAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.MyPraiseBean;
import com.fenmemex.service.net.RequestHelper;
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

public class MyPraiseActivity extends BaseActivity implements RequestHelper.RequestListener, com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_desc_text)
    TextView tvDescText;
    @Bind(R.id.rl_no_question)
    RelativeLayout rlNoQuestion;
    @Bind(R.id.iv_desc_img)
    ImageView ivDescImg;

    private RequestHelper requestPresenter;
    private Map<String, String> requestParams;
    private Map<String, String> headers;

    /**
     * Paging cursor sent as lastId: the upvote id of the last item held, or empty to ask for the
     * first page. It is still null on the first request, since initData does not set it.
     */
    private String lastId;
    private List<MyPraiseBean.ListBean> items;

    private MyPraiseAdapter adapter;
    private boolean isLoadingMore;
    private RecycleViewDivider divider;
    /**
     * The length field of the latest successful response; a zero here makes onLoadmore stop with a
     * toast instead of sending a request.
     */
    private int totalCount;
    /**
     * When true, the next onResume clears it and reloads from the first page.
     */
    public static boolean needReloadPraise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_like);

        ButterKnife.bind(this);
        subTag = "我的点赞页面";
        init();
    }

    @Override
    protected void initData() {
        requestParams = new ArrayMap<>();
        headers = new ArrayMap<>();
        items = new ArrayList<>();

        requestPresenter = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
        requestPresenter.setCallback(this);
        requestPresenter.setDataClass(MyPraiseBean.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setRefreshHeader(new MyRecyclerViewHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        ivDescImg.setImageResource(R.drawable.icon_no_praise);
        divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, (R.drawable.shape_recycler_divider));
        recyclerView.addItemDecoration(divider);

        headers.put("token", token);
        headers.put("Content-Type", "application/json");

        adapter = new MyPraiseAdapter(MyPraiseActivity.this, R.layout.adapter_my_praise);
        recyclerView.setAdapter(adapter);

        tvDescText.setText("暂无任何点赞");
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the flag so the reload runs only once. isLoadingMore false makes the response
        // replace the list, and an empty lastId asks for the start.
        if (needReloadPraise) {
            needReloadPraise = false;
            isLoadingMore = false;
            lastId = "";
            items.clear();
            requestData();
        }
    }

    /**
     * 获取我的点赞
     */
    private void requestData() {
        // The same map is reused, so each call overwrites both keys; pageSize is always the string
        // "10".
        requestParams.put("lastId", lastId);
        requestParams.put("pageSize", "10");

        String s = new Gson().toJson(requestParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        requestPresenter.postBody(headers, UrlConstants.MY_PRAISE_LIST, requestBody);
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
        MyPraiseBean myPraiseBean = (MyPraiseBean) result.dataObject;
        totalCount = myPraiseBean.length;

        // Only a load-more appends; a first page, refresh or reload replaces the list, so an empty
        // response in those cases also empties it.
        if (!isLoadingMore) {
            items.clear();
        }
        if (myPraiseBean.list != null && myPraiseBean.list.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            rlNoQuestion.setVisibility(View.GONE);

            items.addAll(myPraiseBean.list);

            // The cursor moves to the last item overall, which after an append is the last item of
            // the new page.
            lastId = items.get(items.size() - 1).upvote.id;
        } else {
            // An empty page during load-more keeps the list and the cursor and only shows a toast;
            // otherwise the empty view replaces the list.
            if (isLoadingMore) {
                showShortToast("暂无更多数据");
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlNoQuestion.setVisibility(View.VISIBLE);
            }
        }
        // Fewer than 10 items means the first page was short, so paging stops. Otherwise load-more
        // is turned back on, for example after a later refresh.
        if (items.size() < 10) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
        adapter.setData(items);
        isLoadingMore = false;
    }

    @Override
    public void onFailureResult() {
        // Whatever is already shown stays; the empty view appears only when no items are held.
        if (items.isEmpty()) {
            refreshLayout.setVisibility(View.GONE);
            rlNoQuestion.setVisibility(View.VISIBLE);
        }
        // Cleared in every case so a later load-more is not swallowed by the isLoadingMore branch
        // of onLoadmore.
        isLoadingMore = false;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets paging so the response replaces the list. finishRefresh closes the header before
        // the request returns, so the indicator does not wait for the network.
        isLoadingMore = false;
        lastId = "";

        refreshLayout.finishRefresh();
        requestData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Three cases: a zero totalCount ends paging with a toast; while a load-more request is
        // still running, a new one is not sent; otherwise isLoadingMore is set so onSuccessResult
        // appends, and the footer closes at once while the request runs.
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
