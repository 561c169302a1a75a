/*
 * Shows a list of common questions grouped under a horizontal strip of tabs, with a separate
 * loaded list and page value kept for each tab. initData resolves the city ID and wires the list,
 * then fetches the tab labels. On success, loadQuestionTabList sets up one empty cache slot and
 * page value per tab and loads the first tab. A tab click swaps the displayed list to that tab's
 * cache, or fetches when the tab has never loaded. Load-more at the footer fetches the current
 * tab's next page, while a header pull only stops the refresh indicator. All loads go through
 * loadQuestionList, which appends to both the displayed list and the tab's cache.
 */
package com.fenmemex.service.ui.information;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.MListView;
import com.ralrovel.utils.view.PullToRefreshView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.QuestionAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.QuestionTabRecyclerAdapter;
import com.fenmemex.service.api.NetworkQuestion;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.dto.DtoQuestionList;
import com.fenmemex.service.dto.DtoQuestionTypeList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityQuestionList;
import com.fenmemex.service.entity.EntityQuestionTypeList;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 常见问题
 */
@ContentView(R.layout.activity_question)
public class QuestionFragment extends BaseFragment implements PullToRefreshView.OnFooterLoadListener,
        PullToRefreshView.OnHeaderRefreshListener {
    public static final String TAG = "常见问题页面";
    @ViewInject(R.id.recyclerViewQuestionTab)
    private RecyclerView recycler_view_question_tab;
    @ViewInject(R.id.pullToRefreshView)
    private PullToRefreshView pullToRefreshView;
    @ViewInject(R.id.listQuestion)
    private MListView listQuestion;

    private ArrayList<EntityQuestionList> questionLists;
    private QuestionAdapter questionListAdapter;
    private List<EntityQuestionTypeList> entityQuestionTypeLists;
    private QuestionTabRecyclerAdapter questionTabRecyclerAdapter;
    /**
     * Page value sent with the next request; it is copied from pageIndexList for the active tab
     * before each footer load or tab switch.
     */
    private int questionDefaultPageIndex = 1;
    /**
     * 1-based number of the selected tab; the per-tab arrays are indexed with questionTab - 1. It
     * stays 0 until the tab list loads.
     */
    private int questionTab;
    /**
     * Next page value for each tab, in tab order; it is null until the tab list loads, and
     * onFooterLoad checks for that.
     */
    private int[] pageIndexList;
    /**
     * Per-tab cache of every item loaded so far, parallel to entityQuestionTypeLists, so switching
     * back to a tab needs no network request.
     */
    private List<List<EntityQuestionList>> questionListList;
    /**
     * Stays 0 when no city record matches BaseApplication.city.
     */
    private int defaultCityID = 0;

    @Override
    protected void initData() {
        subTag = TAG;
        // The looked-up city only supplies the ID sent with each question request.
        EntityNewCity city = new CityDao(context).queryCity(0, BaseApplication.city);
        if (city != null) {
            defaultCityID = city.ID;
        }
        // questionLists is the adapter's backing list; later code mutates it in place and then
        // calls refresh.
        questionLists = new ArrayList<>();
        questionListAdapter = new QuestionAdapter(listQuestion, questionLists, R.layout.list_item_question_list);
        listQuestion.setAdapter(questionListAdapter);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterLoadListener(this);
        // The tab list must load first, because question loading indexes the per-tab arrays it
        // creates.
        loadQuestionTabList();
    }

    @Override
    protected void initListener() {
        listQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes questionLists, which holds only the selected tab's questions.
                EntityQuestionList entityQuestionList = questionLists.get(position);
                startActivity(new Intent(context, InformationDetailActivity.class)
                        .putExtra("url", entityQuestionList.url)
                        .putExtra("title", "常见问题")
                        .putExtra("shareTitle", entityQuestionList.name)
                        .putExtra("shareDesc", entityQuestionList.content)
                        .putExtra("shareLogo", ""));
            }
        });

        recycler_view_question_tab.addOnItemTouchListener(new OnRecyclerItemClickListener(recycler_view_question_tab) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int adapterPosition = vh.getAdapterPosition();
                // Switches the tab first so the list content changes before the strip scrolls to
                // the tapped tab.
                questionTabRefreshAdapter(adapterPosition);
                recycler_view_question_tab.smoothScrollToPosition(adapterPosition);
            }
        });
    }

    public void scrollToCenter() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void loadQuestionTabList() {
        NetworkQuestion.getInstance().getLabelList(new ApiRequestCallback<DtoQuestionTypeList>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoQuestionTypeList responseData = (DtoQuestionTypeList) result.dataObject;
                // A null or empty label response sets nothing up; pageIndexList stays null, and
                // later footer loads only end the indicator.
                if (responseData != null && responseData.totalCount > 0) {
                    entityQuestionTypeLists = responseData.itemList;
                    // Gives every tab page value 1 and an empty cache, which
                    // questionTabRefreshAdapter reads as "never loaded".
                    pageIndexList = new int[entityQuestionTypeLists.size()];
                    questionListList = new ArrayList<>();
                    for (int i = 0; i < entityQuestionTypeLists.size(); i++) {
                        questionListList.add(new ArrayList<EntityQuestionList>());
                        pageIndexList[i] = 1;
                    }
                    questionTabRecyclerAdapter = new QuestionTabRecyclerAdapter(entityQuestionTypeLists);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recycler_view_question_tab.setLayoutManager(layoutManager);
                    recycler_view_question_tab.setAdapter(questionTabRecyclerAdapter);
                    // Highlights the first tab and makes it current before the first question
                    // request, which reads questionTab.
                    entityQuestionTypeLists.get(0).isShow = true;
                    questionTab = 1;
                    loadQuestionList();
                }
            }
        });
    }

    private void questionTabRefreshAdapter(int position) {
        // This must run before questionTab is reassigned below, because it clears the highlight on
        // the previously selected tab.
        entityQuestionTypeLists.get(questionTab - 1).isShow = false;
        entityQuestionTypeLists.get(position).isShow = true;
        questionTabRecyclerAdapter.notifyItemChanged(questionTab - 1);
        questionTabRecyclerAdapter.notifyItemChanged(position);
        questionTab = position + 1;
        // Restores this tab's own paging position so a later footer load continues where this tab
        // left off.
        questionDefaultPageIndex = pageIndexList[position];
        // The displayed list is emptied first; it is then either refilled from the cache or filled
        // by the request.
        questionLists.clear();
        // Fetches only if the tab is still at page 1 with an empty cache. For example, a tab whose
        // stored page value is 11 shows its cached items without any network call.
        if (questionDefaultPageIndex == 1 && ListUtils.isEmpty(questionListList.get(position))) {
            loadQuestionList();
        } else {
            questionLists.addAll(questionListList.get(position));
            questionListAdapter.refresh(questionLists);
        }
    }

    /**
     * 获取常见问题列表
     */
    private void loadQuestionList() {
        // The 1-based tab number is sent as the label, together with the city ID and the current
        // page value.
        NetworkQuestion.getInstance().getQuestionList(questionTab, defaultCityID, questionDefaultPageIndex, new ApiRequestCallback<DtoQuestionList>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoQuestionList responseData = (DtoQuestionList) result.dataObject;
                if (responseData != null && responseData.totalCount > 0) {
                    listQuestion.setVisibility(View.VISIBLE);
                    List<EntityQuestionList> questionList = responseData.itemList;
                    // A page 1 response replaces rather than appends, so both the displayed list
                    // and this tab's cache are cleared first.
                    if (questionDefaultPageIndex == 1) {
                        questionLists.clear();
                        questionListList.get(questionTab - 1).clear();
                    }
                    List<EntityQuestionList> entityQuestionListsTemp = questionListList.get(questionTab - 1);
                    entityQuestionListsTemp.addAll(questionList);
                    questionListList.set(questionTab - 1, entityQuestionListsTemp);
                    if (!ListUtils.isEmpty(questionList)) {
                        // The next page value grows by the number of items received. For example,
                        // from 1 with 10 items it becomes 11. A first page with at most one item
                        // leaves it at 1.
                        if (questionDefaultPageIndex == 1 && questionList.size() <= 1) {
                            pageIndexList[questionTab - 1] = questionDefaultPageIndex;
                        } else {
                            pageIndexList[questionTab - 1] = questionDefaultPageIndex + questionList.size();
                        }
                    }
                    questionLists.addAll(questionList);
                    // Both indicators are ended because this request may have come from either the
                    // first load or a footer load.
                    pullToRefreshView.onFooterLoadComplete();
                    pullToRefreshView.onHeaderRefreshComplete();
                    questionListAdapter.refresh(questionLists);
                } else {
                    // A null or zero-count response takes the same path as a network failure.
                    onFailureResult(result);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
                DialogUtils.closeProgressDialog();
                // Any failure, including an empty later page, resets this tab to page 1. The
                // cached items remain, so the next footer load will fetch page 1 again and replace
                // them.
                pageIndexList[questionTab - 1] = 1;
                questionDefaultPageIndex = 1;
                pullToRefreshView.onFooterLoadComplete();
                pullToRefreshView.onHeaderRefreshComplete();
                questionListAdapter.refresh(questionLists);
            }
        });
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        //加载
        if (pageIndexList != null) {
            // Continues from the stored value of the current tab, not from whatever page value the
            // last request used.
            questionDefaultPageIndex = pageIndexList[questionTab - 1];
            loadQuestionList();
        } else {
            // Tab list not loaded yet, so there is nothing to page; the indicators are only
            // stopped.
            pullToRefreshView.onFooterLoadComplete();
            pullToRefreshView.onHeaderRefreshComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-down does not reload; it only ends the refresh indicator.
        pullToRefreshView.onHeaderRefreshComplete();
    }

}
