/*
 * Runs a paged keyword search over questions, optionally limited to hot ones, and opens a
 * question's details on tap. The launching intent supplies acTag, used to pick the analytics
 * event, and isHot. The search action, tv_search and pull-to-refresh reset to page 1, while
 * load-more advances the page; all of them go through requestQuestions with 10 items per page.
 * onSuccessResult replaces or extends questionList depending on loadingMore, and enables load-more
 * only while the list holds at least 10 items. A tapped row first fetches the question detail and
 * opens QuestionDesActivity only when that reply carries data.
 */
package com.fenmemex.service.ui.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.EntityQuestionDetail;
import com.fenmemex.service.entity.question.SearchQuestionBean;
import com.fenmemex.service.net.QuestionRequest;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.RecycleViewDivider;
import com.fenmemex.service.view.MyRecyclerViewHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  搜索问题
 */

public class SearchQuestionActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener, RequestHelper.RequestListener,
        OnLoadmoreListener, OnRefreshListener {
    private RequestHelper request;
    private Map<String, String> params;
    private Map<String, String> headers;
    private int pageIndex; //页码
    private String keyword; //关键字
    @Bind(R.id.et_search)
    EditText etSearch;
    /**
     * Holds every page loaded so far; it is cleared only when a first-page reply arrives.
     */
    private List<SearchQuestionBean.ListBean> questionList;
    /**
     * Tells the result callbacks whether the reply is an extra page (append, or step back on
     * failure) or a first page (replace, or show the empty state).
     */
    private boolean loadingMore;
    private SimpleDataAdapter<SearchQuestionBean.ListBean> adapter;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.rl_no_question)
    RelativeLayout rlNoQuestion;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    /**
     * Decides whether tv_search searches or closes the screen.
     */
    private boolean hasKeyword;
    /**
     * Divider drawn between question rows.
     */
    private RecycleViewDivider itemDivider;
    private String sourceTag; //来源标记
    private boolean hotOnly; //只搜索热门问题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_question);
        ButterKnife.bind(this);
        subTag = "问题搜索页面";
        init();
    }

    @Override
    protected void initData() {
        // acTag and isHot come from the launching intent; a missing isHot means all questions are
        // searched.
        Intent intent = getIntent();
        sourceTag = intent.getStringExtra("acTag");
        hotOnly = intent.getBooleanExtra("isHot", false);
        pageIndex = 1;
        // Starts empty rather than null, so a refresh before any typing posts an empty keyword.
        keyword = "";

        params = new ArrayMap<>();
        headers = new ArrayMap<>();
        questionList = new ArrayList<>();
        headers.put("accept", "application/json");
        headers.put("token", token);
        request = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
        request.setCallback(this);
        request.setDataClass(SearchQuestionBean.class);
        refreshLayout.setRefreshHeader(new MyRecyclerViewHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        // The load-more listener is registered here, but whether load-more is allowed is switched
        // on or off in onSuccessResult.
        refreshLayout.setOnLoadmoreListener(this);
        itemDivider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.shape_recycler_divider);
        recyclerView.addItemDecoration(itemDivider);
        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(this);
        setupAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void setupAdapter() {
        // Rows use list_item_hot_question_new; the answer preview in that layout is always hidden.
        adapter = new SimpleDataAdapter<SearchQuestionBean.ListBean>(this, R.layout.list_item_hot_question_new) {
            @Override
            public void bindItem(SimpleRecyclerViewViewHolder holder, final SearchQuestionBean.ListBean item, int position) {
                LinearLayout llQuestionItem = (LinearLayout) holder.findViewById(R.id.ll_question_item);
                TextView tvQuestionTitle = (TextView) holder.findViewById(R.id.tv_question_title);
                TextView tvAnswer = (TextView) holder.findViewById(R.id.tv_answer);
                TextView tvQuestionAnswerNum = (TextView) holder.findViewById(R.id.tv_question_answer_num);
                TextView tvQuestionFollowNum = (TextView) holder.findViewById(R.id.tv_question_follow_num);
                TextView tvStatus = (TextView) holder.findViewById(R.id.tv_solve);
                // The title is rendered as HTML, so markup in it is shown as formatting, not as
                // raw tags.
                tvQuestionTitle.setText(Html.fromHtml(item.title));
                tvAnswer.setVisibility(View.GONE);
                tvQuestionAnswerNum.setText(item.answerNum + "人回答");
                tvQuestionFollowNum.setText(item.followNum + "人关注");
                // The solved marker is shown only when status equals the id of the 已解决 state;
                // every other status hides it.
                if (item.status == ConstantsState.QuestionAuditType.已解决.id) {
                    tvStatus.setVisibility(View.VISIBLE);
                } else {
                    tvStatus.setVisibility(View.GONE);
                }
                llQuestionItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openQuestionDetail(item.id);
                    }
                });
            }
        };
    }

    /**
     * The page size of 10 sent here is the same 10 that onSuccessResult uses to decide whether
     * another page may exist.
     */
    private void requestQuestions() {
        params.clear();
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "10");
        params.put("keyword", keyword);
        // Hot filter is sent as "1" or "0", taken from the isHot intent extra.
        if (hotOnly) {
            params.put("isHot", "1");
        }else{
            params.put("isHot", "0");
        }
        request.postJsonWithHeaders(headers, UrlConstants.SEARCH_QUESTION_URL, params);
    }

    /**
     * tv_search starts a fresh search from page 1 when text is present; with no text it acts as
     * cancel and finishes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.tv_search:
                if (hasKeyword){
                    pageIndex = 1;
                    loadingMore = false;
                    requestQuestions();
                }else{
                    finish();
                }
                break;
        }
    }

    /**
     * Closes the indicator at once, then reloads page 1 so the reply replaces the list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshLayout.finishRefresh();
        pageIndex = 1;
        loadingMore = false;
        requestQuestions();
    }

    /**
     * finishLoadmore is called before the request too, so the footer never waits for the reply.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Page is advanced before the request; a failed load steps pageIndex back.
        refreshLayout.finishLoadmore();
        pageIndex++;
        loadingMore = true;
        requestQuestions();
    }


    @Override
    public void onSuccessResult(DtoResult result) {
        // The event name depends on acTag: only "热门页面" logs QA_hotSearch; any other value,
        // including null, logs QA_unanwserSearch.
        if (TextUtils.equals(sourceTag, "热门页面")){
            EventTracker.trackEvent(context, "QA_hotSearch", "");
        }else{
            EventTracker.trackEvent(context, "QA_unanwserSearch", "");
        }
        // The reply is parsed into SearchQuestionBean by the data class set in initData.
        SearchQuestionBean bean = (SearchQuestionBean) result.dataObject;
        // A first-page reply replaces the list; an extra page is appended to what is already
        // shown.
        if (!loadingMore) {
            questionList.clear();
        }
        if (bean.list != null && bean.list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            rlNoQuestion.setVisibility(View.GONE);
            questionList.addAll(bean.list);
        } else {
            // An empty extra page keeps the shown list and only shows a toast; an empty first page
            // switches to the empty-state layout.
            if (loadingMore) {
                showShortToast("暂无更多数据");
            } else {
                recyclerView.setVisibility(View.GONE);
                rlNoQuestion.setVisibility(View.VISIBLE);
            }
        }
        // Fewer than 10 items in total means no further page, e.g. 7 results disable load-more;
        // 10 or more enable it again.
        if (questionList.size() < 10) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
        // The same list instance is handed to the adapter on every reply.
        adapter.setData(questionList);
    }

    /**
     * A failed first page hides the list even if it held earlier results.
     */
    @Override
    public void onFailureResult() {
        if (loadingMore) {
            pageIndex--;
        } else {
            recyclerView.setVisibility(View.GONE);
            rlNoQuestion.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCompleted() {

    }

    //问题详情
    public void openQuestionDetail(final String questionId) {
        // Uses a one-off helper from the QuestionRequest singleton for "/app/question/detail";
        // only a reply with non-null data opens QuestionDesActivity, and only the id is passed on.
        // A failure does nothing.
        RequestHelper request = QuestionRequest.getInstance().createRequest(context, true, true, "/app/question/detail",
                new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        if (result != null && result.dataObject != null) {
                            startActivity(new Intent(context, QuestionDesActivity.class).putExtra("questionId", questionId));
                        }
                    }

                    @Override
                    public void onFailureResult() {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        // The data class must be set before the request is sent so the reply is parsed as
        // EntityQuestionDetail.
        request.setDataClass(EntityQuestionDetail.class);
        QuestionRequest.getInstance().getQuestionDetail(questionId, request);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            // Hides the soft keyboard before searching, using the window token of the focused
            // view.
            InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Reads the field directly and resets to page 1 with loadingMore off, so the reply
            // replaces the list.
            keyword = etSearch.getText().toString().trim();
            pageIndex = 1;
            loadingMore = false;
            requestQuestions();
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only updates keyword and the button label; "  tax " becomes "tax" with the search label,
     * while spaces only become "" with cancel. Typing never starts a search.
     */
    @Override
    public void afterTextChanged(Editable s) {
        keyword = s.toString().trim();
        if (!TextUtils.isEmpty(keyword)){
            hasKeyword = true;
            tvSearch.setText(R.string.text_hint_search);
        }else{
            hasKeyword = false;
            tvSearch.setText(R.string.cancel);
        }
    }
}
